/*
 * Tests voice search in two ways. The first goes through VoiceDialog: a shadowed speech recognizer
 * delivers heard sentences and errors, and the test checks the dialog's message and the conditions
 * passed to its listener. The second calls VoiceRecognition.startRecognition directly with a
 * sentence and a type; in these tests, type 1 goes with flight sentences, 2 with train, 3 with
 * hotel. Expected dates come from day(), which counts in GMT as the code under test does, so the
 * assertions hold whatever the local zone is.
 */
package cn.fenritor.vip.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import cn.fenritor.TestApp;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.TravelViews;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;

/** Voice search: the dialog hears a sentence through the speech recognizer; VoiceRecognition reads it. */
@RunWith(RobolectricTestRunner.class)
public class TravelVoiceTest {

	@Before
	public void setUp() {
		TestApp.prepare();
		// the device clock that android.text.format.Time reads shows the time of the run
		SystemClock.setCurrentTimeMillis(Calendar.getInstance().getTimeInMillis());
		// Replaces the static conditions that the dialog fills on success, so a search heard in
		// one test cannot leak into the next one that reads getDay.
		VoiceDialog.voiceConditions = new VoiceConditions(0);
	}

	/**
	 * Today plus the given days, yyyy-MM-dd, as the voice search counts them: its Time("GMT+8")
	 * falls back to GMT, the zone database having no such id.
	 */
	private static String day(int days) {
		// Counting in GMT follows the voice search. For example, at 23:30 GMT a GMT+8 calendar
		// would already be on the next day.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		c.add(Calendar.DAY_OF_MONTH, days);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		// Without this, the formatter would print in the default zone and could show a different
		// day from the calendar's.
		f.setTimeZone(c.getTimeZone());
		return f.format(c.getTime());
	}

	/** That day as a user says it: "2027年1月5号". */
	private static String said(int days) {
		// For example, "2027-01-05" splits into "2027", "01" and "05"; parseInt drops the leading
		// zeros, giving "2027年1月5号".
		String[] d = day(days).split("-");
		return d[0] + "年" + Integer.parseInt(d[1]) + "月" + Integer.parseInt(d[2]) + "号";
	}

	/**
	 * Converts the words with VoiceDialog.toVoiceMessage before recognizing them for the type. The
	 * result holds either the conditions or getErrMsg.
	 */
	private static VoiceConditions heard(String words, int type) {
		return new VoiceRecognition().startRecognition(VoiceDialog.toVoiceMessage(words), type);
	}

	/**
	 * Sends a single candidate sentence to the most recently created recognizer, which must be the
	 * dialog's, so showVoiceDialog has to run before the first call.
	 */
	private static void say(String words) {
		Bundle results = new Bundle();
		ArrayList<String> texts = new ArrayList<String>();
		texts.add(words);
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, texts);
		Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
	}

	@Test
	public void voiceDialogTurnsTheHeardSentenceIntoAFlightSearch() {
		Activity host = Robolectric.buildActivity(CalendarActivity.class, new Intent().putExtra("TITEL_VALUE", "")).setup().get();
		final VoiceConditions[] got = new VoiceConditions[1];
		VoiceDialog voice = new VoiceDialog(host, 1);
		voice.setVoiceResultListener(new VoiceDialog.VoiceResultListener() {
			public void onSuccess(VoiceConditions conditions) {
				got[0] = conditions;
			}
		});
		voice.showVoiceDialog();
		// The latest shown CustomDialog is the voice dialog that showVoiceDialog has just opened.
		CustomDialog dialog = TravelViews.dialog(CustomDialog.class);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		say("北京的机票");
		// A sentence with only one city does not reach the listener; the error text is appended to
		// the message.
		assertNull(got[0]);
		assertTrue(message.getText().toString().endsWith("缺少城市或者输入的城市不存在"));
		// After the left button and a no-match error, the message switches to the prompt to speak
		// again.
		dialog.findViewById(R.id.left).performClick();
		Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		assertEquals("没有听清，请点“重新说”再说一次", message.getText().toString());
		say("明天从北京到上海的机票");
		// A complete sentence reaches the listener with the airport codes and tomorrow's date, and
		// the dialog closes.
		assertEquals("PEK-SHA " + day(1), got[0].getFromCityCode() + "-" + got[0].getToCityCode() + " " + got[0].getDate());
		assertFalse(dialog.isShowing());
		// The day is stored without a leading zero: "2027-01-05".substring(8) is "05", which
		// becomes "5".
		assertEquals("" + Integer.parseInt(day(1).substring(8)), VoiceDialog.voiceConditions.getDay());
	}

	@Test
	public void spokenDatesWithinTheBookingWindows() {
		// weeks start on Sunday (day 0 of the week); 下周五 is day 5 of the next week
		int weekDay = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.DAY_OF_WEEK) - 1;
		// For example, on a Wednesday weekDay is 3, so 下周五 is 7-3+5 = 9 days ahead.
		assertEquals(day(7 - weekDay + 5), heard("下周五北京飞上海", 1).getDate());
		assertEquals(day(14 - weekDay + 1), heard("下下周一从上海到广州的机票", 1).getDate());
		// 周末 resolves to the coming Sunday: on a Wednesday, 7-3 = 4 days ahead.
		assertEquals(day(7 - weekDay), heard("周末从北京到上海的机票", 1).getDate());
		assertEquals(day(10), heard(said(10) + "从上海到北京的机票", 1).getDate());
		// Flight dates must fall within six months: yesterday is too early and 200 days is too
		// late.
		assertEquals("出发日期已过期,请说6个月以内的有效日期", heard(said(-1) + "从北京到上海的机票", 1).getErrMsg());
		assertEquals("出发日期超出范围,请说6个月以内的有效日期", heard(said(200) + "从北京到上海的机票", 1).getErrMsg());
		// Train dates have a 20-day window, so 25 days ahead fails.
		assertEquals("日期超出范围,请说出20天以内的有效日期", heard(said(25) + "北京到上海的火车票", 2).getErrMsg());
		assertEquals("日期不存在,请重新说出有效日期", heard("二月三十号北京到上海的火车票", 2).getErrMsg());
	}

	@Test
	public void tomorrowSaidAsMingRi() {
		assertEquals(day(1), heard("明日从北京到上海的机票", 1).getDate());
	}

	@Test
	public void spokenCitiesStationsAndHotelWishes() {
		// Station names give their own codes rather than the city's.
		VoiceConditions train = heard("后天从北京南到上海虹桥的火车票", 2);
		assertEquals("VNP-AOH " + day(2), train.getFromCityCode() + "-" + train.getToCityCode() + " " + train.getDate());
		// The order "到…，从…" still yields Beijing as the departure city.
		VoiceConditions back = heard("明天到上海，从北京", 1);
		assertEquals("PEK-SHA", back.getFromCityCode() + "-" + back.getToCityCode());
		assertEquals("出发城市和到达城市不能相同", heard("明天从北京到北京的机票", 1).getErrMsg());
		// A train sentence under the flight type is rejected.
		assertEquals("请根据提示语说", heard("明天从北京到上海的火车票", 1).getErrMsg());
		assertEquals("我不明白你说的!", heard("你好", 1).getErrMsg());
		VoiceConditions hotel = heard("明天杭州三百块以下的酒店住两晚", 3);
		assertEquals("杭州 300 102 2", hotel.getFromCity() + " " + hotel.getHotelPriceScope() + " "
				+ hotel.getHotelConditions() + " " + hotel.getNightNum());
		assertEquals("201", "" + heard("明天上海附近的酒店", 3).getHotelConditions());
		// For type 4, the heard name comes back in getErrMsg with the trailing "！" removed.
		assertEquals("汉庭酒店", heard("汉庭酒店！", 4).getErrMsg());
	}
}
