/*
 * Starts the shared progress-bar activity by its explicit component name inside the given package,
 * and passes the view-model class to show under the "viewModelType" extra.
 */
package ru.obmenia.scales.common.extensions

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.common.ui.ProgressBarViewModel

fun <T : ProgressBarViewModel> Context.startProgressBarActivity(viewModelType: Class<T>, bundle: Bundle? = null, packageName: String = applicationContext.packageName) {
    startActivity(Intent().apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        component = ComponentName.unflattenFromString("$packageName/${ProgressBarActivity::class.java.name}")
        putExtra("viewModelType", viewModelType)
        // Caller extras are merged after that extra, so a bundle key "viewModelType" replaces the
        // class.
        bundle?.let { putExtras(it) }
    })
}
