/*
 * Lazily creates one shared single-thread executor; synchronized getInstance stops concurrent
 * first calls from building two.
 */
package cn.fenritor.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorServiceUtils {
	private static ExecutorService executorService;

	private ExecutorServiceUtils() {}

	public static synchronized ExecutorService getInstance() {

		if (executorService == null) {
			executorService = Executors.newSingleThreadExecutor();
		}
		return executorService;
	}
}
