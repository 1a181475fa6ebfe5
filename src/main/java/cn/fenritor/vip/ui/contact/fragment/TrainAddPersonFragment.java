/*
 * Collects a train passenger's name, certificate type, ticket type and certificate number, and
 * returns them as a new temporary Contact. Launch extras are read before the views are bound. A
 * passed-in "contact" pre-fills the form and supplies its empId, and "isPublic" locks the name and
 * ticket type. Changing the certificate type clears the number and switches the ID-card formatting
 * on or off. A child ticket is refused unless an existing contact or cached passengers are
 * present. Submit runs checkInput, and only on success returns the contact under "contact" with
 * "isSingle" true and result code 100.
 */
package cn.fenritor.vip.ui.contact.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.SpinnerContent;
import cn.fenritor.vip.ui.hmydhk.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/** 火车票新增联系人 **/
public class TrainAddPersonFragment extends Fragment {
    /**
     * Kept so the ticket-type listener can find child_prompt_layout after creation.
     */
    View rootView;
    ClearEditText contact_train_edt_name;
    Spinner contact_train_spinner_certType;
    Spinner contact_train_spinner_ticketType;
    ClearEditText contact_train_edt_certNo;
    SubmitButton contact_train_submit;
    List<SpinnerContent> certItems;
    List<SpinnerContent> ticketItems;
    FormatTextWatcher formatTextWatcher;
    /**
     * The contact being edited, or null when adding. It pre-fills the form, gives its empId to the
     * result and allows a child ticket.
     */
    Contact model;
    int type;
    /**
     * When true, the name field cannot take focus and the ticket spinner cannot be clicked.
     */
    private boolean isPublic;
    /**
     * Passengers the caller already holds. When these are null or empty and model is null, a child
     * ticket is refused.
     */
    List<Contact> cacheContacts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.contact_train_add_person_layout, null);
        // The order matters: initView reads isPublic set by initData, and initValue needs the
        // bound views.
        initData();
        initView();
        initValue();
        return rootView;
    }

    private void initData() {
        cacheContacts = ((List<Contact>) getActivity().getIntent().getSerializableExtra("contacts"));
        model = (Contact) getActivity().getIntent().getSerializableExtra("contact");
        isPublic = getActivity().getIntent().getBooleanExtra("isPublic", false);
        type = getActivity().getIntent().getIntExtra("type", 0);
    }

    private void initView() {
        contact_train_edt_name = (ClearEditText) rootView.findViewById(R.id.contact_train_edt_name);
        contact_train_spinner_certType = (Spinner) rootView.findViewById(R.id.contact_train_spinner_certType);
        contact_train_spinner_ticketType = (Spinner) rootView.findViewById(R.id.contact_train_spinner_ticketType);
        contact_train_edt_certNo = (ClearEditText) rootView.findViewById(R.id.contact_train_edt_certNo);
        contact_train_submit = (SubmitButton) rootView.findViewById(R.id.contact_train_submit);
        contact_train_edt_name.setFocusable(!isPublic);
        contact_train_spinner_ticketType.setClickable(!isPublic);
    }

    private void initValue() {
        // The spinners and their item lists must exist before initBaseData looks up codes in them
        // and selects positions.
        initCertSpinnerView();
        initTicketSpinnerView();
        initBaseData();
        contact_train_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void initBaseData() {
        if (model != null) {
            for (int i = 0; i < certItems.size(); i++) {
                // Matches by code; if no code matches, the spinner stays on its first item.
                if (certItems.get(i).getCode().equals(model.getCertType())) {
                    contact_train_spinner_certType.setSelection(i);
                    break;
                }
            }
            for (int i = 0; i < ticketItems.size(); i++) {
                if (ticketItems.get(i).getCode().equals(model.getTicketType())) {
                    contact_train_spinner_ticketType.setSelection(i);
                    break;
                }
            }
            contact_train_edt_name.setText(model.getName());
            // The certificate-type listener clears the number whenever a selection is delivered,
            // and that happens after setSelection returns. The number is set 200 ms later so it
            // lands after that clearing.
            contact_train_edt_certNo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contact_train_edt_certNo.setText(model.getCertNo());
                }
            }, 200);
        }
    }

    private void initCertSpinnerView() {
        certItems = new ArrayList<SpinnerContent>();
        // The order is relied on elsewhere: checkInput treats position 0 as the ID card, so code
        // "1" must stay first.
        certItems.add(new SpinnerContent("1", "身份证"));
        certItems.add(new SpinnerContent("C", "港澳通行证"));
        certItems.add(new SpinnerContent("G", "台湾通行证"));
        certItems.add(new SpinnerContent("B", "护照"));
        ArrayAdapter<SpinnerContent> myaAdapter = new ArrayAdapter<SpinnerContent>(getActivity(),
                android.R.layout.simple_spinner_item, certItems);
        myaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        contact_train_spinner_certType.setAdapter(myaAdapter);
        contact_train_spinner_certType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Runs on every delivered selection, including the first one after the adapter is
                // set.
                contact_train_edt_certNo.setText("");
                if ("1".equals(certItems.get(arg2).getCode())) {
                    contact_train_edt_certNo.setTransformationMethod(new InputCheck.AllCapTransformationMethod());
                    // Removing before adding keeps the watcher from being attached twice when the
                    // ID card is reselected.
                    contact_train_edt_certNo.removeTextChangedListener(formatTextWatcher);
                    contact_train_edt_certNo.addTextChangedListener(formatTextWatcher);
                } else {
                    // Other certificate types get no upper-casing and no formatting watcher.
                    contact_train_edt_certNo.setTransformationMethod(null);
                    contact_train_edt_certNo.removeTextChangedListener(formatTextWatcher);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        formatTextWatcher = new FormatTextWatcher(contact_train_edt_certNo, 6, 15);
        // Attached at the start because the ID card is the item selected by default.
        contact_train_edt_certNo.addTextChangedListener(formatTextWatcher);
    }

    private void initTicketSpinnerView() {
        ticketItems = new ArrayList<SpinnerContent>();
        // The listener below checks the child ticket by position 1, so this item must stay second.
        ticketItems.add(new SpinnerContent("1", "成人票"));
        ticketItems.add(new SpinnerContent("2", "儿童票"));
        ticketItems.add(new SpinnerContent("4", "残军票"));
        ArrayAdapter<SpinnerContent> myaAdapter = new ArrayAdapter<SpinnerContent>(getActivity(),
                android.R.layout.simple_spinner_item, ticketItems);
        myaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        contact_train_spinner_ticketType.setAdapter(myaAdapter);
        contact_train_spinner_ticketType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == 1) {
                    rootView.findViewById(R.id.child_prompt_layout).setVisibility(View.VISIBLE);
                    // Resetting to position 0 runs this listener again, which hides the child
                    // prompt.
                    if (model == null && (cacheContacts == null || cacheContacts.size() <= 0)) {
                        DialogUtils.showMessageDialog(getActivity(), "请先新增一个成人票,再新增儿童票,谢谢!");
                        contact_train_spinner_ticketType.setSelection(0);
                    }
                } else {
                    rootView.findViewById(R.id.child_prompt_layout).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Only usable after onCreateView, because the field is bound there.
     */
    public void setEditTextData(String name) {
        contact_train_edt_name.setText(name);
    }

    public void finish() {
        if (checkInput()) {
            Intent i = new Intent();
            // A new Contact is built each time, and model is never modified; only its empId is
            // carried over.
            Contact ct = new Contact();
            SpinnerContent sc = (SpinnerContent) contact_train_spinner_certType.getSelectedItem();
            SpinnerContent ss = (SpinnerContent) contact_train_spinner_ticketType.getSelectedItem();
            ct.setTemporary(true);
            // Strips the spaces the formatting watcher inserts, so only the bare number is
            // returned.
            ct.setCertNo(contact_train_edt_certNo.getText().toString().replaceAll(" ", ""));
            ct.setCertType(sc.getCode());
            ct.setTicketType(ss.getCode());
            ct.setCertName(sc.getTitle());
            ct.setName(contact_train_edt_name.getText().toString());
            if (model != null) {
                ct.setEmpId(model.getEmpId());
            }
            if (StringUtils.isBlank(ct.getEmpId())) {
            	// New contacts, or an edited one without an empId, get a generated id from
            	// VeDate.getNo(4).
            	ct.setEmpId(VeDate.getNo(4));
            }

            i.putExtra("contact", ct);
            i.putExtra("isSingle", true);
            getActivity().setResult(100, i);
            getActivity().finish();
        }

    }

    /**
     * Checks run in order (blank name, name format, blank number, then ID-card rules), and only
     * the first failure is toasted. Other certificate types need only a non-blank number.
     */
    public boolean checkInput() {
        boolean result = false;
        String name = contact_train_edt_name.getText().toString();
        if (StringUtils.isBlank(name)) {
            ToastUtils.Toast_default(getActivity(), "请输入姓名");
        } else if (!InputCheck.checkName(name)) {
            ToastUtils.Toast_default(getActivity(), "请检查姓名的格式");
        } else {
            String certNo = contact_train_edt_certNo.getText().toString();
            if (StringUtils.isBlank(certNo)) {
                ToastUtils.Toast_default(getActivity(), "请输入证件号码");
            } else {
                // Position 0 is code "1", the ID card, given the item order in
                // initCertSpinnerView.
                if (contact_train_spinner_certType.getSelectedItemPosition() == 0) {// 身份证需要特殊验证
                    String temp = "";
                    try {
                        // Spaces are stripped and a lower-case x is upper-cased before validation.
                        // A non-blank return is the error text shown to the user. On
                        // ParseException, temp is a format message, so the number is not accepted.
                        temp = InputCheck.IDCardValidate(certNo.replaceAll(" ", "").replaceAll("x", "X"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        temp = "证件号码格式不对";
                    }
                    // Any non-blank text means the number was rejected, so false is returned.
                    if (StringUtils.isNotBlank(temp)) {
                        ToastUtils.Toast_default(getActivity(), temp);
                        return result;
                    }
                }
                result = true;
            }
        }
        return result;
    }

}
