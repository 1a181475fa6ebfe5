/*
 * Checks that the settings files are read into SharedPreferencesUtils, that a SOAP request reaches
 * the test server and its reply is parsed into a response object, and that an unreachable server
 * gives status -1.
 */
package cn.fenritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.stub.AppTestSupport;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.ui.request.ParasRequest;
import cn.fenritor.vip.ui.response.ParasResponse;

/** The SOAP layer, the shipped settings and the store they are read into. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

	@Before
	public void setUp() {
		// The server starts before the settings are read, so the namespace from system.properties
		// points at a running server.
		AppTestSupport.startServer();
		PropertiesUtil.getinstance().read_system_properties("system.properties");
	}

	@Test
	public void settingsAreReadIntoTheStore() {
		assertEquals("http://127.0.0.1:" + B2GStandInServer.PORT, SharedPreferencesUtils.get(PropertiesUtil.NAMESPACE));
		assertEquals("BJYLWY", SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE));
		// A key that was never stored reads as an empty string, not null.
		assertEquals("", SharedPreferencesUtils.get("NO_SUCH_KEY"));
		// The unencrypted file adds keys alongside those from the encrypted one.
		PropertiesUtil.getinstance().read_system_properties_no_encry("system_no_encryption.properties");
		assertEquals("上海", SharedPreferencesUtils.get("DEFAULT_CITYNAME"));
	}

	@Test
	public void soapCallReachesTheServerAndIsParsed() {
		ParasRequest request = new ParasRequest();
		request.setCount(1000);
		String json = new RequestForJson().getParas(request.toXML());
		ParasResponse response = PraseJson.getPraseResponse(json, ParasResponse.class);
		assertEquals(0, response.getSts());
		assertEquals("1007", response.getPms().getPme().get(0).getPrn());
		// The server keeps the last body sent for each method, so the count set on the request can
		// be found in the XML.
		assertTrue(B2GStandInServer.lastRequest("getParas").contains("<count>1000</count>"));
	}

	@Test
	public void unreachableServerGivesTheAppsErrorReply() {
		// Points the namespace at port 1 on loopback, where the test expects the connection to
		// fail.
		SharedPreferencesUtils.put(PropertiesUtil.NAMESPACE, "http://127.0.0.1:1");
		String json = new RequestForJson().getParas(new ParasRequest().toXML());
		assertEquals(-1, PraseJson.getPraseResponse(json, ParasResponse.class).getSts());
	}
}
