/*
 * Lazily builds the ApiInterface service through RetrofitManager on first access and returns that
 * one shared instance.
 */
package com.taldanor.afs.network

object Api {
    private var service: ApiInterface? = null
        get() {
            if (field == null) {
                field = RetrofitManager.create(ApiInterface::class.java)
            }
            return field
        }

    fun instance(): ApiInterface {
        return service!!
    }
}
