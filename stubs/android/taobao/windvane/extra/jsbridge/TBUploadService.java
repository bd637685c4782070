/*
 * Stand-in for the web container SDK's upload service (not the real SDK): only named as a class.
 */
package android.taobao.windvane.extra.jsbridge;

public class TBUploadService {
}
