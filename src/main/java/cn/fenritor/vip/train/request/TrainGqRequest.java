/*
 * One class for three operations: the server call the caller picks, not anything in this object,
 * decides whether the rebooking is read, confirmed or cancelled.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;
import com.thoughtworks.xstream.XStream;

/**
 * 改签单操作（searchTrainGqDetail / trainChangeConfirm / trainCancelChange）：gqdh 改签单号
 */
public class TrainGqRequest extends Request {

	private static final long serialVersionUID = 1L;
	private String gqdh;// 改签单号

	public String getGqdh() {
		return gqdh;
	}

	public void setGqdh(String gqdh) {
		this.gqdh = gqdh;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", TrainGqRequest.class);
		return xStream.toXML(this);
	}
}
