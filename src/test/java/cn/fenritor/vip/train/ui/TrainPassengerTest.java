/*
 * Drives CommonContactActivity and TrainAccountConstantListActivity under Robolectric to check how
 * a train passenger is added, edited and picked from an account's passenger list. Each test builds
 * its screen with TrainTests.start. The intent's extras ("type", "contacts", "contact",
 * "isPublic", "ACCOUNT_CONSTANT_DATA", "Account") choose the mode. The test then types into the
 * form and clicks the confirm view. The outcome is read from Robolectric's shadow of the screen:
 * result code 100 and the Contact or contact list in the result intent. Refused input is read from
 * the latest toast or dialog instead.
 */
package cn.fenritor.vip.train.ui;

import static cn.fenritor.vip.train.ui.TrainTests.dialogText;
import static cn.fenritor.vip.train.ui.TrainTests.intent;
import static cn.fenritor.vip.train.ui.TrainTests.start;
import static cn.fenritor.vip.train.ui.TrainTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.fenritor.TestApp;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.train.request.Account;
import cn.fenritor.vip.train.response.SearchTrainLxrByAccountResponse;
import cn.fenritor.vip.train.view.CheckBoxView;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.ToolButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Adding and editing a train passenger (TrainAddPersonFragment) and picking passengers of a 12306 account. */
@RunWith(RobolectricTestRunner.class)
public class TrainPassengerTest {

	/**
	 * Replaces the whole text of the view with the given id; the cast means the id must name an
	 * EditText on this screen.
	 */
	private static void type(CommonContactActivity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	@Test
	public void addTabReturnsANewTemporaryPassenger() {
		// Type 1 with an empty contacts list opens the passenger form; item 0 of the ToolButton is
		// tapped before the form is filled.
		TestApp.login();
		CommonContactActivity screen = start(CommonContactActivity.class, intent(CommonContactActivity.class)
				.putExtra("type", 1).putExtra("contacts", new ArrayList<Contact>()));
		((ToolButton) screen.findViewById(R.id.common_toolButton)).getCurrentItemTextView(0).performClick();
		Spinner ticket = (Spinner) screen.findViewById(R.id.contact_train_spinner_ticketType);
		// With no adult in the empty contacts list, choosing ticket type 1 is refused: a dialog
		// asks for an adult ticket first and the spinner falls back to position 0. The short idle
		// comes before the dialog is read.
		ticket.setSelection(1, true);
		TestApp.idle(100);
		assertEquals("请先新增一个成人票,再新增儿童票,谢谢!", dialogText(R.id.message));
		assertEquals(0, ticket.getSelectedItemPosition());

		// The two certificate numbers differ only in their last character; the form's ID check
		// refuses the first with a toast, and the screen gives no result until the second is
		// typed.
		type(screen, R.id.contact_train_edt_name, "李四");
		type(screen, R.id.contact_train_edt_certNo, "110101198502020023");
		screen.findViewById(R.id.linear_right).performClick();
		assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.contact_train_edt_certNo, "110101198502020022");
		screen.findViewById(R.id.linear_right).performClick();
		// The caller gets result code 100, isSingle true and the Contact; its ticket type comes
		// back as "1", matching position 0 that the spinner was reset to, and it is flagged
		// temporary.
		assertEquals(100, Shadows.shadowOf(screen).getResultCode());
		Intent result = Shadows.shadowOf(screen).getResultIntent();
		assertTrue(result.getBooleanExtra("isSingle", false));
		Contact added = (Contact) result.getSerializableExtra("contact");
		assertEquals("李四", added.getName());
		assertEquals("110101198502020022", added.getCertNo());
		assertEquals("1", added.getTicketType());
		assertTrue(added.isTemporary());
	}

	@Test
	public void editKeepsTheBusinessTravellersNameAndId() {
		// Type 6 with a contact and isPublic true opens the form on an existing traveller; the
		// employee id E1001 is set only on the incoming contact and never shown.
		TestApp.login();
		Contact traveller = new Contact();
		traveller.setName("张三");
		traveller.setEmpId("E1001");
		traveller.setCertType("1");
		traveller.setCertNo("110101198001010010");
		traveller.setTicketType("1");
		CommonContactActivity screen = start(CommonContactActivity.class, intent(CommonContactActivity.class)
				.putExtra("type", 6).putExtra("contact", traveller).putExtra("isPublic", true));
		TestApp.idle(300);
		assertEquals("张三", text(screen, R.id.contact_train_edt_name));
		// The name is shown but not focusable, so it cannot be changed; the certificate number may
		// be displayed with spaces, hence the replace before comparing.
		assertFalse(screen.findViewById(R.id.contact_train_edt_name).isFocusable());
		assertEquals("110101198001010010", text(screen, R.id.contact_train_edt_certNo).replace(" ", ""));
		type(screen, R.id.contact_train_edt_certNo, "110101198001010010");
		screen.findViewById(R.id.contact_train_submit).performClick();
		// The returned contact must still carry E1001, so editing keeps fields the form does not
		// display.
		Contact edited = (Contact) Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("contact");
		assertEquals("E1001", edited.getEmpId());
		assertEquals("110101198001010010", edited.getCertNo());
	}

	@Test
	public void accountPassengersArePickedAndReturned() {
		// Only prepare, not login: every passenger on this screen comes from the
		// ACCOUNT_CONSTANT_DATA extra.
		TestApp.prepare();
		SearchTrainLxrByAccountResponse found = new SearchTrainLxrByAccountResponse();
		ArrayList<SearchTrainLxrByAccountResponse.Passenger> passengers = new ArrayList<SearchTrainLxrByAccountResponse.Passenger>();
		// Two passengers, built as inner-class instances of the response; setPna and setPid take
		// each name and number pair, the other three fields are the same for both.
		String[][] people = { { "张三", "110101198001010010" }, { "李四", "110101198502020022" } };
		for (String[] p : people) {
			SearchTrainLxrByAccountResponse.Passenger one = found.new Passenger();
			one.setPna(p[0]);
			one.setPid(p[1]);
			one.setPty("1");
			one.setPst("1");
			one.setSta("已通过");
			passengers.add(one);
		}
		Account account = new Account();
		account.setUserName("zhangsan12306");
		account.setPassword("pw");
		ArrayList<Contact> chosen = new ArrayList<Contact>();
		// The first passenger, converted with changeTo(account), is passed as already chosen, so
		// its row must open with its CheckBoxView checked.
		chosen.add(passengers.get(0).changeTo(account));
		TrainAccountConstantListActivity screen = start(TrainAccountConstantListActivity.class, intent(TrainAccountConstantListActivity.class)
				.putExtra("ACCOUNT_CONSTANT_DATA", passengers).putExtra("contacts", chosen).putExtra("Account", account));
		// The PullToRefreshListView wraps a ListView whose adapter is a HeaderViewListAdapter;
		// unwrapping it counts only the two passenger rows.
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.train_account_contant_list_listView)).getRefreshableView();
		android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(2, rows.getCount());
		View first = rows.getView(0, null, list);
		assertTrue(((CheckBoxView) first.findViewById(R.id.train_account_list_item_check_img)).isChecked());
		// Clicking the second row checks it too, so the confirm returns both; the second entry
		// carries the account's user name zhangsan12306.
		rows.getView(1, null, list).performClick();
		screen.findViewById(R.id.linear_right).performClick();
		assertEquals(100, Shadows.shadowOf(screen).getResultCode());
		ArrayList<?> picked = (ArrayList<?>) Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("contacts");
		assertEquals(2, picked.size());
		assertEquals("zhangsan12306", ((Contact) picked.get(1)).getUsername());
	}
}
