/*
 * Small replacement written for this project (not the xUtils library): shows an image from a
 * local file path, a file:// or assets/ uri, or an http(s) URL in an ImageView. Loading runs on a
 * background thread; the bitmap is set on the UI thread and kept in this instance's memory cache.
 */
package com.lidroid.xutils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

public class BitmapUtils {

	private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "BitmapUtils");
			t.setDaemon(true);
			return t;
		}
	});

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/** The uri each view waits for, so a late load does not overwrite a newer one. */
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void display(final ImageView view, final String uri) {
		if (view == null || uri == null || uri.trim().length() == 0) {
			return;
		}
		Bitmap cached = cache.get(uri);
		if (cached != null) {
			wanted.remove(view);
			view.setImageBitmap(cached);
			return;
		}
		wanted.put(view, uri);
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bm = load(uri.trim());
				if (bm == null) {
					return;
				}
				cache.put(uri, bm);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (uri.equals(wanted.get(view))) {
							wanted.remove(view);
							view.setImageBitmap(bm);
						}
					}
				});
			}
		});
	}

	public void clearCache() {
		cache.clear();
	}

	private Bitmap load(String uri) {
		InputStream in = null;
		try {
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				try {
					if (conn.getResponseCode() >= 400) {
						return null;
					}
					in = conn.getInputStream();
					return BitmapFactory.decodeStream(in);
				} finally {
					conn.disconnect();
				}
			}
			if (uri.startsWith("assets/")) {
				in = context.getAssets().open(uri.substring("assets/".length()));
				return BitmapFactory.decodeStream(in);
			}
			String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
			return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
		} catch (Exception e) {
			Log.w("BitmapUtils", "cannot load " + uri + ": " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
