package cn.fenritor.android.widget.libary;

public final class R {
	public static final class anim {
		public static final int slide_in_from_bottom = 0x7f040004;
		public static final int slide_in_from_top = 0x7f040005;
		public static final int slide_out_to_bottom = 0x7f040006;
		public static final int slide_out_to_top = 0x7f040007;
	}
	public static final class attr {
		public static final int T_Text = 0x7f010004;
		public static final int T_textColor = 0x7f010005;
		public static final int T_textSize = 0x7f010006;
		public static final int backgroundColor = 0x7f010003;
		public static final int numbertype = 0x7f010007;
		public static final int ptrAdapterViewBackground = 0x7f010018;
		public static final int ptrAnimationStyle = 0x7f010014;
		public static final int ptrDrawable = 0x7f01000e;
		public static final int ptrDrawableBottom = 0x7f01001a;
		public static final int ptrDrawableEnd = 0x7f010010;
		public static final int ptrDrawableStart = 0x7f01000f;
		public static final int ptrDrawableTop = 0x7f010019;
		public static final int ptrHeaderBackground = 0x7f010009;
		public static final int ptrHeaderSubTextColor = 0x7f01000b;
		public static final int ptrHeaderTextAppearance = 0x7f010012;
		public static final int ptrHeaderTextColor = 0x7f01000a;
		public static final int ptrListViewExtrasEnabled = 0x7f010016;
		public static final int ptrMode = 0x7f01000c;
		public static final int ptrOverScroll = 0x7f010011;
		public static final int ptrRefreshableViewBackground = 0x7f010008;
		public static final int ptrRotateDrawableWhilePulling = 0x7f010017;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010015;
		public static final int ptrShowIndicator = 0x7f01000d;
		public static final int ptrSubHeaderTextAppearance = 0x7f010013;
		public static final int right_width = 0x7f010023;
		public static final int state_current_month = 0x7f01001d;
		public static final int state_day_flag = 0x7f010022;
		public static final int state_range_first = 0x7f01001f;
		public static final int state_range_last = 0x7f010021;
		public static final int state_range_middle = 0x7f010020;
		public static final int state_selectable = 0x7f01001b;
		public static final int state_selected = 0x7f01001c;
		public static final int state_today = 0x7f01001e;
		public static final int textColor = 0x7f010002;
		public static final int textSize = 0x7f010001;
		public static final int textStr = 0x7f010000;
	}
	public static final class color {
		public static final int aliceblue = 0x7f07002c;
		public static final int antiquewhite = 0x7f070022;
		public static final int aqua = 0x7f070082;
		public static final int aquamarine = 0x7f070063;
		public static final int azure = 0x7f07002a;
		public static final int background_tab_pressed = 0x7f070094;
		public static final int background_tab_pressed2 = 0x7f070095;
		public static final int beige = 0x7f070027;
		public static final int bisque = 0x7f07000d;
		public static final int black = 0x7f070091;
		public static final int blanchedalmond = 0x7f07000b;
		public static final int blue = 0x7f07008d;
		public static final int blueviolet = 0x7f07005b;
		public static final int brown = 0x7f070050;
		public static final int burlywood = 0x7f070034;
		public static final int cadetblue = 0x7f070071;
		public static final int calendar_active_month_bg = 0x7f070096;
		public static final int calendar_selected_day_bg = 0x7f07009a;
		public static final int calendar_text_active = 0x7f070099;
		public static final int calendar_text_curent_default = 0x7f070098;
		public static final int calendar_text_curent_default_firs = 0x7f070097;
		public static final int calendar_text_selector_r = 0x7f0700d9;
		public static final int chartreuse = 0x7f070064;
		public static final int chocolate = 0x7f07003f;
		public static final int coral = 0x7f070017;
		public static final int cornflowerblue = 0x7f070070;
		public static final int cornsilk = 0x7f070007;
		public static final int crimson = 0x7f070037;
		public static final int cyan = 0x7f070083;
		public static final int dark_yellow = 0x7f07009b;
		public static final int darkblue = 0x7f07008f;
		public static final int darkcyan = 0x7f070089;
		public static final int darkgoldenrod = 0x7f070047;
		public static final int darkgray = 0x7f07004e;
		public static final int darkgreen = 0x7f07008c;
		public static final int darkgrey = 0x7f07004f;
		public static final int darkkhaki = 0x7f070044;
		public static final int darkmagenta = 0x7f070059;
		public static final int darkolivegreen = 0x7f070072;
		public static final int darkorange = 0x7f070016;
		public static final int darkorchid = 0x7f070052;
		public static final int darkred = 0x7f07005a;
		public static final int darksalmon = 0x7f070031;
		public static final int darkseagreen = 0x7f070057;
		public static final int darkslateblue = 0x7f070075;
		public static final int darkslategray = 0x7f07007b;
		public static final int darkslategrey = 0x7f07007c;
		public static final int darkturquoise = 0x7f070087;
		public static final int darkviolet = 0x7f070054;
		public static final int deeppink = 0x7f07001b;
		public static final int deepskyblue = 0x7f070088;
		public static final int dimgray = 0x7f07006d;
		public static final int dimgrey = 0x7f07006e;
		public static final int dodgerblue = 0x7f070080;
		public static final int firebrick = 0x7f070048;
		public static final int floralwhite = 0x7f070005;
		public static final int forestgreen = 0x7f07007e;
		public static final int fuchsia = 0x7f07001c;
		public static final int gainsboro = 0x7f070036;
		public static final int ghostwhite = 0x7f070024;
		public static final int gold = 0x7f070011;
		public static final int goldenrod = 0x7f070039;
		public static final int gray = 0x7f07005e;
		public static final int green = 0x7f07008b;
		public static final int greenyellow = 0x7f07004c;
		public static final int grey = 0x7f07005f;
		public static final int honeydew = 0x7f07002b;
		public static final int hotpink = 0x7f070018;
		public static final int indianred = 0x7f070041;
		public static final int indigo = 0x7f070073;
		public static final int ivory = 0x7f070001;
		public static final int khaki = 0x7f07002d;
		public static final int lavender = 0x7f070032;
		public static final int lavenderblush = 0x7f070009;
		public static final int lawngreen = 0x7f070065;
		public static final int lemonchiffon = 0x7f070006;
		public static final int lightblue = 0x7f07004d;
		public static final int lightcoral = 0x7f07002e;
		public static final int lightcyan = 0x7f070033;
		public static final int lightgoldenrodyellow = 0x7f070020;
		public static final int lightgray = 0x7f07003c;
		public static final int lightgreen = 0x7f070056;
		public static final int lightgrey = 0x7f07003d;
		public static final int lightpink = 0x7f070013;
		public static final int lightsalmon = 0x7f070015;
		public static final int lightseagreen = 0x7f07007f;
		public static final int lightskyblue = 0x7f07005c;
		public static final int lightslategray = 0x7f070067;
		public static final int lightslategrey = 0x7f070068;
		public static final int lightsteelblue = 0x7f07004a;
		public static final int lightyellow = 0x7f070002;
		public static final int lime = 0x7f070085;
		public static final int limegreen = 0x7f07007a;
		public static final int linen = 0x7f070021;
		public static final int magenta = 0x7f07001d;
		public static final int maroon = 0x7f070062;
		public static final int mediumaquamarine = 0x7f07006f;
		public static final int mediumblue = 0x7f07008e;
		public static final int mediumorchid = 0x7f070046;
		public static final int mediumpurple = 0x7f070055;
		public static final int mediumseagreen = 0x7f070079;
		public static final int mediumslateblue = 0x7f070066;
		public static final int mediumspringgreen = 0x7f070086;
		public static final int mediumturquoise = 0x7f070074;
		public static final int mediumvioletred = 0x7f070042;
		public static final int midnightblue = 0x7f070081;
		public static final int mintcream = 0x7f070025;
		public static final int mistyrose = 0x7f07000c;
		public static final int moccasin = 0x7f07000e;
		public static final int navajowhite = 0x7f07000f;
		public static final int navy = 0x7f070090;
		public static final int oldlace = 0x7f07001f;
		public static final int olive = 0x7f070060;
		public static final int olivedrab = 0x7f07006b;
		public static final int orange = 0x7f070014;
		public static final int orangered = 0x7f07001a;
		public static final int orchid = 0x7f07003a;
		public static final int palegoldenrod = 0x7f07002f;
		public static final int palegreen = 0x7f070053;
		public static final int paleturquoise = 0x7f07004b;
		public static final int palevioletred = 0x7f070038;
		public static final int papayawhip = 0x7f07000a;
		public static final int peachpuff = 0x7f070010;
		public static final int peru = 0x7f070040;
		public static final int pink = 0x7f070012;
		public static final int plum = 0x7f070035;
		public static final int powderblue = 0x7f070049;
		public static final int purple = 0x7f070061;
		public static final int red = 0x7f07001e;
		public static final int rosybrown = 0x7f070045;
		public static final int royalblue = 0x7f070077;
		public static final int saddlebrown = 0x7f070058;
		public static final int salmon = 0x7f070023;
		public static final int sandybrown = 0x7f070029;
		public static final int seagreen = 0x7f07007d;
		public static final int seashell = 0x7f070008;
		public static final int sienna = 0x7f070051;
		public static final int silver = 0x7f070043;
		public static final int skyblue = 0x7f07005d;
		public static final int slateblue = 0x7f07006c;
		public static final int slategray = 0x7f070069;
		public static final int slategrey = 0x7f07006a;
		public static final int snow = 0x7f070004;
		public static final int springgreen = 0x7f070084;
		public static final int steelblue = 0x7f070076;
		public static final int tan = 0x7f07003e;
		public static final int teal = 0x7f07008a;
		public static final int thistle = 0x7f07003b;
		public static final int tomato = 0x7f070019;
		public static final int transparent = 0x7f070092;
		public static final int transparent_1 = 0x7f070093;
		public static final int turquoise = 0x7f070078;
		public static final int violet = 0x7f070030;
		public static final int wheat = 0x7f070028;
		public static final int white = 0x7f070000;
		public static final int whitesmoke = 0x7f070026;
		public static final int yellow = 0x7f070003;
	}
	public static final class dimen {
		public static final int activity_backarr_width = 0x7f080002;
		public static final int activity_horizontal_margin = 0x7f080000;
		public static final int activity_vertical_margin = 0x7f080001;
		public static final int calendar_day_headers_paddingbottom = 0x7f080008;
		public static final int calendar_month_title_bottommargin = 0x7f08000a;
		public static final int calendar_month_topmargin = 0x7f080009;
		public static final int calendar_text_medium = 0x7f08000b;
		public static final int calendar_text_small = 0x7f08000c;
		public static final int header_footer_left_right_padding = 0x7f080006;
		public static final int header_footer_top_bottom_padding = 0x7f080007;
		public static final int indicator_corner_radius = 0x7f080004;
		public static final int indicator_internal_padding = 0x7f080005;
		public static final int indicator_right_padding = 0x7f080003;
	}
	public static final class drawable {
		public static final int background_tab = 0x7f02007d;
		public static final int background_tab2 = 0x7f02007e;
		public static final int bg_edittext = 0x7f020084;
		public static final int bg_edittext_focused = 0x7f020085;
		public static final int bg_edittext_normal = 0x7f020086;
		public static final int btn_back_arrow = 0x7f020094;
		public static final int btn_back_arrow_img = 0x7f020095;
		public static final int btn_back_arrow_press = 0x7f020096;
		public static final int calendar_day_bg = 0x7f0200a7;
		public static final int dark_yellow_btn = 0x7f0200c3;
		public static final int date_03 = 0x7f0200c6;
		public static final int date_07 = 0x7f0200c7;
		public static final int date_10 = 0x7f0200c8;
		public static final int default_ptr_flip = 0x7f0200cc;
		public static final int default_ptr_rotate = 0x7f0200cd;
		public static final int del_icon_normal = 0x7f0200ce;
		public static final int fhs = 0x7f0200dd;
		public static final int holder_bg = 0x7f0200ec;
		public static final int ic_launcher = 0x7f0200fe;
		public static final int icon_close_searchhotel = 0x7f020108;
		public static final int indicator_arrow = 0x7f020129;
		public static final int indicator_bg_bottom = 0x7f02012a;
		public static final int indicator_bg_top = 0x7f02012b;
		public static final int left_btn = 0x7f020138;
		public static final int left_btn_check = 0x7f020139;
		public static final int right_btn = 0x7f02019f;
		public static final int right_btn_check = 0x7f0201a0;
		public static final int top_view_title_layout_bg = 0x7f0201cc;
		public static final int xlistview_arrow = 0x7f02026b;
	}
	public static final class id {
		public static final int action_settings = 0x7f060814;
		public static final int bank = 0x7f060002;
		public static final int both = 0x7f060007;
		public static final int calendar_cell_day_n = 0x7f0607e9;
		public static final int calendar_cell_day_r = 0x7f0607e8;
		public static final int date = 0x7f0600cd;
		public static final int delete = 0x7f060523;
		public static final int disabled = 0x7f060004;
		public static final int email = 0x7f060003;
		public static final int fl_inner = 0x7f060528;
		public static final int flip = 0x7f06000c;
		public static final int gridview = 0x7f06000d;
		public static final int holder = 0x7f060522;
		public static final int idcard = 0x7f060000;
		public static final int linear_back = 0x7f060557;
		public static final int linear_right = 0x7f060559;
		public static final int llRightPart = 0x7f06053b;
		public static final int mainLyaout = 0x7f060038;
		public static final int manualOnly = 0x7f060008;
		public static final int month_grid = 0x7f0607eb;
		public static final int month_title = 0x7f0607ea;
		public static final int phone = 0x7f060001;
		public static final int pullDownFromTop = 0x7f060009;
		public static final int pullFromEnd = 0x7f060006;
		public static final int pullFromStart = 0x7f060005;
		public static final int pullUpFromBottom = 0x7f06000a;
		public static final int pull_to_refresh_image = 0x7f060529;
		public static final int pull_to_refresh_progress = 0x7f06052a;
		public static final int pull_to_refresh_sub_text = 0x7f06052c;
		public static final int pull_to_refresh_text = 0x7f06052b;
		public static final int relative_left = 0x7f060551;
		public static final int rotate = 0x7f06000b;
		public static final int scrollview = 0x7f06000f;
		public static final int title_bar = 0x7f060550;
		public static final int today = 0x7f0607e2;
		public static final int top_pop_item_icon = 0x7f06054e;
		public static final int top_pop_item_value = 0x7f06054f;
		public static final int top_view_left = 0x7f060558;
		public static final int top_view_right = 0x7f06055a;
		public static final int top_view_right_img = 0x7f06055b;
		public static final int top_view_title = 0x7f060552;
		public static final int top_view_title_below = 0x7f060556;
		public static final int top_view_title_check_layout = 0x7f060553;
		public static final int top_view_title_left_btn = 0x7f060554;
		public static final int top_view_title_right_btn = 0x7f060555;
		public static final int view_content = 0x7f060521;
		public static final int webview = 0x7f06000e;
		public static final int week = 0x7f0607e3;
		public static final int xlistview_footer_content = 0x7f06080b;
		public static final int xlistview_footer_hint_textview = 0x7f06080d;
		public static final int xlistview_footer_progressbar = 0x7f06080c;
		public static final int xlistview_header_arrow = 0x7f060812;
		public static final int xlistview_header_content = 0x7f06080e;
		public static final int xlistview_header_hint_textview = 0x7f060810;
		public static final int xlistview_header_progressbar = 0x7f060813;
		public static final int xlistview_header_text = 0x7f06080f;
		public static final int xlistview_header_time = 0x7f060811;
	}
	public static final class layout {
		public static final int activity_main = 0x7f030002;
		public static final int pull_to_refresh_header_horizontal = 0x7f0300ce;
		public static final int pull_to_refresh_header_vertical = 0x7f0300cf;
		public static final int slide_view_merge = 0x7f0300d3;
		public static final int top_popwindow_item = 0x7f0300dd;
		public static final int topview_layout = 0x7f0300de;
		public static final int view_for_date = 0x7f030137;
		public static final int vip_calendar_day = 0x7f030139;
		public static final int vip_calendar_month = 0x7f03013a;
		public static final int vip_calendar_week = 0x7f03013b;
		public static final int xlistview_footer = 0x7f030143;
		public static final int xlistview_header = 0x7f030144;
	}
	public static final class menu {
		public static final int main = 0x7f0b0000;
	}
	public static final class string {
		public static final int action_settings = 0x7f090007;
		public static final int app_name = 0x7f090006;
		public static final int hello_world = 0x7f090008;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f090003;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f090005;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f090004;
		public static final int pull_to_refresh_pull_label = 0x7f090000;
		public static final int pull_to_refresh_refreshing_label = 0x7f090002;
		public static final int pull_to_refresh_release_label = 0x7f090001;
		public static final int string_listview_lastupdate = 0x7f09000a;
		public static final int string_listview_loadmore = 0x7f09000b;
		public static final int string_listview_pullrefresh = 0x7f090009;
		public static final int xlistview_footer_hint_normal = 0x7f090010;
		public static final int xlistview_footer_hint_ready = 0x7f090011;
		public static final int xlistview_header_hint_loading = 0x7f09000e;
		public static final int xlistview_header_hint_normal = 0x7f09000c;
		public static final int xlistview_header_hint_ready = 0x7f09000d;
		public static final int xlistview_header_last_time = 0x7f09000f;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f0a0000;

		/**  Application theme. */
		public static final int AppTheme = 0x7f0a0001;
		public static final int CalendarTitle = 0x7f0a0008;
		public static final int calendar_text_color = 0x7f0a0007;
		public static final int text_16_white = 0x7f0a0006;
		public static final int text_17_white = 0x7f0a0002;
		public static final int text_18_white = 0x7f0a0003;
		public static final int text_19_white = 0x7f0a0004;
		public static final int text_20_white = 0x7f0a0005;
	}
	public static final class styleable {
		/** 
           Attrs for swipe listview style
           <p>This symbol is the offset where the {@link R.attr#right_width}
           attribute's value can be found in the {@link #swipelistviewstyle} array.
        */
		public static final int swipelistviewstyle_right_width = 0;

		public static final int[] ButtonText = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
		};
		/**
		  <p>This symbol is the offset where the {@link R.attr#textStr}
		  attribute's value can be found in the {@link #ButtonText} array.
		*/
		public static final int ButtonText_textStr = 0;
		/**
		  <p>This symbol is the offset where the {@link R.attr#textSize}
		  attribute's value can be found in the {@link #ButtonText} array.
		*/
		public static final int ButtonText_textSize = 1;
		/**
		  <p>This symbol is the offset where the {@link R.attr#textColor}
		  attribute's value can be found in the {@link #ButtonText} array.
		*/
		public static final int ButtonText_textColor = 2;
		/**
		  <p>This symbol is the offset where the {@link R.attr#backgroundColor}
		  attribute's value can be found in the {@link #ButtonText} array.
		*/
		public static final int ButtonText_backgroundColor = 3;


		public static final int[] PullToRefresh = {
			0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 
			0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 
			0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 
			0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 
			0x7f010018, 0x7f010019, 0x7f01001a
		};
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrRefreshableViewBackground}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrHeaderBackground}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrHeaderTextColor}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrHeaderSubTextColor}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrMode}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrMode = 4;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrShowIndicator}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrShowIndicator = 5;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrDrawable}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrDrawable = 6;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrDrawableStart}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrDrawableStart = 7;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrDrawableEnd}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrOverScroll}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrOverScroll = 9;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrHeaderTextAppearance}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrSubHeaderTextAppearance}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrAnimationStyle}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrScrollingWhileRefreshingEnabled}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrListViewExtrasEnabled}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrRotateDrawableWhilePulling}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrAdapterViewBackground}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrDrawableTop}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrDrawableTop = 17;
		/**
		  <p>This symbol is the offset where the {@link R.attr#ptrDrawableBottom}
		  attribute's value can be found in the {@link #PullToRefresh} array.
		*/
		public static final int PullToRefresh_ptrDrawableBottom = 18;


		public static final int[] TitleText = {
			0x7f010004, 0x7f010005, 0x7f010006
		};
		/**
		  <p>This symbol is the offset where the {@link R.attr#T_Text}
		  attribute's value can be found in the {@link #TitleText} array.
		*/
		public static final int TitleText_T_Text = 0;
		/**
		  <p>This symbol is the offset where the {@link R.attr#T_textColor}
		  attribute's value can be found in the {@link #TitleText} array.
		*/
		public static final int TitleText_T_textColor = 1;
		/**
		  <p>This symbol is the offset where the {@link R.attr#T_textSize}
		  attribute's value can be found in the {@link #TitleText} array.
		*/
		public static final int TitleText_T_textSize = 2;


		/** 
           Attrs for your custom ViewGroup
         */
		public static final int[] calendar_cell = {
			0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 
			0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022
		};
		/**
		  <p>This symbol is the offset where the {@link R.attr#state_selectable}
		  attribute's value can be found in the {@link #calendar_cell} array.
		*/
		public static final int calendar_cell_state_selectable = 0;
		/**
		  <p>This symbol is the offset where the {@link R.attr#state_selected}
		  attribute's value can be found in the {@link #calendar_cell} array.
		*/
		public static final int calendar_cell_state_selected = 1;
		/**
		  <p>This symbol is the offset where the {@link R.attr#state_current_month}
		  attribute's value can be found in the {@link #calendar_cell} array.
		*/
		public static final int calendar_cell_state_current_month = 2;
		/**
		  <p>This symbol is the offset where the {@link R.attr#state_today}
		  attribute's value can be found in the {@link #calendar_cell} array.
		*/
		public static final int calendar_cell_state_today = 3;
		/**
		  <p>This symbol is the offset where the {@link R.attr#state_range_first}
		  attribute's value can be found in the {@link #calendar_cell} array.
		*/
		public static final int calendar_cell_state_range_first = 4;
		/**
		  <p>This symbol is the offset where the {@link R.attr#state_range_middle}
		  attribute's value can be found in the {@link #calendar_cell} array.
		*/
		public static final int calendar_cell_state_range_middle = 5;
		/**
		  <p>This symbol is the offset where the {@link R.attr#state_range_last}
		  attribute's value can be found in the {@link #calendar_cell} array.
		*/
		public static final int calendar_cell_state_range_last = 6;
		/**
		  <p>This symbol is the offset where the {@link R.attr#state_day_flag}
		  attribute's value can be found in the {@link #calendar_cell} array.
		*/
		public static final int calendar_cell_state_day_flag = 7;

		/** Attributes that can be used with a clearedittext.
        @see #clearedittext_numbertype
     */
		public static final int[] clearedittext = {
			0x7f010007
		};
		/**
		  <p>This symbol is the offset where the {@link R.attr#numbertype}
		  attribute's value can be found in the {@link #clearedittext} array.
		*/
		public static final int clearedittext_numbertype = 0;

		/** Attrs for swipe listview style */
		public static final int[] swipelistviewstyle = {
			0x7f010023
		};
	}
}
