/*
 * Shows a long toast with the additional-learning success string resource, using the learning
 * mode's context.
 */
package ru.obmenia.scales.service.main.predict.learning

import android.widget.Toast

import ru.obmenia.scales.service.R

internal fun LearningMode.finishAdditionalLearningSuccess() {
    Toast.makeText(
        this.context,
        R.string.additional_learning_finished_successfully,
        Toast.LENGTH_LONG
    ).show()
}
