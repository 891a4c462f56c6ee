/*
 * A save action that accepts a context and does nothing.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import android.content.Context

private object SaveNoOpAction : (Context) -> Unit {
    override fun invoke(context: Context) {
    }
}
