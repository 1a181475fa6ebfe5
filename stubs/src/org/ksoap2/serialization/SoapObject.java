/*
 * Small replacement written for this project (not the ksoap2 library): a SOAP call or reply
 * element with a namespace, a name and ordered named properties.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Keeps a name, a namespace and two parallel lists of property names and values that addProperty
 * keeps in step; writeXml renders them as XML, recursing into nested SoapObjects, writing null
 * values as nil elements and escaping other values' text, while fromElement builds the same
 * structure back from a DOM reply element.
 */
public class SoapObject {

	private final String namespace;
	private final String name;
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	/**
	 * Writes this object as the Body content; used by SoapEnvelope. Qualified (.NET style)
	 * properties take the method's namespace as default namespace; otherwise they are plain
	 * elements typed as strings.
	 */
	public void writeXml(StringBuilder sb, boolean qualified, String encodingStyle) {
		String ns = namespace == null ? "" : escape(namespace);
		if (qualified) {
			sb.append('<').append(name).append(" xmlns=\"").append(ns).append("\">");
		} else {
			sb.append("<n0:").append(name).append(" xmlns:n0=\"").append(ns).append('"');
			if (encodingStyle != null) {
				sb.append(" v:encodingStyle=\"").append(escape(encodingStyle)).append('"');
			}
			sb.append('>');
		}
		for (int i = 0; i < names.size(); i++) {
			Object v = values.get(i);
			String p = names.get(i);
			if (v instanceof SoapObject) {
				((SoapObject) v).writeXml(sb, qualified, null);
			} else if (v == null) {
				sb.append('<').append(p).append(" i:nil=\"true\"/>");
			} else {
				sb.append('<').append(p);
				if (!qualified) {
					sb.append(" i:type=\"d:string\"");
				}
				sb.append('>').append(escape(v.toString())).append("</").append(p).append('>');
			}
		}
		sb.append(qualified ? "</" + name + ">" : "</n0:" + name + ">");
	}

	/** A reply element: child elements with children become SoapObjects, others their text. */
	public static SoapObject fromElement(Element e) {
		String local = e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
		SoapObject so = new SoapObject(e.getNamespaceURI(), local);
		NodeList nl = e.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node n = nl.item(i);
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element c = (Element) n;
			String cname = c.getLocalName() != null ? c.getLocalName() : c.getNodeName();
			if (hasElementChild(c)) {
				so.addProperty(cname, fromElement(c));
			} else {
				so.addProperty(cname, c.getTextContent());
			}
		}
		return so;
	}

	private static boolean hasElementChild(Element e) {
		NodeList nl = e.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
				return true;
			}
		}
		return false;
	}

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\r':
				sb.append("&#13;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** name{prop=value; ...} */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < names.size(); i++) {
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
