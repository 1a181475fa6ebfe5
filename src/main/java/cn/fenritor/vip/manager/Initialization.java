/*
 * Process-wide holder for city data and static payment lists. The single instance is created on
 * the first getInstance call. Flight, train and hotel city maps are each loaded from their DAO the
 * first time their init or getter method runs and are reused afterwards. The hot-city map starts
 * empty and is handed out as-is for callers to fill. Two static helpers build fresh lists of hotel
 * credit card types and banks, without touching any state.
 */
package cn.fenritor.vip.manager;

import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.core.dao.HotelCityDao;
import cn.fenritor.vip.core.dao.TrainCityDao;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.entity.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Initialization {

	public static final int DATABASE_VERSION = 1;

	/** 机票城市数据缓存 */
	private Map<String, List<CityContent>> flightCityMap;

	/** 火车票城市数据缓存 */
	private Map<String, List<CityContent>> trainCityMap;

	/** 酒店城市数据缓存 */
	private Map<String, List<CityContent>> hotelCityMap;
	
	/**热门城市**/
	private Map<String, List<CityContent>> hotCityMap = new HashMap<String, List<CityContent>>();
	
	private static Initialization initialization;

	/**
	 * Creates the instance lazily on first use; the city maps stay null until one of the init
	 * methods runs.
	 */
	public static Initialization getInstance() {
		if(initialization==null){
			initialization = new Initialization();
		}
		return initialization;
	}

	/**
	 * 初始化基本信息
	 */
	public void initBaseData() {
		initFlightCityData();
		initTrainCityData();
		initHotelCityData();
	}

	/**
	 * 机票城市信息初始化
	 * 
	 */
	public void initFlightCityData() {
		// A query only happens while the map is null, so a DAO result of null makes the next call
		// query again.
		if (null == flightCityMap) {
			flightCityMap = FlightCityDao.queryAllCityData();
		}
	}

	/**
	 * 获取机票城市信息
	 * 
	 */
	public Map<String, List<CityContent>> getFlightCityData() {
		// Calling init first lets callers use the getter without running initBaseData beforehand.
		initFlightCityData();
		return flightCityMap;
	}

	/**
	 * 火车票城市信息初始化
	 * 
	 */
	public void initTrainCityData() {
		if (null == trainCityMap) {
			trainCityMap = TrainCityDao.queryAllCityData();
		}
	}

	/**
	 * 获取火车票城市信息
	 * 
	 */
	public Map<String, List<CityContent>> getTrainCityData() {
		initTrainCityData();
		return trainCityMap;
	}

	/**
	 * 酒店城市信息初始化
	 * 
	 */
	public void initHotelCityData() {
		if (null == hotelCityMap) {
			hotelCityMap = HotelCityDao.queryAllCityData();
		}
	}

	/**
	 * 获取酒店城市信息
	 * 
	 */
	public Map<String, List<CityContent>> getHotelCityData() {
		initHotelCityData();
		return hotelCityMap;
	}
	/**获取热门城市*/
	public Map<String, List<CityContent>> getHotCityMap() {
		// Returns the live map rather than a copy, so entries a caller adds are seen by every
		// other caller.
		return hotCityMap;
	}
	/**
	 * 获取信用卡类型
	 */
	public static List<Item> getHotelCardType(){
		List<Item> list = new ArrayList<Item>();
		list.add(new Item("UnionPay UP","UnionPay UP(银联)"));
		list.add(new Item("American Express AX","American Express AX(美国运通)"));
		list.add(new Item("Bank Card BC","Bank Card BC(银行卡)"));
		list.add(new Item("Carte Bleu BL","Carte Bleu BL(卡特蓝)"));
		list.add(new Item("Carte Blanche CB","Carte Blanche CB"));
		list.add(new Item("Diners Club DN","Diners Club DN(大来卡)"));
		list.add(new Item("Discover Card DS","Discover Card DS(发现卡)"));
		list.add(new Item("Eurocard EC","Eurocard EC(欧洲信用卡)"));
		list.add(new Item("Japanese Credit Bureau Credit Card JC","Japanese Credit Bureau Credit Card JC(日本征信局信用卡)"));
		list.add(new Item("Maestro MA","Maestro MA(万事顺)"));
		list.add(new Item("Master Card MC","Master Card MC(万事达)"));
		list.add(new Item("Universal Air Travel Card TP","Universal Air Travel Card TP(通用航空旅行卡)"));
		list.add(new Item("Visa VI","Visa VI(维萨信用卡)"));
		return list;
	}
	/**
	 * 获取支持银行类型
	 * @param type
	 */
	public static List<Item> getHotelBank(String type){
		List<Item> list = new ArrayList<Item>();	
		if("31200801".equals(type)||"31200808".equals(type)||"31200804".equals(type)){
			 list.add(new Item("1", "招商银行"));
			 list.add(new Item("4", "中国建设银行"));
			 list.add(new Item("3", "中国工商银行"));
			 list.add(new Item("2", "中国银行"));
			 list.add(new Item("10", "交通银行"));
			 list.add(new Item("5", "中信银行"));
			 list.add(new Item("6", "广发银行"));
			 list.add(new Item("21", "中国民生银行"));
			 list.add(new Item("8", "兴业银行"));
			 list.add(new Item("22", "上海浦东发展银行"));
			 list.add(new Item("9", "中国光大银行"));
			 list.add(new Item("28", "中国农业银行"));
			 list.add(new Item("23", "平安银行"));
			 list.add(new Item("7", "深圳发展银行"));
			 list.add(new Item("24", "北京银行"));
			 list.add(new Item("26", "上海银行"));
			 list.add(new Item("25", "华夏银行"));
			 list.add(new Item("27", "中国邮政储蓄银行"));
			 list.add(new Item("29", "宁波银行"));
			 list.add(new Item("11", "VISA"));
			 list.add(new Item("12", "MASTERCARD"));
			 list.add(new Item("13", "AMEX"));
			 list.add(new Item("15", "JCB"));
			 list.add(new Item("30", "花旗银行"));
			 list.add(new Item("31", "香港上海汇丰银行"));
		}else if("31200802".equals(type)||"31200809".equals(type)){
			 list.add(new Item("07", "中国银行"));
			 list.add(new Item("08", "工商银行"));
			 list.add(new Item("09", "建设银行"));
			 list.add(new Item("10", "农业银行"));
			 list.add(new Item("11", "浦东发展银行"));
			 list.add(new Item("12", "广东发展银行"));
			 list.add(new Item("13", "招商银行"));
			 list.add(new Item("14", "交通银行"));
			 list.add(new Item("15", "光大银行"));
			 list.add(new Item("16", "华夏银行"));
			 list.add(new Item("17", "兴业银行"));
			 list.add(new Item("18", "中信银行"));
			 list.add(new Item("19", "民生银行"));
			 list.add(new Item("20", "上海银行"));
			 list.add(new Item("21", "平安银行"));
			 list.add(new Item("06", "深圳发展银行"));			
		}
		return list;		
	}

}
