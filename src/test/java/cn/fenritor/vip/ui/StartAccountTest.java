/*
 * Walks through the account screens reached from login and from the personal centre: password
 * recovery by SMS code, company registration, password change, the own profile and frequent
 * contacts. Screens are opened with StartScreens.open or openNext and driven by typing and
 * clicking. A child screen's result is handed back by hand with Robolectric's receiveResult, using
 * the child's shadow result code and intent. Effects are checked as toasts and dialogs, as
 * on-screen text, and as the XML of the last request per operation through sent(). Several tests
 * log in again or reopen a screen to show the server kept the change.
 */
package cn.fenritor.vip.ui;

import static cn.fenritor.vip.ui.StartScreens.click;
import static cn.fenritor.vip.ui.StartScreens.dialogText;
import static cn.fenritor.vip.ui.StartScreens.dialogWith;
import static cn.fenritor.vip.ui.StartScreens.finishes;
import static cn.fenritor.vip.ui.StartScreens.open;
import static cn.fenritor.vip.ui.StartScreens.openNext;
import static cn.fenritor.vip.ui.StartScreens.text;
import static cn.fenritor.vip.ui.StartScreens.toastSays;
import static cn.fenritor.vip.ui.StartScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.train.ui.TrainRulesRemindActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.PasswordResponse;
import cn.fenritor.vip.ui.service.CityDataService;

/** Password recovery, company registration, password change, own profile and frequent contacts. */
@RunWith(RobolectricTestRunner.class)
public class StartAccountTest {

	/**
	 * True only when a request for the operation was made and its XML contains the fragment, for
	 * example <mm>xyz98765</mm> for modifyMM.
	 */
	private static boolean sent(String operation, String element) {
		String xml = B2GStandInServer.lastRequest(operation);
		return xml != null && xml.contains(element);
	}

	/**
	 * Clicks the right-hand text of the screen's TopView, which these tests use as the save
	 * action.
	 */
	private static void topRight(Activity a) {
		((TopView) a.findViewById(R.id.topview)).getRightText().performClick();
	}

	/**
	 * The cached employee is cleared so recovery starts without a logged-in user's mobile, then
	 * the login screen's find-password link is followed.
	 */
	private FindPasswordActivity findPasswordFromLogin() {
		TestApp.prepare();
		DataCache.setEmp(null);
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.login_find_pass);
		return openNext(login, FindPasswordActivity.class);
	}

	@Test
	public void recoverPasswordWithTheSmsCode() {
		final FindPasswordActivity find = findPasswordFromLogin();
		type(find, R.id.pwd_ed, "13600136004"); // zhaoliu's
		click(find, R.id.yzm_submit);
		// The send toast comes first; the code button then turns to a countdown ending in 秒后重试,
		// which is polled for.
		assertTrue(toastSays("验证码已发送,请注意查收！"));
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(find, R.id.yzm_submit).endsWith("秒后重试");
			}
		}));
		type(find, R.id.ed_yzm, "246810");
		click(find, R.id.find_pwd_submit);
		// The code 246810 is accepted for the mobile it was sent to; the screen finishes with
		// result 100 and returns the password 123456.
		assertTrue(finishes(find));
		ShadowActivity shadow = Shadows.shadowOf(find);
		assertEquals(100, shadow.getResultCode());
		String paw = ((PasswordResponse) shadow.getResultIntent().getSerializableExtra("PasswordResponse")).getPaw();
		assertEquals("123456", paw);
		// The request key is K followed by the mobile.
		assertTrue(sent("getPassword", "<key>K13600136004</key>"));
		// the recovered password logs in
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.ed_username, "zhaoliu");
		type(login, R.id.ed_password, paw);
		click(login, R.id.submit);
		assertEquals(IndexActivity.class.getName(), TestApp.waitForNext(login).getComponent().getClassName());
	}

	@Test
	public void recoverPasswordChecksMobileAndCode() {
		FindPasswordActivity find = findPasswordFromLogin();
		// Checks come in order: a ten-digit mobile is refused by length before sending, a code
		// typed before any was sent is refused, and an unknown mobile is refused when sending.
		type(find, R.id.pwd_ed, "1380013800");
		click(find, R.id.yzm_submit);
		assertTrue(toastSays("手机号码长度为11位"));
		type(find, R.id.pwd_ed, "13700000000");
		type(find, R.id.ed_yzm, "246810");
		click(find, R.id.find_pwd_submit);
		assertTrue(toastSays("验证码输入有误"));
		click(find, R.id.yzm_submit);
		assertTrue(toastSays("该手机号未注册"));
		// a code serves only the mobile it was sent to
		type(find, R.id.pwd_ed, "13800138000");
		click(find, R.id.yzm_submit);
		assertTrue(toastSays("验证码已发送,请注意查收！"));
		// The code was sent for 13800138000, so changing the mobile makes it not match and the
		// screen stays open.
		type(find, R.id.pwd_ed, "13900139000");
		click(find, R.id.find_pwd_submit);
		assertTrue(toastSays("验证码与手机号不符，请重新获取"));
		assertFalse(find.isFinishing());
	}

	@Test
	public void recoverPasswordOfTheLoggedInUserKeepsHisMobile() {
		// With a user logged in, the mobile is filled with 13800138000 and cannot be focused.
		TestApp.login();
		FindPasswordActivity find = open(FindPasswordActivity.class, null);
		assertEquals("13800138000", text(find, R.id.pwd_ed));
		assertFalse(find.findViewById(R.id.pwd_ed).isFocusable());
	}

	private EnterpriseRegistrationActivity registrationFromLogin() {
		TestApp.prepare();
		// the launcher's city data service: hot cities of the city picker
		Robolectric.buildService(CityDataService.class).create().startCommand(0, 1);
		// The service fills the hot cities asynchronously, so the test waits for the HOTEL entry
		// before opening the screens.
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Initialization.getInstance().getHotCityMap().get("HOTEL") != null;
			}
		}));
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.login_enter_regis);
		final EnterpriseRegistrationActivity reg = openNext(login, EnterpriseRegistrationActivity.class);
		// The scale spinner is filled asynchronously; three entries mark it loaded.
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((Spinner) reg.findViewById(R.id.enterprise_regist_scale)).getCount() == 3;
			}
		}));
		return reg;
	}

	/** 所在城市: opens the city picker and hands back the city tapped there. */
	private void pickCity(EnterpriseRegistrationActivity reg, boolean hotCity, String city) {
		click(reg, R.id.enterprise_regist_city);
		Intent cityList = TestApp.next(reg);
		// The registration's city picker is started with type 2, unlike the train search's type 1.
		assertEquals(2, cityList.getIntExtra("type", 0));
		CityListActivity picker = open(CityListActivity.class, cityList);
		ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.city_listView);
		// Hot cities are cells of the GridView in the header whose text starts with 热门城市; other
		// cities are child rows of the expandable list, matched by the start of their text. Every
		// match is clicked, not only the first.
		if (hotCity) {
			ListAdapter headers = list.getAdapter();
			for (int i = 0; i < headers.getCount(); i++) {
				View header = headers.getView(i, null, list);
				if (TravelViews.shown(header).startsWith("热门城市")) {
					for (View cell : TravelViews.rows(TravelViews.all(header, GridView.class).get(0))) {
						if (city.equals(TravelViews.shown(cell).trim())) {
							cell.performClick();
						}
					}
				}
			}
		} else {
			ExpandableListAdapter groups = list.getExpandableListAdapter();
			for (int g = 0; g < groups.getGroupCount(); g++) {
				for (int c = 0; c < groups.getChildrenCount(g); c++) {
					View row = groups.getChildView(g, c, false, null, list);
					if (TravelViews.shown(row).startsWith(city)) {
						row.performClick();
					}
				}
			}
		}
		// The picker's result code and intent are handed back by hand, after which the chosen name
		// must show on the city field.
		Shadows.shadowOf(reg).receiveResult(cityList, Shadows.shadowOf(picker).getResultCode(),
				Shadows.shadowOf(picker).getResultIntent());
		assertEquals(city, text(reg, R.id.enterprise_regist_city));
	}

	private void fillRegistration(EnterpriseRegistrationActivity reg, String company) {
		pickCity(reg, true, "上海");
		type(reg, R.id.enterprise_regist_company_name, company);
		type(reg, R.id.enterprise_regist_company_address, "上海市浦东新区示例路8号");
		type(reg, R.id.enterprise_regist_post, "200120");
		type(reg, R.id.enterprise_regist_contact, "王经理");
		type(reg, R.id.enterprise_regist_phone, "13600136000");
		type(reg, R.id.enterprise_regist_email, "wang@example.com");
	}

	@Test
	public void registerACompany() {
		EnterpriseRegistrationActivity reg = registrationFromLogin();
		Spinner industry = (Spinner) reg.findViewById(R.id.enterprise_regist_industry);
		// Industry position 1 is 信息技术 and is sent as sshy 01; scale position 2 is sent as qygm 2;
		// the later pick of 杭州 replaces 上海 and is sent as csbh 1201.
		assertEquals("信息技术", industry.getItemAtPosition(1));
		click(reg, R.id.enterprise_regist_terms);
		Intent terms = TestApp.next(reg);
		assertEquals(TrainRulesRemindActivity.class.getName(), terms.getComponent().getClassName());
		assertEquals("注册即表示同意企业差旅服务条款。", terms.getStringExtra("showContent"));
		fillRegistration(reg, "示例新材料有限公司");
		industry.setSelection(1);
		((Spinner) reg.findViewById(R.id.enterprise_regist_scale)).setSelection(2);
		TestApp.idle(200);
		pickCity(reg, false, "杭州");
		// The terms box is ticked before submit; the next test shows submit refused without it.
		click(reg, R.id.enterprise_regist_choose_layout);
		click(reg, R.id.enterprise_regist_submit);
		assertEquals("申请提交成功，请联系代理人进行审核！", dialogText(R.id.fail_title));
		assertTrue(sent("regMember", "<csbh>1201</csbh>"));
		assertTrue(sent("regMember", "<sshy>01</sshy>"));
		assertTrue(sent("regMember", "<qygm>2</qygm>"));
		// Confirming the success dialog closes the registration screen.
		dialogWith(R.id.fail_submit).findViewById(R.id.fail_submit).performClick();
		assertTrue(reg.isFinishing());
	}

	@Test
	public void registrationNeedsTheTermsAndShowsTheServersRefusal() {
		EnterpriseRegistrationActivity reg = registrationFromLogin();
		fillRegistration(reg, "示例重名有限公司");
		click(reg, R.id.enterprise_regist_submit);
		assertTrue(toastSays("需勾选同意《企业商旅平台注册条款》 才能继续！"));
		click(reg, R.id.enterprise_regist_choose_layout);
		click(reg, R.id.enterprise_regist_submit);
		// Once the terms are ticked, the server's refusal text is shown in the fail dialog.
		assertEquals("该企业已注册", dialogText(R.id.fail_title));
	}

	/**
	 * Reaches the change screen as a user would: personal centre, personal info, change password.
	 */
	private AccountModifyActivity changePasswordFromProfile() {
		TestApp.login();
		PersonalCenterActivity centre = open(PersonalCenterActivity.class, null);
		click(centre, R.id.personalInfo);
		UserInfoActivity profile = openNext(centre, UserInfoActivity.class);
		click(profile, R.id.change_password);
		return openNext(profile, AccountModifyActivity.class);
	}

	@Test
	public void changePasswordGoesBackToLogin() {
		AccountModifyActivity modify = changePasswordFromProfile();
		type(modify, R.id.oldPwd_ed, "123456");
		type(modify, R.id.newPwd_ed, "xyz98765");
		type(modify, R.id.newPwds_ed, "xyz98765");
		topRight(modify);
		assertTrue(toastSays("修改密码成功"));
		assertTrue(sent("modifyMM", "<mm>xyz98765</mm>"));
		// On success the screen starts login again and finishes itself.
		Intent again = TestApp.next(modify);
		assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
		assertTrue(modify.isFinishing());
		// the old password is refused from now on, the new one logs in
		LoginActivity login = open(LoginActivity.class, again);
		type(login, R.id.ed_username, "zhangsan");
		type(login, R.id.ed_password, "123456");
		click(login, R.id.submit);
		assertEquals("用户名或密码错误", dialogText(R.id.fail_title));
		type(login, R.id.ed_password, "xyz98765");
		click(login, R.id.submit);
		assertEquals(IndexActivity.class.getName(), TestApp.waitForNext(login).getComponent().getClassName());
	}

	@Test
	public void changePasswordChecksTheNewOneAndTakesTheRecoveredOld() {
		AccountModifyActivity modify = changePasswordFromProfile();
		// The old password 111111 is wrong, yet the new one is checked first: seven letters are
		// refused, then a mismatched repeat, and only then does the server answer 原密码错误.
		type(modify, R.id.oldPwd_ed, "111111");
		type(modify, R.id.newPwd_ed, "abcdefg");
		type(modify, R.id.newPwds_ed, "abcdefg");
		topRight(modify);
		assertTrue(toastSays("新密码为6-20位数字与英文字母组成"));
		type(modify, R.id.newPwd_ed, "abc12345");
		topRight(modify);
		assertTrue(toastSays("两次输入新密码不一致"));
		type(modify, R.id.newPwds_ed, "abc12345");
		// Recovery fills the current 123456, and the change to abc12345 is taken and sent as oldMm
		// 123456.
		takesOnlyTheRecovered(modify, "123456");
		assertTrue(sent("modifyMM", "<oldMm>123456</oldMm>"));
		// from now on the old one is refused as 原密码, and recovery gives the new one, which is taken
		AccountModifyActivity again = open(AccountModifyActivity.class, null);
		type(again, R.id.oldPwd_ed, "123456");
		type(again, R.id.newPwd_ed, "xyz98765");
		type(again, R.id.newPwds_ed, "xyz98765");
		takesOnlyTheRecovered(again, "abc12345");
		// after a mobile change on 个人资料, recovery on the new mobile still gives the current one
		UserInfoActivity profile = open(UserInfoActivity.class, null);
		topRight(profile);
		type(profile, R.id.phone_ed, "13811112222");
		click(profile, R.id.sure);
		assertTrue(mobileBecomes("13811112222"));
		AccountModifyActivity third = open(AccountModifyActivity.class, null);
		recoverOldPassword(third);
		// Recovery on the new mobile 13811112222 gives the latest password xyz98765.
		assertEquals("xyz98765", text(third, R.id.oldPwd_ed));
	}

	/** The 原密码 typed is refused; 忘记原密码？ fills the current one, and the change is then taken. */
	private void takesOnlyTheRecovered(AccountModifyActivity modify, String current) {
		// Expects all three fields filled and the old one wrong; after recovery fills 原密码, the
		// same tap succeeds.
		topRight(modify);
		assertEquals("原密码错误", dialogText(R.id.fail_title));
		recoverOldPassword(modify);
		assertEquals(current, text(modify, R.id.oldPwd_ed));
		topRight(modify);
		assertTrue(toastSays("修改密码成功"));
	}

	/** 忘记原密码？: the recovered password fills 原密码. */
	private void recoverOldPassword(AccountModifyActivity modify) {
		// Runs the recovery screen from the intent that forget started, with code 246810, and
		// hands its result back so the change screen fills 原密码.
		click(modify, R.id.forget);
		Intent recovery = TestApp.next(modify);
		FindPasswordActivity find = open(FindPasswordActivity.class, recovery);
		click(find, R.id.yzm_submit);
		assertTrue(toastSays("验证码已发送,请注意查收！"));
		type(find, R.id.ed_yzm, "246810");
		click(find, R.id.find_pwd_submit);
		assertTrue(finishes(find));
		Shadows.shadowOf(modify).receiveResult(recovery, Shadows.shadowOf(find).getResultCode(), Shadows.shadowOf(find).getResultIntent());
	}

	/**
	 * Polls until DataCache's employee holds the given mobile, as the saved profile reaches it
	 * later.
	 */
	private static boolean mobileBecomes(final String mobile) {
		return TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return mobile.equals(DataCache.getEmp().getMob());
			}
		});
	}

	@Test
	public void viewAndEditOwnProfile() {
		TestApp.login();
		UserInfoActivity profile = open(UserInfoActivity.class, null);
		assertEquals("张三", text(profile, R.id.name));
		assertEquals("ZHANG/SAN", text(profile, R.id.eName));
		assertEquals("研发部", text(profile, R.id.department));
		assertEquals("研发部", text(profile, R.id.cost_center));
		assertEquals("否", text(profile, R.id.approve));
		// The mobile input stays hidden until the top-right edit is tapped, then shows the stored
		// mobile.
		assertEquals(View.GONE, profile.findViewById(R.id.phone_ed).getVisibility());
		topRight(profile);
		assertEquals("13800138000", text(profile, R.id.phone_ed));
		type(profile, R.id.phone_ed, "13833334444");
		type(profile, R.id.email_ed, "san.zhang@example.com");
		type(profile, R.id.address_ed, "北京市海淀区示例路5号");
		click(profile, R.id.sure);
		assertTrue(mobileBecomes("13833334444"));
		// After the save the read-only phone view is visible again with the new mobile.
		assertEquals("13833334444", text(profile, R.id.phone));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.phone).getVisibility());
		assertTrue(sent("modifyEmployee", "<email>san.zhang@example.com</email>"));
		// recovery (忘记原密码？) is given for the new mobile; the old one is no one's
		click(profile, R.id.change_password);
		AccountModifyActivity modify = openNext(profile, AccountModifyActivity.class);
		recoverOldPassword(modify);
		assertEquals("123456", text(modify, R.id.oldPwd_ed));
		// Recovery from login for the old mobile 13800138000 now reports it unregistered.
		FindPasswordActivity old = findPasswordFromLogin();
		type(old, R.id.pwd_ed, "13800138000");
		click(old, R.id.yzm_submit);
		assertTrue(toastSays("该手机号未注册"));
		// the next login shows what was saved
		TestApp.login();
		UserInfoActivity next = open(UserInfoActivity.class, null);
		assertEquals("13833334444", text(next, R.id.phone));
		assertEquals("san.zhang@example.com", text(next, R.id.email));
		assertEquals("北京市海淀区示例路5号", text(next, R.id.address));
	}

	@Test
	public void touchingAProfileFieldToEditItKeepsItsText() {
		TestApp.login();
		UserInfoActivity profile = open(UserInfoActivity.class, null);
		topRight(profile);
		View email = profile.findViewById(R.id.email_ed);
		assertFalse(email.hasFocus());
		// The touch lands one pixel inside the right padding edge, at y 5; afterwards the field
		// must still show the stored email.
		int x = email.getWidth() - email.getPaddingRight() - 1;
		email.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
		email.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
		assertEquals("zhangsan@example.com", text(profile, R.id.email_ed));
	}

	@Test
	public void profileFromFlightScheduleNeedsAMobile() {
		TestApp.login();
		// Opened from FlightScheduleDetailActivity, the mobile input shows at once and change
		// password is hidden. An empty mobile is refused and the screen stays; a filled one
		// finishes it with 100.
		Intent intent = new Intent().putExtra("JUMP_CLASS_FLAG", "FlightScheduleDetailActivity");
		UserInfoActivity profile = open(UserInfoActivity.class, intent);
		assertEquals(View.VISIBLE, profile.findViewById(R.id.phone_ed).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.change_password).getVisibility());
		type(profile, R.id.phone_ed, "");
		click(profile, R.id.sure);
		assertTrue(toastSays("请输入手机号码！"));
		assertFalse(profile.isFinishing());
		type(profile, R.id.phone_ed, "13811112222");
		click(profile, R.id.sure);
		assertTrue(finishes(profile));
		assertEquals(100, Shadows.shadowOf(profile).getResultCode());
	}

	@Test
	public void addAFrequentContactWithItsPinyinName() {
		TestApp.login();
		ClkInfoEditActivity edit = open(ClkInfoEditActivity.class, null);
		// Typing the name fills the English name in capitals as surname/given, 张三丰 to
		// ZHANG/SANFENG. The phone is displayed grouped 3-4-4 and returned without spaces.
		assertEquals("新增常用联系人", text(edit, R.id.top_view_title));
		type(edit, R.id.edit_name, "张三丰");
		assertEquals("ZHANG/SANFENG", text(edit, R.id.edit_ename));
		type(edit, R.id.edit_zjhm, "110101199003071233");
		type(edit, R.id.edit_phone, "13912345678");
		assertEquals("139 1234 5678", text(edit, R.id.edit_phone));
		click(edit, R.id.sure);
		assertTrue(toastSays("新增成功!"));
		assertTrue(edit.isFinishing());
		Contact back = (Contact) Shadows.shadowOf(edit).getResultIntent().getSerializableExtra("contact");
		assertEquals("张三丰", back.getName());
		assertEquals("13912345678", back.getPhone());
		assertTrue(sent("modifyCommonContact", "<englishName>ZHANG/SANFENG</englishName>"));
		// listed on the next visit to 常用联系人
		ContactMangerActivity manager = open(ContactMangerActivity.class, new Intent());
		// The manager's list is expected to reach 4 rows, with the new contact in the first.
		ListView list = TravelViews.loaded(manager, R.id.contact_listView, 4);
		String row = TravelViews.shown(TravelViews.rows(list).get(0));
		assertTrue(row, row.contains("张三丰") && row.contains("13912345678"));
	}

	@Test
	public void anotherLoginListsOnlyTheContactsItAdds() {
		// wangwu's list shows only the one contact he adds, so the list is per login.
		TestApp.login("wangwu", "123456");
		ClkInfoEditActivity edit = open(ClkInfoEditActivity.class, null);
		type(edit, R.id.edit_name, "李雷");
		type(edit, R.id.edit_zjhm, "110101199003070011");
		type(edit, R.id.edit_phone, "13912345678");
		click(edit, R.id.sure);
		assertTrue(toastSays("新增成功!"));
		ListView list = TravelViews.loaded(open(ContactMangerActivity.class, new Intent()), R.id.contact_listView, 1);
		assertTrue(TravelViews.shown(TravelViews.rows(list).get(0)).contains("13912345678"));
	}

	@Test
	public void contactChecksTheIdAndKeepsTheScreenOnRefusal() {
		TestApp.login();
		ClkInfoEditActivity edit = open(ClkInfoEditActivity.class, null);
		type(edit, R.id.edit_name, "赵六");
		// This number differs from the accepted 110101199003071233 only in its last character and
		// fails the local ID check. 110101199003070011 passes that check but the server refuses it
		// as existing, leaving no result intent.
		type(edit, R.id.edit_zjhm, "110101199003071234");
		type(edit, R.id.edit_phone, "13912345678");
		click(edit, R.id.sure);
		assertTrue(toastSays("身份证无效，不是合法的身份证号码"));
		type(edit, R.id.edit_zjhm, "110101199003070011");
		click(edit, R.id.sure);
		assertEquals("该证件号码已存在", dialogText(R.id.fail_title));
		assertFalse(edit.isFinishing());
		assertNull(Shadows.shadowOf(edit).getResultIntent());
	}

	@Test
	public void editAFrequentContactFromTheContactManager() {
		TestApp.login();
		// Type 4 lists three contacts; clicking the first row, at position 1, opens 李雷 for
		// editing.
		ContactMangerActivity manager = open(ContactMangerActivity.class, new Intent().putExtra("type", 4));
		ListView list = TravelViews.loaded(manager, R.id.contact_listView, 3);
		list.performItemClick(TravelViews.rows(list).get(0), 1, 0);
		ClkInfoEditActivity edit = StartScreens.openNext(manager, ClkInfoEditActivity.class);
		assertEquals("李雷", text(edit, R.id.edit_name));
		TestApp.idle(500);
		type(edit, R.id.edit_phone, "13911113333");
		// edit_zjhm_hz takes the passport number, which reopening the contact must show.
		type(edit, R.id.edit_zjhm_hz, "E12312312");
		click(edit, R.id.sure);
		assertTrue(toastSays("修改成功!"));
		assertTrue(sent("modifyCommonContact", "<conId>C01</conId>"));
		assertTrue(sent("modifyCommonContact", "<mobilephone>13911113333</mobilephone>"));
		// back on the screen: a search lists the new values, and the contact opens with its passport
		ContactMangerActivity again = open(ContactMangerActivity.class, new Intent());
		list = TravelViews.loaded(again, R.id.contact_listView, 3);
		// Searching for 李 narrows the list to the one edited contact, showing its new mobile.
		type(again, R.id.contact_search_edit, "李");
		click(again, R.id.contact_search_btn);
		list = TravelViews.loaded(again, R.id.contact_listView, 1);
		assertTrue(TravelViews.shown(TravelViews.rows(list).get(0)).contains("13911113333"));
		list.performItemClick(TravelViews.rows(list).get(0), 1, 0);
		ClkInfoEditActivity reopened = StartScreens.openNext(again, ClkInfoEditActivity.class);
		assertEquals("E12312312", text(reopened, R.id.edit_zjhm_hz));
	}
}
