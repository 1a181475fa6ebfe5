/*
 * Shows a list to pick from, chosen by the intent's flag extra. With 1 it shows banks from a
 * serialized PayBankBean list, tagged with pinyin initials, with a letter side bar and filtered by
 * the search box. With 2 it shows a serialized list of past choices as maps, with search and side
 * bar hidden. A floating letter TextView is added to the window in ini_widget and removed in
 * onDestroy, so the two calls stay paired, and every filter pass builds a fresh adapter from
 * contents or searchList.
 */
package cn.fenritor.vip.pay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.pay.adapter.BankHistoryAdapter;
import cn.fenritor.vip.pay.adapter.BankListAdapter;
import cn.fenritor.vip.pay.entity.PayBankBean;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.SideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

public class BankListActivity extends BaseAcitivty implements TextWatcher {
	private BankHistoryAdapter bankHistoryAdapter;
	private BankListAdapter bankListAdapter;
	private ClearEditText bank_list_search;
	private FrameLayout bank_list_search_layout;
	private TopView bank_list_topview;
	private String checkBankName;
	private int flag;
	private View head;
	private ListView mListView;
	private SideBar indexBar;
	private TextView mDialogText;
	private TextView nolist;
	private WindowManager mWindowManager;
	private boolean doclick = false;
	private List<PayBankBean> bankInfos = new ArrayList<PayBankBean>();
	private List<PayBankBean> contents = new ArrayList<PayBankBean>();
	private List<PayBankBean> searchList = new ArrayList<PayBankBean>();
	private List<Map<String, Object>> historyList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> searchHistoryList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the keyboard closed on entry although the screen holds a search box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_list_layout);
		ini_widget();
	}

	public void ini_widget() {
		bank_list_topview = (TopView) findViewById(R.id.bank_list_topview);
		nolist = (TextView) findViewById(R.id.bank_list_nolist);
		bank_list_search = (ClearEditText) findViewById(R.id.bank_list_search);
		mListView = (ListView) findViewById(R.id.bank_list_listview);
		bank_list_search_layout = (FrameLayout) findViewById(R.id.bank_list_search_layout);
		// The header is added before init_jump_data sets an adapter, as ListView on older Android
		// rejects headers added after setAdapter.
		head = LayoutInflater.from(this).inflate(R.layout.city_list_head, null);
		mListView.addHeaderView(head);
		indexBar = (SideBar) findViewById(R.id.bank_list_sideBar);
		mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Overlay for the letter touched on the side bar; it is neither touchable nor focusable,
		// so touches reach the list below.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText);
		// Runs after all views are found because it sets titles, visibility and adapters on them;
		// without extras flag stays 0, the list stays empty and search edits do nothing.
		init_jump_data();
		bank_list_search.addTextChangedListener(this);
		bank_list_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				doclick = false;
				if (hasFocus) {
					if (flag == 1 && bankListAdapter != null) {
						bankListAdapter.notifyDataSetChanged();
					}
					if (flag == 2) {
						bankHistoryAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	@SuppressLint("NewApi")
	private void init_jump_data() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Defaults to 1 when the key is missing; any value but 1 or 2 leaves the screen empty.
			flag = bundle.getInt("flag", 1);
			checkBankName = bundle.getString("CheckBankName");
			if (1 == flag) {
				bankInfos = (List<PayBankBean>) bundle.getSerializable("BankBeanList");
				bank_list_topview.setTitle("银行选择");
				if (bankInfos != null && bankInfos.size() > 0) {
					// contents keeps the full set, which afterTextChanged filters and restores.
					for (PayBankBean info : bankInfos) {
						info.setLetter(getPinYinHeadChar(info.getYhmc()));
						contents.add(info);
					}
					setListViewAdapter(contents, checkBankName);
					indexBar.setListView1(mListView);
				} else {
					nolist.setVisibility(View.VISIBLE);
				}
			} else if (2 == flag) {
				bank_list_topview.setTitle("历史选择");
				indexBar.setVisibility(View.GONE);
				bank_list_search_layout.setVisibility(View.GONE);
				historyList = (List<Map<String, Object>>) bundle.getSerializable("historyList");
				if (historyList != null && historyList.size() > 0) {
					setListViewAdapter1(historyList, "");
				} else {
					nolist.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void setListViewAdapter(List<PayBankBean> list, String bankname) {
		bankListAdapter = new BankListAdapter(this, list, bankname);
		mListView.setAdapter(bankListAdapter);

	}

	private void setListViewAdapter1(List<Map<String, Object>> list, String time) {
		bankHistoryAdapter = new BankHistoryAdapter(this, list);
		mListView.setAdapter(bankHistoryAdapter);
	}

	/**
	 * Replaces each Chinese character with the first letter of its first pinyin reading, so a
	 * character with several readings takes the first, and keeps every other character as it is;
	 * two Han characters followed by "ABC" give two lowercase letters and then "ABC".
	 */
	public static String getPinYinHeadChar(String str) {
		String convert = "";
		for (int j = 0; j < str.length(); j++) {
			char word = str.charAt(j);
			String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
			if (pinyinArray != null) {
				convert += pinyinArray[0].charAt(0);
			} else {
				convert += word;
			}
		}
		return convert;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs the addView in ini_widget; without it the window manager would keep a view of the
		// finished activity.
		mWindowManager.removeView(mDialogText);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		switch (flag) {
		case 1:
			// Filters by case-sensitive substring of the bank name into the reused searchList,
			// cleared first so old hits do not pile up; an empty box restores contents. Only flag
			// 1 is handled, as history mode hides the search box.
			if (!s.toString().equals("")) {
				String searchContent = bank_list_search.getText().toString();
				searchList.clear();
				for (int i = 0; i < contents.size(); i++) {
					if (contents.get(i).getYhmc().contains(searchContent)) {
						searchList.add(contents.get(i));
					}
				}
				setListViewAdapter(searchList, checkBankName);
			} else {
				setListViewAdapter(contents, checkBankName);
			}
			break;
		}
	}
}
