/*
 * Runs a bundled native REST server binary as a child process and exposes a client to it. The
 * client built at construction and the launch command both use getAddress and getPort, so they
 * agree on host and port. start stops any earlier instance, copies the binary from assets when
 * missing, launches it in a coroutine that drains its output, then waits up to one second before
 * asking isStarted. isStarted trusts either the live job or a ps line containing the binary path.
 */
package ru.obmenia.scales.service.nativeRemoteService

import android.content.Context
import android.util.Log
import eu.chainfire.libsuperuser.Shell
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.nativeRemoteService.datasource.ProductRemoteDataSource
import ru.obmenia.scales.service.util.AssetManager
import ru.obmenia.scales.service.util.EmulatorChecker

class NativeServiceManager @Inject constructor(
    private val scope: CoroutineScope,
    private val context: Context,
) : INativeServiceManager {

    private var nativeServiceJob: Job? = null
    override val service: IRemoteNativeService =
        NativeService(ProductRemoteDataSource(address = getAddress(), port = getPort()))

    companion object {
        const val TAG = "NativeServiceManager"
    }

    override fun start(): Boolean {

        return try {
            stop()
            // The job stays active only while the process keeps its output open, since the loop
            // below blocks on readLine; that activity is what the wait in start and isStarted
            // check.
            nativeServiceJob = scope.launch {
                try {
                    checkNativeServiceFile()

                    getNativeServiceFile()
                        ?.also { file ->
                            val cmd = "${file.absolutePath} ${getAddress()} ${getPort()}"
                            Log.d("TEST!","command to start: $cmd")
                            Runtime.getRuntime().exec(cmd)
                                .inputStream.bufferedReader().let { reader ->
                                    var strCurrentLine: String? = ""
                                    while ((reader.readLine().also { strCurrentLine = it }) != null) {
                                        println(strCurrentLine)
                                    }
                                }
                        } ?: throw FileNotFoundException("The file for launching the service was not found")

                } catch (e: Exception) {
                    LoggerApp.error(TAG, "The remote service could not be started", e)
                }
            }

            // Blocks the caller, polling every 50 ms for at most 1000 ms (20 polls). A job that
            // ended early stops the wait and leaves the answer to the ps check; a job still
            // running at the timeout makes isStarted true.
            runBlocking {
                withTimeoutOrNull(1000L) {
                    while (nativeServiceJob?.isActive == true) {
                        delay(50)
                    }
                }

                return@runBlocking isStarted()
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, e.message ?: e.toString())
            e.printStackTrace()
            stop()
            false
        }
    }

    private fun checkNativeServiceFile() {
        getNativeServiceFile() ?: copyNativeServiceFromAssets()
    }

    private fun copyNativeServiceFromAssets() {
        val resultSh = StringBuilder()
        val errorSh = StringBuilder()

        // Runs uname -m in a non-root shell; its exit code is only logged.
        val outputCode: Int = Shell.Pool.SH.run(
            "uname -m",
            object : Shell.OnSyncCommandLineListener {

                override fun onSTDOUT(line: String) {
                    resultSh.appendLine(line)
                }

                override fun onSTDERR(line: String) {
                    errorSh.appendLine(line)
                }
            }
        )

        // "armv7" or "aarch64" in the uname output selects armv7, the ARM binary. Otherwise any
        // "64" selects x86_64, and anything else, such as "i686", selects x86.
        val arch = (resultSh.contains("armv7") || resultSh.contains("aarch64")).let {
            if (!it)
                resultSh.contains("64").let {
                    if (it) "x86_64" else "x86"
                }
            else "armv7"
        }
        LoggerApp.debug(TAG, "copyNativeServiceFromAssets. arch: $arch ($resultSh). outputCode=$outputCode")
        AssetManager.repairNativeService(context, arch)
    }

    override fun stop() {
        try {
            Log.d("NativeService TEST!","stop nativeServiceJob?.isActive=${nativeServiceJob?.isActive}")
            if (nativeServiceJob?.isActive == true)
                nativeServiceJob?.cancel()

            // Processes are matched by the full binary path with pgrep -f and killed through the
            // root shell pool.
            getNativeServiceFile()?.absolutePath
                ?.also {
                    Shell.Pool.SU_2.run("kill -9 \$(pgrep -f $it)")
                }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Cleared even when killing fails, so later isStarted calls rely on the ps scan alone.
            nativeServiceJob = null
        }
    }

    override fun isStarted(): Boolean = nativeServiceJob.let {
        Log.d("NativeService TEST!","isStarted = ${(it != null && it.isActive)}")
        it != null && it.isActive
    }
            || isProcessRunning().also {
        Log.d("NativeService TEST!","isProcessRunning = ${it}")
    }

    /**
     * Returns true when any ps output line contains the binary path; false when the binary is
     * missing, no line matches or running ps throws IOException.
     */
    private fun isProcessRunning(): Boolean {
        val absolutePath = getNativeServiceFile()?.absolutePath
            ?: return false
        try {
            val process = Runtime.getRuntime().exec("ps")
            try {
                process.inputStream.bufferedReader().use { reader ->
                    var strCurrentLine: String? = ""
                    while ((reader.readLine().also { strCurrentLine = it }) != null) {
                        if (strCurrentLine!!.contains(absolutePath)) {
                            return true
                        }
                    }
                }
            } finally {
                process.destroy()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    private fun getNativeServiceFile(): File? {
        // Resolves APP_DIRECTORY_PATH/nativeservice/nativeservice/rest-api; a null result makes
        // checkNativeServiceFile copy the binary from assets.
        var processPath = File(Constants.APP_DIRECTORY_PATH + "/nativeservice", "nativeservice")
        processPath = File(processPath, "rest-api")
        return if (!processPath.exists()) null else processPath
    }

    private fun getAddress(): String = if (EmulatorChecker.isEmulator())
        "10.0.2.2"
    else
        "127.0.0.1"

    private fun getPort(): String ="1233"
}
