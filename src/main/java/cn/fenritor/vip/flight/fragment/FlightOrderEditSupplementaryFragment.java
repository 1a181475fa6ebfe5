/*
 * Collects the supplementary details of a booking: approval number, cost center, project, travel
 * items and, for flight hosts, how the itinerary is delivered and to whom. Host type 0 is the
 * flight screen, 1 the train screen and 2 the hotel screen. onViewCreated reads flags from
 * SharedPreferences to decide which rows are shown or required, and for type 0 starts a network
 * request whose delivery options initValue binds into a grid through PsAdapter. Row clicks open
 * picker activities, and onActivityResult stores what they return. The host then reads those
 * selections through the public getters and checkSupplementaryFragmentInfo. The selected delivery
 * title in titles is shared by the grid, getCurrentType and validation.
 */
package cn.fenritor.vip.flight.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.InputLowerToUpper;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.bean.DeliveryTypeResponse;
import cn.fenritor.vip.flight.request.Requests;
import cn.fenritor.vip.flight.ui.EnterpriseExamineNumbersActivity;
import cn.fenritor.vip.flight.ui.FlightOrderEditActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderEditActivity;
import cn.fenritor.vip.train.ui.TrainOrderEditActivity;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.TravelCostCenterActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.ui.response.TravelListInfo;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.ScrollViewForGridView;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The fragment is its own click listener, so one onClick switches on the view id of every row
 * registered in onViewCreated.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class FlightOrderEditSupplementaryFragment extends Fragment implements
        View.OnClickListener {

    private RelativeLayout clicknexttorelative;
    public CheckBox travelcheckbox;
    // numlineral is the approval-number row; validation checks that number only while this row is
    // on screen.
    private LinearLayout address_layout, address_layout2, cost_layout, project_layout,
            itinerary_layout, airportpickup_lineral, addressinfotypes_lineral, travelitems_lineral, postfeelineral, numlineral;
    public TextView tv_name, tv_phone, tv_address, tv_address_s;
    private TextView tv_address_n, tv_apporve, reimbursement_title, ed_cost, ed_project, tv_tgt, postFee;
    private ImageView eterpriseexaminenumber_img;
    private ClearEditText company_approve_num_edittv, travelitems_edittv, special_infotv, phoneedittext;
    // type picks the host activity cast in onClick (0 flight, 1 train, 2 hotel), and only type 0
    // loads delivery options. A travelType of 1 hides the approval, cost, project and travel-item
    // rows.
    private int type, travelType;
    // Last parsed delivery-type response; initValue reads its option list, so it must be set
    // before initValue runs.
    private DeliveryTypeResponse response;
    private DeliveryTypeResponse.Dlv currentdlv;
    // Grid position of the selected delivery option; its default of 0 matches initValue choosing
    // the first option.
    private int currentIndex;
    private ScrollViewForGridView gridview;
    private static final int REQUEST_ADDRESS = 100;
    public TravelListInfo currentlistinfo;
    private ArrayList<Contact> persons;
    public CostMx currentCostMx;
    public ProjectMx currentProjectMx;
    ArrayList<String> mItems;

    /** For the system to rebuild it after a restart; the host then replaces it with its own. */
    public FlightOrderEditSupplementaryFragment() {
    }

    // Both values live only in fields, so an instance built through the no-arg constructor keeps
    // type 0 and travelType 0.
    public FlightOrderEditSupplementaryFragment(int type, int travelType) {
        this.type = type;
        this.travelType = travelType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only looks up views here; listeners and visibility are set in onViewCreated, which runs
        // after this returns, so every field is already assigned there.
        View view = inflater.inflate(R.layout.flightordereditsupplementaryfragment, container, false);
        cost_layout = (LinearLayout) view.findViewById(R.id.cost_layout);
        ed_cost = (TextView) view.findViewById(R.id.ed_cost);
        project_layout = (LinearLayout) view.findViewById(R.id.project_layout);
        ed_project = (TextView) view.findViewById(R.id.ed_project);
        airportpickup_lineral = (LinearLayout) view.findViewById(R.id.airportpickup_lineral);
        phoneedittext = (ClearEditText) view.findViewById(R.id.phones);
        numlineral = (LinearLayout) view.findViewById(R.id.company_approve_num_lineral);
        special_infotv = (ClearEditText) view.findViewById(R.id.special_info);
        clicknexttorelative = (RelativeLayout) view.findViewById(R.id.eterpriseexaminenumber_clicknextto);
        reimbursement_title = (TextView) view.findViewById(R.id.reimbursement_title);
        travelcheckbox = (CheckBox) view.findViewById(R.id.reimbursement_checkbox);
        postfeelineral = (LinearLayout) view.findViewById(R.id.postfeelineral);
        addressinfotypes_lineral = (LinearLayout) view.findViewById(R.id.addressinfotypes_lineral);
        eterpriseexaminenumber_img = (ImageView) view.findViewById(R.id.eterpriseexaminenumber_img);
        company_approve_num_edittv = (ClearEditText) view.findViewById(R.id.company_approve_num_edittv);
        tv_apporve = (TextView) view.findViewById(R.id.tv_apporve);
        gridview = (ScrollViewForGridView) view.findViewById(R.id.flight_order_itinerary_gridview);
        travelitems_edittv = (ClearEditText) view.findViewById(R.id.company_travelitems_edittv);
        travelitems_lineral = (LinearLayout) view.findViewById(R.id.company_travelitems_lineral);
        itinerary_layout = (LinearLayout) view.findViewById(R.id.flight_order_itinerary_layout);
        address_layout = (LinearLayout) view.findViewById(R.id.address_layout);
        postFee = (TextView) view.findViewById(R.id.postFee);
        tv_address_n = (TextView) view.findViewById(R.id.tv_address_n);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        address_layout2 = (LinearLayout) view.findViewById(R.id.address_layout2);
        tv_address_s = (TextView) view.findViewById(R.id.tv_address_s);
        tv_apporve = (TextView) view.findViewById(R.id.tv_apporve);
        tv_tgt = (TextView) view.findViewById(R.id.tv_tgt);
        return view;
    }

    // Flags read from preferences, where the string "1" means on; anything missing is normalised
    // to "0".
    private String eterpriseexaminenumber, eterpriseexaminenumbertwo, eterpriseexaminenumberxiaoyan, projectcentrenumber;
    private boolean checkapprove;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        eterpriseexaminenumber = SharedPreferencesUtils.get("ETERPRISEEXAMINENUMBER", getActivity());
        eterpriseexaminenumbertwo = SharedPreferencesUtils.get("ETERPRISEEXAMINENUMBERTWO", getActivity());
        eterpriseexaminenumberxiaoyan = SharedPreferencesUtils.get("ETERPRISEEXAMINENUMBERXIAOYAN", getActivity());
        projectcentrenumber = SharedPreferencesUtils.get("PROJECTCENTRENUMBER", getActivity());
        LogUtils.e("---------------------------1060输出---------------" + projectcentrenumber);
        String skin_type = SharedPreferencesUtils.get(PropertiesUtil.COMPID, getActivity());
        // The travel-items row is shown only when the value stored under PropertiesUtil.COMPID
        // equals "BJYLWY"; travelType 1 hides it again further down.
        if ("BJYLWY".equals(skin_type)) {
            travelitems_lineral.setVisibility(View.VISIBLE);//差旅事项
        } else {
            travelitems_lineral.setVisibility(View.GONE);
        }
        // Defaulting to "0" keeps every later "1".equals check working on a defined value.
        if (TextUtils.isEmpty(eterpriseexaminenumber))
            eterpriseexaminenumber = "0";
        if (TextUtils.isEmpty(eterpriseexaminenumbertwo))
            eterpriseexaminenumbertwo = "0";
        if (TextUtils.isEmpty(eterpriseexaminenumberxiaoyan))
            eterpriseexaminenumberxiaoyan = "0";
        if (TextUtils.isEmpty(projectcentrenumber))
            projectcentrenumber = "0";

        // checkapprove is true when the first flag is "1", or when both the second flag and the
        // check flag are "1". The second flag alone still sets the first to "1", which makes the
        // number required. Example: flags "0","1","0" give a required number with checkapprove
        // false.
        if ("1".equals(eterpriseexaminenumber)) {
            checkapprove = true;
        } else if ("1".equals(eterpriseexaminenumbertwo)) {
            eterpriseexaminenumber = "1";
            if ("1".equals(eterpriseexaminenumberxiaoyan)) {
                checkapprove = true;
            }
        }
        clicknexttorelative.setOnClickListener(this);
        company_approve_num_edittv.setVisibility(View.VISIBLE);
        eterpriseexaminenumber_img.setImageResource(R.drawable.supplementarychooseimg);
        if ("1".equals(eterpriseexaminenumber))
            company_approve_num_edittv.setHint("（必填）");
        else
            company_approve_num_edittv.setHint("（选填）");

        // The project hint marks the field required when the project flag is "1";
        // checkSupplementaryFragmentInfo enforces the same flag.
        if ("1".equals(projectcentrenumber))
            ed_project.setHint("（必填）");
        // The cost center defaults to the employee's own code and name from DataCache.emp, so
        // currentCostMx is non-null from the start. cost_bh mirrors its code.
        String cct = DataCache.emp.getCdh();
        String cnm = DataCache.emp.getCnm();
        currentCostMx = new CostMx();
        currentCostMx.setCtn(cct);
        currentCostMx.setCnm(cnm);
        ed_cost.setText(currentCostMx.getCnm());
        cost_bh = currentCostMx.getCtn();
        // Hidden rows report isShown as false, so the validation checks tied to them are skipped
        // for travelType 1.
        if (travelType == 1) {
            numlineral.setVisibility(View.GONE);
            cost_layout.setVisibility(View.GONE);
            project_layout.setVisibility(View.GONE);
            travelitems_lineral.setVisibility(View.GONE);
        }

        cost_layout.setOnClickListener(this);
        project_layout.setOnClickListener(this);
        address_layout.setOnClickListener(this);
        // The last recipient is restored only when all three stored values are non-blank;
        // otherwise the views stay empty.
        if (StringUtils.isNotBlank(SharedPreferencesUtils.get("Itinerary_Name"))
                && StringUtils.isNotBlank(SharedPreferencesUtils.get("Itinerary_Phone"))
                && StringUtils.isNotBlank(SharedPreferencesUtils.get("Itinerary_Address"))) {
            tv_name.setText(SharedPreferencesUtils.get("Itinerary_Name"));
            tv_phone.setText(SharedPreferencesUtils.get("Itinerary_Phone"));
            tv_address.setText(SharedPreferencesUtils.get("Itinerary_Address"));
        }
        // Delivery options exist only on the flight host. The unchecked label depends on
        // travelType here, but on DataCache.searchType inside the listener.
        if (type == 0) {
            if (travelType == 1) {
                reimbursement_title.setText("无需配送行程单");
            } else {
                reimbursement_title.setText("公司统一配送");
            }
            // Asynchronous; the grid, fee and titles are filled later by initValue when the
            // response arrives.
            getDeliveryType();
            travelcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {// 索票

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Checking shows the option grid. Unchecking hides it, and getCurrentType then
                    // returns "1". The host refreshes through upInsuranceDataView after every
                    // toggle.
                    if (isChecked) {
                        itinerary_layout.setVisibility(View.VISIBLE);
                        reimbursement_title.setText("即时配送");
                    } else {
                        itinerary_layout.setVisibility(View.GONE);
                        if (DataCache.searchType == 1) {
                            reimbursement_title.setText("无需配送行程单");
                        } else
                            reimbursement_title.setText("公司统一配送");
                    }
                    ((FlightOrderEditActivity) getActivity()).upInsuranceDataView(false);
                }
            });
        } else {
            // Non-flight hosts hide the delivery section, and the checkbox gets no listener.
            addressinfotypes_lineral.setVisibility(View.GONE);
        }
        // A transformation method changes only the displayed text, which is why getApprovalNo also
        // upper-cases the value it returns.
        company_approve_num_edittv.setTransformationMethod(new InputLowerToUpper());// 强制小写转大写
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.cost_layout:

                // Passes the current cost selection to the picker; the answer returns under
                // request code 200.
                Intent costIntent = new Intent(getActivity(), TravelCostCenterActivity.class);
                costIntent.putExtra("costMx", currentCostMx);
                startActivityForResult(costIntent, 200);
                break;
            case R.id.project_layout:

                // The same picker with type 1 chooses a project, and its answer returns under
                // request code 201.
                Intent projectIntent = new Intent(getActivity(), TravelCostCenterActivity.class);
                projectIntent.putExtra("type", 1);
                projectIntent.putExtra("projectMx", currentProjectMx);
                startActivityForResult(projectIntent, 201);
                break;
            case R.id.address_layout:// 常用联系人

                // Opens the contact list with type 5; the chosen contact comes back under
                // REQUEST_ADDRESS and is handled in getAddress.
                intent = new Intent(getActivity(), CommonContactActivity.class);
                intent.putExtra("type", 5);
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
            case R.id.company_approve_num_lineral://进入企业审批编号页面
            // Passengers come from the host matching type. The first passenger and the current
            // travel info go to the approval-number picker under request code 202. With no
            // passengers only a toast is shown; for a type outside 0 to 2, persons keeps its
            // earlier value.
            case R.id.eterpriseexaminenumber_clicknextto:
                Intent intent2 = new Intent(getActivity(), EnterpriseExamineNumbersActivity.class);
                if (type == 0) {
                    persons = ((FlightOrderEditActivity) getActivity()).persons;
                } else if (type == 1) {
                    persons = ((TrainOrderEditActivity) getActivity()).getPersons();
                } else if (type == 2) {
                    persons = ((HotelOrderEditActivity) getActivity()).getChoosePassage();
                }
                if (persons != null && persons.size() > 0) {
                    Contact contact = persons.get(0);
                    intent2.putExtra("sousuocontact", contact);
                    intent2.putExtra("travelinfo", currentlistinfo);
                    startActivityForResult(intent2, 202);
                } else {
                    ToastUtils.Toast_default("请添加乘机人!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result without a data intent leaves every selection unchanged.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_ADDRESS:
                    getAddress(data);
                    break;
                case 200:
                    // The cost label changes only when the returned name is non-blank, but cost_bh
                    // always takes the returned code.
                    currentCostMx = (CostMx) data.getSerializableExtra("costMx");
                    if (StringUtils.isNotBlank(currentCostMx.getCnm()))
                        ed_cost.setText(currentCostMx.getCnm());
                    cost_bh = currentCostMx.getCtn();
                    break;
                case 201:
                    currentProjectMx = (ProjectMx) data.getSerializableExtra("projectMx");
                    if (StringUtils.isNotBlank(currentProjectMx.getPnm()))
                        ed_project.setText(currentProjectMx.getPnm());
                    project_bh = currentProjectMx.getPid();
                    break;
                case 202:
                    // The returned travel info is kept and sent back on the next launch; its apn
                    // fills the approval field only when non-empty.
                    currentlistinfo = (TravelListInfo) data.getSerializableExtra("currenttravelinfo");
                    if (!TextUtils.isEmpty(currentlistinfo.getApn())) {
                        company_approve_num_edittv.setText(currentlistinfo.getApn());
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取配送地址
     */
    private void getAddress(Intent data) {
        // Each non-blank value is shown and saved under its Itinerary_ key, which onViewCreated
        // restores only when all three are set. The setValueNoEmpty calls then clear a view whose
        // value is an empty string. Example: phone "" clears tv_phone, while the saved phone stays
        // unchanged.
        Contact contact = (Contact) data.getSerializableExtra("contact");
        if (contact != null) {
            if (StringUtils.isNotBlank(contact.getName())) {
                tv_name.setText(contact.getName());
                SharedPreferencesUtils.put("Itinerary_Name", contact
                        .getName());
            }
            if (StringUtils.isNotBlank(contact.getPhone())) {
                tv_phone.setText(contact.getPhone());
                SharedPreferencesUtils.put("Itinerary_Phone", contact
                        .getPhone());
            }
            if (StringUtils.isNotBlank(contact.getAdd())) {
                tv_address.setText(contact.getAdd());
                SharedPreferencesUtils.put("Itinerary_Address", contact
                        .getAdd());
            }
            setValueNoEmpty(tv_name, contact.getName());
            setValueNoEmpty(tv_phone, contact.getPhone());
            setValueNoEmpty(tv_address, contact.getAdd());
        }
    }

    /**
     * 获取配送方式
     */
    private void getDeliveryType() {
        // Declared final so onRequest can use it. WaitProgressDialog obtains the JSON through
        // onRequest and hands it to onSuccess.
        final RequestForJson r = new RequestForJson();
        WaitProgressDialog w = new WaitProgressDialog(getActivity(), true);
        w.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

            @Override
            public String onSuccess(String json) {
                // The payload sits under "res". sts 0 with a non-empty option list triggers
                // initValue; any other status shows erm when present. A successful but empty list
                // changes nothing.
                response = PraseJson.getPraseResponse(json, DeliveryTypeResponse.class, "res");

                if (response != null && response.getSts() == 0) {
                    if (response.getDlv() != null && !response.getDlv().isEmpty()) {
                        initValue();
                    }
                } else {
                    if (response != null)
                        if (StringUtils.isNotBlank(response.getErm())) {
                            ToastUtils.Toast_default(response.getErm());
                        }
                }
                return null;
            }

            @Override
            public String onRequest() {
                Requests requests = new Requests();
                // The user and employee ids are sent as empty strings.
                requests.setLoginUserId("");
                requests.setEmployeeId("");
                return r.getDeliveryType(requests.toXML());
            }
        });
    }
    // Maps the delivery choice to a code: "1" when unchecked, and "2" to "5" for the four known
    // titles when checked. Any other title yields null. Example: checked with titles "机场取票"
    // returns "4".
    public String getCurrentType() {
        String returnString = null;
        if (travelcheckbox.isChecked()) {
            if ("市内配送".equals(titles)) {
                returnString = "2";
            } else if ("市内自取".equals(titles)) {
                returnString = "3";
            } else if ("机场取票".equals(titles)) {
                returnString = "4";
            } else if ("邮寄行程单".equals(titles)) {
                returnString = "5";
            }
        } else {
            returnString = "1";
        }
        return returnString;
    }
    // Checks run in a fixed order: approval number, cost center, project, then recipient. The
    // first failure shows one toast and returns false. Recipient fields are required only when the
    // box is checked and titles is "市内配送" or "邮寄行程单". Example: project flag "1", visible row and
    // no project chosen gives "请选择项目中心" and false.
    public boolean checkSupplementaryFragmentInfo() {
        boolean isReturn = false;
        final String qiyeshenpinumber = company_approve_num_edittv.getText().toString().trim();
        if (numlineral.isShown() && "1".equals(eterpriseexaminenumber) && TextUtils.isEmpty(qiyeshenpinumber)) {// 企业审批编号
            ToastUtils.Toast_default("请选择企业审批号");
        } else if (cost_layout.isShown() && currentCostMx == null) {
            ToastUtils.Toast_default("请选择成本中心");
        } else if (project_layout.isShown() && "1".equals(projectcentrenumber) && currentProjectMx == null) {
            ToastUtils.Toast_default("请选择项目中心");
        } else {
            isReturn = true;
            if (travelcheckbox.isChecked() && (
                    "市内配送".equals(titles) ||
                            "邮寄行程单".equals(titles))) {// 市内配送或邮寄行程单需要收件信息
                if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
                    isReturn = false;
                    ToastUtils.Toast_default("配送地址收件人的姓名为空");
                } else if (TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
                    isReturn = false;
                    ToastUtils.Toast_default("配送地址收件人的电话为空");
                } else if (TextUtils.isEmpty(tv_address.getText().toString().trim())) {
                    isReturn = false;
                    ToastUtils.Toast_default("配送地址收件人的地址为空");
                } else {
                    isReturn = true;
                }
            }
        }
        return isReturn;
    }

    // 差旅事项
    public String getTravelitems() {
        // Returns the trimmed text whether or not the row is visible.
        return travelitems_edittv.getText().toString().trim();
    }

    public boolean getIsCheckApprovalNoRequest() {
        // Set once in onViewCreated from the preference flags.
        return this.checkapprove;
    }

    // Besides drawing each option, getView updates fragment views outside the grid: the selected
    // option's address, the address label, and which address layout is visible.
    class PsAdapter extends BaseAdapter {

        List<DeliveryTypeResponse.Dlv> list;
        Context context;

        public PsAdapter(Context context, List<DeliveryTypeResponse.Dlv> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid draws no rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public DeliveryTypeResponse.Dlv getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0; selection relies on the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            DeliveryTypeResponse.Dlv dlv = getItem(position);
            // A holder is created only for a newly inflated row; recycled rows read theirs back
            // from the tag.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.flight_order_itinerary_grid_item, null);
                holder.check_img = (ImageView) convertView.findViewById(R.id.check_img);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            setValueNoEmpty(holder.title, dlv.getDtp());
            // Only the selected row writes tv_address_s: it gets the option's first address, or is
            // cleared when the option has none.
            if (currentIndex == position) {
                List<DeliveryTypeResponse.Addr> add = dlv.getAdd();
                if (add != null && add.size() > 0) {
                    setValueNoEmpty(tv_address_s, add.get(0).getAdd());
                } else {
                    setValueNoEmpty(tv_address_s, "");
                }

                holder.check_img.setImageResource(ResourceUtil
                        .getResourceTn(R.drawable.button_checked));
            } else {
                holder.check_img.setImageResource(R.drawable.button_unchecked);
            }
            // Runs for every drawn row, but the result depends only on titles, so each pass leaves
            // the same state. The two address-delivery titles show the editable recipient layout;
            // the others show address_layout2.
            if ("市内配送".equals(titles)) {
                tv_address_n.setText("配送地址");
            } else if ("邮寄行程单".equals(titles)) {
                tv_address_n.setText("邮寄地址");
            }
            if ("市内配送".equals(titles) ||
                    "邮寄行程单".equals(titles)) {
                address_layout.setVisibility(View.VISIBLE);
                address_layout2.setVisibility(View.GONE);
            } else {
                address_layout.setVisibility(View.GONE);
                address_layout2.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {

            ImageView check_img;
            TextView title, tv_note;
        }

    }

    // 配送
    String titles;
    // Fee of the selected option, read by the host after each upInsuranceDataView call.
    public double postFeeprice;
    private String cost_bh, project_bh;
    private PsAdapter mAdapter;

    // Requires response to hold a non-empty option list, which getDeliveryType checks first. The
    // first option becomes the default and the fee row is shown only when its price is above zero.
    protected void initValue() {
        List<DeliveryTypeResponse.Dlv> dlv = response.getDlv();
        currentdlv = dlv.get(0);
        titles = currentdlv.getDtp();
        postFee.setText("¥" + FormatUtils.formatPrice(currentdlv.getPpr()));

        postFeeprice = currentdlv.getPpr();
        SetViewUtils.setVisible(postfeelineral, currentdlv.getPpr() > 0);
        ((FlightOrderEditActivity) getActivity()).upInsuranceDataView(false);
        mAdapter = new PsAdapter(getActivity(), dlv);
        gridview.setAdapter(mAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // A null item keeps the previous option, but currentIndex still moves.
                // notifyDataSetChanged then redraws the grid so the check marks and address rows
                // follow.
                DeliveryTypeResponse.Dlv item = mAdapter.getItem(arg2);
                if (item != null) {
                    currentdlv = item;
                    titles = item.getDtp();
                    postFeeprice = currentdlv.getPpr();
                }
                currentIndex = arg2;
                postFee.setText("¥" + FormatUtils.formatPrice(currentdlv.getPpr()));
                SetViewUtils.setVisible(postfeelineral,currentdlv.getPpr() > 0);
                mAdapter.notifyDataSetChanged();
                ((FlightOrderEditActivity) getActivity()).upInsuranceDataView(false);
            }
        });
    }

    // Non-blank text replaces the view's content and an empty string clears it. Null or
    // whitespace-only input leaves the previous text unchanged.
    public void setValueNoEmpty(TextView tv, String str) {
        if (StringUtils.isNotBlank(str)) {
            tv.setText(str);
        } else if ("null".equals(str) || "".equals(str)) {
            tv.setText("");
        }
    }

    public String getApprovalNo() {
        // Trimmed and upper-cased, so the value returned matches what the input shows.
        return company_approve_num_edittv.getText().toString().trim().toUpperCase();
    }

    public String getCostCenter() {
        // An empty string stands for no cost center selected.
        return currentCostMx == null ? "" : currentCostMx.getCtn();
    }

    public String getXmdh() {
        // Returns the selected project's id, or an empty string when no project has been chosen.
        return currentProjectMx == null ? "" : currentProjectMx.getPid();
    }
}
