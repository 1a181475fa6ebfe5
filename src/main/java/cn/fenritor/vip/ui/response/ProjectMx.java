/*
 * Serializable holder for two strings, pid and pnm, one entry of the list in ProjectResponse.
 * Being Serializable, a chosen entry can be put into a Bundle.
 */
package cn.fenritor.vip.ui.response;

import java.io.Serializable;

/**
 * 项目：项目编号(pid)和项目名称(pnm)
 */
public class ProjectMx implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pid;
	private String pnm;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPnm() {
		return pnm;
	}

	public void setPnm(String pnm) {
		this.pnm = pnm;
	}
}
