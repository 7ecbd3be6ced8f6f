/*
 * Observes a stream of raw JSON objects and turns each one into a DataResponse whose type argument
 * is supplied by FastUtil.getGenericSuperclass(this). A parsed response leads to exactly one
 * callback: onResponse on success, or onFailed with a TokenError, BusinessError or UnknownError.
 * Stream errors go through ErrorHandle, so subclasses only implement onResponse and onFailed.
 */
package com.telbetra.library.network.rx;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.exception.BusinessError;
import com.telbetra.library.base.exception.TokenError;
import com.telbetra.library.base.exception.UnknownError;
import com.telbetra.library.utils.FastUtil;
import com.telbetra.library.utils.type_builder.TypeBuilder;

import java.lang.reflect.Type;

import rx.Observer;

public abstract class DataObserver<T> implements Observer<JsonObject> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Every throwable is mapped to a BaseError, so onFailed never receives a raw exception.
        onFailed(ErrorHandle.throwableTransform2BaseError(e));
    }

    @Override
    public void onNext(JsonObject jsonObject) {
        // A null item produces no callback at all.
        if (jsonObject != null) {
            // 这里非常难办 ， 无法判断这个具体的T
            Type type = TypeBuilder.newInstance(DataResponse.class)
                    .addTypeParam(FastUtil.getGenericSuperclass(this))
                    .build();
            Gson gson = new Gson();
            DataResponse<T> dataResponse = gson.fromJson(jsonObject, type);
            // 解析Json之后，我们需要判断异常的种类
            if (dataResponse != null) {
                // Success is checked before token failure, so a response that reports both counts
                // as success.
                if (dataResponse.isSuccess()) {
                    // 返回正确结果
                    onResponse(dataResponse);
                } else if (dataResponse.isTokenFailure()) {
                    // token 异常
                    onFailed(new TokenError(String.valueOf(dataResponse.getStatus())));
                } else {
                    // 正常 业务异常 ， 服务器处理时遇到 已知异常
                    onFailed(
                            new BusinessError(
                                    dataResponse.getMessages(),
                                    String.valueOf(dataResponse.getStatus()),
                                    jsonObject
                            )
                    );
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
    protected abstract void onResponse(DataResponse<T> dataResponse);

    /**
     * 失败返回
     */
    protected abstract void onFailed(BaseError error);
}
