/*
 * Static bitmap helpers for the home screen. get_cache_bitmap reads the two cache levels held by
 * the BitmapDataChache singleton. The decode helpers read resources or files with RGB_565 options
 * and close their streams through closeQuietly. getMainBitmap builds, once, a shared map of menu
 * images whose train and hotel slots depend on DataCache flags.
 */
package cn.fenritor.vip.index;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.ui.hmydhk.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * bitMap 工具类
 */
public class BitMapUtils {

	/**一级缓存中获取bitmap**/
	public static Bitmap get_cache_bitmap(final String cacheKey) {
		// On a first-level miss the lookup falls to the soft-reference level; a live hit there
		// moves to the first level and leaves the second. Null comes back when both levels miss or
		// the reference has been cleared, and a cleared entry stays in the second level.
		Bitmap bitmap = BitmapDataChache.getInstance().getmFirstLevelCache().get(cacheKey);
		//如果一层缓存未找到
		if(bitmap ==null) {
			//从二级缓存中获取bitmap
			SoftReference<Bitmap> reference = BitmapDataChache.getInstance().getmSecondLevelCache().get(cacheKey);
			bitmap = reference != null ? reference.get() : null;
			if(bitmap!=null) {
				BitmapDataChache.getInstance().getmFirstLevelCache().put(cacheKey, bitmap);
				//清除二级缓存
				BitmapDataChache.getInstance().getmSecondLevelCache().remove(cacheKey);
			}
		}
		return bitmap;
	}
	
	/**按十六进制资源id获取图片**/
	public static Bitmap get_database_bitmap(final Context context,final String iamgeId) {
		// Blank ids give null. The id is parsed as hex, so "1a" gives 26; non-hex text, or a value
		// above 7fffffff such as "80000000", throws NumberFormatException.
		if(StringUtils.isNotBlank(iamgeId)) {
			return BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(iamgeId,16));
		}
		return null;
	}
	
	
	public static Bitmap getBitMap(final Context context,int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();  
        // RGB_565 stores two bytes per pixel, half of ARGB_8888, and drops alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;   
        opt.inPurgeable = true;  
        opt.inInputShareable = true;  
        //获取资源图片  
		Bitmap b = null;
		InputStream is = context.getResources().openRawResource(resId);
		// The stream is closed even if decoding throws; decodeStream returns null for data it
		// cannot decode.
		try {
			b = BitmapFactory.decodeStream(is,null,opt);
		} finally {
			closeQuietly(is);
		}
		return b;

	}
	
	/**主页设置对象**/
	private static Map<Integer, Bitmap> mainBitmap = null;
	
	public static Map<Integer, Bitmap> getMainBitmap(final Context context) {
		// Built on the first call and reused after that, so the DataCache flags and the context
		// are read only then; later flag changes do not alter the map.
		if(mainBitmap==null) {
			mainBitmap = new HashMap<Integer, Bitmap>();
			mainBitmap.put(0, BitmapFactory.decodeResource(context.getResources(), R.drawable.index_plane));
			Log.e("查看是否打开火车票---------------------------：", DataCache.getIsOpenTrain());
			// A flag of "0" swaps in the index_suo image; any other value, including null, keeps
			// the normal icon.
			if("0".equals(DataCache.getIsOpenTrain())) {
				mainBitmap.put(1, BitmapFactory.decodeResource(context.getResources(), R.drawable.index_suo));
			}else {
				mainBitmap.put(1, BitmapFactory.decodeResource(context.getResources(), R.drawable.index_train));
			}
			if("0".equals(DataCache.getIsOpenHotel())) {
				mainBitmap.put(2, BitmapFactory.decodeResource(context.getResources(), R.drawable.index_suo));
			}else {
				mainBitmap.put(2, BitmapFactory.decodeResource(context.getResources(), R.drawable.index_hotel));
			}
			
			mainBitmap.put(3, BitmapFactory.decodeResource(context.getResources(), R.drawable.index_manage));
			mainBitmap.put(4, BitmapFactory.decodeResource(context.getResources(), R.drawable.index_member));
			mainBitmap.put(5, BitmapFactory.decodeResource(context.getResources(), R.drawable.index_flight));
			
			
			// Keys 6 and 7 each hold their own decode of index_online.
			mainBitmap.put(6, BitmapFactory.decodeResource(context.getResources(), R.drawable.index_online));
			
			mainBitmap.put(7, BitmapFactory.decodeResource(context.getResources(), R.drawable.index_online));
			
			
		}
		return mainBitmap;
	}
	
	
	/**
	 * 获取指定路径下的图片
	 * @param pathString 路径
	 * @return bitmap对象
	 */
	public static Bitmap getDiskBitmap(String pathString)
	{
		Bitmap bitmap = null;
		try
		{
			// A missing file gives null; any exception, including one from a null path, is printed
			// and also gives null.
			File file = new File(pathString);
			if(file.exists())
			{
				BitmapFactory.Options opts = new BitmapFactory.Options();  
		        opts.inPreferredConfig = Bitmap.Config.RGB_565;   
		        opts.inPurgeable = true;  
		        opts.inInputShareable = true;  
				FileInputStream fis = new FileInputStream(file);
				try {
					bitmap = BitmapFactory.decodeStream(fis,null,opts);
				} finally {
					closeQuietly(fis);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return bitmap;
	}
	
	/**
	 * 读取资源图片
	 */
	public static Bitmap readBitMap(Context context, int resId){  
        BitmapFactory.Options opt = new BitmapFactory.Options();  
        opt.inPreferredConfig = Bitmap.Config.RGB_565;   
        opt.inPurgeable = true;  
        opt.inInputShareable = true;  
        //获取资源图片  
        InputStream is = context.getResources().openRawResource(resId);   
        try {
            return BitmapFactory.decodeStream(is,null,opt);  
        } finally {
            closeQuietly(is);
        }
	} 
	
	/**
	 * Close errors are printed and swallowed, so they never replace the decode result or exception
	 * in the caller's finally block.
	 */
	private static void closeQuietly(InputStream is) {
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
