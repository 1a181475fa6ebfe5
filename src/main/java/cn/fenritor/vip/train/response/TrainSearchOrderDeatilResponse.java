/*
 * Reply to the order-detail query, holding the order in tod and its passengers in tox;
 * TrainDataCache keeps one instance as the order being changed during a change flow.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;
import java.util.List;

/**
 * 火车票订单详情（searchTrainOrderDetail）：tod 订单，tox 乘客
 */
public class TrainSearchOrderDeatilResponse extends Response {

	private static final long serialVersionUID = 1L;
	private TrainOrderBean tod;
	private List<TrainOrderPassengerBean> tox;

	public TrainOrderBean getTod() {
		return tod;
	}

	public void setTod(TrainOrderBean tod) {
		this.tod = tod;
	}

	public List<TrainOrderPassengerBean> getTox() {
		return tox;
	}

	public void setTox(List<TrainOrderPassengerBean> tox) {
		this.tox = tox;
	}
}
