/*
 * Turns a backup type into its name followed by one trailing space.
 */
package ru.obmenia.scales.service.main.backup

internal object SecureRestoreNameFormatter : (BackupType) -> CharSequence {
    override fun invoke(type: BackupType): CharSequence {
        return "${type.name} "
    }
}
