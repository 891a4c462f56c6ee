/*
 * Stores the selected launcher's package name in a private SharedPreferences file and maps it back
 * to a LauncherItem on read.
 */
package ru.obmenia.scales.launcher.helpers

import android.content.Context
import android.content.SharedPreferences
import ru.obmenia.scales.launcher.extension.getAllLaunchers
import ru.obmenia.scales.launcher.models.LauncherItem

object SPHelper {

    const val SHP_SESSION_NAME = "launcherSession"
    const val SHP_CURRENT_LAUNCHER = "current_launcher"

    fun getSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(SHP_SESSION_NAME, Context.MODE_PRIVATE)

    fun getSelectedLauncher(context: Context): LauncherItem? {
        val shp = getSharedPreferences(context)
        val selectedLauncherPackageName = shp.getString(SHP_CURRENT_LAUNCHER, null)
        return if (selectedLauncherPackageName != null) {
            val allLaunchers = context.getAllLaunchers()
            // Returns null if the stored package matches no item from getAllLaunchers.
            allLaunchers.firstOrNull { it.packageName == selectedLauncherPackageName }
        } else {
            null
        }
    }

    /**
     * Passing null removes the stored key. Otherwise the package name is written, and apply()
     * saves it asynchronously.
     */
    fun setSelectedLauncher(context: Context, launcher: LauncherItem?) {
        val shp = getSharedPreferences(context)
        shp.edit().apply {
            if (launcher == null || putString(SHP_CURRENT_LAUNCHER, launcher.packageName) == null) {
                remove(SHP_CURRENT_LAUNCHER)
            }
        }.apply()
    }

}
