/*
 * Stand-in for the mobile gateway SDK's request builder (not the real SDK). syncRequest sends the
 * request over HTTP to the gateway whose base address the system property "mtop.gateway" gives
 * (default http://127.0.0.1:8765, the gateway replacement's default port):
 *   GET <gateway>/<API_NAME>/<VERSION>?<field>=<value>&...&ttid=<ttid>
 * with every other public, non-null field of the request object except the NEED_* flags. The reply
 * is JSON: {"ret":["CODE::message"], "data":{...}}; CODE "SUCCESS" marks success.
 */
package mtopsdk.mtop.intf;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import mtopsdk.gateway.LocalGateway;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * syncRequest reads the request's non-static public fields by reflection and builds the path and
 * query from them. It reads the reply body from the error stream for statuses of 400 and up, and
 * splits the first "ret" entry at "::" into code and message. A reply without a "ret" entry gives
 * code FAIL_SYS_EMPTY_RET, and any exception becomes an ANDROID_SYS_NETWORK_ERROR response with
 * null data.
 */
public class MtopBuilder {
    public static final String GATEWAY_PROPERTY = "mtop.gateway";

    private final IMTOPDataObject request;
    private final String ttid;
    boolean useWua;

    MtopBuilder(IMTOPDataObject request, String ttid) {
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder useWua() {
        useWua = true;
        return this;
    }

    public MtopResponse syncRequest() {
        String api = null;
        String version = null;
        try {
            StringBuilder query = new StringBuilder();
            for (Field field : request.getClass().getFields()) {
                Object value = field.get(request);
                String name = field.getName();
                if (Modifier.isStatic(field.getModifiers()) || value == null || name.startsWith("NEED_")) {
                    continue;
                }
                if (name.equals("API_NAME")) {
                    api = value.toString();
                } else if (name.equals("VERSION")) {
                    version = value.toString();
                } else {
                    appendParam(query, name, value.toString());
                }
            }
            if (ttid != null) {
                appendParam(query, "ttid", ttid);
            }
            String gateway = System.getProperty(GATEWAY_PROPERTY, "http://127.0.0.1:" + LocalGateway.DEFAULT_PORT);
            URL url = new URL(gateway + "/" + api + "/" + version + "?" + query);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            JSONObject reply = new JSONObject(readAll(in));
            connection.disconnect();
            JSONArray ret = reply.optJSONArray("ret");
            String first = ret != null && ret.length() > 0 ? ret.getString(0) : "FAIL_SYS_EMPTY_RET::HTTP " + status;
            int split = first.indexOf("::");
            String code = split < 0 ? first : first.substring(0, split);
            String message = split < 0 ? "" : first.substring(split + 2);
            return new MtopResponse(api, version, code, message, reply.optJSONObject("data"));
        } catch (Exception e) {
            return new MtopResponse(api, version, "ANDROID_SYS_NETWORK_ERROR", String.valueOf(e), null);
        }
    }

    private static void appendParam(StringBuilder query, String name, String value) throws Exception {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
