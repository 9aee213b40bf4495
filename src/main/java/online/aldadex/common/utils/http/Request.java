package online.aldadex.common.utils.http;

import java.util.Map;

import lombok.Setter;

import okhttp3.MediaType;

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

    protected MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    public abstract Result get();

    public abstract Result post();

    public abstract Result put();

    public abstract Result delete();
}
