/*
 * Shows the frequent passengers of an account as a selectable list and returns the selection.
 * init_show reads the passenger list, the preselected contacts and the Account from the intent
 * extras, then converts each passenger into a Contact tied to that account. Only when there are
 * passengers does it add a confirm button, which sends the adapter's chosen contacts back with
 * result code 100.
 */
package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.adapter.TrainAccountConstantListAdapter;
import cn.fenritor.vip.train.request.Account;
import cn.fenritor.vip.train.response.SearchTrainLxrByAccountResponse;
import cn.fenritor.vip.ui.hmydhk.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

//常用联系人页面
public class TrainAccountConstantListActivity extends BaseAcitivty {

	private TopView train_account_contant_list_topview; // topview
	private PullToRefreshListView train_account_contant_list_listView; // 常用联系人
	private TrainAccountConstantListAdapter adapter; // 常用联系人适配器

	private Account account;// 账号

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_account_constant_list_layout);
		init_widget();// 加载控件
		init_show();// 加载数据
	}

	/**
	 * 加载控件
	 */
	private void init_widget() {
		train_account_contant_list_topview = (TopView) findViewById(R.id.train_account_contant_list_topview);
		train_account_contant_list_listView = (PullToRefreshListView) findViewById(R.id.train_account_contant_list_listView);
		// The adapter starts with no data; rows arrive only through refreshData in init_show.
		adapter = new TrainAccountConstantListAdapter(null, context);
		train_account_contant_list_listView.setAdapter(adapter);
	}

	/**
	 * 加载数据
	 */
	@SuppressWarnings("unchecked")
	private void init_show() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			ArrayList<SearchTrainLxrByAccountResponse.Passenger> datas = (ArrayList<SearchTrainLxrByAccountResponse.Passenger>) bundle
					.getSerializable("ACCOUNT_CONSTANT_DATA");
			ArrayList<Contact> contacts = (ArrayList<Contact>) bundle
					.getSerializable("contacts");
			// account must be read before formatChooseData runs, because each passenger is
			// converted with it.
			account = (Account) bundle.getSerializable("Account");
			adapter.setChooseds(contacts);
			// With a null or empty passenger list the top bar gets no confirm button, so no result
			// with code 100 can be sent.
			if (datas != null && !datas.isEmpty()) {
				train_account_contant_list_topview.setRighttext("确定");
				train_account_contant_list_topview
						.setDobutton(new TopView.Dobutton() {
							@Override
							public void execute() {
								Intent intent = new Intent();
								intent.putExtra("contacts", adapter.getChooseds());
								setResult(100, intent);
								finish();
							}
						});
				adapter.refreshData(formatChooseData(datas));
			}
		}
	}
	

	/**
	 * Null entries are skipped, so the result can be shorter than datas: three passengers with one
	 * null give two contacts. datas must not be null, since isEmpty is called on it directly.
	 */
	public ArrayList<Contact> formatChooseData(ArrayList<SearchTrainLxrByAccountResponse.Passenger> datas) {
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		if (!datas.isEmpty()) {
			for (int i = 0, length = datas.size(); i < length; i++) {
				SearchTrainLxrByAccountResponse.Passenger passenger = datas.get(i);
				if (passenger != null) {
					contacts.add(passenger.changeTo(account));
				}
			}
		}
		return contacts;
	}
}
