/*
 * Declares one callback that takes a string value and a boolean flag.
 */
package cn.fenritor.vip.flight.inter;

public interface CommonFragmentInterface {
	void refreshTravelStandPrice(String travelvalue, boolean data);
}
