/*
 * Shows a long toast reporting a failed merge via LearningMode's context.
 */
package ru.obmenia.scales.service.main.predict.learning

import android.widget.Toast

internal fun LearningMode.showMergeError() =
    Toast.makeText(
        context,
        "Error during merge",
        Toast.LENGTH_LONG
    ).show()
