/*
 * Rp is a serializable quote record: string fields plus nested lists, filled in by setters and
 * read back by getters. Only two methods compute anything. getDanPrice multiplies the numeric spr
 * value of each pls entry by the number of choosePassager entries and adds up the results.
 * changeTo turns each choosePassager entry into one HotelRoom. It does this by splitting that
 * entry's comma-joined names and clkid values into separate HotelPessenger objects.
 */
package cn.fenritor.vip.hotel.response;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.hotel.entity.HotelPessenger;
import cn.fenritor.vip.hotel.entity.HotelRoom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 报价
 */
public class Rp implements Serializable{
	private static final long serialVersionUID = 1L;
	private String rpi;
	private String rpn;
	private String fqn;
	private String fpr;
	private String fta;
	private String rat;
	private String drr;
	private String ccd;
	private String pmt;
	private String fcp;
	private String ram ;
    private String sat;
    private String sde;
    private String ifm;
    private String ifs;
    private String fst;
    private String fpf;
    
//    含早信息
    private List<Bkr> brs;
    
//  担保信息
    private Grr grr;
    
//  房型id
    private String rmi;
    
    /**
     * Each entry stands for one room: changeTo reads its name and clkid as comma-joined lists, and
     * getDanPrice uses the entry count as a multiplier.
     */
    private ArrayList<HotelPessenger> choosePassager;
    
    private boolean choosed;

	private double capacity;
	
	private Rcd rdc;
	
	private String rnm;
    
	private List<Fee> fes;
	
    private List<Pli> pls;
    
    public String getFpf() {
		return fpf;
	}

	public void setFpf(String fpf) {
		this.fpf = fpf;
	}

	public String getRpi() {
		return rpi;
	}

	public void setRpi(String rpi) {
		this.rpi = rpi;
	}

	public String getRpn() {
		return rpn;
	}

	public void setRpn(String rpn) {
		this.rpn = rpn;
	}

	public String getPmt() {
		return pmt;
	}

	public void setPmt(String pmt) {
		this.pmt = pmt;
	}

	public String getIfm() {
		return ifm;
	}

	public void setIfm(String ifm) {
		this.ifm = ifm;
	}

	public String getFpr() {
		return fpr;
	}

	public void setFpr(String fpr) {
		this.fpr = fpr;
	}

	public String getFta() {
		return fta;
	}

	public void setFta(String fta) {
		this.fta = fta;
	}

	public String getFcp() {
		return fcp;
	}

	public void setFcp(String fcp) {
		this.fcp = fcp;
	}

	public String getRat() {
		return rat;
	}

	public void setRat(String rat) {
		this.rat = rat;
	}

	public String getRam() {
		return ram;
	}

	public void setRam(String ram) {
		this.ram = ram;
	}

	public String getCcd() {
		return ccd;
	}

	public void setCcd(String ccd) {
		this.ccd = ccd;
	}

	public String getFqn() {
		return fqn;
	}

	public void setFqn(String fqn) {
		this.fqn = fqn;
	}

	public String getFst() {
		return fst;
	}

	public void setFst(String fst) {
		this.fst = fst;
	}

	public String getSat() {
		return sat;
	}

	public void setSat(String sat) {
		this.sat = sat;
	}

	public String getIfs() {
		return ifs;
	}

	public void setIfs(String ifs) {
		this.ifs = ifs;
	}


	public String getSde() {
		return sde;
	}

	public void setSde(String sde) {
		this.sde = sde;
	}

	public String getDrr() {
		return drr;
	}

	public void setDrr(String drr) {
		this.drr = drr;
	}

	public List<Fee> getFes() {
		return fes;
	}

	public void setFes(List<Fee> fes) {
		this.fes = fes;
	}

	public List<Pli> getPls() {
		return pls;
	}

	public void setPls(List<Pli> pls) {
		this.pls = pls;
	}

	public List<Bkr> getBrs() {
		return brs;
	}

	public void setBrs(List<Bkr> brs) {
		this.brs = brs;
	}

	public Grr getGrr() {
		return grr;
	}

	public void setGrr(Grr grr) {
		this.grr = grr;
	}

	public Rcd getRdc() {
		return rdc;
	}

	public void setRdc(Rcd rdc) {
		this.rdc = rdc;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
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
	
	public ArrayList<HotelPessenger> getChoosePassager() {
		return choosePassager;
	}

	public void setChoosePassager(ArrayList<HotelPessenger> choosePassager) {
		this.choosePassager = choosePassager;
	}

	public double getCapacity() {
		return capacity;
	}

	public void setCapacity(double capacity) {
		this.capacity = capacity;
	}
	
	
	/**
	 * Starts from zero and returns zero when pls is null or empty. Entries whose spr fails
	 * CommonUtil.isNumeric are skipped rather than failing the sum.
	 */
	public double getDanPrice(){
		double price = 0;
		if (null != pls && !pls.isEmpty()) {
			for (Pli priceItem : pls) {
				if (CommonUtil.isNumeric(priceItem.getSpr())) {
					// The multiplier is zero when choosePassager is null. Example: spr values
					// "200", "abc" and "150" with two choosePassager entries give 200*2 + 150*2 =
					// 700, with "abc" skipped.
					price += Arith.mul(Double.parseDouble(priceItem.getSpr()), (choosePassager!= null?choosePassager.size():0));
				}
			}
		}
		return price;
	}
	
	/**
	 * Returns an empty list, never null, when choosePassager is null or empty. An entry with a
	 * blank name still yields a room, but with an empty passenger list.
	 */
	public ArrayList<HotelRoom> changeTo(){
		ArrayList<HotelRoom> rooms = new ArrayList<HotelRoom>();
		if (null!=choosePassager && !choosePassager.isEmpty()) {
			for (int i = 0; i < choosePassager.size(); i++) {
				HotelPessenger hei = choosePassager.get(i);
				HotelRoom room = new HotelRoom();
				ArrayList<HotelPessenger> pess = new ArrayList<HotelPessenger>();
				// Room numbers are the zero-based list index as text, so the first room is "0".
				room.setRoomNum(i+"");
				if (StringUtils.isNotBlank(hei.getName())) {
					String[] name = hei.getName().split(",");
					String[] ids = hei.getClkid().split(",");
					if (null != name && name.length>0) {
						for (int j = 0; j < name.length; j++) {
							HotelPessenger hp = new HotelPessenger();
							// Names and ids are paired by position. With name "A,B" and clkid "7",
							// passenger A gets "7" and B gets "" because ids is shorter.
							hp.setClkid((ids.length>j)?ids[j]:"");
							hp.setName(name[j]);
							pess.add(hp);
						}
					}
				}
				room.setPsgInfo(pess);
				rooms.add(room);
			}
		}
		return rooms;
	}
}
