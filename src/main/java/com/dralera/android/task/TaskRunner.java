/*
 * init must be called before execute, because the executor field stays null until then and execute
 * would throw NullPointerException.
 */
package com.dralera.android.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a single background thread.
 */
public final class TaskRunner {
	private static ExecutorService executor = null;

	public static void init() {
		executor = Executors.newSingleThreadExecutor();
	}

	public static void execute(final Task task) {
		// The Task is wrapped in a Runnable for the executor; with one worker thread, tasks run in
		// the order they were submitted.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				task.run();
			}
		});
	}
}
