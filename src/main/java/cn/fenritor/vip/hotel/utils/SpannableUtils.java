/*
 * Builds styled SpannableString values for text views and pads date parts. Each public span method
 * wraps its input in a new SpannableString, attaches one span (underline, absolute text size or
 * foreground colour) and returns it. formatDate joins year, month and day into a yyyy-MM-dd
 * string.
 */
package cn.fenritor.vip.hotel.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class SpannableUtils{
	
	/**
	 * 返回带下划线的“现付”文本
	 * @param dateTimer
	 * @return
	 */
	public static SpannableString get_date_format(final String dateTimer) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
		formatter.parse(dateTimer, new ParsePosition(0));
		SpannableString sp = new SpannableString("现付");
        //下划线
		sp.setSpan(new UnderlineSpan(), 0,sp.length(), Spanned.SPAN_INTERMEDIATE);
		return sp;
	}
	
	
	
	/**
	 * 设置字体大小
	 * @param data
	 * @param size
	 * @return
	 */
	public static SpannableString format_size(final String data,int size) {
		SpannableString sp = new SpannableString(data);
		// The single-argument AbsoluteSizeSpan reads size as pixels, not dp; the span covers the
		// whole string.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size); 
		//SPAN_EXCLUSIVE_EXCLUSIVE 表示在span的前面和后面输入的都不包括在span范围中
		sp.setSpan(ass,0,sp.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}
	
	/**
	 * 设置特殊字体颜色
	 * @param data
	 * @return
	 */
	public static SpannableString format_color(final String data) {
		SpannableString sp = new SpannableString(data);
		//设置前景色
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FB9C2D"));
		// Colours from the last space to the end, space included: "合计 ¥300" colours " ¥300". data
		// must contain a space, or lastIndexOf gives -1 and setSpan throws
		// IndexOutOfBoundsException.
		sp.setSpan(colorSpan,data.lastIndexOf(" "),data.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}
	/**
	 * 添加下划线
	 */
	
	private void addUnderLineSpan(String str){
		SpannableString sp = new SpannableString(str);
			// setSpan的第二和第三个参数用来限定下划线的位置
		UnderlineSpan us = new UnderlineSpan();
		sp.setSpan(us, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	private void addImageSpan(int resId,Context context){
        SpannableString sp = new SpannableString(" ");
        Drawable drawable = context.getResources().getDrawable(resId);
        // 设置图片的大小，会按照你定义的大小显示，
        //这里按照图片原大小
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        sp.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	
	/**
	 * 格式化标准日期时间
	 * 默认yyyy-MM-dd
	 * 2012-01-08
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static String formatDate(final String year,final String month,final String day) {
		String temp = "";
		temp += year+"-";
		// Month and day are padded only when shorter than 2 chars, so ("2012","1","8") gives
		// "2012-01-08". The year is copied as is, and a null month or day throws
		// NullPointerException.
		if(month.length()<2) {
			temp += "0"+month+"-";
		}else {
			temp += month+"-";
		}
		if(day.length()<2) {
			temp += "0"+day;
		}else {
			temp += day;
		}
		return temp;
	}
	
	
	
}
