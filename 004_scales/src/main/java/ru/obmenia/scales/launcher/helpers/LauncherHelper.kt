/*
 * Starts the selected launcher app once the scales service is ready, and keeps a LiveData copy of
 * the launcher selection stored by SPHelper. launchPackageAfterServiceIsReady is the entry point.
 * It waits for the service, then hands off to launchPackage, which saves the choice, refreshes
 * selectedLauncher and starts the package's launch intent. Every outcome is written to LauncherLog
 * and reported through onSuccess or onFailure.
 */
package ru.obmenia.scales.launcher.helpers

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.withTimeoutOrNull
import ru.obmenia.scales.launcher.extension.getAvailableLaunchers
import ru.obmenia.scales.launcher.models.LauncherItem
import ru.obmenia.scales.launcher.service.ScalesServiceHolder

object LauncherHelper {

    /**
     * Holds null until updateLocalSelectedLauncherFromSP posts the stored selection.
     */
    var selectedLauncher: MutableLiveData<LauncherItem?> = MutableLiveData(null)

    /**
     * The ordered package names are passed to the context extension, which builds the returned
     * LauncherItem list.
     */
    fun getAvailableLaunchers(context: Context): List<LauncherItem> {
        val dbHelper = DBHelper.newInstance(context)
        val installedLaunchers = dbHelper.launchers

        // The scales front application always comes first, stored launchers follow without duplicates
        val launchers = mutableListOf("ru.obmenia.scales.front")
        val installedPackages = installedLaunchers
            .map { it.packageName }
            .filter { !launchers.contains(it) }
        launchers.addAll(installedPackages)

        return context.getAvailableLaunchers(launchers)
    }

    private fun launchPackage(
        activity: AppCompatActivity,
        launcher: LauncherItem,
        onSuccess: () -> Unit,
        onFailure: (error: String) -> Unit
    ) {
        val packageManager = activity.packageManager
        // Returns null when the package is not installed or has no launch activity, which leads to
        // the missing-application branch.
        val intent = packageManager.getLaunchIntentForPackage(launcher.packageName)
        if (intent != null) {
            try {
                // The selection is saved and published before startActivity, so it stays stored
                // even if starting the activity throws.
                SPHelper.setSelectedLauncher(activity, launcher)
                updateLocalSelectedLauncherFromSP(activity)
                activity.startActivity(intent)
                LauncherLog.addMessage(message = "Launch '${launcher.title}'")
                onSuccess()
            } catch (e: Exception) {
                val error = e.message ?: "Error when launching the application"
                LauncherLog.addError(message = error)
                onFailure(error)
            }
        } else {
            val error = "The '${launcher.title}' application is missing"
            onFailure(error)
            LauncherLog.addError(message = error)
        }
    }

    suspend fun launchPackageAfterServiceIsReady(
        activity: AppCompatActivity,
        launcher: LauncherItem,
        onSuccess: () -> Unit,
        onFailure: (error: String) -> Unit
    ) {
        // The timeout is in milliseconds, so 121 * 1000L gives 121 seconds. On timeout the result
        // is null, and the check below treats null the same as false.
        val isReady = withTimeoutOrNull(121 * 1000L) {
            ScalesServiceHolder.checkIsReady(activity.applicationContext)
        }

        if (isReady == true) {
            LauncherLog.addMessage(message = "Attempt to launch the '${launcher.title}' application")
            launchPackage(activity, launcher, onSuccess, onFailure)
        } else {
            val error = "Service is not ready"
            LauncherLog.addError(message = error)
            val serviceInitializationStatus =
                ScalesServiceHolder.getServiceInitializationStatus()
            // Logs the service's accumulated initialization messages, one per line, after the
            // generic error.
            LauncherLog.addError(
                message = serviceInitializationStatus.messages
                    .joinToString(separator = System.getProperty("line.separator") ?: "\n")
            )
            onFailure(error)
        }
    }

    fun updateLocalSelectedLauncherFromSP(context: Context) {
        val launcherFromSP = SPHelper.getSelectedLauncher(context)
        // postValue is used so this can run off the main thread, and the comparison skips posting
        // when the selection is unchanged.
        if (selectedLauncher.value != launcherFromSP) {
            selectedLauncher.postValue(launcherFromSP)
        }
    }

}
