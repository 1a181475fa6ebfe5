/*
 * Implements the request methods of its supertypes as one-line adapters. Each method passes its
 * single string argument unchanged as the first argument to an inherited SOAP helper, adds a fixed
 * operation name and a fixed web-service name, and returns the helper's string result as is. All
 * but two methods use soapRequestB2G; getWebParamsLP and getChangeOrderDetail use soapRequestB2C.
 * The class holds no fields or state, so calls may come in any order. Building the payload,
 * transport, error handling and reading the reply all happen in the inherited helpers or in
 * callers.
 */
package cn.fenritor.common.network;

/**
 * The service-name string sorts the calls into groups. Train calls use B2GTrainWebService, flight
 * check-in calls use B2GCheckinWebService and flight schedules use B2GFlightDynamicWebService.
 * Hotel, account, ticket, ticket-search, insurance and commons calls use their VipB2G names.
 * Inside the helper, only the operation and service strings tell one call from another; the Java
 * method name never reaches it.
 */
public class RequestForJson extends BaseSoapRequestImp{
	/**
	 * 获取火车列表信息
	 */

	@Override
	public String getTrainTicketList(String url) {
		// The operation sent is trainQuery, not the method name. Renaming this method leaves the
		// request unchanged, and changing the request means editing this literal.
		String result = soapRequestB2G(url, "trainQuery", "B2GTrainWebService");
		return result;
	}

	@Override
	public String getWebParamsLP(String obj) {
		// This request goes through soapRequestB2C instead of soapRequestB2G, with the
		// B2CBaseDataWebService name. The obj parameter is forwarded exactly as the url parameters
		// elsewhere are.
		return soapRequestB2C(obj, "getWebParamsLP", "B2CBaseDataWebService");
	}

	@Override
	public String getHotelList(String url) {
		// The literal VipB2GHotelWebServcie is repeated in every hotel method and in several
		// non-hotel ones below, spelled as written. No constant holds it, so any change to it must
		// be made at each call.
		return soapRequestB2G(url, "getHotelList", "VipB2GHotelWebServcie");
	}

	@Override
	public String getPassStation(String url) {
		// Despite the station-related name, this is sent to VipB2GAccountWebService, not to
		// B2GTrainWebService.
		return soapRequestB2G(url, "getPassStation", "VipB2GAccountWebService");
	}

	@Override
	public String getHotelRoomList(String url) {
		// The operation name is getRoomList, which differs from the method name.
		return soapRequestB2G(url, "getRoomList", "VipB2GHotelWebServcie");
	}

	@Override
	public String getHotelDeatil(String url) {
		// The operation name is getHotelInfo, so the method name cannot be used to search for the
		// remote operation.
		return soapRequestB2G(url, "getHotelInfo", "VipB2GHotelWebServcie");
	}

	@Override
	public String searchTicket(String url) {
		return soapRequestB2G(url, "searchTicket", "VipB2GTicketSearchWebService");
	}

	@Override
	public String queryMoreCabin(String url) {
		return soapRequestB2G(url, "queryMoreCabin",
				"VipB2GTicketSearchWebService");
	}

	@Override
	public String queryPatBySegment(String url) {
		return soapRequestB2G(url, "queryPatBySegment",
				"VipB2GTicketSearchWebService");
	}

	@Override
	public String queryFlightZDL(String vo) {
		// The parameter is named vo but is forwarded as a plain string like every other argument.
		// Parameter names such as url, obj, vo and astring carry no meaning here.
		return soapRequestB2G(vo, "queryFlightZDL", "VipB2GTicketSearchWebService");
	}

	@Override
	public String getInsurance(String url) {
		// This is the only method that sends to VipB2GInsuranceWebService.
		return soapRequestB2G(url, "getInsurance", "VipB2GInsuranceWebService");
	}

	@Override
	public String valideVouch(String url) {
		return soapRequestB2G(url, "valideVouch", "VipB2GHotelWebServcie");
	}

	@Override
	public String getCostCenter(String url) {
		return soapRequestB2G(url, "getCostCenter", "VipB2GAccountWebService");
	}

	@Override
	public String getProject(String url) {
		return soapRequestB2G(url, "getProject", "VipB2GAccountWebService");
	}

	@Override
	public String getCommonContact(String url) {
		return soapRequestB2G(url, "getCommonContact", "VipB2GAccountWebService");
	}

	@Override
	public String getRemarkString(String url) {
		return soapRequestB2G(url, "getRemarkString",
				"VipB2GTicketSearchWebService");
	}

	@Override
	public String trainOrder(String url) {
		return soapRequestB2G(url, "trainOrder", "B2GTrainWebService");
	}

	@Override
	public String getHoteOrderList(String url) {
		return soapRequestB2G(url, "getHoteOrderList", "VipB2GHotelWebServcie");
	}

	@Override
	public String orderCreate(String url) {
		return soapRequestB2G(url, "orderCreate", "VipB2GHotelWebServcie");
	}

	@Override
	public String bookTicket(String url) {
		// Booking goes to VipB2GTicketSearchWebService, while modify, query and cancel of ticket
		// orders below go to VipB2GTicketWebService.
		return soapRequestB2G(url, "bookTicket", "VipB2GTicketSearchWebService");
	}

	@Override
	public String modifyTicketOrder(String url) {
		return soapRequestB2G(url, "modifyTicketOrder", "VipB2GTicketWebService");
	}

	@Override
	public String queryTicketOrder(String url) {
		return soapRequestB2G(url, "queryTicketOrder", "VipB2GTicketWebService");
	}

	@Override
	public String cancelTicketOrder(String url) {
		return soapRequestB2G(url, "cancelTicketOrder", "VipB2GTicketWebService");
	}

	@Override
	public String getBookRange(String url) {
		return soapRequestB2G(url, "getBookRange", "VipB2GAccountWebService");
	}

	@Override
	public String getCommonAddress(String obj) {
		return soapRequestB2G(obj, "getCommonAddress", "VipB2GAccountWebService");
	}

	@Override
	public String getApprovalRule(String vo) {
		return soapRequestB2G(vo, "getApprovalRule", "VipB2GAccountWebService");
	}

	@Override
	public String senApprove(String url) {
		// Sent to VipB2GCommonsWebService, the same service as senApproveList, queryApproveLog and
		// getApplyOrderDetail further down.
		return soapRequestB2G(url, "senApprove", "VipB2GCommonsWebService");
	}

	@Override
	public String searchTrainOrder(String url) {
		return soapRequestB2G(url, "searchTrainOrder", "B2GTrainWebService");
	}

	@Override
	public String searchtrainReturnTicket(String url) {
		// The operation string capitalises Train (searchTrainReturnTicket) while the method name
		// does not. Callers use the method name and the remote side gets the string.
		return soapRequestB2G(url, "searchTrainReturnTicket",
				"B2GTrainWebService");
	}

	@Override
	public String searchTrainOrderGq(String url) {
		return soapRequestB2G(url, "searchTrainOrderGq", "B2GTrainWebService");
	}

	@Override
	public String searchTrainOrderDetail(String url) {
		return soapRequestB2G(url, "searchTrainOrderDetail",
				"B2GTrainWebService");
	}

	@Override
	public String getHoteOrderInfo(String url) {
		return soapRequestB2G(url, "getHoteOrderInfo", "VipB2GHotelWebServcie");
	}

	@Override
	public String HotelOrderCancel(String url) {
		// The method name starts with an upper-case letter, but the operation sent is orderCancel
		// on the hotel service.
		return soapRequestB2G(url, "orderCancel", "VipB2GHotelWebServcie");
	}

	@Override
	public String getUsualhotel(String url) {
		return soapRequestB2G(url, "getUsualhotel", "VipB2GHotelWebServcie");
	}

	@Override
	public String getArriveTime(String url) {
		return soapRequestB2G(url, "getArriveTime", "VipB2GHotelWebServcie");
	}

	@Override
	public String queryCanPayPaySubject(String url) {
		return soapRequestB2G(url, "queryCanPayPaySubject",
				"VipB2GAccountWebService");
	}

	/**
	 * 获取城市列表信息
	 */

	@Override
	public String getBaseDataList(String cityString) {
		// Although the base data is city data, it is fetched from the hotel service, as are the
		// hot-station, hot-city, weather and city-location calls below.
		return soapRequestB2G(cityString, "getBaseDataList", "VipB2GHotelWebServcie");
	}

	@Override
	public String queryTicketReturnOrder(String url) {
		return soapRequestB2G(url, "queryTicketReturnOrder",
				"VipB2GTicketWebService");
	}

	@Override
	public String querychangeOrder(String astring) {
		return soapRequestB2G(astring, "querychangeOrder",
				"VipB2GTicketWebService");
	}

	@Override
	public String trainCancel(String astring) {
		// Cancelling a train order goes to B2GTrainWebService. trainCancelChange and
		// trainReturnTicket further down use the same service for other cancellation steps.
		return soapRequestB2G(astring, "trainCancel", "B2GTrainWebService");
	}

	@Override
	public String poiList(String astring) {
		return soapRequestB2G(astring, "poiList", "VipB2GHotelWebServcie");
	}

	@Override
	public String getDistrict(String url) {
		return soapRequestB2G(url, "getDistrict", "VipB2GHotelWebServcie");
	}

	@Override
	public String getLoginMember(String url) {
		return soapRequestB2G(url, "getLoginMember", "VipB2GAccountWebService");
	}

	@Override
	public String checkLogin(String url) {
		return soapRequestB2G(url, "checkLogin", "VipB2GAccountWebService");
	}

	@Override
	public String pay(String url) {
		return soapRequestB2G(url, "pay", "VipB2GAccountWebService");
	}

	@Override
	public String searchtrainGqDetail(String url) {
		// The operation searchTrainGqDetail differs in case from the method name
		// searchtrainGqDetail.
		return soapRequestB2G(url, "searchTrainGqDetail",
				"B2GTrainWebService");
	}

	@Override
	public String getEmployee(String url) {
		return soapRequestB2G(url, "getEmployee", "VipB2GAccountWebService");
	}

	@Override
	public String searchTrainReturnTicketDetail(String url) {
		return soapRequestB2G(url, "searchTrainReturnTicketDetail",
				"B2GTrainWebService");
	}

	@Override
	public String getMemberAccount(String url) {
		return soapRequestB2G(url, "getMemberAccount",
				"VipB2GAccountWebService");
	}

	@Override
	public String getOrderInfoByNo(String url) {
		// Goes to VipTicketWebService, without the B2G infix. Only the three order-by-number
		// lookups and approveOrder use this service name.
		return soapRequestB2G(url, "getOrderInfoByNo","VipTicketWebService");
	}

	@Override
	public String getRefundInfoByNo(String url) {
		return soapRequestB2G(url, "getRefundInfoByNo", "VipTicketWebService");
	}

	@Override
	public String getchangeOrderByNo(String url) {
		// The operation string has an upper-case C (getChangeOrderByNo) while the method name has
		// a lower-case one.
		return soapRequestB2G(url, "getChangeOrderByNo", "VipTicketWebService");
	}

	@Override
	public String refundLeg(String astring) {
		return soapRequestB2G(astring, "refundLeg", "VipB2GTicketWebService");
	}

	@Override
	public String mealLeg(String astring) {
		return soapRequestB2G(astring, "mealLeg", "VipB2GTicketWebService");
	}

	@Override
	public String applyTicketEndorse(String url) {
		// The method name says endorse but the operation sent is applyChangeTicket, so the two
		// cannot be matched by name.
		return soapRequestB2G(url, "applyChangeTicket","VipB2GTicketWebService");
	}

	@Override
	public String getReasonOfContrary(String url) {
		return soapRequestB2G(url, "getReasonOfContrary","VipB2GAccountWebService");
	}

	@Override
	public String getDeliveryType(String url) {
		return soapRequestB2G(url, "getDeliveryType","VipB2GAccountWebService");
	}

	/**
	 * 火车退改签信息收集
	 */
	@Override
	public String trainRequestChange(String url) {
		return soapRequestB2G(url,"trainRequestChange","B2GTrainWebService");
	}

	@Override
	public String getHotTrainStation(String url) {
		// A train-station lookup sent to the hotel service rather than B2GTrainWebService.
		return soapRequestB2G(url, "getHotTrainStation", "VipB2GHotelWebServcie");
	}

	@Override
	public String trainCancelChange(String url) {
		 return soapRequestB2G(url,  "trainCancelChange", "B2GTrainWebService");
	}

	@Override
	public String trainReturnTicket(String url) {
		return soapRequestB2G(url, "trainReturnTicket", "B2GTrainWebService");
	}

	@Override
	public String getAirHotCity(String vo) {
		// An air hot-city lookup sent to the hotel service as well, with the parameter named vo.
		return soapRequestB2G(vo, "getAirHotCity", "VipB2GHotelWebServcie");
	}

	@Override
	public String queryTravelStandards(String url) {
		return soapRequestB2G(url, "queryTravelStandards", "VipB2GTicketSearchWebService");
	}

	@Override
	public String applyTicketRefund(String url) {
		return soapRequestB2G(url,"applyTicketRefund", "VipB2GTicketWebService");
	}

	@Override
	public String modifyCommonContact(String url) {
		return soapRequestB2G(url, "modifyCommonContact","VipB2GAccountWebService");
	}

	@Override
	public String modifyCommomAddress(String url) {
		return soapRequestB2G(url, "modifyCommomAddress","VipB2GAccountWebService");
	}

	@Override
	public String approvalList(String url) {
		return soapRequestB2G(url, "approvalList", "VipB2GTicketWebService");
	}

	@Override
	public String getFlightFromAirways(String obj) {
		// This is the first of the check-in calls. All of them pass the same B2GCheckinWebService
		// literal, and changing it means editing each one.
		return soapRequestB2G(obj,"getFlightFromAirways", "B2GCheckinWebService");
	}

	@Override
	public String searchFlight(String obj) {
		return soapRequestB2G(obj, "searchFlight", "B2GCheckinWebService");
	}

	@Override
	public String checkSupportBoard(String obj) {
		return soapRequestB2G(obj,"checkSupportBoard", "B2GCheckinWebService");
	}

	@Override
	public String toCheckIn(String obj) {
		return soapRequestB2G(obj, "toCheckIn", "B2GCheckinWebService");
	}

	@Override
	public String getSeatList(String obj) {
		return soapRequestB2G(obj, "getSeatList", "B2GCheckinWebService");
	}

	@Override
	public String quickCheckIn(String obj) {
		return soapRequestB2G(obj,"quickCheckIn", "B2GCheckinWebService");
	}

	@Override
	public String checkIn(String obj) {
		return soapRequestB2G(obj, "checkIn", "B2GCheckinWebService");
	}

	@Override
	public String checkInSearchOrder(String obj) {
		// The operation sent is searchOrder, without the checkIn prefix the method name carries.
		return soapRequestB2G(obj, "searchOrder", "B2GCheckinWebService");
	}

	@Override
	public String validateCancelCheckIn(String obj) {
		return soapRequestB2G(obj,"validateCancelCheckIn", "B2GCheckinWebService");
	}

	@Override
	public String getMobileCaptcha(String obj) {
		return soapRequestB2G(obj, "getMobileCaptcha", "B2GCheckinWebService");
	}

	@Override
	public String getAirwaysData(String obj) {
		return soapRequestB2G(obj, "getAirwaysData", "B2GCheckinWebService");
	}

	@Override
	public String cancelCheckIn(String obj) {
		return soapRequestB2G(obj, "cancelCheckIn", "B2GCheckinWebService");
	}

	@Override
	public String getB2GFlightSchedule(String vo) {
		// Flight schedule calls share B2GFlightDynamicWebService. Of them, this one and
		// customB2GFlightSchedule, cancelB2GFlightSchedule and attentionB2GFlightSchedule all pass
		// obj or vo unchanged.
		return soapRequestB2G(vo, "getB2GFlightSchedule", "B2GFlightDynamicWebService");
	}

	@Override
	public String modifyMM(String url) {
		return soapRequestB2G(url, "modifyMM","VipB2GAccountWebService");
	}

	@Override
	public String getTravelDiary(String url) {
		return soapRequestB2G(url, "getTravelDiary","VipB2GAccountWebService");
	}

	@Override
	public String getNearLocation(String url) {
		return soapRequestB2G(url, "getNearLocation",
				"VipB2GHotelWebServcie");
	}

	@Override
	public String trainChangeConfirm(String url) {
		return soapRequestB2G(url, "trainChangeConfirm","B2GTrainWebService");
	}

	@Override
	public String getCityWeathe(String url) {
		// The operation literal is getCityWeathe, spelled as written, and goes to the hotel
		// service like the other city lookups.
		return soapRequestB2G(url, "getCityWeathe",
				"VipB2GHotelWebServcie");
	}

	@Override
	public String customB2GFlightSchedule(String obj) {
		return soapRequestB2G(obj,"customB2GFlightSchedule", "B2GFlightDynamicWebService");
	}

	@Override
	public String locateCity(String obj) {
		return soapRequestB2G(obj, "locateCity", "VipB2GHotelWebServcie");
	}

	@Override
	public String cancelB2GFlightSchedule(String obj) {
		return soapRequestB2G(obj, "cancelB2GFlightSchedule", "B2GFlightDynamicWebService");
	}

	@Override
	public String attentionB2GFlightSchedule(String obj) {
		return soapRequestB2G(obj,"attentionB2GFlightSchedule", "B2GFlightDynamicWebService");
	}

	@Override
	public String approveOrder(String url) {
		// Approving an order goes to VipTicketWebService, not the commons service that handles
		// senApprove and the approval log.
		return soapRequestB2G(url, "approveOrder","VipTicketWebService");
	}

	@Override
	public String getParaComps(String url) {
		return soapRequestB2G(url, "getParaComps","VipB2GAccountWebService");
	}

	@Override
	public String getParas(String url) {
		return soapRequestB2G(url, "getParas","VipB2GAccountWebService");
	}

	@Override
	public String modifyEmployee(String url) {
		return soapRequestB2G(url, "modifyEmployee","VipB2GAccountWebService");
	}

	@Override
	public String getHomebackground(String url) {
		return soapRequestB2G(url,"getHomebackground","VipB2GAccountWebService");
	}

	@Override
	public String getB2GEmail(String obj) {
		// An email request sent to the hotel service.
		return soapRequestB2G(obj,"getB2GEmail", "VipB2GHotelWebServcie");
	}

	@Override
	public String getCode(String url) {
		return soapRequestB2G(url, "getCode","VipB2GAccountWebService");
	}

	@Override
	public String getPassword(String url) {
		return soapRequestB2G(url,"getPassword","VipB2GAccountWebService");
	}

	@Override
	public String getStopover(String obj) {
		return soapRequestB2G(obj, "getStopover", "VipB2GTicketSearchWebService");
	}

	@Override
	public String getCheckinCitys(String obj) {
		return soapRequestB2G(obj, "getCheckinCitys", "B2GCheckinWebService");
	}

	@Override
	public String queryOrders(String obj) {
		// queryOrders is sent to the commons service rather than to a ticket, hotel or train
		// service.
		return soapRequestB2G(obj, "queryOrders", "VipB2GCommonsWebService");
	}

	@Override
	public String senApproveList(String url) {
		return soapRequestB2G(url,"senApproveList","VipB2GCommonsWebService");
	}

	@Override
	public String regMember(String url) {
		return soapRequestB2G(url,"regMember","VipB2GAccountWebService");
	}

	@Override
	public String searchTrainLxrByAccount(String url) {
		// Passenger and account lookups for train booking both go to B2GTrainWebService.
		return soapRequestB2G(url,"searchTrainLxrByAccount","B2GTrainWebService");
	}

	@Override
	public String getTrainAccount(String url) {
		return soapRequestB2G(url,"getTrainAccount","B2GTrainWebService");
	}

	@Override
	public String queryApproveLog(String url) {
		return soapRequestB2G(url, "queryApproveLog","VipB2GCommonsWebService");
	}

	@Override
	public String getApplyOrderDetail(String url) {
		return soapRequestB2G(url,"getApplyOrderDetail","VipB2GCommonsWebService");
	}

	@Override
	public String getChangeOrderDetail(String obj) {
		return soapRequestB2C(obj,"getChangeOrderDetail","VipB2GCommonsWebService");
	}

	@Override
	public String addProject(String astring) {
		return soapRequestB2G(astring,"addProject","VipB2GCommonsWebService");
	}

	@Override
	public String validWhitelist(String obj) {
		return soapRequestB2G(obj,"validWhitelist", "VipB2GTicketSearchWebService");
	}

	@Override
	public String getBookRangeDept(String url) {
		return soapRequestB2G(url,"getBookRangeDept","VipB2GAccountWebService");
	}

	@Override
	public String getOrderApprovalRecords(String url) {
		return soapRequestB2G(url,"getOrderApprovalRecords","VipB2GAccountWebService");
	}

	@Override
	public String getTravelList(String url) {
		return soapRequestB2G(url,"getTravelList","VipB2GAccountWebService");
	}

	@Override
	public String AgainStandardTravelTicket(String url) {
		// The operation name starts with a lower-case a, unlike the method, and goes to the
		// ticket-search service.
		return soapRequestB2G(url,"againStandardTravelTicket","VipB2GTicketSearchWebService");
	}

	@Override
	public String AgainStandardHotelTicket(String url) {
		// The hotel counterpart of the call above goes to VipB2GCommonsWebService, not to the
		// ticket-search service.
		return soapRequestB2G(url,"againStandardHotelTicket","VipB2GCommonsWebService");
	}

	@Override
	public String getSegment(String url) {
		return soapRequestB2G(url,"getSegment", "VipB2GTicketWebService");
	}

	@Override
	public String checkTravelOrderNo(String obj) {
		// Like every method here, it adds nothing to the reply. Whatever soapRequestB2G returns,
		// including an empty string or null, reaches the caller unchanged, and any exception it
		// throws is not caught here.
		return soapRequestB2G(obj,"checkTravelOrderNo", "VipB2GCommonsWebService");
	}
}
