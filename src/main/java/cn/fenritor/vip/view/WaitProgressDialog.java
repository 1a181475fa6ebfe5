/*
 * Modal progress dialog that shows a spinning image while a caller-supplied request runs on a
 * background thread, then passes the response back on the thread that called startNetWork. Each
 * startNetWork variant builds a Handler, runs callBack.onRequest() on an executor and sends the
 * result to that Handler as a Message. The Handler calls onSuccess: a blank return dismisses the
 * dialog, and a non-blank return swaps in the failure layout with that text and a button. The Hb
 * variant first steps through the strMsg texts on a Timer and starts the request only after the
 * last step. Any path that finishes or checks the Activity casts mContext, so the Context must be
 * an Activity.
 */
package cn.fenritor.vip.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.common.utils.ExecutorServiceUtils;
import cn.fenritor.common.utils.NetWorkUtils;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;

@SuppressLint("NewApi")
public class WaitProgressDialog extends Dialog {
	private Context mContext;
	/**
	 * Rotation animator for the loading image; it is started in init and restarted or cancelled by
	 * onStart and onStop.
	 */
	private ObjectAnimator ob;
	/**
	 * Kept so that a retry can put the spinner layout back after setContentView has replaced it
	 * with the failure layout.
	 */
	private View rootView;
	private TextView showValue;
	private String default_Response = "";
	/**
	 * Six progress texts in the order OneTask sends them; the Hb handler treats the index
	 * strMsg.length-1 as the signal to start the request, so that entry is never displayed.
	 */
	private String[] strMsg=new String[]{"正在连接12306","登录中,请稍后","正在为您输入验证码","正在验证乘客姓名和证件号码","下单中,请耐心等待","正在确认座位"};
	/**
	 * LAYOUT gives a dialog with no dim behind it whose back key finishes the Activity; DIALOG
	 * gives a 0.4 dim.
	 */
	public enum TYPE {
		DIALOG, LAYOUT
	}


	/**
	 * onRequest runs on a worker thread and returns the raw response; onSuccess runs on the
	 * Handler's thread and returns a blank string on success or a message to display as the
	 * failure title.
	 */
	public interface RequestCallBackImpl {
		public String onRequest();

		public String onSuccess(String response);
	}
	/**
	 * Same contract as RequestCallBackImpl, used by the variant that shows timed progress messages
	 * first.
	 */
	public interface RequestCallBackImplHb {
		public String onRequest();

		public String onSuccess(String response);

		public String onShow(TextView showValue);
	}
	public WaitProgressDialog(Context context) {
		super(context, R.style.MyDialog);
		this.mContext = context;
		init();
	}

	public WaitProgressDialog(final Context context, TYPE type) {
		super(context, R.style.MyDialog);
		this.mContext = context;
		// The key listener returns true for every key, so back never cancels the dialog on its
		// own; it only finishes the Activity.
		if (type == TYPE.LAYOUT) {
			getWindow().setDimAmount(0);
			setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						((Activity) context).finish();
					}
					return true;
				}
			});
		} else {
			getWindow().setDimAmount(0.4f);
		}
		init();
	}

	/**
	 * With keyFinish true, back finishes the Activity and every key is consumed; with false, the
	 * default key handling of Dialog stays in place.
	 */
	public WaitProgressDialog(final Context context, boolean keyFinish) {
		super(context, R.style.MyDialog);
		this.mContext = context;
		if (keyFinish) {
			setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						((Activity) context).finish();
					}
					return true;
				}
			});
		}
		init();
	}

	/**
	 * Touches outside never close the dialog; only a dismiss call, the key listener or the back
	 * key's default handling do.
	 */
	private void init() {
		setCanceledOnTouchOutside(false);
		rootView = getLayoutInflater().inflate(R.layout.wait_dialog_layout,
				null);
		ImageView img = rootView.findViewById(R.id.loading_img);
		img.setImageResource(ResourceUtil.getResource(R.drawable.loading_1));
		startAnimator(img);
		showValue = rootView.findViewById(R.id.loading_msg);
		setContentView(rootView);
	}

	/**
	 * One full turn per 1000 ms with a linear interpolator, repeated without end, so the spin
	 * speed stays constant.
	 */
	private void startAnimator(ImageView img) {
		ob = ObjectAnimator
				.ofFloat(img, "rotation", new float[] { 0.0f, 360.0f });
		ob.setRepeatCount(ValueAnimator.INFINITE);
		ob.setInterpolator(new LinearInterpolator());
		ob.setDuration(1000);
		ob.start();
	}

	/**
	 * The optional type selects the failure button's action: none means retry, "1" means close,
	 * "2" means close and finish the Activity.
	 */
	public void startNetWork(final RequestCallBackImpl callBack, final String... type) {
		getWindow().getAttributes().width = AndroidUtils.dip2px(getContext(),
				150);
		getWindow().getAttributes().height = AndroidUtils.dip2px(getContext(),
				200);
		// When there is no network, only a toast is shown and the dialog is never opened or the
		// request started.
		if (!NetWorkUtils.isNetworkAvailable(CrashApplication.getinstance())) {
			ToastUtils.Toast_default("网络连接异常，请检查网络!");
		} else {
			super.show();
			showValue.setVisibility(View.GONE);
			// The no-argument Handler binds to the calling thread's Looper, so this must be called
			// from a thread with a Looper, normally the main thread.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// If the network dropped while the request ran, the response is discarded,
					// onSuccess is not called and the dialog is closed.
					if (!NetWorkUtils
							.isNetworkAvailable(CrashApplication.getinstance())) {
						ToastUtils.Toast_default("网络连接异常，请检查网络!");
						if (null != mContext
								&& !((Activity) mContext).isFinishing()) {
							dismiss();
						}
					} else {
						String result = callBack.onSuccess((String) msg.obj);
						// The callback asks to keep the dialog as it is
						if("NO_DISMISS_DIALOG".equals(result)){
							return;
						}
						if (StringUtils.isBlank(result)) {
							if (null != mContext
									&& !((Activity) mContext).isFinishing()) {
								dismiss();
							}
						} else {
							// The same dialog now shows the failure layout; rootView is kept so
							// the click handler can restore the spinner.
							setContentView(R.layout.wait_dialog_fail_layout);
							TextView title = (TextView) findViewById(R.id.fail_title);
							SubmitButton submit = (SubmitButton) findViewById(R.id.fail_submit);
							findViewById(R.id.fail_cancel).setVisibility(
									View.GONE);
							if (null == type) {
								submit.setText("重  试");
							}else{
								if(null != type && type.length > 0 && ("1".equals(type[0]) || "2".equals(type[0]))){
									Window dialogWindow = getWindow();

									WindowManager.LayoutParams p_n = dialogWindow.getAttributes();
									p_n.height = AndroidUtils.dip2px(getContext(),
											200);
									// Divides before multiplying in int arithmetic, e.g. a width
									// of 1080 gives 360*2 = 720 and 1081 also gives 720.
									p_n.width = ScreenUtils.getScreenWidth(mContext)/3*2;
									dialogWindow.setAttributes(p_n);
									submit.setText("确  定");
								}
							}
							// On retry this calls startNetWork with no type, which runs the
							// network check, shows the dialog and starts the request again.
							submit.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									setContentView(rootView);
									// No type given: retry the request; "1" closes, "2" closes and finishes the activity
									if (null == type || type.length <= 0) {
										startNetWork(callBack);
									}else{
										if("1".equals(type[0])){
											dismiss();
										}else if("2".equals(type[0])){
											dismiss();
											((Activity)mContext).finish();
										}
									}
								}
							});
							title.setText(result);
						}
					}
				}
			};
			// A fresh single-thread executor per call; shutdown lets the queued request finish and
			// then ends its thread.
			ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
			cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					String respon = callBack.onRequest();
					Message mgs = new Message();
					mgs.obj = respon;
					handler.sendMessage(mgs);
				}
			});
			cachedThreadPool.shutdown();
		}
	}

	/**
	 * The request starts only after the full message sequence, so it begins about 16 seconds after
	 * this call.
	 */
	public void startNetWork(final RequestCallBackImplHb callBack) {
		getWindow().getAttributes().width = AndroidUtils.dip2px(getContext(),
				150);
		getWindow().getAttributes().height = AndroidUtils.dip2px(getContext(),
				200);
		super.show();
		// Unlike the other variants, the text view stays visible here to show the progress
		// messages.
		showValue.setVisibility(View.VISIBLE);
		// Created here but shut down only inside the handler after the final message queues the
		// request.
		ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
		final Handler hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = callBack.onSuccess((String) msg.obj);
				if (StringUtils.isBlank(result)) {
					if (null != mContext && !((Activity) mContext).isFinishing()) {
						dismiss();
					}
				} else {
					// Failure here always uses a wide window and a button that just dismisses; no
					// retry is offered.
					setContentView(R.layout.wait_dialog_fail_layout);
					TextView title = (TextView) findViewById(R.id.fail_title);
					SubmitButton submit = (SubmitButton) findViewById(R.id.fail_submit);

					Window dialogWindow = getWindow();

					WindowManager.LayoutParams p_n = dialogWindow.getAttributes();
					p_n.height = AndroidUtils.dip2px(getContext(),
							200);
					p_n.width = ScreenUtils.getScreenWidth(mContext)/3*2;
					dialogWindow.setAttributes(p_n);

					submit.setText("确定");
					submit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dismiss();
						}
					});
					title.setText(result);
				}
			}
		};
		// Shows the progress messages one by one; the request starts after the last one
		Handler handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				// Fires on the sixth message: OneTask sends what=5, which equals strMsg.length-1,
				// so the request runs instead of a text update.
				if(msg.what == strMsg.length-1){
					cachedThreadPool.execute(new Runnable() {
						@Override
						public void run() {
							Message m = new Message();
							String respon = callBack.onRequest();
							m.obj = respon;
							hand.sendMessage(m);
						}
					});
					cachedThreadPool.shutdown();
				}else{
					showValue.setText((String)msg.obj);
				}
			}
		};
		Timer timer = new Timer();
		TimerTask task = new OneTask(timer, handler);
		// First run after 1000 ms, then every 3000 ms: texts 0 to 4 appear at 1, 4, 7, 10 and 13
		// s, and the request starts at 16 s.
		timer.schedule(task, 1000, 3000);
	}
	/**
	 * Sends the entries of strMsg in turn to the handler and stops the timer after the last one.
	 */
	public class OneTask extends TimerTask{

		private Timer timer;
		private Handler handler;
		/**
		 * Index of the next entry of strMsg to send; it runs from 0 to 5.
		 */
		private int id = 0;

		public OneTask(Timer timer, Handler handler){
			this.timer = timer;
			this.handler = handler;
		}

		@Override
		public void run(){
			// Cancelling at id 5 stops later runs, but this run still sends its message, which is
			// the one that starts the request.
			if(id == 5){
				timer.cancel();
			}
			Message mgs = new Message();
			mgs.obj = strMsg[id];
			mgs.what=id;
			handler.sendMessage(mgs);
			id++;
		}

	}
	/**
	 * With isShowDialog false the request and result handling still run, but the dialog is neither
	 * sized nor shown first.
	 */
	public void startNetWork(boolean isShowDialog,final RequestCallBackImpl callBack, final String... type) {
		if(isShowDialog){
			getWindow().getAttributes().width = AndroidUtils.dip2px(getContext(),
					150);
			getWindow().getAttributes().height = AndroidUtils.dip2px(getContext(),
					200);
			super.show();
			showValue.setVisibility(View.GONE);
		}
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String result = callBack.onSuccess((String) msg.obj);
					if (StringUtils.isBlank(result)) {
						// Unlike the other variant, this reads mContext without a null check, so
						// mContext must be set.
						if (!((Activity) mContext).isFinishing()) {
							dismiss();
						}
					} else {
						setContentView(R.layout.wait_dialog_fail_layout);
						TextView title = (TextView) findViewById(R.id.fail_title);
						SubmitButton submit = (SubmitButton) findViewById(R.id.fail_submit);
						findViewById(R.id.fail_cancel).setVisibility(
								View.GONE);
						if (null == type) {
							submit.setText("重  试");
						}else{
							// Only type "1" is handled here; any other value leaves the button
							// with its layout text and no action on click.
							if(null != type && type.length > 0 && "1".equals(type[0])){
								Window dialogWindow = getWindow();

								WindowManager.LayoutParams p_n = dialogWindow.getAttributes();
								p_n.height = AndroidUtils.dip2px(getContext(),
										200);
								p_n.width = ScreenUtils.getScreenWidth(mContext)/3*2;
								dialogWindow.setAttributes(p_n);
								submit.setText("确  定");
							}
						}
						submit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								setContentView(rootView);
								if (null == type || type.length <= 0) {
									startNetWork(callBack);
								}else{
									if("1".equals(type[0])){
										dismiss();
									}
								}
							}
						});
						title.setText(result);
					}
				}
			};
			ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
			cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					String respon = callBack.onRequest();
					Message mgs = new Message();
					mgs.obj = respon;
					handler.sendMessage(mgs);
				}
			});
			cachedThreadPool.shutdown();

	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// isStarted is false after onStop cancelled the animator, so showing the dialog again
		// restarts the spin.
		if (ob != null && !ob.isStarted()) {
			ob.start();
		}
	}

	@Override
	protected void onStop() {
		if (ob != null) {
			// Stops the infinite animation while the dialog is hidden.
			ob.cancel();
		}
		super.onStop();
	}

	/**
	 * Runs the request without showing the dialog; a failure fills the dialog with the failure
	 * layout, and retry goes through startNetWork, which shows it.
	 */
	public void startNetWorkNoDialog(final RequestCallBackImpl callBack) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = callBack.onSuccess((String) msg.obj);
				if (StringUtils.isBlank(result)) {
					dismiss();
				} else {
					setContentView(R.layout.wait_dialog_fail_layout);
					TextView title = (TextView) findViewById(R.id.fail_title);
					SubmitButton submit = (SubmitButton) findViewById(R.id.fail_submit);
					submit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							setContentView(rootView);
							startNetWork(callBack);
						}
					});
					title.setText(result);
				}
			}
		};
		// Uses the executor from ExecutorServiceUtils and does not shut it down here.
		ExecutorService cachedThreadPool = ExecutorServiceUtils.getInstance();
		cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				String respon = callBack.onRequest();
				Message mgs = new Message();
				mgs.obj = respon;
				handler.sendMessage(mgs);
			}
		});

	}

}
