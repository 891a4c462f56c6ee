/*
 * Logs a list of special permissions, each with its granted state, at info level on the IO
 * dispatcher. It can do this fire-and-forget through the shared scope, or by suspending the caller
 * until the log call returns.
 */
package ru.obmenia.scales.common.permissions

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.CustomCoroutineScope

object SpecialPermissionsReporter {

    private const val TAG = "SpecialPermissionsReporter"
    val scope = CustomCoroutineScope()

    fun reportAsync(context: Context, permissions: List<SpecialPermission>) {
        scope.launch(Dispatchers.IO) {
            Log.i(TAG, "Special permissions: ${describe(context, permissions)}")
        }
    }

    suspend fun reportBlocking(context: Context, permissions: List<SpecialPermission>) {
        // An empty list logs nothing here, while reportAsync logs even an empty list.
        if (permissions.isEmpty()) return
        withContext(Dispatchers.IO) {
            Log.i(TAG, "Special permissions: ${describe(context, permissions)}")
        }
    }

    private fun describe(context: Context, permissions: List<SpecialPermission>) =
        permissions.joinToString { "$it: granted = ${SpecialPermissionsChecker.isGranted(context, it)}" }
}
