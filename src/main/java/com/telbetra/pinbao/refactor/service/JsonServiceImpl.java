/*
 * Gives the ARouter router a JSON serialization service at "/service/json". Each conversion
 * delegates to a freshly built default Gson, so no state or configuration carries between calls
 * and init has nothing to set up.
 */
package com.telbetra.pinbao.refactor.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {

    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return new Gson().fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return new Gson().toJson(instance);
    }

    /**
     * Takes a Type rather than a Class, so generic targets such as a parameterised list can be
     * parsed with their element type intact.
     */
    @Override
    public <T> T parseObject(String input, Type clazz) {
        return new Gson().fromJson(input, clazz);
    }
}
