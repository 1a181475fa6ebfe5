/*
 * Response bean of five strings (tit, hot, lur, dur and ewm) and a list of Pct entries, each
 * holding a single string, pur.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 首页配置（getHomebackground）：标题 tit、客服电话 hot，以及相对 NAMESPACE 的图片路径：
 * 首页图标 lur、启动图 dur、分享二维码 ewm、轮播图 pct[].pur（多个路径以"|"分隔，取第一个）
 */
public class HomebackgroundResponse extends Response {

	private static final long serialVersionUID = 1L;

	private String tit;
	private String hot;
	private String lur;
	private String dur;
	private String ewm;
	private List<Pct> pct;

	public String getTit() {
		return tit;
	}

	public void setTit(String tit) {
		this.tit = tit;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getLur() {
		return lur;
	}

	public void setLur(String lur) {
		this.lur = lur;
	}

	public String getDur() {
		return dur;
	}

	public void setDur(String dur) {
		this.dur = dur;
	}

	public String getEwm() {
		return ewm;
	}

	public void setEwm(String ewm) {
		this.ewm = ewm;
	}

	public List<Pct> getPct() {
		return pct;
	}

	public void setPct(List<Pct> pct) {
		this.pct = pct;
	}

	/**
	 * Serializable like the outer class, so the whole response, list included, can go into a
	 * Bundle as long as the List implementation is also serializable. A caller that wants the
	 * first path must split pur itself: "a.jpg|b.jpg" gives "a.jpg".
	 */
	public static class Pct implements Serializable {

		private static final long serialVersionUID = 1L;

		private String pur;

		public String getPur() {
			return pur;
		}

		public void setPur(String pur) {
			this.pur = pur;
		}
	}
}
