/*
 * Typed, stateless getters and setters over Android SharedPreferences, each opening the named file
 * in private mode on every call. Getters return a fixed default when a key is absent: an empty
 * string, false, zero, or an empty list. Setters use apply(), which updates the in-memory copy at
 * once and writes to disk asynchronously, so a following get on the same file already sees the new
 * value. Lists are stored as string sets, so neither order nor duplicates survive a round trip.
 */
package com.taldanor.afs.instance

import android.content.Context

import java.util.HashSet

object SPHelper {

    fun getSPString(appContext: Context, fileName: String?, name: String?): String? {
        val sharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        // A missing key and a stored empty string both come back as an empty string.
        return sharedPreferences.getString(name, "")
    }

    fun setSPString(appContext: Context, fileName: String?, name: String?, value: String?) {
        val sharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(name, value)
        editor.apply()
    }

    fun getSPBoolean(appContext: Context, fileName: String?, name: String?): Boolean {
        val sharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(name, false)
    }

    fun setSPBoolean(appContext: Context, fileName: String?, name: String?, value: Boolean) {
        val sharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean(name, value)
        editor.apply()
    }

    fun getSPInt(appContext: Context, fileName: String?, name: String?): Int {
        val sharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        return sharedPreferences.getInt(name, 0)
    }

    fun setSPInt(appContext: Context, fileName: String?, name: String?, value: Int) {
        val sharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt(name, value)
        editor.apply()
    }

    fun getSPLong(appContext: Context, fileName: String?, name: String?): Long {
        val sharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        return sharedPreferences.getLong(name, 0L)
    }

    fun setSPLong(appContext: Context, fileName: String?, name: String?, value: Long) {
        val sharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putLong(name, value)
        editor.apply()
    }

    fun getSPFloat(appContext: Context, fileName: String?, name: String?): Float {
        val sharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        return sharedPreferences.getFloat(name, 0f)
    }

    fun setSPFloat(appContext: Context, fileName: String?, name: String?, value: Float) {
        val sharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putFloat(name, value)
        editor.apply()
    }

    fun getSPList(
        appContext: Context,
        fileName: String?,
        name: String?,
    ): List<String> {
        val sharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)

        // The set returned by getStringSet must not be modified, so its items are copied into a
        // new list, and the list's order follows the set's iteration order, not the saved order.
        val valueSet = sharedPreferences.getStringSet(name, HashSet())

        val list = mutableListOf<String>()
        list.addAll(valueSet!!)

        return list
    }

    fun setSPList(
        appContext: Context,
        fileName: String?,
        name: String?,
        value: List<String>?,
    ) {
        val sharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)

        val editor = sharedPreferences.edit()

        // Saving ["b", "a", "b"] stores a two-element set, and getSPList later returns "a" and "b"
        // in set order.
        val temp = HashSet<String>()
        // A null list throws here before anything is written.
        temp.addAll(value!!)

        editor.putStringSet(name, temp)

        editor.apply()
    }

    /**
     * All entries go through one editor and a single apply(), and the runtime type of each value
     * selects the put call.
     */
    fun setSPValues(
        appContext: Context, fileName: String?, map: Map<String?, Any?>
    ) {
        val sharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        for (entry in map.entries) {
            // A null key or value throws here, and apply() is then never reached, so none of the
            // map is saved.
            val key = entry.key!!
            val value = entry.value!!
            if (value is String) {
                editor.putString(key, value)
            } else if (value is Int) {
                editor.putInt(key,value)
            } else if (value is Boolean) {
                editor.putBoolean(key,value)
            } else if (value is Long) {
                editor.putLong(key,value)
            } else if (value is Float) {
                editor.putFloat(key,value)
            } else if (value is Double) {
                // Doubles are narrowed, so 0.1 is stored as 0.1f and must be read with getSPFloat;
                // values of other types, such as a List, are silently skipped.
                editor.putFloat(key,value.toFloat())
            }
        }
        editor.apply()
    }

}
