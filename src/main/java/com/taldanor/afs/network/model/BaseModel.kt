/*
 * Turns Retrofit calls into CompletableFutures that RetrofitCB completes, and keeps each call and
 * future so destroy can cancel them. baseCall records the call, enqueues it and completes the
 * future with the response content, or fails it with the user-facing chnDesc. destroy cancels the
 * tracked calls and futures, then cancels and nulls any Call or CompletableFuture held in fields
 * that the runtime class declares.
 */
package com.taldanor.afs.network.model

import com.rennoria.sdk.agent.engine.external.Retrofit2Instrumentation
import com.taldanor.afs.network.RetrofitCB
import com.taldanor.afs.network.response.ResponseBase
import java.util.concurrent.CompletableFuture
import retrofit2.Call

open class BaseModel {

    /**
     * Whenever the field is null the getter makes a new empty list, so after destroy sets it to
     * null, later reads get a fresh list rather than null.
     */
    private var calls: MutableList<Call<*>>? = null
        get() {
            if (field == null) {
                field = ArrayList()
            }
            return field
        }

    private var futures:MutableList<CompletableFuture<*>>? = null
        get() {
            if (field == null) {
                field = ArrayList()
            }
            return field
        }

    open fun destroy() {
        calls?.forEach { if (!it.isCanceled) it.cancel() }
        futures?.forEach {
            if (!it.isCancelled || !it.isDone) it.cancel(true)
        }
        calls = null
        futures = null
        // declaredFields covers only the runtime class's own fields, so a subclass's Call or
        // future fields are cancelled and nulled while fields of other types are left alone.
        javaClass.declaredFields.forEach {
            it.isAccessible = true
            it.get(this).let { any ->
                when(any){
                    is Call<*> -> {
                        if (!any.isCanceled) any.cancel()
                        it.set(this, null)
                    }
                    is CompletableFuture<*> -> {
                        if (!any.isCancelled || !any.isDone) any.cancel(true)
                        it.set(this, null)
                    }
                }
            }
        }
    }

    open fun <T> baseCall(call: Call<ResponseBase<T>>): CompletableFuture<T> {
        calls?.add(call)
        val future = CompletableFuture<T>()
        // Both hooks skip completing a future that is already cancelled or done, and remove the
        // call from the list once it finishes.
        Retrofit2Instrumentation.enqueue(call, object : RetrofitCB<T>() {
            override fun success(response: ResponseBase<T>) {
                if (!future.isCancelled && !future.isDone)
                    future.complete(response.content)
                calls?.remove(call)
            }

            override fun fail(res: ResponseBase<T>) {
                if (!future.isCancelled && !future.isDone)
                    // A failure becomes a plain Throwable whose message is chnDesc, or the fixed
                    // retry message if that is blank.
                    future.completeExceptionally(Throwable(res.chnDesc.ifBlank { "请求失败，请重试" }))
                calls?.remove(call)
            }
        })
        futures?.add(future)
        return future
    }
}
