/*
 * Wraps a named unit of work as a Runnable: run hands the stored Handler to a
 * DownloadTaskCallBack, then prints the name to standard output. The callback must be given
 * through the three-argument constructor or setDownloadTaskCallBack before run, because run calls
 * it without a null check.
 */
package cn.fenritor.common.utils.down;

import android.os.Handler;

/**
 * 工作线程
 */
public class DownloadTask implements Runnable{
	
	private DownloadTaskCallBack downloadTaskCallBack;
	
	private Handler handler;
	
	public String name;
	
	public DownloadTask(String name ,Handler handler) {
		this.name = name;
		this.handler = handler;
	}
	
	public DownloadTask(String name, DownloadTaskCallBack downloadTaskCallBack, Handler handler) {
		this.name = name;
		this.downloadTaskCallBack = downloadTaskCallBack;
		this.handler = handler;
	}
	
	public void setDownloadTaskCallBack(DownloadTaskCallBack downloadTaskCallBack) {
		this.downloadTaskCallBack = downloadTaskCallBack;
	}

	
	@Override
	public void run() {
		downloadTaskCallBack.execute(handler);
		System.out.println(name + " executed OK!");
	}
	
	
	/**
	 * 任务执行时回调，传入任务的 Handler
	 */
	public interface DownloadTaskCallBack{
		public void execute(Handler handler);
	}
	
	public String getFileId() {
		return name;
	}
}
