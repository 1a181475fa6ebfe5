/*
 * Shows and edits the chosen room plans (Rp) on the hotel order edit screen, with one guest-name
 * row for each booked room of each plan. Two maps keyed by getRnm()+getRpn() hold the state:
 * roomMaps has the selected plans, and roomChoosePassage has one HotelPessenger per room, whose
 * comma-joined name and clkid list that room's guests. The plan dialog, the room count dialog and
 * the contact picker result change these lists and then call refreshRoomAndPersonView. That method
 * rebuilds every view from the maps and asks the host HotelOrderEditActivity to redraw the total.
 * Row listeners edit their own room directly. getTotalPrice, check_input, getRoomMaps and
 * getAgainStandarRequest expose the result to callers.
 */
package cn.fenritor.vip.hotel.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.adapter.HotelRoomListAdatper;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.hotel.entity.HotelPessenger;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.request.AgainStandardHotelRequest;
import cn.fenritor.vip.hotel.response.Rm;
import cn.fenritor.vip.hotel.response.Rp;
import cn.fenritor.vip.hotel.ui.HotelOrderEditActivity;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.ScrollViewForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * The key string getRnm()+getRpn() is rebuilt inline in every method, so changing its form means
 * changing all of them.
 */
@SuppressLint("UseSparseArrays")
public class HotelOrderEditPersonFragment extends Fragment {
	/**
	 * Selected room plans by key; these decide which room blocks appear, the total price and the
	 * re-check request.
	 */
	private HashMap<String, Rp> roomMaps = new HashMap<String, Rp>();
	/**
	 * The stored value is the dialog position, so the room count is that value plus one: position
	 * 2 means 3 rooms.
	 */
	private HashMap<String, Integer> numberCurrentMap = new HashMap<String, Integer>();// 记录每个房型所选房间数的下标
	/**
	 * One HotelPessenger per room. The lists are shared with the row listeners and edited in
	 * place.
	 */
	private HashMap<String, ArrayList<HotelPessenger>> roomChoosePassage = new HashMap<String, ArrayList<HotelPessenger>>();
	LinearLayout rootView;
	/**
	 * Labels for the room count dialog; index i stands for i+1 rooms, so at most 10 can be picked
	 * there.
	 */
	private String[] roomNumberValue = { " 1  间", " 2  间", " 3  间", " 4  间", " 5  间", " 6  间", " 7  间", " 8  间", " 9  间", " 10  间" };
	/**
	 * Request code for the contact picker, checked in onActivityResult.
	 */
	private final int JUMP_BOOK_RANG = 100;
	/**
	 * These record which room plan and which room row opened the contact picker. They are set just
	 * before startActivityForResult and read when the result returns.
	 */
	private String jumpKey;
	private HotelPessenger jumpPess;
	private int jumpFlag = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Data must be loaded before refreshRoomAndPersonView runs, and rootView must be inflated
		// before it, since that method clears and fills rootView.
		initRoomTypeData(null);
		rootView = (LinearLayout) inflater.inflate(R.layout.hotel_order_edit_person_frament, container, false);
		refreshRoomAndPersonView();
		return rootView;
	}

	/**
	 * With null, this loads every chosen Rp of every chosen Rm in DataCache.canBookRoom; otherwise
	 * it adds just the given Rp and marks it chosen. Either way the cached passenger list is split
	 * into rooms by the plan's capacity and stored both on the Rp and in roomChoosePassage.
	 */
	public void initRoomTypeData(Rp item) {
		if (item == null) {
			ArrayList<Rm> rms = DataCache.canBookRoom;
			if (!rms.isEmpty()) {
				for (int i = 0; i < rms.size(); i++) {
					Rm rm = rms.get(i);
					if (rm.isChoosed()) {

						Rp rp = rm.getChooseRp();
						if (rp.isChoosed()) {
							rp.setChoosePassager(getHotelRoomList(HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList(), rp.getCapacity()));
							roomMaps.put(rp.getRnm() + rp.getRpn(), rp);
							roomChoosePassage.put(rp.getRnm() + rp.getRpn(), rp.getChoosePassager());
						}
					}
				}
			}
		} else {
			item.setChoosePassager(getHotelRoomList(HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList(), item.getCapacity()));
			roomChoosePassage.put(item.getRnm() + item.getRpn(), item.getChoosePassager());
			item.setChoosed(true);
			roomMaps.put(item.getRnm() + item.getRpn(), item);
		}
	}

	/**
	 * Existing views are dropped first, so this can be called after any change without duplicating
	 * blocks. Block order follows HashMap iteration, not selection order. The host is cast to
	 * HotelOrderEditActivity to refresh the total.
	 */
	public void refreshRoomAndPersonView() {
		Iterator<String> entries = roomMaps.keySet().iterator();
		rootView.removeAllViews();
		while (entries.hasNext()) {
			final Rp item = roomMaps.get(entries.next());

			View view = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_order_edit_room_item, null);
			final LinearLayout layout = (LinearLayout) view.findViewById(R.id.hotel_order_edit_room_item_person_layout);
			TextView pay_type = (TextView) view.findViewById(R.id.hotel_order_edit_room_pay_type);
			TextView room_type = (TextView) view.findViewById(R.id.hotel_order_edit_room_type);
			final TextView num_spinner = (TextView) view.findViewById(R.id.hotel_order_edit_room_num_spinner);
			SetViewUtils.setView(pay_type, HotelStaueUtils.getHotelPayType(item.getPmt()));
			SetViewUtils.setView(room_type, item.getRnm() + item.getRpn());
			final ArrayList<HotelPessenger> pessengers = roomChoosePassage.get(item.getRnm() + item.getRpn());
			// With no passenger list, the count label keeps its layout text.
			if (pessengers != null && !pessengers.isEmpty()) {
				// The label shows the room count. For example, 3 rooms gives " 3  间".
				SetViewUtils.setView(num_spinner, " " + pessengers.size() + "  间");
			}

			room_type.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showSelectDialog(item);
				}
			});
			num_spinner.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showRoomNumber(item);

				}
			});
			// Adds one name row per room into this block's person layout.
			refreshPerson(layout, num_spinner, item);
			rootView.addView(view);
		}
		((HotelOrderEditActivity) getActivity()).refreshTotalPriceShow();
	}

	/**
	 * Each row's listeners capture that row's HotelPessenger and the shared list hrs, so edits go
	 * straight into roomChoosePassage without a refresh.
	 */
	private void refreshPerson(final LinearLayout layout, final TextView num_spinner, final Rp rp) {
		final ArrayList<HotelPessenger> hrs = roomChoosePassage.get(rp.getRnm() + rp.getRpn());
		if (hrs != null && !hrs.isEmpty()) {
			for (int i = 0; i < hrs.size(); i++) {
				final int current = i;

				final HotelPessenger item = hrs.get(i);
				final View view = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_order_edit_person_item, null);
				ImageView delete_icon = (ImageView) view.findViewById(R.id.hotel_order_edit_person_item_delete_icon);
				ImageView add_icon = (ImageView) view.findViewById(R.id.hotel_order_edit_person_item_add_icon);
				final ClearEditText item_et = (ClearEditText) view.findViewById(R.id.hotel_order_edit_person_item_et);
				final TextView item_promot = (TextView) view.findViewById(R.id.hotel_order_edit_person_item_promot);
				// Only the first row gets a different delete icon, matching the delete rule below
				// that keeps room 1.
				delete_icon.setBackgroundResource(i > 0 ? R.drawable.icon_reduce_red : R.drawable.icon_reduce);
				// When the cache's isPublic flag is set, names can't be typed and only the contact
				// picker fills them.
				item_et.setEnabled(!HotelDataCatchManager.getInstance().getDatacatch().isPublic());
				item_et.setFocusable(!HotelDataCatchManager.getInstance().getDatacatch().isPublic());
				item_et.setHint("房间" + (current + 1) + "，入住人姓名");
				// A non-null rea on the host activity adds the same prompt text (getRna) under
				// every row.
				if (((HotelOrderEditActivity) getActivity()).rea != null) {
					SetViewUtils.setVisible(item_promot, true);
					SetViewUtils.setView(item_promot, ((HotelOrderEditActivity) getActivity()).rea.getRna());
				} else {
					SetViewUtils.setVisible(item_promot, false);
				}

				// The text is set before the TextWatcher is added, so loading a saved name does
				// not clear its clkid.
				item_et.setText(item.getName());
				delete_icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// The first room is never removed, only emptied, so a plan always keeps at
						// least one room row. Removal changes the list and the label but leaves
						// numberCurrentMap as it was.
						if (current > 0) {
							layout.removeView(view);
							hrs.remove(item);
							// The label shows the new room count. For example, 3 rooms become 2,
							// giving " 2  间".
							num_spinner.setText(" " + hrs.size() + "  间");
							((HotelOrderEditActivity) getActivity()).refreshTotalPriceShow();
						} else {
							item.cleanData();
							item_et.setText("");

						}

					}
				});
				// The field's clear button empties both name and clkid, the same as deleting room
				// 1.
				item_et.setRigthClickEvent(new ClearEditText.RigthClickEvent() {

					@Override
					public void execute() {
						item.cleanData();
						item_et.setText("");
					}
				});
				item_et.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

					}

					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

					}

					@Override
					public void afterTextChanged(Editable arg0) {
						// Typed text replaces the name directly and drops the clkid, which no
						// longer matches the names.
						String text = arg0.toString();
						if (!text.equals(item.getName())) {
							item.setName(text);
							item.setClkid("");
						}

					}
				});
				// Opens the contact picker (type 9) with this room's current guests. It records
				// the plan key, the row object and its index for onActivityResult.
				add_icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getActivity(), CommonContactActivity.class);
						intent.putExtra("type", 9);
						jumpPess = item;
						jumpKey = rp.getRnm() + rp.getRpn();
						jumpFlag = hrs.indexOf(item);

						ArrayList<Contact> haseChoose = getRoomCurrentPassenger(jumpPess);
						intent.putExtra("contacts", haseChoose);
						startActivityForResult(intent, JUMP_BOOK_RANG);
					}
				});
				layout.addView(view);

			}
		}
	}

	/**
	 * Splits contacts into those with sex "F" and all others, then packs each group into rooms of
	 * checkNumber guests, others first. Example with capacity 2, males A, B, C and female D: rooms
	 * "A,B", "C" and "D". Null or empty input gives an empty list.
	 */
	private ArrayList<HotelPessenger> getHotelRoomList(List<Contact> conList, double checkNumber) {
		ArrayList<HotelPessenger> rseult = new ArrayList<HotelPessenger>();
		if (conList != null && !conList.isEmpty()) {
			ArrayList<Contact> mcts = new ArrayList<Contact>();
			ArrayList<Contact> fcts = new ArrayList<Contact>();
			for (Contact item : conList) {
				if ("F".equals(item.getSex())) {
					fcts.add(item);
				} else {
					mcts.add(item);
				}
			}

			if (!mcts.isEmpty()) {
				rseult.addAll(formatHotelRoom(mcts, checkNumber));
			}
			if (!fcts.isEmpty()) {
				rseult.addAll(formatHotelRoom(fcts, checkNumber));
			}
		}
		return rseult;
	}

	private ArrayList<HotelPessenger> formatHotelRoom(ArrayList<Contact> conList, double checkNumber) {
		ArrayList<HotelPessenger> result = new ArrayList<HotelPessenger>();
		// The statement i += checkNumber adds as a double and narrows back to int. Example for 5
		// contacts and capacity 2: i is 0, 2 and 4, giving groups of 2, 2 and 1.
		for (int i = 0; i < conList.size(); i += checkNumber) {
			ArrayList<Contact> hps = new ArrayList<Contact>();
			// The bound is i + checkNumber in both arms, since for i = 0 it equals checkNumber.
			for (int j = i; j < conList.size() && j < (i > 0 ? i + checkNumber : checkNumber); j++) {
				Contact cont = conList.get(j);
				hps.add(cont);
			}
			result.add(compConList(hps));
		}
		return result;
	}

	/**
	 * Joins names and employee ids with commas and drops the leading comma; A(7) and B(9) give
	 * name "A,B" and clkid "7,9". Empty input returns a HotelPessenger with nothing set.
	 */
	private HotelPessenger compConList(ArrayList<Contact> conList) {
		HotelPessenger restult = new HotelPessenger();
		if (conList != null && !conList.isEmpty()) {
			StringBuilder name = new StringBuilder();
			StringBuilder id = new StringBuilder();

			for (Contact item : conList) {
				name.append("," + item.getName());
				id.append("," + item.getEmpId());
			}
			restult.setName(name.length() > 0 ? name.substring(1) : "");
			restult.setClkid(id.length() > 0 ? id.substring(1) : "");

		}

		return restult;
	}

	/**
	 * Adds getDanPrice of each selected room plan once, whatever its room count; null values are
	 * skipped.
	 */
	public double getTotalPrice() {
		double total = 0.00;
		Iterator<String> entries = roomMaps.keySet().iterator();

		while (entries.hasNext()) {

			Rp rp = roomMaps.get(entries.next());
			if (rp != null) {
				total = Arith.add(total, rp.getDanPrice());
			}
		}
		return total;
	}

	/**
	 * Lets the user swap oldRp for another plan from DataCache.canBookRoom, carrying the guests
	 * over.
	 */
	private void showSelectDialog(final Rp oldRp) {
		final CustomDialog selectDialog = new CustomDialog(getActivity());
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.showCloseIcon();
		selectDialog.setType(CustomDialog.TYPE_FULL);
		ScrollViewForListView listView = new ScrollViewForListView(getActivity());
		listView.setGroupIndicator(null);

		HotelRoomListAdatper adapter = new HotelRoomListAdatper(getActivity());
		listView.setAdapter(adapter);
		adapter.refreshAdapter(DataCache.canBookRoom);
		adapter.setCallBack(new HotelRoomListAdatper.ChooseCallBack() {

			@Override
			public void exect(Rp newRp) {
				// 点击任意一个房型后都把默认值给选择了
				ArrayList<HotelPessenger> pessengers = roomChoosePassage.get(newRp.getRnm() + newRp.getRpn());
				// A plan picked before keeps its own list. Otherwise the old plan's guests are
				// parsed back into contacts and regrouped by the new capacity, so rooms "A,B" and
				// "C" at capacity 1 become three rooms. The rebuilt contacts carry only name and
				// employee id.
				if (pessengers == null || pessengers.isEmpty()) {
					ArrayList<Contact> oldCons = new ArrayList<Contact>();
					ArrayList<HotelPessenger> oldpass = roomChoosePassage.get(oldRp.getRnm() + oldRp.getRpn());
					if (oldpass != null) {
						for (HotelPessenger item : oldpass) {
							oldCons.addAll(getRoomCurrentPassenger(item));
						}
						newRp.setChoosePassager(getHotelRoomList(oldCons, newRp.getCapacity()));
					} else {
						newRp.setChoosePassager(getHotelRoomList(HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList(), newRp.getCapacity()));
					}
					roomChoosePassage.put(newRp.getRnm() + newRp.getRpn(), newRp.getChoosePassager());
				}
				ArrayList<HotelPessenger> hrs = roomChoosePassage.get(newRp.getRnm() + newRp.getRpn());
				//View 只做了移除操作，没有做添加。如果某间房已选择房间数时，再选中其它房时，会添加多余的数据
				if (numberCurrentMap.get(newRp.getRnm() + newRp.getRpn()) != null) {
					int position = numberCurrentMap.get(newRp.getRnm() + newRp.getRpn());
					if (hrs.size() != position + 1) {
						if (hrs.size() > position + 1) {
							for (int i = hrs.size() - 1; i > position; i--) {
								hrs.remove(i);
							}
						} else if (hrs.size() < position + 1) {
							for (int i = position + 1 - hrs.size(); i > 0; i--) {
								hrs.add(new HotelPessenger());
							}
						}
						
					}
				}
				// Only roomMaps drops the old key. Its passenger list stays in roomChoosePassage
				// and is reused if that plan is picked again.
				roomMaps.remove(oldRp.getRnm() + oldRp.getRpn());
				roomMaps.put(newRp.getRnm() + newRp.getRpn(), newRp);

				((HotelOrderEditActivity) getActivity()).refreshGrrShwo(newRp);
				refreshRoomAndPersonView();
				selectDialog.dismiss();
			}
		});
		selectDialog.setCustomView(listView);
		selectDialog.setTitle("重新房型");
		selectDialog.showDialogBottom();
	}

	/**
	 * Lets the user pick 1 to 10 rooms for rp and resizes its room list to match.
	 */
	private void showRoomNumber(final Rp rp) {
		final CustomDialog selectDialog = new CustomDialog(getActivity());
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.showCloseIcon();
		selectDialog.setType(CustomDialog.TYPE_FULL);
		ArrayList<HotelPessenger> passages = roomChoosePassage.get(rp.getRnm() + rp.getRpn());
		// Preselects the current count: 3 rooms gives index 2.
		int i = rp!=null&&passages != null ? passages.size() - 1 : 0;
		selectDialog.setSingleItems(roomNumberValue, i, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Saved so that a later plan swap in showSelectDialog can apply the same count
				// again.
				numberCurrentMap.put(rp.getRnm() + rp.getRpn(), position);
				if (rp != null) {
					ArrayList<HotelPessenger> hrs = roomChoosePassage.get(rp.getRnm() + rp.getRpn());
					if (hrs == null || hrs.isEmpty()) {
						hrs = getHotelRoomList(HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList(), rp.getCapacity());
					}
					// Trims from the end or pads with empty rooms. With 3 rooms, position 1
					// removes index 2 and leaves 2 rooms; with 2 rooms, position 4 adds 3 empty
					// ones.
					if (hrs.size() > position + 1) {
						for (int i = hrs.size() - 1; i > position; i--) {
							hrs.remove(i);
						}
					}else if (hrs.size() < position + 1) {
						for (int i = position + 1 - hrs.size(); i > 0; i--) {
							hrs.add(new HotelPessenger());
						}
					}
					// Stores the list on both the Rp and the map, since a freshly built list is in
					// neither yet.
					rp.setChoosePassager(hrs);
					roomChoosePassage.put(rp.getRnm() + rp.getRpn(), hrs);
					refreshRoomAndPersonView();
				}
				selectDialog.dismiss();
			}
		});
		selectDialog.setTitle("房间数量");
		selectDialog.showDialogBottom();
	}

	/**
	 * Returns the live map, not a copy; callers that change it change this fragment's state.
	 */
	public HashMap<String, Rp> getRoomMaps() {
		return roomMaps;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only the contact picker's result; the picked contacts come back as a serialized
		// list under "contacts".
		if (data != null && JUMP_BOOK_RANG == requestCode) {
			@SuppressWarnings("unchecked")
			ArrayList<Contact> contacts = (ArrayList<Contact>) data.getSerializableExtra("contacts");
			ArrayList<HotelPessenger> chooses = roomChoosePassage.get(jumpKey);
			// getSame runs first and edits chooses in place. Every picked contact already listed
			// in a room of this plan is taken out of that room, and rooms left with nobody are
			// returned for possible removal.
			ArrayList<HotelPessenger> removes = getSame(contacts, chooses);
			if (chooses != null && contacts != null && !contacts.isEmpty()) {
				ArrayList<HotelPessenger> emps = new ArrayList<HotelPessenger>();

				// Rooms for which isNotNull() is false are collected to be filled first.
				for (HotelPessenger item : chooses) {
					if (!item.isNotNull()) {
						emps.add(item);
					}
				}
				// jumpKey must still be in roomMaps here, since its capacity regroups the picked
				// contacts.
				Rp item = roomMaps.get(jumpKey);
				ArrayList<HotelPessenger> newChoose = getHotelRoomList(contacts, item.getCapacity());
				if (chooses != null && !chooses.isEmpty()) {
					if (!emps.isEmpty()) {

						if (newChoose != null && !newChoose.isEmpty()) {
							// Picked groups fill the empty rooms in order, and extra groups become
							// new rooms. When there are more empty rooms than groups, the rest
							// stay empty.
							if (emps.size() <= newChoose.size()) {
								for (int i = 0; i < emps.size(); i++) {

									HotelPessenger old = emps.get(i);
									HotelPessenger nw = newChoose.get(i);
									old.setName(nw.getName());
									old.setClkid(nw.getClkid());

								}

								for (int i = emps.size(); i < newChoose.size(); i++) {
									chooses.add(newChoose.get(i));
								}

							} else {
								for (int i = 0; i < emps.size(); i++) {

									if (newChoose.size() > i) {
										HotelPessenger old = emps.get(i);
										HotelPessenger nw = newChoose.get(i);
										old.setName(nw.getName());
										old.setClkid(nw.getClkid());
									}

								}

							}
						}

					} else {
						// With no empty room, the first group replaces the room whose add icon was
						// tapped (jumpFlag) and the others are appended.
						for (int i = 0; i < newChoose.size(); i++) {
							if (i == 0) {
								chooses.remove(jumpFlag);
								chooses.add(jumpFlag, newChoose.get(i));
							} else {
								chooses.add(newChoose.get(i));
							}

						}
					}
				} else {
					if (newChoose != null && !newChoose.isEmpty()) {

						chooses.addAll(newChoose);
					}
				}
				// A room emptied by getSame is dropped only if the steps above did not fill it
				// again.
				if (!removes.isEmpty()) {

					for (HotelPessenger rem : removes) {
						ArrayList<Contact> forma = getRoomCurrentPassenger(rem);
						if (forma.isEmpty()) {
							chooses.remove(rem);
						}

					}
				}
				refreshRoomAndPersonView();
			}
		}
	}

	/**
	 * Stops at the first problem and returns false after a toast. The toast's room number counts
	 * from 1 within that room plan.
	 */
	public boolean check_input() {
		Iterator<String> iter = roomMaps.keySet().iterator();
		while (iter.hasNext()) {
			Rp rp = roomMaps.get(iter.next());
			ArrayList<HotelPessenger> rps = roomChoosePassage.get(rp.getRnm() + rp.getRpn());

			if (rps != null && !rps.isEmpty()) {
				int len = rps.size();
				for (int i = 0; i < len; i++) {
					HotelPessenger item = rps.get(i);
					if (!item.isNotNull()) {
						ToastUtils.Toast_default("请为房间" + (i + 1) + "，填写入住人信息");
						return false;
					}
				}
			}

		}

		// The name format is checked only when the cache's isPublic flag is false, which is when
		// names can be typed.
		if (!HotelDataCatchManager.getInstance().getDatacatch().isPublic()) {
			iter = roomMaps.keySet().iterator();
			while (iter.hasNext()) {
				Rp rp = roomMaps.get(iter.next());
				ArrayList<HotelPessenger> rps = roomChoosePassage.get(rp.getRnm() + rp.getRpn());
				if (rps != null && !rps.isEmpty()) {
					int len = rps.size();
					for (int i = 0; i < len; i++) {
						HotelPessenger item = rps.get(i);
						if (item.isNotNull()) {
							StringBuilder sb = new StringBuilder(item.getName());// 得到名字集合
							// Each name must be 2 to 8 common CJK ideographs or 2 to 30 Latin
							// letters, and every name must be followed by an ASCII or full-width
							// comma.
							String mat = "((([\u4e00-\u9fa5]{2,8},)|([a-zA-Z]{2,30},))|(([\u4e00-\u9fa5]{2,8}，)|([a-zA-Z]{2,30}，)))*$";// 正则表达式
							Pattern pattern = Pattern.compile(mat);

							// An ASCII comma is appended unless the text already ends with one. So
							// "张三,Tom" is tested as "张三,Tom," and matches, while "Tom Lee" fails
							// on the space.
							if (sb.length() != sb.lastIndexOf(",") + 1) {
								sb.append(",");
							}
							Matcher matcher = pattern.matcher(sb);
							if (!matcher.matches()) {
								ToastUtils.Toast_default("房间" + (i + 1) + "，入住人格式有误，若要填写多个人，请用','将姓名隔开");
								return false;
							}
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Turns a room's name and clkid back into contacts, pairing them by index and padding the
	 * shorter side with "". Name "A，B" with clkid "7" gives A/7 and B/"". A blank name gives an
	 * empty list.
	 */
	private ArrayList<Contact> getRoomCurrentPassenger(HotelPessenger pess) {

		ArrayList<Contact> haseChoose = new ArrayList<Contact>();
		if (pess != null && StringUtils.isNotBlank(pess.getName())) {
			// Only the name list has its full-width commas replaced; clkid is split on ASCII
			// commas only. String.split drops trailing empty parts, so "A,B," yields two names.
			String[] name = pess.getName().replaceAll("，", ",").split(",");
			String[] id;
			if (StringUtils.isNotBlank(pess.getClkid())) {
				id = pess.getClkid().split(",");
			} else {
				id = new String[] { "" };
			}
			int len = name.length > id.length ? name.length : id.length;
			for (int i = 0; i < len; i++) {
				Contact con = new Contact();
				con.setName(name.length > i ? name[i] : "");
				con.setEmpId(id.length > i ? id[i] : "");
				haseChoose.add(con);
			}

		}

		return haseChoose;
	}

	/**
	 * Collects the clkid of every room of every plan into one comma-joined travelpersonId. The now
	 * price is set on each pass, so it ends as getFcp of the last plan in HashMap order.
	 */
	public AgainStandardHotelRequest getAgainStandarRequest() {
		AgainStandardHotelRequest request = new AgainStandardHotelRequest();
		StringBuilder clkid = new StringBuilder();
		Iterator<String> iter = roomMaps.keySet().iterator();
		while (iter.hasNext()) {
			Rp rp = roomMaps.get(iter.next());
			ArrayList<HotelPessenger> pess = rp.getChoosePassager();
			if (pess != null && !pess.isEmpty()) {
				for (HotelPessenger item : pess) {
					if (item != null && StringUtils.isNotBlank(item.getClkid())) {
						clkid.append(("," + item.getClkid()));
					}
				}
			}
			request.setNowPrice(rp.getFcp());
		}
		request.setCitId(HotelDataCatchManager.getInstance().getDatacatch().getHotelListRequest().getCityId());
		request.setTravelpersonId(clkid.length() > 0 ? clkid.substring(1) : "");
		return request;
	}

	/**
	 * For each picked contact, looks through every room and removes one guest with the same name.
	 * A room left empty is cleared and returned; any other room is rewritten from the guests that
	 * remain. Room "A,B" with clkid "1,2" and B picked becomes "A" with clkid "1".
	 */
	private ArrayList<HotelPessenger> getSame(ArrayList<Contact> contacts, ArrayList<HotelPessenger> hps) {

		ArrayList<HotelPessenger> remove = new ArrayList<HotelPessenger>();
		if (contacts != null && hps != null) {
			for (Contact con : contacts) {
				for (HotelPessenger pess : hps) {
					ArrayList<Contact> forma = getRoomCurrentPassenger(pess);
					if (!forma.isEmpty() && isContact(con, forma)) {

						// forma was non-empty before isContact removed one entry, so this branch
						// means the room held only that guest.
						if (forma.isEmpty()) {
							pess.setClkid("");
							pess.setName("");
							remove.add(pess);
						} else {
							HotelPessenger hp = compConList(forma);
							pess.setClkid(hp.getClkid());
							pess.setName(hp.getName());
						}

					}
				}
			}
		}

		return remove;
	}

	/**
	 * Removes the first matching entry from forma, which getSame relies on. Returning right after
	 * the removal keeps the for-each iterator from being used on the changed list.
	 */
	private boolean isContact(Contact con, ArrayList<Contact> forma) {
		if (forma != null) {
			for (Contact item : forma) {
				if (item.comparName(con)) {
					forma.remove(item);
					return true;
				}
			}
		}

		return false;
	}
}
