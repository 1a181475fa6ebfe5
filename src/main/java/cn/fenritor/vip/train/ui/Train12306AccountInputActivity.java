/*
 * Lets the user enter an account username and password for each passenger received in the
 * "persons" extra, with one inflated row per contact, and returns the updated list with result
 * code 1. The rows are built in onCreate and rebuilt after every onResume, when get12306Account
 * asks the server for saved accounts and copies any match onto the contacts. Rows stay aligned
 * with persons by index, and checkInput relies on that when it writes the typed text back.
 */
package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.request.AccountPassenger;
import cn.fenritor.vip.train.request.GetTrainAccountRequest;
import cn.fenritor.vip.train.response.GetTrainAccountResponse;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class Train12306AccountInputActivity extends BaseAcitivty {
	private TopView topview;
	private SubmitButton submit;
	private ArrayList<Contact> persons;
	private LinearLayout account_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_12306_account_layout);
		topview=(TopView)findViewById(R.id.topview);
		topview.setTitle("填写12306账号");
		submit = (SubmitButton) findViewById(R.id.submit);
		account_layout=(LinearLayout)findViewById(R.id.account_layout);
		// The contacts in this list are edited in place, and the list is then put into the result
		// intent, so the caller gets them back with username and password filled.
		persons = (ArrayList<Contact>) getIntent().getSerializableExtra("persons");
		initPersons();
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// checkInput copies the typed accounts onto the contacts and refuses blank ones.
				if (checkInput()) {
					Intent intent = new Intent();
					intent.putExtra("persons",persons);
					setResult(1, intent);
					finish();
				}
			}
		});
	}
	/**
	 * Walks the rows in order and stops at the first row with a blank username or password,
	 * showing a toast. Rows before that one have already been copied onto their contacts, so a
	 * refused submit can still leave earlier contacts changed. Child i is paired with
	 * persons.get(i), which holds because initPersons adds one row per contact in list order.
	 */
	private boolean checkInput(){
		for(int i=0;i<account_layout.getChildCount();i++){
			View layout = account_layout.getChildAt(i);
			TextView username =  (TextView) layout.findViewById(R.id.username);
			TextView password =  (TextView) layout.findViewById(R.id.password);
			Contact person = persons.get(i);
			if(StringUtils.isBlank(username.getText().toString())||StringUtils.isBlank(password.getText().toString())){
				ToastUtils.Toast_default("请将账号信息填写完整");
				return false;
			}else{
				person.setUsername(username.getText().toString());
				person.setPassword(password.getText().toString());
			}
		}
		return true;
	}
	
	/**
	 * Does nothing while persons is null. Typed text wins over what the server returned: if row 1
	 * holds "abc" and the fetch set that contact's username to "xyz", initOne writes "xyz" and the
	 * overlay puts "abc" back.
	 */
	private void initPersons(){
		if(persons != null){
			// Non-blank text already in the fields is put back into the rebuilt rows.
			ArrayList<String[]> typed = new ArrayList<String[]>();
			for(int i=0;i<account_layout.getChildCount();i++){
				View layout = account_layout.getChildAt(i);
				typed.add(new String[]{((TextView) layout.findViewById(R.id.username)).getText().toString(),
						((TextView) layout.findViewById(R.id.password)).getText().toString()});
			}
			account_layout.removeAllViews();
			for(int i=0;i<persons.size();i++){
				Contact person = persons.get(i);
				initOne(person,i+1);
			}
			// Bounded by both counts because the number of rows captured before the rebuild can
			// differ from the size of persons.
			for(int i=0;i<typed.size()&&i<account_layout.getChildCount();i++){
				View layout = account_layout.getChildAt(i);
				if(StringUtils.isNotBlank(typed.get(i)[0])){
					((TextView) layout.findViewById(R.id.username)).setText(typed.get(i)[0]);
				}
				if(StringUtils.isNotBlank(typed.get(i)[1])){
					((TextView) layout.findViewById(R.id.password)).setText(typed.get(i)[1]);
				}
			}
		}
	}
	
	/**
	 * i is the 1-based position shown in the index column. Blank stored credentials leave the
	 * fields empty, so a contact without a saved account gets an empty row.
	 */
	private void initOne(Contact person,int i){
		View layout = getLayoutInflater().inflate(R.layout.train_12306_account_item, null);
		TextView index =  (TextView) layout.findViewById(R.id.index);
		TextView person_name =  (TextView) layout.findViewById(R.id.person_name);
		TextView username =  (TextView) layout.findViewById(R.id.username);
		TextView password =  (TextView) layout.findViewById(R.id.password);
		index.setText(i+"");
		person_name.setText(person.getName());
		if(StringUtils.isNotBlank(person.getUsername())){
			username.setText(person.getUsername());
		}
		if(StringUtils.isNotBlank(person.getPassword())){
			password.setText(person.getPassword());
		}
		account_layout.addView(layout);
	}
	/**
	 * Because the fetch runs on every resume, returning to this screen pulls the accounts again
	 * and rebuilds the rows; text already typed survives through initPersons.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		get12306Account();
	}
	
	private void get12306Account(){
		new WaitProgressDialog(context).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            public String onSuccess(String result) {
            	GetTrainAccountResponse response = PraseUtils.parseJson(result, GetTrainAccountResponse.class);
            	// Only status 0 is handled, and any other status leaves the contacts and rows
            	// untouched. A contact takes a passenger's account only when name, cert number and
            	// cert type all match; if several passengers match, the last one in pgs wins.
            	// initPersons still runs when pgs is empty, rebuilding the rows from the current
            	// contacts.
            	if(response.getSts() == 0){
            		ArrayList<GetTrainAccountResponse.Passenger> pgs = response.getPgs();
            		if (pgs != null && !pgs.isEmpty()) {
            			for(Contact person : persons){
            				for (GetTrainAccountResponse.Passenger pg : pgs) {
								if(person.getName().equals(pg.getPnm())&&person.getCertNo().equals(pg.getPid())&&person.getCertType().equals(pg.getPty())){
									person.setUsername(pg.getUnm());
									person.setPassword(pg.getPwd());
								}
							}
            			}
					}
            		initPersons();
            	}
            	return null;
            }
            
            public String onRequest() {
                GetTrainAccountRequest request = new GetTrainAccountRequest();
    			ArrayList<AccountPassenger> pgs = new ArrayList<AccountPassenger>();
    			// Sends the name, cert number and cert type of each non-null contact. A null or
    			// empty persons list sends an empty passenger list, serialized with toXML.
    			if (persons != null && !persons.isEmpty()) {
    				for (int i = 0; i < persons.size(); i++) {
    					Contact con = persons.get(i);
    					if (con != null) {
    						AccountPassenger pg = new AccountPassenger();
    						pg.setPassengerName(con.getName());
    						pg.setPassportId(con.getCertNo());
    						pg.setPassportType(con.getCertType());
    						pgs.add(pg);
    					}
    				}
        		}
    			request.setPassengers(pgs);
                return new RequestForJson().getTrainAccount(request.toXML());
            }
        }, "1");
    }
	

}
