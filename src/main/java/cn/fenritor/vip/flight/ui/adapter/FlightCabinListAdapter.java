/*
 * Renders a two-level list of flight cabin fares and handles booking taps on each row. Every group
 * comes from a MyGroupObject: its header Cad is drawn by getGroupView and its child Cads by
 * getChildView, and both use the same layout and nearly the same filling logic. A tap on the price
 * area goes straight to the registered OnItemsClickListener, or first through a confirmation
 * dialog, or first through a segment price check (companyPrice) and then that dialog. Rows with no
 * price show a query button; getPAT then fetches a fare, writes it back into the Cad and the
 * visible row, and notifies the handler.
 */
package cn.fenritor.vip.flight.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.MyGroupObject;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.Cad;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.FlightData;
import cn.fenritor.vip.flight.bean.GetSegmentResponse;
import cn.fenritor.vip.flight.bean.PATResponse;
import cn.fenritor.vip.flight.bean.Qpv;
import cn.fenritor.vip.flight.request.GetSegmentReqest;
import cn.fenritor.vip.flight.request.PATRequest;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 用于显示舱位列表的适配器
 */
@SuppressLint("ResourceAsColor")
public class FlightCabinListAdapter extends BaseExpandableListAdapter {

	/**
	 * One entry per group. It must be non-null before the list is drawn, because getGroupCount
	 * calls size() on it with no null check.
	 */
	List<MyGroupObject> lists;
	LayoutInflater mInflater;
	/**
	 * Called with no null check from the price-area and dialog click handlers, so
	 * setOnItemClickListener must run before the user can tap a priced row.
	 */
	OnItemsClickListener clickListener;
	Context context;
    /**
     * Receives a Message with what = 1 after each successful fare lookup in getPAT, so the owner
     * can react to the changed price.
     */
    Handler handler;
    /**
     * Only compared with "CZ": a cabin with price type "6" then gets an extra suffix on its
     * discount text. It stays null until setLists runs, and a null value just skips the suffix.
     */
    private String airlineCode ;




    /**
     * Replaces the data and airline code but does not call notifyDataSetChanged, so the caller
     * must refresh the list itself. lists must be non-null because its size is logged at once.
     */
    public void setLists(List<MyGroupObject> lists,String airLineCode) {
		this.lists = lists;
        this.airlineCode = airLineCode;
		Log.v("", "lists.size()=" + lists.size());
	}

	/**
	 * airlineCode is left unset here, so rows drawn before setLists never get the airline-specific
	 * suffix.
	 */
	public FlightCabinListAdapter(Context context ,List<MyGroupObject> lists,Handler handler) {
		super();
		mInflater = LayoutInflater.from(context);
		this.lists=lists;
		this.context = context;
        this.handler = handler;
	}
	
	@Override
	public int getChildrenCount(int groupId) {
		// Returns the group's child count, and any value of zero or less becomes 0 (for example -1
		// gives 0).
		return lists.get(groupId).getChildSize()>0?lists.get(groupId).getChildSize():0;
	}
	
	@Override
	public Object getChild(int groupId, int childId) {
		return lists.get(groupId).getChild(childId);
	}

	@Override
	public long getChildId(int groupId, int childId) {
		// Ids are just positions. hasStableIds still returns true, so ids follow position and not
		// the Cad itself.
		return childId;
	}
	/**
	 * The incoming view is thrown away and a new row is inflated on every call, so no state from a
	 * recycled row or holder carries over. That is why every visibility and click state below is
	 * set outright.
	 */
	@Override
	@SuppressLint("ResourceAsColor")
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		// Cast without a check: every child stored in a MyGroupObject must be a Cad, or a
		// ClassCastException is thrown here.
		final Cad cad = (Cad) getChild(groupPosition, childPosition);
		final ViewHolderForChild holder = new ViewHolderForChild();
		view = mInflater.inflate(R.layout.flight_cabin_group, null);
		holder.tv_xc = (TextView) view.findViewById(R.id.tv_xc);
		holder.tv_reward = (TextView) view.findViewById(R.id.tv_reward);
		holder.img_isExpand = (ImageView) view.findViewById(R.id.flight_cabin_img_isExpand);
		holder.tv_submit = (TextView) view.findViewById(R.id.tv_submit);
		holder.flight_cabin_type = (TextView) view.findViewById(R.id.flight_cabin_type);
		holder.flight_cabin_discount = (TextView) view.findViewById(R.id.flight_cabin_discount);
		holder.flight_cabin_rule = (TextView) view.findViewById(R.id.flight_cabin_rule);
		holder.flight_cabin_price = (TextView) view.findViewById(R.id.flight_cabin_price);
        holder.flight_cabin_price.setTextColor(context.getResources().getColor(ResourceUtil.getResource(R.color.oranges_)));
		holder.flight_cabin_seat_count = (TextView) view.findViewById(R.id.flight_cabin_seat_count);
		holder.cpsm_layout = (LinearLayout) view.findViewById(R.id.cpsm_layout);
		holder.sub_layout=(LinearLayout) view.findViewById(R.id.sub_layout);
        holder.normal_price_layout = (LinearLayout) view.findViewById(R.id.normal_price_layout);
        holder.zero_price_layout = (LinearLayout) view.findViewById(R.id.zero_price_layout);
        holder.sub_tj = (SubmitButton) view.findViewById(R.id.sub_tj);
        holder.bmd_icon = (TextView) view.findViewById(R.id.bmd_icon);
        holder.tv_xy = (TextView) view.findViewById(R.id.tv_xy);
        // For the one matching stored company id, tv_xy gets a fixed label. Whether tv_xy is shown
        // is decided further down, and it may be hidden or given other text there.
        String compid = SharedPreferencesUtils.get(PropertiesUtil.COMPID);
        if("SHHBSL".equals(compid)){
            SetViewUtils.setView(holder.tv_xy,"114专享");
        }
        // Only child rows get this grey background and hide temp_linear1. Group rows keep both as
        // inflated, which tells the two row kinds apart on screen.
        view.setBackgroundColor(Color.parseColor("#f5f5f5"));
        view.findViewById(R.id.temp_linear1).setVisibility(View.INVISIBLE);
		view.setTag(holder);
		// The tag on sub_layout ("ChildView" here, "GroupView" in group rows) lets code that reads
		// it tell which kind of row a view came from.
		holder.sub_layout.setTag("ChildView");

        // The discount text is set only when rwm is positive and the cached price type is "1".
        // tv_reward is made visible either way, so otherwise it shows whatever text the layout
        // gives it.
        if (cad.getRwm() > 0 && "1".equals(DataCache.priType))
            holder.tv_reward.setText("优惠¥" + FormatUtils.formatPrice(cad.getRwm()));

        holder.tv_reward.setVisibility(View.VISIBLE);
        holder.tv_xc.setVisibility(View.GONE);
		holder.flight_cabin_type.setText(cad.getCan());
        // The icon appears only when sfb is "1". Its drawable comes from yzbmd: "1" picks the ok
        // icon, "-1" the error icon, and anything else, null included, the default icon.
        if("1".equals(cad.getSfb())){
            holder.bmd_icon.setVisibility(View.VISIBLE);
            if("1".equals(cad.getYzbmd())){
                holder.bmd_icon.setBackgroundResource(R.drawable.icon_bmd_ok);
            }else if("-1".equals(cad.getYzbmd())){
                holder.bmd_icon.setBackgroundResource(R.drawable.icon_bmd_err);
            }else{
                holder.bmd_icon.setBackgroundResource(R.drawable.icon_bmd_default);
            }
        }else{
            holder.bmd_icon.setVisibility(View.GONE);
        }
		// The rule label shows the Cad's nsp text when it is not blank, and otherwise the fixed
		// refund and change rules wording. The whole label is underlined so it reads as a link.
		String note = "退改签规定";
		if(StringUtils.isNotBlank(cad.getNsp())){
			note=cad.getNsp();
		}
		SpannableString sp = new SpannableString(note);
		sp.setSpan(new UnderlineSpan(), 0, sp.length(),
				Spannable.SPAN_COMPOSING);
		holder.flight_cabin_rule.setText(sp);
		// Tapping the rule area passes this row's Cad to FlightComms.getTGQ.
		holder.cpsm_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FlightComms.getTGQ(context, cad);
			}
		});
		
		// The discount text starts as cabin code, "/", then the formatted discount. An insurance
		// suffix may be added below, so it is a StringBuilder and is set on the view only after
		// those checks.
		StringBuilder zk = new StringBuilder(cad.getCab()+"/"+FormatUtils.contror_discount_show(cad.getDis()));
        if ("CZ".equals(airlineCode) && "6".equals(cad.getPrt())) {
            zk.append("(明珠)");
        }
		// Insurance is added only when checkIns returns a positive count and the fare is positive.
		// The unit price is the first insurance info's jsj, or its ina when jsj is blank or "0".
		// For example, jsj "20" with a count of 2 gives 40, and a fare of 800 shows as ¥ plus
		// formatted 800, "+", formatted 40. The insurance list must be non-empty and the chosen
		// value must parse as a number, or this throws.
		if (FlightComms.checkIns(cad)>0 && cad.getPri()>0) {
			String bxjsj = DataCache.getInsuranceInfos().get(0).getJsj();
			if(StringUtils.isBlank(bxjsj)||"0".equals(bxjsj)){
				bxjsj = DataCache.getInsuranceInfos().get(0).getIna();
			}
			double dou = Arith.mul(Double.parseDouble(bxjsj), FlightComms.checkIns(cad));
            if(cad.getPri()>0)
                holder.flight_cabin_price.setText("¥"+ FormatUtils.formatPrice(cad.getPri()) + "+" + FormatUtils.formatPrice(dou));
            else
                holder.flight_cabin_price.setText("--+" + FormatUtils.formatPrice(dou));
			zk.append("+保险");
		}else if(cad.getPri()>0){
            holder.flight_cabin_price.setText("¥"+ FormatUtils.formatPrice(cad.getPri()));
        }else{
            holder.flight_cabin_price.setText("--");
        }
		holder.flight_cabin_discount.setText(zk);
		// Seat text and colour both come from sen. The branches below may override them with the
		// no-seat look.
		holder.flight_cabin_seat_count.setText(getSeatNum(cad.getSen()));
		initSeatCountFontColor(cad.getSen(),holder.flight_cabin_seat_count);
		// The listener is added only if normal_price_layout is clickable as inflated. This check
		// runs before setClickable(true) further down, and a later setClickable(false) turns taps
		// off without removing the listener.
		if(holder.normal_price_layout.isClickable()){
			holder.normal_price_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Price types "1" and "2", and any pyt containing "_HSCZ", need a step before
                    // booking. A "_HSCZ" pyt runs the segment price check and then the
                    // confirmation dialog, and the others only get the dialog. All other fares go
                    // straight to the listener. StringUtils.contains returns false for a null pyt.
                    if ("1".equals(cad.getPrt()) || "2".equals(cad.getPrt()) || StringUtils.contains(cad.getPyt(), "_HSCZ")) {
                        if (StringUtils.isNotBlank(cad.getPyt()) && cad.getPyt().contains("_HSCZ"))
                            companyPrice(cad,v,groupPosition,childPosition);
                        else
                            showAlertDialog(v, groupPosition,childPosition);
                    }else
                        FlightCabinListAdapter.this.clickListener.onClick(v, groupPosition, childPosition);
                }
            });
		}
        // Sets the default state first (default button background, price area visible and
        // clickable, query button hidden), so each branch below only changes what differs.
        setSubmitBgResource(holder.tv_submit, 1);
        holder.normal_price_layout.setClickable(true);
        holder.normal_price_layout.setVisibility(View.VISIBLE);
        holder.zero_price_layout.setVisibility(View.GONE);
        // 价格为0且尚未查询运价时，显示查询按钮
        if (cad.getPri() == 0 && cad.getCheckSuccess() == 0) {
            holder.normal_price_layout.setVisibility(View.GONE);
            holder.zero_price_layout.setVisibility(View.VISIBLE);
            holder.sub_tj.setTextSize(14);
            holder.sub_tj.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    getPAT(cad, holder);
                }
            });
        } else {
            // Fares needing approval (price type "1" or "2", or a pid containing "_HSCZ") use
            // background 2 when vii is "0000" and 5 otherwise. Other fares use background 4 unless
            // vii is "0000", where the default 1 stays. pid is read only when the price type is
            // neither "1" nor "2", and it must then be non-null.
            if (cad.getPri() > 0) {
                holder.normal_price_layout.setClickable(true);
                holder.normal_price_layout.setVisibility(View.VISIBLE);
                holder.zero_price_layout.setVisibility(View.GONE);
                if ("1".equals(cad.getPrt()) || "2".equals(cad.getPrt()) || cad.getPid().contains("_HSCZ")) {
                    if("0000".equals(cad.getVii())){
                        setSubmitBgResource(holder.tv_submit, 2);
                    }else{
                        setSubmitBgResource(holder.tv_submit, 5);
                    }
                } else {
                    if(!"0000".equals(cad.getVii())) {
                        setSubmitBgResource(holder.tv_submit, 4);
                    }
                }
                // A seat count of "0" overrides any background above with the grey one and stops
                // taps on the price area.
                if ("0".equals(cad.getSen())) {
                    setSubmitBgResource(holder.tv_submit, 3);
                    holder.normal_price_layout.setClickable(false);
                }
            } else {
                // A non-positive fare that has already been queried is shown as unbookable: grey
                // button, no taps, "--" price, and the no-seat text and colour whatever sen holds.
                setSubmitBgResource(holder.tv_submit, 3);

                holder.normal_price_layout.setClickable(false);
                holder.flight_cabin_price.setText("--");
                holder.flight_cabin_seat_count.setText(getSeatNum("0"));
                initSeatCountFontColor("0", holder.flight_cabin_seat_count);
            }
            // A non-blank pnu makes tv_reward show the original price yj with a strike-through,
            // replacing any discount text set earlier. Otherwise a non-blank ptn fills tv_xy, and
            // with neither tv_xy is hidden. Rows showing the query button skip this block, so
            // their tv_xy stays as inflated or as set by the company check.
            if(StringUtils.isNotBlank(cad.getPnu())){
                holder.tv_xy.setVisibility(View.VISIBLE);
                holder.tv_reward.setText("原价:"+FormatUtils.formatPrice(cad.getYj()));
                holder.tv_reward.getPaint().setFlags(holder.tv_reward.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else if(StringUtils.isNotBlank(cad.getPtn())){
                SetViewUtils.setView(holder.tv_xy,cad.getPtn());
                holder.tv_xy.setVisibility(View.VISIBLE);
            }else{
                holder.tv_xy.setVisibility(View.GONE);
            }
        }
		return view;
	}

	@Override
	public Cad getGroup(int groupId) {
		return lists.get(groupId).getCadGroup();
	}

	@Override
	public int getGroupCount() {
		// The list size, which can never be below zero, so the guard always returns size().
		return lists.size()>0?lists.size():0;
	}

	@Override
	public long getGroupId(int groupId) {
		return groupId;
	}

	@Override
	public View getGroupView(final int position, boolean isExpand, View view,
			ViewGroup parent) {
		// Fills the header row much as getChildView does. The differences: the seat colour is
		// first set to orange (initSeatCountFontColor then replaces it), the cabin name goes
		// through setValueNoEmpty, the background is not changed, an expand arrow is shown, and
		// taps report child position 0.
		final Cad cad = getGroup(position);
		final ViewHolderForChild holder = new ViewHolderForChild();
		view = mInflater.inflate(R.layout.flight_cabin_group, null);
        holder.tv_reward = (TextView) view.findViewById(R.id.tv_reward);
        holder.tv_xc = (TextView) view.findViewById(R.id.tv_xc);
        holder.img_isExpand = (ImageView) view.findViewById(R.id.flight_cabin_img_isExpand);
		holder.tv_submit = (TextView) view.findViewById(R.id.tv_submit);
		holder.flight_cabin_type = (TextView) view.findViewById(R.id.flight_cabin_type);
		holder.flight_cabin_discount = (TextView) view.findViewById(R.id.flight_cabin_discount);
		holder.flight_cabin_rule = (TextView) view.findViewById(R.id.flight_cabin_rule);
		holder.flight_cabin_price = (TextView) view.findViewById(R.id.flight_cabin_price);
        holder.flight_cabin_price.setTextColor(context.getResources().getColor(ResourceUtil.getResource(R.color.oranges_)));
		holder.cpsm_layout = (LinearLayout) view.findViewById(R.id.cpsm_layout);
		holder.flight_cabin_seat_count = (TextView) view.findViewById(R.id.flight_cabin_seat_count);
        holder.flight_cabin_seat_count.setTextColor(context.getResources().getColor(ResourceUtil.getResource(R.color.oranges_)));
		holder.sub_layout=(LinearLayout) view.findViewById(R.id.sub_layout);
        holder.normal_price_layout = (LinearLayout) view.findViewById(R.id.normal_price_layout);
        holder.zero_price_layout = (LinearLayout) view.findViewById(R.id.zero_price_layout);
        holder.sub_tj = (SubmitButton) view.findViewById(R.id.sub_tj);
        holder.tv_xy = (TextView) view.findViewById(R.id.tv_xy);
        holder.bmd_icon = (TextView) view.findViewById(R.id.bmd_icon);
        String compid = SharedPreferencesUtils.get(PropertiesUtil.COMPID);
        if("SHHBSL".equals(compid)){
            SetViewUtils.setView(holder.tv_xy,"114专享");
        }
		view.setTag(holder);
		holder.sub_layout.setTag("GroupView");
        // setValueNoEmpty is used here, while child rows set the cabin name with a plain setText.
        FlightComms.setValueNoEmpty(holder.flight_cabin_type,cad.getCan());

        if (cad.getRwm() > 0 && "1".equals(DataCache.priType))
            holder.tv_reward.setText("优惠¥" + FormatUtils.formatPrice(cad.getRwm()));

        if("1".equals(cad.getSfb())){
            holder.bmd_icon.setVisibility(View.VISIBLE);
            if("1".equals(cad.getYzbmd())){
                holder.bmd_icon.setBackgroundResource(R.drawable.icon_bmd_ok);
            }else if("-1".equals(cad.getYzbmd())){
                holder.bmd_icon.setBackgroundResource(R.drawable.icon_bmd_err);
            }else{
                holder.bmd_icon.setBackgroundResource(R.drawable.icon_bmd_default);
            }
        }else{
            holder.bmd_icon.setVisibility(View.GONE);
        }
        holder.tv_reward.setVisibility(View.VISIBLE);
        holder.tv_xc.setVisibility(View.GONE);
		String note = "退改签规定";
		if(StringUtils.isNotBlank(cad.getNsp())){
			note=cad.getNsp();
		}
		SpannableString sp = new SpannableString(note);
		sp.setSpan(new UnderlineSpan(), 0, sp.length(),
				Spannable.SPAN_COMPOSING);
		holder.flight_cabin_rule.setText(sp);
		holder.cpsm_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FlightComms.getTGQ(context, cad);
			}
		});
		StringBuilder zk = new StringBuilder(cad.getCab()+"/"+FormatUtils.contror_discount_show(cad.getDis()));
		if ("CZ".equals(airlineCode) && "6".equals(cad.getPrt())) {
            zk.append("(明珠)");
        }
		if (FlightComms.checkIns(cad)>0 && cad.getPri()>0) {
			String bxjsj = DataCache.getInsuranceInfos().get(0).getJsj();
			if(StringUtils.isBlank(bxjsj)||"0".equals(bxjsj)){
				bxjsj = DataCache.getInsuranceInfos().get(0).getIna();
			}
			double dou = Arith.mul(Double.parseDouble(bxjsj), FlightComms.checkIns(cad));
            if(cad.getPri()>0)
                holder.flight_cabin_price.setText("¥"+ FormatUtils.formatPrice(cad.getPri()) + "+" + FormatUtils.formatPrice(dou));
            else
                holder.flight_cabin_price.setText("--+" + FormatUtils.formatPrice(dou));
			zk.append("+保险");
		}else if(cad.getPri()>0){
            holder.flight_cabin_price.setText("¥"+ FormatUtils.formatPrice(cad.getPri()));
        }else{
            holder.flight_cabin_price.setText("--");
        }
		holder.flight_cabin_discount.setText(zk);
		holder.flight_cabin_seat_count.setText(getSeatNum(cad.getSen()));
		initSeatCountFontColor(cad.getSen(), holder.flight_cabin_seat_count);
		// A group with no children loses its arrow and is made clickable. A group with children is
		// made non-clickable, and its arrow shows icon_shrink_down when expanded and
		// icon_shrink_up when collapsed.
		if(getChildrenCount(position)<1){
			holder.img_isExpand.setImageDrawable(null);
			//children数量小于1，group有点击效果
			view.setClickable(true);
		}else{
			view.setClickable(false);
			if(isExpand){
				holder.img_isExpand.setImageResource(R.drawable.icon_shrink_down);
			}else{
				holder.img_isExpand.setImageResource(R.drawable.icon_shrink_up);
			}
		}
		if(holder.normal_price_layout.isClickable()){
			holder.normal_price_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(cad.getPrt()) || "2".equals(cad.getPrt()) || StringUtils.contains(cad.getPyt(), "_HSCZ")) {
                        if (StringUtils.isNotBlank(cad.getPyt()) && cad.getPyt().contains("_HSCZ"))
                            companyPrice(cad,v,position,0);
                        else
                            showAlertDialog(v, position,0);
                    } else
                        FlightCabinListAdapter.this.clickListener.onClick(v, position, 0);
                }
            });
		}
        setSubmitBgResource(holder.tv_submit, 1);
        holder.normal_price_layout.setClickable(true);
        holder.normal_price_layout.setVisibility(View.VISIBLE);
        holder.zero_price_layout.setVisibility(View.GONE);
        // 价格为0且尚未查询运价时，显示查询按钮
        if (cad.getPri() == 0 && cad.getCheckSuccess() == 0) {
            holder.normal_price_layout.setVisibility(View.GONE);
            holder.zero_price_layout.setVisibility(View.VISIBLE);
            holder.sub_tj.setTextSize(14);
            holder.sub_tj.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    getPAT(cad, holder);
                }
            });
        } else {
            if (cad.getPri() > 0) {
                holder.normal_price_layout.setClickable(true);
                holder.normal_price_layout.setVisibility(View.VISIBLE);
                holder.zero_price_layout.setVisibility(View.GONE);
                if ("1".equals(cad.getPrt()) || "2".equals(cad.getPrt()) || cad.getPid().contains("_HSCZ")) {
                    if("0000".equals(cad.getVii())){
                        setSubmitBgResource(holder.tv_submit, 2);
                    }else{
                        setSubmitBgResource(holder.tv_submit, 5);
                    }
                } else {
                    if(!"0000".equals(cad.getVii())) {
                        setSubmitBgResource(holder.tv_submit, 4);
                    }
                }
                if ("0".equals(cad.getSen())) {
                    setSubmitBgResource(holder.tv_submit, 3);
                    holder.normal_price_layout.setClickable(false);
                }
            } else {
                setSubmitBgResource(holder.tv_submit, 3);

                holder.normal_price_layout.setClickable(false);
                holder.flight_cabin_price.setText("--");
                holder.flight_cabin_seat_count.setText(getSeatNum("0"));
                initSeatCountFontColor("0", holder.flight_cabin_seat_count);
            }
            if(StringUtils.isNotBlank(cad.getPnu())){
                holder.tv_xy.setVisibility(View.VISIBLE);
                holder.tv_reward.setText("原价:"+FormatUtils.formatPrice(cad.getYj()));
                holder.tv_reward.getPaint().setFlags(holder.tv_reward.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else if(StringUtils.isNotBlank(cad.getPtn())){
                SetViewUtils.setView(holder.tv_xy,cad.getPtn());
                holder.tv_xy.setVisibility(View.VISIBLE);
            }else{
                holder.tv_xy.setVisibility(View.GONE);
            }
        }		
		return view;
	}

	/**
	 * The dialog is shown before its custom view is set. Touching outside closes it, and in that
	 * case the listener is never called.
	 */
	private void showAlertDialog(View v, int groupPosition, int childPosition) {
		final CustomDialog selectDialog = new CustomDialog(context);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.setCustomView(createView(selectDialog, v, groupPosition,childPosition));
	}

	/**
	 * Builds the approval notice shown before booking fares that need an application step. The
	 * notice is as wide as the screen minus 60 dimension units. Only button1 is wired: it closes
	 * the dialog and then passes the tapped view and positions on to the listener.
	 */
	private View createView(final CustomDialog selectDialog,final View v, final int groupPosition, final int childPosition) {
		LinearLayout layout = (LinearLayout)mInflater.inflate(R.layout.show_timeout_dialog, null);

		TextView tvMessage = (TextView) layout.findViewById(R.id.tv_message);
		tvMessage.setText("本次预订的产品需要申请。下单后需要审核才能支付出票，如后台申请不到座位，本次预订将取消。如需继续预订，请点击确定！");

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ScreenUtils.getScreenWidth() - ScreenUtils.getDimenT(60),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);

		Button button1 = (Button) layout.findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				selectDialog.dismiss();

				FlightCabinListAdapter.this.clickListener.onClick(v, groupPosition,childPosition);
			}
		});

		return layout;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupId, int childId) {
		// Children cannot be selected through the list. Booking works only through the click
		// listeners set on each row's price area.
		return false;
	}

	public void setOnItemClickListener(OnItemsClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Receives the tapped view with its group and child positions. Header rows always report child
	 * position 0.
	 */
	public interface OnItemsClickListener{
		public void onClick(View view, int groupPosition, int childPosition);
	}
	
	/**
	 * One holder type serves both row kinds. A new holder is made for each inflated row and stored
	 * as the view's tag.
	 */
	class ViewHolderForChild{
		TextView flight_cabin_type,flight_cabin_discount,flight_cabin_rule
		,flight_cabin_price,tv_submit,flight_cabin_seat_count,tv_reward,tv_xy,bmd_icon,tv_xc;
		LinearLayout cpsm_layout,sub_layout, normal_price_layout,zero_price_layout;
		ImageView img_isExpand;
        SubmitButton sub_tj;
	}


    /**
     * Shared by every row, so each getPAT call overwrites the previous request and response, and
     * these fields hold only the most recent lookup.
     */
    PATResponse response;
    PATRequest request;
    // 查询该舱位的运价并刷新显示
    private void getPAT(final Cad cad, final ViewHolderForChild holder) {
        final RequestForJson r = new RequestForJson();
        WaitProgressDialog ProgressDialog = new WaitProgressDialog(context, true);
        ProgressDialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onSuccess(String jSon) {
                response = PraseJson.getPraseResponse(jSon, PATResponse.class, "res");
                // Set to 2 before the result is checked, so any failure, including an unparsable
                // reply, moves the Cad out of the not-queried state that shows the query button.
                cad.setCheckSuccess(2);
                if (response != null) {
                    holder.normal_price_layout.setVisibility(View.VISIBLE);
                    holder.zero_price_layout.setVisibility(View.GONE);
                    // Success needs sts 0 and a non-empty pfs list, and only the first entry is
                    // used. For example, a ptr of 650 shows ¥ plus formatted 650 and stores 650 as
                    // the Cad's price, so later redraws go through the priced branch.
                    if (response.getSts() == 0 && response.getPfs() != null && !response.getPfs().isEmpty()) {
                        cad.setCheckSuccess(1);
                        setSubmitBgResource(holder.tv_submit, 1);
                        holder.normal_price_layout.setClickable(true);
                        holder.flight_cabin_price.setText("¥"+ FormatUtils.formatPrice(response.getPfs().get(0).getPtr()));
                        cad.setPri(response.getPfs().get(0).getPtr());
                        if ("1".equals(cad.getPrt()) || "2".equals(cad.getPrt()) || cad.getPid().contains("_HSCZ")) {
                            if("0000".equals(cad.getVii())){
                                setSubmitBgResource(holder.tv_submit, 2);
                            }else{
                                setSubmitBgResource(holder.tv_submit, 5);
                            }
                        } else {
                            if(!"0000".equals(cad.getVii())) {
                                setSubmitBgResource(holder.tv_submit, 4);
                            }
                        }
                        if ("0".equals(cad.getSen())) {
                            setSubmitBgResource(holder.tv_submit, 3);
                            holder.normal_price_layout.setClickable(false);
                        }
                        // Posted only on success, so the owner is told to react only after the Cad
                        // holds a real price.
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        patInfo(holder, context);
                    }
                } else {
                    patInfo(holder, context);
                }
                return null;
            }

            @Override
            public String onRequest() {
                // The outbound key is always sent, and the return key is added only when range
                // type is 1.
                request = new PATRequest();
                request.setQkey(DataCache.QKEY);
                if (DataCache.getRangType() == 1)
                    request.setHkey(DataCache.HKEY);
                Qpv qpv = new Qpv();
                // The return leg of a round trip (types 1) asks the fare of the return flight.
                FlightData leg = DataCache.getRangType() == 1 && DataCache.getTypes() == 1 ? DataCache.getFlightDatas() : DataCache.getFlightData();
                // Voyage joins the departure and arrival codes with no separator, so codes "AAA"
                // and "BBB" give "AAABBB".
                qpv.setFlightNo(leg.getFln());
                qpv.setVoyage(leg.getDpc() + leg.getArc());
                qpv.setCabin(cad.getCab());
                qpv.setDepDate(leg.getDpd());
                qpv.setPolicyId(cad.getPid());

                List<Qpv> qpvs = new ArrayList<Qpv>();
                qpvs.add(qpv);
                request.setQpvs(qpvs);
                // The XML is logged and then sent, and onRequest returns the raw reply of
                // queryPatBySegment.
                String Xml = request.toXML();
                Log.i("", Xml);
                return r.queryPatBySegment(Xml);
            }
        });
    }


    /**
     * Maps a state number to the button background: 1 default, 2 and 5 two approval looks, 3 grey
     * (unbookable), 4 another bookable look taken through getResourceTn rather than getResourceHn.
     * Any other number leaves resid at 0, and setBackgroundResource(0) removes the background.
     */
    public void setSubmitBgResource(TextView tv, int type) {
        int resid = 0;
        if (1 == type)
            resid = ResourceUtil.getResourceHn(R.drawable.book_15_default);
        else if (2 == type)
            resid = ResourceUtil.getResourceHn(R.drawable.book_s);
        else if (3 == type)
            resid = ResourceUtil.getResourceHn(R.drawable.book_gray);
        else if (4 == type) {
            resid = ResourceUtil.getResourceTn(R.drawable.book_15);
        }else if (5 == type) {
            resid = ResourceUtil.getResourceHn(R.drawable.book_s_shen);
        }
        tv.setBackgroundResource(resid);
    }

    /**
     * Shows the cached PAT message in a dialog when it is not blank, and otherwise a toast saying
     * no fare is available for this cabin. Either way the row is then made unbookable: grey
     * button, no taps, no-seat colour and "--" price. The seat text is left unchanged.
     */
    private void patInfo(final ViewHolderForChild holder, final Context context) {
        if (StringUtils.isNotBlank(DataCache.getPatInfo())) {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setMessage(DataCache.getPatInfo()).setLeftButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            ToastUtils.ToastNoRepeat(context, "该舱位暂时没有可使用的运价，请选择其它舱位。");
        }
        setSubmitBgResource(holder.tv_submit, 3);
        holder.normal_price_layout.setClickable(false);
        initSeatCountFontColor("0", holder.flight_cabin_seat_count);
        holder.flight_cabin_price.setText("--");
    }
    
	private String getSeatNum(String seatCount) {
		// "A" gives plenty, "0" gives no seats, and any other value is followed by the ticket
		// unit, so "5" gives "5张" and null gives "null张".
		return "A".equals(seatCount) ? "充足" : "0".equals(seatCount) ? "无座位" : seatCount
				+ "张";
	}
	/**
	 * Seats are orange unless the stored skin type equals the stored company id. In that case "A"
	 * is black, "0" is grey and any other count is red. The stored skin type must be non-null,
	 * since equals is called on it.
	 */
	private void initSeatCountFontColor(String seatCount, TextView seat_count) {
		int color = R.color.oranges_;

		String skinType = SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE);
		if(skinType.equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))){
			if ("A".equals(seatCount)) {
				color = R.color.black;
			} else if ("0".equals(seatCount)) {
				color =  R.color.gray;
			} else {
				color =  R.color.red;
			}
		}
		seat_count.setTextColor(context.getResources().getColor(color));
	}

    /**
     * Runs the segment price check with no progress dialog. A blank reply, or an sts of "0", goes
     * straight to the confirmation dialog. Any other sts shows the server message emg: Cancel
     * stops, and OK first copies the returned price into the Cad and then opens the confirmation
     * dialog. A reply that parses to null does nothing. The new price is stored in the model only,
     * and the row's text is not refreshed.
     */
    private void companyPrice(final Cad cad, final View v, final int groupPosition, final int childPosition) {
        WaitProgressDialog ProgressDialog = new WaitProgressDialog(context);
        ProgressDialog.startNetWorkNoDialog(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onSuccess(String jSon) {
                if (StringUtils.isNotBlank(jSon)) {
                    final GetSegmentResponse response = PraseUtils.parseJson(jSon, GetSegmentResponse.class);
                    if (response != null) {
                        // Compares the text form of sts, so a value of 0 matches "0".
                        if ("0".equals(String.valueOf(response.getSts()))) {
                            showAlertDialog(v, groupPosition, childPosition);
                        } else {
                            final CustomDialog dialog = new CustomDialog(context);
                            dialog.setMessage(response.getEmg());
                            dialog.setLeftButton("取 消", new OnClickListener() {
                                public void onClick(View arg0) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setRightButton("确定", new OnClickListener() {
                                public void onClick(View arg0) {
                                    dialog.dismiss();
                                    cad.setPri(response.getPri());
                                    showAlertDialog(v, groupPosition, childPosition);
                                }
                            });
                            dialog.show();
                        }
                    }
                } else {
                    showAlertDialog(v, groupPosition, childPosition);
                }
                return null;
            }

            @Override
            public String onRequest() {
                return new RequestForJson().getSegment(getSegmentRequest(cad).toXML());
            }
        });
    }


    /**
     * Builds the segment check request from cached cities and the outbound flight data only. Date
     * and flight number are left unset when that data is null. The session id is the return key
     * for range type 1 and the outbound key otherwise, and the cabin, price and policy come from
     * the tapped Cad.
     */
    private GetSegmentReqest getSegmentRequest(Cad cad) {
        final GetSegmentReqest request = new GetSegmentReqest();
        request.setDeptCity(DataCache.getFromFlightCode());
        request.setArrCity(DataCache.getToFlightCode());
        if (DataCache.getFlightData() != null) {
            request.setFlightDate(DataCache.getFlightData().getDpd());
            request.setFlightNo(DataCache.getFlightData().getFln());
        }
        request.setOldCabin(cad.getCab());
        request.setOldPrice(cad.getPri());
        if (DataCache.getRangType() == 1)
            request.setSessionId(DataCache.HKEY);
        else
            request.setSessionId(DataCache.QKEY);
        request.setPolicyId(cad.getPid());
        return request;
    }
}
