/*
 * Finds the installed apps that have a MAIN/LAUNCHER activity and turns each into a LauncherItem
 * with a title, package name and icon. It then removes repeated packages and this app's own
 * package. getAvailableLaunchers narrows that result to a given list of package names.
 */
package ru.obmenia.scales.launcher.extension

import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.os.Process
import ru.obmenia.scales.launcher.models.LauncherItem

@Suppress("QueryPermissionsNeeded", "NestedBlockDepth")
fun Context.getAllLaunchers(): ArrayList<LauncherItem> {

    // Список пакетов и их ресурсов
    val allLaunchers = ArrayList<LauncherItem>()

    // Имена пакетов найденных лаунчеров
    val checkList = ArrayList<String>()

    val mainIntent = Intent(Intent.ACTION_MAIN, null).apply {
        addCategory(Intent.CATEGORY_LAUNCHER)
    }

    // The list has one entry per launchable activity, so a package with two such activities shows
    // up twice. The duplicates are removed after the loop.
    val launchersPackages: List<ResolveInfo> = packageManager.queryIntentActivities(mainIntent, 0)
    launchersPackages.forEach loop@{ launcherPackage ->
        val launcherActivity = launcherPackage.activityInfo
        val launcherApplicationInfo = launcherActivity.applicationInfo

        val title: String = launcherApplicationInfo.loadLabel(packageManager).toString()
        val packageName: String = launcherApplicationInfo.packageName
        var launcherDrawable: Drawable? = null
        try {
            val launcher = getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

            // Asks for the badged icon at density 480 for the first activity of the package. An
            // empty activity list throws IndexOutOfBoundsException, and that is caught below so
            // the code falls back to the plain icon.
            launcherDrawable =
                launcher.getActivityList(packageName, Process.myUserHandle())[0].getBadgedIcon(480)
        } catch (e: Throwable) {
        }

        if (launcherDrawable == null) {
            try {
                // Fallback icon. If this also fails, for example when the package is no longer
                // installed, return@loop skips only this package and the other entries are still
                // processed.
                launcherDrawable = packageManager.getApplicationIcon(packageName)
            } catch (e: Exception) {
                return@loop
            }
        }
        checkList.add(packageName)
        allLaunchers.add(
            LauncherItem(
                0,
                title,
                packageName,
                launcherDrawable,
            ),
        )
    }

    // Удаляем дубликаты пакетов
    var uniqueLaunchers = allLaunchers.distinctBy { it.packageName }

    // Исключаем текущий лаунчер
    uniqueLaunchers = uniqueLaunchers.filter {
        // Leaves out this app's own package so it never lists itself.
        it.packageName != this.packageName
    }
    return ArrayList(uniqueLaunchers)
}

@Suppress("QueryPermissionsNeeded", "NestedBlockDepth")
fun Context.getAvailableLaunchers(
    availablePackageNames: List<String>,
): List<LauncherItem> {
    // The result keeps the order from getAllLaunchers, not the order of availablePackageNames.
    // Names in that list that are not installed are simply dropped. An empty list gives an empty
    // result.
    return getAllLaunchers().filter { availablePackageNames.contains(it.packageName) }
}
