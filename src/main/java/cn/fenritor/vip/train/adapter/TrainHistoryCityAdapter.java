/*
 * Lists recent train searches as origin - destination lines, adding the formatted departure date
 * and weekday when one is stored. Tapping a row writes origin, destination and date back into the
 * hosting TrainSearchActivity through its BarButton getters and query request, so the context must
 * be that activity. refresh keeps the caller's list by reference and invalidates the shown rows.
 */
package cn.fenritor.vip.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.train.response.HistoryCity;
import cn.fenritor.vip.train.ui.TrainSearchActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.BarButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TrainHistoryCityAdapter extends BaseAdapter {
	private Context context;
	private List<HistoryCity> cityList;

	public TrainHistoryCityAdapter(Context context) {
		this.context = context;
		cityList = new ArrayList<HistoryCity>();
	}

	public void refresh(List<HistoryCity> cityList) {
		// Not copied and must not be null, since getCount reads its size.
		this.cityList = cityList;
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public HistoryCity getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.train_historycity_list_item, null);
			holder.train_historycity_list_item_nm = (TextView) convertView.findViewById(R.id.train_historycity_list_item_nm);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		final HistoryCity city = getItem(position);
		if (city != null) {
			// A blank date shows only the two names, so the date formatters never receive it.
			if (StringUtils.isNotBlank(city.getDeptDate())) {
				SetViewUtils.setView(holder.train_historycity_list_item_nm, city.getCityName() + " - " + city.getDdCityName() + "   "
						+ FormatUtils.formatDate(city.getDeptDate())+"("+VeDate.getWeekz(city.getDeptDate())+")");
			} else {
				SetViewUtils.setView(holder.train_historycity_list_item_nm, city.getCityName() + " - " + city.getDdCityName());
			}
			// Each bind sets a listener that captures this row's city.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cast throws ClassCastException if the adapter was built with any other
					// context.
					TrainSearchActivity activity = (TrainSearchActivity) context;
					BarButton cf_city = activity.getFrom_city();
					BarButton to_city = activity.getTo_city();
					BarButton from_date = activity.getFrom_date();
					CityContent frm = new CityContent();
					CityContent to = new CityContent();
					String cityCode = city.getCityCode();
					String cityName = city.getCityName();
					String ddCityCode = city.getDdCityCode();
					String ddCityName = city.getDdCityName();
					
					frm.setCityName(cityName);
					frm.setCityCode(cityCode);
					// Tag, code and shown value are all set, so each of them names the same city
					// on the button.
					cf_city.setTag(frm);
					cf_city.setCode(cityCode);
					cf_city.setValue(cityName);

					to.setCityName(ddCityName);
					to.setCityCode(ddCityCode);
					to_city.setTag(to);
					to_city.setCode(ddCityCode);
					to_city.setValue(ddCityName);
					
					// Without a stored date the screen's date and the query's train date stay as
					// they were.
					if (StringUtils.isNotBlank(city.getDeptDate())) {
						from_date.setValue(CommonUtil.getHotelDate(city.getDeptDate(), false));
						activity.getTrainQueryRequest().setTrainDate(city.getDeptDate());
					}
					// Skipped while the activity's isChange flag is true, leaving only the fields
					// above updated.
					if (!activity.isChange) {
						activity.change_person(cf_city, to_city, false);
					}
				}
			});
		}
		return convertView;
	}

	private class HolderView {
		TextView train_historycity_list_item_nm;
	}
}
