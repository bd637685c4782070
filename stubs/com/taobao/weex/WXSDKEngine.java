/*
 * Stand-in for the Weex SDK's WXSDKEngine (not the real SDK): the registries of native modules and
 * components (the built-in image among them), looked up by name when a page calls a module or places
 * a component.
 */
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXImage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> sModules = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends WXComponent>> sComponents = new ConcurrentHashMap<>();

    static {
        // Built in, as in the SDK.
        sComponents.put("image", WXImage.class);
    }

    public static void registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        check(name, moduleClass);
        sModules.put(name, moduleClass);
    }

    public static void registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        check(type, componentClass);
        sComponents.put(type, componentClass);
    }

    public static Class<? extends WXModule> getModule(String name) {
        return sModules.get(name);
    }

    public static Class<? extends WXComponent> getComponent(String type) {
        return sComponents.get(type);
    }

    private static void check(String name, Class<?> clazz) throws WXException {
        if (name == null || name.isEmpty() || clazz == null) {
            throw new WXException("Invalid registration: " + name + " -> " + clazz);
        }
    }
}
