package cn.fenritor.vip.ui;

import static cn.fenritor.vip.ui.TravelViews.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.android.widget.slidelistview.XSlideListView;
import cn.fenritor.vip.adapter.AddressInfoAdapter;
import cn.fenritor.vip.common.utils.DBHelpers;
import cn.fenritor.vip.entity.AddressInfo;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.ui.contact.fragment.FlightColleagueListFragment;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.ToolButton;

/** 常用联系人 / 同事 / 手机通讯录 / 常用地址 as the order forms open them, and the add forms. */
@RunWith(RobolectricTestRunner.class)
public class TravelContactTest {

	/** Phone book of the device: the contacts provider with three people. */
	public static class PhoneBook extends ContentProvider {
		/**
		 * Each person is id, display name and phone number. The order is neither by id nor by
		 * name, so any sorting a screen shows is its own work.
		 */
		private static final Object[][] PEOPLE = { { "3", "王小明", "13955556666" }, { "1", "李雷", "13911112222" },
				{ "2", "韩梅梅", "13922223333" } };

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Paths under /contacts get the contact columns (_id, display_name, has_phone_number).
			// Any other path gets phone-data columns, with data1 as the number and contact_id
			// pointing back to the person.
			boolean contacts = uri.getPath().startsWith("/contacts");
			MatrixCursor c = new MatrixCursor(contacts ? new String[] { "_id", "display_name", "has_phone_number" }
					: new String[] { "display_name", "data1", "photo_id", "contact_id" });
			for (Object[] p : PEOPLE) {
				// Null args list all three people. Otherwise only the person whose id equals
				// args[0] is returned; for example, {"1"} yields only 李雷. The selection text and
				// sort order are ignored.
				if (args == null || args[0].equals(p[0])) {
					// Every person reports has_phone_number 1 and photo_id 0, so each one counts
					// as having a number and no photo.
					c.addRow(contacts ? new Object[] { p[0], p[1], 1 } : new Object[] { p[1], p[2], 0, p[0] });
				}
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The provider is read-only: insert returns null, and delete and update report zero
			// rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		TestApp.login();
		// Registering under ContactsContract.AUTHORITY routes the screens' content-resolver
		// queries for contacts and phones to PhoneBook.
		Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
	}

	private static Activity contacts(int type, ArrayList<Contact> chosen) {
		return open(CommonContactActivity.class, new Intent().putExtra("type", type).putExtra("contacts", chosen));
	}

	/**
	 * Clicks the tab's text view, then idles so the tab's content is attached before the test
	 * looks it up by id.
	 */
	private static void tab(Activity a, int index) {
		((ToolButton) a.findViewById(R.id.common_toolButton)).getCurrentItemTextView(index).performClick();
		TestApp.idle(100);
	}

	private static Contact person(String name, String certType, String certNo) {
		Contact c = new Contact();
		c.setName(name);
		c.setCertType(certType);
		c.setCertNo(certNo);
		return c;
	}

	@Test
	public void singleCommonContactForTheTrainOrder() {
		// Type 3 with no chosen list is a single pick: clicking a row returns it as "contact" at
		// once, with no confirm step.
		Activity a = contacts(3, null);
		ListView list = loaded(a, R.id.contact_listView, 3);
		assertTrue(shown(rows(list).get(1)).contains("E87654321"));
		// Position 2 is row 1, 韩梅梅, because the positions run one ahead of the rows.
		list.performItemClick(rows(list).get(1), 2, 0);
		assertEquals("韩梅梅", ((Contact) result(a, 100).getSerializableExtra("contact")).getName());
	}

	@Test
	public void severalCommonContactsKeepThePassengersAlreadyChosen() {
		ArrayList<Contact> chosen = new ArrayList<Contact>();
		// The passenger already chosen is passed in and must come back ahead of the new pick.
		chosen.add(person("李雷", "NI", "110101 19900307 0011"));
		Activity a = contacts(2, chosen);
		ListView list = loaded(a, R.id.contact_listView, 3);
		rows(list);
		rows(list);
		// Position 3 is row 2, 王小明. Confirming returns the kept 李雷 first, then the new pick, two
		// in all.
		list.performItemClick(rows(list).get(2), 3, 0);
		a.findViewById(R.id.linear_right).performClick();
		List<?> back = (List<?>) result(a, 100).getSerializableExtra("contacts");
		assertEquals(2, back.size());
		assertEquals("李雷", ((Contact) back.get(0)).getName());
		assertEquals("王小明", ((Contact) back.get(1)).getName());
	}

	@Test
	public void commonContactSearchAndTrainPassengerCap() {
		Activity a = contacts(2, null);
		loaded(a, R.id.contact_listView, 3);
		((TextView) a.findViewById(R.id.contact_search_edit)).setText("韩");
		// A name search for 韩 narrows the three contacts to one row.
		a.findViewById(R.id.contact_search_btn).performClick();
		loaded(a, R.id.contact_listView, 1);
		ArrayList<Contact> five = new ArrayList<Contact>();
		for (int i = 0; i < 5; i++) {
			five.add(person("乘客" + i, "1", "X" + i));
		}
		// Type 1 with five passengers already chosen refuses a sixth with a toast.
		Activity train = contacts(1, five);
		loaded(train, R.id.contact_listView, 3).performItemClick(null, 1, 0);
		assertEquals("乘车人最多不能超过5个", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addFlightPassengerFromTheForm() {
		Activity a = contacts(0, null);
		tab(a, 0);
		((TextView) a.findViewById(R.id.edit_name)).setText("王小红");
		// Typing the Chinese name fills the English name field as SURNAME/GIVEN in capitals.
		assertEquals("WANG/XIAOHONG", ((TextView) a.findViewById(R.id.edit_ename)).getText().toString());
		((TextView) a.findViewById(R.id.edit_zjhm)).setText("110101199003070012");
		((TextView) a.findViewById(R.id.edit_phone)).setText("13966667777");
		a.findViewById(R.id.linear_right).performClick();
		// The first ID number is refused as invalid. The one set next differs only in its last
		// digit and is accepted.
		assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.edit_zjhm)).setText("110101199003070011");
		forget("modifyCommonContact");
		a.findViewById(R.id.linear_right).performClick();
		Intent back = result(a, 100);
		// A saved passenger comes back as "contact" with certType NI and isSingle true. The
		// request carries the English name, the ID under the passport tag and the mobile number.
		assertEquals("NI", ((Contact) back.getSerializableExtra("contact")).getCertType());
		assertTrue(back.getBooleanExtra("isSingle", false));
		String xml = sent("modifyCommonContact");
		assertTrue(xml, xml.contains("<englishName>WANG/XIAOHONG</englishName>") && xml.contains("<passport>110101199003070011</passport>"));
		assertTrue(xml.contains("<mobilephone>13966667777</mobilephone>"));
	}

	@Test
	public void colleaguesByDepartmentForTheFlightOrder() {
		// Type 9, tab 1 is the colleague list by department. Positions 1 and 2 are the first two
		// colleagues, and the first (李四) comes back as minCon.
		Activity a = contacts(9, new ArrayList<Contact>());
		tab(a, 1);
		ListView list = loaded(a, R.id.to_book_listView, 3);
		waitShown(a, "市场部");
		list.performItemClick(null, 1, 0);
		list.performItemClick(null, 2, 0);
		a.findViewById(R.id.linear_right).performClick();
		Intent back = result(a, 100);
		assertEquals(2, ((List<?>) back.getSerializableExtra("contacts")).size());
		assertEquals("李四", ((Contact) back.getSerializableExtra("minCon")).getName());
		// Type 8 makes the colleague tab a single pick: position 3 returns 王五 directly.
		Activity single = contacts(8, null);
		tab(single, 1);
		loaded(single, R.id.to_book_listView, 3).performItemClick(null, 3, 0);
		assertEquals("王五", ((Contact) result(single, 100).getSerializableExtra("contact")).getName());
	}

	@Test
	public void colleagueFlatListSearchesByName() {
		FragmentActivity host = open(CommonContactActivity.class, new Intent().putExtra("type", 3));
		// The fragment is added by hand into the host's contact_contiar container, then idled so
		// its view exists before the search is typed.
		FlightColleagueListFragment flat = new FlightColleagueListFragment(8);
		host.getSupportFragmentManager().beginTransaction().add(R.id.contact_contiar, flat).commit();
		TestApp.idle(100);
		((TextView) flat.getView().findViewById(R.id.contact_search_edit)).setText("王");
		flat.getView().findViewById(R.id.contact_search_btn).performClick();
		ListView list = all(flat.getView(), ListView.class).get(0);
		// The search answers asynchronously, so the test polls until the list holds two rows
		// before reading them.
		TestApp.waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return rows(list).size() == 2;
			}
		});
		assertTrue(shown(rows(list).get(1)).contains("E12345678"));
		// Position 1 returns the matched colleague with his phone number.
		list.performItemClick(null, 1, 0);
		assertEquals("13800138003", ((Contact) result(host, 100).getSerializableExtra("contact")).getPhone());
	}

	@Test
	public void phoneContactsSortedByPinyinAndPicked() {
		// Type 9, tab 2 is the device phone book, read from PhoneBook.
		Activity a = contacts(9, null);
		tab(a, 2);
		ListView list = (ListView) a.findViewById(R.id.listview);
		View page = list;
		// Walks up from the list until a parent holds the search button. That parent is the page
		// that has the search field.
		while (page.findViewById(R.id.contact_search_btn) == null) {
			page = (View) page.getParent();
		}
		List<View> rows = rows(list);
		// PEOPLE is stored as 王小明, 李雷, 韩梅梅, but the rows show 韩梅梅 under H and 李雷 under L, then
		// 王小明. The list is sorted by pinyin, with a letter on the first row of each group.
		assertEquals("H", ((TextView) rows.get(0).findViewById(R.id.catalog)).getText().toString());
		assertEquals("L", ((TextView) rows.get(1).findViewById(R.id.catalog)).getText().toString());
		assertTrue(shown(rows.get(2)).contains("王小明"));
		((TextView) page.findViewById(R.id.contact_search_edit)).setText("WANG");
		page.findViewById(R.id.contact_search_btn).performClick();
		assertEquals(1, rows(list).size());
		list.performItemClick(null, 0, 0);
		a.findViewById(R.id.linear_right).performClick();
		Contact picked = (Contact) ((List<?>) result(a, 100).getSerializableExtra("contacts")).get(0);
		assertEquals("13955556666", picked.getPhone());
	}

	@Test
	public void systemContactPickerForTheHotelContact() {
		// With type 3, tab 1 does not show a list. It launches the system contact picker, captured
		// here as the next started Intent.
		Activity a = contacts(3, null);
		tab(a, 1);
		Intent pick = TestApp.next(a);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answering the picker with contact URI .../1 makes the screen read PhoneBook's id-1
		// person, 李雷. He is returned as a temporary contact with his number.
		Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1")));
		Contact c = (Contact) result(a, 100).getSerializableExtra("contact");
		assertEquals("李雷 13911112222", c.getName() + " " + c.getPhone());
		assertTrue(c.isTemporary());
	}

	@Test
	public void commonAddressPickAndAddNew() {
		// Type 5 lists the two stored addresses. Position 2 is the second one and returns at once.
		Activity a = contacts(5, null);
		ListView list = loaded(a, R.id.contact_listView, 2);
		list.performItemClick(null, 2, 0);
		assertEquals("上海市黄浦区南京路2号", ((Contact) result(a, 100).getSerializableExtra("contact")).getAdd());
		final Activity again = contacts(5, null);
		// The right-hand button starts the address form. The captured Intent opens the form, and
		// the same Intent is used later to deliver its result.
		again.findViewById(R.id.linear_right).performClick();
		Intent add = TestApp.next(again);
		final Activity form = open(AddresManagerActivity.class, add);
		((TextView) form.findViewById(R.id.edit_name)).setText("陈静");
		((TextView) form.findViewById(R.id.edit_phone)).setText("1390000111");
		((TextView) form.findViewById(R.id.edit_postcode)).setText("10002");
		((TextView) form.findViewById(R.id.edit_address)).setText("北京市海淀区中关村3号");
		form.findViewById(R.id.manager_sure).performClick();
		// A 10-digit phone number is refused first. With the phone fixed, a 5-digit postcode is
		// refused next.
		assertEquals("手机号必须是11位数字", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.edit_phone)).setText("13900001111");
		form.findViewById(R.id.manager_sure).performClick();
		assertEquals("邮政编码必须是6位数字", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.edit_postcode)).setText("100080");
		forget("modifyCommomAddress");
		form.findViewById(R.id.manager_sure).performClick();
		assertTrue(sent("modifyCommomAddress").contains("<tel>13900001111</tel>"));
		StartScreens.finishes(form);
		// Hands the form's result code and Intent back to the list screen, as the framework would
		// after the form finishes.
		Shadows.shadowOf(again).receiveResult(add, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
		Contact back = (Contact) result(again, Activity.RESULT_OK).getSerializableExtra("contact");
		assertEquals("陈静 100080", back.getName() + " " + back.getPoscode());
		// listed on the next visit
		ListView next = loaded(contacts(5, null), R.id.contact_listView, 3);
		assertTrue(shown(rows(next).get(0)).contains("北京市海淀区中关村3号"));
	}

	@Test
	public void anotherLoginListsOnlyTheAddressesItAdds() {
		// Logged in as another user, the address list afterwards holds only the one address this
		// user added.
		TestApp.login("wangwu", "123456");
		Activity a = contacts(5, null);
		a.findViewById(R.id.linear_right).performClick();
		final Activity form = open(AddresManagerActivity.class, TestApp.next(a));
		((TextView) form.findViewById(R.id.edit_name)).setText("王五");
		((TextView) form.findViewById(R.id.edit_phone)).setText("13700137000");
		((TextView) form.findViewById(R.id.edit_postcode)).setText("100080");
		((TextView) form.findViewById(R.id.edit_address)).setText("北京市海淀区中关村3号");
		form.findViewById(R.id.manager_sure).performClick();
		StartScreens.finishes(form);
		ListView list = loaded(contacts(5, null), R.id.contact_listView, 1);
		assertTrue(shown(rows(list).get(0)).contains("北京市海淀区中关村3号"));
	}

	@Test
	public void editAddressSendsTheChange() {
		Contact c = person("张三", null, null);
		// The phone number is given with spaces. The request below must carry it as 11 digits with
		// no spaces.
		c.setPhone("138 0013 8000");
		c.setAdd("北京市朝阳区示例路1号");
		c.setPoscode("100020");
		Activity a = open(AddresManagerActivity.class, new Intent().putExtra("type", 1).putExtra("contact", c));
		assertTrue(shown(a).contains("修改常用地址"));
		((TextView) a.findViewById(R.id.edit_address)).setText("北京市朝阳区示例路9号");
		// a change the server refuses: its message shows and the form stays, the change not returned as saved
		B2GStandInServer.answerNext("modifyCommomAddress", "{res: {sts: 1, erm: '地址修改失败'}}");
		a.findViewById(R.id.manager_sure).performClick();
		assertTrue(StartScreens.toastSays("地址修改失败"));
		assertFalse(a.isFinishing());
		// After the refusal, no result is set, so the list screen would not take the change as
		// saved.
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(a).getResultCode());
		forget("modifyCommomAddress");
		a.findViewById(R.id.manager_sure).performClick();
		String xml = sent("modifyCommomAddress");
		// The resent request is an update (modifyType U) with the new street and the phone
		// stripped of spaces.
		assertTrue(xml.contains("<modifyType>U</modifyType>") && xml.contains("<tel>13800138000</tel>") && xml.contains("示例路9号"));
	}

	@Test
	public void contactEditedFromThePersonalCentreShowsInItsList() {
		Activity centre = open(PersonalCenterActivity.class, new Intent());
		centre.findViewById(R.id.contact_address_layout).performClick();
		// Tapping the contact entry of the personal centre starts ContactMangerActivity, which is
		// opened here from the captured Intent.
		Activity a = StartScreens.openNext(centre, ContactMangerActivity.class);
		ListView list = loaded(a, R.id.contact_listView, 3);
		list.performItemClick(rows(list).get(1), 2, 0);
		Intent edit = TestApp.next(a);
		final Activity form = open(ClkInfoEditActivity.class, edit);
		// The form fills its fields after opening, so the test idles before overwriting them.
		TestApp.idle(400);
		// 韩梅梅 has a passport only: the 身份证号 field (filled with it) is emptied
		((TextView) form.findViewById(R.id.edit_zjhm)).setText("");
		((TextView) form.findViewById(R.id.edit_phone)).setText("13955556666");
		((TextView) form.findViewById(R.id.edit_zjhm_hz)).setText("E55556666");
		form.findViewById(R.id.sure).performClick();
		StartScreens.finishes(form);
		// The editor's result is handed back, and row 1 must show the edited phone and passport at
		// once, without a reload.
		Shadows.shadowOf(a).receiveResult(edit, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
		String row = shown(rows(list).get(1));
		assertTrue(row, row.contains("韩梅梅") && row.contains("13955556666") && row.contains("E55556666"));
		// opened again, it has the passport saved with the edit
		list.performItemClick(rows(list).get(1), 2, 0);
		Activity again = open(ClkInfoEditActivity.class, TestApp.next(a));
		assertEquals("E55556666", ((TextView) again.findViewById(R.id.edit_zjhm_hz)).getText().toString());
	}

	@Test
	public void localAddressSwipedAwayIsDeleted() {
		// CalendarActivity serves only as the host Activity and context for the adapter and the
		// database helper.
		Activity host = open(CalendarActivity.class, new Intent().putExtra("TITEL_VALUE", ""));
		DBHelpers db = new DBHelpers(host);
		List<AddressInfo> infos = new ArrayList<AddressInfo>();
		for (String name : new String[] { "张三", "李雷" }) {
			ContentValues v = new ContentValues();
			v.put("name", name);
			AddressInfo info = new AddressInfo();
			// The row id that insert returns becomes the AddressInfo id, which ties each list item
			// to its table row.
			info.setId("" + db.getWritableDatabase().insert(DBHelpers.TABLE, null, v));
			info.setName(name);
			infos.add(info);
		}
		XSlideListView list = new XSlideListView(host);
		AddressInfoAdapter adapter = new AddressInfoAdapter(host, infos, list, db, false);
		list.setAdapter(adapter);
		View row = adapter.getView(0, null, list);
		assertTrue(shown(row).contains("张三"));
		// Clicking delete on the first row must remove it from the adapter and from the table,
		// leaving only 李雷 in both.
		row.findViewById(R.id.delete).performClick();
		TestApp.idle(400);
		assertEquals(1, adapter.getCount());
		Cursor left = db.getReadableDatabase().rawQuery("select name from address", null);
		assertTrue(left.moveToFirst() && "李雷".equals(left.getString(0)) && left.getCount() == 1);
		left.close();
	}
}
