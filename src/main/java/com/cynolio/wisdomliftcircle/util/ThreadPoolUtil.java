/*
 * Holds two shared fixed-size executors created when the class loads: the 30-thread pool that
 * AsyncImageLoader downloads use, and a second pool of num threads.
 */
package com.cynolio.wisdomliftcircle.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolUtil {
	static int num = 5;
	/**
	 * FixedThreadPool 有上限
	 */
	static ExecutorService pool = Executors.newFixedThreadPool(30);
	static ExecutorService poolTwo = Executors.newFixedThreadPool(num);

	public static void executeRunnable(Runnable runnable) {
		pool.execute(runnable);
	}

	public static void executeRunnableTwo(Runnable runnable) {
		poolTwo.execute(runnable);
	}

	public static Future submitRunnable(Runnable runnable) {
		return pool.submit(runnable);
	}

	public static Future submitRunnableTwo(Runnable runnable) {
		return poolTwo.submit(runnable);
	}

	/**
	 * Shuts down both pools; any later submission to either is rejected.
	 */
	public static void shutDown() {
		pool.shutdown();
		poolTwo.shutdown();
	}

}
