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

import java.util.ArrayList;

import cn.fenritor.TestApp;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.TravelViews;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;

/** Voice search: the dialog hears a sentence through the speech recognizer; VoiceRecognition reads it. */
@RunWith(RobolectricTestRunner.class)
public class TravelVoiceTest {

	/** 2030-05-15 10:00 in GMT+8, a Wednesday. */
	private static final long TODAY = 1905040800000L;

	@Before
	public void setUp() {
		TestApp.prepare();
		SystemClock.setCurrentTimeMillis(TODAY);
		VoiceDialog.voiceConditions = new VoiceConditions(0);
	}

	private static VoiceConditions heard(String words, int type) {
		return new VoiceRecognition().startRecognition(VoiceDialog.toVoiceMessage(words), type);
	}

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
		CustomDialog dialog = TravelViews.dialog(CustomDialog.class);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		say("北京的机票");
		assertNull(got[0]);
		assertTrue(message.getText().toString().endsWith("缺少城市或者输入的城市不存在"));
		dialog.findViewById(R.id.left).performClick();
		Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		assertEquals("没有听清，请点“重新说”再说一次", message.getText().toString());
		say("明天从北京到上海的机票");
		assertEquals("PEK-SHA 2030-05-16", got[0].getFromCityCode() + "-" + got[0].getToCityCode() + " " + got[0].getDate());
		assertFalse(dialog.isShowing());
		assertEquals("16", VoiceDialog.voiceConditions.getDay());
	}

	@Test
	public void spokenDatesWithinTheBookingWindows() {
		assertEquals("2030-05-24", heard("下周五北京飞上海", 1).getDate());
		assertEquals("2030-05-27", heard("下下周一从上海到广州的机票", 1).getDate());
		assertEquals("2030-05-19", heard("周末从北京到上海的机票", 1).getDate());
		assertEquals("2030-05-20", heard("5月20号从上海到北京的机票", 1).getDate());
		assertEquals("2030-06-03", heard("六月三号从上海到北京的机票", 1).getDate());
		assertEquals("出发日期已过期,请说6个月以内的有效日期", heard("5月1号从北京到上海的机票", 1).getErrMsg());
		assertEquals("出发日期超出范围,请说6个月以内的有效日期", heard("12月1号从北京到上海的机票", 1).getErrMsg());
		assertEquals("日期超出范围,请说出20天以内的有效日期", heard("6月10号北京到上海的火车票", 2).getErrMsg());
		assertEquals("日期不存在,请重新说出有效日期", heard("2月30号北京到上海的火车票", 2).getErrMsg());
	}

	@Test
	public void spokenCitiesStationsAndHotelWishes() {
		VoiceConditions train = heard("后天从北京南到上海虹桥的火车票", 2);
		assertEquals("VNP-AOH 2030-05-17", train.getFromCityCode() + "-" + train.getToCityCode() + " " + train.getDate());
		VoiceConditions back = heard("明天到上海，从北京", 1);
		assertEquals("PEK-SHA", back.getFromCityCode() + "-" + back.getToCityCode());
		assertEquals("出发城市和到达城市不能相同", heard("明天从北京到北京的机票", 1).getErrMsg());
		assertEquals("请根据提示语说", heard("明天从北京到上海的火车票", 1).getErrMsg());
		assertEquals("我不明白你说的!", heard("你好", 1).getErrMsg());
		VoiceConditions hotel = heard("明天杭州三百块以下的酒店住两晚", 3);
		assertEquals("杭州 300 102 2", hotel.getFromCity() + " " + hotel.getHotelPriceScope() + " "
				+ hotel.getHotelConditions() + " " + hotel.getNightNum());
		assertEquals("201", "" + heard("明天上海附近的酒店", 3).getHotelConditions());
		assertEquals("汉庭酒店", heard("汉庭酒店！", 4).getErrMsg());
	}
}
