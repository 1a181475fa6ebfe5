package cn.fenritor.common.network;

import android.util.Log;

import cn.fenritor.common.entity.Md5Encrypt;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.common.utils.SimpleFileReadAndWrite;
import cn.fenritor.vip.common.utils.CommonLog;
import cn.fenritor.vip.common.utils.PropertiesUtil;

import com.lidroid.xutils.util.LogUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 网络请求的处理
 */
public abstract class BaseSoapRequestImp implements BaseSoapRequest {
	/**
	 * 
	 * @return
	 */
	public HttpTransportSE gethpptTran(String imp) {

		HttpTransportSE ht = new HttpTransportSE(SharedPreferencesUtils.get("NAMESPACE") + "/services/" + imp, 45 * 1000);
		ht.debug = true;
		return ht;

	}

	/**
	 * 
	 * @param path
	 * @param rpc
	 * @param ht
	 * @param methodname
	 * @return
	 * @描述：请求服务
	 */
	public String request(String path, SoapObject rpc, HttpTransportSE ht,
			String methodname) {
		SoapSerializationEnvelope envelope = null;
		String result;
		try {
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
			envelope.bodyOut = rpc;
			envelope.dotNet = true;
			envelope.encodingStyle = "UTF-8";
			envelope.setOutputSoapObject(rpc);
			long startTime = System.currentTimeMillis();
			ht.call(path, envelope);

			result = ((SoapObject) envelope.bodyIn).getProperty(0).toString();
			long endTime = System.currentTimeMillis();
			
			if (CommonLog.isDebug) {
				long day = (endTime - startTime) / (1000);
				LogUtils.e(methodname + "耗时:" + day + "秒");
				LogUtils.e(rpc.toString());
				new SimpleFileReadAndWrite();
				SimpleFileReadAndWrite.writeAppend("/Vetravel_VIP_trunk",
						envelope.bodyIn.toString() + "\n");
				SimpleFileReadAndWrite.writeAppend("/Vetravel_VIP_trunk",
						rpc.toString() + "\n");
				LogUtils.e(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(CommonLog.isDebug){
				LogUtils.e("接口异常：" + rpc.toString());
				if (envelope != null && envelope.bodyIn != null) {
					LogUtils.e("接口异常：" + envelope.bodyIn.toString());
				}
				LogUtils.e("异常日志：" + e.toString());
			}
			result = "{\"res\":{\"eti\":54,\"sts\":-1,\"erm\":\"获取数据失败\"}}";
		}
		return result;
	}
	/**
	 * 编辑请求  过程  第一个参数是account 即用户的登录名  第二个参数是MD5加密的验证码
	 * @param in0
	 * @param methodname
	 * @return
	 */

	final SoapObject getSoapB2C(Object in0, String methodname) {
		SoapObject rpc = new SoapObject(SharedPreferencesUtils.get("NAMESPACE"),
				methodname);
		String pass = SharedPreferencesUtils.get("ACCOUNT")
				+ Md5Encrypt.md5(SharedPreferencesUtils.get("KEY"));
		String toSignStr = Md5Encrypt.md5(Md5Encrypt.md5(Md5Encrypt
				.md5(pass) + in0) + "VETRIP_B2C");
		rpc.addProperty("in0", SharedPreferencesUtils.get("ACCOUNT"));
		rpc.addProperty("in1", toSignStr);
		rpc.addProperty("in2", in0);

		return rpc;

	}

	/**
	 * 编辑b2b请求过程 只有一个参数in2
	 * 
	 * @param in2
	 * @param methodname
	 * @return
	 */

	final SoapObject getSoapB2B(Object in2, String methodname) {

		SoapObject rpc = new SoapObject(SharedPreferencesUtils.get("NAMESPACE"),
				methodname);
		rpc.addProperty("in2", in2);

		return rpc;
	}

	/**
	 * 编辑b2g请求过程 一共三个参数
	 * 
	 * @param in
	 * @param methodname
	 * @return
	 */
	final SoapObject getSoapB2G(Object in, String methodname) {
		SoapObject rpc = new SoapObject(SharedPreferencesUtils.get("NAMESPACE"),
				methodname);
		String ver = Md5Encrypt.md5(Md5Encrypt.md5(SharedPreferencesUtils.get("KEY"))+in);

		rpc.addProperty("in0", SharedPreferencesUtils.get(PropertiesUtil.COMPID));
		rpc.addProperty("in1", ver);
		rpc.addProperty("in2", in);
		return rpc;
	}

	/**
	 * 请求B2C
	 * 
	 * @param requesxml
	 * @param methodname
	 * @param imp
	 * @return
	 */

	public String soapRequestB2C(String requesxml, String methodname,
			String imp) {
		android.util.Log.i("--", requesxml);
		return request(getRequestPath(methodname, imp),
				getSoapB2C(requesxml, methodname),
				gethpptTran(imp), methodname);
	}

	/**
	 * 请求B2G
	 * 
	 * @param requesxml
	 * @param methodname
	 * @param imp
	 * @return
	 */

	public String soapRequestB2G(String requesxml, String methodname,
			String imp) {
		android.util.Log.i("--", requesxml);
		return request(getRequestPath(methodname, imp),
				getSoapB2G(requesxml, methodname),
				gethpptTran(imp), methodname);
	}

	/**
	 * 返回xml路径
	 * 
	 * @param methodname
	 *            方法名
	 * @param apiSevices
	 *            服务名
	 * @return String 返回xml路径
	 */
	@Override
	public String getRequestPath(String methodname, String apiSevices) {
		Log.v("returnSoapObject====", SharedPreferencesUtils.get("NAMESPACE")
				+ "/services/" + apiSevices + "/" + methodname);
		return SharedPreferencesUtils.get("NAMESPACE") + "/services/" + apiSevices + "/" + methodname;

	}

	public abstract String checkLogin(String login);

	public abstract String getLoginMember(String requestXml);

	/**
	 * 获取验证码
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getMobileCaptcha(String requestXml);

	/**
	 * 注册
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String regMember(String requestXml);

	/**
	 * 修改密码
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String modifyMM(String requestXml);

	/**
	 * 查找密码
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getPassword(String requestXml);

	/**
	 * 验证是否是白名单会员
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String validWhitelist(String requestXml);

	/**
	 * 验证是否托管
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String valideVouch(String requestXml);

	public abstract String getMemberAccount(String requestXml);
	
	
	/**
	 * 查询航班
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String searchFlight(String requestXml);

	public abstract String searchTicket(String requestXml);

	/**
	 * 查询多个舱位
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String queryMoreCabin(String requestXml);

	/**
	 * 预定
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String orderCreate(String requestXml);

	/**
	 * 支付
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String pay(String requestXml);

	/**
	 * 获取可以使用的支付主体
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String queryCanPayPaySubject(String requestXml);

	/**
	 * 查询订单
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String queryOrders(String requestXml);

	/**
	 * 查询项目
	 * 
	 * @param xml
	 * @return
	 */
	public abstract String getProject(String xml);

	/**
	 * 获取首页背景
	 * 
	 * @param xml
	 * @return
	 */
	public abstract String getHomebackground(String xml);

	/**
	 * 查询员工
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getEmployee(String requestXml);

	/**
	 * 推荐的公司常旅客
	 * 
	 * @param in
	 * @return
	 */
	public abstract String getCommonContact(String in);

	/**
	 * 查询配置
	 * 
	 * @param in
	 * @return
	 */

	public abstract String getParas(String in);

	/**
	 * 获取热门城市
	 * 
	 * @param in
	 * @return
	 */
	public abstract String getAirHotCity(String in);

	/**
	 * 常用地址查询
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getCommonAddress(String requestXml);

	/**
	 * 修改常用联系人
	 * 
	 * @param requestXml
	 * @return
	 */

	public abstract String modifyCommonContact(String requestXml);

	/**
	 * 修改常用地址
	 * 
	 * @param requestXml
	 * @return
	 */

	public abstract String modifyCommomAddress(String requestXml);

	public abstract String getSegment(String requestXml);

	/**
	 * 获取改签详情
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getChangeOrderDetail(String requestXml);

	/**
	 * 获取申请单详情
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getApplyOrderDetail(String requestXml);

	/**
	 * 查询订单审批记录
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getOrderApprovalRecords(String requestXml);

	/**
	 * 根据订单号查询订单
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getOrderInfoByNo(String requestXml);

	public abstract String getRefundInfoByNo(String requestXml);

	public abstract String queryTicketOrder(String requestXml);

	public abstract String queryTicketReturnOrder(String requestXml);

	public abstract String modifyTicketOrder(String requestXml);

	/**
	 * 查询改签记录
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String querychangeOrder(String requestXml);

	/**
	 * 查询改签记录 包括详情
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getchangeOrderByNo(String requestXml);

	/**
	 * 查询机场数据
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getAirwaysData(String requestXml);

	/**
	 * 根据航班机场获取机场信息
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getFlightFromAirways(String requestXml);

	/**
	 * 获取酒店列表
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getHotelList(String requestXml);

	/**
	 * 获取火车经停站
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getPassStation(String requestXml);

	/**
	 * 获取酒店详情
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getHotelDeatil(String requestXml);

	/**
	 * 获取地区列表
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getDistrict(String requestXml);

	/**
	 * 获取经停
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getStopover(String requestXml);

	/**
	 * 获取热门车站
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getHotTrainStation(String requestXml);

	/**
	 * 获取酒店房型列表
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getHotelRoomList(String requestXml);

	/**
	 * 获取火车车次列表
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getTrainTicketList(String requestXml);

	/**
	 * 获取基础信息
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getBaseDataList(String requestXml);

	/**
	 * 创建订单b2b
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String bookTicket(String requestXml);

	/**
	 * 支付b2b
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String trainOrder(String requestXml);

	public abstract String AgainStandardTravelTicket(String requestXml);

	/**
	 * 酒店类订单取消
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String HotelOrderCancel(String requestXml);

	public abstract String AgainStandardHotelTicket(String requestXml);

	/**
	 * 取消机票订单
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String cancelTicketOrder(String requestXml);

	/**
	 * 车票取消
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String trainCancel(String requestXml);

	/**
	 * 查询火车票订单
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String searchTrainOrder(String requestXml);

	public abstract String searchTrainOrderDetail(String requestXml);

	public abstract String searchTrainLxrByAccount(String requestXml);

	public abstract String trainReturnTicket(String requestXml);

	/**
	 * 票退票申请
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String applyTicketRefund(String requestXml);

	/**
	 * 票改签申请
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String applyTicketEndorse(String requestXml);

	/**
	 * 车票退改签
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String trainRequestChange(String requestXml);

	/**
	 * 车票取消退改
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String trainCancelChange(String requestXml);

	/**
	 * 铁路改签
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String trainChangeConfirm(String requestXml);

	/**
	 * 获取酒店订单信息
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String getHoteOrderInfo(String requestXml);

	public abstract String getHoteOrderList(String requestXml);

	public abstract String checkInSearchOrder(String requestXml);

	public abstract String quickCheckIn(String requestXml);

	/**
	 * 生成携程入住信息
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String toCheckIn(String requestXml);

	/**
	 * 生成携程入住信息2
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String checkIn(String requestXml);

	/**
	 * 调用携程取消T0订单 取消入住
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String cancelCheckIn(String requestXml);

	public abstract String validateCancelCheckIn(String requestXml);

	/**
	 * 酒店入住状态校验T0入住
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String checkTravelOrderNo(String requestXml);

	/**
	 * 待审批列表
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String approvalList(String requestXml);

	/**
	 * 审批
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String approveOrder(String requestXml);

	/**
	 * 修改员工
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String modifyEmployee(String requestXml);

	/**
	 * 建项目
	 * 
	 * @param requestXml
	 * @return
	 */
	public abstract String addProject(String requestXml);

	
	/**
	 * 查询出差申请
	 * 
	 * @param requestXml
	 * @return
	 */

	
	public abstract String getTravelList(String requestXml);

	/**
	 * 查询出差日志
	 * 
	 * @param requestXml
	 * @return
	 */

	
	public abstract String getTravelDiary(String requestXml);
	/**
	 * 审批日志
	 * @param requestXml
	 * @return
	 */
	public abstract String queryApproveLog(String requestXml);
	/**
	 * 审批列表
	 * @param requestXml
	 * @return
	 */
	public abstract String senApproveList(String requestXml);
	/**
	 * 生成票退单
	 * @param requestXml
	 * @return
	 */
	public abstract String refundLeg(String requestXml);

	public abstract String mealLeg(String requestXml);
	
	/**
	 * 获取违背原因
	 * @param requestXml
	 * @return
	 */
	public abstract String getReasonOfContrary(String requestXml);

	public abstract String getRemarkString(String requestXml);
	
	
	/**
	 * 车票退票单
	 * @param requestXml
	 * @return
	 */
	public abstract String searchtrainReturnTicket(String requestXml);
	
	/**
	 * 车票改签单
	 * @param requestXml
	 * @return
	 */
	public abstract String searchtrainGqDetail(String requestXml);
	/**
	 * 车票改签单
	 * @param requestXml
	 * @return
	 */
	public abstract String searchTrainOrderGq(String requestXml);
	
	/**
	 * 退票单详情
	 * @param requestXml
	 * @return
	 */
	public abstract String searchTrainReturnTicketDetail(String requestXml);

	/**
	 * 获取保险
	 * @param requestXml
	 * @return
	 */
	public abstract String getInsurance(String requestXml);
	/**
	 * 差旅标准
	 * @param requestXml
	 * @return
	 */
	public abstract String queryTravelStandards(String requestXml);
	/**
	 * 送审
	 * @param requestXml
	 * @return
	 */
	public abstract String senApprove(String requestXml);
	
	/**
	 * 车票
	 * @param requestXml
	 * @return
	 */
	public abstract String getTrainAccount(String requestXml);

	
	/**
	 * 获取成本中心
	 * @param requestXml
	 * @return
	 */
	public abstract String getCostCenter(String requestXml);
	
	/**
	 * 获取审批规则
	 * @param requestXml
	 * @return
	 */
	public abstract String getApprovalRule(String requestXml);
	
	/**
	 * 获取值机城市
	 * @param requestXml
	 * @return
	 */
	public abstract String getCheckinCitys(String requestXml);
	/**
	 * 是否有权限选座
	 * @param requestXml
	 * @return
	 */
	public abstract String checkSupportBoard(String requestXml);
	/**
	 * 选座
	 * @param requestXml
	 * @return
	 */
	public abstract String getSeatList(String requestXml);

	public abstract String getB2GEmail(String requestXml);
	
	/**
	 * 获取修改配送状态及获取数据
	 * @param requestXml
	 * @return
	 */
	public abstract String getDeliveryType(String requestXml);

	public abstract String queryPatBySegment(String requestXml);
	
	
	/**
	 * 获取出差标准
	 * @param requestXml
	 * @return
	 */
	public abstract String getBookRange(String requestXml);

	public abstract String cancelB2GFlightSchedule(String requestXml);

	public abstract String getB2GFlightSchedule(String requestXml);

	public abstract String attentionB2GFlightSchedule(String requestXml);

	public abstract String customB2GFlightSchedule(String requestXml);

	public abstract String getBookRangeDept(String requestXml);

	public abstract String getCode(String requestXml);

	public abstract String queryFlightZDL(String requestXml);
	
	/**
	 * poi
	 * @param requestXml
	 * @return
	 */
	public abstract String getNearLocation(String requestXml);
	
	/**
	 * poi
	 * @param requestXml
	 * @return
	 */
	public abstract String poiList(String requestXml);

	public abstract String locateCity(String requestXml);

	public abstract String getParaComps(String in);
	
	/**
	 * 常用酒店
	 * @param in
	 * @return
	 */
	public abstract String getUsualhotel(String in);

	public abstract String getArriveTime(String requestXml);
	
	/**
	 * 查询城市天气
	 * @param requestXml
	 * @return
	 */
	public abstract String getCityWeathe(String requestXml);
	
	/**
	 * 获取首页和报销说明
	 * @param requestXml
	 * @return
	 */
	public abstract String getWebParamsLP(String requestXml);
	
}
