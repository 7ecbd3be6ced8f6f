/*
 * WebView with one injected bridge object and two maps. Page-to-native calls go from Bridge.call
 * to invokeNative, which picks a registered object by namespace and invokes a public method that
 * takes one Object. Native-to-page calls go through callHandler, which stores the callback under a
 * new id. The page's reply comes back through Bridge.returnValue to deliverReturnValue, which
 * looks the callback up by that id.
 */
package com.telbetra.library.widget.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 带 JS 桥的 WebView（基于 X5 WebView）。
 * 网页调用原生：window._dsbridge.call("命名空间.方法", "{\"data\":参数}")，原生对象上带
 * {@link JavascriptInterface} 的同名方法（参数为 Object）被调用，返回值以 JSON {"code":0,"data":..} 回给网页。
 * 原生调用网页：callHandler 执行 window._handleMessageFromNative，结果经 _dsbridge.returnValue 回到 OnReturnValue。
 */
public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";

    /**
     * Keyed by namespace, with "" for objects registered without one. A second registration under
     * the same key replaces the first.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue<?>> handlerMap = new ConcurrentHashMap<>();
    private final AtomicInteger callID = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /**
     * 注册供网页调用的原生对象，namespace 为空时方法名不带前缀
     */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    /**
     * 调用网页中注册的方法
     */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        // Ids start at 1 and are taken even when no handler is stored, so each call gets a unique
        // id.
        int id = callID.incrementAndGet();
        if (handler != null) {
            handlerMap.put(id, handler);
        }
        JsonObject info = new JsonObject();
        info.addProperty("method", method);
        info.addProperty("callbackId", id);
        info.add("data", gson.toJsonTree(args == null ? new Object[0] : args));
        // For example, callHandler("add", new Object[]{1, 2}, h) with id 1 runs the script with
        // {"method":"add","callbackId":1,"data":[1,2]}. If the page has not defined the function,
        // the guard stops the call and the handler stays in the map.
        String script = "window._handleMessageFromNative&&window._handleMessageFromNative(" + info + ")";
        // Posted to the main looper, so evaluateJavascript runs on the UI thread whatever thread
        // called this.
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    /**
     * 按 "命名空间.方法" 调用已注册的原生方法，返回 {"code":0,"data":返回值}，找不到时 code 为 -1
     */
    String invokeNative(String methodName, String argStr) {
        JsonObject ret = new JsonObject();
        ret.addProperty("code", -1);
        // The last dot splits the namespace from the method: "a.b.c" looks up namespace "a.b" and
        // method "c". A name with no dot uses namespace "" and the whole name.
        int dot = methodName.lastIndexOf('.');
        Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
        if (target == null) {
            return ret.toString();
        }
        try {
            Object arg = null;
            // Only the data field is passed on, parsed as a plain Object. {"data":5} gives the
            // Double 5.0, and a JSON object gives a Map. An empty argStr or a missing data field
            // passes null.
            if (argStr != null && !argStr.isEmpty()) {
                JsonObject json = JsonParser.parseString(argStr).getAsJsonObject();
                arg = json.has("data") ? gson.fromJson(json.get("data"), Object.class) : null;
            }
            // getMethod finds public methods only, with exactly one Object parameter. Any other
            // signature throws and ends in the catch with code -1.
            Method method = target.getClass().getMethod(methodName.substring(dot + 1), Object.class);
            if (method.getAnnotation(JavascriptInterface.class) == null) {
                return ret.toString();
            }
            method.setAccessible(true);
            Object result = method.invoke(target, arg);
            ret.addProperty("code", 0);
            ret.add("data", gson.toJsonTree(result));
        } catch (Exception e) {
            // On any failure, from parsing to the invoked method throwing, the code stays -1 and
            // data holds the exception message, or "null" when there is none.
            ret.addProperty("data", String.valueOf(e.getMessage()));
        }
        return ret.toString();
    }

    @SuppressWarnings("unchecked")
    void deliverReturnValue(int id, JsonElement data, boolean complete) {
        // A complete reply removes the callback; a partial one keeps it for later values with the
        // same id.
        OnReturnValue<Object> handler = (OnReturnValue<Object>) (complete ? handlerMap.remove(id) : handlerMap.get(id));
        if (handler != null) {
            // 按回调声明的类型解析返回值，未声明（如 lambda）时得到 String、Double、Boolean、Map 或 List
            Type type = Object.class;
            for (Type t : handler.getClass().getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == OnReturnValue.class) {
                    type = ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            Object value = gson.fromJson(data, type);
            mainHandler.post(() -> handler.onValue(value));
        }
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return invokeNative(methodName, argStr);
        }

        @JavascriptInterface
        public void returnValue(String argStr) {
            JsonObject json = JsonParser.parseString(argStr).getAsJsonObject();
            JsonElement data = json.has("data") ? json.get("data") : null;
            // A missing complete field counts as complete.
            boolean complete = !json.has("complete") || json.get("complete").getAsBoolean();
            deliverReturnValue(json.get("id").getAsInt(), data, complete);
        }
    }
}
