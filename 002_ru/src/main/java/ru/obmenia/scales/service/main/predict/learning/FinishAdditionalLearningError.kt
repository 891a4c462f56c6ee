/*
 * Shows a long toast with a fixed merge-error message using the learning mode's context.
 */
package ru.obmenia.scales.service.main.predict.learning

import android.widget.Toast

internal fun LearningMode.finishAdditionalLearningError() {
    Toast.makeText(
        this.context,
        "Error during merge",
        Toast.LENGTH_LONG
    ).show()
}
