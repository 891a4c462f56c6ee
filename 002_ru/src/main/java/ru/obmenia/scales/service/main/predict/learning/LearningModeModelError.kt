/*
 * Shows a long toast reporting failed model creation via LearningMode's context.
 */
package ru.obmenia.scales.service.main.predict.learning

import android.widget.Toast

internal fun LearningMode.showModelCreationError() =
    Toast.makeText(
        context,
        "Creating model failed",
        Toast.LENGTH_LONG
    ).show()
