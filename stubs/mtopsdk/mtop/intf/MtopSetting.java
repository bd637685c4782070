/*
 * Stand-in for the mobile gateway SDK's settings (not the real SDK): it only keeps the app key
 * indexes that the app sets.
 */
package mtopsdk.mtop.intf;

public class MtopSetting {
    static int[] appKeyIndexes;

    public static void setAppKeyIndex(int first, int second) {
        appKeyIndexes = new int[] {first, second};
    }
}
