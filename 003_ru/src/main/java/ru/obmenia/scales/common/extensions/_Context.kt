/*
 * Extension functions on Context that launch apps and a progress screen, test network reachability
 * with ping, write files into system partitions through shell commands, and look up string
 * resources by name. The functions share no state: each call fetches system services again and
 * builds its own ShellHelper. The shell-based writers depend on step order: remount the partition,
 * stage the bytes in cacheDir, copy them, then set permissions.
 */
package ru.obmenia.scales.common.extensions

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.os.Bundle
import android.util.Log
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.common.util.FileUtil
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL

fun Context.launchPackage(packageName: String) {
    try {
        Log.i("ObmeniaService", "launchPackage $packageName")
        // If the package has no launch intent, nothing starts and nothing is logged. Exceptions
        // from startActivity are caught and logged with the package name.
        packageManager.getLaunchIntentForPackage(packageName)?.also { startActivity(it) }
    } catch (e: Exception) {
        LoggerApp.error("ObmeniaService", "Application launch error: $packageName")
    }
}

// True if every ping command to at least one gateway of the active network succeeded
suspend fun Context.pingGateway(): Boolean {
    var pingResult = false
    // The connectivity service is fetched twice, once for the active network and once for its link
    // properties. With no active network, linkProperties is null and the result stays false.
    val linkProperties: LinkProperties? =
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .getLinkProperties(
                (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    .activeNetwork
            )
    if (linkProperties != null) {
        linkProperties.routes.forEach { routeInfo ->
            routeInfo.gateway?.takeIf { !it.address.contentEquals(byteArrayOf(0, 0, 0, 0)) }
                ?.takeIf { it.hostAddress.isNotBlank() }
                ?.takeIf { it.hostAddress != "::" }
                ?.also {
                    // pingResult turns true when no command in the executed batch failed, and it
                    // is never reset. One reachable gateway is enough, but every gateway is still
                    // pinged.
                    ShellHelper(this).withoutLog()
                        .addCmd("ping", "-c", "1", it.hostAddress)
                        .execute()
                        .also { process -> if (!process.any { !it.second.success }) pingResult = true }
                }
        }
    }
    return pingResult
}

suspend fun Context.pingGateway(network: Network): Boolean {
    var pingResult = false
    val linkProperties: LinkProperties? =
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .getLinkProperties(network)
    if (linkProperties != null) {
        linkProperties.routes.forEach { routeInfo ->
            routeInfo.gateway?.takeIf { !it.address.contentEquals(byteArrayOf(0, 0, 0, 0)) }
                ?.takeIf { it.hostAddress.isNotEmpty() }
                ?.also {
                    ShellHelper(this).withoutLog()
                        .addCmd("ping", "-c", "1", it.hostAddress)
                        .execute()
                        .also { process -> if (!process.any { !it.second.success }) pingResult = true }
                }
        }
    }
    return pingResult
}

@Throws(IOException::class, InterruptedException::class)
suspend fun Context.ping(address: String): Long?{
    // Always evaluates to the string "-c 1".
    val timeout = 1?.let { "-c $it" }?:""
    val process = ProcessBuilder("ping",timeout, URL(address).host).start()

    val stringBuilder = StringBuilder()

    val bufferedReader = BufferedReader(InputStreamReader((process.inputStream)))
    // All output is read before waitFor. The error stream is not read.
    bufferedReader.forEachLine { stringBuilder.append(it).append("\n") }
    process.waitFor()

    val result = stringBuilder.toString().lines()
    Log.d("TEST!",result.joinToString("\n"))
    return result.firstOrNull { it.contains("time=") }
        ?.substringAfter("time=")
        ?.substringBefore(" ms")
        ?.trim()
        ?.toDoubleOrNull()
        ?.toLong()
}

suspend fun Context.saveSystemFile(
    destinationFilePath: String,
    data: ByteArray
): Boolean {
    val destinationFile = File(destinationFilePath)

    try {
        // System paths are written through a cached copy after remounting /system read-write
        if (destinationFilePath.contains("system")) {
            ShellHelper(this).withoutLog()
                .addCmd("mount", "-o", "rw,remount,rw", "/system")
                .execute()
            // The staging file takes the destination's name, so an earlier cached file with that
            // name is replaced.
            val sourceFile = File(cacheDir, destinationFile.name)
            FileUtil.writeToFile(sourceFile.absolutePath, data)
            ShellHelper(this).withoutLog()
                .addCmd("cp", "-f", sourceFile.absolutePath, destinationFile.absolutePath)
                .execute()
            // Together, these three chmod calls make the file readable by all, executable by none,
            // and writable only by its owner.
            ShellHelper(this).withoutLog()
                .addCmd("chmod", "ugo+r", destinationFile.absolutePath)
                .execute()
            ShellHelper(this).withoutLog()
                .addCmd("chmod", "ugo-x", destinationFile.absolutePath)
                .execute()
            ShellHelper(this).withoutLog()
                .addCmd("chmod", "go-w", destinationFile.absolutePath)
                .execute()
        } else {
            destinationFile.writeBytes(data)
        }
    } catch (e: Exception) {
        return false
    }

    // Success means the destination exists afterwards, so a file that was already there also gives
    // true.
    return destinationFile.exists()
}

suspend fun Context.saveConnectionFile(
    destinationFilePath: String,
    data: ByteArray
): Boolean {
    val destinationFile = File(destinationFilePath)

    try {
        // Always remounts /misc whatever the path. The result is true unless an exception is
        // thrown, with no check that the file exists.
        ShellHelper(this).withoutLog()
            .addCmd("mount", "-o", "rw,remount,rw", "/misc")
            .execute()
        val sourceFile = File(cacheDir, destinationFile.name)
        FileUtil.writeToFile(sourceFile.absolutePath, data)
        ShellHelper(this).withoutLog()
            .addCmd("cp", "-f", sourceFile.absolutePath, destinationFile.absolutePath)
            .execute()
        ShellHelper(this).withoutLog()
            .addCmd("chmod", "ugo+r", destinationFile.absolutePath)
            .execute()
        ShellHelper(this).withoutLog()
            .addCmd("chmod", "ugo-x", destinationFile.absolutePath)
            .execute()
        ShellHelper(this).withoutLog()
            .addCmd("chmod", "go-w", destinationFile.absolutePath)
            .execute()
    } catch (e: Exception) {
        return false
    }

    return true
}

fun Context.getAllNetworks(): Array<Network> {
    // Returns an empty array when the service is unavailable.
    return (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.allNetworks
        ?: emptyArray()
}

/**
 * @param stringParam - qualified string resource name, e.g. "R.string.server";
 * only the part after the last '.' is looked up
 */
fun Context.getStringFromResource(stringParam: String): String {
    // For example, "R.string.server" becomes "server". A name without dots is used whole.
    val resourceName = stringParam.substringAfterLast('.')
    val id = resources.getIdentifier(resourceName, "string", packageName)
    if (id == 0) throw IllegalStateException("Resource $stringParam notFound")
    return resources.getString(id)
}

fun <T : ProgressBarViewModel> Context.startProgressBarActivity(
    viewModelType: Class<T>,
    bundle: Bundle? = null,
    packageName: String = applicationContext.packageName
) {
    // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
    val intent = Intent().also { intent ->
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Produces "package/fully.qualified.ProgressBarActivity". A different packageName targets
        // that class name inside the other package.
        intent.component = ComponentName.unflattenFromString(
            "$packageName/${ProgressBarActivity::class.java.name}"
        )
        intent.putExtra("viewModelType", viewModelType)
        // Bundle extras are added last, so a "viewModelType" key in the bundle overrides the class
        // extra.
        bundle?.also { intent.putExtras(it) }
    }
    startActivity(intent)
}
