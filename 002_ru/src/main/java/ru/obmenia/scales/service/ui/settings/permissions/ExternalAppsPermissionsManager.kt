package ru.obmenia.scales.service.ui.settings.permissions

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.service.R

/**
 * The permissions that the companion apps (ADB, FTP, SSH, VNC, SNMP) request in their manifests
 * and still lack: each is a task that is granted through root where possible, else by the user in
 * Android's settings.
 */
class ExternalAppsPermissionsManager(private val context: Context) {

    sealed class Task {
        abstract val packageName: String

        data class DrawOverlayTask(override val packageName: String) : Task()
        data class RuntimePermissionTask(override val packageName: String, val permission: String) : Task()
        data class WriteSettingsTask(override val packageName: String) : Task()
    }

    private val packageManager: PackageManager get() = context.packageManager
    private val appOps: AppOpsManager get() = context.getSystemService(AppOpsManager::class.java)!!

    /** One task per permission that an installed companion app requests and needs granting. */
    fun buildTasks(): List<Task> = EXTERNAL_APPS.mapNotNull(::packageInfo).flatMap { info ->
        info.requestedPermissions.orEmpty().mapNotNull { permission ->
            when {
                permission == Manifest.permission.SYSTEM_ALERT_WINDOW -> Task.DrawOverlayTask(info.packageName)
                permission == Manifest.permission.WRITE_SETTINGS -> Task.WriteSettingsTask(info.packageName)
                isDangerous(permission) -> Task.RuntimePermissionTask(info.packageName, permission)
                else -> null
            }
        }
    }

    fun isTaskSatisfied(task: Task): Boolean = when (task) {
        is Task.RuntimePermissionTask ->
            packageManager.checkPermission(task.permission, task.packageName) == PackageManager.PERMISSION_GRANTED
        is Task.DrawOverlayTask -> isOpAllowed(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, task.packageName)
        is Task.WriteSettingsTask -> isOpAllowed(AppOpsManager.OPSTR_WRITE_SETTINGS, task.packageName)
    }

    fun getTaskDescription(context: Context, task: Task): String {
        val app = appLabel(task.packageName)
        return when (task) {
            is Task.RuntimePermissionTask -> context.getString(R.string.external_app_needs_permission, app, task.permission)
            is Task.DrawOverlayTask -> context.getString(R.string.external_app_needs_draw_overlay, app)
            is Task.WriteSettingsTask -> context.getString(R.string.external_app_needs_write_settings, app)
        }
    }

    /** Opens the settings page where the user grants the task's permission. */
    fun openManualSettings(activity: Activity, task: Task) {
        val uri = Uri.parse("package:${task.packageName}")
        val intent = when (task) {
            is Task.DrawOverlayTask -> Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
            is Task.WriteSettingsTask -> Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, uri)
            is Task.RuntimePermissionTask -> Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        }
        activity.startActivity(intent)
    }

    /** `pm grant` through root; true when the permission is granted afterwards. */
    fun tryAutoGrantRuntimePermission(task: Task.RuntimePermissionTask): Boolean {
        runRoot { addCmdGrantPermission(task.packageName, task.permission) }
        return isTaskSatisfied(task)
    }

    /** `appops set PACKAGE WRITE_SETTINGS allow` through root; true when allowed afterwards. */
    fun tryAutoGrantWriteSettingsViaRoot(packageName: String): Boolean {
        runRoot { addCmd("appops", "set", packageName, "WRITE_SETTINGS", "allow") }
        return isTaskSatisfied(Task.WriteSettingsTask(packageName))
    }

    /** Grants WRITE_SETTINGS through root to every installed companion app that requests it. */
    fun grantWriteSettingsViaRootForInstalledExternalApps() {
        buildTasks().filterIsInstance<Task.WriteSettingsTask>().forEach { tryAutoGrantWriteSettingsViaRoot(it.packageName) }
    }

    /** Reports the state of every special permission (overlay, write settings) anew. */
    fun requestAllSpecialPermissionsReReport() {
        buildTasks().filter { it !is Task.RuntimePermissionTask }
            .forEach { requestSpecialPermissionsReReport(it.packageName, it) }
    }

    fun requestSpecialPermissionsReReport(packageName: String, task: Task) {
        LoggerApp.info(TAG, "$packageName ${task::class.java.simpleName}: granted = ${isTaskSatisfied(task)}")
    }

    private fun runRoot(commands: ShellHelper.() -> ShellHelper) {
        try {
            runBlocking { ShellHelper(context).su().commands().execute() }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "root command failed", e)
        }
    }

    private fun packageInfo(packageName: String): PackageInfo? = try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    private fun isDangerous(permission: String): Boolean = try {
        packageManager.getPermissionInfo(permission, 0).protection == PermissionInfo.PROTECTION_DANGEROUS
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun isOpAllowed(op: String, packageName: String): Boolean {
        val uid = packageInfo(packageName)?.applicationInfo?.uid ?: return false
        return appOps.unsafeCheckOpNoThrow(op, uid, packageName) == AppOpsManager.MODE_ALLOWED
    }

    private fun appLabel(packageName: String): String =
        packageInfo(packageName)?.applicationInfo?.loadLabel(packageManager)?.toString() ?: packageName

    companion object {
        private const val TAG = "ExternalAppsPermissions"

        /** The companion apps whose services the service app binds. */
        val EXTERNAL_APPS = listOf(
            "ru.obmenia.appadb", "ru.obmenia.appftp", "ru.obmenia.appssh",
            "ru.obmenia.appvnc", "ru.obmenia.appsnmp", "com.xiaoquan.android.vncserver"
        )
    }
}
