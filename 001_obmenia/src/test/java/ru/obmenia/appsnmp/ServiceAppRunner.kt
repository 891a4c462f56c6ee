package ru.obmenia.appsnmp

import java.io.File
import java.util.Properties
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric on the service app's manifest and resources, as its build (002_ru) wrote them: this module's own are the
 * SNMP app's. Its tests (also its JUnit category) run in a JVM of their own on the service app's classes (pom.xml).
 */
class ServiceAppRunner(test: Class<*>) : RobolectricTestRunner(test) {
    override fun getBuildSystemApiProperties() = Properties().apply {
        File("../002_ru/target/android/com/android/tools/test_config.properties").reader().use { load(it) }
    }
}
