/*
 * Checks two rule sets under Robolectric. One is TrainCityDao's station dictionary, read from the
 * train_zd table of CrashApplication.sqLiteDatabase. The other is FormatUtils' train list filters
 * and seat selection. Train data is parsed with Gson from a fixed list of three trains, D5, K101
 * and G1, and passed through FormatUtils.checkTrainData before any filter sees it. Every result is
 * compared as the name list built by names().
 */
package cn.fenritor.vip.train.ui;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.fenritor.TestApp;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.core.dao.TrainCityDao;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.train.request.TrainFliterContent;
import cn.fenritor.vip.train.response.TrainQueryData;

/** Rules under the train jobs: the station dictionary and the list filters. */
@RunWith(RobolectricTestRunner.class)
public class TrainRulesTest {

	/**
	 * Stations give their city name; any other item is cast to TrainQueryData and gives its trc. A
	 * null list throws, so a missing group fails the test.
	 */
	private static String names(List<?> items) {
		List<String> names = new ArrayList<String>();
		for (Object o : items) {
			names.add(o instanceof CityContent ? ((CityContent) o).getCityName() : ((TrainQueryData) o).getTrc());
		}
		return names.toString();
	}

	@Test
	public void stationDictionaryGroupsByInitialAndFindsByWord() {
		TestApp.prepare();
		Map<String, List<CityContent>> groups = TrainCityDao.queryAllCityData();
		assertEquals("[北京, 北京南]", names(groups.get("B")));
		assertEquals("[上海, 上海虹桥]", names(groups.get("S")));
		// The lookup matches a spelled-out word, and hongqiao finds only 上海虹桥, not 上海.
		assertEquals("[上海虹桥]", names(TrainCityDao.findCityByWord("hongqiao")));
		// a station whose initial sorts last opens its own group
		CrashApplication.sqLiteDatabase.execSQL("insert into train_zd values (?, ?, ?, ?, ?, ?, ?)",
				new Object[] { "ZZF", "郑州", "ZZ", "zhengzhou", "410100", "郑州", "2" });
		// The extra row is deleted in finally so the shared table is restored even when an
		// assertion fails; the S group must come out unchanged by the new Z group.
		try {
			groups = TrainCityDao.queryAllCityData();
			assertEquals("[郑州]", names(groups.get("Z")));
			assertEquals("[上海, 上海虹桥]", names(groups.get("S")));
		} finally {
			CrashApplication.sqLiteDatabase.execSQL("delete from train_zd where zddm = ?", new Object[] { "ZZF" });
		}
	}

	private static ArrayList<TrainQueryData> trains() {
		String json = "[{trc:'D5', cbn:'Y', fsn:'北京', ssn:'沈阳', tsn:'上海', esn:'上海', stt:'19:30', art:'07:15',"
				+ " zws:[{zwc:'O', zlm:'二等座', gwp:'409.5', gwn:'有'}]},"
				+ " {trc:'K101', cbn:'Y', fsn:'北京', ssn:'北京', tsn:'上海', esn:'杭州', stt:'07:30', art:'05:40',"
				+ " zws:[{zwc:'1', zlm:'硬座', gwp:'177.5', gwn:'有'}, {zwc:'3', zlm:'硬卧', gwp:'325.5', gwn:'30'}]},"
				+ " {trc:'G1', cbn:'Y', fsn:'北京', ssn:'北京', tsn:'上海', esn:'上海', stt:'09:00', art:'13:48',"
				+ " zws:[{zwc:'9', zlm:'商务座', gwp:'1748', gwn:'0'}, {zwc:'O', zlm:'二等座', gwp:'553', gwn:'有'}]}]";
		// Gson's fromJson reads leniently, which is why the unquoted keys and single-quoted values
		// parse.
		ArrayList<TrainQueryData> list = new Gson().fromJson(json, new TypeToken<ArrayList<TrainQueryData>>() {
		}.getType());
		// The price asserted later for G1, 553, is read from the list after this step.
		FormatUtils.checkTrainData(list);
		return list;
	}

	/** What the list keeps after the filter: it drops the trains the filter returns. */
	private static String kept(TrainFliterContent filter) {
		// upScreeningTrainList gets a copy and returns the trains to drop; removing them from the
		// full list leaves the kept ones in their order. For example, kind 普通列车 returns D5 and G1,
		// leaving only K101.
		ArrayList<TrainQueryData> all = trains();
		all.removeAll(FormatUtils.upScreeningTrainList(new ArrayList<TrainQueryData>(all), filter, CrashApplication.getinstance()));
		return names(all);
	}

	@Test
	public void filtersKeepTrainsOfTheChosenKindTimesStationsAndSeat() {
		TestApp.prepare();
		TrainFliterContent filter = new TrainFliterContent();
		filter.setTraintype("普通列车");
		assertEquals("[K101]", kept(filter));
		filter = new TrainFliterContent();
		// Departure 06:00-12:00 keeps K101 at 07:30 and G1 at 09:00 and drops D5 at 19:30; arrival
		// 12:00-18:00 keeps only G1, arriving 13:48.
		filter.setDeptime("06:00-12:00");
		assertEquals("[K101, G1]", kept(filter));
		filter = new TrainFliterContent();
		filter.setArrtime("12:00-18:00");
		assertEquals("[G1]", kept(filter));
		filter = new TrainFliterContent();
		// Zksf keeps K101 and G1, whose ssn equals their fsn 北京, and drops D5, whose ssn is 沈阳.
		// Adding ddz 杭州 to the same filter then keeps nothing.
		filter.setZksf(true);
		assertEquals("[K101, G1]", kept(filter));
		filter.setDdz("杭州");
		assertEquals("[]", kept(filter));

		ArrayList<TrainQueryData> seats = trains();
		// G1's first seat, 商务座, has gwn 0, so its price comes from 二等座 at 553.
		assertEquals("the first bookable seat gives the price", "553", seats.get(2).getPrice());
		// Trains without a 硬卧 seat are removed in place, leaving K101. Its price becomes that
		// seat's 325.5, and its count of 30 yields 票量紧张 as the first #-separated part.
		FormatUtils.setTrainSeatType(seats, "硬卧");
		assertEquals("[K101]", names(seats));
		assertEquals("325.5", seats.get(0).getPrice());
		assertEquals("票量紧张", seats.get(0).getSeatNum().split("#")[0]);
	}
}
