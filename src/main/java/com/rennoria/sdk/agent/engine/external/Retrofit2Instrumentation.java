/*
 * Passes Retrofit's client and build calls straight through and times enqueue, opening the span at
 * enqueue and closing it in a wrapping callback.
 */
package com.rennoria.sdk.agent.engine.external;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit's client, build and enqueue, the enqueued call measured from enqueue to its answer.
 */
public final class Retrofit2Instrumentation {
    private Retrofit2Instrumentation() {
    }

    public static Retrofit.Builder client(Retrofit.Builder builder, OkHttpClient client) {
        return builder.client(client);
    }

    public static Retrofit build(Retrofit.Builder builder) {
        return builder.build();
    }

    /**
     * Overlapping calls with the same method and URL share a span name, so only the first to
     * finish records a span.
     */
    public static <T> void enqueue(Call<T> call, Callback<T> callback) {
        String name = "retrofit " + call.request().method() + " " + call.request().url();
        Spans.begin(name);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // Ending before the caller's callback keeps its time out of the span, and the span
                // is recorded even if that callback throws.
                Spans.end(name);
                callback.onResponse(c, response);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                Spans.end(name);
                callback.onFailure(c, t);
            }
        });
    }
}
