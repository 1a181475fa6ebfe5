/*
 * Builds each filter choice list from the trains passed in, with the no-limit text first, puts
 * back the filter already in use, and returns the chosen texts as a TrainFliterContent. Station
 * and seat options come only from the given trains, so an empty or absent list leaves just the
 * no-limit choice there. Reset moves every spinner to index 0 and unchecks zksf; submit sets
 * RESULT_OK and finishes.
 */
package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.request.TrainFliterContent;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.train.response.TrainZw;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 火车票筛选：车型、出发/到达时段、座位、出发/到达站、只看始发。选项取自当前车次列表（"items"），
 * 确定后以 "trainFliterContent" 返回；“不限”表示该项不筛选（FormatUtils.upScreeningTrainList 的约定）。
 */
public class TrainFliterActivity extends BaseAcitivty {

	/**
	 * Offered as they are for departure and arrival; the chosen text, e.g. "06:00-12:00", is
	 * returned unchanged, so whoever filters must parse this exact format.
	 */
	private static final String[] TIME_SLOTS = { "00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00" };

	private Spinner traintype, deptime, arrtime, seattype, cfz, ddz;
	private CheckBox zksf;
	private ArrayList<TrainQueryData> items;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_fliter_layout);
		items = (ArrayList<TrainQueryData>) getIntent().getSerializableExtra("items");
		// No extra means no trains, not an error; the loops below then add nothing.
		if (items == null) {
			items = new ArrayList<TrainQueryData>();
		}
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle("筛选");

		// Index 0 of every list holds this text; reset and an unmatched restore rely on it.
		String noLimit = getString(R.string.vip_no_limit);
		List<String> seats = new ArrayList<String>();
		List<String> fromStations = new ArrayList<String>();
		List<String> toStations = new ArrayList<String>();
		seats.add(noLimit);
		fromStations.add(noLimit);
		toStations.add(noLimit);
		// Each station and seat name is added once, in the order first met; for example three
		// trains from two stations give two station entries after the no-limit one.
		for (TrainQueryData data : items) {
			addOnce(fromStations, data.getFsn());
			addOnce(toStations, data.getTsn());
			if (data.getZws() != null) {
				for (TrainZw zw : data.getZws()) {
					addOnce(seats, zw.getZlm());
				}
			}
		}
		List<String> types = new ArrayList<String>();
		types.add(noLimit);
		types.add(getString(R.string.train_screening_a));
		types.add(getString(R.string.train_screening_b));
		List<String> slots = new ArrayList<String>();
		slots.add(noLimit);
		for (String slot : TIME_SLOTS) {
			slots.add(slot);
		}

		traintype = bind(R.id.train_fliter_traintype, types);
		deptime = bind(R.id.train_fliter_deptime, slots);
		// Both time spinners take the same list, each through its own adapter.
		arrtime = bind(R.id.train_fliter_arrtime, slots);
		seattype = bind(R.id.train_fliter_seattype, seats);
		cfz = bind(R.id.train_fliter_cfz, fromStations);
		ddz = bind(R.id.train_fliter_ddz, toStations);
		zksf = (CheckBox) findViewById(R.id.train_fliter_zksf);

		// Show the filter the list applies now.
		TrainFliterContent current = (TrainFliterContent) getIntent().getSerializableExtra("trainFliterContent");
		// A saved value that no longer appears among the options leaves that spinner at no-limit.
		if (current != null) {
			select(traintype, current.getTraintype());
			select(deptime, current.getDeptime());
			select(arrtime, current.getArrtime());
			select(seattype, current.getSeattype());
			select(cfz, current.getCfz());
			select(ddz, current.getDdz());
			zksf.setChecked(current.isZksf());
		}

		findViewById(R.id.train_fliter_reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				traintype.setSelection(0);
				deptime.setSelection(0);
				arrtime.setSelection(0);
				seattype.setSelection(0);
				cfz.setSelection(0);
				ddz.setSelection(0);
				zksf.setChecked(false);
			}
		});
		findViewById(R.id.train_fliter_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrainFliterContent content = new TrainFliterContent();
				// getSelectedItem returns the shown text, so an unset choice comes back as the
				// no-limit string itself.
				content.setTraintype((String) traintype.getSelectedItem());
				content.setDeptime((String) deptime.getSelectedItem());
				content.setArrtime((String) arrtime.getSelectedItem());
				content.setSeattype((String) seattype.getSelectedItem());
				content.setCfz((String) cfz.getSelectedItem());
				content.setDdz((String) ddz.getSelectedItem());
				content.setZksf(zksf.isChecked());
				Intent data = new Intent();
				data.putExtra("trainFliterContent", content);
				// Leaving by back skips this, so no filter content is returned.
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/**
	 * Blank values are skipped and others trimmed before the duplicate check, so " X " and "X"
	 * give one entry.
	 */
	private static void addOnce(List<String> list, String value) {
		if (StringUtils.isNotBlank(value) && !list.contains(value.trim())) {
			list.add(value.trim());
		}
	}

	private Spinner bind(int id, List<String> values) {
		Spinner spinner = (Spinner) findViewById(id);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, values);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		return spinner;
	}

	/**
	 * Exact match against the items; a blank value or no match leaves the current selection
	 * unchanged.
	 */
	private static void select(Spinner spinner, String value) {
		if (StringUtils.isBlank(value)) {
			return;
		}
		for (int i = 0; i < spinner.getCount(); i++) {
			if (value.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				return;
			}
		}
	}
}
