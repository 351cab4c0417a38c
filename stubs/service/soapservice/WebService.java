/*
 * Stand-in for the app's SOAP web service (CM_Grading_WEB_SERVICE/webservice.asmx), which can't
 * be had here. It serves the seven operations that Connectivity calls, over HTTP on 127.0.0.1,
 * and runs each query as given on two H2 databases made from src/main/sql and the sample data
 * beside this file: "sql" in SQL Server mode and "orcl" in Oracle mode.
 */
package soapservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Each request to PATH goes to handle, which takes the first element in NS as the operation and
 * the text of its qry element (empty when there is none). Then run picks orcl for names ending in
 * _orcl and sql otherwise, and rows flattens the result set. A SQL error comes back as an ordinary
 * result holding its message. Any other exception, such as an unknown operation or a request with
 * no NS element, yields an HTTP 500 SOAP fault.
 */
public class WebService {

    static final String PATH = "/CM_Grading_WEB_SERVICE/webservice.asmx";
    static final String NS = "http://soapservice.example/";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The "sql" database, where tests check what the app saved. */
    public final Connection sql;
    final Connection orcl;
    final HttpServer server;

    /** Starts the service on a free port of 127.0.0.1, with new databases. */
    public WebService() throws IOException, SQLException {
        sql = open("MSSQLServer", "src/main/sql/sql.sql", "stubs/service/sample_sql.sql");
        orcl = open("Oracle", "src/main/sql/orcl.sql", "stubs/service/sample_orcl.sql");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() throws SQLException {
        server.stop(0);
        sql.close();
        orcl.close();
    }

    static Connection open(String mode, String schema, String sample) throws SQLException {
        Connection db = DriverManager.getConnection("jdbc:h2:mem:;MODE=" + mode);
        try (Statement st = db.createStatement()) {
            st.execute("runscript from '" + schema + "'");
            st.execute("runscript from '" + sample + "'");
        }
        return db;
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            // the operation: the request's first element in the service's namespace
            Element op = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(NS, "*").item(0);
            String name = op.getLocalName();
            Node qry = op.getElementsByTagNameNS("*", "qry").item(0);
            String result = run(name, qry == null ? "" : qry.getTextContent());
            body = "<" + name + "Response xmlns=\"" + NS + "\"><" + name + "Result>" + escape(result)
                    + "</" + name + "Result></" + name + "Response>";
        } catch (Exception ex) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(ex.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Runs one operation; a SQL error answers with its message. */
    String run(String op, String qry) {
        try (Statement st = (op.endsWith("_orcl") ? orcl : sql).createStatement()) {
            switch (op) {
                case "get_all_records_sql":
                case "get_all_records_orcl":
                    return rows(st.executeQuery(qry), Integer.MAX_VALUE, Integer.MAX_VALUE);
                case "get_one_row_sql":
                case "get_one_row_orcl":
                    return rows(st.executeQuery(qry), 1, Integer.MAX_VALUE);
                case "get_one_record_sql":
                case "get_one_record_orcl":
                    return rows(st.executeQuery(qry), 1, 1);
                case "save_record_sql":
                    return st.executeUpdate(qry) > 0 ? "1" : "0";
                default:
                    throw new IllegalArgumentException("No such operation: " + op);
            }
        } catch (SQLException ex) {
            return ex.getMessage();
        }
    }

    /** Columns joined by "__", rows by ":::", NULL as "". */
    static String rows(ResultSet rs, int maxRows, int maxColumns) throws SQLException {
        int columns = Math.min(maxColumns, rs.getMetaData().getColumnCount());
        StringBuilder out = new StringBuilder();
        for (int row = 0; row < maxRows && rs.next(); row++) {
            out.append(row > 0 ? ":::" : "");
            for (int c = 1; c <= columns; c++) {
                String value = rs.getString(c);
                out.append(c > 1 ? "__" : "").append(value == null ? "" : value);
            }
        }
        return out.toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
