@file:JvmName("GsonInstanceKt")

package com.taldanor.afs.instance

fun Any?.toJson(): String {
    // Null becomes an empty string rather than the JSON literal null.
    if (this == null) return ""
    return GsonInstance.get().toJson(this)
}

/**
 * Returns null for null input or any parse exception, so callers cannot tell malformed JSON from
 * absent JSON.
 */
fun <T> Class<T>.fromJson(str: String?): T? {
    if (str == null) return null
    return try {
        GsonInstance.get().fromJson(str, this)
    } catch (e: Exception) {
        null
    }
}

@JvmName("fromJsonOf")
fun <T> fromJson(cls: Class<T>, str: String?): T? = cls.fromJson(str)

/**
 * Parses the string as T; unlike the forms above it throws on malformed JSON.
 */
inline fun <reified T> String?.fromJson(): T = GsonInstance.get().fromJson(this, T::class.java)
