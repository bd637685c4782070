/*
 * Stand-in for the Weex SDK's WXSDKInstance (not the real SDK). There is no JS engine: a page is
 * played by the caller, which calls modules and places components by name as a page would. render
 * records the page URL and shows it in a TextView (nothing is fetched); components are added below it.
 */
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class WXSDKInstance {
    /** Receives each event that a component fires. */
    public interface OnEventListener {
        void onEvent(WXComponent component, String type, Map<String, Object> params);
    }

    private final Context mContext;
    private final Map<String, WXModule> mModules = new HashMap<>();
    private LinearLayout mPage;
    private String mPageUrl;
    private OnEventListener mEventListener;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Context getUIContext() {
        return mContext;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    /** The page view: the URL line, then the placed components. */
    public LinearLayout getPageView() {
        if (mPage == null) {
            mPage = new LinearLayout(mContext);
            mPage.setOrientation(LinearLayout.VERTICAL);
        }
        return mPage;
    }

    public void render(String pageUrl, ViewGroup container) {
        mPageUrl = pageUrl;
        TextView urlView = new TextView(mContext);
        urlView.setText(pageUrl);
        getPageView().addView(urlView, 0);
        container.addView(mPage);
    }

    public void setOnEventListener(OnEventListener listener) {
        mEventListener = listener;
    }

    public void fireEvent(WXComponent component, String type, Map<String, Object> params) {
        if (mEventListener != null) {
            // A copy, as components reuse their map for the next event.
            mEventListener.onEvent(component, type, params == null ? null : new HashMap<>(params));
        }
    }

    /** Calls a registered module's @JSMethod by name, as a page would. */
    public void callModuleMethod(String moduleName, String methodName, Object... args) {
        WXModule module = mModules.get(moduleName);
        if (module == null) {
            Class<? extends WXModule> clazz = WXSDKEngine.getModule(moduleName);
            if (clazz == null) {
                throw new IllegalArgumentException("No module " + moduleName);
            }
            module = newInstance(clazz);
            module.mWXSDKInstance = this;
            mModules.put(moduleName, module);
        }
        invokeJSMethod(module, methodName, args);
    }

    /** Places a registered component by tag: makes its view, applies the attributes, adds it. */
    public WXComponent createComponent(String tag, Map<String, Object> attrs) {
        Class<? extends WXComponent> clazz = WXSDKEngine.getComponent(tag);
        if (clazz == null) {
            throw new IllegalArgumentException("No component " + tag);
        }
        WXComponent component;
        try {
            component = clazz.getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                    .newInstance(this, null, new BasicComponentData(tag));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        component.createView();
        for (Map.Entry<String, Object> attr : attrs.entrySet()) {
            for (Method m : clazz.getMethods()) {
                WXComponentProp prop = m.getAnnotation(WXComponentProp.class);
                if (prop != null && prop.name().equals(attr.getKey())) {
                    invoke(component, m, new Object[]{attr.getValue()});
                }
            }
        }
        // A height attribute (px) sizes the view; without one it wraps its content (a chart: the rest of the page).
        Object height = attrs.get("height");
        getPageView().addView(component.getHostView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height == null ? ViewGroup.LayoutParams.WRAP_CONTENT
                : ((Number) height).intValue()));
        return component;
    }

    /** Calls a component's @JSMethod by name. */
    public void callComponentMethod(WXComponent component, String methodName, Object... args) {
        invokeJSMethod(component, methodName, args);
    }

    private void invokeJSMethod(final Object target, String methodName, Object[] args) {
        for (final Method m : target.getClass().getMethods()) {
            JSMethod jsMethod = m.getAnnotation(JSMethod.class);
            Class<?>[] types = m.getParameterTypes();
            // Missing arguments are null, as from the bridge; a missing primitive does not fit.
            if (jsMethod == null || !m.getName().equals(methodName) || types.length < args.length
                    || Arrays.stream(types, args.length, types.length).anyMatch(Class::isPrimitive)) {
                continue;
            }
            final Object[] params = new Object[types.length];
            for (int i = 0; i < args.length; i++) {
                params[i] = convert(args[i], types[i]);
            }
            if (jsMethod.uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> invoke(target, m, params));
            } else {
                invoke(target, m, params);
            }
            return;
        }
        throw new IllegalArgumentException("No @JSMethod " + methodName + " with " + args.length
                + " arguments on " + target.getClass().getName());
    }

    /** Numbers from a page arrive as any Number; fit them to the parameter's type. */
    private static Object convert(Object arg, Class<?> type) {
        if (!(arg instanceof Number)) {
            return arg;
        }
        Number n = (Number) arg;
        if (type == int.class || type == Integer.class) {
            return n.intValue();
        } else if (type == long.class || type == Long.class) {
            return n.longValue();
        } else if (type == float.class || type == Float.class) {
            return n.floatValue();
        } else if (type == double.class || type == Double.class) {
            return n.doubleValue();
        }
        return arg;
    }

    private static void invoke(Object target, Method m, Object[] params) {
        try {
            m.invoke(target, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            return clazz.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
