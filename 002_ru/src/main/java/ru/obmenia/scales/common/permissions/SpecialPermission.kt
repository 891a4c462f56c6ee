package ru.obmenia.scales.common.permissions

/**
 * Набор «специальных» Android-разрешений, состояние которых проверяется
 * через Settings (см. [SpecialPermissionsChecker.isGranted]).
 */
enum class SpecialPermission {
    /** Изменение системных настроек (`Settings.System.canWrite`). */
    WriteSettings,

    /** Рисование поверх других приложений (`Settings.canDrawOverlays`). */
    DrawOverlay,
}
