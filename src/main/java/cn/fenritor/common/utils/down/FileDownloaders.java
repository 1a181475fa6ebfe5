/*
 * Downloads one file over HTTP GET into a local directory, split into byte ranges fetched on
 * parallel threads when possible. The constructor makes one request to read the length, the
 * Accept-Ranges header and the file name, then disconnects, so download must be called afterwards.
 * download sizes the file, starts one downloadPart thread per range, and polls the shared byte
 * counter every 300 ms on the calling thread, passing each change to the listener. Part threads
 * share downloadSize and error, touched only through synchronized methods.
 */
package cn.fenritor.common.utils.down;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

/**
 * 文件下载（新版本安装包）：构造时请求一次得到文件大小和文件名，文件存到给定目录；
 * download 分 threadNum 段并行下载（服务器不支持分段时整段由一个线程下载），
 * 并在调用线程上不断回报已下载的字节数
 */
public class FileDownloaders {

	private static final int TIMEOUT = 10 * 1000;

	/** 进度通知的id */
	public int notifityid;

	private Context context;
	private String downloadUrl;
	private File saveFile;
	/**
	 * Stays -1 when the response has no Content-Length, and download then uses a single request
	 * without a Range header.
	 */
	private int fileSize = -1;
	private boolean acceptRanges;
	private int threadNum;

	private int downloadSize;
	private Exception error;

	public FileDownloaders(Context context, String downloadUrl, File fileSaveDir,
			int threadNum, int softid) throws IOException {
		this.context = context;
		this.downloadUrl = downloadUrl;
		this.threadNum = threadNum < 1 ? 1 : threadNum;
		this.notifityid = softid;
		HttpURLConnection conn = openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("server response code "
						+ conn.getResponseCode());
			}
			fileSize = conn.getContentLength();
			acceptRanges = "bytes".equalsIgnoreCase(conn
					.getHeaderField("Accept-Ranges"));
			if (!fileSaveDir.exists()) {
				fileSaveDir.mkdirs();
			}
			saveFile = new File(fileSaveDir, getFileName(conn));
		} finally {
			conn.disconnect();
		}
	}

	public int getFileSize() {
		return fileSize;
	}

	public File getSaveFile() {
		return saveFile;
	}

	/**
	 * 下载整个文件，返回已下载的字节数；任一段失败时抛出异常
	 */
	public int download(DownloadProgressListener listener) throws Exception {
		// Opening in rw mode creates the file, and presetting its length lets each part seek to
		// its own offset and write on its own.
		RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
		if (fileSize > 0) {
			file.setLength(fileSize);
		}
		file.close();
		int parts = (acceptRanges && fileSize > 0) ? threadNum : 1;
		Thread[] threads = new Thread[parts];
		// Ceiling division so the parts cover every byte: fileSize 10 with 3 parts gives block 4
		// and ranges 0-3, 4-7 and 8-9, the last one clipped by Math.min.
		int block = fileSize > 0 ? (fileSize + parts - 1) / parts : 0;
		for (int i = 0; i < parts; i++) {
			final long start = (long) i * block;
			// End -1 marks the single-part case, where no Range header is sent.
			final long end = (parts == 1) ? -1 : Math.min(fileSize, start + block) - 1;
			threads[i] = new Thread(new Runnable() {
				@Override
				public void run() {
					downloadPart(start, end);
				}
			});
			threads[i].start();
		}
		// Starts at -1 so the first poll always reports, even a size of 0.
		int reported = -1;
		while (true) {
			boolean alive = false;
			for (Thread t : threads) {
				alive |= t.isAlive();
			}
			int size = getDownloadSize();
			if (size != reported && listener != null) {
				reported = size;
				listener.onDownloadSize(size);
			}
			// The size is read and reported before this check, so the final count reaches the
			// listener after every thread has stopped.
			if (!alive) {
				break;
			}
			Thread.sleep(300);
		}
		// Only the first part's exception is rethrown, and only after all threads have finished.
		if (error != null) {
			throw error;
		}
		return getDownloadSize();
	}

	/** 下载 [start, end] 这一段（end为-1时下载整个文件）写到文件的对应位置 */
	private void downloadPart(long start, long end) {
		HttpURLConnection conn = null;
		RandomAccessFile file = null;
		try {
			conn = openConnectionWithRange(start, end);
			InputStream in = conn.getInputStream();
			file = new RandomAccessFile(saveFile, "rw");
			file.seek(start);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				file.write(buffer, 0, len);
				// Counted per buffer so the polling loop sees progress while the part is still
				// running.
				append(len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			setError(e);
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private HttpURLConnection openConnectionWithRange(long start, long end)
			throws IOException {
		HttpURLConnection conn = openConnection();
		if (end >= 0) {
			// The Range header has to be set before getResponseCode opens the connection; a server
			// that ignores it and answers 200 is treated as a failure.
			conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("range not served: " + conn.getResponseCode());
			}
		} else if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("server response code " + conn.getResponseCode());
		}
		return conn;
	}

	private HttpURLConnection openConnection() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl)
				.openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("GET");
		return conn;
	}

	/** 文件名取自 Content-Disposition，没有时取地址最后一段，再没有时用应用包名 */
	private String getFileName(HttpURLConnection conn) throws IOException {
		String disposition = conn.getHeaderField("Content-Disposition");
		if (disposition != null) {
			int index = disposition.toLowerCase().indexOf("filename=");
			if (index >= 0) {
				String name = disposition.substring(index + 9).replace("\"", "").trim();
				if (name.length() > 0) {
					// URL-decodes the name and keeps only its last path element, so directory
					// parts in the header do not become part of the save path.
					name = new File(URLDecoder.decode(name, "UTF-8")).getName();
					if (name.length() > 0 && !".".equals(name) && !"..".equals(name)) {
						return name;
					}
				}
			}
		}
		String path = new URL(downloadUrl).getPath();
		// Falls back to the last URL path segment, e.g. /files/app.apk gives app.apk; a path
		// ending in / gives an empty name.
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.length() == 0) {
			name = context.getPackageName() + ".apk";
		}
		return name;
	}

	private synchronized void append(int size) {
		downloadSize += size;
	}

	private synchronized int getDownloadSize() {
		return downloadSize;
	}

	private synchronized void setError(Exception e) {
		if (error == null) {
			error = e;
		}
	}

	/** 下载进度回调，参数为已下载的总字节数 */
	public interface DownloadProgressListener {
		void onDownloadSize(int size);
	}
}
