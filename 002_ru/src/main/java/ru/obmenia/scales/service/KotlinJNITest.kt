/*
 * Writes error-level log entries on construction and on each static call, which echoes the path
 * and returns true.
 */
package ru.obmenia.scales.service

import android.util.Log
import kotlin.jvm.JvmStatic

class KotlinJNITest {
    init {
        Log.e(javaClass.simpleName, "init")
    }

    companion object {
        /**
         * JvmStatic exposes this as a static method of KotlinJNITest, so callers need no Companion
         * instance.
         */
        @JvmStatic
        fun printLogFromKotlinJniTest(path: String): Boolean {
            Log.e(javaClass.simpleName, "HELLO WORLD!!!!! $path")
            return true
        }
    }
}
