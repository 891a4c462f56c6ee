/*
 * Takes broadcasts with the special-permission update action and passes the package name,
 * permission kind and granted flag to ReportedSpecialPermissionsRepository.
 */
package ru.obmenia.scales.service.permissions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class SpecialPermissionsUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent?,
    ) {
        if (intent == null) return
        if (intent.action != "ru.obmenia.scales.action.UPDATE_SPECIAL_PERMISSION_STATE") return

        // An intent missing either string extra is ignored. A missing is_granted extra reads as
        // false, so the kind is recorded as missing.
        val packageName = intent.getStringExtra("package_name") ?: return
        val permissionKind = intent.getStringExtra("permission_kind") ?: return
        val isGranted = intent.getBooleanExtra("is_granted", false)

        ReportedSpecialPermissionsRepository.update(
            packageName = packageName,
            permissionKind = permissionKind,
            isGranted = isGranted,
        )
    }
}
