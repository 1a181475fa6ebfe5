/*
 * A lazily created shared queue guarded by its own monitor. addDownloadTask appends a task and
 * wakes waiting takers, and getDownloadTask waits up to a time limit for the next task. taskIdSet
 * mirrors the file ids in the queue so that duplicates are rejected.
 */
package cn.fenritor.common.utils.down;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 下载任务队列（单例）：同一文件（DownloadTask.getFileId）排队时只保留一个，
 * 由 DownloadTaskManagerThread 依次取出执行
 */
public class DownloadTaskManager {

	private static DownloadTaskManager downloadTaskMananger;

	private LinkedList<DownloadTask> downloadTasks = new LinkedList<DownloadTask>();

	private Set<String> taskIdSet = new HashSet<String>();

	private DownloadTaskManager() {
	}

	public static synchronized DownloadTaskManager getInstance() {
		if (downloadTaskMananger == null) {
			downloadTaskMananger = new DownloadTaskManager();
		}
		return downloadTaskMananger;
	}

	public synchronized void addDownloadTask(DownloadTask downloadTask) {
		// Set.add returns false for an id already queued, so the duplicate is dropped without a
		// notify.
		if (taskIdSet.add(downloadTask.getFileId())) {
			downloadTasks.addLast(downloadTask);
			notifyAll();
		}
	}

	/**
	 * 取出下一个任务；队列空时最多等待 waitMillis 毫秒，仍为空则返回null
	 */
	public synchronized DownloadTask getDownloadTask(long waitMillis) {
		long end = System.currentTimeMillis() + waitMillis;
		// The queue is checked again after each wake-up, since another taker may have got the task
		// first, and each wait lasts only for the time left. With a waitMillis of 0 or less, an
		// empty queue gives null at once.
		while (downloadTasks.isEmpty()) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				return null;
			}
			try {
				wait(left);
			} catch (InterruptedException e) {
				return null;
			}
		}
		DownloadTask task = downloadTasks.removeFirst();
		// The id is freed when the task leaves the queue, so the same file can be queued again
		// while it runs.
		taskIdSet.remove(task.getFileId());
		return task;
	}

	/** 清空尚未执行的任务 */
	public synchronized void clean_Task() {
		downloadTasks.clear();
		taskIdSet.clear();
	}
}
