/*
 * Runs submitted tasks on two separate single-thread executors, one for general work such as the
 * trace sending pass and one for event consumers, so each queue runs one task at a time in
 * submission order.
 */
package com.belvotro.voljin;

import com.belvotro.voljin.model.DMEventBase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DExecutor {

	// 普通的线程池
	private static final ExecutorService executorService = Executors
			.newSingleThreadExecutor();

	//专门的线程池，在子线程中run executor
	private static final ExecutorService executorServiceForConsumer = Executors
			.newSingleThreadExecutor();

	public static void execute(Runnable command) {
		try {
			if (!executorService.isShutdown()) {
				executorService.execute(command);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 专门给consumer用的
	 */
	public static void offerEventAndRunConsumer(DMEventBase eventBase,
			boolean isSelectEjournal, int delayMilSec) {

		Runnable executor = new DEventConsumer(eventBase, delayMilSec);
		try {
			if (!executorServiceForConsumer.isShutdown()) {
				executorServiceForConsumer.execute(executor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queued tasks still finish; later submissions are skipped or their rejection is caught.
	 */
	public static void stop() {
		executorService.shutdown();
		executorServiceForConsumer.shutdown();
	}
}
