/*
 * Controls an external VNC server app: it starts and stops the app through its service intent and
 * shell kills, checks whether it is alive with ps, reads and writes the app's own shared
 * preferences, and scans the kernel TCP tables for queued connections on its port. start, stop and
 * stopInternal run under one mutex, so a start and a stop never overlap. Every preference access
 * goes through getXqVncPreferences, which returns null when the package is absent or on API 24 and
 * later; callers then fall back to defaults or write nothing. Background work is launched on the
 * injected scope.
 */
package ru.obmenia.scales.service.external

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.aidl.model.apps.parameters.XqVncParameters
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.base.ExecutionResult
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class XqVncServerManager @Inject constructor(
    private val context: Context,
    private val scope: CoroutineScope,
) {
    companion object {
        const val vncPackageName = "com.xiaoquan.android.vncserver"
        /**
         * Used twice in getXqVncPreferences: as the XML file name with ".xml" added, and as the
         * name passed to getSharedPreferences.
         */
        const val spFileName = "${vncPackageName}_preferences"

        private const val DEFAULT_PORT = 5901

        private const val ROTATION_WATCHER_PROCESS = "rotationwatcher.RotationWatcher"

        private const val TAG = "XqVncServerManager"

        // ---- Поиск ожидающих TCP-соединений через /proc/net/tcp ----
        // Формат порта в /proc/net/tcp — hex без 0x: 5901 = 0x170D
        private const val TCP_STATE_LISTEN = "0A" // колонка st=0A означает LISTEN

        private val PROC_NET_TCP_FILES = listOf("/proc/net/tcp", "/proc/net/tcp6")
    }


    /**
     * Evaluated once, when the instance is constructed. If the app is installed or removed later,
     * this value does not change until a new instance is created.
     */
    val appIsInstalled =
        ExternalAppManager.getInstalledAppVersionCode(context, vncPackageName) != null

    private val startStopMutex = Mutex()

    init {
        // Only launches a coroutine, so construction returns before any defaults are written.
        ensureDefaultSettings()
    }

    private fun ensureDefaultSettings() {
        val spFile = File(spFileName)
        LoggerApp.info(TAG, "spFile is exists: ${spFile.exists()}")
        scope.launch(Dispatchers.IO) {
            if (!appIsInstalled) {
                return@launch
            }
            // When prefs is null, every contains check below counts as missing and haveChanges
            // becomes true, but each editor call is skipped, so nothing is written.
            val prefs = getXqVncPreferences()

            val editor = prefs?.edit()
            var haveChanges = false

            // Only absent keys are filled in, so values the user already set are kept. The
            // defaults are port "5901" stored as a string, an empty password, and start-on-boot
            // and root both enabled.
            if (prefs?.contains("port") != true) {
                editor?.putString("port", "$DEFAULT_PORT")
                haveChanges = true
            }

            if (prefs?.contains("password") != true) {
                editor?.putString("password", "")
                haveChanges = true
            }

            if (prefs?.contains("startdaemononboot") != true) {
                editor?.putBoolean("startdaemononboot", true)
                haveChanges = true
            }

            if (prefs?.contains("asroot") != true) {
                editor?.putBoolean("asroot", true)
                haveChanges = true
            }

            if (haveChanges) {
                editor?.apply()
                editor?.commit()
            }
        }
    }

    /**
     * The isLocked check is only a snapshot. A start or stop that begins after the check still
     * queues on the mutex inside start(), and the result is only logged.
     */
    fun startWithoutResult() {
        if (startStopMutex.isLocked) {
            LoggerApp.info(TAG, "start skipped: start/stop is already in progress")
            return
        }

        scope.launch(Dispatchers.IO) {
            val result = start()
            if (result.success) {
                LoggerApp.info(TAG, "start result: $result")
            } else {
                LoggerApp.error(TAG, "start result: $result")
            }
        }
    }

    /**
     * Runs in this order: stop any running instance, turn on start-on-boot temporarily if it was
     * off, send the service intent, then poll isRunning every 100 ms for up to 10 s. On both the
     * success path and the timeout path, the flag is switched back off if this method turned it
     * on.
     */
    suspend fun start(): ExecutionResult<Boolean> {
        startStopMutex.withLock {
            // This calls stopInternal, not stop(). Kotlin's Mutex is not reentrant, so calling
            // stop() while holding the lock would suspend forever.
            if (isRunning().result == true) stopInternal()

            // getParam returns "true", "false" or "null". Anything other than "true", including
            // "null" when prefs are unavailable, is treated as disabled.
            val autoStartWasEnabled =
                (getParam(ParameterType.Autorun).result?.toBooleanOrNull() == true)

            if (!autoStartWasEnabled) {
                setParam(ParameterType.Autorun, "true")
            }

            val startServiceIntent =
                Intent("com.xiaoquan.android.vncserver.ServerManager")
                    .setPackage(vncPackageName)

            // From API 26 on, starting a service while the app is in the background requires
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(startServiceIntent)
            } else {
                context.startService(startServiceIntent)
            }

            val timeoutMs = 10000L
            val startedAt = System.currentTimeMillis()

            // A 10000 ms window at 100 ms steps gives about 100 checks, and each check runs a ps
            // shell command.
            while (System.currentTimeMillis() - startedAt < timeoutMs) {
                if (isRunning().result == true) {
                    if (!autoStartWasEnabled) {
                        setParam(ParameterType.Autorun, "false")
                    }

                    return ExecutionResult(true)
                }

                delay(100)
            }

            // This restore on timeout keeps the temporary start-on-boot setting from staying on
            // after a failed start.
            if (!autoStartWasEnabled) {
                setParam(ParameterType.Autorun, "false")
            }

            return ExecutionResult(
                false,
                "VNC server did not start in ${timeoutMs} ms"
            )
        }
    }

    suspend fun stop(): ExecutionResult<Boolean> {
        startStopMutex.withLock {
            return stopInternal()
        }
    }

    /**
     * Force-kills the native server and the rotation watcher, then asks the service to stop, then
     * sends SIGTERM to processes matching the package name. pgrep -f matches the full command
     * line. Only the stopService result is returned: it is true when a matching running service
     * was found. The outcomes of the kills are ignored.
     */
    private suspend fun stopInternal(): ExecutionResult<Boolean> {
        ShellHelper(context)
            .addCmd("kill", "-9", "\$(pgrep", "-f", "libandroidvncserver.so)")
            .execute()

        ShellHelper(context)
            .addCmd("kill", "-9", "\$(pgrep", "-f", "$ROTATION_WATCHER_PROCESS)")
            .execute()

        val stopServiceIntent =
            Intent("com.xiaoquan.android.vncserver.ServerManager")
                .setPackage(vncPackageName)

        val result = context.stopService(stopServiceIntent)

        ShellHelper(context)
            .addCmd("kill", "-15", "\$(pgrep", "-f", "$vncPackageName)")
            .execute()

        return ExecutionResult(result)
    }

    /**
     * Возвращает максимальное число входящих соединений, ожидающих accept(),
     * среди LISTEN-сокетов на порту VNC-сервера, или null,
     * если такой сокет не найден.
     *
     * Принцип работы:
     *   /proc/net/tcp хранит активные TCP-сокеты.
     *   Строка с колонкой 4 (rx_queue, hex) > 0 означает что в ядровом
     *   backlog-буфере накоплены необработанные входящие соединения.
     */
    suspend fun getPendingConnectionsCount(): Int? = withContext(Dispatchers.IO) {
        // The port is stored as a decimal string. It is trimmed and parsed, and a missing or
        // unparsable value, including "null", falls back to 5901.
        val portHex = getParam(ParameterType.Port).result
            ?.trim()
            ?.toIntOrNull()
            ?: DEFAULT_PORT
        // %04X pads to four uppercase hex digits, the fixed width the kernel uses. For example,
        // 5901 becomes ":170D", which matches a local address such as "00000000:170D".
        val portHexStr = String.format(":%04X", portHex)

        // Собираем макс rx_queue среди всех строк, относящихся к нужному порту.
        // rx_queue > 0  → есть неaccepted-соединения в backlog.
        // tx_queue (левая половина) — данные в буфере отправки, не нас интересует.
        // Берём максимальное значение — на случай нескольких LISTEN-сокетов.
        var found = false
        var maxPending = 0

        // tcp6 entries have longer addresses but end in the same ":PORT" suffix, so both tables
        // are searched the same way. A table that cannot be read is skipped.
        for (procFile in PROC_NET_TCP_FILES) {
            val lines = try {
                File(procFile).readLines()
            } catch (_: Exception) {
                continue
            }

            for (line in lines.drop(1)) { // drop(1) = пропустить строку-заголовок
                val parts = line.trim().split(Regex("\\s+"))

                // Минимальная структура строки tcp:
                // [0]sl [1]local_address [2]rem_address [3]st [4]tx_queue:rx_queue ...
                if (parts.size < 5) continue

                val localAddr = parts[1]
                if (!localAddr.endsWith(portHexStr, ignoreCase = true)) continue

                // [3] = "0A" (LISTEN) ищем сокет сервера, а не клиентские
                if (parts[3] != TCP_STATE_LISTEN) continue

                // parts[4] = "tx_queue:rx_queue" — берём вторую часть
                val rxQueue = parts[4].substringAfter(':').toIntOrNull(16) ?: continue
                found = true
                if (rxQueue > maxPending) maxPending = rxQueue
            }
        }

        // null means neither table has a LISTEN socket on the port. 0 means a socket is listening
        // but its queue is empty.
        if (found) maxPending else null
    }


    /**
     * Only the success flag of the first shell result counts. An empty result list counts as not
     * running.
     */
    suspend fun isRunning(): ExecutionResult<Boolean> {
        val result =
            ShellHelper(context).withoutLog().addCmd("ps|grep", "libandroidvncserver.so").execute()

        val process = result.firstOrNull()
        return ExecutionResult(result = process?.second?.success ?: false)
    }

    /**
     * The result of each action is discarded, and an empty ExecutionResult is always returned. For
     * RestartIfRunning, stop and start each take the mutex separately, so another start or stop
     * can run between them, and start stops the server again if it is already running.
     */
    suspend fun <T> sendCommand(
        command: AppCommandType, obj: Class<T>
    ): ExecutionResult<T> {
        when (command) {
            AppCommandType.Start -> {
                this.start()
            }

            AppCommandType.Stop -> {
                this.stop()
            }

            AppCommandType.CheckRunning -> {
                this.isRunning()
            }

            AppCommandType.RestartIfRunning -> {
                this.stop()
                this.start()
            }

            else -> {

            }
        }

        return ExecutionResult()
    }

    /**
     * Arguments of any other type are ignored. All four keys are written in one edit on the scope,
     * so the caller cannot tell when the write finishes, and any exception is only logged.
     */
    fun setParams(params: Any) {
        if (params is XqVncParameters) {
            scope.launch {
                try {
                    getXqVncPreferences()?.edit()?.apply {
                        putString("password", params.password)
                            .putBoolean("startdaemononboot", params.startdaemononboot)
                            .putString("port", params.port)
                            .putBoolean("asroot", params.asroot)

                        apply()
                        commit()
                    }
                } catch (ex: Exception) {
                    LoggerApp.error(this.javaClass.simpleName, ex)
                }
            }
        }
    }

    /**
     * Matches the class by simple name, not by class identity, and then performs an unchecked
     * cast. The callback runs later on the scope and is never called for other classes. When prefs
     * are null, start-on-boot defaults to false, while ensureDefaultSettings writes true.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getParams(obj: Class<T>, callback: (T) -> Unit) {
        val isXqVncParametersClass = obj.simpleName == XqVncParameters::class.simpleName
        Log.e("TEST", "getParams by XqVnc. $obj. $isXqVncParametersClass")
        if (obj.simpleName == XqVncParameters::class.simpleName) {
            scope.launch {
                val pref = getXqVncPreferences()
                pref?.also {
                    callback(
                        XqVncParameters(
                            it.getString("password", null),
                            it.getString("port", "$DEFAULT_PORT") ?: "$DEFAULT_PORT",
                            it.getBoolean("startdaemononboot", false),
                            it.getBoolean("asroot", true),
                        ) as T
                    )
                } ?: callback(
                    XqVncParameters(
                        null,
                        "$DEFAULT_PORT",
                        false,
                        true,
                    ) as T
                )

            }
        }
    }

    /**
     * A non-boolean Autorun value is stored as false, and a non-boolean AsRoot value as true. The
     * commit is synchronous. The method returns false when prefs are unavailable, and returns an
     * error before any write for unsupported parameters.
     */
    suspend fun setParam(
        param: ParameterType,
        value: String,
    ): ExecutionResult<Boolean> {
        val prefs = getXqVncPreferences()
        val editor = prefs?.edit()

        when (param) {
            ParameterType.UserPassword -> {
                editor?.putString("password", value)
            }

            ParameterType.Autorun -> {
                editor?.putBoolean("startdaemononboot", value.toBooleanOrNull() ?: false)
            }

            ParameterType.AsRoot -> {
                editor?.putBoolean("asroot", value.toBooleanOrNull() ?: true)
            }

            ParameterType.Port -> {
                editor?.putString("port", value)
            }

            else -> {
                return ExecutionResult(error = "parameter $param not found")
            }
        }

        return ExecutionResult(editor?.commit() ?: false)
    }

    /**
     * When prefs are null, the boolean and port branches call toString() on a null result and
     * return the text "null", not the defaults. Callers therefore compare against "true" or
     * reparse the value.
     */
    suspend fun getParam(param: ParameterType): ExecutionResult<String> {
        try {
            val prefs = getXqVncPreferences()
            when (param) {
                ParameterType.UserPassword -> {
                    return ExecutionResult(prefs?.getString("password", "") ?: "" )
                }

                ParameterType.Autorun -> {
                    return ExecutionResult(prefs?.getBoolean("startdaemononboot", false).toString())
                }

                ParameterType.Port -> {
                    return ExecutionResult(prefs?.getString("port", "$DEFAULT_PORT").toString())
                }

                ParameterType.AsRoot -> {
                    return ExecutionResult(prefs?.getBoolean("asroot", true).toString())
                }

                else -> {
                    return ExecutionResult<String>(error = "parameter $param not found")
                }
            }

        } catch (ex: Exception) {
            return ExecutionResult(error = ex.message)
        }
    }


    /**
     * Returns null if the package is missing. On API 24 and later it also returns null before
     * reaching MODE_WORLD_READABLE, which throws a SecurityException from that version on.
     */
    private suspend fun getXqVncPreferences(): SharedPreferences? {
        // проверяем, что VNC-сервер установлен
        val packageManager: PackageManager = context.packageManager
        try {
            packageManager.getPackageInfo(vncPackageName, PackageManager.GET_ACTIVITIES)
        } catch (ex: PackageManager.NameNotFoundException) {
            return null
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return null
        }


        // A package context for the other app lets getSharedPreferences resolve that app's prefs
        // name instead of this app's own.
        val vncContext = context.createPackageContext(
            vncPackageName,
            Context.CONTEXT_IGNORE_SECURITY or Context.CONTEXT_INCLUDE_CODE,
        )

        val prefsDirName = "/data/data/${vncPackageName}/shared_prefs"
        val spFile = File("$prefsDirName/${spFileName}.xml")
        FileUtil.createDirIfNotExist(prefsDirName)
        if (!spFile.exists()) FileUtil.createDirIfNotExist(prefsDirName)
        // A root shell opens permissions on the other app's private prefs directory and file, so
        // this app's uid can read and write them.
        ShellHelper().su().withoutLog().addCmd("chmod", "ugo+rwx", prefsDirName).execute()
        ShellHelper().su().withoutLog().addCmd("chmod", "ugo+rwx", spFile.absolutePath)
            .execute()

        return vncContext.getSharedPreferences(
            spFileName,
            Context.MODE_WORLD_READABLE,
        )
    }
}
