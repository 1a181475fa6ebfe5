/*
 * Reply to the change-detail query; TrainEndorseOrderDetailActivity reads tgd for every label,
 * button and payment, and draws one row per tox entry, skipping them when tox is null.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;
import java.util.List;

/**
 * 改签单详情（searchTrainGqDetail）：tgd 改签单，tox 改签乘客
 */
public class TrainChangeDetailResponse extends Response {

	private static final long serialVersionUID = 1L;
	private TrainChangeSearchBean tgd;
	private List<TrainOrderPassengerBean> tox;

	public TrainChangeSearchBean getTgd() {
		return tgd;
	}

	public void setTgd(TrainChangeSearchBean tgd) {
		this.tgd = tgd;
	}

	public List<TrainOrderPassengerBean> getTox() {
		return tox;
	}

	public void setTox(List<TrainOrderPassengerBean> tox) {
		this.tox = tox;
	}
}
