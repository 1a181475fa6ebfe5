/*
 * Shows a hotel's location as text rather than on a map, in one of two modes picked by the
 * JUMP_CLASS_NAME extra. With "HotelListActivity" it lists the serialized Hts with name, address
 * and coordinates and opens the room list for a tapped hotel. Any other value, or no extras, takes
 * the single-hotel path, which shows HotelName with BLO and BLA and asks the server for the
 * address without a progress dialog, filling the address text when the reply arrives.
 */
package cn.fenritor.vip.hotel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.hotel.request.NearLocationRequest;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.response.NearLocationResponse;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * 酒店位置。没有可用的地图SDK，地图区域是一块普通的替代视图，显示调用方传来的酒店名称和经纬度，
 * 地址按该经纬度向服务器查询（getNearLocation）。
 * 单个酒店（房型列表、订单详情，JUMP_CLASS_NAME "HotelDetailActivity"）：BLO 经度、BLA 纬度、HotelName。
 * 酒店列表（JUMP_CLASS_NAME "HotelListActivity"）：Hts 为列表中的酒店，逐个列出名称、地址和经纬度，
 * 点一家进入其房型列表（JUMP_CLASS_FLAG "HotelMapActivity"，从那里返回时回到酒店列表）。
 */
public class HotelMapActivity extends BaseAcitivty {

	private TextView hotel_map_name, hotel_map_address, hotel_map_location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_map_layout);
		TopView topView = (TopView) findViewById(R.id.hotel_map_topview);
		hotel_map_name = (TextView) findViewById(R.id.hotel_map_name);
		hotel_map_address = (TextView) findViewById(R.id.hotel_map_address);
		hotel_map_location = (TextView) findViewById(R.id.hotel_map_location);
		ListView hotel_map_list = (ListView) findViewById(R.id.hotel_map_list);
		// With no extras an empty Bundle is used, so getString returns null and getDouble returns
		// 0.
		Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
		if ("HotelListActivity".equals(extras.getString("JUMP_CLASS_NAME"))) {
			topView.setTitle("酒店地图");
			@SuppressWarnings("unchecked")
			List<Ht> hts = (List<Ht>) extras.getSerializable("Hts");
			// An absent list is shown as zero hotels.
			show_list(hotel_map_list, hts != null ? hts : new ArrayList<Ht>());
		} else {
			topView.setTitle("酒店位置");
			hotel_map_list.setVisibility(View.GONE);
			// Absent BLO and BLA read as 0.0, which show_hotel treats as having no coordinates.
			show_hotel(extras.getString("HotelName"), extras.getDouble("BLO"), extras.getDouble("BLA"));
		}
	}

	private void show_hotel(String name, double lon, double lat) {
		hotel_map_name.setText(StringUtils.isNotBlank(name) ? name : "酒店");
		// Only the exact pair 0, 0 counts as no coordinates, and then no address lookup is made.
		if (lon == 0 && lat == 0) {
			hotel_map_location.setText("未提供酒店坐标");
			hotel_map_address.setText("地址：未知");
			return;
		}
		hotel_map_location.setText(format_location(lon, lat));
		hotel_map_address.setText("地址：正在查询...");
		load_address(lon, lat);
	}

	private void show_list(ListView listView, final List<Ht> hts) {
		hotel_map_name.setText("共" + hts.size() + "家酒店");
		hotel_map_address.setText("点选酒店查看房型");
		hotel_map_location.setVisibility(View.GONE);
		// simple_list_item_2 has two text lines; the text ArrayAdapter puts in text1 from toString
		// is overwritten below.
		listView.setAdapter(new ArrayAdapter<Ht>(this, android.R.layout.simple_list_item_2, android.R.id.text1, hts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				Ht ht = hts.get(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(ht.getHnm());
				((TextView) view.findViewById(android.R.id.text2)).setText(StringUtils.defaultString(ht.getAdd()) + "\n" + format_location(ht.getLon(), ht.getLat()));
				return view;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HotelMapActivity.this, HotelRoomListActivity.class);
				// Ht is Serializable, so the whole row is passed; JUMP_CLASS_FLAG tells the room
				// list it was opened from this screen.
				intent.putExtra("Ht", hts.get(position));
				intent.putExtra("JUMP_CLASS_FLAG", "HotelMapActivity");
				startActivity(intent);
			}
		});
	}

	private String format_location(double lon, double lat) {
		// Locale.US forces a dot as the decimal separator and six decimals, so 116.4 prints as
		// 116.400000.
		return String.format(Locale.US, "经度 %.6f   纬度 %.6f", lon, lat);
	}

	private void load_address(final double lon, final double lat) {
		new WaitProgressDialog(this).startNetWorkNoDialog(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onRequest() {
				NearLocationRequest request = new NearLocationRequest();
				// Doubles are sent in their Java string form, so 116.4 becomes "116.4".
				request.setLon(lon + "");
				request.setLat(lat + "");
				return new RequestForJson().getNearLocation(request.toXML());
			}

			@Override
			public String onSuccess(String json) {
				// The reply is parsed from its "res" node; a null result or any status other than
				// "0" shows the address as not found.
				NearLocationResponse response = PraseJson.getPraseResponse(json, NearLocationResponse.class, "res");
				if (response != null && "0".equals(response.getSts())) {
					// Address and landmark are joined with no separator, and a null part becomes
					// empty.
					hotel_map_address.setText("地址：" + StringUtils.defaultString(response.getAdd()) + StringUtils.defaultString(response.getArn()));
				} else {
					hotel_map_address.setText("地址：未查到");
				}
				return null;
			}
		});
	}
}
