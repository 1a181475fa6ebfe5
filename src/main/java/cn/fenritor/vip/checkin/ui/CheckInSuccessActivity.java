/*
 * Shows the check-in result screen chosen by the "ifSc" extra: "true" shows the success message
 * and an e-mail form for sending the boarding document, and any other value shows a failure notice
 * with a link to the carrier. The success text, order id and whether the form shows come from
 * static fields set before launch. Pressing back leaves to IndexActivity instead of the previous
 * screen.
 */
package cn.fenritor.vip.checkin.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.edittextemail.EmailEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.entiy.CheckInUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;

public class CheckInSuccessActivity extends BaseAcitivty {
	private SubmitButton submitbtn;
	private EmailEditText textview_email;
	private TextView text_content, int_text;
	public static String orderId;
	private RelativeLayout relative_email;
	/**
	 * When false, doSuccess hides the e-mail button, field and hint.
	 */
	public static boolean ifCanPdf = true;
	/**
	 * Text shown as the success message; CheckInSelectSeatActivity sets it from the reply's
	 * getInst().
	 */
	public static String IntifCanPdf = "";
	/**
	 * Carrier code used only for the failure link.
	 */
	public static String hkgs = "CA";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_success_layout);
		// The "ifSc" extra must be present, because a null value fails the equals check.
		String ifSc = getIntent().getExtras().getString("ifSc");
		text_content = (TextView) findViewById(R.id.text_content);
		submitbtn = (SubmitButton) findViewById(R.id.submitbtn);
		relative_email = (RelativeLayout) findViewById(R.id.relative_email);
		int_text = (TextView) findViewById(R.id.int_text);
		textview_email = (EmailEditText) findViewById(R.id.textview_email);
		ClkMx emp = DataCache.getEmp();
		if (emp != null) {
			SetViewUtils.setView(textview_email, emp.getEm());
		}

		// Suggestions for the e-mail field appear after 2 typed characters.
		textview_email.setThreshold(2);
		if(ifSc.equals("true")){
			doSuccess();
		}else{
			doFalse();
		}
	
	}
	
	private void doSuccess() {
		text_content.setText(IntifCanPdf);
		if (!ifCanPdf) {
			submitbtn.setVisibility(View.GONE);
			relative_email.setVisibility(View.GONE);
			int_text.setVisibility(View.GONE);
		} 
		
		if (DataCache.getEmp() != null) {
			SetViewUtils.setView(textview_email, DataCache.getEmp().getEm());
		}

		submitbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String str = textview_email.getText() + "";
				// Sends only a non-empty address that passes InputCheck; the order id comes from
				// the static orderId.
				if (str.length() > 0 && InputCheck.checkEmail(str)) {
					CheckInUtils.sentEmail(CheckInSuccessActivity.this, str, orderId, "4");
				} else {
					ToastUtils.Toast_default(CheckInSuccessActivity.this, "请输入正确的邮箱地址");
				}
			}
		});
		
	}

	
	private void doFalse() {
		submitbtn.setVisibility(View.GONE);
		relative_email.setVisibility(View.GONE);
		int_text.setVisibility(View.GONE);
		TextView text_success = (TextView) findViewById(R.id.text_success);
		text_success.setText("值机失败");
		((TopView)findViewById(R.id.topview_re)).setTitle("值机失败");
		Drawable image = getResources().getDrawable(R.drawable.delete);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        text_success.setCompoundDrawables(image, null, null, null);
		final String url = CheckInUtils.getHkgsUrl(hkgs);
		String strHkgs = CheckInUtils.getHkgsStr(hkgs);
		final String str = "由于网络原因网上值机办理失败，"+strHkgs;
		SpannableString ss = new SpannableString(str);
		// Starting the span at str.length() - strHkgs.length() colours and underlines only the
		// carrier text, whatever its length.
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2A00FF")), str.length()-strHkgs.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), str.length()-strHkgs.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text_content.setText(ss);
		text_content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent("android.intent.action.VIEW");    
				intent.setData(Uri.parse(url));    
				startActivity(intent);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first back-key event is handled; key repeats and other keys go straight to the
	    // default handling.
	    if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
	        return super.onKeyDown(keyCode, event);
	    }
	    // Back from the result screen opens IndexActivity and finishes this one, so it skips the
	    // seat screen beneath it.
	    startActivity(new Intent(this, IndexActivity.class));
	    finish();
	    return super.onKeyDown(keyCode, event);
	}
}
