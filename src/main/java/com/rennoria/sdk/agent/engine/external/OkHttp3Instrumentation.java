package com.rennoria.sdk.agent.engine.external;

import okhttp3.OkHttpClient;

/**
 * Builds an OkHttp client whose every request is measured as a span named after its method and
 * URL.
 */
public final class OkHttp3Instrumentation {
    private OkHttp3Instrumentation() {
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> {
            String name = "http " + chain.request().method() + " " + chain.request().url();
            Spans.begin(name);
            try {
                // finally ends the span when the call throws too; the span covers everything after
                // this interceptor.
                return chain.proceed(chain.request());
            } finally {
                Spans.end(name);
            }
        }).build();
    }
}
