/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the request as a SOAP 1.1 envelope
 * and reads the reply's result; a SOAP fault in the reply is thrown as an IOException.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** .NET services want the parameters in the operation's namespace. */
    public boolean dotNet;

    private SoapObject request;
    private SoapPrimitive response;

    /**
     * The version is ignored and a SOAP 1.1 envelope is always written, unlike ksoap2, which takes
     * the envelope's namespace from it.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object request) {
        this.request = (SoapObject) request;
    }

    /** The reply's result, or null where the reply holds none. */
    public Object getResponse() {
        return response;
    }

    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
                + ENV + "\"><soap:Body>");
        String op = dotNet ? request.name : "n0:" + request.name;
        xml.append('<').append(op).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(request.namespace).append("\">");
        for (Map.Entry<String, Object> p : request.properties.entrySet()) {
            xml.append('<').append(p.getKey()).append('>').append(escape(String.valueOf(p.getValue())))
                    .append("</").append(p.getKey()).append('>');
        }
        return xml.append("</").append(op).append("></soap:Body></soap:Envelope>").toString();
    }

    public void read(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
            Element reply = body == null ? null : firstElement(body);
            if (reply != null && "Fault".equals(reply.getLocalName())) {
                // A fault is thrown here as a plain IOException during the call, unlike ksoap2,
                // whose getResponse throws it as a SoapFault.
                throw new IOException("SOAP fault: " + reply.getTextContent().trim());
            }
            Element result = reply == null ? null : firstElement(reply);
            response = result == null ? null : new SoapPrimitive(result.getTextContent());
        } catch (IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new IOException("Unreadable SOAP reply", ex);
        }
    }

    static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
