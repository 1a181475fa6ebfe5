/*
 * Each broadcast rebuilds the whole notification and posts it under the id extra, so repeated
 * broadcasts with one id update a single notification in place. Missing extras count as 0.
 */
package cn.fenritor.common.utils.down;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 安装包下载进度：extras "pro"（百分比）和 "id"（通知id），在通知栏显示进度，到100%显示下载完成
 */
public class ApkDownloadReceiver extends BroadcastReceiver {

	private static final String CHANNEL_ID = "apk_download";

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		int progress = intent.getIntExtra("pro", 0);
		int id = intent.getIntExtra("id", 0);
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a notification must name a channel, so a low-importance channel is created
		// before building.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					"下载", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(context.getApplicationInfo().icon);
		builder.setContentTitle("新版本下载");
		// From 100 on, no progress bar or ongoing flag is set, so the notification can be swiped
		// away and is removed when tapped.
		if (progress >= 100) {
			builder.setContentText("下载完成");
			builder.setAutoCancel(true);
		} else {
			builder.setContentText("已下载 " + progress + "%");
			builder.setProgress(100, progress, false);
			builder.setOngoing(true);
		}
		// getNotification is the older name for build, hence the suppressed deprecation warning.
		manager.notify(id, builder.getNotification());
	}
}
