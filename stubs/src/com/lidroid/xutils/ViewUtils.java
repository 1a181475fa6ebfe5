/*
 * Small replacement written for this project (not the xUtils library): sets an activity's
 * @ContentView layout and fills its @ViewInject fields by reflection, over its class hierarchy.
 */
package com.lidroid.xutils;

import java.lang.reflect.Field;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ViewUtils {

	public static void inject(Activity activity) {
		Class<?> cls = activity.getClass();
		ContentView cv = cls.getAnnotation(ContentView.class);
		if (cv != null) {
			activity.setContentView(cv.value());
		}
		for (Class<?> c = cls; c != null && !isFramework(c); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi == null) {
					continue;
				}
				View v = activity.findViewById(vi.value());
				if (v == null) {
					continue;
				}
				try {
					f.setAccessible(true);
					f.set(activity, v);
				} catch (Exception e) {
					Log.e("ViewUtils", "cannot inject " + c.getSimpleName() + "." + f.getName(), e);
				}
			}
		}
	}

	private static boolean isFramework(Class<?> c) {
		String n = c.getName();
		return n.startsWith("android.") || n.startsWith("java.");
	}
}
