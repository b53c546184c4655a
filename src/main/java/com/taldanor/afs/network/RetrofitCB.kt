/*
 * Routes each Retrofit response or failure to one of two abstract hooks, success or fail, so
 * subclasses never inspect raw HTTP results. A parsed body is judged by its own code field: only
 * 200 counts as success, and 401 also clears the stored token and sends a broadcast. Every failing
 * path ensures chnDesc holds text fit to show the user.
 */
package com.taldanor.afs.network

import android.content.Intent
import com.taldanor.afs.application.App
import com.taldanor.afs.extend.setSPString
import com.taldanor.afs.instance.Constants
import com.taldanor.afs.network.response.ResponseBase
import com.taldanor.afs.util.AwesomeLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class RetrofitCB<T> : Callback<ResponseBase<T>> {

    override fun onResponse(call: Call<ResponseBase<T>>, response: Response<ResponseBase<T>>) {
        // body() is null for non-2xx HTTP statuses or an empty body, which go to the last branch;
        // otherwise the server's code decides, so HTTP 200 carrying code 500 still fails.
        val base = response.body()
        if (base != null) {
            when (base.code) {
                200 -> {
                    success(base)
                }
                401 -> {
                    // Authorization expired: clear the stored token and notify listeners
                    setSPString(Constants.AUTHORIZATION, "")
                    App.appContext().sendBroadcast(Intent().apply {
                        action = "eku.ac.authorization"
                    })
                    base.apply {
                        // A server-supplied chnDesc is kept; only when it is empty does the HTTP
                        // reason phrase, or the fixed retry message if that is blank, replace it.
                        if (chnDesc.isEmpty()) chnDesc = (response.message() ?: "").ifBlank { "请求失败，请重试" }
                    }
                    fail(base)
                }
                else -> {
                    base.apply {
                        if (chnDesc.isEmpty()) chnDesc = (response.message() ?: "").ifBlank { "请求失败，请重试" }
                    }
                    fail(base)
                }
            }
        }else{
            fail(ResponseBase<T>().apply {
                // A missing body gets a fresh ResponseBase whose chnDesc is the only field set
                // here.
                chnDesc = (response.message() ?: "").ifBlank { "请求失败，请重试！" }
            })
        }
    }

    override fun onFailure(call: Call<ResponseBase<T>>, t: Throwable) {
        when(t){
            is IllegalStateException ->{
                fail(ResponseBase<T>().apply {
                    chnDesc = "服务器返回的数据有误"
                })
            }
            else -> {
                fail(ResponseBase<T>().apply {
                    chnDesc = "请检查网络设置"
                })
            }
        }
        AwesomeLog.e(t.message)
    }

    /**
     * Receives the whole body, content included, and only when its code is 200.
     */
    protected abstract fun success(response:ResponseBase<T>)

    protected abstract fun fail(res: ResponseBase<T>)
}
