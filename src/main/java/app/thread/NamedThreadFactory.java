/*
 * Creates threads through the default executor thread factory, wraps each task in a
 * PriorityRunnable with argument 2, and gives every thread the same configured name.
 */
package app.thread;

import common.PriorityRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
	public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
	public final String threadName;

	public NamedThreadFactory(String threadName) {
		this.threadName = threadName;
	}

	@Override
	public Thread newThread(Runnable r) {
		Runnable r1 = new PriorityRunnable(r, 2);
		Thread thread = defaultFactory.newThread(r1);
		thread.setName(threadName);
		return thread;
	}
}
