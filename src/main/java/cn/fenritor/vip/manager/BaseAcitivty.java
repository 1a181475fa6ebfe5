/*
 * Base activity whose subclasses inherit portrait orientation, no title bar, sp text that scales
 * like dp, Umeng page tracking and shortcuts for starting activities and showing toasts. It also
 * drives the in-app update flow. onCreate registers a receiver for a private action and, on the
 * index or login screen, broadcasts that action once while DataCache holds update info. The
 * receiver opens setDialog with the first entry, whose update button runs download on a worker
 * thread, forwards progress to ApkDownloadReceiver and ends in installApk. The update list in
 * DataCache is shared state, cleared when the dialog is dismissed or a download attempt ends.
 */
package cn.fenritor.vip.manager;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.down.ApkDownloadReceiver;
import cn.fenritor.common.utils.down.FileDownloaders;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.UpdateInfo;
import cn.fenritor.vip.ui.hmydhk.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.apache.commons.lang.StringUtils;

/**
 * @类描述 BaseAcitivty基本方法类，继承FragmentActivity 常用方法（设置字符，activity跳转方法，Toast提示方法）
 * 
 */
public class BaseAcitivty extends FragmentActivity {
	
	public final static int ADD_CONTACT = 0x124;
	public final static int ADD_PASSENGER = 0x125;
	public final static int FLIGHTPAY = 0x300;
	public final static int TRAIN_DATE = 0x123;
	public final static int FLIGHT_DATE = 0x226;
	public final static int FLIGHT_SCREENING = 0x227;
	public final static int REQUEST_ADDRESS = 0x228;
	public final static int REQUEST = 0x229;
	/**
	 * These public codes are plain ints handed to subclasses; doActivityForResult passes whatever
	 * code it is given straight to startActivityForResult.
	 */
	public final static int TOFINISH = 0x10101010;
	public final static int REQUEST_CONTACT = 0x126;
	/** 日志记录标签 */
	public static final String TAG = "TAG";
	public static final String EMPTY = "EMPTY";
	public static final String CHECKED = "CHECKED";
	public static final String UNCHECK = "UNCHECK";
	public static final String NORESPONSE = "服务器未响应";
	
	/**
	 * The same string is sent in onCreate and matched by registerBoradcastReceiver and
	 * ApkVersionCheckReceiver, so all three must agree.
	 */
	private final String ACTION_NAME="VIP_CHECK_VERSION";

	/**
	 * Set to this in onCreate, so it is null until onCreate has run.
	 */
	public Context context;

	/**
	 * Keeps the leading dot because substring starts at the dot's index, e.g.
	 * "cn.fenritor.vip.LoginActivity" gives ".LoginActivity"; onResume and onPause use it as the
	 * page name.
	 */
	private String getActivityName() {
		final String cls = getClass().getName();
		final int index = cls.lastIndexOf(".");
		return cls.substring(index);
	}

	@Override
	protected void onStart() {
		super.onStart();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Making scaledDensity equal density makes sp sizes ignore the system font scale, so text
		// renders like dp; it is redone on restart as well.
		dm.scaledDensity = dm.density;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		dm.scaledDensity = dm.density;
	}

	/**
	 * 设置activity不显示title栏
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		// The window feature must be requested before any content view is set, which is why it
		// happens here in the base onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		CrashApplication.getinstance().addActivity(this);
		
		// The receiver is registered before the broadcast below is sent, so this activity is
		// already listening for it.
		registerBoradcastReceiver();
		// The update broadcast fires only for IndexActivity or LoginActivity, only when cached
		// update info exists, and only once, because the flag is cleared before sending.
		if (DataCache.CHECK_VERSION
				&& ("IndexActivity".equals(this.getClass().getSimpleName()) ||"LoginActivity".equals(this.getClass().getSimpleName()))
				&& DataCache.getUpdateInfolist().size() > 0) {
			DataCache.CHECK_VERSION = false;
			/** 发送广播 告诉手机 app要更新了  */
			Intent intent = new Intent();
			intent.setAction(ACTION_NAME);
			sendBroadcast(intent);
		}
		
		ViewUtils.inject(this);
	}

	/**
	 * 友盟统计
	 * 
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The page name sent here must match the one given to onPageEnd in onPause so that Umeng
		// can pair the two calls.
		MobclickAgent.onPageStart(getActivityName());
		MobclickAgent.onResume(this);
	}

	/**
	 * 友盟统计
	 * 
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getActivityName());
		MobclickAgent.onPause(this);
	}

	/**
	 * Activity直接跳转
	 * 
	 * @param from
	 *            跳转的页面
	 */
	public void doActivity(Class from) {
		Intent intent = new Intent(this, from);
		startActivity(intent);
	}

	/**
	 * Activity直接跳转,isFinish是否销毁当前
	 * 
	 * @param from
	 *            跳转的页面 isFinish 是否关闭当前页面
	 */
	public void doActivity(Class from, boolean isFinish) {
		Intent intent = new Intent(this, from);
		startActivity(intent);
		if (isFinish) {
			// finish runs after startActivity, so the new screen opens and the current one leaves
			// the back stack.
			this.finish();
		}
	}

	/**
	 * Activity直接跳转,isFinish是否销毁当前
	 * 
	 * @param intent
	 *            跳转的intent isFinish 是否关闭当前页面
	 */
	public void doActivity(Intent intent, boolean isFinish) {
		startActivity(intent);
		if (isFinish) {
			this.finish();
		}
	}

	/**
	 * Activity跳转并等待返回结果
	 * 
	 * @param from
	 *            跳转的页面
	 */
	public void doActivityForResult(Class from, int Code) {
		Intent intent = new Intent(this, from);
		startActivityForResult(intent, Code);
	}

	/**
	 * Activity跳转并等待返回结果
	 * 
	 * @param intent
	 *            跳转的intent
	 */
	public void doActivityForResult(Intent intent, int Code) {
		startActivityForResult(intent, Code);
	}

	public void showToast(String info) {
		ToastUtils.Toast_default(this, info);
	}

	/**
	 * Non-blank text is shown as is; an empty string clears the view, while null or
	 * whitespace-only input leaves the current text untouched.
	 */
	public void setValueNoEmpty(TextView tv, String info) {
		if (StringUtils.isNotBlank(info)) {
			tv.setText(info);
		} else if ("null".equals(info) || "".equals(info)) {
			tv.setText("");
		}
	}

	/**
	 * Builds the update dialog from one UpdateInfo. It is reached from ApkVersionCheckReceiver
	 * with the first cached entry.
	 */
	public void setDialog(final UpdateInfo updateInfo) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.apk_download);
		dialog.setTitle("软件更新");
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);

		final TextView version = (TextView) dialog.findViewById(R.id.version);
		TextView content = (TextView) dialog.findViewById(R.id.content);
		TextView title = (TextView) dialog.findViewById(R.id.title);

		final Button button1 = (Button) dialog.findViewById(R.id.button1);
		Button button2 = (Button) dialog.findViewById(R.id.button2);
		final ProgressBar progressbar = (ProgressBar) dialog.findViewById(R.id.progressbar);
		// 转换属性为空或“null”字符
		if (StringUtils.isBlank(updateInfo.getDescription().replaceAll("null", ""))) {
			title.setText("检测到有新的程序版本，建议立即更新使用。");
			version.setText("V" + updateInfo.getVersion());
		} else {
			if (StringUtils.isNotBlank(updateInfo.getDescription().replace("#", "\n"))) {
				content.setText(updateInfo.getDescription().replace("#", "\n"));
			}
			version.setText("V" + updateInfo.getVersion() + " 建议立即更新使用");
		}
		Log.e("updata", updateInfo.getDescription().replace("#", "\n"));
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The update button hides itself while the progress bar shows, which stops a
				// second download from being started by a double tap.
				button1.setVisibility(View.GONE);
				progressbar.setVisibility(View.VISIBLE);
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File sdCardDir = Environment.getExternalStorageDirectory();// 获取SDCard目录
					download(updateInfo.getUrl(), sdCardDir, 1, progressbar);
				} else {
					Toast.makeText(BaseAcitivty.this, "未检测到内存卡", Toast.LENGTH_SHORT).show();
				}
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Clearing the shared list means later broadcasts find nothing and show no dialog.
				DataCache.getUpdateInfolist().clear();
			}
		});
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// The dialog is 5/6 of the screen width, e.g. 900 px on a 1080 px screen; content is
		// measured unconstrained, and if it is taller than half the screen width (540 px there)
		// the height is capped at 350 dp.
		p.width = ScreenUtils.getScreenWidth() * 5 / 6;
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		content.measure(w, h);
		if (content.getMeasuredHeight() > ScreenUtils.getScreenWidth() / 2) {
			p.height = ScreenUtils.dip2px(getApplicationContext(), 350);
		}
		dialog.getWindow().setAttributes(p);
		dialog.show();
	}

	/**
	 * Runs the whole download on a new thread; the listener reports each received byte count.
	 */
	private void download(final String path, final File dir, final int softid,
			final ProgressBar progressBar) {
		new Thread(new Runnable() {
			public void run() {
				try {
					final FileDownloaders loader = new FileDownloaders(BaseAcitivty.this, path, dir, 3, softid);
					int length = loader.getFileSize();// 获取文件大小
					final File file = loader.getSaveFile();
					progressBar.setMax(length);// 设置进度条的最大刻度为文件的长度
					loader.download(new FileDownloaders.DownloadProgressListener() {
						@Override
						public void onDownloadSize(int size) {
							progressBar.setProgress(size);
							// The percentage is progress divided by max, truncated, e.g. 512000 of
							// 1024000 bytes gives 50; it goes to ApkDownloadReceiver together with
							// the loader's notification id.
							float res = (float) progressBar.getProgress()
									/ (float) progressBar.getMax();
							int progress = (int) (res * 100);
							int notifityId = loader.notifityid;
							Intent intent = new Intent(BaseAcitivty.this,ApkDownloadReceiver.class);
							intent.putExtra("pro", progress);
							intent.putExtra("id", notifityId);
							sendBroadcast(intent);
							// Completion is detected when progress reaches the file size taken
							// from getFileSize, and the finished file is then handed to
							// installApk.
							if (progressBar.getProgress() == progressBar.getMax()) {// 下载完成
								intent.putExtra("pro", progress);
								sendBroadcast(intent);
								installApk(file);
								Toast.makeText(BaseAcitivty.this, "下载完成",Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// The dialog gets its update button back, so the download can be tried again.
					runOnUiThread(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.GONE);
							progressBar.getRootView().findViewById(R.id.button1).setVisibility(View.VISIBLE);
							showToast("下载失败，请重试");
						}
					});
				} finally {
					// Runs on success and failure alike, so the cached update is offered at most
					// once per list fill.
					DataCache.getUpdateInfolist().clear();
				}
			}
		}).start();
	}

	/**
	 * 注册版本检测广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		chekcReceiver = new ApkVersionCheckReceiver();
		LogUtils.e("注册VIP_CHECK_VERSION");
		registerReceiver(chekcReceiver, myIntentFilter);
	}
	
	private ApkVersionCheckReceiver chekcReceiver;

	public class ApkVersionCheckReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtils.e("<<<<<<<<<<<<<<=====chekcReceiver========>>>>>>>>>>>>>>" + action);
			if (action.equals(ACTION_NAME)) {
				if (DataCache.getUpdateInfolist().size() > 0) {
					setDialog(DataCache.getUpdateInfolist().get(0));
				}
			}

		}
	}

	/**
	 * Build.VERSION.SDK is a string; a value that does not parse as an integer is logged and 0 is
	 * returned.
	 */
	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			Log.e("erro", e.toString());
		}
		return version;
	}
	
	@Override
	protected void onDestroy() {
		if (chekcReceiver!=null) {
			unregisterReceiver(chekcReceiver);
		}
		super.onDestroy();
	}
	
	/**
     * 安装最新版本
     * 
     */
    public void installApk(File apkfilePath) {
        Intent intent = new Intent();
       
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(apkfilePath), "application/vnd.android.package-archive");
        startActivity(intent);
		CrashApplication.clean_acitivitys(null);
		System.exit(0);
    }
	
}
