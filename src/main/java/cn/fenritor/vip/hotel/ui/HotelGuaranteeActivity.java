/*
 * Collects guarantee credit-card details for a hotel booking and submits the order. init_jump_data
 * reads the launch extras: an order request, the fpf key that selects the bank list, and an
 * instructions text. The cached employee pre-fills the holder, ID number and phone fields. Bank,
 * ID type and expiry are picked on other screens or in a picker, come back through
 * onActivityResult, and the chosen bank is kept in chooseItem. Both the submit button and the
 * bottom fragment run checkGuest and then createOrder, which puts a CreditCard built from the
 * fields on the request, sends it, and on status "0" saves the card to history and opens the order
 * detail.
 */
package cn.fenritor.vip.hotel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.CheckColumn;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.hotel.entity.CreditCard;
import cn.fenritor.vip.hotel.entity.Item;
import cn.fenritor.vip.hotel.fragment.HotelOrderEditBottomFragment;
import cn.fenritor.vip.hotel.request.HotelOrderCreateRequest;
import cn.fenritor.vip.hotel.response.HotelOrderCreateResponse;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.pay.entity.PayBankBean;
import cn.fenritor.vip.pay.ui.BankListActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.solok.datetime.TimePicker;

import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 酒店确保订房页面
 */
public class HotelGuaranteeActivity extends BaseAcitivty{
	private TextView hotel_guarantee_bank_value;
	private ClearEditText hotel_guarantee_credit_card;
	private TextView hotel_guarantee_id_card_type_value;
	private ClearEditText hotel_guarantee_id_card_number;
	private ClearEditText hotel_gurantee_persion;
	private TextView hotel_gurantee_credit_period_validity_value;
	private ClearEditText hotel_gurantee_verification_code;
	private ClearEditText hotel_gurantee_phone;
	private TextView hotel_guarantee_instructions_value;
	
	/**
	 * Set from the "Fpf" extra, and left as "" when that extra is blank. The bank chooser gets it
	 * and so does getCardCode, so the bank names shown and the codes sent are drawn from the same
	 * list.
	 */
	private String fpf = "";
	private String grt= "";
	
	/**
	 * Request codes that onActivityResult uses to tell which screen has returned.
	 */
	private final int JUMP_BANK = 100;
	private final int JUMP_BANK_HISTORY = 200;
	private final int JUMP_CERTIFICATE = 300;
	
	/**
	 * The bank last chosen, from the chooser or from history. createOrder saves it next to the
	 * card number, and both paths that fill the bank field also set it.
	 */
	private Item chooseItem;
	/**
	 * This is either the request passed in by the launching screen or a new one. createOrder
	 * attaches the credit card just before sending.
	 */
	private HotelOrderCreateRequest reqeust;
	HotelOrderEditBottomFragment bottomFragment = new HotelOrderEditBottomFragment();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_guarantee_layout);
		init_widget();
	}

	private void init_widget() {
		RelativeLayout hotel_guarantee_bank_history_layout = (RelativeLayout) findViewById(R.id.hotel_guarantee_bank_history_layout);
		RelativeLayout hotel_guarantee_bank_layout = (RelativeLayout) findViewById(R.id.hotel_guarantee_bank_layout);
		hotel_guarantee_bank_value = (TextView) findViewById(R.id.hotel_guarantee_bank_value);
		hotel_guarantee_credit_card = (ClearEditText) findViewById(R.id.hotel_guarantee_credit_card);
		LinearLayout hotel_guarantee_id_card_type_layout = (LinearLayout) findViewById(R.id.hotel_guarantee_id_card_type_layout);
		hotel_guarantee_id_card_type_value = (TextView) findViewById(R.id.hotel_guarantee_id_card_type_value);
		hotel_guarantee_id_card_number = (ClearEditText) findViewById(R.id.hotel_guarantee_id_card_number);
		hotel_gurantee_persion = (ClearEditText) findViewById(R.id.hotel_gurantee_persion);
		RelativeLayout hotel_gurantee_credit_period_validity_layout = (RelativeLayout) findViewById(R.id.hotel_gurantee_credit_period_validity_layout);
		hotel_gurantee_credit_period_validity_value = (TextView) findViewById(R.id.hotel_gurantee_credit_period_validity_value);
		hotel_gurantee_verification_code = (ClearEditText) findViewById(R.id.hotel_gurantee_verification_code);
		hotel_gurantee_phone = (ClearEditText) findViewById(R.id.hotel_gurantee_phone);
		hotel_guarantee_instructions_value = (TextView) findViewById(R.id.hotel_guarantee_instructions_value);
		SubmitButton hotel_gurantee_submit = (SubmitButton) findViewById(R.id.hotel_gurantee_submit);
		
		hotel_guarantee_bank_layout.setOnClickListener(ocl);
		hotel_guarantee_bank_history_layout.setOnClickListener(ocl);
		hotel_guarantee_id_card_type_layout.setOnClickListener(ocl);
		hotel_gurantee_credit_period_validity_layout.setOnClickListener(ocl);
		hotel_gurantee_submit.setOnClickListener(ocl);
		
		hotel_guarantee_id_card_number.addTextChangedListener(new FormatTextWatcher(hotel_guarantee_id_card_number,6,15));
		hotel_gurantee_phone.addTextChangedListener(new FormatTextWatcher(hotel_gurantee_phone,3,8));
		
		init_jump_data();
		
		// Runs after the ID and phone watchers are attached, so the pre-filled text goes through
		// them. Nothing is filled when no employee is cached.
		ClkMx emp = DataCache.getEmp();
		if(emp!=null){
			SetViewUtils.setView(hotel_gurantee_persion, emp.getEmn());
			SetViewUtils.setView(hotel_guarantee_id_card_number, emp.getCdi());
			SetViewUtils.setView(hotel_gurantee_phone, emp.getMob());
		}
		
		// Groups the card number in fours as the user types. beforeTextChanged counts the old
		// spaces, onTextChanged copies the new text into buffer, and afterTextChanged rebuilds the
		// text with spaces and moves the cursor by the number of spaces added.
		hotel_guarantee_credit_card.addTextChangedListener(new TextWatcher() {
            
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;//记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;//输入框中空格的个数
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	// Reformatting is armed only when the length changed and is over 3. The !isChanged
            	// test covers the setText inside afterTextChanged: that nested call arrives while
            	// isChanged is still true, so it clears the flag instead, and the nested
            	// afterTextChanged does nothing, which stops endless re-entry.
            	onTextLength = s.length();
            	buffer.append(s.toString());
            	if(onTextLength!=beforeTextLength&&onTextLength>3&&!isChanged){
            		isChanged = true;
            	}else{
            		isChanged = false;
            	}
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // buffer is emptied here so that onTextChanged leaves only the new text in it.
                // konggeNumberB is the old space count, used later to shift the cursor.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                	buffer.delete(0, buffer.length());
                }
                konggeNumberB=0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) ==' ') {
                        konggeNumberB++;
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            	if(isChanged){
            		location = hotel_guarantee_credit_card.getSelectionEnd();
	                int index = 0;
	                // Strips every space. index only advances when nothing was removed, so runs of
	                // spaces are all caught.
	                while (index < buffer.length()) {
	                    if (buffer.charAt(index) ==' ') {
	                        buffer.deleteCharAt(index);
	                    }
	                    else {
	                        index++;
	                    }
	                }
	                // Example: with "1234" shown, typing "5" gives buffer "12345". A space goes in
	                // at index 4, giving "1234 5", and the loop ends before index 9. konggeNumberC
	                // is 1 against konggeNumberB 0, so the cursor moves from 5 to 6.
	                index = 0;
	                int konggeNumberC = 0;
	                while (index < buffer.length()) {
	                	//每4位数字后插入一个空格
	                    if (index ==4 || index ==9|| index ==14|| index ==19) {
	                        buffer.insert(index, ' ');//insert有两个参数，第一个是在哪个索引位置上，第二个是你要插入的内容
	                        konggeNumberC++;
	                    }
	                    index++;
	                }
	                if (konggeNumberC > konggeNumberB) {//光标位置加上新增的空格数
	                    location += (konggeNumberC - konggeNumberB);
	                }
	                tempChar = new char[buffer.length()];
	                buffer.getChars(0, buffer.length(), tempChar, 0);
	                String str = buffer.toString();
                
	                // The clamp is needed after deletions. Deleting the "5" from "1234 5" leaves
	                // "1234 ", which is rebuilt as "1234" while the cursor sits at 5, so the
	                // cursor becomes 4.
	                if (location > str.length()) {
	                    location = str.length();
	                    
	                } else if (location < 0) {
	                    location = 0;
	                }
	                
	                // setText fires this watcher again; onTextChanged's flag handling is what
	                // makes that nested pass skip reformatting.
	                hotel_guarantee_credit_card.setText(str);
	                Editable etable = hotel_guarantee_credit_card.getText();
	                Selection.setSelection(etable, location);
	                isChanged = false;
            	}
            }
        });
	}
	
	/**
	 * 初始化跳转传递的数据
	 */
	private void init_jump_data(){
		// fpf and grt keep their "" defaults when the extras are blank, so later string use needs
		// no null check.
		if(StringUtils.isNotBlank(getIntent().getStringExtra("Fpf"))){
			fpf = getIntent().getStringExtra("Fpf");
		}
		if(StringUtils.isNotBlank(getIntent().getStringExtra("Grt"))){
			grt = getIntent().getStringExtra("Grt");
		}
		// The instructions view is hidden when no "Rd" text is passed.
		String rd = getIntent().getStringExtra("Rd");
		if(StringUtils.isNotBlank(rd)){
			SetViewUtils.setView(hotel_guarantee_instructions_value, rd);
		}else{
			SetViewUtils.setVisible(hotel_guarantee_instructions_value,false);
		}
		// Only a request passed in is flagged "Y" for guarantee; a freshly made one keeps its
		// defaults.
		if(getIntent().getSerializableExtra("HotelOrderCreateRequest")!=null){
			reqeust = (HotelOrderCreateRequest)getIntent().getSerializableExtra("HotelOrderCreateRequest");
			reqeust.setIfGuarantee("Y");
		}else{
			reqeust = new HotelOrderCreateRequest();
		}
		// The bottom fragment gets MODEL 2 and an optional PRICE. Its doSubmit runs the same
		// check-then-create path as the page's own submit button, and showPrice is left empty.
		Bundle bundle = new Bundle();
		bundle.putInt("MODEL", 2);
		if(StringUtils.isNotBlank(getIntent().getStringExtra("PRICE"))){
			bundle.putString("PRICE", getIntent().getStringExtra("PRICE"));
			
		}
		bottomFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.hotel_gurantee_bottom_layout, bottomFragment).commit();
		bottomFragment.setDoClick(new HotelOrderEditBottomFragment.DoClick() {
			
			@Override
			public void showPrice() {
			}
			
			@Override
			public void doSubmit() {
				if(checkGuest()){
					createOrder();
				}
			}
		});
	}
	
	private View.OnClickListener ocl = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each picker row starts its screen with its own request code. The current text goes
			// as "check" so the chooser can mark it, and the bank chooser also gets fpf. The
			// history screen gets the list DBTools returns for "DB", with flag 2.
			switch (v.getId()) {
			case R.id.hotel_guarantee_bank_layout:
				Intent bank = new Intent().setClass(HotelGuaranteeActivity.this, HotelGuaranteeChooseActivity.class);
				bank.putExtra("title", "发卡银行");
				bank.putExtra("fpf", fpf);
				bank.putExtra("check", hotel_guarantee_bank_value.getText().toString());
				startActivityForResult(bank, JUMP_BANK);
				break;
			case R.id.hotel_guarantee_bank_history_layout:
				Intent bank_history = new Intent(HotelGuaranteeActivity.this,BankListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("historyList", (Serializable)DBTools.select_bank_history("DB"));
				bundle.putInt("flag", 2);
				bank_history.putExtras(bundle);
				startActivityForResult(bank_history, JUMP_BANK_HISTORY);
				break;
			case R.id.hotel_guarantee_id_card_type_layout:
				Intent id = new Intent().setClass(HotelGuaranteeActivity.this, HotelGuaranteeChooseActivity.class);
				id.putExtra("title", "证件类型");
				id.putExtra("check", hotel_guarantee_id_card_type_value.getText().toString());
				startActivityForResult(id, JUMP_CERTIFICATE);
				break;
			case R.id.hotel_gurantee_credit_period_validity_layout:
				// The picked expiry string goes into the field as returned, and setBookCredit
				// later splits it on "-".
				TimePicker.showDateTimePickerYZM(HotelGuaranteeActivity.this,new TimePicker.TimePickerResult() {
					@Override
					public void onResult(String date) {
						SetViewUtils.setView(hotel_gurantee_credit_period_validity_value, date);
					}
				},false,true);
				break;
			case R.id.hotel_gurantee_submit:
				if(checkGuest()){
					createOrder();
				}
				break;
			default:
				break;
			}
			
		}
	};
	
	/**
	 * Checks fields in screen order and toasts only the first problem found. The order is bank,
	 * card number, ID type, holder, ID number, expiry, verification code, then phone. It returns
	 * true only when every check passes.
	 */
	private boolean checkGuest() {
		if (StringUtils.isBlank(hotel_guarantee_bank_value.getText()
				.toString())) {
			ToastUtils.Toast_default(this, "请检查您的发卡银行是否填写完成！");
		} else if (StringUtils.isBlank(hotel_guarantee_credit_card.getText()
				.toString())) {
			ToastUtils.Toast_default(this, "请检查您的信用卡号是否填写完成！");
		} else if (StringUtils.isBlank(hotel_guarantee_id_card_type_value
				.getText().toString())) {
			ToastUtils.Toast_default(this, "请检查您的证件类型是否填写！");
		} else if (StringUtils.isBlank(hotel_gurantee_persion.getText()
				.toString())) {
			ToastUtils.Toast_default(this, "请检查您的持卡人是否填写！");
		}  else if (StringUtils.isBlank(hotel_guarantee_id_card_number.getText()
				.toString()) || StringUtils.isNotBlank(getIdCardError(hotel_guarantee_id_card_number.getText()
				.toString().replaceAll(" ", "")))) {
			// The number fails when it is blank or when getIdCardError reports a problem. The
			// validator's own message is shown only for type 身份证 with a non-blank number; any
			// other case gets the generic prompt.
			String id = hotel_guarantee_id_card_number.getText()
				.toString().replaceAll(" ", "");
			if("身份证".equals(hotel_guarantee_id_card_type_value.getText().toString()) && StringUtils.isNotBlank(id)){
				ToastUtils.Toast_default(this, getIdCardError(id));
			}else{
				ToastUtils.Toast_default(this, "请检查证件号码是否填写！");
			}
		} else if (StringUtils.isBlank(hotel_gurantee_credit_period_validity_value
				.getText().toString())) {
			ToastUtils.Toast_default(this, "请检查您的卡有效期是否填写正确！");
		} else if (StringUtils.isBlank(hotel_gurantee_verification_code
				.getText().toString())) {
			ToastUtils.Toast_default(this, "请检查您的验证码是否填写正确！");
		} else {
			// A phone format message from CheckColumn.checkPhone is checked before the blank test
			// and shown wrapped in "联系人电话…！". The form passes only when neither check fires.
			if (StringUtils.isNotBlank(
					CheckColumn.checkPhone(hotel_gurantee_phone.getText()
						.toString().replaceAll(" ", "")))) {
				String phoneMessage = "联系人电话" + CheckColumn.checkPhone(hotel_gurantee_phone
						.getText().toString().replaceAll(" ", ""))+"！";
				if (StringUtils.isNotBlank(phoneMessage)) {
					ToastUtils.Toast_default(this,
							phoneMessage);
				}
			} else if (StringUtils.isBlank(hotel_gurantee_phone.getText()
					.toString().replaceAll(" ", ""))) {
				ToastUtils.Toast_default(this, "请检查担保手机号是否填写！");
			} else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Validates only when the type is 身份证. Any other type returns "", so any non-blank number
	 * passes. A ParseException becomes a fixed format message, and a non-blank result means the
	 * number is invalid.
	 */
	private String getIdCardError(String id){
		if("身份证".equals(hotel_guarantee_id_card_type_value.getText().toString())){
			try {
				return InputCheck.IDCardValidate(id);
			} catch (ParseException e) {
				e.printStackTrace();
				return "证件号码格式不对";
			}
		}
		return "";
	}
	
	/**
	 * 根据输入内容生成担保信用卡信息
	 */
	private CreditCard setBookCredit(){
		// Card, ID and phone have their display spaces removed before sending. The card type is
		// fixed, and the issuing bank is turned from its shown name into a code.
		CreditCard creditCard = new CreditCard();
		creditCard.setCardNo(hotel_guarantee_credit_card.getText().toString().replaceAll(" ", ""));
		creditCard.setCardType("UnionPay UP");
		creditCard.setIssuingBank(getCardCode(hotel_guarantee_bank_value.getText().toString()));
		creditCard.setCvv(hotel_gurantee_verification_code.getText().toString());
		// Expects the expiry text to hold a "-": a value "A-B" gives year A and month B. Text
		// without "-" makes the [1] index throw ArrayIndexOutOfBoundsException.
		creditCard.setYear(hotel_gurantee_credit_period_validity_value.getText().toString().split("-")[0]);
		creditCard.setMonth(hotel_gurantee_credit_period_validity_value.getText().toString().split("-")[1]);
		creditCard.setOwner(hotel_gurantee_persion.getText().toString());
		creditCard.setIdType(HotelStaueUtils.getIDType(hotel_guarantee_id_card_type_value.getText().toString()));
		creditCard.setIdNumber(hotel_guarantee_id_card_number.getText().toString().replaceAll(" ", ""));
		creditCard.setIdPhone(hotel_gurantee_phone.getText().toString().replaceAll(" ", ""));
		return creditCard;
	}
	
	/**
	 * 根据银行名称获取银行代码
	 * @param v
	 * @return
	 */
	private String getCardCode(String v){
		// Reverse lookup in the bank list picked by fpf: the first item whose display value equals
		// v gives its key, and "" is returned if none matches.
		List<Item> lists = Initialization.getHotelBank(fpf);
		for(Item item:lists){
			if(item.getValue().equals(v)){
				return item.getKey();
			}
		}
		return "";
	}
	
	/**
	 * 根据卡类型名称获取卡类型代码
	 * @param v
	 * @return
	 */
	private String getCardType(String v){
		// The same reverse lookup, run over the card-type list.
		List<Item> lists = Initialization.getHotelCardType();
		for(Item item:lists){
			if(item.getValue().equals(v)){
				return item.getKey();
			}
		}
		return "";
	}
	
	/**
	 * 网络请求
	 */
	private void createOrder() {
		// onRequest builds the card from the fields as they are when the request is sent, and
		// returns the raw JSON reply. Only Sts "0" counts as success: the card number is saved
		// with chooseItem under "DB" exactly as shown, spaces included, and the detail screen
		// opens with this class name. Other statuses show Erm if it is non-blank. A blank or
		// unparsable reply shows nothing.
		new WaitProgressDialog(this, true)
				.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
					@Override
					public String onSuccess(String json) {
						if(StringUtils.isNotBlank(json)){
							HotelOrderCreateResponse orderCreateResponse = PraseUtils.parseJson(json, HotelOrderCreateResponse.class);
							if(orderCreateResponse!=null){
								if("0".equals(orderCreateResponse.getSts())){
									DBTools.save_hitory_bank(hotel_guarantee_credit_card.getText().toString(), chooseItem.changeTo(), "DB");
									Intent order = new Intent(HotelGuaranteeActivity.this,HotelOrderDetailActivity.class);
									order.putExtra("HotelOrderCreateResponse", orderCreateResponse);
									order.putExtra("JUMP_CLASS_NAME","HotelGuaranteeActivity");
									startActivity(order);
								}else if(StringUtils.isNotBlank(orderCreateResponse.getErm())){
									ToastUtils.Toast_default(HotelGuaranteeActivity.this, orderCreateResponse.getErm());
								}
								
							}
						}
						return null;
					}

					@Override
					public String onRequest() {
						reqeust.setCreditCard(setBookCredit());
						return new RequestForJson().orderCreate(reqeust.toXML());
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data ends here, so a pick that returns no data changes nothing.
		if(data!=null){
			Item item = (Item) data.getSerializableExtra("Item");
			// chooseItem is the bank: it is saved with the card, so the ID type must not replace it
			if(JUMP_BANK == requestCode){
				if(item!=null){
					chooseItem = item;
					SetViewUtils.setView(hotel_guarantee_bank_value, chooseItem.getValue());
				}
			}else if(JUMP_CERTIFICATE == requestCode){
				if(item!=null)
					SetViewUtils.setView(hotel_guarantee_id_card_type_value, item.getValue());
			}else if(JUMP_BANK_HISTORY == requestCode){
				// Builds chooseItem with Zfdjm as key and Yhmc as name, in the same key-then-name
				// order the chooser's items use. A "BankNumber" put into the card field passes
				// through the grouping watcher.
				PayBankBean bankbean = (PayBankBean) data
						.getSerializableExtra("PayBankBean");
				chooseItem = new Item(bankbean.getZfdjm(), bankbean.getYhmc());
				SetViewUtils.setView(hotel_guarantee_bank_value, bankbean.getYhmc());
				if(StringUtils.isNotBlank(data.getStringExtra("BankNumber"))){
					SetViewUtils.setView(hotel_guarantee_credit_card, data.getStringExtra("BankNumber"));
				}
			}
		}
	}
}
