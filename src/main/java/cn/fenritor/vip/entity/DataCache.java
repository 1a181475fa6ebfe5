/*
 * Holds flight, train and hotel booking state plus account settings in static fields, which
 * screens read and write directly or through the static accessors, so every part of the app shares
 * one copy. The accessors store and return the objects themselves, so a list obtained from a
 * getter is the live shared list. clearCache resets the state of one flight search between
 * bookings and leaves settings, contacts, city names and approval switches as they are. Nothing
 * here locks, so each reader sees whatever value was written last.
 */
package cn.fenritor.vip.entity;

import android.util.Log;

import cn.fenritor.common.utils.AppInfoUtils;
import cn.fenritor.vip.flight.bean.FlightEndorseContrast;
import cn.fenritor.vip.flight.bean.FlightSearchResponse;
import cn.fenritor.vip.flight.bean.InsuranceResponse;
import cn.fenritor.vip.flight.request.FlightSearchRequest;
import cn.fenritor.vip.hotel.response.Rm;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.response.CompMx;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存共享数据
 */
public class DataCache {

    /**
     * 常用联系人标记 0 正常编辑 1 选择联系人
     */
    public static int ContactType = 0;
    /** 飞常准许可秘钥 */
    public static String QKEY = AppInfoUtils.getANDROID_ID() + "1";
    /** 货运许可 秘钥 */
    public static String HKEY = AppInfoUtils.getANDROID_ID() + "2";
    /** 汇率 秘钥 */
    public static String MKEY = AppInfoUtils.getANDROID_ID() + "3";
    /** 国内往返 1为去程 2为回程 */
    public static int flag = 0;
    /**
     * Not reset by clearCache; it stays until setAddressInfo replaces it.
     */
    private static AddressInfo addressInfo;
    /**
     * clearCache sets this and arriveDate to an empty string rather than null, so readers after a
     * reset see empty text.
     */
    public static String startDate;
    public static String arriveDate;
    /**
     * Starts as an empty list, but setUpdateInfolist stores whatever reference it gets, including
     * null.
     */
    private static List<UpdateInfo> updateInfolist = new ArrayList<>();
    /** 洲际航班选择去 1 回2 */
    public static int rangType;
    /** 1 国内 2 国际 */
    public static int types;
    /** 用于保存查找参数的结果 航班推荐首页参数也放次用 */
    public static FlightSearchResponse searchResponse;
    /** 用于保存查找参数的结果供子程序(国际跳转界面使用) */
    public static FlightSearchResponse searchResponses;
    /** 1 国内 2 国际 */
    public static int searchType;
    /** 保存查找参数 用于查找报价 */
    public static FlightSearchRequest searchRequest;

    /**
     * 去程航班对象 洲际国际与国内往返适用
     */
    public static FlightSearchResponse.Cad cad;
    /**
     * 返程航班对象 洲际国际适用
     */
    public static FlightSearchResponse.Cad cads;
    /**
     * clearCache nulls this field and flightDatas, along with cad and cads.
     */
    public static FlightSearchResponse.FlightData flightData;
    public static FlightSearchResponse.FlightData flightDatas;
    /**
     * These three keep their values across clearCache and change only through their own setters.
     */
    private static boolean isflightSendIns = false;
    private static int flightpossInsCount = 0;
    private static int flightdefautInsCount = 0;

    /**
     * 保存城市
     */
    public static String fromCityName;
    /**
     * clearCache resets neither fromCityName nor toCityName, so the last cities stay in place.
     */
    public static String toCityName;

    /**
     * These start at fixed defaults, and clearCache leaves them alone.
     */
    public static boolean CHECK_VERSION = true;

    public static int recommentType = 0;
    public static int HOUR = 0;
    /**
     * 航班保险信息
     */
    public static List<InsuranceResponse.InsuranceInfo> insuranceInfos;

    /**
     * 航班选择保存
     */
    public static List<FlightN> flightStr = new ArrayList<FlightN>();
    /**
     * clearCache sets endorse back to false and endorseContact to null.
     */
    public static boolean endorse = false;
    public static FlightEndorseContrast endorseContact;
    /**
     * Both are reached through getRea/setRea and getReas/setReas, and clearCache nulls both.
     */
    public static Rea rea, reas;
    /**
     * Starts as an empty list; clearCache empties it in place, but only when it is not null.
     */
    public static List<String> flgihtid = new ArrayList<>();
    /**
     * Starts null and is cleared in place by clearCache only after a null check.
     */
    public static List<String> passengerId;
    public static String fromFlightCode;
    public static String toFlightCode;
    /**
     * hid, defaultPassenger and patInfo are not touched by clearCache.
     */
    public static String hid;
    public static boolean defaultPassenger = true;
    public static String patInfo;

    /**
     * When emp is set, clearCache copies its getErk value into empLv; compMx is never reset here.
     */
    public static ClkMx emp;
    public static CompMx compMx;
    public static String empId;
    public static String empLv;
    /**
     * trainDateCount and the switches through flightApprove3 hold codes as strings such as 0 and
     * 1, and they keep their values across clearCache.
     */
    public static String trainDateCount = "60";// 本地预存火车时间
    public static String travelApproveSwitch = "0";
    public static String hotelApprove = "0";
    public static String trainApprove = "0";
    public static String travelStandard = "1";
    public static String travelSwitch = "0";
    public static String flightApprove4 = "1";
    public static String flightApprove2 = "0";
    public static String flightApprove3 = "0";
    /**
     * Unlike the switches above, viiForOrderEdit and viiForOrderEdits are reset to an empty string
     * by clearCache.
     */
    public static String viiForOrderEdit = "";
    public static String viiForOrderEdits = "";// 国际
    /**
     * getCws hands out this same list, so changes made through it are seen everywhere.
     */
    public static List<String> cws = new ArrayList<>();
    /**
     * Set through setPriType, which logs the three known codes; clearCache keeps it.
     */
    public static String priType = "0";//0不返，1现返，2后返
    public static String isOpenHotel = "1";
    public static String isOpenTrain = "1";
    public static String ifBookOut;//机票是否允许预订行程外业务
    /**
     * Both contact lists start empty and are kept across clearCache; their setters replace the
     * list reference.
     */
    public static List<Contact> flightContacts = new ArrayList<Contact>();
    /**
     * 火车联系人
     */
    public static List<Contact> trainContacts = new ArrayList<Contact>();
    /**
     * clearCache empties this list in place, so any screen holding the reference sees it emptied
     * too.
     */
    public static ArrayList<Rm> canBookRoom = new ArrayList<>();

    /**
     * Returns the stored reference, which is null if the setter was given null.
     */
    public static List<UpdateInfo> getUpdateInfolist() {
        return updateInfolist;
    }

    public static void setUpdateInfolist(List<UpdateInfo> updateInfolist) {
        DataCache.updateInfolist = updateInfolist;
    }

    /**
     * flag starts at 0 and clearCache sets it back to 0, so 0 is the state before either 1 or 2 is
     * stored.
     */
    public static int getFlag() {
        return flag;
    }

    public static void setFlag(int flag) {
        DataCache.flag = flag;
    }

    /**
     * Returns null until setAddressInfo runs.
     */
    public static AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public static void setAddressInfo(AddressInfo addressInfo) {
        DataCache.addressInfo = addressInfo;
    }

    public static boolean getFlightSendIns() {
        return isflightSendIns;
    }

    public static void setFlightSendIns(boolean isflightSendIns) {
        DataCache.isflightSendIns = isflightSendIns;
    }

    /**
     * A plain int with no bounds check; the setter stores negative values as given.
     */
    public static int getFlightpossInsCount() {
        return flightpossInsCount;
    }

    public static void setFlightpossInsCount(int flightpossInsCount) {
        DataCache.flightpossInsCount = flightpossInsCount;
    }

    public static int getFlightdefautInsCount() {
        return flightdefautInsCount;
    }

    public static void setFlightdefautInsCount(int flightdefautInsCount) {
        DataCache.flightdefautInsCount = flightdefautInsCount;
    }

    public static Rea getRea() {
        return rea;
    }

    public static void setRea(Rea rea) {
        DataCache.rea = rea;
    }

    public static Rea getReas() {
        return reas;
    }

    public static void setReas(Rea reas) {
        DataCache.reas = reas;
    }

    /**
     * isOpenHotel and isOpenTrain default to 1 and are not reset by clearCache.
     */
    public static String getIsOpenHotel() {
        return isOpenHotel;
    }

    public static void setIsOpenHotel(String isOpenHotel) {
        DataCache.isOpenHotel = isOpenHotel;
    }

    public static String getIsOpenTrain() {
        return isOpenTrain;
    }

    public static void setIsOpenTrain(String isOpenTrain) {
        DataCache.isOpenTrain = isOpenTrain;
    }

    public static String getIfBookOut() {
        return ifBookOut;
    }

    public static void setIfBookOut(String ifBookOut) {
        DataCache.ifBookOut = ifBookOut;
    }

    public static String getViiForOrderEdits() {
        return viiForOrderEdits;
    }

    public static void setViiForOrderEdits(String viiForOrderEdits) {
        DataCache.viiForOrderEdits = viiForOrderEdits;
    }

    public static String getFromFlightCode() {
        return fromFlightCode;
    }

    public static void setFromFlightCode(String fromFlightCode) {
        DataCache.fromFlightCode = fromFlightCode;
    }

    public static String getToFlightCode() {
        return toFlightCode;
    }

    public static void setToFlightCode(String toFlightCode) {
        DataCache.toFlightCode = toFlightCode;
    }

    public static String getPatInfo() {
        return patInfo;
    }

    public static void setPatInfo(String patInfo) {
        DataCache.patInfo = patInfo;
    }

    public static String getFlightApprove4() {
        return flightApprove4;
    }

    public static void setFlightApprove4(String flightApprove4) {
        DataCache.flightApprove4 = flightApprove4;
    }

    public static String getFlightApprove2() {
        return flightApprove2;
    }

    public static void setFlightApprove2(String flightApprove2) {
        DataCache.flightApprove2 = flightApprove2;
    }

    public static String getFlightApprove3() {
        return flightApprove3;
    }

    public static void setFlightApprove3(String flightApprove3) {
        DataCache.flightApprove3 = flightApprove3;
    }

    /**
     * Returns null after clearCache until setCad stores a new value.
     */
    public static FlightSearchResponse.Cad getCad() {
        return cad;
    }

    public static void setCad(FlightSearchResponse.Cad cad) {
        DataCache.cad = cad;
    }

    public static FlightSearchResponse.Cad getCads() {
        return cads;
    }

    public static void setCads(FlightSearchResponse.Cad cads) {
        DataCache.cads = cads;
    }

    public static String getViiForOrderEdit() {
        return viiForOrderEdit;
    }

    public static void setViiForOrderEdit(String viiForOrderEdit) {
        DataCache.viiForOrderEdit = viiForOrderEdit;
    }

    public static String getPriType() {
        return priType;
    }

    /**
     * 是否返利
     * @param priType 0不返，1现返，2后返
     */
    public static void setPriType(String priType) {
        // Each of the three known codes is logged at verbose level with an empty tag; any other
        // value is stored without a log line.
        String tem = "当前会员返点类型：";
        if ("0".equals(priType)) {
            Log.v("", tem + "不返");
        } else if ("1".equals(priType)) {
            Log.v("", tem + "现返");
        } else if ("2".equals(priType)) {
            Log.v("", tem + "后返");
        }
        // The value is stored whatever it is, including null.
        DataCache.priType = priType;
    }

    public static List<String> getCws() {
        return cws;
    }

    /**
     * Replaces the shared list, so code still holding the old list no longer sees updates made
     * here.
     */
    public static void setCws(List<String> cws) {
        DataCache.cws = cws;
    }

    public static String getTravelApproveSwitch() {
        return travelApproveSwitch;
    }

    public static void setTravelApproveSwitch(String travelApproveSwitch) {
        DataCache.travelApproveSwitch = travelApproveSwitch;
    }

    public static String getTrainApprove() {
        return trainApprove;
    }

    public static void setTrainApprove(String trainApprove) {
        DataCache.trainApprove = trainApprove;
    }

    public static String getHotelApprove() {
        return hotelApprove;
    }

    public static void setHotelApprove(String hotelApprove) {
        DataCache.hotelApprove = hotelApprove;
    }

    public static String getTravelStandard() {
        return travelStandard;
    }

    public static void setTravelStandard(String travelStandard) {
        DataCache.travelStandard = travelStandard;
    }

    public static String getTravelSwitch() {
        return travelSwitch;
    }

    public static void setTravelSwitch(String travelSwitch) {
        DataCache.travelSwitch = travelSwitch;
    }

    /**
     * Returns the string 60 until setTrainDateCount stores another value.
     */
    public static String getTrainDateCount() {
        return trainDateCount;
    }

    public static void setTrainDateCount(String trainDateCount) {
        DataCache.trainDateCount = trainDateCount;
    }

    public static String getEmpId() {
        return empId;
    }

    public static void setEmpId(String empId) {
        DataCache.empId = empId;
    }

    public static String getEmpLv() {
        return empLv;
    }

    public static void setEmpLv(String empLv) {
        DataCache.empLv = empLv;
    }

    public static List<String> getFlgihtid() {
        return flgihtid;
    }

    public static void setFlgihtid(List<String> flgihtid) {
        DataCache.flgihtid = flgihtid;
    }

    public static List<String> getPassengerId() {
        return passengerId;
    }

    public static void setPassengerId(List<String> passengerId) {
        DataCache.passengerId = passengerId;
    }

    public static FlightEndorseContrast getEndorseContact() {
        return endorseContact;
    }

    public static void setEndorseContact(FlightEndorseContrast endorseContact) {
        DataCache.endorseContact = endorseContact;
    }

    public static boolean isEndorse() {
        return endorse;
    }

    public static void setEndorse(boolean endorse) {
        DataCache.endorse = endorse;
    }

    public static FlightSearchResponse.FlightData getFlightDatas() {
        return flightDatas;
    }

    public static void setFlightDatas(FlightSearchResponse.FlightData flightDatas) {
        DataCache.flightDatas = flightDatas;
    }

    /**
     * Returns null after clearCache until a new search response is stored.
     */
    public static FlightSearchResponse getSearchResponse() {
        return searchResponse;
    }

    public static void setSearchResponse(FlightSearchResponse searchResponse) {
        DataCache.searchResponse = searchResponse;
    }

    public static FlightSearchResponse getSearchResponses() {
        return searchResponses;
    }

    public static void setSearchResponses(FlightSearchResponse searchResponses) {
        DataCache.searchResponses = searchResponses;
    }

    public static List<Contact> getTrainContacts() {
        return trainContacts;
    }

    public static void setTrainContacts(List<Contact> trainContacts) {
        DataCache.trainContacts = trainContacts;
    }

    public static List<Contact> getFlightContacts() {
        return flightContacts;
    }

    public static void setFlightContacts(List<Contact> flightContacts) {
        DataCache.flightContacts = flightContacts;
    }

    public static String getStartDate() {
        return startDate;
    }

    public static void setStartDate(String startDate) {
        DataCache.startDate = startDate;
    }

    public static String getArriveDate() {
        return arriveDate;
    }

    public static void setArriveDate(String arriveDate) {
        DataCache.arriveDate = arriveDate;
    }

    /**
     * Resets the state of one flight search and booking: numeric selectors go to 0, response and
     * selection objects go to null, and code and date strings go to an empty string. Lists are
     * emptied in place rather than replaced.
     */
    public static void clearCache() {
        DataCache.flag = 0;
        DataCache.startDate = "";
        DataCache.rangType = 0;
        DataCache.types = 0;
        DataCache.searchType = 0;
        DataCache.cad = null;
        DataCache.cads = null;
        DataCache.searchResponse = null;
        DataCache.searchResponses = null;
        DataCache.flightData = null;
        DataCache.flightDatas = null;
        DataCache.flightStr.clear();
        // searchRequest is nulled too, so code that reads it after a reset gets null.
        DataCache.searchRequest = null;
        DataCache.endorse = false;
        DataCache.endorseContact = null;
        DataCache.rea = null;
        DataCache.reas = null;
        DataCache.arriveDate = "";
        // flgihtid and passengerId can be set to null through their setters, hence the checks.
        if (DataCache.flgihtid != null) {
            DataCache.flgihtid.clear();
        }
        if (DataCache.passengerId != null) {
            DataCache.passengerId.clear();
        }
        // empLv is refreshed from the stored employee rather than blanked; without emp it keeps
        // its last value.
        if (DataCache.getEmp() != null) {
            DataCache.empLv = DataCache.getEmp().getErk();

        }
        DataCache.empId = "";
        DataCache.viiForOrderEdit = "";
        DataCache.viiForOrderEdits = "";
        // Flight codes go to an empty string, not null.
        DataCache.fromFlightCode = "";
        DataCache.toFlightCode = "";
        canBookRoom.clear();
    }

    public static int getSearchType() {
        return searchType;
    }

    public static void setSearchType(int searchType) {
        DataCache.searchType = searchType;
    }

    public static int getTypes() {
        return types;
    }

    public static void setTypes(int types) {
        DataCache.types = types;
    }

    public static FlightSearchRequest getSearchRequest() {
        return searchRequest;
    }

    /**
     * Stores the request object itself, so later changes the caller makes to it show up here.
     */
    public static void setSearchRequest(FlightSearchRequest searchRequest) {
        DataCache.searchRequest = searchRequest;
    }

    public static FlightSearchResponse.FlightData getFlightData() {
        return flightData;
    }

    public static void setFlightData(FlightSearchResponse.FlightData flightData) {
        DataCache.flightData = flightData;
    }

    public static int getContactType() {
        return ContactType;
    }

    /**
     * ContactType is not reset by clearCache, so the value set here stays until it is set again.
     */
    public static void setContactType(int contactType) {
        ContactType = contactType;
    }

    public static List<InsuranceResponse.InsuranceInfo> getInsuranceInfos() {
        return insuranceInfos;
    }

    public static void setInsuranceInfos(List<InsuranceResponse.InsuranceInfo> insuranceInfos) {
        DataCache.insuranceInfos = insuranceInfos;
    }

    /**
     * Returns the live list that clearCache empties in place.
     */
    public static List<FlightN> getFlightStr() {
        return flightStr;
    }

    /**
     * Passing null here makes the next clearCache throw, because it calls clear() on flightStr
     * with no null check.
     */
    public static void setFlightStr(List<FlightN> flightStr) {
        DataCache.flightStr = flightStr;
    }

    public static String getFromCityName() {
        return fromCityName;
    }

    public static void setFromCityName(String fromCityName) {
        DataCache.fromCityName = fromCityName;
    }

    public static String getToCityName() {
        return toCityName;
    }

    public static void setToCityName(String toCityName) {
        DataCache.toCityName = toCityName;
    }

    public static int getRangType() {
        return rangType;
    }

    public static void setRangType(int rangType) {
        DataCache.rangType = rangType;
    }

    public static String getHid() {
        return hid;
    }

    public static void setHid(String hid) {
        DataCache.hid = hid;
    }

    /**
     * Returns null until setEmp is called; clearCache reads it to refresh empLv and never resets
     * it.
     */
    public static ClkMx getEmp() {
        return emp;
    }

    public static void setEmp(ClkMx emp) {
        DataCache.emp = emp;
    }

    public static CompMx getCompMx() {
        return compMx;
    }

    /**
     * compMx is kept across clearCache and changes only through this setter or the public field.
     */
    public static void setCompMx(CompMx compMx) {
        DataCache.compMx = compMx;
    }
}
