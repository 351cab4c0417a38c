/*
 * Stand-in for ksoap2's HttpTransportSE: POSTs the envelope as text/xml with the SOAPAction
 * header and reads the reply into it; an HTTP error or a SOAP fault throws.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        // No connect or read timeout is set in this stub, so a server that never answers blocks
        // the call, unlike ksoap2's transport, which applies a default timeout.
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            try (OutputStream out = con.getOutputStream()) {
                out.write(envelope.write().getBytes(StandardCharsets.UTF_8));
            }
            int code = con.getResponseCode();
            InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            envelope.read(in);
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
        } finally {
            con.disconnect();
        }
    }
}
