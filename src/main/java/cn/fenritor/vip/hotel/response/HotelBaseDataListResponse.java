/*
 * Holds the filter option lists of a hotel data response and changes their checked state in place.
 * Each element carries its own checked and current flags. The get_*_check helpers report whether
 * any element of a list is checked, and get_da_by_id and getBdsByType look elements up.
 * clean_checked and formact_checked rewrite the flags across das, str, highbds, simbds and fas,
 * but leave bds alone. Getters and setters pass the list references straight through, so a flag
 * change made here shows in every holder of the same list.
 */
package cn.fenritor.vip.hotel.response;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotelBaseDataListResponse extends HotelBaseResponse {

	private List<Da> das;
	/**
	 * This is the full list that getBdsByType filters by each element's typ code; the two
	 * flag-rewriting methods never touch it.
	 */
	private List<Bd> bds;
	private List<St> str;
	private List<Fa> fas;//可用设施
	private List<Bd> highbds;//展示的高级筛选数据
	private List<Bd> simbds;//展示的简单筛选数据
	public List<Da> getDas() {
		return das;
	}
	public void setDas(List<Da> das) {
		this.das = das;
	}
	public List<Bd> getBds() {
		return bds;
	}
	public void setBds(List<Bd> bds) {
		this.bds = bds;
	}
	public List<St> getStr() {
		return str;
	}
	public void setStr(List<St> str) {
		this.str = str;
	}
	public List<Fa> getFas() {
		return fas;
	}
	public void setFas(List<Fa> fas) {
		this.fas = fas;
	}
	public List<Bd> getHighbds() {
		return highbds;
	}
	public void setHighbds(List<Bd> highbds) {
		this.highbds = highbds;
	}
	public List<Bd> getSimbds() {
		return simbds;
	}
	public void setSimbds(List<Bd> simbds) {
		this.simbds = simbds;
	}
	
	/**
	 * Returns at the first checked element. A null or empty das also gives false, so false can
	 * mean there is no data or that nothing is checked.
	 */
	public boolean get_das_check() {
		if (das == null || das.size() <= 0) return false;
		for (Da da : das) {
			if (da.isChecked()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Takes the list as an argument, so one method serves bds, highbds, simbds or any other Bd
	 * list; a null or empty list gives false.
	 */
	public boolean get_bds_check(List<Bd> list) {
		if (list == null || list.size() <= 0) return false;
		for (Bd bd : list) {
			if (bd.isChecked()) {
				return true;
			}
		}
		return false;
	}
	
	public boolean get_str_check() {
		if (str == null || str.size() <= 0) return false;
		for (St st : str) {
			if (st.isChecked()) {
				return true;
			}
		}
		return false;
	}
	
	public boolean get_fas_check() {
		if (fas == null || fas.size() <= 0) return false;
		for (Fa fa : fas) {
			if (fa.isChecked()) {
				return true;
			}
		}
		return false;
	}
	
	public Da get_da_by_id(String id) {
		// A blank id, a null or empty das, or no match all give null. Calling
		// id.equals(da.getId()) keeps a null element id from throwing, and the first match wins if
		// ids repeat.
		if (StringUtils.isBlank(id) || das == null || das.size() <= 0) return null;
		for (Da da : das) {
			if (id.equals(da.getId())) {
				return da;
			}
		}
		return null;
	}
	
	/**
	 * 根据类型获取Bd集合
	 * @Title: getBdsByType 
	 * @param code
	 * @return List<Bd>
	 */
	public List<Bd> getBdsByType(String code) {
		// Never returns null: a blank code, a missing bds or no match all yield a new empty list,
		// and only the blank case is logged. Matches keep their order, so code "x" over types x,
		// y, x returns the first and third elements.
		List<Bd> result = new ArrayList<Bd>();
		if (StringUtils.isNotBlank(code)) {
			if (bds != null && bds.size() > 0) {
				for (Bd bd : bds) {
					if (code.equals(bd.getTyp())) {
						result.add(bd);
					}
				}
			}
		}else {
			LogUtils.e("code 输入为空");
		}
		return result;
	}
	
	/**
	 * @Title: clean_checked 
	 * 清除选中状态，并默认选中每个列表的第一项
	 */
	public void clean_checked() {
		// Each block clears every flag before checking index 0, so each non-empty list ends with
		// exactly one checked element. For example, das of three with the second checked ends with
		// only the first checked; null or empty lists are skipped.
		if (das != null && das.size() > 0) {
			for (Da da : das) {
				da.setChecked(false);
			}
			das.get(0).setChecked(true);
		}
		if (str != null && str.size() > 0) {
			for (St st : str) {
				st.setChecked(false);
			}
			str.get(0).setChecked(true);
		}
		if (highbds != null && highbds.size() > 0) {
			for (Bd bd : highbds) {
				bd.setChecked(false);
			}
			highbds.get(0).setChecked(true);
		}
		if (simbds != null && simbds.size() > 0) {
			for (Bd bd : simbds) {
				bd.setChecked(false);
			}
			simbds.get(0).setChecked(true);
		}
		if (fas != null && fas.size() > 0) {
			for (Fa fa : fas) {
				fa.setChecked(false);
			}
			fas.get(0).setChecked(true);
		}
	}
	
	/**
	 * 格式化状态
	 * 1、das中current = true的元素 => checked = true
	 * 2、其余列表中current = true的元素 => checked = false
	 * 3、所有元素current = false
	 * @Title: formact_checked 
	 */
	public void formact_checked() {
		// For das this only raises checked, and for the other lists it only lowers it. Elements
		// that are not current keep their checked value, so das A(current, unchecked), B(checked)
		// ends with both checked. Every element of the five lists ends with current false.
		if (das != null && das.size() > 0) {
			for (Da da : das) {
				if(da.isCurrent()){
					da.setChecked(true);
				}
				da.setCurrent(false);
			}
		}
		if (str != null && str.size() > 0) {
			for (St st : str) {
				if(st.isCurrent()){
					st.setChecked(false);
				}
				st.setCurrent(false);
			}
		}
		if (highbds != null && highbds.size() > 0) {
			for (Bd bd : highbds) {
				if (bd.isCurrent()) {
					bd.setChecked(false);
				}
				bd.setCurrent(false);
			}
		}
		if (simbds != null && simbds.size() > 0) {
			for (Bd bd : simbds) {
				if (bd.isCurrent()) {
					bd.setChecked(false);
				}
				bd.setCurrent(false);
			}
		}
		if (fas != null && fas.size() > 0) {
			for (Fa fa : fas) {
				if (fa.isCurrent()) {
					fa.setChecked(false);
				}
				fa.setCurrent(false);
			}
		}
	}
}
