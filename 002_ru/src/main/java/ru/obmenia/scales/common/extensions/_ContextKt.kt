/*
 * Helpers on Context for launching apps, checking network reachability, writing files into
 * protected places and reading app state and recent usage. The reachability checks read a
 * network's LinkProperties and ping each gateway through ShellHelper, while ping times a single
 * ICMP round trip to a URL's host. The file writers stage the data in cacheDir first, then copy,
 * chmod and move it into place with ShellHelper commands, remounting partitions when a copy fails
 * or the location requires it. The usage helpers query UsageStatsManager over a short window that
 * ends at the current time.
 */
package ru.obmenia.scales.common.extensions

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.os.Build
import android.util.Log
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.util.FileUtil
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.URL

/**
 * Starts the package's launcher activity. A package with no launch intent is skipped silently, and
 * any exception is logged with the package name instead of being thrown.
 */
fun Context.launchPackage(packageName: String) {
    try {
        Log.i("ObmeniaService", "launchPackage $packageName")
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            startActivity(launchIntent)
        }
    }catch (_: Exception){
        LoggerApp.error("ObmeniaService", "Application launch error: $packageName")
    }
}

suspend fun Context.pingGateway(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork
    val linkProperties: LinkProperties = connectivityManager.getLinkProperties(network) ?: return false

    // Every usable gateway is pinged; one successful ping is enough
    var reachable = false
    for (route in linkProperties.routes) {
        val gatewayAddress = route.gateway
        if (gatewayAddress != null && !gatewayAddress.address.contentEquals(byteArrayOf(0, 0, 0, 0))) {
            val host = gatewayAddress.hostAddress
            if (host.isBlank() || host == "::") continue
            val result = ShellHelper(this@pingGateway)
                .withoutLog()
                .withoutSu()
                .addCmd("ping", "-c", "1", host)
                .execute()

            // A gateway counts only when every result in the batch succeeded. The loop does not
            // stop at the first success, so every gateway is pinged.
            if (result.all { it.second.success }) {
                reachable = true
            }
        }
    }
    return reachable
}

/**
 * Does the same check as the overload above, but for a caller-supplied network. Here only an empty
 * host string is skipped.
 */
suspend fun Context.pingGateway(network: Network): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val linkProperties: LinkProperties = connectivityManager.getLinkProperties(network) ?: return false

    // Every usable gateway is pinged; one successful ping is enough
    var reachable = false
    for (route in linkProperties.routes) {
        val gatewayAddress = route.gateway
        if (gatewayAddress != null && !gatewayAddress.address.contentEquals(byteArrayOf(0, 0, 0, 0))) {
            val host = gatewayAddress.hostAddress
            if (host.isEmpty()) continue
            val result = ShellHelper(this@pingGateway)
                .withoutLog()
                .withoutSu()
                .addCmd("ping", "-c", "1", host)
                .execute()

            if (result.all { it.second.success }) {
                reachable = true
            }
        }
    }
    return reachable
}


/**
 * Sends one ping to the URL's host and parses the first output line containing "time=". For
 * example, "time=12.7 ms" gives "12.7", which toLong truncates to 12. Returns null when no such
 * line exists or the value does not parse.
 */
suspend fun Context.ping(address: String): Long? {
    val url = URL(address)
    val process = ProcessBuilder("ping", "-c 1", url.host).start()
    val reader = BufferedReader(InputStreamReader(process.inputStream))
    val output = StringBuilder()
    reader.forEachLine { output.append(it).append("\n") }
    process.waitFor()

    val lines = output.toString().lines()
    val timeLine = lines.firstOrNull { it.contains("time=") }
    val time = timeLine?.substringAfter("time=")?.substringBefore(" ms")?.trim()

    return time?.toDoubleOrNull()?.toLong()
}

/**
 * For paths outside /system the bytes are written directly and made world-readable. For /system
 * paths the data is staged in cacheDir, copied as root to a ".tmp" sibling of the target, set to
 * 644 and moved over the target. Returns true only if the target then exists and is non-empty.
 */
suspend fun Context.saveSystemFile(
    destinationFilePath: String,
    data: ByteArray
): Boolean {
    val destFile = File(destinationFilePath)
    val destFilePathTmp = destFile.absolutePath + ".tmp"
    val tempFile = File(cacheDir, destFile.name + ".tmp")
    try {
        if (!isSystemPath(destinationFilePath)) {
            // Обычная запись
            destFile.writeBytes(data)
            destFile.setReadable(true, false)
            return true
        }
        // Запись для /system
        tempFile.writeBytes(data)
        val shell = ShellHelper(this).su().withoutLog()
        val cpResult = shell.addCmd("cp", "-f", tempFile.absolutePath, destFilePathTmp).execute()
        // If no copy command succeeded, this branch remounts read-write and retries once. On
        // Android 10 and later it remounts "/", on older versions it remounts "/system". A second
        // failure deletes the staged file and returns false.
        if (cpResult.none { it.second.success }){
            val partition = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "/" else "/system"
            shell.addCmd("mount", "-o", "rw,remount", partition).execute()
            val result = shell.addCmd("cp", "-f", tempFile.absolutePath, destFilePathTmp).execute()
            if (result.none { it.second.success }){
                LoggerApp.error( "ObmeniaSystem", "cp failed after remount")
                tempFile.delete()
                return false
            }
        }
        // Mode and replacement are applied to the sibling copy first, so the final mv puts a
        // finished file in place of the target.
        shell.addCmd("chmod", "644", destFilePathTmp).execute()
        shell.addCmd("mv", "-f", destFilePathTmp, destFile.absolutePath).execute()
        tempFile.delete()
        return destFile.exists() && destFile.length() > 0
    } catch (e: Exception) {
        LoggerApp.error("ObmeniaSystem", "Exception: ${e.message}", e)
        return false
    }
}

/**
 * Backslashes become slashes before matching. "/system" itself and anything under "/system/"
 * match, but "/systemx" does not.
 */
private fun isSystemPath(path: String): Boolean {
    val normalized = path.replace("\\", "/")
    return normalized.startsWith("/system/") || normalized == "/system"
}

/**
 * Creates missing parent directories, writes to a ".tmp" sibling and renames it onto the file. The
 * result is renameTo's outcome, or false on an exception.
 */
private fun writeNormalFile(file: File, data: ByteArray): Boolean {
    return try {
        val dir = file.parentFile
        if (dir != null && !dir.exists()) {
            dir.mkdirs()
        }
        val tmp = File(file.parentFile, file.name + ".tmp")
        tmp.writeBytes(data)
        tmp.renameTo(file)
    } catch (e: Exception) {
        LoggerApp.error("ObmeniaSystem", "Failed to write normal file: ${e.message}", e)
        false
    }
}

/**
 * Remounts /misc read-write and copies the data, staged in cacheDir under the target's name, into
 * place. It then makes the file readable by all, non-executable and writable only by its owner,
 * syncs, and remounts /misc read-only. Command results are never checked, so this returns true
 * unless an exception is thrown.
 */
suspend fun Context.saveConnectionFile(destinationFilePath: String, data: ByteArray): Boolean {
    try {
        val destFile = File(destinationFilePath)
        ShellHelper(this).withoutLog()
            .addCmd("mount", "-o", "rw,remount,rw", "/misc")
            .execute()

        val tempFile = File(cacheDir, destFile.name)
        FileUtil.writeToFile(tempFile.absolutePath, data)
        ShellHelper(this).withoutLog()
            .addCmd("cp", "-f", tempFile.absolutePath, destFile.absolutePath)
            .execute()

        ShellHelper(this).withoutLog()
            .addCmd("chmod", "ugo+r", destFile.absolutePath)
            .execute()

        ShellHelper(this).withoutLog()
            .addCmd("chmod", "ugo-x", destFile.absolutePath)
            .execute()

        ShellHelper(this).withoutLog()
            .addCmd("chmod", "go-w", destFile.absolutePath)
            .execute()

        ShellHelper(this).withoutLog()
            .addCmd("sync")
            .addCmd("sync")
            .execute()

        ShellHelper(this).withoutLog()
            .addCmd("mount -o ro,remount,ro /misc")
            .execute()
        return true
    }catch (_: Exception){
        return false
    }
}

/**
 * Returns an empty array instead of null when the connectivity service is unavailable.
 */
fun Context.getAllNetworks(): Array<Network> {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return connectivityManager?.allNetworks ?: emptyArray()
}

/**
 * Uses the text after the last dot as the resource name, so "R.string.title" looks up "title" in
 * this app's package. An id of 0 means the string was not found and raises IllegalStateException.
 */
fun Context.getStringFromResource(stringParam: String):String{
    val param = stringParam.substringAfterLast('.')
    val id = resources.getIdentifier(param, "string", packageName)
    if (id == 0) {
        throw IllegalStateException("Resource $stringParam notFound")
    }
    return resources.getString(id)
}

/**
 * True while the package's ApplicationInfo carries FLAG_STOPPED. Unknown packages, and any other
 * failure, yield false.
 */
fun Context.isAppStopped(packageName: String): Boolean {
    return try {
        val appInfo = packageManager.getApplicationInfo(packageName, 0)
        (appInfo.flags and ApplicationInfo.FLAG_STOPPED) != 0
    } catch (_: Exception) {
        false
    }
}

/**
 * Queries daily buckets that overlap the last five minutes, so a returned entry can cover a much
 * longer span. A null result becomes an empty list.
 */
fun Context.getUsageStats(packageName: String): List<UsageStats> {
    val usageStatsManager = getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    val now = System.currentTimeMillis()
    val queryUsageStats = usageStatsManager.queryUsageStats(
        UsageStatsManager.INTERVAL_DAILY,
        now - 1000 * 60 * 5, // last 5 minutes
        now
    )
    return queryUsageStats?.filter { it.packageName == packageName } ?: emptyList()
}

/**
 * Treats the entry with the latest lastTimeUsed over the last 10 seconds as the foreground app. No
 * stats gives a null package name, which returns false.
 */
fun Context.isAppInForegroundUsageStats(packageName: String): Boolean {
    val usm = getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    val time = System.currentTimeMillis()
    val stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 10000, time)
    val topStat = stats?.maxByOrNull { it.lastTimeUsed }
    return topStat?.packageName == packageName
}
