/*
 * Builds a request holding a list of AccountPassenger and turns it into XML with XStream. The root
 * element is named request and each list entry is named passenger.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

public class GetTrainAccountRequest extends Request {

	private static final long serialVersionUID = 1L;
	private ArrayList<AccountPassenger> passengers;

	public ArrayList<AccountPassenger> getPassengers() {
		return passengers;
	}

	public void setPassengers(ArrayList<AccountPassenger> passengers) {
		this.passengers = passengers;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", GetTrainAccountRequest.class);
		xStream.alias("passenger", AccountPassenger.class );
		return xStream.toXML(this);
	}

}
