/*
 * Maps default drawable, color, layout and style resource ids to substitute ids when the stored
 * skin type equals the stored company id, so a themed skin is applied by passing each id through
 * one of three lookup methods. Each lookup reads both values from SharedPreferencesUtils on every
 * call. Each lookup returns the id unchanged when the two values differ or when the id has no
 * case. The three tables are independent, so one input can give different results:
 * R.color.normal_green becomes red in getResource but black in getResourceTn. setBgColor and
 * setFontColor then apply a resolved color id to a group of text views.
 */
package cn.fenritor.vip.utils;

import android.content.res.Resources;
import android.widget.TextView;

import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.ui.hmydhk.R;

public class ResourceUtil {

	/**
	 * General lookup table. Several inputs can share one output (background_tab and submit_button
	 * both give auvgo_button2), so the mapping cannot be reversed to recover the default id.
	 */
	public static int getResource(int id) {
		// equals is called on the stored skin type directly, so SharedPreferencesUtils.get must
		// return a non-null string for SKIN_TYPE.
		String skinType = SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE);
		String companyid = SharedPreferencesUtils.get(PropertiesUtil.COMPID);
		// 皮肤类型与公司编号一致时才替换资源
		if (!skinType.equals(companyid)) {
			// Not themed: the caller gets back exactly the id it passed.
			return id;
		}
		// Drawable, color and style ids share one switch because they are all plain ints; an id
		// with no case falls through to the final return unchanged.
		switch (id) {
		case R.drawable.background_tab:
		case R.drawable.submit_button:
			id = R.drawable.auvgo_button2;// 输入栏，提交按钮
			break;
		case R.drawable.book_10:
			id = R.drawable.auvgo_book_10;// 常用城市
			break;
		case R.drawable.button:
			id = R.drawable.auvgo_button;
			break;
		case R.drawable.common_city_11:
			id = R.drawable.auvgo_common_city_11;
			break;
		case R.drawable.hotel_03:
			id = R.drawable.auvgo_hotel_03;
			break;
		case R.drawable.icon_check:
			id = R.drawable.auvgo_icon_check;
			break;
		case R.drawable.icon_train_end:
			id = R.drawable.auvgo_icon_train_end;
			break;
		case R.drawable.icon_train_pass:
			id = R.drawable.auvgo_icon_train_pass;
			break;
		case R.drawable.icon_train_start:
			id = R.drawable.auvgo_icon_train_start;
			break;
		case R.drawable.input_select:
			id = R.drawable.input_bar_bg_normal;
			break;
		case R.drawable.line_grays:
			id = R.drawable.line_blue;
			break;
		case R.drawable.loading_1:
			id = R.drawable.auvgo_loading_1;
			break;
		case R.drawable.personal_hotelx_03:
			id = R.drawable.auvgo_personal_hotelx_03;
			break;
		case R.drawable.plane_35:
			id = R.drawable.auvgo_plane_35;
			break;
		case R.drawable.plane_37:
			id = R.drawable.auvgo_plane_37;
			break;
		case R.drawable.plane_g_30:
			id = R.drawable.auvgo_plane_g_30;
			break;
		case R.drawable.pwd_safe_1:
			id = R.drawable.auvgo_pwd_safe_1;
			break;
		case R.drawable.pwd_safe_2:
			id = R.drawable.auvgo_pwd_safe_2;
			break;
		case R.drawable.pwd_safe_3:
			id = R.drawable.auvgo_pwd_safe_3;
			break;
		case R.drawable.table_on:
			id = R.drawable.auvgo_table_on;// 机票标题
			break;
		case R.drawable.voice_btn:
			id = R.drawable.auvgo_voice_btn;
			break;
		// Six warm accent colors all collapse into the one top-bar background color.
		case R.color.vip_book_left:
		case R.color.vip_book_right:
		case R.color.oranges_:// 橙色
		case R.color.redorange:
		case R.color.redorange2:// 红色
		case R.color.deep_orange:// 深橙色
			id = R.color.auvgo_topview_bg_color;// 顶层颜色背景
			break;
		case R.color.hotelblue:
		case R.color.light_green:
		case R.color.light_blue:
			id = R.color.auvgo_topview_color;
			break;
		case R.color.normal_green:
			id = R.color.red;// 选中后的背景颜色
			break;
		case R.style.BlueBigText_14:// 标题样式
			id = R.style.DeepBlueBigText_14;
			break;
		}
		return id;
	}

	/**
	 * Second table, consulted on its own; it repeats some keys with other targets, e.g. line_grays
	 * gives line_white2 here but line_blue in getResource, and table_on gives auvgo_table_on2
	 * instead of auvgo_table_on.
	 */
	public static int getResourceTn(int id) {
		String skinType = SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE);
		String companyid = SharedPreferencesUtils.get(PropertiesUtil.COMPID);
		// 皮肤类型与公司编号一致时才替换资源
		if (!skinType.equals(companyid)) {
			return id;
		}
		switch (id) {
		case R.drawable.check_box_img:// 公司差旅单选

			id = R.drawable.auvgo_check_box_img;
			break;
		case R.drawable.passenger_type_a: // 添加乘机人 旅客logo

			id = R.drawable.auvgo_passenger_type_a;
			break;
		case R.drawable.passenger_type_b:
			id = R.drawable.auvgo_passenger_type_b;
			break;
		case R.drawable.warn:// 乘机人 提示
			id = R.drawable.auvgo_warn;
			break;
		// Layout ids are swapped too, so a caller inflating this id gets a different layout file,
		// which must hold every view id the caller looks up.
		case R.layout.flight_cabin_info_layout:// 价格说明 line
			id = R.layout.auvgo_flight_cabin_info_layout;
			break;
		case R.color.normal_green:
			id = R.color.black;
			break;
		case R.drawable.plane_1:
		case R.drawable.plane_18:// 详细 导航时间小图标
			id = R.drawable.auvgo_plane_18;
			break;
		case R.drawable.jpcx_11:// 详细 仓位图标
			id = R.drawable.auvgo_jpcx_11;
			break;
		case R.drawable.jpcx_29:// 跳转下单 图标
			id = R.drawable.auvgo_jpcx_29;
			break;
		case R.drawable.book_15:
			id = R.drawable.auvgo_book_15;
			break;
		// background_tab and background_tab2 both resolve to blue_background_tab.
		case R.drawable.background_tab:
			id = R.drawable.blue_background_tab;// 机票总标题
			break;
		case R.drawable.background_tab2:
			id = R.drawable.blue_background_tab;// 机票总标题 tab跳转下的
			break;
		case R.drawable.book_s_shen:// 预定成功弹窗
			id = R.drawable.auvgo_book_s_shen;
			break;
		case R.drawable.checkbox:// 跳转下单 勾选
			id = R.drawable.auvgo_checkbox;

			break;
		case R.drawable.table_on:// 查看某个家公司的机票规定 默认全选
			id = R.drawable.auvgo_table_on2;

			break;
		case R.drawable.checked:// 查看某个家公司的机票规定
			id = R.drawable.auvgo_checked;

			break;
		case R.drawable.dark_yellow_btn:// 机票跳转下单 显示差旅掉闸按钮
			id = R.drawable.yellow_btn;
			break;
		case R.drawable.button_checked:// 底部 点击后值 的状态
			id = R.drawable.auvgo_button_checked;
			break;
		case R.drawable.line_grays:
			id = R.drawable.line_white2;
			break;
		case R.drawable.common_city_03:// 差旅提示信息
			id = R.drawable.auvgo_train_book_03;
			break;
		case R.color.oranges_:
		case R.color.sea_blue:
		case R.color.light_gray:
			id = R.color.white;
			break;
		case R.color.deep_yello:// 差旅提示信息背景颜色
		case R.color.orange_red:
			id = R.color.auvgo_topview_bg_color;
			break;
		// The blank line after light_green2 does not end the group: with no break it falls through
		// with the cases below into auvgo_topview_color.
		case R.color.train_tgq:
		case R.color.green_:
		case R.color.deep_gray: // 深灰
		case R.color.light_green2: // 浅绿色

		case R.color.deep_blue:// 深蓝色
		case R.color.light_blue2:
		case R.color.light_blue3:
		case R.color.light_blue4:
		case R.color.deep_green: // 特供机票 颜色
			id = R.color.auvgo_topview_color;// 蓝色
			break;
		case R.drawable.hotel_sort_03: // 酒店排序筛选 小对钩
			id = R.drawable.auvgo_icon_check;// 对钩
			break;
		}
		return id;
	}

	/**
	 * Third table with the same skin check. R.color.red maps to auvgo_topview_bg_color here while
	 * getResource maps normal_green to red, so chaining getResource into getResourceHn turns
	 * normal_green into the top-bar background.
	 */
	public static int getResourceHn(int id) {

		String skinType = SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE);
		String companyid = SharedPreferencesUtils.get(PropertiesUtil.COMPID);
		// 皮肤类型与公司编号一致时才替换资源
		if (!skinType.equals(companyid)) {
			return id;
		}
		switch (id) {
		case R.drawable.hotel_s: // 酒店 总开关图标
			id = R.drawable.auvgo_hotel_s;
			break;
		case R.drawable.book_15_default: // 酒店列表 图标
			id = R.drawable.auvgo_book_15_default;

			break;
		case R.drawable.book_gray: // 国际版灰色 禁用
			id = R.drawable.auvgo_book_gray;

			break;
		case R.drawable.book_s:
			id = R.drawable.auvgo_book_s;

			break;
		case R.drawable.bubble_system_normal:
			id = R.drawable.auvgo_bubble_system_normal;

			break;
		case R.drawable.icon_phone_blue:
			id = R.drawable.auvgo_icon_phone_blue;

			break;
		case R.drawable.icon_traveladdress:
			id = R.drawable.auvgo_icon_traveladdress;

			break;
		case R.drawable.checkin:
			id = R.drawable.auvgo_checkin;

			break;
		case R.drawable.checkout:
			id = R.drawable.auvgo_checkout;

			break;
		case R.drawable.seat_canselect:
			id = R.drawable.auvgo_seat_canselect;

			break;
		case R.drawable.seat_isselect:
			id = R.drawable.auvgo_seat_isselect;

			break;
		case R.color.orangered:
		case R.color.red:
		case R.color.green_:
		case R.color.oranges_:
		case R.color.light_orange2:
			id = R.color.auvgo_topview_bg_color; // 信息栏背景颜色 橙色

			break;
		case R.color.blue:
		case R.color.light_blue2:
		case R.color.normal_blue: // 文字颜色 蓝色
			id = R.color.auvgo_topview_color; // 字体颜色

			break;
		case R.drawable.pay_03: // 支付
			id = R.drawable.auvgo_pay_03; // 支付

			break;
		// These two oranges go to other stock colors rather than to auvgo colors.
		case R.color.light_orange:
			id = R.color.light_red;// 橙色改成红色 机票折扣

			break;
		case R.color.dark_orange:
			id = R.color.normal_orange;

			break;
		}
		return id;
	}

	/**
	 * Looks the color up once per view through Resources.getColor, which throws NotFoundException
	 * if id is not a color; with no views nothing happens. The id is used as given, so a themed
	 * color must first go through one of the lookups.
	 */
	public static void setBgColor(int id, Resources resources, TextView... textViews) {
		for (TextView textView : textViews) {
			textView.setBackgroundColor(resources.getColor(id));
		}
	}

	/**
	 * Same loop as setBgColor, but sets the text color.
	 */
	public static void setFontColor(int id, Resources resources, TextView... textViews) {
		for (TextView textView : textViews) {
			textView.setTextColor(resources.getColor(id));
		}
	}
}
