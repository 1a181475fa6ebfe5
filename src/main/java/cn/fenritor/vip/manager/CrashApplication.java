/*
 * Keeps app-wide state in static fields: the singleton set in onCreate, a list of open activities,
 * a city database handle and the latest coordinates. onCreate starts location tracking on every
 * enabled provider. Latitude and longitude are first set from each provider's last known fix, then
 * updated on the main looper as new fixes arrive. addActivity and clean_acitivitys share the
 * activity list, and clean_acitivitys finishes every recorded activity except the one passed in.
 */
package cn.fenritor.vip.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import cn.fenritor.vip.flight.bean.CityContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序入口：保存全局实例、打开的界面、本地数据库和当前位置
 */
public class CrashApplication extends Application {

	private static CrashApplication instance;
	/** 本地城市库，启动页打开 */
	public static SQLiteDatabase sqLiteDatabase;
	/** 定位到的城市 */
	public static CityContent locacity;
	/** 当前纬度、经度（未定位时为0） */
	public static double mlatitude;
	public static double mlontitude;
	/** 当前位置描述 */
	public static String address = "";

	private static List<Activity> activitys = new ArrayList<Activity>();

	/**
	 * Returns null before onCreate has run.
	 */
	public static CrashApplication getinstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		startLocation();
	}

	/**
	 * 记录一个界面；已经关闭的界面顺便移出列表。
	 */
	public void addActivity(Activity activity) {
		// Iterating backward lets remove(i) drop finishing entries without skipping the element
		// that shifts into the removed slot.
		for (int i = activitys.size() - 1; i >= 0; i--) {
			if (activitys.get(i).isFinishing()) {
				activitys.remove(i);
			}
		}
		if (!activitys.contains(activity)) {
			activitys.add(activity);
		}
	}

	/**
	 * 关闭保存的所有界面，传入的界面除外（传null全部关闭）
	 */
	public static void clean_acitivitys(Activity activity) {
		// The loop runs over a copy, so any change to activitys during it cannot cause a
		// ConcurrentModificationException.
		for (Activity a : new ArrayList<Activity>(activitys)) {
			if (a != activity && !a.isFinishing()) {
				a.finish();
			}
		}
		// After clearing, only the activity that was passed in stays recorded.
		activitys.clear();
		if (activity != null) {
			activitys.add(activity);
		}
	}

	/**
	 * 取系统最近一次位置，并在位置变化时更新经纬度
	 */
	private void startLocation() {
		try {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					setLocation(location);
				}
				// Updates come no more than about every 60 s and after at least 100 m of movement;
				// with several providers, whichever reports last sets the coordinates.
				manager.requestLocationUpdates(provider, 60 * 1000, 100, new LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						setLocation(location);
					}

					@Override
					public void onStatusChanged(String provider, int status, Bundle extras) {
					}

					@Override
					public void onProviderEnabled(String provider) {
					}

					@Override
					public void onProviderDisabled(String provider) {
					}
				}, Looper.getMainLooper());
			}
		} catch (Exception e) {
			// 没有定位权限或定位服务时保持0，调用方按未定位处理
			e.printStackTrace();
		}
	}

	/**
	 * Only the coordinates change here; locacity and address keep their values.
	 */
	private static void setLocation(Location location) {
		mlatitude = location.getLatitude();
		mlontitude = location.getLongitude();
	}
}
