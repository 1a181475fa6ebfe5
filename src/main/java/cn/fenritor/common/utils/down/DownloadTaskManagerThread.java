/*
 * Worker loop that takes tasks from a DownloadTaskManager one at a time and runs each on the
 * current thread, stopping once getDownloadTask returns null.
 */
package cn.fenritor.common.utils.down;

/**
 * 下载执行线程：依次执行队列中的任务。任务在线程启动后才陆续加入，
 * 所以队列空时等待，空闲 IDLE_MILLIS 毫秒后结束
 */
public class DownloadTaskManagerThread implements Runnable {

	private static final long IDLE_MILLIS = 30 * 1000;

	private DownloadTaskManager downloadTaskManager;

	public DownloadTaskManagerThread(DownloadTaskManager downloadTaskManager) {
		this.downloadTaskManager = downloadTaskManager;
	}

	@Override
	public void run() {
		DownloadTask task;
		while ((task = downloadTaskManager.getDownloadTask(IDLE_MILLIS)) != null) {
			// A task that throws is only logged, so the loop moves on to the next task.
			try {
				task.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
