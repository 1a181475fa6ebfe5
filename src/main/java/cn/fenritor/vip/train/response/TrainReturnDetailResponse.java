/*
 * Reply to the return-detail query: trd is the return itself and tox its passengers; both start as
 * null, so readers check them before use.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;
import java.util.List;

/**
 * 退票单详情（searchTrainReturnTicketDetail）：trd 退票单，tox 退票乘客
 */
public class TrainReturnDetailResponse extends Response {

	private static final long serialVersionUID = 1L;
	private TrainReturnBean trd;
	private List<TrainOrderPassengerBean> tox;

	public TrainReturnBean getTrd() {
		return trd;
	}

	public void setTrd(TrainReturnBean trd) {
		this.trd = trd;
	}

	public List<TrainOrderPassengerBean> getTox() {
		return tox;
	}

	public void setTox(List<TrainOrderPassengerBean> tox) {
		this.tox = tox;
	}
}
