/*
 * Stores and reads typed values in one private preference file named at construction. Each save
 * overload writes a non-null value, or removes the key when given null. The getters return fixed
 * defaults for missing keys.
 */
package ru.obmenia.scales.common.util

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesWrapper(context: Context, name: String) {

    private val sharedPref: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * A null value deletes any existing entry instead of storing one, so a later getValueInt
     * returns 0. commit writes synchronously before returning.
     */
    fun save(key: String, value: Int?) {
        if (value != null) {
            val editor = sharedPref.edit()
            editor.putInt(key, value)
            editor.commit()
        } else if (sharedPref.contains(key)) {
            removeValue(key)
        }
    }
    /**
     * This overload writes with apply, which returns before the disk write finishes. The Int and
     * String overloads use commit instead.
     */
    fun save(key: String, value: Boolean?) {
        if (value != null) {
            val editor = sharedPref.edit()
            editor.putBoolean(key, value)
            editor.apply()
        } else if (sharedPref.contains(key)) {
            removeValue(key)
        }
    }
    fun save(key: String, value: String?) {
        if (value != null) {
            val editor = sharedPref.edit()
            editor.putString(key, value)
            editor.commit()
        } else if (sharedPref.contains(key)) {
            removeValue(key)
        }
    }

    fun getValueString(key: String): String? {
        return sharedPref.getString(key, null)
    }

    /**
     * A missing key reads as 0, so a stored 0 and an absent key look the same; use contains to
     * tell them apart.
     */
    fun getValueInt(key: String): Int {
        return sharedPref.getInt(key, 0)
    }

    fun getValueBoolean(key: String): Boolean {
        return sharedPref.getBoolean(key, false)
    }

    operator fun contains(key: String): Boolean {
        return sharedPref.contains(key)
    }

    fun removeValue(key: String) {
        if (sharedPref.contains(key)) {
            val editor = sharedPref.edit()
            editor.remove(key)
            editor.commit()
        }
    }

    fun getAll(): Map<String, *> {
        return sharedPref.all
    }
}
