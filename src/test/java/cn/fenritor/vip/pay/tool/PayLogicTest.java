/*
 * Checks that after verificationBank(card) the field regroups its digits into blocks of four each
 * time its text is set, whatever spacing the new text has.
 */
package cn.fenritor.vip.pay.tool;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.fenritor.android.widget.edittextclear.ClearEditText;

/** PayLogic.verificationBank: nothing calls it; it groups a bank card number by four. */
@RunWith(RobolectricTestRunner.class)
public class PayLogicTest {

	@Test
	public void cardNumberIsGroupedByFourAsTyped() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ClearEditText card = new ClearEditText(activity);
		// Must run before setText so the grouping applies to both texts below.
		PayLogic.verificationBank(card);
		card.setText("6217000010000000017");
		assertEquals("6217 0000 1000 0000 017", card.getText().toString());
		// Spaces in the input are not kept: "62170 00010" has ten digits and is regrouped to "6217
		// 0000 10".
		card.setText("62170 00010");
		assertEquals("6217 0000 10", card.getText().toString());
	}
}
