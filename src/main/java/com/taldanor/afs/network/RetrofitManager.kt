/*
 * Lazily builds one Retrofit instance on first read and hands out service implementations from it.
 * The OkHttp builder passes through builderInit and the Retrofit builder through client before
 * build, so the instrumentation sees both. Gson turns JSON bodies into the ResponseBase types that
 * ApiInterface declares.
 */
package com.taldanor.afs.network

import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation
import com.rennoria.sdk.agent.engine.external.Retrofit2Instrumentation
import com.taldanor.afs.instance.Constants
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds one shared Retrofit instance lazily, with the client routed through the RennoRia
 * instrumentation hooks.
 */
object RetrofitManager {

    private var retrofit: Retrofit? = null
        get() {
            // The first read builds and stores the instance; later reads return the stored one,
            // and every endpoint path is joined with the base URL.
            return if (field == null){
                field = Retrofit2Instrumentation.build(
                    Retrofit2Instrumentation.client(
                        Retrofit.Builder()
                            .baseUrl("https://service.example/"),
                        OkHttp3Instrumentation.builderInit(OkHttpClient.Builder()
                            .apply {
                                // OkHttp retries failed connections, and connect, read and write
                                // all time out after Constants.HTTP_TIME_OUT seconds.
                                retryOnConnectionFailure(true)
                                connectTimeout(Constants.HTTP_TIME_OUT, TimeUnit.SECONDS)
                                readTimeout(Constants.HTTP_TIME_OUT, TimeUnit.SECONDS)
                                writeTimeout(Constants.HTTP_TIME_OUT, TimeUnit.SECONDS)
                            }
                        )
                    )
                        .addConverterFactory(GsonConverterFactory.create()))
                field
            }else field

        }

    fun <T> create(cls: Class<T>): T {
        return retrofit!!.create(cls)
    }

    private fun getLogInterceptor(): Interceptor? {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        return logging
    }
}
