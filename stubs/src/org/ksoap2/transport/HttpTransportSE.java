/*
 * Small replacement written for this project (not the ksoap2 library): POSTs a SOAP envelope
 * over HttpURLConnection to the service URL with the SOAPAction header and reads the reply into
 * the envelope's bodyIn. A SOAP Fault or an HTTP error is thrown as an IOException.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;

public class HttpTransportSE {

	private final String url;
	private final int timeout;
	/** When set, a failed call's exception carries the request and reply text. */
	public boolean debug;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		String request = envelope.toRequestXml();
		byte[] out = request.getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		String reply = null;
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			if (envelope.version >= SoapEnvelope.VER12) {
				conn.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
			} else {
				conn.setRequestProperty("SOAPAction", soapAction);
				conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			}
			conn.setFixedLengthStreamingMode(out.length);
			OutputStream os = conn.getOutputStream();
			os.write(out);
			os.close();

			int code = conn.getResponseCode();
			InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			byte[] body = readAll(is);
			reply = new String(body, "UTF-8");
			if (code >= 400) {
				// A SOAP Fault in the error reply is thrown with its own text.
				try {
					envelope.parseResponse(new ByteArrayInputStream(body));
				} catch (IOException fault) {
					if (String.valueOf(fault.getMessage()).startsWith("SOAP Fault")) {
						throw fault;
					}
				}
				throw new IOException("HTTP request failed, HTTP status: " + code);
			}
			envelope.parseResponse(new ByteArrayInputStream(body));
		} catch (IOException e) {
			if (debug) {
				IOException d = new IOException(e.getMessage() + "\nrequest: " + request + "\nreply: " + reply);
				d.initCause(e);
				throw d;
			}
			throw e;
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (is == null) {
			return bos.toByteArray();
		}
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
		} finally {
			is.close();
		}
		return bos.toByteArray();
	}
}
