/*
 * Supplies Retrofit response converters that turn a JSON body into a Gson JsonObject, or into any
 * other requested type, and close the body once it has been read.
 */
package com.telbetra.library.network.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 将服务端返回的 JSON 信封转换为 Gson 的 JsonObject（或其它 Gson 可解析的类型）。
 * 请求体（FormBody）不经过这里，由 HeaderInterceptor 按 Encrypt 头加密。
 */
public class EncryptConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit ask the next converter factory, so raw ResponseBody
        // results skip this parsing.
        if (type == ResponseBody.class) {
            return null;
        }
        if (type == JsonObject.class) {
            return (Converter<ResponseBody, JsonObject>) body -> {
                try {
                    // The whole body is read as one string; a body that is not a JSON object makes
                    // getAsJsonObject throw.
                    return JsonParser.parseString(body.string()).getAsJsonObject();
                } finally {
                    body.close();
                }
            };
        }
        return (Converter<ResponseBody, Object>) body -> {
            try {
                // Streams the body straight through Gson for every other target type.
                return gson.fromJson(body.charStream(), type);
            } finally {
                body.close();
            }
        };
    }
}
