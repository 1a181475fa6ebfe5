/*
 * Pairs one cabin with the list of cabins grouped under it; both are fixed at construction and the
 * getters return the stored references.
 */
package cn.fenritor.vip.entity;

import cn.fenritor.vip.flight.bean.FlightSearchResponse.Cad;

import java.util.List;

/**
 * 舱位分组：组头舱位和同组其余舱位
 */
public class MyGroupObject {

	private Cad cadGroup;
	private List<Cad> cadChild;

	public MyGroupObject(Cad cadGroup, List<Cad> cadChild) {
		this.cadGroup = cadGroup;
		this.cadChild = cadChild;
	}

	public Cad getCadGroup() {
		return cadGroup;
	}

	public List<Cad> getCadChild() {
		return cadChild;
	}

	public int getChildSize() {
		// A null child list counts as empty.
		return cadChild == null ? 0 : cadChild.size();
	}

	public Cad getChild(int position) {
		// position must lie in 0 to getChildSize() - 1 and the list must be non-null, otherwise
		// the dereference or List.get throws.
		return cadChild.get(position);
	}
}
