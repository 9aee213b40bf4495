/*
 * Sends HTTP calls through OkHttp on the calling thread. Each verb builds its request from the
 * inherited builders, blocks in execute() and wraps the response with the convertor in a Result.
 * An I/O failure is rethrown as an unchecked HttpException that keeps the cause, and a received
 * response is returned whatever its status. The hand-written builder passes client and convertor
 * to the package-private constructor.
 */
package online.aldadex.common.utils.http;

import java.io.IOException;

import lombok.ToString;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import online.aldadex.exception.HttpException;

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
            // Blocks until OkHttp returns a response or throws.
            response = client.newCall(buildRequest().build()).execute();
        } catch (IOException e) {
            // The method declares no checked exceptions, so the IOException leaves wrapped, with
            // its cause kept.
            throw new HttpException("http请求失败", e);
        }

        return Result.builder().response(response)
                .convertor(convertor).build();
    }

    @Override
    public Result post() {

        Response response = null;
        try {
            // Same blocking pattern as get, with the body from buildBody sent as POST.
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

        Response response = null;
        try {
            response = client
                    .newCall(buildRequest().put(buildBody()).build())
                    .execute();
        } catch (IOException e) {
            throw new HttpException("http请求失败", e);
        }

        return Result.builder().response(response)
                .convertor(convertor).build();
    }

    @Override
    public Result delete() {

        Response response = null;
        try {
            response = client
                    .newCall(buildRequest().delete().build())
                    .execute();
        } catch (IOException e) {
            throw new HttpException("http请求失败", e);
        }

        return Result.builder().response(response)
                .convertor(convertor).build();
    }

    /**
     * Built only through builder(). If client is never set, every verb method throws
     * NullPointerException.
     */
    SyncRequest(OkHttpClient client, ResultConvertor convertor) {
        this.client = client;
        this.convertor = convertor;
    }

    public static SyncRequest.SyncRequestBuilder builder() {
        return new SyncRequest.SyncRequestBuilder();
    }

    /**
     * The generated toString lists the client and convertor fields.
     */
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

        /**
         * No checks are made: an unset client or convertor reaches the instance as null.
         */
        public SyncRequest build() {
            return new SyncRequest(this.client, this.convertor);
        }
    }
}
