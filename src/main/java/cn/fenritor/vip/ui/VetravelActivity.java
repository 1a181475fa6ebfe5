/*
 * Acts as the splash screen: shows a saved or built-in start image, loads local configuration and
 * the database, then fires background requests for home-page assets and version info before
 * deciding where to go. Two seconds after creation, checkAutoLogin either opens LoginActivity or
 * logs in with stored credentials, and on success chains getParas and getInsurance, with getParas
 * finally opening IndexActivity. Results are shared through DataCache statics and
 * SharedPreferencesUtils keys. Downloads queued by getHomebackground record each file's saved flag
 * and name in preferences, and onCreate reads "APP_START_BG" on the next launch to pick the
 * background.
 */
package cn.fenritor.vip.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.fenritor.common.entity.AppInfo;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.AppInfoUtils;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.HttpUtils_2;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.common.utils.down.DownloadTask;
import cn.fenritor.common.utils.down.DownloadTaskManager;
import cn.fenritor.common.utils.down.DownloadTaskManagerThread;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.common.utils.SharedUtils;
import cn.fenritor.vip.common.utils.sax.PraseXML;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.UpdateInfo;
import cn.fenritor.vip.flight.bean.InsuranceResponse;
import cn.fenritor.vip.flight.request.InsuranceRequest;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.AccountLoginRequest;
import cn.fenritor.vip.ui.request.HomebackgroundRequest;
import cn.fenritor.vip.ui.request.ParasRequest;
import cn.fenritor.vip.ui.response.AccountLoginResponse;
import cn.fenritor.vip.ui.response.HomebackgroundResponse;
import cn.fenritor.vip.ui.response.ParasResponse;
import cn.fenritor.vip.ui.service.CityDataService;
import cn.fenritor.vip.utils.BitMapManager;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class VetravelActivity extends Activity {
	/**
	 * Progress dialog created by checkAutoLogin; getParas reuses it, so it must be assigned before
	 * getParas runs.
	 */
	WaitProgressDialog dialog;

	/**
	 * Handler handed to every DownloadTask built in add_task; because sendMessageAtTime returns
	 * false without queuing, any message sent through it, including sendMessage and
	 * sendEmptyMessage, is never delivered.
	 */
	Handler handler = new Handler() {
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			return false;
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window setup has to come before setContentView, since requestWindowFeature throws
		// once content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.vetravel_layout);
		DataCache.CHECK_VERSION = true;
		ImageView vetravel_bg_img = (ImageView) findViewById(R.id.vetravel_bg_img);
		// The name was stored by a successful "APP_START_BG" download in add_task during an
		// earlier run, so a first launch always falls back to the bundled drawable.
		String saveName = SharedPreferencesUtils.get("APP_START_BG");
		if (StringUtils.isNotBlank(saveName)) {
			BitMapManager.getInstance().display(
					vetravel_bg_img,
					Environment.getExternalStorageDirectory().toString()
							+ "/VETRIP/" + saveName, VetravelActivity.this);
		}else{
			vetravel_bg_img.setBackgroundResource(R.drawable.app_start_img);
		}
		String sinaCheckResult=SharedUtils.checkSina(this);
		SharedUtils.SdkInit(this,sinaCheckResult);
		MobclickAgent.setDebugMode(true);
		// The database and base data are prepared here on the main thread, before any of the
		// requests below can use them.
		CrashApplication.sqLiteDatabase = DBTools.initDatabase(this);
		Initialization.getInstance().initBaseData();// 初始化部分基础数据
		// Both property files are read before setChannel, because the channel string is built from
		// the company id they supply.
		PropertiesUtil.getinstance().read_system_properties(
				"system.properties");
		PropertiesUtil.getinstance().read_system_properties_no_encry(
				"system_no_encryption.properties");
		AnalyticsConfig.setChannel("B2G_"+PropertiesUtil.getVDMS_COMPID());
		// The service start and the "CITYDATA" date stamp run on a separate thread; the stamp is
		// written right after startService returns, without waiting for the service to finish.
		new Thread(new Runnable() {
			@Override
			public void run() {
					startService(new Intent(VetravelActivity.this, CityDataService.class));
					SharedPreferencesUtils.put("CITYDATA", VeDate.getStringDateShort());
			}
		}).start();
		// These two requests run without a dialog and are not awaited; their results land in
		// preferences and DataCache whenever they arrive.
		getHomebackground();
		checkVersionTask();
		// The Handler here is bound to the main looper, so checkAutoLogin runs on the UI thread
		// 2000 ms later while the splash image stays visible.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				checkAutoLogin();
			}
		}, 2000);
	}
	/**
	 * onResume and onPause report the session start and end to the analytics agent and must stay
	 * paired.
	 */
	@Override 
	protected void onResume() { 
		super.onResume(); 
		MobclickAgent.onResume(this);
	} 
	@Override 
	protected void onPause() { 
		super.onPause(); 
		MobclickAgent.onPause(this);
	}

	/**
	 * Loads insurance options without a cancelable dialog; the "res" argument selects the part of
	 * the JSON that is parsed.
	 */
	private void getInsurance() {
		new WaitProgressDialog(VetravelActivity.this, false).startNetWork(
				false, new WaitProgressDialog.RequestCallBackImpl() {

					@Override
					public String onSuccess(String t) {
						InsuranceResponse re = PraseJson.getPraseResponse(t,
								InsuranceResponse.class, "res");
						// Only a non-empty list replaces the cached one, so a failed or empty
						// reply leaves any earlier DataCache value in place.
						if (re != null && re.getIns() != null
								&& !re.getIns().isEmpty()) {
							DataCache.setInsuranceInfos(re.getIns());
						}
						return null;
					}

					@Override
					public String onRequest() {
						InsuranceRequest request = new InsuranceRequest();
						return new RequestForJson().getInsurance(request
								.toXML());
					}
				});
	}

	/**
	 * Auto-login needs the "isAutoLogin" flag plus a stored card number, user name and password;
	 * any of them missing sends the user straight to LoginActivity and closes the splash.
	 */
	private void checkAutoLogin() {
		final String cardNo = SharedPreferencesUtils.get("CardNo");
		if (SharedPreferencesUtils.getBool("isAutoLogin")
				&& StringUtils.isNotBlank(cardNo)) {
			final String userName = SharedPreferencesUtils.get("UserName");
			final String passWord = SharedPreferencesUtils.get("PassWord");
			if (StringUtils.isNotBlank(userName)
					&& StringUtils.isNotBlank(passWord)
					&& StringUtils.isNotBlank(cardNo)) {
				dialog = new WaitProgressDialog(VetravelActivity.this);
				dialog.startNetWork(false,
						new WaitProgressDialog.RequestCallBackImpl() {

							@Override
							public String onSuccess(String t) {
								// A null parse result or a nonzero status both fall back to
								// LoginActivity; only status 0 continues.
								AccountLoginResponse loginResponse = PraseJson
										.getPraseResponse(t,
												AccountLoginResponse.class);
								Intent i = new Intent(VetravelActivity.this,
										LoginActivity.class);
								if (loginResponse != null) {
									// Employee and company data are cached even when the status is
									// nonzero.
									cacheData(loginResponse);
									if (loginResponse.getSts() == 0) {
										SharedPreferencesUtils.put("loginUserId",
												loginResponse.getClkid());
										SharedPreferencesUtils.put("memberId",
												loginResponse.getHyid());
										// On success the splash is not finished here; getParas
										// opens IndexActivity and finishes once its request
										// completes, while getInsurance runs alongside it.
										FlightComms
												.getParaComps(VetravelActivity.this);

										getParas(VetravelActivity.this);

										getInsurance();

									} else {
										startActivity(i);
										finish();
									}
								} else {
									startActivity(i);
									finish();
								}

								return null;
							}

							@Override
							public String onRequest() {
								AccountLoginRequest loginRequest = new AccountLoginRequest();
								loginRequest.setCardNo(cardNo);
								loginRequest.setUserName(userName);
								loginRequest.setPassword(passWord);
								return new RequestForJson()
										.checkLogin(loginRequest
												.toXML());
							}
						});
			} else {
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
				finish();
			}
		} else {
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
			finish();
		}

	}

	/**
	 * Fetches up to 1000 parameter entries and copies selected ones into DataCache by their prn
	 * code; it always ends by opening IndexActivity and finishing, even when the reply is blank,
	 * unparsable or has a nonzero status.
	 */
	public void getParas(final Context context) {
		dialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String t) {
				if (StringUtils.isNotBlank(t)) {
					ParasResponse response = PraseJson.getPraseResponse(t,
							ParasResponse.class);
					if (response != null
							&& "0".equals("" + response.getSts())) {
						ParasResponse.Pm pm = response.getPms();
						if (pm != null) {
							List<ParasResponse.Pm.Pme> pcs = pm.getPme();
							if (pcs != null && pcs.size() > 0) {
								// Each entry is checked against every code independently and the
								// last matching entry in the list wins for a given setter; for
								// example, entries "1048" and "1051" both write setIsOpenHotel.
								for (ParasResponse.Pm.Pme para : pcs) {
									if ("1001".equals(para.getPrn())
											&& StringUtils.isNotBlank(para
													.getPrv())) {
										
									}
									if ("1002".equals(para.getPrn())
											&& StringUtils.isNotBlank(para
													.getPrv())) {
										DataCache.setFlightApprove2(para.getPrv());
									}
									if ("1003".equals(para.getPrn())
											&& StringUtils.isNotBlank(para
													.getPrv())) {
										DataCache.setFlightApprove3(para.getPrv());
									}
									if ("1004".equals(para.getPrn())
											&& StringUtils.isNotBlank(para
													.getPrv())) {
										DataCache.setFlightApprove4(para.getPrv());
									}
									if ("1005".equals(para.getPrn())
											&& StringUtils.isNotBlank(para
													.getPrv())) {
										// 酒店参数
										DataCache.setHotelApprove(para.getPrv());
									}
									if ("1006".equals(para.getPrn())
											&& StringUtils.isNotBlank(para
													.getPrv())) {
										DataCache.setTrainApprove(para.getPrv());
									}
									if ("1007".equals(para.getPrn())
											&& StringUtils.isNotBlank(para
													.getPrv())) {
										DataCache.setTravelApproveSwitch(para.getPrv());
									}
									if ("1010".equals(para.getPrn())
											&& StringUtils.isNotBlank(para
													.getPrv())) {
										DataCache.setTravelSwitch(para.getPrv());
									}
									
									if ("1012".equals(para.getPrn())
											&& StringUtils.isNotBlank(para
													.getPrv())) {
										DataCache.setTravelStandard(para.getPrv());
									}
									if ("1048".equals(para.getPrn())
											&& StringUtils.isNotBlank(para
													.getPrv())) {
										DataCache.setIsOpenHotel(para.getPrv());
									}
									if ("1051".equals(para.getPrn())
											&& StringUtils.isNotBlank(para
													.getPrv())) {
										DataCache.setIsOpenHotel(para.getPrv());
									}
									if ("1052".equals(para.getPrn())
											&& StringUtils.isNotBlank(para
													.getPrv())) {
										DataCache.setIsOpenTrain(para.getPrv());
									}
									// Code 1015 is read through pva: "1" sets the possible
									// insurance count and "3" the default count, both parsed from
									// prv; for example pva "3" with prv "2" sets a default count
									// of 2. Integer.parseInt requires prv to be numeric.
									if ("1015".equals(para.getPrn())) {
										String prv = para.getPrv();
										if (prv != null
												&& StringUtils
														.isNotBlank(prv)) {
											// 投保数量
											if ("1".equals(para.getPva())) {
												DataCache
														.setFlightpossInsCount(Integer
																.parseInt(para
																		.getPrv()));
											} else if ("3".equals(para
													.getPva())) {
												DataCache
														.setFlightdefautInsCount(Integer
																.parseInt(para
																		.getPrv()));
											}
										}
										// Unlike the count branches, pva "2" sets the
										// send-insurance flag whether or not prv is blank.
										if ("2".equals(para.getPva())) {
											DataCache.setFlightSendIns(true);
										}
									}
								}
							}
						}
					}

				}
				Intent i = new Intent(VetravelActivity.this,
						IndexActivity.class);
				startActivity(i);
				finish();
				return null;
			}

			@Override
			public String onRequest() {
				ParasRequest request = new ParasRequest();
				request.setCount(1000);
				return new RequestForJson().getParas(request.toXML());
			}
		});
	}

	/**
	 * Only the first employee in the list is cached, along with that employee's ifb value; the
	 * company record is stored when present.
	 */
	public void cacheData(AccountLoginResponse loginResponse) {
		if (loginResponse.getEmps() != null
				&& loginResponse.getEmps().getEmp() != null
				&& loginResponse.getEmps().getEmp().size() > 0) {
			DataCache.setEmp(loginResponse.getEmps().getEmp().get(0));
			DataCache.setIfBookOut(loginResponse.getEmps().getEmp().get(0).getIfb());
		}
		if (loginResponse.getComp() != null) {
			DataCache.setCompMx(loginResponse.getComp());
		}
	}

	@SuppressWarnings({ "unchecked" })
	private boolean check_service_run(Context context, Class servicename) {
		ActivityManager myManager = (ActivityManager) context
				.getSystemService("activity");
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service
					.getClassName().toString().equals(servicename.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Asks the update server for this company's latest build, with the company id read from
	 * preferences appended to the query.
	 */
	private void checkVersionTask() {
		(new WaitProgressDialog(this)).startNetWorkNoDialog(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onRequest() {
				String UPDATE_SERVER = "http://phone.app-vendor.example:89/android/and_source!getandroid.shtml?p=b2gapp&lb=1&compid=";
				String param = SharedPreferencesUtils.get(PropertiesUtil.VDMS_COMPID);
				String url = UPDATE_SERVER + param;
				return HttpUtils_2.get(url);
			}

			@Override
			public String onSuccess(String t) {
				// An update entry is added only when status is "1" and the server version string
				// differs from the installed versionName; any difference counts, older or newer.
				if (StringUtils.isNotBlank(t)) {
					AppInfo appInfo = AppInfoUtils.getAppInfo();
					List<UpdateInfo> updateInfos = new ArrayList<UpdateInfo>();// 更新集合
					UpdateInfo info2 = new UpdateInfo();
					PraseXML.parseUpdateInfo(t, info2);
					LogUtils.e("\u670d\u52a1\u5668\u7248\u672c" + info2.getVersion() + SharedPreferencesUtils.get(PropertiesUtil.NAMESPACE));
					
					if ("1".equals(info2.getStatus())&&!info2.getVersion().equals(appInfo.getVersionName())) {
						String UPDATE_SERVER = "http://phone.app-vendor.example:89/android/and_source!download.shtml?p=b2gapp&lb=1&compid=";
						String param = SharedPreferencesUtils.get(PropertiesUtil.VDMS_COMPID);
						String url = UPDATE_SERVER + param;
						info2.setUrl(url);
						updateInfos.add(info2);
					}
					// A non-blank reply always replaces the cached list, so an empty list means no
					// update is offered, while a blank reply leaves the previous list untouched.
					DataCache.setUpdateInfolist(updateInfos);
				}

				return null;
			}
		});
	}

	// 获取首页标题、客服电话及图片资源
	private void getHomebackground() {
		(new WaitProgressDialog(this)).startNetWorkNoDialog(
				new WaitProgressDialog.RequestCallBackImpl() {

					@Override
					public String onRequest() {
						HomebackgroundRequest request = new HomebackgroundRequest();
						return new RequestForJson()
								.getHomebackground(request.toXML());
					}

					@Override
					public String onSuccess(String t) {
						// On status 0 this stores the title and hotline, restarts the download
						// queue and queues each image that has no saved flag under its derived
						// file name.
						if (StringUtils.isNotBlank(t)) {
							HomebackgroundResponse response = PraseJson
									.getPraseResponse(t,
											HomebackgroundResponse.class);
							if (response != null
									&& "0".equals("" + response.getSts())) {
								if (StringUtils.isNotBlank(response.getTit())) {
									SharedPreferencesUtils.put(
											PropertiesUtil.APP_NAME,
											response.getTit());
								}
								if (StringUtils.isNotBlank(response.getHot())) {
									SharedPreferencesUtils.put(
											PropertiesUtil.PHONE,
											response.getHot());
								}
								DownloadTaskManager manager = DownloadTaskManager
										.getInstance();
								// The queue is cleared before a new worker thread is started, so
								// tasks from an earlier run are not carried over.
								manager.clean_Task();
								DownloadTaskManagerThread downloadTaskManagerThread = new DownloadTaskManagerThread(
										manager);
								new Thread(downloadTaskManagerThread).start();
								if (StringUtils.isNotBlank(response.getLur())) {
									// The file name is the server path with every slash removed,
									// for example "img/logo.png" becomes "imglogo.png"; the same
									// name is the preference key for its saved flag.
									String saveName = response.getLur()
											.replaceAll("\\/", "");
									if (!SharedPreferencesUtils
											.getBool(saveName)) {
										manager.addDownloadTask(add_task(
												saveName,
												SharedPreferencesUtils
														.get(PropertiesUtil.NAMESPACE)
														+ response.getLur(),
												Environment
														.getExternalStorageDirectory()
														.toString()
														+ "/VETRIP",
												saveName, "HOME_PAGE_ICON"));
									}
								}
								if (StringUtils.isNotBlank(response.getDur())) {
									String saveName = response.getDur()
											.replaceAll("\\/", "");
									if (!SharedPreferencesUtils
											.getBool(saveName)) {
										manager.addDownloadTask(add_task(
												saveName,
												SharedPreferencesUtils
														.get(PropertiesUtil.NAMESPACE)
														+ response.getDur(),
												Environment
														.getExternalStorageDirectory()
														.toString()
														+ "/VETRIP",
												saveName, "APP_START_BG"));
									}
								}
								if (StringUtils.isNotBlank(response.getEwm())) {
									// The name keeps the path from the first slash onward and then
									// drops the slashes, for example "x/img/q.png" gives
									// "/img/q.png" and then "imgq.png"; the download URL uses the
									// same trimmed path.
									String saveName = response
											.getEwm()
											.substring(
													response.getEwm().indexOf(
															"/"))
											.replaceAll("\\/", "");
									 // Unlike the other images, the saved flag is refreshed from
									 // whether the file actually exists, so a deleted file gets
									 // downloaded again.
									 SharedPreferencesUtils.put(saveName, new File(Environment
                                     .getExternalStorageDirectory().toString()
                                     + "/VETRIP/" + saveName).exists());
									LogUtils.e("二维码记录=================="+SharedPreferencesUtils
											.getBool(saveName));
									if (!SharedPreferencesUtils
											.getBool(saveName)) {
										manager.addDownloadTask(add_task(
												saveName,
												SharedPreferencesUtils
														.get(PropertiesUtil.NAMESPACE)
														+ response.getEwm()
																.substring(
																		response.getEwm()
																				.indexOf(
																						"/")),
												Environment
														.getExternalStorageDirectory()
														.toString()
														+ "/VETRIP",
												saveName, "APP_SHARE_EWM"));
									} else {
										// When the file is already present but "APP_SHARE_EWM" was
										// never recorded, the name is stored here, since no
										// download will set it.
										if (StringUtils
												.isBlank(SharedPreferencesUtils
														.get("APP_SHARE_EWM"))) {
											SharedPreferencesUtils.put(
													"APP_SHARE_EWM", saveName);
										}
									}
								}
								List<HomebackgroundResponse.Pct> list = response.getPct();
								if (list != null && list.size() > 0) {
									for (int i = 0; i < list.size(); i++) {
										HomebackgroundResponse.Pct item = list.get(i);
										if (StringUtils
												.isNotBlank(item.getPur())) {
											// Only the part before the first "|" is used as the
											// path, for example "pics/a.jpg|x" gives "picsa.jpg";
											// each picture is stored under its own key
											// "HOME_PAGE_BG" plus its list index.
											String saveName = item.getPur().split("\\|")[0]
													.replaceAll("\\/", "");
											if (!SharedPreferencesUtils
													.getBool(saveName)) {
												manager.addDownloadTask(add_task(
														saveName,
														SharedPreferencesUtils
																.get(PropertiesUtil.NAMESPACE)
																+ item.getPur()
																		.split("\\|")[0],
														Environment
																.getExternalStorageDirectory()
																.toString()
																+ "/VETRIP",
														saveName,
														"HOME_PAGE_BG" + i));
											}
										}
									}
								}

							}
						}
						return null;
					}
				});
	}

	/**
	 * Builds a queued task whose work downloads dowUrl into savePath/saveName, then stores the
	 * saved result under saveName and, on success, the file name under shardName.
	 */
	private DownloadTask add_task(final String trage, final String dowUrl,
			final String savePath, final String saveName, final String shardName) {
		DownloadTask task = new DownloadTask(trage, new DownloadTask.DownloadTaskCallBack() {
			@Override
			public void execute(Handler handler) {
				HttpURLConnection conn = null;
				try {
					URL url = new URL(dowUrl);
					conn = (HttpURLConnection) url
							.openConnection();
					// 设置超时间为5秒
					conn.setConnectTimeout(5 * 1000);
					// A non-200 reply throws, which the catch below absorbs, so neither preference
					// is written and the file stays unrecorded for the next attempt.
					if (conn.getResponseCode() != 200) {
						throw new RuntimeException("请求url失败");
					}
					// 得到输入流
					InputStream inSream = conn.getInputStream();
					File file = new File(savePath);
					// The target folder is created first because FileOutputStream cannot create
					// missing directories.
					if(!file.exists()){
						file.mkdirs();
					}
					// 保存文件并作记录
					boolean saved = VetravelActivity.readAsFile(inSream, new File(savePath
							+ "/" + saveName));
					// The flag is written even when false, so a failed copy leaves saveName marked
					// as not saved and it is queued again next time.
					SharedPreferencesUtils.put(saveName, saved);
					if (saved) {
						SharedPreferencesUtils.put(shardName, saveName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}

			}
		}, handler);
		return task;
	}
	/**
	 * 保存文件到指定位置
	 * @param inSream
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static boolean readAsFile(InputStream inSream, File file)
			throws Exception {
		boolean z = false;
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = inSream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.close();
		
			inSream.close();
			
			z = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (Exception ignored) {
				}
			}
			if (inSream != null) {
				try {
					inSream.close();
				} catch (Exception ignored) {
				}
			}
		}
		return z;
	}
}
