/*
 * The unit of work TaskRunner queues; run takes no input and returns nothing.
 */
package com.dralera.android.task;

public interface Task {
	void run();
}
