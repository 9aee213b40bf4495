/*
 * Sends HTTP calls through OkHttp without blocking the caller. Each verb builds its request from
 * the inherited builders and passes it to enqueue. enqueue links OkHttp's callback to a
 * CompletableFuture, which goes with the convertor into the returned Result.
 */
package online.aldadex.common.utils.http;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import lombok.Builder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

@Builder
public class AsyncRequest extends Request {

    private OkHttpClient client;

    private ResultConvertor convertor;

    @Override
    public Result get() {
        return enqueue(buildRequest().build());
    }

    @Override
    public Result post() {
        return enqueue(buildRequest().post(buildBody()).build());
    }

    @Override
    public Result put() {
        return enqueue(buildRequest().put(buildBody()).build());
    }

    @Override
    public Result delete() {
        return enqueue(buildRequest().delete().build());
    }

    /**
     * Enqueues the call and returns at once; the Result's response arrives when the call completes.
     */
    private Result enqueue(okhttp3.Request request) {

        CompletableFuture<Response> responseFuture = new CompletableFuture<>();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection or I/O failure completes the future exceptionally instead of
                // throwing here.
                responseFuture.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Every received HTTP response completes the future normally, error statuses
                // included.
                responseFuture.complete(response);
            }
        });

        return Result.builder().responseFuture(responseFuture)
                .convertor(convertor).build();
    }
}
