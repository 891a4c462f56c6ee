/*
 * Describes one launcher entry; sets and maps treat entries as the same app by package name alone,
 * ignoring id, title and icon.
 */
package ru.obmenia.scales.launcher.models

import android.graphics.drawable.Drawable

data class LauncherItem(
    val id: Int,
    var title: String,
    val packageName: String,
    val drawable: Drawable? = null
) {
    // Items are identified by package name, compared case-insensitively
    override fun equals(other: Any?): Boolean {
        return this.packageName.equals((other as? LauncherItem)?.packageName, ignoreCase = true)
    }

    override fun hashCode(): Int {
        // Lowercasing keeps hashing consistent with equals, so "Com.App" and "com.app" hash alike.
        return packageName.lowercase().hashCode()
    }
}
