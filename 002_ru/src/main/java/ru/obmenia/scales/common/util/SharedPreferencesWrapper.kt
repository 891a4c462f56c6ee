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
    fun save(s: String, value: Int?) {
        if (value != null) {
            val editor = sharedPref.edit()
            editor.putInt(s, value!!)
            editor.commit()
        } else if (sharedPref.contains(s)) {
            removeValue(s)
        }
    }
    /**
     * This overload writes with apply, which returns before the disk write finishes. The Int and
     * String overloads use commit instead.
     */
    fun save(s: String, value: Boolean?) {
        if (value != null) {
            val editor = sharedPref.edit()
            editor.putBoolean(s, value!!)
            editor.apply()
        } else if (sharedPref.contains(s)) {
            removeValue(s)
        }
    }
    fun save(s: String, value: String?) {
        if (value != null) {
            val editor = sharedPref.edit()
            editor.putString(s, value!!)
            editor.commit()
        } else if (sharedPref.contains(s)) {
            removeValue(s)
        }
    }

    fun getValueString(s: String): String? {
        return sharedPref.getString(s, null)
    }

    /**
     * A missing key reads as 0, so a stored 0 and an absent key look the same; use contains to
     * tell them apart.
     */
    fun getValueInt(s: String): Int {
        return sharedPref.getInt(s, 0)
    }

    fun getValueBoolean(s: String): Boolean {
        return sharedPref.getBoolean(s, false)
    }

    operator fun contains(key: String): Boolean {
        return sharedPref.contains(key)
    }

    fun removeValue(s: String) {
        if (sharedPref.contains(s)) {
            val editor = sharedPref.edit()
            editor.remove(s)
            editor.commit()
        }
    }

    fun getAll(): Map<String, *> {
        return sharedPref.all
    }
}
