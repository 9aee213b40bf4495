package online.aldadex.common.utils.http;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Objects;

import lombok.ToString;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import online.aldadex.common.utils.StringUtils;
import online.aldadex.exception.HttpException;

import org.apache.commons.collections4.MapUtils;

/**
 * 同步请求
 */
public class SyncRequest extends Request {

    private OkHttpClient client;

    private ResultConvertor convertor;


    @Override
    public Result get() {

        Response response = null;

        try {
            // execute() blocks until the response arrives. An IOException is rethrown as
            // HttpException with the cause kept.
            response = client.newCall(buildRequest().build()).execute();
        } catch (IOException e) {
            throw new HttpException("http请求失败", e);
        }

        // The Response is passed to Result unread, and its body is not closed here.
        return Result.builder().response(response)
                .convertor(convertor).build();
    }

    @Override
    public Result post() {

        Response response = null;
        try {
            // OkHttp rejects a POST without a body, so buildBody never returns null.
            response = client
                    .newCall(buildRequest().post(buildBody()).build())
                    .execute();
        } catch (IOException e) {
            throw new HttpException("http请求失败", e);
        }

        return Result.builder().response(response)
                .convertor(convertor).build();
    }

    @Override
    public Result put() {
        return null;
    }

    @Override
    public Result delete() {
        return null;
    }

    private okhttp3.Request.Builder buildRequest() {
        String urlParams = StringUtils.convertToUrlParams(this.urlParamMap);
        // The query string is appended to targetUrl as is, with no separator added here.
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(targetUrl + (StringUtils.isBlank(urlParams) ? "" : urlParams));

        if (MapUtils.isNotEmpty(this.headerParamMap)) {
            // addHeader keeps repeated names instead of replacing earlier values.
            this.headerParamMap.forEach((key, val) -> builder.addHeader(key, val));
        }

        return builder;
    }

    private RequestBody buildBody() {

        RequestBody body = null;

        // requestBody takes precedence over requestBodyMap. A String is sent verbatim and other
        // objects are serialized with fastjson. With neither set, an empty JSON object is sent.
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

    /**
     * Built only through builder(). If client is never set, get() and post() throw
     * NullPointerException.
     */
    SyncRequest(OkHttpClient client, ResultConvertor convertor) {
        this.client = client;
        this.convertor = convertor;
    }

    public static SyncRequest.SyncRequestBuilder builder() {
        return new SyncRequest.SyncRequestBuilder();
    }

    @ToString
    public static class SyncRequestBuilder {
        private OkHttpClient client;
        private ResultConvertor convertor;

        SyncRequestBuilder() {
        }


        public SyncRequestBuilder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public SyncRequestBuilder convertor(ResultConvertor convertor) {
            this.convertor = convertor;
            return this;
        }

        public SyncRequest build() {
            return new SyncRequest(this.client, this.convertor);
        }
    }
}
