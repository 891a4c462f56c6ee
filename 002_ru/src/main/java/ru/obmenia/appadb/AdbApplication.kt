package ru.obmenia.appadb

import android.app.Application
import java.io.IOException
import ru.obmenia.scales.common.LoggerApp

class AdbApplication: Application() {

    init {
        // Spawns su at construction; its streams are closed so the shell ends.
        try {
            Runtime.getRuntime().exec("su").run {
                outputStream.close()
                inputStream.close()
                errorStream.close()
            }
        } catch (e: IOException) {
            // su is not available on this device
        }
        LoggerApp.debug("AdbApplication", "init main AdbApplication")
    }

}
