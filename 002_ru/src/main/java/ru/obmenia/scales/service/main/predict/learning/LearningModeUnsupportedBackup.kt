/*
 * Shows the unsupported-backup-version string resource through the project's toast extension.
 */
package ru.obmenia.scales.service.main.predict.learning

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal fun LearningMode.showUnsupportedBackupVersion() =
    context.toast(R.string.current_version_not_supported_backup)
