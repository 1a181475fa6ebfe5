/*
 * Opens the system share chooser with the app name as text and attaches an image when given the
 * path of an existing file. The image is first inserted into the system image store to get a
 * content URI; if that fails, the share falls back to text only.
 */
package cn.fenritor.vip.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.fenritor.vip.ui.hmydhk.R;

import java.io.File;

import org.apache.commons.lang.StringUtils;

/**
 * 分享：使用系统自带的分享（ACTION_SEND 选择器），不接入第三方分享SDK。
 * 因此 checkSina / SdkInit 没有需要检测或初始化的内容：checkSina 返回""，SdkInit 不做任何事，
 * 只为保留启动页的调用；showOnekeyshare 的 platform / silent 同样不起作用，总是由用户在选择器中挑选应用。
 */
public class SharedUtils {

	public static String checkSina(Context context) {
		return "";
	}

	public static void SdkInit(Context context, String sinaCheckResult) {
		// 系统分享无需初始化
	}

	/** 分享文字：应用名称 */
	public static void showOnekeyshare(String platform, boolean silent, Context context) {
		showOnekeyshare(platform, silent, context, null);
	}

	/**
	 * 分享文字和一张本地图片（如二维码）；图片先登记到系统相册取得 content 地址，
	 * 登记不成时只分享文字
	 */
	public static void showOnekeyshare(String platform, boolean silent, Context context,
			String imagePath) {
		// The text comes from the stored preference under APP_NAME, falling back to the app_name
		// string resource when that is blank.
		String text = SharedPreferencesUtils.get(PropertiesUtil.APP_NAME);
		if (StringUtils.isBlank(text)) {
			text = context.getString(R.string.app_name);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, text);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setType("text/plain");
		if (StringUtils.isNotBlank(imagePath) && new File(imagePath).exists()) {
			try {
				String uri = MediaStore.Images.Media.insertImage(
						context.getContentResolver(), imagePath, text, text);
				if (uri != null) {
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
					intent.setType("image/*");
					// Grants read access on the URI so the receiving app can open the image.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Intent chooser = Intent.createChooser(intent, "分享到");
		if (!(context instanceof Activity)) {
			// A context that is not an activity needs NEW_TASK to start an activity.
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
