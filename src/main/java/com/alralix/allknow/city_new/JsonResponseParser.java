/*
 * Converts each xUtils response body into the requested result object with one shared Gson
 * instance.
 */
package com.alralix.allknow.city_new;

import com.google.gson.Gson;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * xUtils 的响应解析器：用 Gson 把返回的 JSON 转成结果类（见 GroupMemberInfo 上的 @HttpResponse）
 */
public class JsonResponseParser implements ResponseParser {

    private static final Gson GSON = new Gson();

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
        // 不检查响应头
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // resultType is preferred because it keeps generic arguments such as a List element type,
        // which resultClass loses.
        return GSON.fromJson(result, resultType != null ? resultType : resultClass);
    }
}
