package com.umeng.plus.android.mtop;

import java.util.LinkedHashMap;

/**
 * One TMS config entry. The page gets it as the server sent it, so it keeps every property it is
 * given and writes them back unchanged.
 */
public class AppTMSConfig extends LinkedHashMap<String, Object> {
}
