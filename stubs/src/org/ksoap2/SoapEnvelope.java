/*
 * Small replacement written for this project (not the ksoap2 library): the SOAP envelope that
 * BaseSoapRequestImp fills and HttpTransportSE sends. It writes the request envelope (SOAP 1.0/1.1
 * namespaces, or 1.2 for VER12) and reads the reply's Body into bodyIn.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class SoapEnvelope {

	public static final int VER10 = 100;
	public static final int VER11 = 110;
	public static final int VER12 = 120;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";

	/** The object sent as the Body's content (a SoapObject). */
	public Object bodyOut;
	/** The reply's Body content, a SoapObject, after a call. */
	public Object bodyIn;
	/** Written as the SOAP encodingStyle attribute when the properties are not written .NET style. */
	public String encodingStyle;

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** Whether the properties are written in the method's namespace (.NET style). */
	protected boolean qualifiedProperties() {
		return false;
	}

	/** The request envelope as XML text; called by HttpTransportSE. */
	public String toRequestXml() {
		String env = version >= VER12 ? ENV2003 : ENV;
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:v=\"").append(env).append("\"");
		sb.append(" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"");
		sb.append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\">");
		sb.append("<v:Header/><v:Body>");
		if (bodyOut instanceof SoapObject) {
			boolean qualified = qualifiedProperties();
			String style = (!qualified && encodingStyle != null) ? encodingStyle : null;
			((SoapObject) bodyOut).writeXml(sb, qualified, style);
		}
		sb.append("</v:Body></v:Envelope>");
		return sb.toString();
	}

	/**
	 * Reads a reply envelope: the Body's first element becomes bodyIn (a SoapObject whose
	 * properties are its child elements). A Fault is thrown as an IOException with its text.
	 */
	public void parseResponse(InputStream in) throws IOException {
		Document doc;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			DocumentBuilder b = f.newDocumentBuilder();
			b.setErrorHandler(new DefaultHandler() {
				@Override
				public void fatalError(SAXParseException e) throws SAXParseException {
					throw e;
				}
			});
			doc = b.parse(in);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Bad SOAP reply: " + e.getMessage());
		}
		Element body = firstChild(doc.getDocumentElement(), "Body");
		if (body == null) {
			throw new IOException("SOAP reply has no Body");
		}
		Element content = firstChild(body, null);
		if (content == null) {
			throw new IOException("SOAP reply has an empty Body");
		}
		if ("Fault".equals(localName(content))) {
			Element fs = firstChild(content, "faultstring");
			if (fs == null) {
				fs = firstChild(content, "Reason");
			}
			String text = fs != null ? fs.getTextContent().trim() : content.getTextContent().trim();
			throw new IOException("SOAP Fault: " + text);
		}
		bodyIn = SoapObject.fromElement(content);
	}

	private static Element firstChild(Element parent, String name) {
		NodeList nl = parent.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node n = nl.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(localName(n)))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String localName(Node n) {
		return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
	}
}
