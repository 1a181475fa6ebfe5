/*
 * Shows a downloaded image file in an ImageView, reusing the bitmap returned by BitMapUtils when
 * it exists and is not recycled, and otherwise decoding the file scaled toward the screen width. A
 * newly decoded bitmap is put into the first-level cache of BitmapDataChache under its file path.
 * getInstance lazily creates one shared instance.
 */
package cn.fenritor.vip.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.fenritor.vip.index.BitMapUtils;
import cn.fenritor.vip.index.BitmapDataChache;

import java.io.File;

/**
 * 显示存储卡上已下载的图片（启动图、登录背景、首页图标）：按屏幕宽度缩小解码，
 * 按文件路径缓存在 BitmapDataChache 中；文件不存在或解码失败时不改动 ImageView
 */
public class BitMapManager {

	private static BitMapManager bitMapManager;

	public static synchronized BitMapManager getInstance() {
		if (bitMapManager == null) {
			bitMapManager = new BitMapManager();
		}
		return bitMapManager;
	}

	public void display(ImageView imageView, String filePath, Context context) {
		Bitmap bitmap = BitMapUtils.get_cache_bitmap(filePath);
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = decode(filePath, context.getResources().getDisplayMetrics().widthPixels);
			if (bitmap == null) {
				return;
			}
			BitmapDataChache.getInstance().getmFirstLevelCache().put(filePath, bitmap);
		}
		imageView.setImageBitmap(bitmap);
	}

	private Bitmap decode(String filePath, int maxWidth) {
		if (!new File(filePath).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int sampleSize = 1;
		// Doubles the sample size while halving once more would still leave at least maxWidth,
		// e.g. 2160 px on a 1080 px screen gives 2 and a 1080 px decode; if bounds decoding fails,
		// outWidth is not positive and no scaling happens.
		while (maxWidth > 0 && options.outWidth / (sampleSize * 2) >= maxWidth) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		// RGB_565 uses two bytes per pixel and drops alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(filePath, options);
	}
}
