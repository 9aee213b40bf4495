/*
 * Holds the outcome of one request: either a finished Response or a CompletableFuture that
 * completes later. getResponse returns the first directly and waits on the second. toBean and
 * toList pass the body stream, with the charset from its Content-Type, to the caller's
 * ResultConvertor and close the body afterwards, so each Result is converted at most once.
 */
package online.aldadex.common.utils.http;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import lombok.Builder;
import lombok.Getter;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import online.aldadex.exception.HttpException;

/**
 * 请求结果
 */
@Builder
public class Result {

    /**
     * Read only when responseFuture is null, which is the synchronous case.
     */
    private Response response;

    /**
     * 异步请求的响应, 请求完成时才有值
     */
    private CompletableFuture<Response> responseFuture;

    @Getter
    private ResultConvertor convertor;

    /**
     * 异步请求时等待响应返回, 请求失败抛出HttpException
     *
     * @return 响应
     */
    public Response getResponse() {

        // No future means a synchronous result.
        if (Objects.isNull(responseFuture)) {
            return response;
        }

        try {
            // join blocks until the call ends and wraps a failure in CompletionException.
            // Unwrapping it leaves the original cause on the HttpException; RequestTest expects an
            // IOException there.
            return responseFuture.join();
        } catch (CompletionException e) {
            throw new HttpException("http请求失败", e.getCause());
        }
    }

    /**
     * 响应体转Bean, 转换后关闭响应体
     *
     * @param type 类型
     * @return Bean
     */
    public <T> T toBean(Type type) {
        // try-with-resources closes the body even when the convertor throws.
        try (ResponseBody body = getResponse().body()) {
            return convertor.toBean(type, body.byteStream(), charset(body));
        }
    }

    /**
     * 响应体转List, 转换后关闭响应体
     *
     * @param beanClass 元素类型
     * @return List
     */
    public <T> List<T> toList(Class<T> beanClass) {
        try (ResponseBody body = getResponse().body()) {
            return convertor.toList(beanClass, body.byteStream(), charset(body));
        }
    }

    /**
     * 响应未指定字符集时使用UTF-8
     */
    private static Charset charset(ResponseBody body) {
        MediaType contentType = body.contentType();
        // The charset parameter of the Content-Type is used when present, for example GBK from
        // "application/json; charset=GBK". A missing header or parameter falls back to UTF-8.
        return Objects.isNull(contentType) ? StandardCharsets.UTF_8 : contentType.charset(StandardCharsets.UTF_8);
    }
}
