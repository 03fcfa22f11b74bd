/*
 * Drives the search activity end to end against a local ApiServer: the default list from history,
 * opening a detail, typing and searching, the suggestion drop-down, clearing, and the behaviour
 * events queued in the key-value store and then posted. type and go idle the main looper after
 * each action so results are visible, and names decodes what the WebView was last asked to load.
 * The steps build on each other, since every action adds to the queued report.
 */
package com.dralera.formula.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.widget.CursorAdapter;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import com.dralera.android.storage.KeyValueStore;
import com.dralera.formula.R;
import com.dralera.formula.data.FormulaSearch;
import com.dralera.host.ApiServer;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormulaSearchTest {
	FormulaActivity act;
	AutoCompleteTextView field;

	void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	void type(String text) { field.setText(text); idle(); }

	void go() { act.findViewById(R.id.search_go_btn).performClick(); idle(); }

	// names of the formulas the list page got, in order
	String names() throws Exception {
		String url = shadowOf((WebView) act.findViewById(R.id.formulaWebView)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("javascript:loadFormulaData('"));
		// 28 is the length of the javascript:loadFormulaData(' prefix, and the last two characters
		// are the closing quote and parenthesis; what is left is a JavaScript-escaped JSON array.
		JSONArray list = new JSONArray(StringEscapeUtils.unescapeJavaScript(url.substring(28, url.length() - 2)));
		String names = "";
		for (int i = 0; i < list.length(); i++) names += list.getJSONObject(i).getString("name") + ",";
		return names;
	}

	@Test
	public void searchSuggestOpenAndReport() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
		ApiServer server = ApiServer.start();
		for (int i = 0; i < 50 && FormulaSearch.searchKeywords("公式").length() == 0; i++) Thread.sleep(100);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		main.findViewById(R.id.startsearch).performClick();
		act = Robolectric.buildActivity(FormulaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		field = (AutoCompleteTextView) act.findViewById(R.id.search_src_text);
		// With this history the default list shows f12 then f01, in stored order, as the assertion
		// below expects.
		KeyValueStore.put("formulaHistory", "f12####f01####");
		act.getDefaultFormulaList();
		idle();
		assertEquals("对数换底公式,两角和的正弦公式,", names());
		act.openDetail("f12");
		idle();
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(FormulaDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("f12", detail.getStringExtra("formulaId"));
		// only "求根公" is reported (as input), once
		type("求"); type("求根"); type("求根公"); type("求根"); type("求");
		go();
		String n = names();
		// Searching from index 8 skips the match inside the first name, so no later name may
		// contain those two characters.
		assertTrue(n, n.startsWith("一元二次方程求根公式,") && n.contains("等比数列前n项和") && n.indexOf("求根", 8) < 0);
		type("公式");
		assertEquals(5, FormulaSearch.searchKeywords("公式").length());
		// The adapter's cursor holds the same five matches FormulaSearch returns, shown in the
		// open drop-down.
		Cursor rows = ((CursorAdapter) field.getAdapter()).getCursor();
		assertTrue(field.isPopupShowing());
		assertEquals(5, rows.getCount());
		go();
		assertEquals(5, names().split(",").length);
		// the drop-down's click on row 4
		field.getOnItemClickListener().onItemClick(null, null, 4, 4);
		idle();
		assertEquals("二倍角的余弦公式", field.getText().toString());
		assertEquals("二倍角的余弦公式,", names());
		act.findViewById(R.id.search_close_btn).performClick();
		go();
		assertEquals("对数换底公式,两角和的正弦公式,", names());
		// Eight events are queued so far; the two further searches bring it to the ten events the
		// server is then expected to receive.
		assertEquals(8, new JSONArray(KeyValueStore.get("report2serverkey")).length());
		go(); go();
		for (int i = 0; i < 50 && server.reports.isEmpty(); i++) { idle(); Thread.sleep(100); }
		JSONArray raw = new JSONArray(server.reports.get(0).get("raw"));
		String events = "";
		for (int i = 0; i < raw.length(); i++) {
			JSONObject o = raw.getJSONObject(i);
			events += o.getString("action_type") + o.optString("keyword") + o.optString("action_value") + ",";
		}
		// Picking a suggestion logs both a suggestion and a search for the chosen name, and a
		// search with an empty field logs search with no keyword.
		assertEquals("historyf12,input求根公,search求,input求,search公式,suggestion二倍角的余弦公式,search二倍角的余弦公式,search,search,search,", events);
		// Once the post has gone through, the queue is reset to an empty JSON array.
		for (int i = 0; i < 50 && !"[]".equals(KeyValueStore.get("report2serverkey")); i++) { idle(); Thread.sleep(100); }
		assertEquals("[]", KeyValueStore.get("report2serverkey"));
	}
}
