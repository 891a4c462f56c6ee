package ru.obmenia.scales.common.permissions

import android.content.Context
import android.provider.Settings

/**
 * Единое место для проверки «специальных» разрешений ([SpecialPermission]).
 * Используется, в частности, broadcast-репортёром (см. [SpecialPermissionsReporter]).
 */
object SpecialPermissionsChecker {

    /** Возвращает текущее состояние разрешения в Settings. */
    fun isGranted(context: Context, permission: SpecialPermission): Boolean =
        when (permission) {
            // Both checks answer for the package of the given context, so the result describes the
            // calling app only.
            SpecialPermission.WriteSettings ->
                Settings.System.canWrite(context)

            SpecialPermission.DrawOverlay ->
                Settings.canDrawOverlays(context)
        }
}
