/*
 * Stand-in for the web container SDK's WVCamera bridge (not the real SDK): the upload service is not
 * used here.
 */
package android.taobao.windvane.jsbridge.api;

public class WVCamera {
    public static void registerUploadService(Class<?> uploadService) {
    }
}
