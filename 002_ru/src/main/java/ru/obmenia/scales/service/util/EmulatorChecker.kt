/*
 * Decides whether the app runs on an emulator by matching build properties against emulator
 * markers. It looks at the fingerprint, model, manufacturer, brand, device, product and hardware
 * values, and logs all of them at debug level first.
 */
package ru.obmenia.scales.service.util

import android.os.Build
import android.util.Log

object EmulatorChecker {

    fun isEmulator(): Boolean {
        val buildBrand = Build.BRAND
        val buildDevice = Build.DEVICE
        val buildFingerprint = Build.FINGERPRINT
        val buildHardware = Build.HARDWARE
        val buildModel = Build.MODEL
        val buildProduct = Build.PRODUCT
        val buildManufacturer = Build.MANUFACTURER

        Log.d("TEST!", "" +
                "buildBrand=$buildBrand\n" +
                "buildDevice=$buildDevice\n" +
                "buildFingerprint=$buildFingerprint\n" +
                "buildHardware=$buildHardware\n" +
                "buildModel=$buildModel\n" +
                "buildProduct=$buildProduct\n" +
                "buildManufacturer=$buildManufacturer\n " +
        "")

        // Any one match makes the result true. Brand and device count only when both start with
        // generic, and product must equal google_sdk exactly.
        return buildFingerprint.startsWith("generic") ||
                buildFingerprint.startsWith("unknown") ||
                buildModel.contains("google_sdk") ||
                buildModel.contains("Emulator") ||
                buildModel.contains("Android SDK built for x86") ||
                buildManufacturer.contains("Genymotion") ||
                (buildBrand.startsWith("generic") && buildDevice.startsWith("generic")) ||
                "google_sdk" == buildProduct ||
                buildHardware.contains("goldfish") ||
                buildHardware.contains("ranchu") ||
                buildHardware.contains("qemu")

    }
}
