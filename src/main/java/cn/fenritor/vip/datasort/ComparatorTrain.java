/*
 * Orders TrainQueryData by price, descending when flag is 1 and ascending otherwise, and puts
 * equal prices in order of departure time stt.
 */
package cn.fenritor.vip.datasort;

import cn.fenritor.vip.train.response.TrainQueryData;

import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

/**
 * 火车票排序
 */
public class ComparatorTrain implements Comparator {

	private int flag;

	/**
	 * @param flag 1 从高到低，否则从低到高
	 */
	public ComparatorTrain(int flag) {
		this.flag = flag;
	}

	@Override
	public int compare(Object o1, Object o2) {
		TrainQueryData f1 = (TrainQueryData) o1;
		TrainQueryData f2 = (TrainQueryData) o2;
		// An empty price counts as 0.
		double left = Double.parseDouble(StringUtils.isEmpty(f1.getPrice())?"0":f1.getPrice());
		double right = Double.parseDouble(StringUtils.isEmpty(f2.getPrice())?"0":f2.getPrice());
		if (left > right) {
				return flag == 1 ? -1 : 1;
			} else if (left == right) {
				// Ties ignore flag: the colons are removed, so 08:30 becomes 830 and sorts before
				// 14:05, which becomes 1405.
				double left2 = Double.parseDouble(f1.getStt().replaceAll(":",
						""));
				double right2 = Double.parseDouble(f2.getStt().replaceAll(":",
						""));
				return Double.compare(left2, right2);
			} else {
				return flag == 1 ? 1 : -1;
			}
	}
}
