/*
 * Shows a hotel detail screen. onCreate binds the views, sets up the image gallery and takes the
 * hotel id from a serialized "Ht" extra or a "Hid" string extra. When an Ht object is present, its
 * values also fill the star, phone and address views straight away. onResume fetches the details
 * over the network until a response is stored. A successful reply feeds at most eight images to
 * the gallery adapter, rebuilds the dot indicators and appends the non-blank text sections. The
 * public getImagelist and changePointView methods let code holding this activity read the images
 * and move the highlighted dot.
 */
package cn.fenritor.vip.hotel.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.hotel.adapter.HotelImageAdapter;
import cn.fenritor.vip.hotel.request.HotelInfoRequest;
import cn.fenritor.vip.hotel.response.HotelInfoResponse;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.view.GuideGallery;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 酒店详情界面
 */
public class HotelDetailActivity extends BaseAcitivty {
	/**
	 * Created in init_widget, shared with the image adapter, and its cache is cleared in
	 * onDestroy.
	 */
	BitmapUtils bitmapUtils;
	TextView hotel_detail_info,hotel_detail_address,hotel_detail_star,hotel_detail_traffics_value,hotel_detail_services_value,hotel_detail_engname,hotel_detail_tel;
	private HotelInfoRequest request;
	private HotelInfoResponse response;
	private LinearLayout pointLinear;
	private GuideGallery hotel_detail_image_wall_gallery;
	/**
	 * The one list instance that refresh_data fills, passes to the adapter and returns from
	 * getImagelist.
	 */
	private List<HotelInfoResponse.Img> imagelist = new ArrayList<HotelInfoResponse.Img>();
	private HotelImageAdapter imageAdapter;
	public HashMap<String, Bitmap> imagesCache = new HashMap<String, Bitmap>();
	/**
	 * Index of the dot currently highlighted; starts at 0 to match the first dot that
	 * init_image_show marks as current.
	 */
	private int positon = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_detail_layout);
		init_widget();
	}
	private void init_widget(){
		request = new HotelInfoRequest();
		hotel_detail_image_wall_gallery = (GuideGallery) findViewById(R.id.hotel_detail_image_wall_gallery);
		hotel_detail_image_wall_gallery.setImageActivity(this);
		bitmapUtils = new BitmapUtils(this);
		imageAdapter = new HotelImageAdapter(this, bitmapUtils);
		hotel_detail_image_wall_gallery.setAdapter(imageAdapter);
		pointLinear = (LinearLayout)findViewById(R.id.hotel_detail_gallery_point_linear);
		pointLinear.setBackgroundColor(Color.argb(200, 135, 135, 152));
		hotel_detail_star = (TextView)findViewById(R.id.hotel_detail_star);
		hotel_detail_engname = (TextView)findViewById(R.id.hotel_detail_engname);
		hotel_detail_tel = (TextView)findViewById(R.id.hotel_detail_tel);
		hotel_detail_address = (TextView)findViewById(R.id.hotel_detail_address);
		if(getIntent().getExtras() != null){
			Ht ht = (Ht) getIntent().getExtras().getSerializable("Ht");
			if(ht != null){
				init_value_show(ht);
				request.setHotelId(ht.getHid());
			}
		}
		// Checked after the Ht extra, so a non-blank "Hid" overrides the id taken from Ht.
		if(getIntent().getExtras() != null){
			String hid = getIntent().getExtras().getString("Hid");
			if( StringUtils.isNotBlank(hid)){
				request.setHotelId(hid);
			}
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// response is set only inside the success callback, so coming back to the screen after a
		// reply does not request again.
		if(response == null){
			refresh_data();
		}
	}
	
	/**
	 * 初始化图片顶部的点
	 */
	private void init_image_show(){
		// Clears the old dots first so that a rebuild gives exactly one dot per image.
		pointLinear.removeAllViews();
		for(int i=0; i<imagelist.size(); i++){
			ImageView pointView = new ImageView(this);
			if(i == 0){
				pointView.setBackgroundResource(R.drawable.feature_point_cur);
			}else{
				pointView.setBackgroundResource(R.drawable.feature_point);
			}
			pointLinear.addView(pointView);
		}
	}
	
	/**
	 * 给列表赋值
	 * @param response
	 */
	private void init_value_show(HotelInfoResponse response){
		//设置英文名称
		if(StringUtils.isNotBlank(response.getEnm())){
			SetViewUtils.setView(hotel_detail_engname, response.getEnm());
		}else{
			SetViewUtils.setVisible(hotel_detail_engname, false);
		}
//		设置周边交通
		if(StringUtils.isNotBlank(response.getSut())){
			// Sections are appended in a fixed order: traffic, services, dining, leisure, meeting,
			// introduction. Any with blank text is left out.
			addHotelInfoItemView("周边交通", response.getSut());
		}
//		设置服务设施
		if(StringUtils.isNotBlank(response.getSvs())){
			addHotelInfoItemView("服务设施", response.getSvs());
		}
//		设置餐饮设施
		if(StringUtils.isNotBlank(response.getDfa())){
			addHotelInfoItemView("餐饮设施", response.getDfa());
		}
//		设置休闲设施
		if(StringUtils.isNotBlank(response.getLfa())){
			addHotelInfoItemView("休闲设施", response.getLfa());
		}
//		设置会议设施
		if(StringUtils.isNotBlank(response.getCfa())){
			addHotelInfoItemView("会议设施", response.getCfa());
		}
//		设置酒店介绍
		if(StringUtils.isNotBlank(response.getHtd())){
			addHotelInfoItemView("酒店简介", response.getHtd());
		}
	}
	
	/**
	 * 添加详情项
	 * @param title
	 * @param value
	 */
	private void addHotelInfoItemView(String title, String value){
		LinearLayout hotel_detail_list = (LinearLayout)findViewById(R.id.hotel_detail_list);
		// Each call inflates a new row and adds it to the end of hotel_detail_list.
		View view = LayoutInflater.from(context).inflate(R.layout.hotel_detail_item, null);
		TextView tv_title = (TextView) view.findViewById(R.id.hotel_detail_item_title);
		TextView tv_value = (TextView) view.findViewById(R.id.hotel_detail_item_value);
		SetViewUtils.setView(tv_title, title);
		SetViewUtils.setView(tv_value, value);
		hotel_detail_list.addView(view);
	}
	
	/**
	 * 显示酒店星级、电话和地址
	 * @param ht
	 */
	private void init_value_show(Ht ht){
//		设置星级
		SetViewUtils.setView(hotel_detail_star, ht.getSnm());
		SetViewUtils.setView(hotel_detail_tel, ht.getTel());
//		设置酒店地址
		SetViewUtils.setView(hotel_detail_address, ht.getAdd());
	}
	/**
	 * 获取图片
	 * @return List<Img>
	 */
	public List<HotelInfoResponse.Img> getImagelist(){
		return this.imagelist;
	}
	/**
	 * 改变点显示
	 */
	public void changePointView(){
		if(imagelist.size() > 0){
			// The modulo maps the adapter position onto an image index. For example, position 10
			// with 3 images gives dot 1.
			int cur = imageAdapter.getNowPosition()%(imagelist.size());
			LinearLayout pointLinear = (LinearLayout) findViewById(R.id.hotel_detail_gallery_point_linear);
			View view = pointLinear.getChildAt(positon);
			View curView = pointLinear.getChildAt(cur);
			// If either dot view is missing, nothing changes and positon keeps its old value.
			if(view != null && curView != null){
				ImageView pointView = (ImageView) view;
				ImageView curPointView = (ImageView) curView;
				pointView.setBackgroundResource(R.drawable.feature_point);
				curPointView.setBackgroundResource(R.drawable.feature_point_cur);
				positon = cur;
			}
		}
	}
	/**
	 * 酒店详情请求
	 */
	private void refresh_data(){
		new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					response = PraseUtils.parseJson(json, HotelInfoResponse.class);
					// Only an sts of "0" is handled; any other status leaves the screen unchanged,
					// although response is still stored.
					if (null != response && "0".equals(response.getSts())) {
						List<HotelInfoResponse.Img> temp = response.getIms();
						if (temp != null && temp.size() > 0) {
							// The list is cleared only when new images arrive, so an empty image
							// list in the reply keeps the previous images.
							imagelist.clear();
							// Caps the gallery at eight images; for example, 12 returned images
							// keep only the first 8.
							if(temp.size() > 8){
								for(int i=0; i< 8; i++){
									imagelist.add(temp.get(i));
								}
							}else{
								imagelist.addAll(temp);
							}
						}
						// Dots are rebuilt from imagelist before the adapter refresh, so the dot
						// count matches the images shown.
						init_image_show();
						init_value_show(response);
						imageAdapter.refresh_adapter(imagelist);
					}
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				// Sends the request built in init_widget, which carries whichever hotel id was set
				// from the extras.
				return new RequestForJson().getHotelDeatil(request.toXML());
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		bitmapUtils.clearCache();
	}
}
