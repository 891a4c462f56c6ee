/*
 * Shows a long toast, passing the string resource id directly, for when there is no data to back
 * up.
 */
package ru.obmenia.scales.service.main.predict.learning

import android.widget.Toast
import ru.obmenia.scales.service.R

internal fun LearningMode.showNoBackupData() =
    Toast.makeText(
        context,
        R.string.the_recognition_camera_does_not_contain_any_data_to_create_a_backup,
        Toast.LENGTH_LONG
    ).show()
