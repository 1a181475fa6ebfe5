/*
 * Models one room type together with its price plans (Rp) and images, plus a choosed flag used by
 * HotelRoomListResponse. The room flag and each plan's flag are separate. getChooseRp reads the
 * plan flags, and cleanChoose clears the room flag and the plan flags together. canChoose and
 * canChooseData both skip plans whose fst equals "2". getRoomTotalPrce sums getDanPrice over every
 * plan without that filter.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: Rm 
 * @Description:  房型
 *
 */
public class Rm implements Serializable{
	private static final long serialVersionUID = 1L;
	private String rmi;//房型ID 
	private String rnm;//房型名称 
	private String des;//房型描述 
	private String flr;//楼层 
	private String ra;//房型面积 
	private String bne;//床位数 
	private String btp;//床的类型
	private String bdc;//床型代码
	private String rmk;//房间备注
	private String mpr;//市场价
	private String lpr;	//最低价 
	private String iur;	//房型介绍页的URL 
	private double capacity;//入住人数 
	private List<Img> ims;//房间图片列表
	private List<Rp> rps;//价格计划列表
	/**
	 * Set through setChoosed and cleared by cleanChoose; HotelRoomListResponse reads it to find
	 * the selected room.
	 */
	private boolean choosed;
	
	//获取当前房型总价
	public double getRoomTotalPrce() {
		// A null or empty rps gives 0. Plans with fst "2" are still added, so plans of 120 and 80
		// give 200 even when one of them is left out by canChooseData.
		double total = 0D;
		if (rps == null || rps.isEmpty()) {
			return total;
		}
		for (Rp rp : rps) {
			total += rp.getDanPrice();
		}
		return total;
	}
	public String getRmi() {
		return rmi;
	}
	public void setRmi(String rmi) {
		this.rmi = rmi;
	}
	public String getRnm() {
		return rnm;
	}
	public void setRnm(String rnm) {
		this.rnm = rnm;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public String getIur() {
		return iur;
	}
	public void setIur(String iur) {
		this.iur = iur;
	}
	public String getFlr() {
		return flr;
	}
	public void setFlr(String flr) {
		this.flr = flr;
	}
	public String getRa() {
		return ra;
	}
	public void setRa(String ra) {
		this.ra = ra;
	}
	public String getBne() {
		return bne;
	}
	public void setBne(String bne) {
		this.bne = bne;
	}
	public String getBtp() {
		return btp;
	}
	public void setBtp(String btp) {
		this.btp = btp;
	}
	public String getBdc() {
		return bdc;
	}
	public void setBdc(String bdc) {
		this.bdc = bdc;
	}
	public String getRmk() {
		return rmk;
	}
	public void setRmk(String rmk) {
		this.rmk = rmk;
	}
	public String getLpr() {
		return lpr;
	}
	public void setLpr(String lpr) {
		this.lpr = lpr;
	}
	public String getMpr() {
		return mpr;
	}
	public void setMpr(String mpr) {
		this.mpr = mpr;
	}
	public List<Rp> getRps() {
		return rps;
	}
	public void setRps(List<Rp> rps) {
		this.rps = rps;
	}
	public List<Img> getIms() {
		return ims;
	}
	public void setIms(List<Img> ims) {
		this.ims = ims;
	}
	public double getCapacity() {
		return capacity;
	}
	public void setCapacity(double capacity) {
		this.capacity = capacity;
	}
	public boolean isChoosed() {
		return choosed;
	}
	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}
	
	/**
	 * Returns the first plan whose flag is set, or null when rps is null, empty or has none set.
	 */
	public Rp getChooseRp(){
		if(rps==null||rps.isEmpty()){
			return null;
		}
		for(Rp rp : rps){
			if(rp.isChoosed()){
				return rp;
			}
		}
		return null;
	}
	
	/**
	 * The room flag is cleared before the null check, so it resets even when there are no plans.
	 */
	public void cleanChoose(){
		setChoosed(false);
		if(rps==null||rps.isEmpty()){
			return;
		}
		for(Rp rp : rps){
			if(rp.isChoosed()){
				rp.setChoosed(false);
			}
		}
	}
	public boolean canChoose(){
		if(rps==null||rps.isEmpty()){
			return false;
		}
		for(Rp rp : rps){
			// Writing "2".equals means a null fst counts as choosable. The method returns true at
			// the first plan that is not skipped.
			if("2".equals(rp.getFst())){
				continue;
			}
			return true;
		}
		return false;
	}
	public List<Rp> canChooseData(){
		// Always returns a new list, never null, in rps order; canChoose() is true exactly when
		// this list is non-empty.
		List<Rp> ret = new ArrayList<Rp>();
		if(rps==null||rps.isEmpty()){
			return ret;
		}
		for(Rp rp : rps){
			if("2".equals(rp.getFst())){
				continue;
			}
			ret.add(rp);
		}
		return ret;
	}
}
