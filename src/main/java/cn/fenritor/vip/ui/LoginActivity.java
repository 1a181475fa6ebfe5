/*
 * Handles account login in two network steps, then loads company parameters before opening the
 * home screen. A username and password first fetch the member's cards; a single card logs in
 * directly, and several cards open a picker that calls login with the chosen card number. A
 * successful login caches the employee, member id and company, asks the current login fragment to
 * cache its own data, and fetches insurance products. It then calls getParas, whose success
 * callback maps parameter codes into DataCache and SharedPreferences and starts IndexActivity. The
 * chained requests share one WaitProgressDialog created in initData, so onCreate must run first.
 */
package cn.fenritor.vip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.InsuranceResponse;
import cn.fenritor.vip.flight.request.InsuranceRequest;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.AccountLoginRequest;
import cn.fenritor.vip.ui.request.ParasRequest;
import cn.fenritor.vip.ui.response.AccountLoginResponse;
import cn.fenritor.vip.ui.response.LoginMemberResponse;
import cn.fenritor.vip.ui.response.MemberCard;
import cn.fenritor.vip.ui.response.ParasResponse;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LoginActivity extends BaseAcitivty{
    /**
     * Chosen in onCreate; cacheData calls its cacheDate after a login succeeds, so it must be set
     * before any login request.
     */
    LoginBaseFragment baseFragment=null;
    WaitProgressDialog dialog;
    TopView topview;
    /**
     * Card number of the last successful login; set only on login's success path.
     */
    String ed_card_number;
    String msg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_layout_parent);

        // The fragment choice depends on whether the stored skin type equals the stored company
        // id: equal values give AuvgoLoginFragment, anything else gives LoginFragment.
        if(SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))){
            baseFragment=new AuvgoLoginFragment();
        }else{
            baseFragment=new LoginFragment();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // replace, not add, so any fragment already in the container is removed first.
        fragmentTransaction.replace(R.id.login_layout_fragment, baseFragment);
        fragmentTransaction.commit();

        initData();
    }

    private void initData() {
        msg = getIntent().getStringExtra("msg");
        // Shared by getLoginMember, login and getParas, which all call startNetWork on it, so
        // initData has to run before any of them.
        dialog =new WaitProgressDialog(this);
    }


    //获取登录成员
    public void getLoginMember(final String userName, final String passWord){
        // The blank checks run before any request, so only one toast shows, for the first missing
        // field.
        if(StringUtils.isBlank(userName)){
            ToastUtils.Toast_default(this,"请输入用户名");
        }else if(StringUtils.isBlank(passWord)){
            ToastUtils.Toast_default(this,"请输入密码");
        }else{
            dialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
                @Override
                public String onRequest() {
                    AccountLoginRequest accountLoginRequest = new AccountLoginRequest();
                    accountLoginRequest.setUserName(userName);
                    accountLoginRequest.setPassword(passWord);
                    return new RequestForJson().getLoginMember(accountLoginRequest.toXML());
                }

                @Override
                public String onSuccess(String xml) {
                    // The returned string goes back to the progress dialog: the error text on
                    // failure, the marker NO_DISMISS_DIALOG when login continues, or an empty
                    // string when the card picker opens.
                    LoginMemberResponse loginMemberResponse=PraseJson.getPraseResponse(xml, LoginMemberResponse.class);
                    String errorMsg="";
                    if(loginMemberResponse!=null){
                        if (loginMemberResponse.getSts()==0){
                            List<MemberCard> lms = loginMemberResponse.getLms();
                            if(lms!=null&&loginMemberResponse.getLms().size()>0){
                                // More than one card opens the picker and leaves login to the
                                // user's tap. Exactly one card logs in with it at once, unless its
                                // card number is blank.
                                if (loginMemberResponse.getLms().size() > 1) {
                                    modifyIdsDialog(lms,userName,passWord);
                                } else {
                                    if (StringUtils.isBlank(loginMemberResponse.getLms().get(0).getCardno())) {
                                        errorMsg = "获取差旅卡号失败!";
                                    } else {
                                    login(loginMemberResponse.getLms().get(0).getCardno(), userName, passWord);
                                    errorMsg = "NO_DISMISS_DIALOG";
                                    }
                                }
                            } else {
                                errorMsg = "获取差旅卡号失败!";
                            }
                        }else {
                            errorMsg = loginMemberResponse.getErm();
                        }
                    }else{
                        // A null parse result is reported as a timeout, whatever the cause.
                        errorMsg = "网络连接超时!";
                    }
                    return errorMsg;
                }
            },"1");
        }
    }
    //切换登录id弹出框
    public void modifyIdsDialog(List<MemberCard> cards, final String username, final String password) {
        // This local dialog hides the progress dialog field inside this method, so the tap handler
        // dismisses the picker, not the progress dialog.
        final CustomDialog dialog = new CustomDialog(this);
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.login_comp_list_item, null);
        LinearLayout comp_select_list = (LinearLayout) view.findViewById(R.id.comp_list_layout);
        for (final MemberCard memberCard : cards) {
            LinearLayout view2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.login_comp_item, null);
            TextView comp_select_item = (TextView) view2.findViewById(R.id.comp_select_item);
            // Each row reads "short name(card number)"; for example, a card with short name Sales
            // and number 88 shows "Sales(88)".
            SetViewUtils.setView(comp_select_item, memberCard.getSname() + "(" + memberCard.getCardno() + ")");
            comp_select_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    login(memberCard.getCardno(), username, password);
                }
            });
            comp_select_list.addView(view2);
        }
        dialog.setCustomView(view);
        dialog.setType(CustomDialog.TYPE_WRAP);
        dialog.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("请选择所在公司登录");
        dialog.setTitleGravity(Gravity.CENTER);
        dialog.showDialog();
    }
    //账号登录
    public void login(final String cardno, final String userName, final String passWord){
        // The card number is checked first, so a picker row with a blank number stops here with a
        // toast.
        if(StringUtils.isBlank(cardno)){
            ToastUtils.Toast_default(this,"请输入差旅卡号");
        }else if(StringUtils.isBlank(userName)){
            ToastUtils.Toast_default(this,"请输入用户名");
        }else if(StringUtils.isBlank(passWord)){
            ToastUtils.Toast_default(this,"请输入密码");
        }else{

            dialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
                @Override
                public String onRequest() {
                    AccountLoginRequest accountLoginRequest = new AccountLoginRequest();
                    accountLoginRequest.setCardNo(cardno);
                    accountLoginRequest.setUserName(userName);
                    accountLoginRequest.setPassword(passWord);
                    // This second request adds the card number to the same username and password
                    // that getLoginMember sent.
                    return new RequestForJson().checkLogin(accountLoginRequest.toXML());
                }

                @Override
                public String onSuccess(String xml) {
                    AccountLoginResponse accountLoginResponse=PraseJson.getPraseResponse(xml, AccountLoginResponse.class);
                    String errorMsg="";
                    if(accountLoginResponse!=null){
                        if (accountLoginResponse.getSts()==0){
                            ed_card_number=cardno;

                            // cacheData runs before getParas, so DataCache already holds the
                            // employee, member id and company when getParas' callback opens the
                            // home screen.
                            cacheData(accountLoginResponse);
                            //通过网络接口来获取酒店和火车的开关状态以及跳转
                            getParas(LoginActivity.this);
                            errorMsg = "NO_DISMISS_DIALOG";
                        }else {
                            // On a non-zero status the server's own error text is returned.
                            errorMsg = accountLoginResponse.getErm();
                        }
                    }else{
                        errorMsg = "网络连接超时!";
                    }
                    return errorMsg;
                }
            },"1");
        }
    }
    //获取系统参数
    public void getParas(Context context) {
        // These keys are reset to "0" before the request, so values from an earlier login do not
        // survive when the request fails or the response lacks codes 1039, 1066, 1058 or 1060.
        SharedPreferencesUtils.put("ETERPRISEEXAMINENUMBER", "0");
        SharedPreferencesUtils.put("ETERPRISEEXAMINENUMBERTWO", "0");
        SharedPreferencesUtils.put("ETERPRISEEXAMINENUMBERXIAOYAN", "0");
        SharedPreferencesUtils.put("PROJECTCENTRENUMBER", "0");

        dialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onRequest() {
                ParasRequest parasRequest = new ParasRequest();
                parasRequest.setCount(100);
                return new RequestForJson().getParas(parasRequest.toXML());
            }

            @Override
            public String onSuccess(String xml) {
                // Blank XML, a non-zero status or a missing parameter list skip all caching, but
                // the code still falls through to open IndexActivity.
                if (StringUtils.isNotBlank(xml)) {
                    ParasResponse parasResponse =  PraseJson.getPraseResponse(xml, ParasResponse.class);
                    if (parasResponse != null && "0".equals(parasResponse.getSts() + "")) {
                        ParasResponse.Pm pms = parasResponse.getPms();
                        if (pms != null) {
                            LogUtils.e("==========================1060=======请求成功");
                            List<ParasResponse.Pm.Pme> pcs = pms.getPme();
                            if (pcs != null && pcs.size() > 0) {
                                // Each code is tested independently and blank values are skipped,
                                // so an absent or blank code leaves DataCache unchanged for that
                                // entry.
                                for (ParasResponse.Pm.Pme pc : pcs) {
                                    if ("1001".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                        }
                                    }
                                    if ("1002".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                            DataCache.setFlightApprove2(pc.getPrv());
                                        }
                                    }
                                    if ("1003".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                            DataCache.setFlightApprove3(pc.getPrv());
                                        }
                                    }
                                    if ("1004".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                            DataCache.setFlightApprove4(pc.getPrv());
                                        }
                                    }
                                    if ("1005".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                            DataCache.setHotelApprove(pc.getPrv());
                                        }
                                    }
                                    if ("1006".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                            DataCache.setTrainApprove(pc.getPrv());
                                        }
                                    }
                                    if ("1007".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                            DataCache.setTravelApproveSwitch(pc.getPrv());
                                        }
                                    }
                                    if ("1010".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                            DataCache.setTravelSwitch(pc.getPrv());
                                        }
                                    }
                                    if ("1012".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                            DataCache.setTravelStandard(pc.getPrv());
                                        }
                                    }
                                    if ("1051".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                            DataCache.setIsOpenHotel(pc.getPrv());
                                        }
                                    }
                                    if ("1052".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                            DataCache.setIsOpenTrain(pc.getPrv());
                                        }
                                    }
                                    if ("1039".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                            // Stripping the tags turns a value such as "<p>2</p>"
                                            // into "2" before it is stored.
                                            SharedPreferencesUtils.put("ETERPRISEEXAMINENUMBER", pc.getPrv().replace("<p>", "").replaceAll("</p>", ""));
                                        }
                                    }
                                    if ("1066".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                            SharedPreferencesUtils.put("ETERPRISEEXAMINENUMBERTWO", pc.getPrv().replace("<p>", "").replaceAll("</p>", ""));
                                        }
                                    }
                                    if ("1058".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                            SharedPreferencesUtils.put("ETERPRISEEXAMINENUMBERXIAOYAN", pc.getPrv().replace("<p>", "").replaceAll("</p>", ""));
                                        }
                                    }
                                    if ("1060".equals(pc.getPrn())) {
                                        if (StringUtils.isNotBlank(pc.getPrv())) {
                                            LogUtils.e("==========================1060=======存储"+pc.getPrv());
                                            SharedPreferencesUtils.put("PROJECTCENTRENUMBER", pc.getPrv().replace("<p>", "").replaceAll("</p>", ""));
                                            LogUtils.e("==========================1060=======取值"+SharedPreferencesUtils.get("PROJECTCENTRENUMBER"));
                                        }
                                    }
                                    // Code 1015 uses pva to pick the target. With pva "1" or "3",
                                    // prv is parsed as an int into one of two counts; for example,
                                    // pva "3" with prv "2" sets the default count to 2. With pva
                                    // "2" the flag is set whatever prv holds. Integer.parseInt
                                    // throws NumberFormatException for a non-numeric prv.
                                    if ("1015".equals(pc.getPrn())) {
                                        String va = pc.getPrv();
                                        if(va!=null&&StringUtils.isNotBlank(va)){
                                            if ("1".equals(pc.getPva())) {
                                                DataCache.setFlightpossInsCount(Integer.parseInt(pc.getPrv()));
                                            } else if ("3".equals(pc.getPva())) { //"默认投保份数"
                                                DataCache.setFlightdefautInsCount(Integer.parseInt(pc.getPrv()));
                                            }
                                        }
                                        if ("2".equals(pc.getPva())) {
                                            DataCache.setFlightSendIns(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached whatever the response held, so a successful login always ends on
                // IndexActivity and this activity is closed.
                startActivity(new Intent(LoginActivity.this, IndexActivity.class));
                finish();
                return null;
            }
        });
    }

    //登录成功后缓存一些信息
    public void cacheData(AccountLoginResponse accountLoginResponse){
        //缓存常旅人信息
        if(accountLoginResponse.getEmps()!=null&&accountLoginResponse.getEmps().getEmp()!=null&&accountLoginResponse.getEmps().getEmp().size()>0){
            // Only the first employee in the list is cached.
            DataCache.setEmp(accountLoginResponse.getEmps().getEmp().get(0));
            DataCache.setIfBookOut(accountLoginResponse.getEmps().getEmp().get(0).getIfb());
        }
        //缓存会员id
        if(StringUtils.isNotBlank(accountLoginResponse.getHyid())){
            DataCache.setHid(accountLoginResponse.getHyid());
        }
        //缓存公司信息
        if(accountLoginResponse.getComp()!=null) {
            DataCache.setCompMx(accountLoginResponse.getComp());
        }
        // Unlike the guarded DataCache writes above, these two keys are written even when the
        // values are blank or null.
        SharedPreferencesUtils.put("loginUserId", accountLoginResponse.getClkid());
        SharedPreferencesUtils.put("memberId", accountLoginResponse.getHyid());

        FlightComms.getParaComps(this);
        // Insurance loading uses its own WaitProgressDialog instance, separate from the shared
        // dialog that getParas uses next.
        getInsurance();

        // Lets whichever fragment onCreate chose store its own login data.
        baseFragment.cacheDate();
    }

    private void getInsurance() {
        new WaitProgressDialog(LoginActivity.this, false).startNetWork(false, new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onRequest() {
                InsuranceRequest parasRequest = new InsuranceRequest();
                return new RequestForJson().getInsurance(parasRequest.toXML());
            }

            @Override
            public String onSuccess(String xml) {
                InsuranceResponse re = PraseJson.getPraseResponse(xml,InsuranceResponse.class,"res");
                // An empty or unparsed response keeps any insurance list already held in
                // DataCache.
                if(re!=null&&re.getIns()!=null&&!re.getIns().isEmpty()){
                    DataCache.setInsuranceInfos(re.getIns());
                }
                return null;
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
