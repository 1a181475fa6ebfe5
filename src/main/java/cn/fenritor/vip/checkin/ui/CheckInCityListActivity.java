/*
 * Shows the departure cities that support online check-in for one airline and returns the tapped
 * city to the caller. onCreate reads the airline and the current city from the intent, builds a
 * ListView inside ContentLayout and calls getData. On a reply, getData either fills the shared
 * citys list and refreshes the adapter, or shows an error with a refresh button. CityAdapter draws
 * from the same list and ticks the row whose code matches cityCode. A tap on a row sets RESULT_OK
 * with the city name and code, then finishes.
 */
package cn.fenritor.vip.checkin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.checkin.response.CheckInCitysResponse;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 功能：选择出发城市。列出所选航空公司（extra "airways"）支持在线值机的出发城市，当前城市（"CityCode"）打勾；
 * 点一个城市以 "city"、"city_code" 返回。
 */
public class CheckInCityListActivity extends BaseAcitivty {

    private ContentLayout contentLayout;
    private CityAdapter adapter;
    /**
     * Backing list for CityAdapter; getData replaces its contents in place, so the adapter keeps
     * the same reference.
     */
    private List<CityContent> citys = new ArrayList<CityContent>();
    /**
     * Trimmed code of the currently selected city, compared with each row's code to decide which
     * row gets the tick.
     */
    private String cityCode = "";
    private String airways = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_schedule_list_layout);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both extras are trimmed and a missing one becomes an empty string, so the later
            // equals and escapeXml calls never see null.
            cityCode = StringUtils.trimToEmpty(bundle.getString("CityCode"));
            airways = StringUtils.trimToEmpty(bundle.getString("airways"));
        }
        TopView topView = (TopView) findViewById(R.id.topview);
        topView.setTitle("出发城市");
        contentLayout = (ContentLayout) findViewById(R.id.contentLayout);
        ListView listView = new ListView(this);
        adapter = new CityAdapter();
        listView.setAdapter(adapter);
        contentLayout.init(listView);
        // The error view's refresh button reports id 1 because showErrorMessage below is called
        // with 1; the two values must stay in step.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id 1 是加载失败时的"刷新"
                if (v.getId() == 1) {
                    contentLayout.hideErrorView();
                    getData();
                }
            }
        });
        getData();
    }

    private void getData() {
        new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onRequest() {
                // The airline code is XML-escaped so characters such as < or & cannot break the
                // request body.
                String xml = "<request><airways>" + StringEscapeUtils.escapeXml(airways) + "</airways>"
                        + "<dataType>2</dataType></request>";
                return new RequestForJson().getCheckinCitys(xml);
            }

            @Override
            public String onSuccess(String json) {
                CheckInCitysResponse response = PraseUtils.parseJson(json, CheckInCitysResponse.class, "Res");
                // Success needs a parsed response, status "0" and a non-empty city list; anything
                // else, including a failed parse, goes to the error branch.
                if (response != null && "0".equals(response.getSts()) && response.getCitys() != null
                        && !response.getCitys().isEmpty()) {
                    citys.clear();
                    citys.addAll(response.getCitys());
                    adapter.notifyDataSetChanged();
                } else {
                    String msg = "没有查询到该航空公司支持值机的出发城市";
                    // The server's error text replaces the default message only when it is not
                    // blank.
                    if (response != null && StringUtils.isNotBlank(response.getErMg())) {
                        msg = response.getErMg();
                    }
                    contentLayout.showErrorMessage(msg, 1, "刷新");
                }
                return null;
            }
        });
    }

    private class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return citys.size();
        }

        @Override
        public CityContent getItem(int position) {
            return citys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so everything below is reset on every call rather than only when
            // a row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(CheckInCityListActivity.this).inflate(R.layout.checkin_citylist_item, null);
            }
            final CityContent city = citys.get(position);
            TextView name = (TextView) convertView.findViewById(R.id.hotel_city);
            ImageView check = (ImageView) convertView.findViewById(R.id.usual_arrow);
            name.setText(city.getCityName());
            if (cityCode.equals(city.getCityCode())) {
                check.setImageResource(R.drawable.icon_check);
            } else {
                // Clearing the image matters for recycled rows, which would otherwise keep a tick
                // from an earlier city.
                check.setImageBitmap(null);
            }
            // The listener is replaced on each bind, so a recycled row returns the city now at its
            // position, not the one it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("city", city.getCityName());
                    data.putExtra("city_code", city.getCityCode());
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
            return convertView;
        }
    }
}
