/*
 * Started service that fetches hot cities on a background thread, parses the JSON reply into
 * AirHotCityResponse, stores the converted lists in the map from Initialization.getHotCityMap(),
 * and then stops itself. Each start runs its own thread and stops with its own startId.
 */
package cn.fenritor.vip.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.ui.request.AirHotCityRequest;
import cn.fenritor.vip.ui.response.AirHotCityResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时的城市数据服务：向服务器取热门城市（getAirHotCity），放进
 * Initialization.getHotCityMap()（"FLIGHT" 机票、"HOTEL" 酒店），供城市选择页显示"热门城市"，取完即停止。
 * 服务器没有整份城市表的接口，所以本地城市库（DBTools.replaceFlightCity / replaceHotelCity）不在这里更新
 */
public class CityDataService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; returning null tells the system that no binding is offered.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// The request runs off the main thread, because Android forbids network I/O on the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					loadHotCity();
				} finally {
					// In finally so the service stops even if loading throws. stopSelf(startId)
					// keeps the service running while a newer start is still pending.
					stopSelf(startId);
				}
			}
		}).start();
		// Not sticky: if the process is killed, the system does not restart the service to repeat
		// the fetch.
		return START_NOT_STICKY;
	}

	private void loadHotCity() {
		String json = new RequestForJson().getAirHotCity(new AirHotCityRequest().toXML());
		AirHotCityResponse response = PraseJson.getPraseResponse(json, AirHotCityResponse.class);
		// A failed parse or any nonzero sts leaves the map unchanged.
		if (response == null || response.getSts() != 0) {
			return;
		}
		putHotCity("FLIGHT", response.getFcs());
		putHotCity("HOTEL", response.getHcs());
	}

	private void putHotCity(String key, List<AirHotCityResponse.Cty> ctys) {
		// A missing or empty list keeps whatever was stored under that key before.
		if (ctys == null || ctys.isEmpty()) {
			return;
		}
		List<CityContent> list = new ArrayList<CityContent>();
		for (AirHotCityResponse.Cty cty : ctys) {
			CityContent city = new CityContent();
			city.setCityId(cty.getCid());
			city.setCityCode(cty.getCcd());
			city.setCityName(cty.getCnm());
			list.add(city);
		}
		// Replaces any earlier list stored under the same key.
		Initialization.getInstance().getHotCityMap().put(key, list);
	}
}
