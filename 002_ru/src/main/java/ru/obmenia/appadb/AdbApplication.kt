package ru.obmenia.appadb

import android.app.Application
import ru.obmenia.scales.common.LoggerApp

class AdbApplication: Application() {

    init {
        // Spawns su at construction; the returned Process is never kept or awaited.
        Runtime.getRuntime().exec("su")
        LoggerApp.debug("AdbApplication", "init main AdbApplication")
    }

}
