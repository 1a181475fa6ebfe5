/*
 * Turns a speech-recognition result into search conditions for flight, train or hotel queries.
 * startRecognition clears the shared VoiceConditions and then sends every candidate word of every
 * segment through keyword finders for date, city, module, hotel price, hotel filters and night
 * count. Some of these finders read the first candidate of a neighbouring segment through the
 * stored message. It then rejects incomplete or mismatched input, resolves weekday phrases, and
 * fills unspoken date parts from VoiceDialog.voiceConditions or from today. A module-specific date
 * check finally stores either a formatted date or an error message.
 */
package cn.fenritor.vip.ui.voice;

import android.text.format.Time;
import android.util.Log;

import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.core.dao.TrainCityDao;
import cn.fenritor.vip.flight.bean.CityContent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Each instance keeps one VoiceConditions object that every startRecognition call clears and
 * refills. A returned object is therefore overwritten by the next call on the same instance.
 */
public class VoiceRecognition {
	/**
	 * Set by startRecognition before any finder runs. voiceFindCity and the finders that read
	 * neighbouring segments by index depend on it.
	 */
	VoiceMessage msg;// 语音识别结果
	/**
	 * Module code that findCity switches on: 1 flight, 2 train, 3 hotel. startRecognition maps
	 * other codes onto these.
	 */
	int type;// 当前模块的类型
	/**
	 * Created during field initialisation, while type is still 0. startRecognition sets the real
	 * type on it after clear().
	 */
	VoiceConditions sConditions = new VoiceConditions(type);// 记录参数的对象
	Time time;

	public VoiceRecognition() {
		// This snapshot, taken in GMT+8, is the only source of "today" in the class. A long-lived
		// instance keeps the date on which it was created.
		time = new Time("GMT+8");
		time.setToNow();
	}

	public VoiceConditions startRecognition(VoiceMessage msg1, int type1) {
		sConditions.clear();
		type = type1;
		sConditions.setType(type);
		msg = msg1;
		// Codes 4 and 9 skip all parsing and return the spoken text, stripped of punctuation, in
		// errMsg.
		if (type == 4 || type == 9) {
			sConditions.setErrMsg(getMessage(msg));
			return sConditions;
		} else if (type >= 5) {
			boolean twoCity = false;
			if (type == 7) {
				type = 3;
			} else if (type == 5) {
				type = 1;
			} else if (type == 6) {
				type = 2;
			} else if (type == 8) {
				type = 1;
				twoCity = true;
			}
			this.type = type;
			voiceFindCity(twoCity);
			return sConditions;
		}else {
			// findType may change the type stored in sConditions, but not the field that findCity
			// switches on. The mismatch check further down catches that case.
			for (int i = 0; i < msg.getWs().size(); i++) {
				for (VoiceMessage.World w : msg.getWs().get(i).getCw()) {
					findDate(w.getW(), i);
					findCity(w.getW(), i);
					findType(w.getW());
					findHotelPrice(w.getW(), i);
					findHotelConditions(w.getW());
					findNightNum(w.getW(), i);
				}
			}
		}

		// When sConditions.isSpeekNothing(type) is false, the result carries a generic "didn't
		// understand" message and no date is worked out.
		if (!sConditions.isSpeekNothing(type)) {
			sConditions.setErrMsg("我不明白你说的!");
			return sConditions;
		}
		// Flight and train searches reject a lone departure or arrival code. Hotel lookups set
		// only one real city, so they skip this check.
		if (!(type == 3)) {
			if (StringUtils.isNotBlank(sConditions.getFromCityCode())
					&& StringUtils.isBlank(sConditions.getToCityCode())) {
				sConditions.setErrMsg("缺少城市或者输入的城市不存在");
				return sConditions;
			}
			if (StringUtils.isBlank(sConditions.getFromCityCode())
					&& StringUtils.isNotBlank(sConditions.getToCityCode())) {
				sConditions.setErrMsg("缺少城市或者输入的城市不存在");
				return sConditions;
			}
		}
		// A different module word (for example 酒店 on the flight screen) leaves a mismatched type
		// and yields a "follow the prompt" message.
		if (sConditions.getType() != type) {
			sConditions.setErrMsg("请根据提示语说");
			return sConditions;
		}
		// These flags record which date parts were actually spoken, before any defaults are filled
		// in.
		boolean isYear = false;
		boolean isMonth = false;
		boolean isDay = false;
		if (!sConditions.getYear().equals("")) {
			isYear = true;
			Log.e("year", "year");
		}
		if (!sConditions.getMonth().equals("")) {
			isMonth = true;
			Log.e("month", "month");
		}
		if (!sConditions.getDay().equals("")) {
			isDay = true;
			Log.e("day", "day");
		}

		// 星期几
		if (sConditions.getWeekDay().equals("null")) {
			// "null" comes from findWeekNumber when the word after the weekday marker is empty.
			// Using today's weekday makes the offset a whole number of weeks: with next 1 it is +7
			// days, with next 0 it is today.
			int xq = time.weekDay;
			int day = 0;
			if (sConditions.getNext() > 0) {
				// Time.weekDay counts from 0 for Sunday. With today the 10th, a Wednesday (3), and
				// "下星期五" (xq 5, next 1), this gives 10 + 7 - 3 + 5 = 19.
				day = time.monthDay + 7 * sConditions.getNext() - time.weekDay + xq;
			} else {
				day = time.monthDay + xq - time.weekDay;
			}
			setDaysFromToday(day - time.monthDay);
			// The early return skips the fill-in below; setDaysFromToday has already written all
			// three date parts.
			checkDate(sConditions.getType());
			return sConditions;
		} else if (!sConditions.getWeekDay().equals("")
				&& !sConditions.getWeekDay().equals("0")) {
			// Sunday arrives as 7, and Time.weekDay counts Sunday as 0. Example: today is
			// Wednesday (3). "周日" gives 7 - 3 = +4 days. "周一" with next 0 gives 1 - 3 = -2, a day
			// earlier this week, which checkDate then receives.
			int xq = Integer.parseInt(sConditions.getWeekDay());
			Log.e("xq", xq + " ");
			int day = 0;
			if (sConditions.getNext() > 0) {
				day = time.monthDay + 7 * sConditions.getNext() - time.weekDay
						+ xq;
			} else {
				day = time.monthDay + xq - time.weekDay;
			}
			setDaysFromToday(day - time.monthDay);
			checkDate(sConditions.getType());
			return sConditions;
		}

		// Each of the following blocks handles one mix of spoken parts. It fills the missing parts
		// from VoiceDialog.voiceConditions when that object has them, and otherwise from today.
		if (isDay && !isMonth && !isYear) {
			if (VoiceDialog.voiceConditions.getYear().equals("")) {
				sConditions.setYear(time.year + "");
			} else {
				sConditions.setYear(VoiceDialog.voiceConditions.getYear());
			}

			if (VoiceDialog.voiceConditions.getYear().equals("")) {
				// Time.month counts from 0, so 1 is added to get the spoken month number.
				sConditions.setMonth(time.month + 1 + "");
			} else {
				sConditions.setMonth(VoiceDialog.voiceConditions.getMonth());
			}
		}
		if (isMonth && !isDay && !isYear) {
			if (VoiceDialog.voiceConditions.getYear().equals("")) {
				sConditions.setYear(time.year + "");
			} else {
				sConditions.setYear(VoiceDialog.voiceConditions.getYear());
			}

			if (VoiceDialog.voiceConditions.getDay().equals("")) {
				sConditions.setDay(time.monthDay + "");
			} else {
				sConditions.setDay(VoiceDialog.voiceConditions.getDay());
			}
		}
		if (isYear && !isDay && !isMonth) {
			if (VoiceDialog.voiceConditions.getYear().equals("")) {
				sConditions.setMonth(time.month + 1 + "");
			} else {
				sConditions.setMonth(VoiceDialog.voiceConditions.getMonth());
			}
			if (VoiceDialog.voiceConditions.getDay().equals("")) {
				sConditions.setDay(time.monthDay + "");
			} else {
				sConditions.setDay(VoiceDialog.voiceConditions.getDay());
			}
		}
		if (isDay && isMonth && !isYear) {
			if (VoiceDialog.voiceConditions.getYear().equals("")) {
				sConditions.setYear(time.year + "");
			} else {
				sConditions.setYear(VoiceDialog.voiceConditions.getYear());
			}
		}
		if (isDay && isYear && !isMonth) {
			if (VoiceDialog.voiceConditions.getYear().equals("")) {
				sConditions.setMonth(time.month + 1 + "");
			} else {
				sConditions.setMonth(VoiceDialog.voiceConditions.getMonth());
			}
		}
		if (isMonth && isYear && !isDay) {
			if (VoiceDialog.voiceConditions.getDay().equals("")) {
				sConditions.setDay(time.monthDay + "");
			} else {
				sConditions.setDay(VoiceDialog.voiceConditions.getDay());
			}
		}
		// With no date spoken, the date defaults to tomorrow. The helper's string is split on '-'
		// into year, month and day, so it must keep that order.
		if (!isMonth && !isYear && !isDay) {
			String[] temp = DateUtils.getNextDay(
					DateUtils.getStringDateShort(), "1").split("-");
			sConditions.setYear(temp[0]);
			sConditions.setMonth(temp[1]);
			sConditions.setDay(temp[2]);
		}
		// The check uses the type stored in sConditions, which passed the mismatch check above.
		checkDate(sConditions.getType());
		return sConditions;
	}

	/**
	 * Runs findCity on every candidate. It reports an error when the departure code is missing, or
	 * when either code is missing if two cities are required. Existing codes are never cleared
	 * here.
	 */
	public void voiceFindCity(boolean isTwoCity) {
		for (int i = 0; i < msg.getWs().size(); i++) {
			for (VoiceMessage.World w : msg.getWs().get(i).getCw()) {
				findCity(w.getW(), i);
			}
		}
		if(isTwoCity) {
			if (StringUtils.isBlank(sConditions.getFromCityCode())
					|| StringUtils.isBlank(sConditions.getToCityCode())) {
				sConditions.setErrMsg("缺少城市或者输入的城市不存在");
			} 
		}else {
			if (StringUtils.isBlank(sConditions.getFromCityCode())) {
				sConditions.setErrMsg("未识别到城市或者城市不存在");
			} 
		}
	}

	/**
	 * 获取用户说的话
	 */
	public String getMessage(VoiceMessage msg) {
		// Every candidate of every segment is joined, not just the first one per segment.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < msg.getWs().size(); i++) {
			for (VoiceMessage.World w : msg.getWs().get(i).getCw()) {
				sb.append(w.getW());
			}
		}
		// Removes ASCII and full-width punctuation, so only words, digits and spaces remain.
		return sb.toString().replaceAll(
				"[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#¥%……;*（）——+|{}【】‘；：”“’。，、？|-]", "");
	}

	/**
	 * Sets the day that lies the given number of days after today, carried into the next month or
	 * year.
	 */
	private void setDaysFromToday(int days) {
		// Works on a copy, so the shared snapshot stays unchanged. normalize rolls overflow
		// forward: 31 January plus 1 becomes month 1, day 1, which is stored as "2" and "1".
		Time day = new Time(time);
		day.monthDay += days;
		day.normalize(true);
		sConditions.setYear(day.year + "");
		sConditions.setMonth(day.month + 1 + "");
		sConditions.setDay(day.monthDay + "");
	}

	/**
	 * 搜索日期关键字
	 */
	public void findDate(String w, int index) {
		// Only the first matching keyword group in this chain applies to a word.
		if (w.contains("今天") || w.contains("今日")) {
			sConditions.setYear(time.year + "");
			sConditions.setMonth(time.month + 1 + "");
			sConditions.setDay(time.monthDay + "");
		} else if (w.contains("明天") || w.contains("明日")) {
			setDaysFromToday(1);
		} else if (w.contains("后天") || w.contains("后日")) {
			setDaysFromToday(2);
		} else if ((w.contains("星期") || w.contains("礼拜") || w.contains("周")) && !w.contains("周末")) {
			sConditions.setWeekDay(findWeekDay(w, index));
		} else if (w.contains("下")) {
			// Capping before the increment keeps next at most 3, however many 下 words are spoken.
			int count = sConditions.getNext();
			if (count >= 2) {
				count = 2;
			}
			sConditions.setNext(++count);
		} else if (w.contains("这")) {
			sConditions.setNext(0);
		} else if (w.contains("周末")) {// 本周或者下周的星期天
			sConditions.setWeekDay("7");
		}

		// These checks run even after a relative day was set, so an explicit 年, 月, 号 or 日 (other
		// than in 明日 or 后日) in the same word overwrites parts of it.
		if (w.contains("年")) {
			findYearOrDayOrMonth(w, 1, index);
		}
		if (w.contains("月")) {
			findYearOrDayOrMonth(w, 2, index);
		}
		if (w.contains("号")) {
			findYearOrDayOrMonth(w, 3, index);
		}
		if (w.contains("日") && !w.contains("明日") && !w.contains("后日")) {
			findYearOrDayOrMonth(w, 4, index);
		}
	}

	/**
	 * 搜索城市
	 */
	public void findCity(String w, int index) {
		// Single-character words are skipped, because a one-character prefix query would match
		// many names.
		if (StringUtils.isBlank(w) || w.length() <= 1) {
			return;
		}
		// Once both codes are filled, later words cannot replace either city.
		if (StringUtils.isNotBlank(sConditions.getFromCityCode())
				&& StringUtils.isNotBlank(sConditions.getToCityCode())) {
			return;
		}
		switch (type) {
		case 1:// 机票
			// Single quotes are doubled so the word stays inside the SQL string literal. The LIKE
			// query matches names that start with the word.
			List<CityContent> result = FlightCityDao
					.queryCityBySql(
							"select * from flight_city where cityName like '"
									+ w.replace("'", "''") + "%'", null);
			if (result.size() > 0) {
				CityContent model = result.get(0);
				// The first row is accepted only if the word contains its whole name, so a word
				// shorter than the stored name is ignored.
				if (w.contains(model.getCityName())) {
					String temp = "";
					// The role of the city comes from the first candidate of the previous segment.
					// 从 marks departure, and 到, 去 or 往 mark arrival. Otherwise the first free
					// slot, departure first, is filled.
					if (index - 1 >= 0) {
						temp = msg.getWs().get(index - 1).getCw().get(0)
								.getW();
					}
					if (StringUtils.isBlank(temp)) {
						if (StringUtils.isBlank(sConditions.getFromCityCode())) {
							sConditions.setFromCity(model.getCityName());
							sConditions.setFromCityCode(model.getCityCode());

						} else {
							sConditions.setToCity(model.getCityName());
							sConditions.setToCityCode(model.getCityCode());

						}
					} else if (temp.contains("从")) {
						sConditions.setFromCity(model.getCityName());
						sConditions.setFromCityCode(model.getCityCode());
					} else if (temp.contains("到") || temp.contains("去")
							|| temp.contains("往")) {
						sConditions.setToCity(model.getCityName());
						sConditions.setToCityCode(model.getCityCode());
					} else if (StringUtils.isBlank(sConditions
							.getFromCityCode())) {
						sConditions.setFromCity(model.getCityName());
						sConditions.setFromCityCode(model.getCityCode());

					} else {
						sConditions.setToCity(model.getCityName());
						sConditions.setToCityCode(model.getCityCode());

					}
				}
			}
			break;
		case 2:// 火车
			String cityName = "";
			String cityCode = "";
			List<CityContent> list2 = TrainCityDao.queryCityBySql(
					"select * from train_zd where zdmc like '" + w.replace("'", "''") + "%'",
					null);
			if (list2.size() > 0) {
				// An exact name match is preferred; the last exact match in the list wins. Without
				// one, the first row is used.
				for (int i = 0; i < list2.size(); i++) {
					if (list2.get(i).getCityName().equals(w)) {
						cityName = list2.get(i).getCityName();
						cityCode = list2.get(i).getCityCode();
					}
				}
				if (StringUtils.isBlank(cityCode)) {
					cityName = list2.get(0).getCityName();
					cityCode = list2.get(0).getCityCode();
				}
				if (w.contains(cityName)) {
					String temp = "";
					if (index - 1 >= 0) {
						temp = msg.getWs().get(index - 1).getCw().get(0)
								.getW();
					}
					if (StringUtils.isBlank(temp)) {
						if (StringUtils.isBlank(sConditions.getFromCityCode())) {
							sConditions.setFromCity(cityName);
							sConditions.setFromCityCode(cityCode);
						} else {
							sConditions.setToCity(cityName);
							sConditions.setToCityCode(cityCode);
						}
					} else if (temp.contains("从")) {
						sConditions.setFromCity(cityName);
						sConditions.setFromCityCode(cityCode);
					} else if (temp.contains("到") || temp.contains("去")
							|| temp.contains("往")) {
						sConditions.setToCity(cityName);
						sConditions.setToCityCode(cityCode);
					} else if (StringUtils.isBlank(sConditions
							.getFromCityCode())) {
						sConditions.setFromCity(cityName);
						sConditions.setFromCityCode(cityCode);
					} else {
						sConditions.setToCity(cityName);
						sConditions.setToCityCode(cityCode);
					}
				}
			}
			break;
		case 3:// 酒店
			// Hotel cities are looked up in the station table. "---" fills the arrival code so
			// that both codes are non-blank and the first city found is kept.
			List<CityContent> list3 = TrainCityDao.queryCityBySql(
					"select * from train_zd where zdmc like '" + w.replace("'", "''") + "%'",
					null);
			if (list3.size() > 0) {
				CityContent mode1 = list3.get(0);
				String cityName1 = mode1.getCityName();
				String cityCode1 = mode1.getCityCode();
				if (w.contains(cityName1)) {
					sConditions.setFromCity(cityName1);
					sConditions.setFromCityCode(cityCode1);
					sConditions.setToCityCode("---");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 机票--火车--酒店搜索
	 */
	public void findType(String w) {
		// The order decides ties: a word naming both flight and train keywords becomes a flight.
		if (w.contains("机票") || w.contains("航班") || w.contains("飞机")) {
			sConditions.setType(1);
		} else if (w.contains("酒店")) {
			sConditions.setType(3);
		} else if (w.contains("火车票") || w.contains("车票") || w.contains("火车")) {
			sConditions.setType(2);
		}
	}

	public void findHotelPrice(String w, int index) {
		// Only the first price found is kept.
		if (sConditions.getHotelPriceScope().equals("")) {
			String price = "";
			if (w.contains("元")) {
				// For 元, only the ASCII digits right before the first 元 are used.
				price = findNum(w, w.indexOf("元"));
			} else if (w.contains("块")) {
				// For 块, the whole first candidate of the previous segment is taken as the amount.
				if (index - 1 >= 0) {
					price = msg.getWs().get(index - 1).getCw().get(0).getW();
				}
			}
			if (VoiceToolUtils.isNumber(price)) {
				sConditions.setHotelPriceScope(price);
			} else {
				Log.e("findNumber(price)", findNumber(price, Integer.MAX_VALUE) + " " );
				// Chinese numerals are converted without a cap. A word with no numerals becomes
				// "0".
				if (VoiceToolUtils.isNumber(findNumber(price, Integer.MAX_VALUE))) {
					sConditions.setHotelPriceScope(findNumber(price, Integer.MAX_VALUE));
				}
			}
		}
	}

	public void findHotelConditions(String w) {
		// 附近 or 周边 always resets the filter to 201, dropping an earlier 101 or 102.
		if (w.contains("附近") || w.contains("周边")) {
			sConditions.setHotelConditions(201);
		} else if (w.contains("以上")) {
			int c = sConditions.getHotelConditions();
			if (c == 0) {
				sConditions.setHotelConditions(101);
			} else if (c == 201) {
				// This is a bitwise OR, not addition: 201 | 101 is 237, and 201 | 102 is 239.
				// Values other than 0 or 201 are left unchanged.
				c = c | 101;
				sConditions.setHotelConditions(c);
			}
		} else if (w.contains("以下")) {
			int c = sConditions.getHotelConditions();
			if (c == 0) {
				sConditions.setHotelConditions(102);
			} else if (c == 201) {
				c = c | 102;
				sConditions.setHotelConditions(c);
			}
		}
	}

	public void findNightNum(String w, int index) {
		String s = "";
		// The night count is read from the first candidate of the next segment, or is empty at the
		// last segment.
		if (w.contains("住")) {
			if (index + 1 >= msg.getWs().size()) {
				s = "";
			} else {
				s = msg.getWs().get(index + 1).getCw().get(0).getW();
			}
			// The cap of 15 applies only to Chinese numerals. A digit string such as "20" passes
			// unchanged, which is why checkHotelDate tests for more than 15.
			sConditions.setNightNum(findNumber(s, 15));
		}

	}

	/**
	 * 年月日提取
	 */
	public void findYearOrDayOrMonth(String w, int type, int index) {
		// A longer word carries its own digits before the marker. A bare marker character instead
		// takes its number from the previous segment, stepping back one more segment if that one
		// contains a comma.
		if (w.length() > 1) {
			if (type == 1) {
				String s = findNum(w, w.indexOf('年'));
				sConditions.setYear(s);
			} else if (type == 2) {
				String s = findNum(w, w.indexOf('月'));
				sConditions.setMonth(s);
			} else if (type == 3) {
				String s = findNum(w, w.indexOf('号'));
				sConditions.setDay(s);
			} else if (type == 4) {
				String s = findNum(w, w.indexOf('日'));
				sConditions.setDay(s);
			}
		} else {
			String w1 = "";
			if (type == 1) {
				if (index - 1 >= 0) {
					w1 = msg.getWs().get(index - 1).getCw().get(0).getW();
				}
				if (w1.contains(",")) {
					if (index - 2 >= 0) {
						w1 = msg.getWs().get(index - 2).getCw().get(0).getW();
					} else {
						// With nothing before the comma, the part is set to an empty string.
						w1 = "";
					}
				}
				sConditions.setYear(findNumber(w1, Integer.MAX_VALUE));
			} else if (type == 2) {
				if (index - 1 >= 0) {
					w1 = msg.getWs().get(index - 1).getCw().get(0).getW();
				}
				if (w1.contains(",")) {
					if (index - 2 >= 0) {
						w1 = msg.getWs().get(index - 2).getCw().get(0).getW();
					} else {
						w1 = "";
					}
				}
				sConditions
						.setMonth(findNumber(w1, Integer.MAX_VALUE));
			} else if (type == 3 || type == 4) {
				if (index - 1 >= 0) {
					w1 = msg.getWs().get(index - 1).getCw().get(0).getW();
				}
				if (w1.contains(",")) {
					if (index - 2 >= 0) {
						w1 = msg.getWs().get(index - 2).getCw().get(0).getW();
					} else {
						w1 = "";
					}
				}
				sConditions.setDay(findNumber(w1, Integer.MAX_VALUE));
			}
		}
	}

	/**
	 * 获取数字 年月日
	 */
	public String findNum(String w, int d) {
		String s = "";
		// Any word containing 明年 yields next year's number, whatever marker position d points at.
		if (w.contains("明年")) {
			s = (time.year + 1) + "";
		} else {
			int start = 0;
			// Scans left from just before the marker while ASCII digits continue. For "3月5号" with
			// d at 号, it stops at 月 and returns "5". A non-digit right before d returns "".
			for (int i = d - 1; i >= 0; i--) {
				char ch = w.charAt(i);

				if (ch < '0' || ch > '9') {
					start = i + 1;
					break;
				}
			}

			s = w.substring(start, d);
		}
		return s;
	}

	/**
	 * 星期几 此处返回的星期不区分本周和下周
	 */
	public String findWeekDay(String w, int index) {
		// Markers are tried in the order 星期, 礼拜, 周. The weekday is read from the text after the
		// marker, or from the next segment's first candidate when nothing follows it.
		int d = w.indexOf("星期");
		int d1 = w.indexOf("礼拜");
		int d2 = w.indexOf("周");
		String newW = "";
		// 下周 raises next in the same capped way as a standalone 下 in findDate.
		if (w.contains("下周")) {
			int count = sConditions.getNext();
			if (count >= 2) {
				count = 2;
			}
			sConditions.setNext(++count);
		}
		String s = "";
		if (d != -1) {
			if (w.substring(d + 2).equals("")) {
				if (index + 1 < msg.getWs().size()) {
					newW = msg.getWs().get(index + 1).getCw().get(0).getW();
				} else {
					// At the last segment, "0" makes findWeekNumber return "0", which
					// startRecognition treats as no weekday.
					newW = "0";
				}
				s = findWeekNumber(newW);
			} else {
				s = findWeekNumber(w.substring(d + 2));
			}
		} else if (d1 != -1) {
			if (w.substring(d1 + 2).equals("")) {
				if (index + 1 < msg.getWs().size()) {
					newW = msg.getWs().get(index + 1).getCw().get(0).getW();
				} else {
					newW = "0";
				}
				s = findWeekNumber(newW);
			} else {
				s = findWeekNumber(w.substring(d1 + 2));
			}
		} else if (d2 != -1) {
			if (w.substring(d2 + 1).equals("")) {
				if (index + 1 < msg.getWs().size()) {
					newW = msg.getWs().get(index + 1).getCw().get(0).getW();
				} else {
					newW = "0";
				}
				s = findWeekNumber(newW);
			} else {
				s = findWeekNumber(w.substring(d2 + 1));
			}
		}
		return s;
	}

	/**
	 * 整数转换
	 */
	public String findNumber(String str, int max) {
		// Empty input stays empty, and digit strings are returned without applying max.
		if (str.equals("")) {
			return str;
		}
		if (VoiceToolUtils.isNumber(str)) {
			return str;
		}

		int temp = 0;
		char ch;
		int lastNum = -1;
		List<Integer> list = new ArrayList<Integer>();
		Character[] n = { '一', '二', '三', '四', '五', '六', '七', '八', '九', '十', '百',
				'千', '两' };

		for (int i = 0; i < str.length(); i++) {
			ch = str.charAt(i);

			for (int j = 0; j < n.length; j++) {
				if (ch == n[j]) {
					// Each numeral has already added its own value, so a multiplier adds value ×
					// (unit − 1). For "二十三", the parts are 2 + 18 + 3, which gives 23. A unit with
					// no numeral before it adds the unit itself: "十五" gives 10 + 5.
					if (ch == '十') {
						if (lastNum == -1) {
							list.add(10);
						} else {
							list.add(lastNum * 10 - lastNum);
						}
					} else if (ch == '百') {
						if (lastNum == -1) {
							list.add(100);
						} else {
							list.add(lastNum * 100 - lastNum);
						}
					} else if (ch == '千') {
						if (lastNum == -1) {
							list.add(1000);
						} else {
							list.add(lastNum * 1000 - lastNum);
						}
					} else if (ch == '两') {
						list.add(lastNum = 2);
					} else {
						list.add(lastNum = j + 1);
					}
				}
			}
		}

		// Characters that are not numerals are ignored, so a string without any numerals sums to
		// "0".
		for (int i = 0; i < list.size(); i++) {
			temp += list.get(i);
		}
		if (temp >= max) {
			temp = max;
		}
		return temp + "";
	}

	/**
	 * 星期几
	 */
	public String findWeekNumber(String str) {
		String s = "";
		// An empty string gives "null", which startRecognition reads as "same weekday as today".
		if (str.equals("")) {
			s = "null";
		} else {
			char ch = str.charAt(0);
			if (ch == '天' || ch == '日') {
				s = "7";
			} else {
				Character[] n = { '一', '二', '三', '四', '五', '六' };
				for (int j = 0; j < n.length; j++) {
					if (ch == n[j]) {
						// allNum0 is the character code of '0', so 一..六 become the characters
						// '1'..'6'. Any other first character gives '0'.
						ch = (char) (j + 1 + allNum0);
						break;
					}
					if (j == n.length - 1) {
						ch = '0';
					}
				}
				s = ch + "";
			}
		}
		return s;
	}

	static final int allNum0 = 48;

	/**
	 * 检查日期合法性
	 * 
	 * @param type
	 *            判断是机票 火车 还是酒店的
	 */
	public void checkDate(int type) {
		switch (type) {
		case 1:
			checkFlightDate();
			break;
		case 2:
			checkTrainDate();
			break;
		case 3:
			checkHotelDate();
			break;
		default:
			break;
		}

	}

	/**
	 * 检查酒店入住时间
	 */
	public void checkHotelDate() {
		// The train date check with no upper day limit is used for hotels. The 15-night limit is
		// checked separately below.
		int code = VoiceToolUtils.checkTrainDate(sConditions.getYear(),
				sConditions.getMonth(), sConditions.getDay(),
				Integer.MAX_VALUE);
		switch (code) {
		case 0:
			sConditions.setDate(sConditions.getYear()
					+ "-"
					+ VoiceToolUtils.formatTimeForClearZero(sConditions
							.getMonth())
					+ "-"
					+ VoiceToolUtils.formatTimeForClearZero(sConditions
							.getDay()));
			// Digit strings skip findNumber's cap, so a night count above 15 can only be caught
			// here.
			if (VoiceToolUtils.isNumber(sConditions.getNightNum())
					&& Integer.parseInt(sConditions.getNightNum()) > 15) {
				sConditions.setErrMsg("您预订的时间超过了15天");
			}

			break;
		case 1:
			// Code 1 with no day spoken falls back to today's year and month with monthDay + 1,
			// unless no city was recognised either.
			if (sConditions.getDay().equals("")) {
				if (sConditions.getFromCity().equals("")
						&& sConditions.getToCity().equals("")) {
					sConditions.setErrMsg("我不太明白你说的!");
				} else {
					sConditions.setDate(time.year
							+ "-"
							+ VoiceToolUtils.formatTimeForClearZero(""
									+ (time.month + 1))
							+ "-"
							+ VoiceToolUtils.formatTimeForClearZero(""
									+ (time.monthDay + 1)));
				}
			}
			break;
		case 2:
			sConditions.setErrMsg("日期不存在,请重新说出有效日期");
			break;
		case 3:
			sConditions.setErrMsg("日期超出范围,请说出15天以内的有效日期");
			break;
		case 4:
			sConditions.setErrMsg("出发日期已过期,请重新说出有效日期");
			break;
		default:
			break;
		}

	}

	/**
	 * 检查机票日期
	 */
	public void checkFlightDate() {
		// Identical departure and arrival codes end the check before the date is looked at.
		if (StringUtils.isNotBlank(sConditions.getFromCityCode())
				&& StringUtils.isNotBlank(sConditions.getToCityCode())
				&& sConditions.getFromCityCode().equals(
						sConditions.getToCityCode())) {
			sConditions.setErrMsg("出发城市和到达城市不能相同");
			return;
		}
		// Codes 2 to 4 only pick the error text shown. Code 0 stores the date as year-month-day.
		int code = VoiceToolUtils.checkFlightDate(sConditions.getYear(),
				sConditions.getMonth(), sConditions.getDay());
		switch (code) {
		case 0:
			sConditions.setDate(sConditions.getYear()
					+ "-"
					+ VoiceToolUtils.formatTimeForClearZero(sConditions
							.getMonth())
					+ "-"
					+ VoiceToolUtils.formatTimeForClearZero(sConditions
							.getDay()));
			break;
		case 1:
			// Code 1 is handled as in checkHotelDate: with no day spoken, the fallback date is
			// used, or an error is set if no city was recognised.
			if (sConditions.getDay().equals("")) {
				if (sConditions.getFromCity().equals("")
						&& sConditions.getToCity().equals("")) {
					sConditions.setErrMsg("我不太明白你说的!");
				} else {
					sConditions.setDate(time.year
							+ "-"
							+ VoiceToolUtils.formatTimeForClearZero(""
									+ (time.month + 1))
							+ "-"
							+ VoiceToolUtils.formatTimeForClearZero(""
									+ (time.monthDay + 1)));
				}
			}
			break;
		case 2:
			sConditions.setErrMsg("出发日期不存在,请说6个月以内的有效日期");
			break;
		case 3:
			sConditions.setErrMsg("出发日期超出范围,请说6个月以内的有效日期");
			break;
		case 4:
			sConditions.setErrMsg("出发日期已过期,请说6个月以内的有效日期");
			break;
		default:
			break;
		}
	}

	/**
	 * 检查火车日期
	 */
	public void checkTrainDate() {
		if (StringUtils.isNotBlank(sConditions.getFromCityCode())
				&& StringUtils.isNotBlank(sConditions.getToCityCode())
				&& sConditions.getFromCityCode().equals(
						sConditions.getToCityCode())) {
			sConditions.setErrMsg("出发站点和到达站点不能相同");
			return;
		}
		// The day limit defaults to 20. A numeric stored setting overrides it with that value plus
		// one, for example "29" gives 30, and the error text shows the same number.
		String trainCountDate = SharedPreferencesUtils.get("TrainCountDate");
		int maxTrainCountDate = 20;
		if (VoiceToolUtils.isNumber(trainCountDate)) {
			maxTrainCountDate = Integer.parseInt(trainCountDate) + 1;
		}
		int code = VoiceToolUtils.checkTrainDate(sConditions.getYear(),
				sConditions.getMonth(), sConditions.getDay(), maxTrainCountDate);
		switch (code) {
		case 0:
			sConditions.setDate(sConditions.getYear()
					+ "-"
					+ VoiceToolUtils.formatTimeForClearZero(sConditions
							.getMonth())
					+ "-"
					+ VoiceToolUtils.formatTimeForClearZero(sConditions
							.getDay()));

			break;
		case 1:
			if (sConditions.getDay().equals("")) {
				if (sConditions.getFromCity().equals("")
						&& sConditions.getToCity().equals("")) {
					sConditions.setErrMsg("我不太明白你说的!");
				} else {
					sConditions.setDate(time.year
							+ "-"
							+ VoiceToolUtils.formatTimeForClearZero(""
									+ (time.month + 1))
							+ "-"
							+ VoiceToolUtils.formatTimeForClearZero(""
									+ (time.monthDay + 1)));
				}
			}
			break;
		case 2:
			sConditions.setErrMsg("日期不存在,请重新说出有效日期");
			break;
		case 3:
			sConditions.setErrMsg("日期超出范围,请说出" + maxTrainCountDate + "天以内的有效日期");
			break;
		case 4:
			sConditions.setErrMsg("出发日期已过期,请重新说出有效日期");
			break;
		default:
			break;
		}
	}

}
