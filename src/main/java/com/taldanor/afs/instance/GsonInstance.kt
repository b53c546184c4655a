/*
 * Lazily creates one shared Gson with double-checked locking, so only the first get() call pays
 * for construction.
 */
package com.taldanor.afs.instance

import com.google.gson.Gson

object GsonInstance {
    private var gson: Gson? = null

    fun get(): Gson {
        if (gson == null) {
            synchronized(GsonInstance::class.java) {
                if (gson == null) {
                    gson = Gson()
                }
            }
        }
        return gson!!
    }
}
