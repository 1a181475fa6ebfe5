/*
 * Stand-in written for this project (not the Umeng SDK): the analytics channel setting.
 * It records nothing and sends nothing.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void setChannel(String channel) {
	}
}
