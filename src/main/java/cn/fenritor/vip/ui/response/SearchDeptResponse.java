/*
 * Response subclass holding a list of inner BookSection records, each made of four string fields
 * with plain accessors. The list and every field start as null and are returned exactly as stored.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class SearchDeptResponse extends Response {

	/**
	 * Null until setBookSection is called; getBookSection returns the same list reference, so
	 * edits to it change this response.
	 */
	private List<BookSection> bookSection;

	public List<BookSection> getBookSection() {
		return bookSection;
	}

	public void setBookSection(List<BookSection> bookSection) {
		this.bookSection = bookSection;
	}

	/**
	 * Non-static inner class, so building one needs an enclosing SearchDeptResponse. subSection is
	 * held as a plain String, not as a nested list of BookSection.
	 */
	public class BookSection {
		private String bmbh;
		private String sectionName;
		private String sectionCode;
		private String subSection;

		public String getBmbh() {
			return bmbh;
		}

		public void setBmbh(String bmbh) {
			this.bmbh = bmbh;
		}

		public String getSectionName() {
			return sectionName;
		}

		public void setSectionName(String sectionName) {
			this.sectionName = sectionName;
		}

		public String getSectionCode() {
			return sectionCode;
		}

		public void setSectionCode(String sectionCode) {
			this.sectionCode = sectionCode;
		}

		public String getSubSection() {
			return subSection;
		}

		public void setSubSection(String subSection) {
			this.subSection = subSection;
		}
	}
}
