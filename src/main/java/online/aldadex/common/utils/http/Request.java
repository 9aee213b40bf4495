/*
 * Holds the shared parts of an outgoing HTTP call (target URL, query parameters, headers and a
 * body source) and turns them into OkHttp objects for subclasses that implement the four verbs.
 * buildRequest yields a builder with URL and headers, and buildBody separately yields the payload.
 */
package online.aldadex.common.utils.http;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.Objects;

import lombok.Setter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import online.aldadex.common.utils.StringUtils;

import org.apache.commons.collections4.MapUtils;

/**
 * 请求的公共部分, SyncRequest和AsyncRequest的父类
 */
@Setter
public abstract class Request {

    protected String targetUrl;

    protected Map<String, String> urlParamMap;

    protected Map<String, String> headerParamMap;

    /**
     * 优先于requestBodyMap
     */
    protected Object requestBody;

    protected Map<String, Object> requestBodyMap;

    /**
     * Used for every body built, including raw strings, unless a caller sets another type.
     */
    protected MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    public abstract Result get();

    public abstract Result post();

    public abstract Result put();

    public abstract Result delete();

    protected okhttp3.Request.Builder buildRequest() {
        String urlParams = StringUtils.convertToUrlParams(this.urlParamMap);
        // The converted parameter string is appended exactly as returned, so any separator has to
        // come from it or from targetUrl.
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(targetUrl + (StringUtils.isBlank(urlParams) ? "" : urlParams));

        if (MapUtils.isNotEmpty(this.headerParamMap)) {
            this.headerParamMap.forEach((key, val) -> builder.addHeader(key, val));
        }

        return builder;
    }

    protected RequestBody buildBody() {

        RequestBody body = null;

        // A String body is sent unchanged and any other object goes through fastjson; otherwise a
        // non-empty map is serialized, and with neither, "{}" is sent, so the result is never
        // null.
        if (Objects.nonNull(requestBody)) {
            if (requestBody instanceof String) {
                body = RequestBody.create(mediaType, requestBody.toString());
            } else {
                body = RequestBody.create(mediaType, JSON.toJSONString(requestBody));
            }
        } else if (MapUtils.isNotEmpty(requestBodyMap)) {
            body = RequestBody.create(mediaType, JSON.toJSONString(requestBodyMap));
        } else {
            body = RequestBody.create(mediaType, "{}");
        }

        return body;
    }
}
