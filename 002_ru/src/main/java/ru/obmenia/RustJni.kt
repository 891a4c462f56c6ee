/*
 * Bridges to the native rust_jni library: constructing the class loads it and logs the version
 * string that native code reports. getProductsInsertSql passes a file path, two flags and a folder
 * to native getSql with the schema version fixed at 36. It returns a File for the path that comes
 * back, but only if that file exists. The remaining members are test hooks that run a native
 * computation between log lines or log from a static entry point.
 */
package ru.obmenia

import android.util.Log

import java.io.File

import kotlin.jvm.JvmStatic

import ru.obmenia.scales.common.LoggerApp

class RustJni {
    private external fun getVersion(): String
    private external fun calcSin(count: Int, isThread: Boolean = false)

    init {
        LoggerApp.info(javaClass.simpleName, "init")
        System.loadLibrary("rust_jni")
        LoggerApp.info(javaClass.simpleName, "version=${getVersion()}")
    }

    fun getProductsInsertSql(
        filePath: String,
        removeProductId: Boolean,
        clearAll: Boolean,
        pathToFolder: String
    ): File? {
        // Any Throwable, including native link errors, is caught and printed. Callers get the same
        // null whether the call failed, returned no path, or returned a path with no file behind
        // it.
        return try {
            Log.d("TEST!", "getSql call!")
            val result = getSql(
                filePath = filePath,
                removeProductId = removeProductId,
                clearAll = clearAll,
                schemeVersion = 36,
                pathToFolder = pathToFolder
            )

            result?.let {
                File(it).let { file ->
                    if (file.exists()) {
                        file
                    } else {
                        null
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun testCalcSin(count: Int, inThread: Boolean = false) {
        Log.d(javaClass.simpleName, "testCalcSin start")
        // Runs synchronously between the two log lines; inThread is only forwarded to native code.
        calcSin(count, inThread)
        Log.d(javaClass.simpleName, "testCalcSin end")
    }

    private external fun getSql(
        filePath: String,
        removeProductId: Boolean,
        clearAll: Boolean,
        schemeVersion: Int,
        pathToFolder: String,
    ): String?

    companion object {
        // @JvmStatic adds a static method on RustJni itself. Inside the companion,
        // javaClass.simpleName is the companion's own class name. The method only logs and always
        // returns true.
        @JvmStatic
        fun printLogFromKotlinJniTest(path: String): Boolean {
            Log.e(javaClass.simpleName, "HELLO WORLD!!!!! $path")
            return true
        }
    }
}
