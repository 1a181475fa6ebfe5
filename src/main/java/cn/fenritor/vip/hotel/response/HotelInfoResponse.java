/*
 * Response body for hotel details: plain text fields for the English name, transport, facilities
 * and introduction, plus a list of pictures. The picture type is a nested subclass of the
 * package-level Img, so it carries the same iur field and serialization and adds only its own
 * serialization id.
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

/**
 * 酒店详情Response（getHotelInfo）：enm 英文名，sut 周边交通，svs 服务设施，dfa 餐饮设施，lfa 休闲设施，
 * cfa 会议设施，htd 酒店简介，ims 酒店图片
 */
public class HotelInfoResponse extends HotelBaseResponse {

	private String enm;
	private String sut;
	private String svs;
	private String dfa;
	private String lfa;
	private String cfa;
	private String htd;
	/**
	 * Elements are the nested Img below, not the package-level Img, although both expose the same
	 * getIur().
	 */
	private List<Img> ims;

	/**
	 * 酒店图片：与房型图片（Rm.ims）同一形状，iur 图片地址
	 */
	public static class Img extends cn.fenritor.vip.hotel.response.Img {

		/**
		 * Declares its own serialization id, since it is a Serializable subclass of Img.
		 */
		private static final long serialVersionUID = 1L;
	}

	public String getEnm() {
		return enm;
	}

	public void setEnm(String enm) {
		this.enm = enm;
	}

	public String getSut() {
		return sut;
	}

	public void setSut(String sut) {
		this.sut = sut;
	}

	public String getSvs() {
		return svs;
	}

	public void setSvs(String svs) {
		this.svs = svs;
	}

	public String getDfa() {
		return dfa;
	}

	public void setDfa(String dfa) {
		this.dfa = dfa;
	}

	public String getLfa() {
		return lfa;
	}

	public void setLfa(String lfa) {
		this.lfa = lfa;
	}

	public String getCfa() {
		return cfa;
	}

	public void setCfa(String cfa) {
		this.cfa = cfa;
	}

	public String getHtd() {
		return htd;
	}

	public void setHtd(String htd) {
		this.htd = htd;
	}

	public List<Img> getIms() {
		return ims;
	}

	public void setIms(List<Img> ims) {
		this.ims = ims;
	}
}
