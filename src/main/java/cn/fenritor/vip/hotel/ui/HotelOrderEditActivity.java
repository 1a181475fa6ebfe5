/*
 * Hotel order-entry screen: it reads the chosen hotel, room and rate plan from the launching
 * intent and fills the layout with fragments for hotel info, guests, arrival time, contact and a
 * bottom bar, plus a travel fragment only when the cached search is public. Submitting validates
 * the guest and then the contact fragment, optionally checks an approval number, and asks
 * HotelLogic to re-check the travel standard. If that check fails, the reason screen is opened and
 * booking resumes once a reason comes back. Booking either creates the order at once or, for
 * payment codes "T" and "0", runs a vouch check first and falls back to the guarantee screen.
 * Request fields are read from the fragments and the shared HotelDataCatchManager cache at the
 * moment of submission.
 */
package cn.fenritor.vip.hotel.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.fragment.FlightOrderEditSupplementaryFragment;
import cn.fenritor.vip.hotel.entity.HotelPessenger;
import cn.fenritor.vip.hotel.entity.HotelRoom;
import cn.fenritor.vip.hotel.fragment.ContactFragment;
import cn.fenritor.vip.hotel.fragment.HotelArraveTimeFragment;
import cn.fenritor.vip.hotel.fragment.HotelOrderEditBottomFragment;
import cn.fenritor.vip.hotel.fragment.HotelOrderEditInfoFragment;
import cn.fenritor.vip.hotel.fragment.HotelOrderEditPersonFragment;
import cn.fenritor.vip.hotel.logic.HotelLogic;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.request.HotelOrderCreateRequest;
import cn.fenritor.vip.hotel.request.ValideVouchRequest;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.response.Pli;
import cn.fenritor.vip.hotel.response.Rm;
import cn.fenritor.vip.hotel.response.Rp;
import cn.fenritor.vip.hotel.response.Tim;
import cn.fenritor.vip.hotel.response.ValideVouchResponse;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.hmydhk.R;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@ContentView(R.layout.new_hotel_order_edit_layout)
public class HotelOrderEditActivity extends BaseAcitivty {
    @ViewInject(R.id.hotel_order_edit_hotle_info_layout)
    private LinearLayout hotle_info_layout;

    @ViewInject(R.id.hotel_order_edit_bottom_layout)
    private LinearLayout bottom_layout;

    /**
     * These fragments are built with the activity, so the callbacks and getters below can call
     * them before or after the transaction runs.
     */
    private HotelOrderEditInfoFragment hotelInfo = new HotelOrderEditInfoFragment();
    private HotelOrderEditBottomFragment bottomFragment = new HotelOrderEditBottomFragment();
    private HotelOrderEditPersonFragment personFragment = new HotelOrderEditPersonFragment();
    private ContactFragment contactFragment = new ContactFragment();
    private HotelArraveTimeFragment timeFragment = new HotelArraveTimeFragment();
    /**
     * Built in onCreate because its second argument depends on the cached public flag; the code
     * below reads it only under that same flag.
     */
    private FlightOrderEditSupplementaryFragment travelFragment;

    /**
     * ht and rm come from the intent extras; rp and pls are derived from rm in init_data, and tms
     * is not assigned in this class.
     */
    public Ht ht;
    public Rm rm;
    public List<Pli> pls;
    public Rp rp;
    public List<Tim> tms;

    /**
     * The reason chosen for breaking the travel standard; it starts from the "rea" extra, is
     * replaced by the result of the reason screen, and is sent with public orders.
     */
    public Rea rea;

    /**
     * Request code for the reason screen, matched in onActivityResult.
     */
    private final int JUMP_CONTRARY = 300;

    @SuppressLint("Recycle")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init_data();
        // The second argument is 0 for a public trip and 1 otherwise.
        travelFragment = new FlightOrderEditSupplementaryFragment(2,HotelDataCatchManager.getInstance().getDatacatch().isPublic() ? 0 : 1);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction()
                .replace(R.id.hotel_order_edit_hotle_info_layout, hotelInfo)
                .replace(R.id.hotel_order_edit_data_layout, personFragment)
                .replace(R.id.hotel_order_edit_time_layout, timeFragment)
                .replace(R.id.hotel_order_edit_contact_layout, contactFragment)
                .replace(R.id.hotel_order_edit_bottom_layout, bottomFragment);
        // The travel slot is only filled for public trips, so private orders never show it.
        if(HotelDataCatchManager.getInstance().getDatacatch().isPublic()){
        	trans.replace(R.id.hotel_order_edit_travel_layout, travelFragment);
        }
        trans.commit();
        bottomFragment.setDoClick(new HotelOrderEditBottomFragment.DoClick() {

            @Override
            public void showPrice() {

            }

            @Override
            public void doSubmit() {
                // Checks run in order and stop early: if the guest check fails, the contact check
                // is skipped, and if either fails, nothing is submitted.
                if (personFragment.check_input()) {
                    if (contactFragment.check_input(true)) {
                        if(HotelDataCatchManager.getInstance().getDatacatch().isPublic()){
                        	// When the approval number must be verified, submission waits for
                        	// FlightComms and goes on only when the result is true; a false result
                        	// simply ends the submit here.
                        	if(travelFragment.getIsCheckApprovalNoRequest()){
                        		FlightComms.checkTravelOrderNo(travelFragment.getApprovalNo(), context, new FlightComms.ResultImpl() {
									
									@Override
									public void onResult(boolean isSuccess) {
										if(isSuccess){
                                            hotelOrder();
                                        }
									}
								});
                        	}else {
                        		hotelOrder();
							}
                        }else {
                        	hotelOrder();
						}
                    }
                }
            }
        });
    }

    /**
     * With no extras bundle, every field stays null; with a bundle, rp and pls are filled only
     * when the earlier object in the chain is present.
     */
    private void init_data() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ht = (Ht) bundle.getSerializable("Ht");
            rm = (Rm) bundle.getSerializable("Rm");
            rea = (Rea) bundle.getSerializable("rea");
            if (rea != null) {

            }
            if (rm != null) {
                rp = rm.getChooseRp();
                if (rp != null) {
                    pls = rp.getPls();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The total is recomputed on each resume, so returning from another screen shows the
        // current guest selection's price.
        refreshTotalPriceShow();
    }

    public void refreshTotalPriceShow() {
        bottomFragment.refreshPrice(personFragment.getTotalPrice());
    }

    public void refreshGrrShwo(Rp rp) {
        timeFragment.refreshGrrShow(rp);
    }

    public HashMap<String, Rp> getRoomMap() {
        return personFragment.getRoomMaps();
    }

    /**
     * Builds the create-order request from the given rate plan, the fragments and the cached
     * check-in and check-out days.
     */
    private HotelOrderCreateRequest get_order_reqeust(Rp rp) {
        HotelOrderCreateRequest request = new HotelOrderCreateRequest();
        request.setHotelId(ht.getHid());
        request.setRoomId(rp.getRmi());
        request.setRatePlanId(rp.getRpi());
        request.setRatePlanFrom(rp.getFpf());
        // Cost center, project, approval number, travel items and violation data are only set for
        // public trips.
        if(HotelDataCatchManager.getInstance().getDatacatch().isPublic()){
	        if(travelFragment.currentCostMx != null){
	        	request.setCostCenter(travelFragment.getCostCenter());
	        }
	        if(travelFragment.currentProjectMx != null){
	        	request.setProjectId(travelFragment.getXmdh());
	        }
	        if(StringUtils.isNotBlank(travelFragment.getApprovalNo())){
	        	request.setVip_bmdh(travelFragment.getApprovalNo());
	        }
	        request.setClsx(travelFragment.getTravelitems());
	        // The violation text from the plan is attached only when its ifs flag is exactly "1".
	        if("1".equals(rp.getIfs())){
	        	request.setViolation(rp.getSde());
	        }
	        if(rea != null){
	        	request.setViolationItem(rea.getTyp());
	        	request.setViolationReasonCode(rea.getNo());
	        	request.setViolationReason(rea.getRna());
	        }
        }
        request.setPayment(rp.getPmt());
        request.setCheckInDate(HotelDataCatchManager.getInstance().getDatacatch().getCheckInDay());
        request.setCheckOutDate(HotelDataCatchManager.getInstance().getDatacatch().getCheckOutDay());
        request.setLinkInfo(contactFragment.getLinkInfo());
        request.setCheckInInfo(getHotelRoomList());
        // The room count is the number of chosen passengers on the plan, for example three
        // passengers give "3".
        request.setRoomNum("" + rp.getChoosePassager().size());
        Tim tim = timeFragment.getChooseTime();
        if (tim != null) {
            request.setEarliestArrTime(tim.getElt());
            request.setLatestArrTime(tim.getLte());
        }
        // Trip type is "1" for public trips and "2" otherwise.
        request.setTripType(HotelDataCatchManager.getInstance().getDatacatch().isPublic() ? "1" : "2");
        return request;
    }

    /**
     * Flattens every chosen plan into HotelRoom entries via changeTo; an empty map gives an empty
     * list.
     */
    private List<HotelRoom> getHotelRoomList() {
        List<HotelRoom> result = new ArrayList<HotelRoom>();
        ArrayList<Rp> rps = getChooseRp();
        if (rps != null && !rps.isEmpty()) {
            for (Rp rp : rps) {
                result.addAll(rp.changeTo());
            }
        }
        return result;
    }

    /**
     * Copies the map's values in HashMap iteration order, so the "first" plan used by the booking
     * code is the first in that order, not necessarily the first added.
     */
    private ArrayList<Rp> getChooseRp() {
        HashMap<String, Rp> map = personFragment.getRoomMaps();
        ArrayList<Rp> result = new ArrayList<Rp>();
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) {
            result.add(map.get(iter.next()));
        }
        return result;
    }

    /**
     * Carries the same hotel, room, dates, arrival window, plan and room count as the order
     * request, but no contact, trip or violation data.
     */
    private ValideVouchRequest getVouchRequest(Rp rp) {
        ValideVouchRequest request = new ValideVouchRequest();
        request.setHotelId(ht.getHid());
        request.setRoomId(rp.getRmi());
        request.setCheckInDate(HotelDataCatchManager.getInstance().getDatacatch().getCheckInDay());
        request.setCheckOutDate(HotelDataCatchManager.getInstance().getDatacatch().getCheckOutDay());
        Tim tim = timeFragment.getChooseTime();
        if (tim != null) {
            request.setEarliestArrTime(tim.getElt());
            request.setLatestArrTime(tim.getLte());
        }
        request.setRatePlanFrom(rp.getFpf());
        request.setRatePlanId(rp.getRpi());
        request.setRoomNum("" + rp.getChoosePassager().size());
        return request;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the reason screen that carries data is handled, and a missing "Rea"
        // extra leaves the current reason and state unchanged.
        if (JUMP_CONTRARY == requestCode && data != null) {
            Rea restul = (Rea) data.getSerializableExtra("Rea");
            if (restul != null) {
                rea = restul;
                // Views are refreshed for the new reason, then booking is called directly,
                // skipping the travel-standard check that led to the reason screen.
                personFragment.refreshRoomAndPersonView();
                bookHotel();
            }
        }
    }

    private void bookHotel() {
        // The payment code is read from the rp field taken from the intent, while the requests are
        // built from the first plan in the guest fragment's map.
        if ("T".equals(rp.getPmt()) || "0".equals(rp.getPmt())) {
            HotelLogic.valideVouch(this, getVouchRequest(getChooseRp().get(0)),
                    new HotelLogic.HotelVailCallBack() {
                        @Override
                        public void execut(boolean isSuccess, ValideVouchResponse response) {
                            // A passing vouch check creates the order directly; otherwise the
                            // prepared request, the plan source and the amount go to the guarantee
                            // screen.
                            if (isSuccess) {
                                HotelLogic.orderCreate(HotelOrderEditActivity.this,
                                        get_order_reqeust(getChooseRp().get(0)));
                            } else {
                                // 担保
                                Intent intent = new Intent(HotelOrderEditActivity.this,
                                        HotelGuaranteeActivity.class);
                                intent.putExtra("HotelOrderCreateRequest", get_order_reqeust(getChooseRp().get(0)));
                                // Grt and Rd are passed only when both are non-blank.
                                if (StringUtils.isNotBlank(response.getRd()) && StringUtils.isNotBlank(response.getGrt())) {
                                    intent.putExtra("Grt", response.getGrt());
                                    intent.putExtra("Rd", response.getRd());
                                }
                                intent.putExtra("Fpf", rp.getFpf());
                                intent.putExtra("PRICE", response.getAmt());
                                startActivity(intent);
                            }
                        }
                    });
        } else {
            HotelLogic.orderCreate(this, get_order_reqeust(getChooseRp().get(0)));
        }
    }

    public void showPriceInof() {
        bottomFragment.shwoPricePopw(getRoomMap());
    }

    /**
     * Returns at most one contact: the first passenger of the first chosen plan, or an empty list
     * if either is missing.
     */
    public ArrayList<Contact> getChoosePassage() {
        ArrayList<Contact> result = new ArrayList<Contact>();
        if (!getChooseRp().isEmpty()) {
            if (!getChooseRp().get(0).getChoosePassager().isEmpty()) {
                result.add(getChooseRp().get(0).getChoosePassager().get(0).changeTo());
            }
        }
        return result;
    }

    /**
     * Re-checks the travel standard with the current reason and the guest fragment's request; a
     * pass books the hotel, and a fail opens the reason screen for a result with JUMP_CONTRARY.
     */
    private void hotelOrder() {
        HotelLogic.refreshTravelStand(this, rea, personFragment.getAgainStandarRequest(),
                new HotelLogic.HotelLogicCallBack() {
                    @Override
                    public void execut(boolean isSuccess) {
                        if (isSuccess) {
                            bookHotel();
                        } else {
                            Intent intent = new Intent(HotelOrderEditActivity.this, ContraryReasonActivity.class);
                            intent.putExtra("JUMP_FLAG", "HotelOrderEditActivity");
                            startActivityForResult(intent, JUMP_CONTRARY);
                        }
                    }
                });
    }
}
