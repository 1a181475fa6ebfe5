/*
 * Shows the order-failure text stored in shared preferences under "TRAIN_ORDER_ERROR_CODE" on a
 * screen titled "常见问题解答". init_widget reads the value once, when the screen is created.
 */
package cn.fenritor.vip.train.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;

import org.apache.commons.lang.StringUtils;

public class TrainOrderFailMsgActivity extends BaseAcitivty {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_order_error_mgs_info_layout);
        init_widget();

    }

    private void init_widget() {
        TopView train_order_error_mgs_topview = (TopView) findViewById(R.id.train_order_error_mgs_topview);
        TextView train_order_error_mgs_value = (TextView) findViewById(R.id.train_order_error_mgs_value);
        init_topview_show(train_order_error_mgs_topview);
        String showMsg = SharedPreferencesUtils.get("TRAIN_ORDER_ERROR_CODE");
        // A blank or missing stored value is shown as an empty string, never as the raw value.
        showMsg = StringUtils.isNotBlank(showMsg) ? showMsg : "";
        SetViewUtils.setView(train_order_error_mgs_value, showMsg);
    }

    private void init_topview_show(TopView view) {
        view.setTitle("常见问题解答");
    }
}
