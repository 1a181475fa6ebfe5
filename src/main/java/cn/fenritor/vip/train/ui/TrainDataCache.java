package cn.fenritor.vip.train.ui;

import cn.fenritor.vip.train.response.TrainOrderPassengerBean;
import cn.fenritor.vip.train.response.TrainSearchOrderDeatilResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the train screens during a ticket change: the endorse state (0 = normal booking,
 * otherwise the seat buttons lead to the change comparison), the order being changed and the
 * passengers chosen for the change. IndexActivity clears it with to_clean.
 */
public class TrainDataCache {

	private static int trainEndorseState = 0;
	private static TrainSearchOrderDeatilResponse orderDeatil;
	private static List<TrainOrderPassengerBean> changePerser = new ArrayList<TrainOrderPassengerBean>();

	public static int getTrainEndorseState() {
		return trainEndorseState;
	}

	public static void setTrainEndorseState(int state) {
		trainEndorseState = state;
	}

	public static TrainSearchOrderDeatilResponse getOrderDeatil() {
		return orderDeatil;
	}

	public static List<TrainOrderPassengerBean> getChangePerser() {
		return changePerser;
	}

	public static void to_clean() {
		trainEndorseState = 0;
		orderDeatil = null;
		changePerser = new ArrayList<TrainOrderPassengerBean>();
	}
}
