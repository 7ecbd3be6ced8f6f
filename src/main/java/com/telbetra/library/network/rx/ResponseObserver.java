/*
 * Like DataObserver, but parses each JSON object straight into T, a BaseResponse subtype supplied
 * by FastUtil.getGenericSuperclass(this). In debug builds the raw JSON is logged first. Each
 * non-null item then leads to exactly one callback: onResponse, or onFailed with a token, business
 * or unknown error.
 */
package com.telbetra.library.network.rx;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.telbetra.library.app.BaseApp;
import com.telbetra.library.base.entity.gson.BaseResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.exception.BusinessError;
import com.telbetra.library.base.exception.TokenError;
import com.telbetra.library.base.exception.UnknownError;
import com.telbetra.library.utils.FastUtil;

import rx.Observer;

public abstract class ResponseObserver<T extends BaseResponse> implements Observer<JsonObject> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        onFailed(ErrorHandle.throwableTransform2BaseError(e));
    }

    @Override
    public void onNext(JsonObject jsonObject) {
        // The null check keeps the logger from calling toString on a null item.
        if (BaseApp.getConfiguration().DEBUG() && jsonObject != null) {
            Logger.d(jsonObject.toString());
        }
        if (jsonObject != null) {
            Gson gson = new Gson();
            T t = gson.fromJson(jsonObject, FastUtil.getGenericSuperclass(this));
            // 解析Json之后，我们需要判断异常的种类
            if (t != null) {
                // Success is checked before token failure, matching DataObserver.
                if (t.isSuccess()) {
                    // 返回正确结果
                    onResponse(t);
                } else if (t.isTokenFailure()) {
                    // token 异常
                    onFailed(new TokenError(String.valueOf(t.getStatus())));
                } else {
                    // 正常 业务异常 ， 服务器处理时遇到 已知异常
                    onFailed(new BusinessError(t.getMessages(), String.valueOf(t.getStatus()), jsonObject));
                }
            } else {
                // 未知异常
                onFailed(new UnknownError());
            }
        }
    }

    /**
     * 返回正常数据逻辑
     */
    protected abstract void onResponse(T t);

    /**
     * 失败返回
     */
    protected abstract void onFailed(BaseError error);
}
