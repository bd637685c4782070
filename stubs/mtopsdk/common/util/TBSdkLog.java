/*
 * Stand-in for the mobile gateway SDK's log switches (not the real SDK): it only keeps what the app
 * sets.
 */
package mtopsdk.common.util;

public class TBSdkLog {
    public enum LogEnable { DebugEnable }

    static boolean tLogEnabled;
    static boolean printLog;
    static LogEnable logEnable;

    public static void setTLogEnabled(boolean enabled) {
        tLogEnabled = enabled;
    }

    public static void setPrintLog(boolean enabled) {
        printLog = enabled;
    }

    public static void setLogEnable(LogEnable enable) {
        logEnable = enable;
    }
}
