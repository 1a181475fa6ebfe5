/*
 * One reply type serves the order, return and change searches, with a separate list for each kind.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;
import java.util.List;

/**
 * 火车票订单列表（searchTrainOrder / searchTrainReturnTicket / searchTrainOrderGq）：act 总条数，tos 订单，trs 退票单，tgs 改签单
 */
public class TrainOrderListResponse extends Response {

	private static final long serialVersionUID = 1L;
	/**
	 * act is an int, so an absent count reads as 0; the three lists start as null, so check them
	 * before iterating.
	 */
	private int act;
	private List<TrainOrderBean> tos;
	private List<TrainReturnBean> trs;
	private List<TrainChangeSearchBean> tgs;

	public int getAct() {
		return act;
	}

	public void setAct(int act) {
		this.act = act;
	}

	public List<TrainOrderBean> getTos() {
		return tos;
	}

	public void setTos(List<TrainOrderBean> tos) {
		this.tos = tos;
	}

	public List<TrainReturnBean> getTrs() {
		return trs;
	}

	public void setTrs(List<TrainReturnBean> trs) {
		this.trs = trs;
	}

	public List<TrainChangeSearchBean> getTgs() {
		return tgs;
	}

	public void setTgs(List<TrainChangeSearchBean> tgs) {
		this.tgs = tgs;
	}
}
