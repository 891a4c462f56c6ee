/*
 * Function object that renders a BackupType as its enum name plus a trailing space, e.g. Files
 * becomes "Files ".
 */
package ru.obmenia.scales.service.main.backup

internal object BackupTypeNameFormatter : (BackupType) -> CharSequence {
    override fun invoke(type: BackupType): CharSequence {
        return "${type.name} "
    }
}
