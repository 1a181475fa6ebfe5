package cn.fenritor.vip.ui;

import static cn.fenritor.vip.ui.TravelViews.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.checkin.ui.CheckinTestSupport;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.view.CustomDialog;


/** Booking for colleagues by department (代订员工) and the cost centre / project choice of the order forms. */
@RunWith(RobolectricTestRunner.class)
public class TravelBookingTest {

	/**
	 * Logs in with TestApp's default account before every test. A test that needs another user
	 * calls login again with explicit credentials.
	 */
	@Before
	public void setUp() {
		TestApp.login();
	}

	/**
	 * Every booking-range test opens the screen through here, so the "type" and "contacts" extra
	 * keys stay the same in all of them.
	 */
	private static Activity bookRange(int type, ArrayList<Contact> chosen) {
		return open(ToBookRangeActivity.class, new Intent().putExtra("type", type).putExtra("contacts", chosen));
	}

	@Test
	public void bookForColleaguesOfTheDepartment() {
		// Type 1 with nothing chosen. The list must load three rows, and the getBookRange request
		// must name department C1001.
		Activity a = bookRange(1, new ArrayList<Contact>());
		ListView list = loaded(a, R.id.to_book_listView, 3);
		assertTrue(B2GStandInServer.lastRequest("getBookRange").contains("<deptNo>C1001</deptNo>"));
		// The list loads three rows, yet position 3 is clickable, so in these lists positions run
		// one ahead of the row index. Positions 2 and 3 are therefore the second and third
		// colleagues.
		list.performItemClick(null, 2, 0);
		list.performItemClick(null, 3, 0);
		assertTrue(shown(a.findViewById(R.id.choose_layout)).contains("王五"));
		// Confirming returns the two picks as "contacts", the first pick (李四) as minCon with its
		// certificate fields, and showName with the names joined by a comma.
		a.findViewById(R.id.linear_right).performClick();
		Intent back = result(a, 100);
		assertEquals(2, ((List<?>) back.getSerializableExtra("contacts")).size());
		assertEquals("李四", ((Contact) back.getSerializableExtra("minCon")).getName());
		assertEquals("李四,王五", back.getStringExtra("showName"));
		assertEquals("1", ((Contact) back.getSerializableExtra("minCon")).getCertType());
		assertEquals("110101199108150034", ((Contact) back.getSerializableExtra("minCon")).getCertNo());
	}

	@Test
	public void departmentLevelsAndSearchAcrossDepartments() {
		// With type 0, the list shows the department level: 市场部 is visible, and the next button
		// names the sub-departments of 研发部.
		Activity a = bookRange(0, new ArrayList<Contact>());
		loaded(a, R.id.to_book_listView, 3);
		waitShown(a, "市场部");
		TextView next = (TextView) a.findViewById(R.id.next_button);
		assertEquals("研发部下属部门", next.getText().toString());
		// Going down into 研发部 lists 前端组 with one colleague. The same button then reports that
		// there are no sub-departments left to book for.
		next.performClick();
		waitShown(a, "前端组");
		loaded(a, R.id.to_book_listView, 1);
		assertEquals("无可代订下属部门", next.getText().toString());
		a.findViewById(R.id.back_button).performClick();
		waitShown(a, "市场部");
		loaded(a, R.id.to_book_listView, 3);
		((TextView) a.findViewById(R.id.to_book_search_edit)).setText("王");
		ListView found = loaded(a, R.id.to_book_listView, 2);
		assertTrue(shown(TravelViews.rows(found).get(1)).contains("E12345678"));
		assertEquals(View.GONE, a.findViewById(R.id.horizontal_scrollview).getVisibility());
		// wangwu's search answers his own range: 市场部's 李四 (E2001), not 研发部's
		TestApp.login("wangwu", "123456");
		// The second login's screen opens between CheckinTestSupport.begin and settled, so the
		// search below is typed into a list that has finished loading.
		CheckinTestSupport.begin();
		Activity w = bookRange(0, new ArrayList<Contact>());
		waitShown(w, "市场部");
		CheckinTestSupport.settled();
		((TextView) w.findViewById(R.id.to_book_search_edit)).setText("李");
		CheckinTestSupport.settled();
		assertTrue(shown(rows(loaded(w, R.id.to_book_listView, 1)).get(0)).contains("13900139000"));
	}

	@Test
	public void bookingRangeLimitsAndEmptyChoice() {
		// Five colleagues are already chosen, which fills the cap the toast below states.
		ArrayList<Contact> five = new ArrayList<Contact>();
		for (int i = 0; i < 5; i++) {
			Contact c = new Contact();
			c.setName("同事" + i);
			c.setEmpId("X" + i);
			five.add(c);
		}
		// With type 1 and five already in the list, one more pick is refused by a toast and not
		// added.
		Activity train = bookRange(1, five);
		loaded(train, R.id.to_book_listView, 3).performItemClick(null, 1, 0);
		assertEquals("代订员工不能超过5个", ShadowToast.getTextOfLatestToast());
		// Confirming with nothing picked is refused by a toast rather than returning an empty
		// list.
		Activity none = bookRange(2, new ArrayList<Contact>());
		loaded(none, R.id.to_book_listView, 3);
		none.findViewById(R.id.linear_right).performClick();
		assertEquals("请至少选择一个人", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addBookableEmployeeChecksPhoneAndId() {
		Activity a = bookRange(0, new ArrayList<Contact>());
		loaded(a, R.id.to_book_listView, 3);
		a.findViewById(R.id.add_layout).performClick();
		CustomDialog d = dialog(CustomDialog.class);
		((TextView) d.findViewById(R.id.ed_name)).setText("孙七");
		((TextView) d.findViewById(R.id.ed_phone)).setText("1380013");
		d.findViewById(R.id.left).performClick();
		assertEquals("手机号码必须为11为数字", ShadowToast.getTextOfLatestToast());
		((TextView) d.findViewById(R.id.ed_phone)).setText("13612345678");
		((TextView) d.findViewById(R.id.ed_id)).setText("110101199003070012");
		// With the default card type, this 18-digit number still leaves the dialog open.
		d.findViewById(R.id.left).performClick();
		assertTrue(d.isShowing());
		((Spinner) d.findViewById(R.id.spinner_ids)).setSelection(1);
		TestApp.idle(100);
		((TextView) d.findViewById(R.id.ed_id)).setText("G12345678");
		// Forgetting both recorded requests makes sent read only the ones this submission causes:
		// the save and the reload that follows it.
		forget("modifyEmployee");
		forget("getBookRange");
		d.findViewById(R.id.left).performClick();
		String xml = sent("modifyEmployee");
		assertTrue(xml.contains("<cardType>PP</cardType>") && xml.contains("<cardId>G12345678</cardId>"));
		assertTrue(xml.contains("<mobile>13612345678</mobile>"));
		assertTrue(sent("getBookRange").contains("<deptNo>C1001</deptNo>"));
		// the reloaded department lists the new colleague, who can be picked
		ListView list = loaded(a, R.id.to_book_listView, 4);
		assertTrue(shown(rows(list).get(0)).contains("孙七") && shown(rows(list).get(0)).contains("G12345678"));
		// Position 1 is the first row, the newly added 孙七, because of the one-position offset.
		list.performItemClick(null, 1, 0);
		a.findViewById(R.id.linear_right).performClick();
		Contact picked = (Contact) ((List<?>) result(a, 100).getSerializableExtra("contacts")).get(0);
		assertEquals("孙七 护照 G12345678", picked.getName() + " " + picked.getCertName() + " " + picked.getCertNo());
	}

	@Test
	public void costCentreChoiceMarksTheCurrentOne() {
		CostMx current = new CostMx();
		// The screen receives CC02 as the current cost centre, which it must mark.
		current.setCti("CC02");
		Activity a = open(TravelCostCenterActivity.class, new Intent().putExtra("costMx", current));
		ListView list = loaded(a, R.id.travel_cost_center_content_layout, 2);
		// The add-project button is only for the project variant, so it stays hidden here.
		assertEquals(View.GONE, a.findViewById(R.id.add_project_btn).getVisibility());
		ImageView mark = (ImageView) TravelViews.rows(list).get(1).findViewById(R.id.check_img);
		assertEquals(R.drawable.button_checked, Shadows.shadowOf(mark.getDrawable()).getCreatedFromResId());
		// Position 1 maps to row 0, CC01, because of the offset. The check mark was on row 1,
		// CC02, and picking a row returns it at once.
		list.performItemClick(null, 1, 0);
		assertEquals("CC01", ((CostMx) result(a, 100).getSerializableExtra("costMx")).getCti());
	}

	@Test
	public void costCentreSearchListsTheMatchingOnes() {
		Activity a = open(TravelCostCenterActivity.class, new Intent());
		loaded(a, R.id.travel_cost_center_content_layout, 2);
		((TextView) a.findViewById(R.id.travel_cost_center_search_edit)).setText("销售");
		a.findViewById(R.id.travel_cost_center_search_btn).performClick();
		assertTrue(shown(rows(loaded(a, R.id.travel_cost_center_content_layout, 1)).get(0)).contains("销售成本中心"));
		((TextView) a.findViewById(R.id.travel_cost_center_search_edit)).setText(" 市场 ");
		a.findViewById(R.id.travel_cost_center_search_btn).performClick();
		waitShown(a, "未搜索到符合条件的数据");
	}

	@Test
	public void projectChoiceAndAddingAProject() {
		// Type 1 turns the same activity into the project centre and shows its add button.
		Activity a = open(TravelCostCenterActivity.class, new Intent().putExtra("type", 1));
		ListView list = loaded(a, R.id.travel_cost_center_content_layout, 2);
		assertTrue(shown(a).contains("项目中心"));
		a.findViewById(R.id.add_project_btn).performClick();
		CustomDialog d = dialog(CustomDialog.class);
		// Submitting with an empty project name is refused by toast.
		d.findViewById(R.id.left).performClick();
		assertEquals("请输入项目名称！", ShadowToast.getTextOfLatestToast());
		((TextView) d.findViewById(R.id.xmmc)).setText("项目丁");
		// getProject is forgotten so that the recorded request is the reload after addProject.
		// That reload starts again from offset 0.
		forget("getProject");
		d.findViewById(R.id.left).performClick();
		assertTrue(sent("addProject").contains("<xmmc>项目丁</xmmc>"));
		assertTrue(sent("getProject").contains("<start>0</start>"));
		// the added project is listed first; a code finds its project as a name does
		list = loaded(a, R.id.travel_cost_center_content_layout, 3);
		assertTrue(shown(rows(list).get(0)).contains("项目丁"));
		((TextView) a.findViewById(R.id.travel_cost_center_search_edit)).setText("P02");
		a.findViewById(R.id.travel_cost_center_search_btn).performClick();
		list = loaded(a, R.id.travel_cost_center_content_layout, 1);
		assertTrue(shown(rows(list).get(0)).contains("项目乙"));
		list.performItemClick(null, 1, 0);
		assertEquals("P02", ((ProjectMx) result(a, 100).getSerializableExtra("projectMx")).getPid());
	}
}
