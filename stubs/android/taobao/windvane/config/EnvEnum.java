/*
 * Stand-in for the web container SDK's EnvEnum (not the real SDK): the server environments.
 */
package android.taobao.windvane.config;

public enum EnvEnum {
    DAILY, PRE, ONLINE
}
