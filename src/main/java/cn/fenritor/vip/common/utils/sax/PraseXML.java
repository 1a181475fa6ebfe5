/*
 * Fills an UpdateInfo from update-check XML with a SAX handler that collects each element's text
 * and stores it when a known element closes. Elements are matched by name at any depth, and fields
 * whose elements are absent are left as they were.
 */
package cn.fenritor.vip.common.utils.sax;

import cn.fenritor.vip.entity.UpdateInfo;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.lang.StringUtils;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析版本检测返回的XML（SAX），格式：
 * <pre>
 * &lt;update&gt;
 *   &lt;version&gt;1.0.2&lt;/version&gt;
 *   &lt;status&gt;1&lt;/status&gt;
 *   &lt;description&gt;第一行#第二行&lt;/description&gt;
 *   &lt;url&gt;安装包地址（可省略）&lt;/url&gt;
 * &lt;/update&gt;
 * </pre>
 * 根元素名不限；文本为空或不是XML时不改动 UpdateInfo
 */
public class PraseXML {

	public static void parseUpdateInfo(String xml, final UpdateInfo updateInfo) {
		if (StringUtils.isBlank(xml)) {
			return;
		}
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(
					new InputSource(new StringReader(xml.trim())),
					new DefaultHandler() {
						private StringBuilder text = new StringBuilder();

						@Override
						public void startElement(String uri, String localName,
								String qName, Attributes attributes) {
							// Clearing the text at each start and end keeps a parent element's
							// text from absorbing its children's text.
							text.setLength(0);
						}

						@Override
						public void characters(char[] ch, int start, int length) {
							text.append(ch, start, length);
						}

						@Override
						public void endElement(String uri, String localName,
								String qName) {
							String value = text.toString().trim();
							if ("version".equals(qName)) {
								updateInfo.setVersion(value);
							} else if ("status".equals(qName)) {
								updateInfo.setStatus(value);
							} else if ("description".equals(qName)) {
								updateInfo.setDescription(value);
							} else if ("url".equals(qName)) {
								updateInfo.setUrl(value);
							}
							text.setLength(0);
						}
					});
		} catch (Exception e) {
			// Setters have already run for elements closed before a parse error, so a broken
			// document can leave UpdateInfo partly filled.
			e.printStackTrace();
		}
	}
}
