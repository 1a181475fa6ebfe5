/*
 * Robolectric tests of LoginActivity, built fresh by open() for each test, with type, click and
 * checked acting on its views by id. Successful logins finish asynchronously, so the tests wait
 * for the next started activity, then check the server's last checkLogin request, shared
 * preferences and DataCache. Failures are shown by toasts or dialogs, and no activity is started.
 * The card-number skin is chosen by a company setting that must be in place before TestApp.prepare
 * and open run.
 */
package cn.fenritor.vip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.fenritor.vip.ui.StartScreens.dialogText;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.UpdateInfo;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.train.view.CheckBoxView;
import cn.fenritor.vip.ui.hmydhk.R;

/** The login screen: user name and password (default skin), the company picker, the card-number skin. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

	/**
	 * The screen under test, set by open(); the helpers below fail if a test uses them first.
	 */
	private LoginActivity login;

	@Before
	public void setUp() {
		TestApp.prepare();
		// Empties the static update list so each test starts with no version offer.
		DataCache.setUpdateInfolist(new ArrayList<UpdateInfo>());
	}

	private void open() {
		// setup() takes the activity through create, start and resume, so its views exist and
		// respond to clicks.
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Lets work posted during start-up run before the test types or clicks.
		TestApp.idle(100);
	}

	private void type(int id, String text) {
		((TextView) login.findViewById(id)).setText(text);
	}

	private void click(int id) {
		login.findViewById(id).performClick();
	}

	private boolean checked(int id) {
		// The ticks live in the cb_ views, which differ from the row ids that are clicked.
		return ((CheckBoxView) login.findViewById(id)).isChecked();
	}

	@Test
	public void logInWithOneCardStoresTheTickedBoxesAndOpensHome() {
		open();
		type(R.id.ed_username, "zhangsan");
		type(R.id.ed_password, "123456");
		// Ticking automatic login also ticks both save boxes, so name, password and card are all
		// stored.
		click(R.id.auto_login);
		click(R.id.submit);
		Intent home = TestApp.waitForNext(login);
		assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
		// This user has a single card, which is sent without a company picker.
		assertTrue(B2GStandInServer.lastRequest("checkLogin").contains("<cardNo>C1001</cardNo>"));
		assertEquals("zhangsan", SharedPreferencesUtils.get("UserName"));
		assertEquals("123456", SharedPreferencesUtils.get("PassWord"));
		assertEquals("C1001", SharedPreferencesUtils.get("CardNo"));
		assertTrue(SharedPreferencesUtils.getBool("isAutoLogin"));
		assertEquals("E1001", SharedPreferencesUtils.get("loginUserId"));
		assertEquals("张三", DataCache.getEmp().getEmn());
		assertTrue(login.isFinishing());
	}

	@Test
	public void saveBoxesFollowEachOther() {
		open();
		click(R.id.auto_login);
		// The boxes form a chain: automatic login needs the password saved, and a saved password
		// needs the user name saved.
		assertTrue(checked(R.id.cb_save_username) && checked(R.id.cb_save_password));
		// Unticking the user name clears the two boxes that depend on it.
		click(R.id.save_username);
		assertFalse(checked(R.id.cb_save_password) || checked(R.id.cb_auto_login));
		// Ticking the password pulls the user name back on but leaves automatic login off.
		click(R.id.save_password);
		assertTrue(checked(R.id.cb_save_username));
		assertFalse(checked(R.id.cb_auto_login));
	}

	@Test
	public void blankFieldsAreRejectedOneByOne() {
		open();
		// The user name is checked first, so an empty form reports only that.
		click(R.id.submit);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(R.id.ed_username, "zhangsan");
		click(R.id.submit);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// Neither rejection starts another screen.
		assertNull(TestApp.next(login));
	}

	@Test
	public void severalCardsAskForTheCompany() {
		open();
		type(R.id.ed_username, "lisi");
		type(R.id.ed_password, "123456");
		click(R.id.submit);
		// This user has two cards, so a dialog lists one row per card and dialogText reads the
		// first row.
		assertEquals("示例科技有限公司(C2001)", dialogText(R.id.comp_select_item));
		ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.comp_list_layout);
		assertEquals(2, rows.getChildCount());
		TextView second = (TextView) rows.getChildAt(1).findViewById(R.id.comp_select_item);
		assertEquals("示例贸易有限公司(C2002)", second.getText().toString());
		// Choosing a row logs in with that row's card, here the second one.
		second.performClick();
		Intent home = TestApp.waitForNext(login);
		assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(B2GStandInServer.lastRequest("checkLogin").contains("<cardNo>C2002</cardNo>"));
		assertEquals("李四", DataCache.getEmp().getEmn());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		open();
		type(R.id.ed_username, "zhangsan");
		type(R.id.ed_password, "654321");
		click(R.id.submit);
		// The dialog title carries the message from the server's reply.
		assertEquals("用户名或密码错误", dialogText(R.id.fail_title));
		assertEquals("确  定", dialogText(R.id.fail_submit));
		// Closing the dialog leaves the user on the login screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.fail_submit).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(TestApp.next(login));
	}

	@Test
	public void cardNumberSkinLogsInWithTheTypedCard() {
		// This company setting selects the card-number skin; it has to be set before prepare and
		// open so the activity picks it up.
		StartScreens.companySettings("COMPID", "BJYLWY");
		TestApp.prepare();
		open();
		assertTrue(login.baseFragment instanceof AuvgoLoginFragment);
		type(R.id.ed_card_number, "C1001");
		type(R.id.ed_username, "zhangsan");
		type(R.id.ed_password, "123456");
		// Only the user name is ticked, so the password is stored as an empty string while the
		// typed card is still saved.
		click(R.id.save_username);
		click(R.id.submit);
		Intent home = TestApp.waitForNext(login);
		assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(B2GStandInServer.lastRequest("checkLogin").contains("<cardNo>C1001</cardNo>"));
		assertEquals("C1001", SharedPreferencesUtils.get("CardNo"));
		assertEquals("zhangsan", SharedPreferencesUtils.get("UserName"));
		assertEquals("", SharedPreferencesUtils.get("PassWord"));
	}
}
