/*
 * Small replacement written for this project (not the ksoap2 library): the envelope
 * BaseSoapRequestImp uses; dotNet writes the properties in the method's namespace.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Properties written in the method's namespace, without xsi types. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	@Override
	protected boolean qualifiedProperties() {
		return dotNet;
	}
}
