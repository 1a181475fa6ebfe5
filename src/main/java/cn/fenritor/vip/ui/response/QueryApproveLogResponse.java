/*
 * Response subclass holding an ArrayList of Approvelog records. Each record can render itself as
 * one display line through formatShowMsg. That line joins the number the caller passes in, the opr
 * value, a time reformatted through CommonUtil.getHotelDate, and a label derived from optype by
 * the private formatOptype.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.entity.Response;

import java.util.ArrayList;

/**
 * 查询审批记录
 */
public class QueryApproveLogResponse extends Response {

	private static final long serialVersionUID = 1L;
	private ArrayList<Approvelog> applogs;
	public ArrayList<Approvelog> getApplogs() {
		return applogs;
	}
	public void setApplogs(ArrayList<Approvelog> applogs) {
		this.applogs = applogs;
	}
	/**
	 * Non-static inner class, so code that creates one needs an enclosing QueryApproveLogResponse
	 * instance.
	 */
	public class Approvelog{
		private String ret;   //回退
		private String optime;  //审批时间
		private String opr;   //审批人
		private String opres;  //审批结果
		private String optype;  //操作类型
		private String opsta;  //操作步骤
		public String getOpr() {
			return opr;
		}
		public void setOpr(String opr) {
			this.opr = opr;
		}
		public String getOptime() {
			return optime;
		}
		public void setOptime(String optime) {
			this.optime = optime;
		}
		
		public String getOptype() {
			return optype;
		}
		
		
		/**
		 * 格式化审批过程
		 * @return
		 */
		private String formatOptype() {
			StringBuilder sb = new StringBuilder();
			if("1".equals(optype)){
				sb.append("送审");
			}else if("2".equals(optype)){
				sb.append("审批");
			}else if("3".equals(optype)){
				sb.append("创建");
			}
			return sb.toString();
		}
		
		public void setOptype(String optype) {
			this.optype = optype;
		}
		public String getRet() {
			return ret;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
		
		
		
		public String getOpsta() {
			return opsta;
		}
		public void setOpsta(String opsta) {
			this.opsta = opsta;
		}
		public String getOpres() {
			return opres;
		}
		public void setOpres(String opres) {
			this.opres = opres;
		}

		/**
		 * count is written as given, so the caller decides the numbering, such as starting from 1
		 * for the first log.
		 */
		public String formatShowMsg(int count){
			StringBuilder sb = new StringBuilder();
			sb.append(count);
			sb.append("、");
			// If opr is null, StringBuilder appends the text "null".
			sb.append(opr);
			sb.append("于");
			// optime must be non-null here, since split is called on it directly.
			String temp[]=optime.split(" ");
			// Exactly one space gives two parts: the first goes through CommonUtil.getHotelDate
			// and the second is appended straight after it with no separator. Zero or several
			// spaces give a different part count, and the raw optime is used instead.
			if(temp.length==2){
				sb.append(CommonUtil.getHotelDate(temp[0], true));
				sb.append(temp[1]);
			}else{
				sb.append(optime);
			}
			// The label follows the time with no separator; an unknown optype adds nothing.
			sb.append(formatOptype());
			return sb.toString();
		}
	}
}
