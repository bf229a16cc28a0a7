/*
 * Sends requests through xUtils' x.http(). Both POST helpers turn their JSON object (org.json or
 * fastjson) into a string and share one path that sets it as a JSON body. GET instead copies a map
 * into query parameters. The result string arrives through the given callback.
 */
package com.alralix.allknow.xutis;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * 网络请求：POST 以 JSON 作为请求体，GET 以查询参数发送，结果以字符串回调
 */
public class Xutils {

    /**
     * POST，请求体为 org.json 的 JSONObject
     */
    public static void Post(String url, org.json.JSONObject json, Callback.CommonCallback<String> callback) {
        postJson(url, json == null ? null : json.toString(), callback);
    }

    /**
     * POST，请求体为 fastjson 的 JSONObject
     */
    public static void Post1(String url, com.alibaba.fastjson.JSONObject json, Callback.CommonCallback<String> callback) {
        postJson(url, json == null ? null : json.toJSONString(), callback);
    }

    /**
     * GET，map 中的键值作为查询参数
     */
    public static void Get(String url, Map<String, String> map, Callback.CommonCallback<String> callback) {
        RequestParams params = new RequestParams(url);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }
        x.http().get(params, callback);
    }

    /**
     * A null body, which comes from a null JSON object, sends the POST with no content and without
     * the JSON flag.
     */
    private static void postJson(String url, String body, Callback.CommonCallback<String> callback) {
        RequestParams params = new RequestParams(url);
        if (body != null) {
            params.setAsJsonContent(true);
            params.setBodyContent(body);
        }
        x.http().post(params, callback);
    }
}
