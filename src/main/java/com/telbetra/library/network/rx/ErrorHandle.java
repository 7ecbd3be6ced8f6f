/*
 * Maps throwables from network calls to app error types, using the connectivity state read once at
 * the start of each call. HTTP status errors go through dealHttpException. Socket-level failures
 * become NetDisconnectError or WeakNetError, and JSON parse failures become ParseException in
 * debug builds or UnknownError otherwise. Anything left unmatched becomes UnknownError.
 */
package com.telbetra.library.network.rx;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.telbetra.library.app.BaseApp;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.exception.NetDisconnectError;
import com.telbetra.library.base.exception.ParseException;
import com.telbetra.library.base.exception.ServerError;
import com.telbetra.library.base.exception.TokenError;
import com.telbetra.library.base.exception.UnknownError;
import com.telbetra.library.base.exception.WeakNetError;
import com.telbetra.library.utils.NetWorkUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 定死的异常处理，外部需要自行处理
 */

public class ErrorHandle {
    /**
     * Only static helpers are offered; the Error blocks instantiation even through reflection.
     */
    private ErrorHandle() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * 将http Throwable 包装成 BaseError ， 并处理一些通用异常（如Token失效（二方根据业务接过）、未知异常 、网络异常 ）
     */
    public static BaseError throwableTransform2BaseError(Throwable throwable) {
        BaseError baseError = null;
        // Read once so that every branch judges the same connectivity state.
        boolean isNetConnected = NetWorkUtils.netConnected();
        if (throwable instanceof HttpException) {
            // 根据状态码 处理 HTTP 错误
            HttpException e = (HttpException) throwable;
            // May return null for unhandled codes, such as 404, which then becomes UnknownError at
            // the end.
            baseError = dealHttpException(e, isNetConnected);
        } else if (noConnectServer(throwable)) {    // 未连接上服务器
            if (!isNetConnected)
                baseError = new NetDisconnectError();   // 未连接网络的 服务器异常
            else
                baseError = new WeakNetError();         // 弱网
        } else if (dataParseError(throwable)) {    // 解析异常
            if (BaseApp.getConfiguration().DEBUG()) {
                baseError = new ParseException();
            } else {
                baseError = new UnknownError();
            }
        } else if (throwable instanceof IOException && !isNetConnected) {
            baseError = new NetDisconnectError();   // 未连接网络的 服务器异常
        }
        if (baseError == null) baseError = new UnknownError();
        if (BaseApp.getConfiguration().DEBUG()) {
            throwable.printStackTrace();
        }
        return baseError;
    }

    /**
     * 处理 标准HTTP状态码 异常
     */
    private static BaseError dealHttpException(HttpException e, boolean isConnectNet) {
        // The code is compared as text, so startsWith("5") below matches 500 to 599; for example,
        // 503 while online gives ServerError.
        String code = String.valueOf(e.code());
        if (TextUtils.equals(code, "401")) {
            // Token 异常
            return new TokenError("401");
        } else if (TextUtils.equals(code, "408")) {
            // 请求超时 所引起
            if (!isConnectNet)
                return new NetDisconnectError();
            else
                return new WeakNetError();
        } else if (code.startsWith("5")) {
            // 服务器异常
            if (!isConnectNet)
                return new NetDisconnectError();
            else
                return new ServerError();
        }
        return null;
    }

    /**
     * 网络异常
     */
    private static boolean noConnectServer(Throwable throwable) {
        return (
                throwable instanceof SocketTimeoutException ||
                        throwable instanceof SocketException ||
                        throwable instanceof UnknownHostException
        );
    }

    private static boolean dataParseError(Throwable throwable) {
        return (
                throwable instanceof MalformedJsonException ||
                        throwable instanceof ParseException ||
                        throwable instanceof JsonParseException);
    }
}
