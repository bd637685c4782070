/*
 * Stand-in for the mobile gateway SDK's response (not the real SDK): the reply's return code and
 * message and its "data" object, as MtopBuilder parsed them.
 */
package mtopsdk.mtop.domain;

import org.json.JSONObject;

public class MtopResponse {
    private final String api;
    private final String v;
    private final String retCode;
    private final String retMsg;
    private final JSONObject dataJsonObject;

    public MtopResponse(String api, String v, String retCode, String retMsg, JSONObject dataJsonObject) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.dataJsonObject = dataJsonObject;
    }

    public boolean isApiSuccess() {
        return "SUCCESS".equals(retCode);
    }

    /** The reply's "data" object, or null when it had none. */
    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", data=" + dataJsonObject + "]";
    }
}
