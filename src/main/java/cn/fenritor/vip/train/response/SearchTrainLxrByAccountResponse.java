/*
 * Response holding a list of Passenger records. changeTo turns each record into a Contact,
 * attaching an account's user name and password when an account is given.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.train.request.Account;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchTrainLxrByAccountResponse extends Response {
	private static final long serialVersionUID = 1L;
	private ArrayList<Passenger> pas;

	public ArrayList<Passenger> getPas() {
		return pas;
	}

	public void setPas(ArrayList<Passenger> pas) {
		this.pas = pas;
	}

	/**
	 * 12306乘客信息
	 * 
	 */
	public class Passenger implements Serializable {
		private String isu;
		private String pna;// 乘客姓名
		private String pty;// 证件类型
		/**
		 * changeTo copies this value into the contact's certificate number.
		 */
		private String pid;
		private String pst;// 票种
		private String sta;
		private String pml;// 手机号
		private String cby;

		public String getIsu() {
			return isu;
		}

		public void setIsu(String isu) {
			this.isu = isu;
		}

		public String getPna() {
			return pna;
		}

		public void setPna(String pna) {
			this.pna = pna;
		}

		public String getPty() {
			return pty;
		}

		public void setPty(String pty) {
			this.pty = pty;
		}

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getPst() {
			return pst;
		}

		public void setPst(String pst) {
			this.pst = pst;
		}

		public String getPml() {
			return pml;
		}

		public void setPml(String pml) {
			this.pml = pml;
		}

		public String getSta() {
			return sta;
		}

		public void setSta(String sta) {
			this.sta = sta;
		}

		public String getCby() {
			return cby;
		}

		public void setCby(String cby) {
			this.cby = cby;
		}

		/**
		 * Equal only when the classes match exactly and all eight fields match, each null matching
		 * only null. For example, two records that differ only in pml are not equal, so list
		 * lookups by equals need the full content to agree.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			} else if (obj == null) {
				return false;
			} else if (getClass() != obj.getClass()) {
				return false;
			}
			Passenger other = (Passenger) obj;
			if (cby == null) {
				if (other.cby != null)
					return false;
			} else if (!cby.equals(other.cby))
				return false;
			if (isu == null) {
				if (other.isu != null)
					return false;
			} else if (!isu.equals(other.isu))
				return false;
			if (pid == null) {
				if (other.pid != null)
					return false;
			} else if (!pid.equals(other.pid))
				return false;
			if (pml == null) {
				if (other.pml != null)
					return false;
			} else if (!pml.equals(other.pml))
				return false;
			if (pna == null) {
				if (other.pna != null)
					return false;
			} else if (!pna.equals(other.pna))
				return false;
			if (pst == null) {
				if (other.pst != null)
					return false;
			} else if (!pst.equals(other.pst))
				return false;
			if (pty == null) {
				if (other.pty != null)
					return false;
			} else if (!pty.equals(other.pty))
				return false;
			if (sta == null) {
				if (other.sta != null)
					return false;
			} else if (!sta.equals(other.sta))
				return false;
			return true;
		}

		/**将12306乘客转为联系人对象
		 * @param account 账号与密码
		 * @return 联系人对象
		 */
		public Contact changeTo(Account account) {
			Contact contact = new Contact();
			contact.setName(pna);
			contact.setCertNo(pid);
			contact.setCertType(pty);
			contact.setTicketType(pst);
			contact.setSta(sta);
			if(account!=null) {
				contact.setUsername(account.getUserName());
				contact.setPassword(account.getPassword());
			}
			return contact;
		}
	}

}
