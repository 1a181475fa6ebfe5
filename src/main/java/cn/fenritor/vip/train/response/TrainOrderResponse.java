/*
 * Holds the result of placing a train order. It carries bdh, oam and oid as strings, the
 * passengers as TrainPassenger objects, and a list of Order entries that each hold one ord value.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.train.request.TrainPassenger;

import java.util.ArrayList;
import java.util.List;

/**
 *@des 火车票下单返回
 */
public class TrainOrderResponse extends Response {

	private String bdh;//	单号
	private String oam;//	报销金额
	private String oid;//	订单编号
	private List<TrainPassenger> pgs;// 乘客对象集合
	private ArrayList<Order> ods;//订单Tno号集合
	
	public String getOid() {
		return oid;
	}
	public void setOid(String string) {
		this.oid = string;
	}
	public String getOam() {
		return oam;
	}
	public void setOam(String string) {
		this.oam = string;
	}
	public String getBdh() {
		return bdh;
	}
	public void setBdh(String bdh) {
		this.bdh = bdh;
	}
	public List<TrainPassenger> getPgs() {
		return pgs;
	}
	public void setPgs(List<TrainPassenger> pgs) {
		this.pgs = pgs;
	}
	public ArrayList<Order> getOds() {
		return ods;
	}
	public void setOds(ArrayList<Order> ods) {
		this.ods = ods;
	}
	/**
	 * A non-static inner class, so each Order needs an enclosing TrainOrderResponse instance to be
	 * created.
	 */
	public class Order{
		private String ord;//	订单号
		public String getOrd() {
			return ord;
		}
		public void setOrd(String ord) {
			this.ord = ord;
		}
	}
}
