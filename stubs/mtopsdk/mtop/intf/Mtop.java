/*
 * Stand-in for the mobile gateway SDK's client entry (not the real SDK): one instance that builds
 * requests for the gateway replacement (see MtopBuilder for the wire format).
 */
package mtopsdk.mtop.intf;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class Mtop {
    private static Mtop instance;

    final Context context;
    String ttid;
    boolean logOn;
    EnvModeEnum envMode = EnvModeEnum.ONLINE;

    private Mtop(Context context) {
        this.context = context;
    }

    public static synchronized Mtop instance(Context context) {
        if (instance == null) {
            instance = new Mtop(context.getApplicationContext());
        }
        return instance;
    }

    public static Mtop instance(Context context, String ttid) {
        Mtop mtop = instance(context);
        mtop.ttid = ttid;
        return mtop;
    }

    public Mtop logSwitch(boolean on) {
        logOn = on;
        return this;
    }

    public Mtop switchEnvMode(EnvModeEnum mode) {
        envMode = mode;
        return this;
    }

    public MtopBuilder build(IMTOPDataObject request, String ttid) {
        return new MtopBuilder(request, ttid);
    }
}
