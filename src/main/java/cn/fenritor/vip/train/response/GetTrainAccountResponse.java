/*
 * Result of the account lookup: a list of passengers, each pairing a name and identity document
 * with a login name and password, all kept as strings.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询乘客的12306账号（getTrainAccount）：pgs 每位乘客的账号
 */
public class GetTrainAccountResponse extends Response {

	private static final long serialVersionUID = 1L;
	/**
	 * Declared as ArrayList rather than List; it starts as null, so check it before iterating.
	 */
	private ArrayList<Passenger> pgs;

	public ArrayList<Passenger> getPgs() {
		return pgs;
	}

	public void setPgs(ArrayList<Passenger> pgs) {
		this.pgs = pgs;
	}

	/**
	 * 一位乘客：pnm 姓名，pid 证件号码，pty 证件类型，unm 12306用户名，pwd 12306密码
	 */
	public static class Passenger implements Serializable {

		/**
		 * The nested class is static and Serializable, so a passenger can be held or passed on
		 * without the outer response.
		 */
		private static final long serialVersionUID = 1L;
		private String pnm;
		private String pid;
		private String pty;
		private String unm;
		private String pwd;

		public String getPnm() {
			return pnm;
		}

		public void setPnm(String pnm) {
			this.pnm = pnm;
		}

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getPty() {
			return pty;
		}

		public void setPty(String pty) {
			this.pty = pty;
		}

		public String getUnm() {
			return unm;
		}

		public void setUnm(String unm) {
			this.unm = unm;
		}

		public String getPwd() {
			return pwd;
		}

		public void setPwd(String pwd) {
			this.pwd = pwd;
		}
	}
}
