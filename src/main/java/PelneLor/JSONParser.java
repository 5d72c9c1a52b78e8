package PelneLor;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends one HTTP request and returns the response body as text. "GET" puts the pairs into the
 * query string, "POST" sends them as an application/x-www-form-urlencoded body. A pair with an
 * empty name is left out (the callers pass ("","") when they have nothing to send), and a query
 * the URL already has is kept.
 */
public class JSONParser {

    /** Returns the body, or "" when the request fails, so callers can go on to parse it. */
    public String makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            String form = encode(params);
            if ("POST".equals(method)) {
                return request(url, "POST", form);
            }
            if (form.length() > 0) {
                url += (url.indexOf('?') >= 0 ? "&" : "?") + form;
            }
            return request(url, "GET", null);
        } catch (IOException e) {
            System.out.println("JSONParser: " + url + " failed: " + e);
            return "";
        }
    }

    static String encode(List<NameValuePair> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValuePair p : params) {
                if (p.getName() == null || p.getName().length() == 0) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /** One request; body (form-encoded) is sent when not null. Throws on any failure or non-2xx answer. */
    static String request(String url, String method, String body) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setRequestMethod(method);
            if (body != null) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = con.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = con.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            con.disconnect();
        }
    }
}
