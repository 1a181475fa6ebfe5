/*
 * Shows a paged, searchable list of frequent contacts for picking or editing; the type code
 * chooses the behaviour. A load sends the shared ContactRequest, then onSuccess replaces or
 * appends rows and switches pull-up paging against the server total. A tap can do one of four
 * things. It may refuse the tap because of a selection cap (9 for type 9 from
 * FlightOrderEditActivity, 5 for type 1). For types 4 and 5 it opens the edit screen, and
 * onActivityResult copies the saved fields back into rows matched by empId. Otherwise it toggles
 * the row in the adapter's selection list. Single-pick types return at once; finish() returns the
 * whole selection.
 */
package cn.fenritor.vip.ui.contact.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.adapter.CommonInfoAdapter;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.ui.ClkInfoEditActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.ContactRequest;
import cn.fenritor.vip.ui.response.CommonContactResponse;
import cn.fenritor.vip.ui.response.ContactMx;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 常旅客
 *
 */
@SuppressLint("ValidFragment")
public class ContactListFragment extends Fragment {
	PullToRefreshListView xSlideListView;
	CommonInfoAdapter mAdapter;
	private ClearEditText contact_search_edit;
	private RequestForJson requestForJson;
	private TextView footView;						//加载更多视图
	/**
	 * Shared by paging and search; a start offset of 0 makes onSuccess clear old rows.
	 */
	private ContactRequest request;
	ArrayList<Contact> tempContacts;
	ArrayList<Contact> cacheContacts;
	private int type;
	private TextView contact_search_btn;
	/**
	 * Name of the calling activity, read from the intent; only the nine-passenger cap checks it.
	 */
	private String classname;
	public ContactListFragment(int type) {
		this.type = type;
	}

	public ContactListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the type after recreation through the no-argument constructor, keeping the
			// current value if the key is missing.
			type = savedInstanceState.getInt("type", type);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contact_list_layout, null);
		xSlideListView = (PullToRefreshListView)view.findViewById(R.id.contact_listView);
		contact_search_edit = (ClearEditText)view.findViewById(R.id.contact_search_edit);
		// Searching is triggered by this button, not by a keyboard action.
		contact_search_btn = (TextView)view.findViewById(R.id.contact_search_btn);
		initValue();
		return view;
	}
	@SuppressLint("NewApi")
	@SuppressWarnings("unchecked")
	private void initValue() {
		tempContacts = new ArrayList<Contact>();
		cacheContacts = (ArrayList<Contact>) getActivity().getIntent().getSerializableExtra("contacts");
		classname = getActivity().getIntent().getStringExtra("ClassName");
		request = new ContactRequest();
		footView = new TextView(getActivity());
		{
			footView.setText("已加载完成");
			footView.setClickable(true);
			footView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			int dp_15 = ScreenUtils.dip2px(getActivity(), 15);
			footView.setPadding(dp_15, dp_15, dp_15, dp_15);
			footView.setTextColor(Color.parseColor("#666666"));
		}
		requestForJson = new RequestForJson();
		// The adapter holds the selected contacts in getCacheContacts, which taps edit and
		// finish() returns.
		mAdapter = new CommonInfoAdapter(getActivity(),type);
		xSlideListView.setAdapter(mAdapter);
		xSlideListView.setOnItemClickListener(new OnItemClickListener() {		//条目点击事件
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Subtracts one because the list reports positions one above the adapter index.
				Contact model = (Contact) mAdapter.getItem(position-1);
				// The cap only blocks adding. Example: with 9 selected, tapping an unchecked row
				// shows the toast, while tapping a checked row falls through to the toggle and
				// leaves 8.
				if(type == 9 && mAdapter.getCacheContacts() != null && mAdapter.getCacheContacts().size()>=9  && model.isCheck() == false && "FlightOrderEditActivity".equals(classname)){
					ToastUtils.Toast_default(getActivity(), "乘机人最多不能超过9个");
				} else if(type == 1 && mAdapter.getCacheContacts() != null && mAdapter.getCacheContacts().size()>=5  && model.isCheck() == false){
					ToastUtils.Toast_default(getActivity(), "乘车人最多不能超过5个");
				} else if(type==4||type==5){
					Intent i=new Intent(getActivity(), ClkInfoEditActivity.class);
					i.putExtra("type", 1);
					i.putExtra("contact", model);
					startActivityForResult(i,200);
				}else {
					// Both branches below set the image again, so this first call is always
					// overwritten.
					ImageView img = (ImageView) view.findViewById(R.id.img_checked);
					img.setImageResource(ResourceUtil.getResourceTn(R.drawable.button_checked));
					if (model.isCheck()) {
						model.setCheck(false);
						img.setImageResource(R.drawable.button_unchecked);
						mAdapter.getCacheContacts().remove(model);

					} else {
						model.setCheck(true);
						img.setImageResource(ResourceUtil.getResourceTn(R.drawable.button_checked));
						mAdapter.getCacheContacts().add(model);
					}
					// Types 3, 6, 7, 8 and above 9 return the tapped contact at once with code
					// 100. Types 0, 1, 2 and 9 keep collecting until finish().
					if (type > 2 && type != 9) {
						Intent i = new Intent();
						i.putExtra("contact", model);
						getActivity().setResult(100, i);
						getActivity().finish();
					}
				}
			}
		});
		
		xSlideListView.setOnRefreshListener(new OnRefreshListener2() {		//加载更多监听
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// The next page starts after the rows already shown, so the result is appended.
				request.setStart(mAdapter.getCount());
				getContactListData();
			}
		});
		
		contact_search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new search resets the offset so the results replace the current list.
				request.setStart(0);
				request.setSearchKey(contact_search_edit.getText().toString());
				getContactListData();
			}
		});
		
		getContactListData();
	}
	
	public void getContactListData(){
		// Removed first so that later addFooterView calls never attach it twice.
		xSlideListView.getRefreshableView().removeFooterView(footView);
		footView.setText(getString(R.string.no_more_data));
		new WaitProgressDialog(getActivity()).startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				Log.e("eee", json);
				String tishi = null;
				CommonContactResponse ccr = PraseJson.getPraseResponse(json, CommonContactResponse.class);
				
				xSlideListView.onRefreshComplete();
				if (ccr != null) {
					if (ccr.getSts() == 0) {
						// A null contact wrapper only ends the refresh; rows and paging mode stay
						// as they were and no footer is shown.
						if(ccr.getCos() != null){
							List<ContactMx> conlist=ccr.getCos().getCon();
							if (conlist!= null && conlist.size()>0){
							if (request.getStart() == 0) {
								mAdapter.clear();
							}
							
							mAdapter.addAll(ccr.getCos().getCon(),type);
							// Example: the total is 30 and 30 rows are loaded, so paging is
							// disabled and the "no more data" footer appears; at 20 of 30, pull-up
							// stays on.
							if (mAdapter.getCount() >= ccr.getTol()) {	//当已经加载完所有数据时禁止加载更多 否则启用加载更多
								xSlideListView.setMode(PullToRefreshBase.Mode.DISABLED);
								xSlideListView.getRefreshableView().removeFooterView(footView);
								xSlideListView.getRefreshableView().addFooterView(footView);
							} else {
								xSlideListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
								xSlideListView.getRefreshableView().removeFooterView(footView);
							}
							mAdapter.notifyDataSetChanged();
							}else{
								// An empty page clears every row whatever the start offset, then
								// shows the not-found footer.
								mAdapter.clear();
								mAdapter.notifyDataSetChanged();
								footView.setText("未搜索到常用联系人信息");
								xSlideListView.getRefreshableView().addFooterView(footView);
							}
						}
					} else {
						// A non-zero status also empties the list.
						mAdapter.clear();
						mAdapter.notifyDataSetChanged();
						footView.setText("未查询到相关数据");
						xSlideListView.getRefreshableView().addFooterView(footView);
					}
				}else{
					// The only non-null return; an unparseable response hands the network error
					// text back to the progress dialog.
					tishi = getString(R.string.network_err);
				}
				return tishi;
			}

			@Override
			public String onRequest() {
				Log.e("eeee", request.toXML());
				return requestForJson.getCommonContact(request.toXML());
			}
		},"1");
	}


	/**
	 * The edit screen hands back the saved contact (certNo: its 身份证号 field); its row shows the
	 * new values, a passport row the passport.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The edit screen may close without returning data, so a null intent is guarded before it
		// is read.
		Contact edited = data == null ? null : (Contact) data.getSerializableExtra("contact");
		if (requestCode == 200 && edited != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				Contact c = (Contact) mAdapter.getItem(i);
				// Rows whose empId is null are skipped, and every row with a matching empId is
				// updated.
				if (c.getEmpId() != null && c.getEmpId().equals(edited.getEmpId())) {
					c.setName(edited.getName());
					c.setPhone(edited.getPhone());
					c.setCertNo("PP".equals(c.getCertType()) ? edited.getPassport() : edited.getCertNo());
					c.setRelation(edited.getRelation());
					c.setPassport(edited.getPassport());
				}
			}
			// Redraws even if no row matched.
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the adapter's selected contacts under "contacts" with code 100; the cast assumes
	 * that list is an ArrayList.
	 */
	public void finish() {
		Intent i = new Intent();
		i.putExtra("contacts", (ArrayList<Contact>)mAdapter.getCacheContacts());
		getActivity().setResult(100, i);
		getActivity().finish();
	}
}
