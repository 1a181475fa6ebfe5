/*
 * Hosts a set of contact-related fragments chosen by the integer "type" extra and shows them as
 * tabs in a ToolButton, switched through a TabFragmentAdapter. onCreate reads the type and creates
 * the fragment list, binds the views, and then builds the tabs; initValue depends on both earlier
 * steps. Tapping certain tabs opens the system contact picker instead of a fragment. The TopView
 * right button calls finish() on whichever fragment is current. onActivityResult either fills a
 * picked name into the add-person fragment or returns a Contact to the calling screen and closes.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.flight.ui.FlightOrderItineraryActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.contact.fragment.AdressListFragment;
import cn.fenritor.vip.ui.contact.fragment.ContactListFragment;
import cn.fenritor.vip.ui.contact.fragment.FlightAddPersonFragment;
import cn.fenritor.vip.ui.contact.fragment.FlightColleageChooseFragment;
import cn.fenritor.vip.ui.contact.fragment.SystemContactListFragment;
import cn.fenritor.vip.ui.contact.fragment.TabFragmentAdapter;
import cn.fenritor.vip.ui.contact.fragment.TrainAddPersonFragment;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.ToolButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:常用联系人主页面
 */
public class CommonContactActivity extends BaseAcitivty{
	/**
	 * 常用联系人 type=0:机票新增乘机人界面
	 * type=1:火车票新增乘车人界面
	 * type=2:机票常用联系人
	 * type=3:火车票常用联系人
	 * type=4:去吧常用联系人
	 * type=5:去吧常用地址 
	 * type=6:车票修改乘车人信息
	 * type=7:机票修改乘机人信息
	 * type=8:机票申请补改签常用联系人
	 * type=9：机票同事乘机人
	 */
	private ToolButton common_toolButton;
	private TopView topview;
	/**
	 * Holds the pages in tab order, so a tab position is passed straight to showFragment as the
	 * fragment index.
	 */
	private List<Fragment> fragments;
	/**
	 * Set once in initData and read by the switch, the tab listener, the right-button handler and
	 * onActivityResult.
	 */
	private int type;
	private TabFragmentAdapter fragmentAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_contact_layout);
		initData();
		initView();
		initValue();
	}

	/**
	 * Must run before initValue, which reads type and appends to fragments.
	 */
	private void initData() {
		fragments = new ArrayList<Fragment>();
		// When the extra is absent, type defaults to 0, the flight add-passenger layout.
		type = getIntent().getIntExtra("type", 0);
	}

	private void initView() {
		common_toolButton =  (ToolButton) findViewById(R.id.common_toolButton);
		topview= (TopView) findViewById(R.id.topview);
	}

	private void initValue() {
		//加载对应的fragment
		switch (type) {
		case 0://机票新增乘机人
			fragments.add(new FlightAddPersonFragment());
			common_toolButton.addTextTab("添加乘机人");
			// A third tab is added below with no fragment, because the click listener opens the
			// system picker for id 2 before showFragment is reached.
			fragments.add(new ContactListFragment(type));
			common_toolButton.addTextTab(getResources().getString(R.string.common_people));
			common_toolButton.addTextTab(getResources().getString(R.string.vip_contact));
			break;
		case 1://火车票新增乘车人
			fragments.add(new TrainAddPersonFragment());
			common_toolButton.addTextTab("添加乘车人");
			fragments.add(new ContactListFragment(type));
			common_toolButton.addTextTab(getResources().getString(R.string.common_people));
			common_toolButton.addTextTab(getResources().getString(R.string.vip_contact));
			break;
		case 2://机票常用联系人
			// For type 2, tab id 1 opens the system picker with request code 100 rather than
			// showing a page.
			fragments.add(new ContactListFragment(type));
			common_toolButton.addTextTab(getResources().getString(R.string.common_people));
			common_toolButton.addTextTab(getResources().getString(R.string.vip_contact));
			topview.setRightButtontext("确定");
			topview.setTitle("选择乘客");
			break;
		case 3://火车票常用联系人
			fragments.add(new ContactListFragment(type));
			common_toolButton.addTextTab(getResources().getString(R.string.common_people));
			common_toolButton.addTextTab(getResources().getString(R.string.vip_contact));
			topview.setTitle("常用联系人");
			break;
		case 4://去吧常用联系人
			fragments.add(new ContactListFragment(type));
			common_toolButton.addTextTab(getResources().getString(R.string.common_people));
			fragments.add(new AdressListFragment(type));
			common_toolButton.addTextTab(getResources().getString(R.string.common_address));
			topview.setTitle("常用联系人");
			break;
		case 5://去吧常用地址
			// Only one page is shown, so the tab bar is hidden and no tab ids are ever clicked.
			common_toolButton.setVisibility(View.GONE);
			fragments.add(new AdressListFragment(type));
			topview.setTitle("常用地址");
			break;
		case 6:
			fragments.add(new TrainAddPersonFragment());
			topview.setTitle("编辑乘客信息");
			common_toolButton.setVisibility(View.GONE);
			break;
		case 7:
			fragments.add(new FlightAddPersonFragment());
			topview.setTitle("编辑乘客");
			common_toolButton.setVisibility(View.GONE);
			break;
			
		case 8://机票补改签申请常用联系人
		// Types 8 and 9 share the same three pages; only type 9 gets a confirm button.
		case 9://机票同事乘机人
			fragments.add(new ContactListFragment(type));
			fragments.add(new FlightColleageChooseFragment(type));
			fragments.add(new SystemContactListFragment(type));
			common_toolButton.addTextTab(getResources().getString(R.string.common_people));
			common_toolButton.addTextTab(getResources().getString(R.string.common_colleague));
			common_toolButton.addTextTab(getResources().getString(R.string.vip_contact));
			topview.setTitle("常用联系人");
			if(type==9){
				topview.setRightButtontext("确定");
			}
			break;
		default:
			break;
		}

		// The adapter places the chosen fragment into the contact_contiar container.
		fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(),fragments,R.id.contact_contiar);
		// Types 0 and 1 open on tab 1, the contact list, rather than on the add form at tab 0.
		if(type<2){
			//默认切换到第二个页面
			fragmentAdapter.showFragment(1);
			common_toolButton.setCurrentItem(1);
			topview.setRightButtontext("确定");
			topview.setTitle("选择乘客");
		}else if(type == 5){
			topview.setRightButtontext("新增");
		}
		// A view id here is the tab index. For example, type 0 with id 2 launches the picker with
		// code 294 and returns; type 3 with id 1 calls doSystemContactList; every other tap falls
		// through to showFragment(id).
		common_toolButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(type<2){
					if(v.getId()==2){
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_PICK);
						intent.setData(ContactsContract.Contacts.CONTENT_URI);
						startActivityForResult(intent, 294);
						return;
					}
				}else if(type==3||type==2){
					if(v.getId()==1){
						doSystemContactList();
						return;
					}
				}else if(type==8){
				}else if(type==9){
				}
				fragmentAdapter.showFragment(v.getId());
			}
		});
		

		// Each cast assumes the fragment at the current position is the class added at that index
		// in initValue. For example, for type 0, position 0 is FlightAddPersonFragment.
		topview.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				if(type<2&&common_toolButton.getCurrentPosition()!=2){//位置2是系统通讯录，不需要其他操作，直接跳转到联系人显示中
					switch (common_toolButton.getCurrentPosition()) {
					case 0:
						if(type==0){//机票新增乘机人
							((FlightAddPersonFragment)fragmentAdapter.getCurFragment()).finish();
						}else{//火车票新增乘车人
							((TrainAddPersonFragment)fragmentAdapter.getCurFragment()).finish();
						}
						break;
					case 1:
						((ContactListFragment)fragmentAdapter.getCurFragment()).finish();
						break;
					default:
						break;
					}
				}else if(type==2){
					switch (common_toolButton.getCurrentPosition()) {
					case 0:
						((ContactListFragment)fragmentAdapter.getCurFragment()).finish();
						break;

					default:
						break;
					}
				}else if(type==9){
					// Positions 0 to 2 match the order in which the three fragments were added for
					// types 8 and 9.
					switch (common_toolButton.getCurrentPosition()) {
					case 0:
						((ContactListFragment)fragmentAdapter.getCurFragment()).finish();
						break;
					case 1:
						((FlightColleageChooseFragment)fragmentAdapter.getCurFragment()).finish();
						break;
					case 2:
						((SystemContactListFragment)fragmentAdapter.getCurFragment()).finish();
						break;
					default:
						break;
					}
				}else if(type==5){
					// Opens the address editor with request code 553; the contact it returns is
					// forwarded in onActivityResult.
					Intent intent=new Intent(CommonContactActivity.this,AddresManagerActivity.class);
					intent.putExtra("type", 0);
					startActivityForResult(intent,553);
				}else if(type==6){
					((TrainAddPersonFragment)fragmentAdapter.getCurFragment()).finish();
				}else if(type==7){
					((FlightAddPersonFragment)fragmentAdapter.getCurFragment()).finish();
				}else{
					((ContactListFragment)fragmentAdapter.getCurFragment()).finish();
				}
			}
		});

	}
	/*
	 * 启动手机系统联系人界面
	 */
	private void doSystemContactList() {
		// Uses request code 100, so the result takes the final branch of onActivityResult, which
		// returns a temporary Contact.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent means the picker or address screen returned nothing, so the result is
		// dropped. A fragment's own request (its index in the upper bits) was handed to it by super.
		if(data==null || (requestCode >> 16) != 0){
			return;
		}
		// An address result is passed back to the caller with RESULT_OK, but only when a contact
		// object is present.
		if(requestCode==553){
			Contact c = (Contact) data.getSerializableExtra("contact");
			if(c!=null){
				Intent intent=new Intent(this,FlightOrderItineraryActivity.class);
				intent.putExtra("contact", c);
				setResult(RESULT_OK, intent);
				finish();
			}
		}else{
			// The picker returns a contact content URI whose last path segment is the contact id.
			// Index 0 of the looked-up array is used as the name and index 1 as the phone number.
			Uri result = data.getData();
			String mobileReadContactID = result.getLastPathSegment();
			String[] contactName = CommonUtil.getPhoneContacts(this, mobileReadContactID);
			// The flow returns to tab 0 before casting getCurFragment, so the cast sees the
			// add-person fragment.
			if(requestCode==294){//回调到添加乘机人界面，回显姓名
				fragmentAdapter.showFragment(0);
				common_toolButton.setCurrentItem(0);
				switch (type) {
				case 0:
					FlightAddPersonFragment ff =(FlightAddPersonFragment) fragmentAdapter.getCurFragment();
					ff.setEdit_name(contactName[0]);
					break;
				case 1:
					TrainAddPersonFragment tf = (TrainAddPersonFragment) fragmentAdapter.getCurFragment();
					tf.setEditTextData(contactName[0]);
					break;
				default:
					break;
				}
			}else{//回调到指定的activity
				// This branch handles any code other than 294 and 553, such as 100. It builds a
				// temporary Contact and returns it with result code 100 and isSingle set to true.
				Intent i = new Intent();
				Contact ct = new Contact();
				ct.setName(contactName[0]);
				ct.setTemporary(true);
				ct.setPhone(CommonUtil.checkPhone(contactName[1]));
				i.putExtra("contact", ct);
				i.putExtra("isSingle",true);
				setResult(100, i);
				finish();
			}
		}
	}
}
