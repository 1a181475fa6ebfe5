/*
 * Holds bitmaps in a two-level cache plus a separate map for airline images, all reached through
 * one shared instance that is created on first use. The first level is an access-ordered
 * LinkedHashMap that keeps strong references. Once it grows past MAX_CAPACITY entries, its least
 * recently used entry moves into the second-level map, wrapped in a SoftReference so the garbage
 * collector may reclaim it under memory pressure. All three maps are public fields with setters,
 * so callers read and change them directly.
 */
package cn.fenritor.vip.index;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

	/**
	 * 图片缓存管理
	 */
public class BitmapDataChache {
	// 使用单例模式
	private static BitmapDataChache bitmapChache;

	/**
	 * The first call creates the instance and every later call returns that same object.
	 */
	public static BitmapDataChache getInstance() {
		if (bitmapChache == null) {
			bitmapChache = new BitmapDataChache();
		}
		return bitmapChache;
	}

	public HashMap<String, Bitmap> airlineBitMap;

	public HashMap<String, Bitmap> getAirlineBitMap() {
		return airlineBitMap;
	}

	public void setAirlineBitMap(HashMap<String, Bitmap> airlineBitMap) {
		this.airlineBitMap = airlineBitMap;
	}

	// 存放缓存的图片的容量上限
	final int MAX_CAPACITY = 10;
	// 二级缓存：value是以软引用包含的Bitmap图片对象
	public  HashMap<String, SoftReference<Bitmap>> mSecondLevelCache;

	public HashMap<String, SoftReference<Bitmap>> getmSecondLevelCache() {
		return mSecondLevelCache;
	}

	public void setmSecondLevelCache(
			HashMap<String, SoftReference<Bitmap>> mSecondLevelCache) {
		this.mSecondLevelCache = mSecondLevelCache;
	}

	public HashMap<String, Bitmap> getmFirstLevelCache() {
		return mFirstLevelCache;
	}

	public void setmFirstLevelCache(HashMap<String, Bitmap> mFirstLevelCache) {
		this.mFirstLevelCache = mFirstLevelCache;
	}

	// 一级缓存：保持强引用，不至于被GC掉
	@SuppressWarnings("serial")
	public HashMap<String, Bitmap> mFirstLevelCache;

	// 初始化的工作
	public BitmapDataChache() {
		// 实例化缓存图片
		mSecondLevelCache = new HashMap<String, SoftReference<Bitmap>>();
		// 以三个参数实例化一个按访问顺序排列的LinkedHashMap
		mFirstLevelCache = new LinkedHashMap<String, Bitmap>(5, 0.75f, true) {

			@Override
			protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
				// Because accessOrder is true, eldest is the least recently read or written key.
				// With MAX_CAPACITY at 10, the eleventh put makes size() 11, copies eldest into
				// the second level, and returns true so the first level drops it and is back at
				// 10. The second-level map has no size limit.
				if (size() > MAX_CAPACITY) {
					// 超过指定容量时，移除最旧的元素，即是将其添加到二级缓存中
					mSecondLevelCache.put(eldest.getKey(),
							new SoftReference<Bitmap>(eldest.getValue()));
					return true;
				} else {
					return false;
				}
			}
		};
		// 初始化航空公司图片缓存
		airlineBitMap = new HashMap<String, Bitmap>();
	}

}
