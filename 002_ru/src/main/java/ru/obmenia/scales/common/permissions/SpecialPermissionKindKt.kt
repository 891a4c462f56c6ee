/*
 * Maps each SpecialPermission to its broadcast-extra string; the exhaustive when forces a mapping
 * for any new enum value.
 */
@file:JvmName("SpecialPermissionKindKt")

package ru.obmenia.scales.common.permissions

/** Преобразование enum → строковый идентификатор (см. [SpecialPermissionKind]). */
fun SpecialPermission.toKindString(): String = when (this) {
    SpecialPermission.WriteSettings -> SpecialPermissionKind.WRITE_SETTINGS
    SpecialPermission.DrawOverlay -> SpecialPermissionKind.DRAW_OVERLAY
}
