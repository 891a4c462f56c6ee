package ru.obmenia.scales.common.permissions

/**
 * Канонические строковые идентификаторы [SpecialPermission] в формате,
 * пригодном для extras broadcast-интентов.
 */
object SpecialPermissionKind {
    /**
     * These strings travel in intent extras, and the receiver matches them exactly.
     */
    const val WRITE_SETTINGS = "write_settings"
    const val DRAW_OVERLAY = "draw_overlay"
}
