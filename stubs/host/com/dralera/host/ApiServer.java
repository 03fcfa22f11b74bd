// Stand-in for the app's API server (http://www.service.example/api/v1), which can't be had: it
// answers the routes the app calls on 127.0.0.1:80 (stubs/host/hosts maps the host there).
package com.dralera.host;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {
	private static ApiServer instance;

	/** The form fields of every accepted report, in arrival order (a field sent without a value maps to null). */
	public final List<Map<String, String>> reports = new CopyOnWriteArrayList<Map<String, String>>();
	/** apps.json and icons/ are read from here: the project root is Maven's working directory. */
	private final Path dir = Paths.get(System.getProperty("apiserver.dir", "stubs/host"));
	private final HttpServer server;

	private ApiServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server, or returns the one already running in this JVM. */
	public static synchronized ApiServer start() throws IOException {
		if (instance == null) {
			instance = new ApiServer();
		}
		return instance;
	}

	public void stop() {
		synchronized (ApiServer.class) {
			server.stop(0);
			instance = null;
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		if (method.equals("GET") && path.equals("/api/v1/message/apps")) {
			String apps = new String(Files.readAllBytes(dir.resolve("apps.json")), UTF_8);
			json(exchange, 200, "{\"status\":200,\"apps\":" + apps + "}");
		} else if (method.equals("POST") && path.equals("/api/v1/equation/report")) {
			report(exchange);
		} else if (method.equals("GET") && path.matches("/icons/\\w+\\.png") && Files.exists(dir.resolve(path.substring(1)))) {
			send(exchange, 200, "image/png", Files.readAllBytes(dir.resolve(path.substring(1))));
		} else if (method.equals("GET") && path.matches("/apps/\\w+\\.apk")) {
			send(exchange, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes(UTF_8));
		} else {
			json(exchange, 404, "{\"status\":404}");
		}
	}

	/** API errors go out with HTTP 200: the app reads the status field of the body. */
	private void report(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			if (!pair.isEmpty()) {
				String[] field = pair.split("=", 2);
				form.put(URLDecoder.decode(field[0], UTF_8), field.length > 1 ? URLDecoder.decode(field[1], UTF_8) : null);
			}
		}
		String raw = form.get("raw");
		if (raw == null || !isJsonArray(raw)) {
			json(exchange, 200, "{\"status\":400,\"error_code\":" + (raw == null ? 1001 : 1002) + "}");
			return;
		}
		reports.add(form);
		json(exchange, 200, "{\"status\":200}");
	}

	private static boolean isJsonArray(String text) {
		try {
			return JsonParser.parseString(text).isJsonArray();
		} catch (JsonParseException e) {
			return false;
		}
	}

	private static void json(HttpExchange exchange, int code, String body) throws IOException {
		send(exchange, code, "application/json; charset=UTF-8", body.getBytes(UTF_8));
	}

	private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
