/*
 * Stand-in for the network SDK's ALog (not the real SDK): the log switch does nothing.
 */
package anet.channel.util;

public class ALog {
    public static void setUseTlog(boolean useTlog) {
    }
}
