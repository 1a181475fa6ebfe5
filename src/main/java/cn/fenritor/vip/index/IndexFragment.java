/*
 * Builds the home page: a banner carousel of up to four images read from external storage, plus a
 * group of hexagon tiles whose layout comes from a local table through DBHelper. onActivityCreated
 * loads the banner bitmaps, builds the carousel once, and registers a global layout listener that
 * reruns getData. It then calls getData directly. getData rebuilds the tiles from the table rows,
 * or, when the table is empty, from thirteen built-in defaults that addViews also writes to the
 * table. A background thread advances the banner every five seconds. Pressing a tile pauses it
 * through canChange, and onDestroy interrupts the thread and closes the cursor.
 */
package cn.fenritor.vip.index;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.ui.CheckInQueryActivity;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.ui.FlightSearchActivity;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleSearchActivity;
import cn.fenritor.vip.hotel.ui.HotelSearchActivity;
import cn.fenritor.vip.train.ui.TrainDataCache;
import cn.fenritor.vip.train.ui.TrainSearchActivity;
import cn.fenritor.vip.ui.PersonalCenterActivity;
import cn.fenritor.vip.ui.TravelApproveAvtivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.BitMapManager;
import cn.fenritor.vip.view.FixedSpeedScroller;
import cn.fenritor.vip.view.Viewpagers;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 原版首页
 */
public class IndexFragment extends IndexBaseFragment {
	/**
	 * The first global layout pass is ignored, because the direct getData(false) call at the end
	 * of onActivityCreated builds the tiles.
	 */
	boolean first = true;
	/**
	 * Time of the last getData run, or of the last throttled skip. At 0, the first call falls
	 * outside both skip windows in getData.
	 */
	private long lastRefreshTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This must run before initViewpagers, which reads the bitmaps list.
		getBitmap();
		mainLayout = (RelativeLayout) getView().findViewById(R.id.mainLayout);
		dbHelper = new DBHelper(getActivity());

		initViewpagers();
		// Every layout pass after the first calls getData(true). The true flag lets getData skip
		// passes that arrive within 500 ms of the last refresh.
		globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (first) {
							first = false;
						} else {
							// A layout pass can arrive after the fragment has been detached, and
							// then there is nothing to rebuild.
							if (getActivity() == null) {
								return;
							}
							Log.v(getActivity().getLocalClassName(),
									"----onGlobalLayout()---");
							getData(true);
						}
					}

				};
		getActivity().getWindow().getDecorView().getViewTreeObserver()
				.addOnGlobalLayoutListener(globalLayoutListener);

		// HOME_PAGE_ICON holds a file name under VETRIP on external storage. The icon is shown
		// only when that name is not blank.
		String saveName4 = SharedPreferencesUtils.get("HOME_PAGE_ICON");
		if (StringUtils.isNotBlank(saveName4)) {
			BitMapManager.getInstance().display(
					((ImageView) getView()
							.findViewById(R.id.index_icon_img)), Environment
							.getExternalStorageDirectory().toString()
							+ "/VETRIP/"
							+ saveName4, getActivity());
		}
		getData(false);
	}

	/**
	 * 从SD卡上加载图片
	 */
	public void getBitmap() {
		// Each of HOME_PAGE_BG0 to HOME_PAGE_BG3 that is not blank adds one image from the VETRIP
		// folder, in that order. The list therefore holds zero to four bitmaps, and the carousel
		// pages follow this order.
		bitmaps = new ArrayList<Bitmap>();
		String saveName0 = SharedPreferencesUtils.get("HOME_PAGE_BG0");
		String saveName1 = SharedPreferencesUtils.get("HOME_PAGE_BG1");
		String saveName2 = SharedPreferencesUtils.get("HOME_PAGE_BG2");
		String saveName3 = SharedPreferencesUtils.get("HOME_PAGE_BG3");
		if (StringUtils.isNotBlank(saveName0)) {
			Bitmap bgmap = BitMapUtils.getDiskBitmap(Environment
					.getExternalStorageDirectory().toString()
					+ "/VETRIP/"
					+ saveName0);
			bitmaps.add(bgmap);

		}
		if (StringUtils.isNotBlank(saveName1)) {
			Bitmap bgmap = BitMapUtils.getDiskBitmap(Environment
					.getExternalStorageDirectory().toString()
					+ "/VETRIP/"
					+ saveName1);
			bitmaps.add(bgmap);

		}
		if (StringUtils.isNotBlank(saveName2)) {
			Bitmap bgmap = BitMapUtils.getDiskBitmap(Environment
					.getExternalStorageDirectory().toString()
					+ "/VETRIP/"
					+ saveName2);
			bitmaps.add(bgmap);

		}
		if (StringUtils.isNotBlank(saveName3)) {
			Bitmap bgmap = BitMapUtils.getDiskBitmap(Environment
					.getExternalStorageDirectory().toString()
					+ "/VETRIP/"
					+ saveName3);
			bitmaps.add(bgmap);

		}
	}

	/**
	 * Skips the rebuild, only moving lastRefreshTime, in two cases: when ispull is true and less
	 * than 500 ms have passed, or when the time elapsed lies strictly between 4200 and 5100 ms
	 * (with TIMES at 5000). Example: elapsed 4500 gives 4500+800=5300>5000 and 4500<5100, so it
	 * skips. Elapsed 300 with ispull true also skips. Elapsed 6000 rebuilds.
	 */
	public void getData(boolean ispull) {

		// After the first call, loadFirst makes this a no-op.
		initViewpagers(); // 每次显示数据都要判断下viewpager是否加载
		// 布局刷新间隔过短，或接近轮播图切换时刻时，不重新加载
		if ((ispull && (System.currentTimeMillis() - lastRefreshTime < 500))
				|| ((System.currentTimeMillis() - lastRefreshTime + 800 > TIMES && System
						.currentTimeMillis() - lastRefreshTime < TIMES + 100))) {
			lastRefreshTime = System.currentTimeMillis();
		} else {
			Log.d(getActivity().getLocalClassName(), " getData()调用");
			// An existing group is emptied, along with the shared ViewListHelper list, and then
			// reused. Otherwise a group is created once and added to mainLayout.
			if (sexangleViewGroup != null) {
				sexangleViewGroup.removeAllViews();
				SexangleViewGroup.ViewListHelper.getInstance().viewList.clear();
			} else {
				sexangleViewGroup = new SexangleViewGroup(getActivity());
				mainLayout.addView(sexangleViewGroup);
			}

			infos = new ArrayList<ViewInfo>();
			// The previous cursor is closed before the table is queried again. The new cursor is
			// kept in a field because addViews checks its count to decide whether to insert rows.
			if (cursor != null) {
				cursor.close();
			}
			cursor = dbHelper.selectAllByNumberAsc();
			// An empty table takes the default set. Since the count here is 0, addViews also
			// inserts each default row.
			if (cursor.getCount() == 0) {
				init();
			} else {
				if (cursor.getCount() > 0) { // check is data empty or not
					cursor.moveToFirst();
					// Reads every row except the last, then the call after the loop reads the last
					// one, so each row is read once in the order the query returns.
					while (!cursor.isLast()) {
						getViewInfo(cursor);
						cursor.moveToNext();
					}
					getViewInfo(cursor);
				}
				if (!infos.isEmpty()) {
					Log.d("", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
					for (int i = 0; i < infos.size(); i++) {
						// home and color are stored as text and parsed here; a value that is not
						// numeric throws NumberFormatException. The position passed is the list
						// index, not the stored number.
						addViews(Integer.parseInt(infos.get(i).getHome()),
								Integer.parseInt(infos.get(i).getColor()),
								infos.get(i).getTag(), infos.get(i).getTexts(),
								i);
					}
				}
			}
			lastRefreshTime = System.currentTimeMillis();
		}
	}

	/**
	 * 获得 ViewInfo对象 并添加到 infos中
	 */
	private void getViewInfo(Cursor cursor) {
		// Columns are read by name. The number column is kept in the ViewInfo, but getData places
		// tiles by list index.
		ViewInfo info = new ViewInfo();
		String home = cursor.getString(cursor.getColumnIndex("home"));
		String tag = cursor.getString(cursor.getColumnIndex("tag"));
		int number = cursor.getInt(cursor.getColumnIndex("number"));
		String color = cursor.getString(cursor.getColumnIndex("color"));
		String texts = cursor.getString(cursor.getColumnIndex("texts"));

		info.setHome(home);
		info.setTag(tag);
		info.setNumber(number);
		info.setColor(color);
		info.setTexts(texts);

		infos.add(info);
	}

	/**
	 * 数据库为空时添加默认的六边形图标
	 */
	private void init() {
		// Thirteen slots, 0 to 12. The seven working tiles sit at 3, 4, 6, 7, 9, 11 and 12, and
		// the other six are "notice" fillers with home and color set to 7.
		for (int i = 0; i < 13; i++) {
			if (i == 0) {
				addViews(7, 7, "notice", "", i);
			} else if (i == 1) {
				addViews(7, 7, "notice", "", i);
			} else if (i == 2) {
				addViews(7, 7, "notice", "", i);
			} else if (i == 3) {
				addViews(2, 0, "hotel", "酒店", i);
			} else if (i == 4) {
				addViews(1, 1, "train", "火车票", i);
			} else if (i == 5) {
				addViews(7, 7, "notice", "", i);
			} else if (i == 6) {
				addViews(0, 2, "plane", "机票", i);
			} else if (i == 7) {
				addViews(5, 3, "flight", "航班动态", i);
			} else if (i == 8) {
				addViews(7, 7, "notice", "", i);
			} else if (i == 9) {
				addViews(6, 3, "online", "网上值机", i);
			} else if (i == 10) {
				addViews(7, 7, "notice", "", i);
			} else if (i == 11) {
				addViews(4, 5, "person", "个人中心", i);
			} else if (i == 12) {
				addViews(3, 6, "manage", "审批管理", i);
			}
		}
	}

	/**
	 * Creates one tile, records its slot i, adds it to the group, and wires the shared click
	 * listener and the press listener.
	 */
	public void addViews(int home, int color, String tag, String texts, int i) {
		sexangleImageView = new SexangleImageView(getActivity(), home, color,
				tag, texts, dbHelper);
		sexangleImageView
				.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		sexangleImageView.setNumber(i);
		sexangleViewGroup.addView(sexangleImageView);
		sexangleImageView.setOnMyClickListener(clickListener);
		sexangleImageView
				.setIsClickListener(new SexangleImageView.IsClickListener() {
					@Override
					public void onClick(boolean ischang) {
						// A press pauses the carousel. A release turns it back on after 500 ms.
						if (ischang) {
							canChange = false;
							Log.w(getActivity().getLocalClassName(),
									"六边形点击了");
						} else {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									canChange = true;
									if (getActivity() != null) {
										Log.w(getActivity().getLocalClassName(),
												"六边形松开了");
									}
									// Moving lastRefreshTime 10000 ms into the past puts the next
									// getData(true) outside both skip windows, so the layout pass
									// after a release rebuilds the tiles.
									lastRefreshTime = System
											.currentTimeMillis() - 10000;
								}
							}, 500);
						}
					}

				});

		// The cursor's count was fixed by the query in getData. So during a default build, all
		// thirteen inserts happen in one pass, and the next query finds rows and skips this.
		if (0 == cursor.getCount()) {// 数据的添加 只有数据库为空的时候调用
			Log.v(tag, "dbHelper.insert执行了");
			dbHelper.insert(i, color + "", tag, texts, home + "");
		}
	}

	/**
	 * Picks the screen to open from the tile's tag. Train and hotel open only when their DataCache
	 * flag is "1"; otherwise a toast is shown. Notice tiles and unknown tags leave intent null, so
	 * nothing starts. Only plane, train, hotel and person log an analytics event.
	 */
	SexangleImageView.OnMyClickListener clickListener = new SexangleImageView.OnMyClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = null;
			String log = view.getTag().toString();
			if ("plane".equals(log)) {// 机票
				intent = new Intent(getActivity(), FlightSearchActivity.class);
				MobclickAgent.onEvent(getActivity(), "index_flight", "机票查询");
			} else if ("train".equals(log)) {
				if ("1".equals(DataCache.getIsOpenTrain())) {
					TrainDataCache.setTrainEndorseState(0);
					intent = new Intent(getActivity(), TrainSearchActivity.class);
					MobclickAgent.onEvent(getActivity(), "index_train", "火车票查询");
				} else {
					ToastUtils.Toast_default(getActivity(), "此功能暂未开放");
				}
			} else if ("hotel".equals(log)) {
				if ("1".equals(DataCache.getIsOpenHotel())) {
					intent = new Intent(getActivity(), HotelSearchActivity.class);
					MobclickAgent.onEvent(getActivity(), "index_hotel", "酒店查询");
				} else {
					ToastUtils.Toast_default(getActivity(), "此功能暂未开放");
				}
			} else if ("manage".equals(log)) {
				intent = new Intent(getActivity(), TravelApproveAvtivity.class);
			} else if ("person".equals(log)) {
				intent = new Intent(getActivity(), PersonalCenterActivity.class);
				MobclickAgent.onEvent(getActivity(), "index_memberCenter", "个人中心");
			} else if ("flight".equals(log)) {
				intent = new Intent(getActivity(),
						FlightScheduleSearchActivity.class);
			} else if ("online".equals(log)) {
				intent = new Intent(getActivity(), CheckInQueryActivity.class);
				intent.putExtra("type", "1");
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
	};
	private SexangleImageView sexangleImageView;
	private SexangleViewGroup sexangleViewGroup;
	private DBHelper dbHelper;
	private Cursor cursor;
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
	private Thread carouselThread;
	private RelativeLayout mainLayout;
	private List<ViewInfo> infos;
	// 轮播图
	private static final long TIMES = 5000; // 轮播图播放间隔
	private Viewpagers mViewPager;
	private List<View> views = null;
	private ImageView imageViews[] = null; // 底部小圆点
	private List<Bitmap> bitmaps;
	/**
	 * This is written by the carousel thread and by onPageSelected on the UI thread.
	 */
	private volatile int currentPage = 0;
	/**
	 * This is written on the UI thread when a tile is pressed or released, and read by the
	 * carousel thread before it sends a page change.
	 */
	private volatile boolean canChange = true;
	private int count = 0;
	private LinearLayout bottom;
	boolean loadFirst = true;// 避免每次都加载 只需要加载第一次

	private FixedSpeedScroller scroller;

	public void initViewpagers() {
		if (loadFirst) {
			loadFirst = false;
			// With no banner images, neither the pager nor the thread is set up. Because loadFirst
			// is already false, it is never tried again.
			if (!bitmaps.isEmpty()) {
				Log.d(getActivity().getLocalClassName(), "initViewpagers()加载");
				views = new ArrayList<View>();

				LinearLayout rlAdv = (LinearLayout) getView().findViewById(
						R.id.rlAdv);
				bottom = (LinearLayout) rlAdv.findViewById(R.id.bottom);
				mViewPager = (Viewpagers) rlAdv.findViewById(R.id.mViewPager);
				for (int i = 0; i < bitmaps.size(); i++) { // 每张图片一页
					ImageView imageView = new ImageView(getActivity());
					imageView
							.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
					imageView.setImageBitmap(bitmaps.get(i));
					views.add(imageView);
				}

				// One 20x20 dot per page, with the first one marked current.
				imageViews = new ImageView[views.size()];
				for (int i = 0; i < views.size(); i++) {
					ImageView imageView = new ImageView(getActivity());
					ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(20, 20);
					imageView.setLayoutParams(mParams);
					imageViews[i] = imageView;

					if (i == 0) {
						imageViews[i]
								.setBackgroundResource(R.drawable.feature_point_cur);
					} else {
						imageViews[i]
								.setBackgroundResource(R.drawable.feature_point);
					}
					bottom.addView(imageViews[i]);
				}
				setAdapter();
			}
		}
	}

	public void setAdapter() { // 轮播图控制器
		try {
			Field mField;
			// Swaps the pager's private mScroller for a FixedSpeedScroller so the page animation
			// length can be set. If this throws, the exception is printed and setup carries on
			// with the adapter.
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			scroller = new FixedSpeedScroller(mViewPager.getContext(),
					new AccelerateInterpolator());
			mField.set(mViewPager, scroller);
			scroller.setmDuration(500);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mViewPager.setAdapter(new AdvAdapter());
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeping currentPage in step with swipes lets the carousel continue from the page
				// the user moved to.
				currentPage = position;

				for (int i = 0; i < views.size(); i++) {
					if (i == position) {
						imageViews[i]
								.setBackgroundResource(R.drawable.feature_point_cur);
					} else {
						imageViews[i]
								.setBackgroundResource(R.drawable.feature_point);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// This handler is created on the UI thread, so setCurrentItem runs there even though the
		// page index, passed as msg.what, comes from the carousel thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mViewPager.setCurrentItem(msg.what);
				super.handleMessage(msg);
			}

		};
		carouselThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Every 5000 ms the page advances and wraps after the last; with three pages it
				// goes 0, 1, 2, 0. The wrap back to 0 scrolls in 100 ms, and the other moves in
				// 500 ms. While paused, currentPage still advances but no message is sent.
				while (true) {
					try {
						Thread.sleep(TIMES);
						currentPage++;
						if (currentPage > views.size() - 1) {
							currentPage = 0;
						}
						if (currentPage == 0) {
							scroller.setmDuration(100);
						} else {
							scroller.setmDuration(500);
						}
						if (canChange) {
							handler.sendEmptyMessage(currentPage); // 播放下一张
						}
					} catch (InterruptedException e) {
						// The interrupt from onDestroy ends the loop here.
						return;
					}
				}
			}
		});
		carouselThread.start();
	}

	/**
	 * One page per prebuilt view. instantiateItem adds the view and returns the view itself as the
	 * key, which isViewFromObject compares by identity. destroyItem only removes the view, so the
	 * same views are reused.
	 */
	class AdvAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container,
				int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container,
				int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	@Override
	public void onDestroy() {
		// Closes the last cursor, detaches the layout listener so getData is not called on a
		// destroyed fragment, and stops the carousel thread.
		cursor.close();
		if (globalLayoutListener != null && getActivity() != null) {
			getActivity().getWindow().getDecorView().getViewTreeObserver()
					.removeGlobalOnLayoutListener(globalLayoutListener);
		}
		if (carouselThread != null) {
			carouselThread.interrupt();
		}
		super.onDestroy();
	}
}
