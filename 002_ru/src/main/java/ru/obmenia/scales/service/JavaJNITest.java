/*
 * Writes a fixed greeting plus the given message to Android's error log, then returns true.
 */
package ru.obmenia.scales.service;

import android.util.Log;

public class JavaJNITest {

    public static boolean printLogFromJavaJniTest(String logMessage) {
        Log.e("JavaJNITest", "HELLO WORLD!!!!! " + logMessage);
        return true;
    }

}
