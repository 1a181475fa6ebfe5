/*
 * Shows a dialog and runs the Android SpeechRecognizer for one utterance at a time. The first
 * result becomes a VoiceMessage of one-word segments, which goes to VoiceRecognition.
 * showVoiceDialog must run first, because it creates the dialog that startListening and the
 * listener write their messages into. On success the dialog is dismissed, which destroys the
 * recognizer, and then the listener is called; on failure only the message changes, so the user
 * can retry with the left button. The static voiceConditions is shared by all instances and is
 * replaced only on success for types other than 4 and 9.
 */
package cn.fenritor.vip.ui.voice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;

import cn.fenritor.vip.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 语音查询对话框：用系统的语音识别(SpeechRecognizer)听一句话，把识别出的文字切成词交给VoiceRecognition，
 * 得到查询条件后回调调用方并关闭；识别不到或条件不全时在对话框中提示，可点“重新说”再说一次。
 * type：1机票 2火车票 4酒店关键字 8航班动态(两个城市) 9航班号（4和9只要原话，原话放在errMsg中回调）
 */
public class VoiceDialog {

	/**
	 * 上一次识别成功的条件；只说了部分日期时，VoiceRecognition用它补全年月日
	 */
	public static VoiceConditions voiceConditions = new VoiceConditions(0);

	private Context context;
	private int type;
	private VoiceResultListener voiceResultListener;
	private CustomDialog dialog;
	private SpeechRecognizer recognizer;

	/**
	 * Called only from onWords after a successful match; cancelling and errors never call it.
	 */
	public interface VoiceResultListener {
		void onSuccess(VoiceConditions conditions);
	}

	public VoiceDialog(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public void setVoiceResultListener(VoiceResultListener voiceResultListener) {
		this.voiceResultListener = voiceResultListener;
	}

	public void showVoiceDialog() {
		dialog = new CustomDialog(context);
		dialog.setTitle("语音查询");
		dialog.setLeftButton("重新说", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startListening();
			}
		});
		dialog.setRightButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Any dismissal, whether by Cancel or on success, destroys the recognizer and clears the
		// field, so the next startListening creates a fresh one.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (recognizer != null) {
					recognizer.destroy();
					recognizer = null;
				}
			}
		});
		dialog.setMessage(getHint());
		dialog.showDialog();
		startListening();
	}

	private String getHint() {
		switch (type) {
		case 1:
			return "请说话，例如：明天从北京到上海的机票";
		case 2:
			return "请说话，例如：后天北京到上海的火车票";
		case 4:
			return "请说出酒店名称、品牌或地点";
		case 8:
			return "请说话，例如：北京到上海";
		case 9:
			return "请说出航班号，例如：CA1501";
		default:
			return "请说话";
		}
	}

	private void startListening() {
		// Created on first use and kept between retries. On a retry, cancel() stops any running
		// session before the new startListening.
		if (recognizer == null) {
			recognizer = SpeechRecognizer.createSpeechRecognizer(context);
			recognizer.setRecognitionListener(recognitionListener);
		} else {
			recognizer.cancel();
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Recognition is fixed to zh-CN whatever the device locale, because the keywords used to
		// split the text below are Chinese.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
		// Only the top hypothesis is requested; onResults reads index 0.
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
		dialog.setMessage(getHint());
		recognizer.startListening(intent);
	}

	private RecognitionListener recognitionListener = new RecognitionListener() {

		@Override
		public void onResults(Bundle results) {
			// A null bundle, an empty list or a blank first text each show the retry hint instead
			// of calling onWords.
			ArrayList<String> texts = results == null ? null
					: results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			if (texts == null || texts.isEmpty() || StringUtils.isBlank(texts.get(0))) {
				showError("没有听清，请点“重新说”再说一次");
				return;
			}
			onWords(texts.get(0));
		}

		@Override
		public void onError(int error) {
			// No match and speech timeout ask the user to repeat, network errors and missing
			// record permission get their own hints, and any other code gets a generic message.
			switch (error) {
			case SpeechRecognizer.ERROR_NO_MATCH:
			case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
				showError("没有听清，请点“重新说”再说一次");
				break;
			case SpeechRecognizer.ERROR_NETWORK:
			case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
				showError("网络异常，请检查网络后重试");
				break;
			case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
				showError("没有录音权限，请在系统设置中允许录音");
				break;
			default:
				showError("语音识别暂不可用");
				break;
			}
		}

		@Override
		public void onReadyForSpeech(Bundle params) {
			dialog.setMessage("正在聆听…\n" + getHint());
		}

		@Override
		public void onEndOfSpeech() {
			dialog.setMessage("正在识别…");
		}

		@Override
		public void onBeginningOfSpeech() {
		}

		@Override
		public void onRmsChanged(float rmsdB) {
		}

		@Override
		public void onBufferReceived(byte[] buffer) {
		}

		@Override
		public void onPartialResults(Bundle partialResults) {
		}

		@Override
		public void onEvent(int eventType, Bundle params) {
		}
	};

	private void showError(String msg) {
		if (dialog != null) {
			dialog.setMessage(msg);
		}
	}

	/**
	 * Turns the heard sentence into conditions. Types 4 and 9 succeed when any text remains; the
	 * others succeed when VoiceRecognition leaves no error message.
	 */
	private void onWords(String text) {
		VoiceMessage msg = toVoiceMessage(text);
		// toVoiceMessage drops punctuation and spaces, so text made only of those gives no words
		// and is treated as unheard.
		if (msg.getWs().isEmpty()) {
			showError("没有听清，请点“重新说”再说一次");
			return;
		}
		VoiceConditions conditions = new VoiceRecognition().startRecognition(msg, type);
		boolean ok;
		// For types 4 and 9 success means a non-blank errMsg; for all other types it means a blank
		// one. The same field holds the result in the first case and the error in the second.
		if (type == 4 || type == 9) {
			ok = StringUtils.isNotBlank(conditions.getErrMsg());
		} else {
			ok = StringUtils.isBlank(conditions.getErrMsg());
		}
		if (!ok) {
			// The heard text is echoed in quotes above the message so the user sees what was
			// understood. For types 4 and 9 the message line is blank here.
			showError("“" + text + "”\n" + conditions.getErrMsg());
			return;
		}
		// Types 4 and 9 stay out of the shared voiceConditions, so a name or flight-number lookup
		// never replaces the last date and city conditions.
		if (type != 4 && type != 9) {
			voiceConditions = conditions;
		}
		// Dismissal comes before the callback, so the recognizer is already destroyed when
		// onSuccess runs.
		dialog.dismiss();
		if (voiceResultListener != null) {
			voiceResultListener.onSuccess(conditions);
		}
	}

	/**
	 * Chinese numeral characters, 两 included, that form a number word when a UNITS character
	 * follows them.
	 */
	private static final String NUMERALS = "零一二三四五六七八九十百千两";
	/**
	 * Characters that may follow 星期, 礼拜 or 周 to complete a week word, in both Chinese and digit
	 * form, e.g. 周日, 星期天 or 周3.
	 */
	private static final String WEEK_DAYS = "一二三四五六日天1234567";
	/** 紧跟在汉字数字后面、单独成词的量词 */
	private static final String UNITS = "年月号日元块晚天点个";
	/** 紧跟在阿拉伯数字后面、与数字合成一个词的量词 */
	private static final String DIGIT_UNITS = "年月号日元";
	/**
	 * matchKeyword takes the longest keyword that starts at the current position, so 飞机票 beats 飞机
	 * and 飞, and 火车票 beats 火车; the order of the list does not matter.
	 */
	private static final String[] KEYWORDS = { "飞机票", "火车票", "查一下", "今天", "今日", "明天", "明日", "后天",
			"后日", "周末", "周边", "机票", "飞机", "航班", "车票", "火车", "高铁", "动车", "酒店", "宾馆", "以上", "以下",
			"附近", "我要", "我想", "帮我", "给我", "查询", "预订", "从", "到", "去", "往", "飞", "至", "住", "的",
			"订", "买", "查" };

	/**
	 * Cuts a sentence into words the way VoiceRecognition reads them: place names stay whole,
	 * while the words around them (从, 到, 明天, 星期五, 机票, 以下, 住 ...) and numbers become words
	 * of their own, so a city's role can be read from the word before it. Digits keep a following
	 * 年/月/号/日/元 ("5月", "300元"); Chinese numerals and their unit are two words ("五", "月").
	 * For example "明天从北京到上海的机票" gives 明天|从|北京|到|上海|的|机票 and "下周五北京飞上海" gives
	 * 下|周五|北京|飞|上海. Spaces and punctuation only separate words.
	 */
	static VoiceMessage toVoiceMessage(String text) {
		List<String> words = new ArrayList<String>();
		StringBuilder chunk = new StringBuilder();
		int n = text.length();
		int i = 0;
		while (i < n) {
			char ch = text.charAt(i);
			// Characters that are neither letters nor digits end the current chunk and are
			// dropped.
			if (!Character.isLetterOrDigit(ch)) {
				flush(words, chunk);
				i++;
				continue;
			}
			String rest = text.substring(i);
			// 下 / 这 / 个 in front of a week word: 下周五, 下下周五, 这个星期三
			if ((ch == '下' || ch == '这' || ch == '个') && startsWithWeek(text.substring(i + 1))) {
				flush(words, chunk);
				words.add(String.valueOf(ch));
				i++;
				continue;
			}
			if (rest.startsWith("星期") || rest.startsWith("礼拜")) {
				// The word is three characters when a WEEK_DAYS character follows, otherwise just
				// 星期 or 礼拜. For example, 礼拜天 is one word of three characters.
				int len = rest.length() > 2 && WEEK_DAYS.indexOf(rest.charAt(2)) >= 0 ? 3 : 2;
				flush(words, chunk);
				words.add(rest.substring(0, len));
				i += len;
				continue;
			}
			// 周 needs a day character after it. 周末 and 周边 are caught by KEYWORDS instead, since 末
			// and 边 are not in WEEK_DAYS.
			if (ch == '周' && rest.length() > 1 && WEEK_DAYS.indexOf(rest.charAt(1)) >= 0) {
				flush(words, chunk);
				words.add(rest.substring(0, 2));
				i += 2;
				continue;
			}
			// Keywords are matched at every position, including the middle of a chunk, so a place
			// name that contains 去, 住 or 至 is cut at that character.
			String keyword = matchKeyword(rest);
			if (keyword != null) {
				flush(words, chunk);
				words.add(keyword);
				i += keyword.length();
				continue;
			}
			// Only ASCII digits count here; full-width digits pass isLetterOrDigit and join the
			// chunk as text. 300元 stays one word, while 5点出发 gives 5|点出发, because 点 is not in
			// DIGIT_UNITS.
			if (ch >= '0' && ch <= '9') {
				int j = i;
				while (j < n && text.charAt(j) >= '0' && text.charAt(j) <= '9') {
					j++;
				}
				flush(words, chunk);
				if (j < n && DIGIT_UNITS.indexOf(text.charAt(j)) >= 0) {
					words.add(text.substring(i, j + 1));
					i = j + 1;
				} else {
					words.add(text.substring(i, j));
					i = j;
				}
				continue;
			}
			if (NUMERALS.indexOf(ch) >= 0) {
				int j = i;
				while (j < n && NUMERALS.indexOf(text.charAt(j)) >= 0) {
					j++;
				}
				// Numerals count as a number only before a unit; otherwise they belong to a
				// name such as 三亚 or 九江.
				if (j < n && UNITS.indexOf(text.charAt(j)) >= 0) {
					flush(words, chunk);
					words.add(text.substring(i, j));
					words.add(String.valueOf(text.charAt(j)));
					i = j + 1;
				} else {
					chunk.append(text, i, j);
					i = j;
				}
				continue;
			}
			chunk.append(ch);
			i++;
		}
		flush(words, chunk);

		// Each word becomes its own Ws segment holding one World. An input with no words yields an
		// empty ws list, which onWords treats as unheard.
		VoiceMessage msg = new VoiceMessage();
		List<VoiceMessage.Ws> ws = new ArrayList<VoiceMessage.Ws>();
		for (String word : words) {
			VoiceMessage.World world = new VoiceMessage.World();
			world.setW(word);
			List<VoiceMessage.World> cw = new ArrayList<VoiceMessage.World>();
			cw.add(world);
			VoiceMessage.Ws segment = new VoiceMessage.Ws();
			segment.setCw(cw);
			ws.add(segment);
		}
		msg.setWs(ws);
		return msg;
	}

	/**
	 * 周末 counts as a week word because only 周边 is excluded, so 下周末 gives 下|周末.
	 */
	private static boolean startsWithWeek(String s) {
		return s.startsWith("下") || s.startsWith("个") || s.startsWith("星期") || s.startsWith("礼拜")
				|| (s.startsWith("周") && !s.startsWith("周边"));
	}

	private static String matchKeyword(String s) {
		String found = null;
		for (String keyword : KEYWORDS) {
			if (s.startsWith(keyword) && (found == null || keyword.length() > found.length())) {
				found = keyword;
			}
		}
		return found;
	}

	/**
	 * Adds the chunk only when it is non-empty, so repeated separators never produce empty words,
	 * and then resets the chunk for reuse.
	 */
	private static void flush(List<String> words, StringBuilder chunk) {
		if (chunk.length() > 0) {
			words.add(chunk.toString());
			chunk.setLength(0);
		}
	}
}
