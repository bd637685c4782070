/*
 * Stand-in for the fastjson library's JSONObject (not the real library): a map that prints as JSON.
 */
package com.alibaba.fastjson;

import java.util.LinkedHashMap;

public class JSONObject extends LinkedHashMap<String, Object> {
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
