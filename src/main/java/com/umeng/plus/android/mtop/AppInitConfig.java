package com.umeng.plus.android.mtop;

import java.util.LinkedHashMap;

/**
 * The page config as the server sends it. Its properties are not fixed, so it keeps every one it
 * is given and writes them back unchanged.
 */
public class AppInitConfig extends LinkedHashMap<String, Object> {
}
