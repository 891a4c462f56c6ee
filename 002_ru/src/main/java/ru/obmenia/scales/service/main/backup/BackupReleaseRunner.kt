/*
 * Suspending extension on BackupManager that simply calls its release().
 */
package ru.obmenia.scales.service.main.backup

internal suspend fun BackupManager.runRelease() {
    release()
}
