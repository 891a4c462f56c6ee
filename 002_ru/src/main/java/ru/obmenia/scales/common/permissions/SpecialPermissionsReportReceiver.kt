package ru.obmenia.scales.common.permissions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * BroadcastReceiver, который по запросу `REPORT_SPECIAL_PERMISSIONS`
 * проверяет перечисленные специальные разрешения и отправляет их состояние
 * через [SpecialPermissionsReporter].
 */
class SpecialPermissionsReportReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) return
        // The action is compared as an exact string, and every other action is ignored.
        if (intent.action != "ru.obmenia.scales.action.REPORT_SPECIAL_PERMISSIONS") return

        // Разрешения передаются массивом строк; если массив не передан или
        // пуст, берём набор по умолчанию для текущего пакета. Неизвестные
        // строки пропускаются.
        val rawKinds = intent.getStringArrayExtra("permission_kinds")
        val permissions = if (rawKinds.isNullOrEmpty()) {
            defaultPermissionsForPackage(context.packageName)
        } else {
            // Unknown kinds are dropped. Duplicates are kept, and each one is reported separately.
            rawKinds.mapNotNull { kind ->
                when (kind) {
                    SpecialPermissionKind.WRITE_SETTINGS -> SpecialPermission.WriteSettings
                    SpecialPermissionKind.DRAW_OVERLAY -> SpecialPermission.DrawOverlay
                    else -> null
                }
            }
        }
        // This happens when every passed kind was unknown, and then nothing is sent.
        if (permissions.isEmpty()) return

        SpecialPermissionsReporter.reportAsync(context, permissions)
    }

    companion object {
        /** Набор по умолчанию, если в интенте нет списка разрешений. */
        fun defaultPermissionsForPackage(packageName: String): List<SpecialPermission> {
            // Every package reports WriteSettings, and only the service package also reports
            // DrawOverlay.
            val list = mutableListOf(SpecialPermission.WriteSettings)
            if (packageName == "ru.obmenia.scales.service") {
                list.add(SpecialPermission.DrawOverlay)
            }
            return list
        }
    }
}
