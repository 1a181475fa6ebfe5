/*
 * Shows a title and HTML-formatted text in a dialog that fills the screen, anchored at the bottom
 * and animated with a window animation style; a close area in the layout dismisses it.
 */
package cn.fenritor.vip.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.ui.hmydhk.R;

public class PromotDialog extends Dialog {
	private TextView flight_order_edit_services_title;

	private TextView flight_order_edit_services_context;

	public PromotDialog(Context context) {
		super(context, R.style.MyDialog);
		init_widget();
	}

	/**
	 * Binds both text views and the close handler before setContentView, so showDialog can fill
	 * them at any time after construction.
	 */
	private void init_widget() {
		View contentView = getLayoutInflater().inflate(R.layout.promot_dialog,
				null);
		flight_order_edit_services_title = (TextView) contentView
				.findViewById(R.id.promoto_title);
		flight_order_edit_services_context = (TextView) contentView
				.findViewById(R.id.promoto_context);
		contentView.findViewById(R.id.promoto_close_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dismiss();
					}
				});
		setContentView(contentView);
	}

	/**
	 * Window attributes are set on every call and the text is then replaced, so one instance can
	 * be reused for different messages. The content is parsed as HTML, so its markup renders as
	 * styled text.
	 */
	public void showDialog(String title, String content) {
		WindowManager.LayoutParams l = getWindow().getAttributes();
		l.width = WindowManager.LayoutParams.MATCH_PARENT;
		l.height = WindowManager.LayoutParams.MATCH_PARENT;
		l.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		getWindow().setAttributes(l);
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		SetViewUtils.setView(flight_order_edit_services_title, title);
		flight_order_edit_services_context.setText(Html.fromHtml(content));
		show();
	}
}
