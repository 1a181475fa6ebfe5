/*
 * Sorts flight, train and approver lists in place with Collections.sort, which is stable, so items
 * that compare equal keep their previous relative order. Each comparator reduces its key to a
 * double through the private helpers: number parses a trimmed string and falls back to 0, minutes
 * turns "HH:mm" into minutes, and compareNumber gives -1, 0 or 1. A null list is left untouched.
 * The flag reads differently per kind: flights descend only when it is 2, trains descend only when
 * it is 1, and approvers ascend only when it is 1.
 */
package cn.fenritor.vip.datasort;

import cn.fenritor.vip.flight.bean.FlightSearchResponse.FlightData;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.ui.response.ApprovalRuleMx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 列表排序（原地、稳定）。
 * 航班：flag 1 从小到大，2 从大到小。火车：与 ComparatorTrain 相同，flag 1 从高到低，其他从低到高。
 */
public class SortUtil {

	/**
	 * 航班按起飞时间排序
	 */
	public static void sortFlightDataByDate(List<FlightData> list, final int flag) {
		if (list == null) {
			return;
		}
		Collections.sort(list, new Comparator<FlightData>() {
			@Override
			public int compare(FlightData f1, FlightData f2) {
				// Unparseable times count as 0 minutes, so such flights sort as if they left at
				// midnight.
				int r = compareNumber(minutes(f1.getDpt()), minutes(f2.getDpt()));
				return flag == 2 ? -r : r;
			}
		});
	}

	/**
	 * 航班按舱位价格排序（没有舱位价格的排在最后）
	 */
	public static void sortFlightDataByPrice(List<FlightData> list, final int flag) {
		if (list == null) {
			return;
		}
		Collections.sort(list, new Comparator<FlightData>() {
			@Override
			public int compare(FlightData f1, FlightData f2) {
				boolean n1 = f1.getCad() == null;
				boolean n2 = f2.getCad() == null;
				// A flight without cabin data goes last in both directions, because this return
				// comes before the flag is applied; two such flights compare equal and keep their
				// order.
				if (n1 || n2) {
					return n1 == n2 ? 0 : (n1 ? 1 : -1);
				}
				int r = compareNumber(f1.getCad().getPri(), f2.getCad().getPri());
				return flag == 2 ? -r : r;
			}
		});
	}

	/**
	 * 航班按准点率排序
	 */
	public static void sortFlightZdl(List<FlightData> list, final int flag) {
		if (list == null) {
			return;
		}
		Collections.sort(list, new Comparator<FlightData>() {
			@Override
			public int compare(FlightData f1, FlightData f2) {
				int r = compareNumber(f1.getZdl(), f2.getZdl());
				return flag == 2 ? -r : r;
			}
		});
	}

	/**
	 * 火车按出发时间排序
	 */
	public static void sortTrainDataByDepTime(ArrayList<TrainQueryData> list, final int flag) {
		if (list == null) {
			return;
		}
		Collections.sort(list, new Comparator<TrainQueryData>() {
			@Override
			public int compare(TrainQueryData t1, TrainQueryData t2) {
				int r = compareNumber(minutes(t1.getStt()), minutes(t2.getStt()));
				return flag == 1 ? -r : r;
			}
		});
	}

	/**
	 * 火车按运行时长（rt，"HH:mm"）排序，列表的“耗时”一栏
	 */
	public static void sortTrainDataByArrTime(ArrayList<TrainQueryData> list, final int flag) {
		if (list == null) {
			return;
		}
		Collections.sort(list, new Comparator<TrainQueryData>() {
			@Override
			public int compare(TrainQueryData t1, TrainQueryData t2) {
				int r = compareNumber(minutes(t1.getRt()), minutes(t2.getRt()));
				return flag == 1 ? -r : r;
			}
		});
	}

	/**
	 * 火车按价格排序，同价时出发早的在前
	 */
	public static void sortTrainDataByPrice(ArrayList<TrainQueryData> list, final int flag) {
		if (list == null) {
			return;
		}
		Collections.sort(list, new Comparator<TrainQueryData>() {
			@Override
			public int compare(TrainQueryData t1, TrainQueryData t2) {
				// The arguments are swapped, so r alone puts higher prices first; flag 1 keeps
				// that and any other flag reverses it. Example: t1 at 300 and t2 at 500 give r =
				// 1, so under flag 1 the 500 train comes first.
				int r = compareNumber(price(t2), price(t1));
				// Equal prices, including two unparseable ones that both read as 0, fall back to
				// earlier departure first whatever the flag.
				if (r == 0) {
					return compareNumber(minutes(t1.getStt()), minutes(t2.getStt()));
				}
				return flag == 1 ? r : -r;
			}
		});
	}

	/**
	 * 审批人按审批级别排序（flag 1 从低到高，否则从高到低），同级的审批人保持相邻和原有顺序
	 */
	public static void sortZj(List<ApprovalRuleMx.Apr> list, final int flag) {
		if (list == null) {
			return;
		}
		Collections.sort(list, new Comparator<ApprovalRuleMx.Apr>() {
			@Override
			public int compare(ApprovalRuleMx.Apr a1, ApprovalRuleMx.Apr a2) {
				int r = compareNumber(number(a1.getAlv()), number(a2.getAlv()));
				return flag == 1 ? r : -r;
			}
		});
	}

	private static int compareNumber(double a, double b) {
		return a < b ? -1 : (a > b ? 1 : 0);
	}

	/**
	 * Null becomes "" and fails to parse, so null, blank and non-numeric strings all read as 0.
	 */
	private static double number(String s) {
		try {
			return Double.parseDouble(StringUtils.trimToEmpty(s));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double price(TrainQueryData t) {
		return number(t.getPrice());
	}

	/** "HH:mm" 换成分钟数，不能识别时为 0 */
	private static double minutes(String time) {
		String[] hm = StringUtils.trimToEmpty(time).split(":");
		// Example: "08:30" gives 8*60+30 = 510; a string without a colon such as "0830" gives 0,
		// and any parts after the minutes are ignored.
		if (hm.length < 2) {
			return 0;
		}
		return number(hm[0]) * 60 + number(hm[1]);
	}
}
