/*
 * Maps each BackupType to its name followed by one space.
 */
package ru.obmenia.scales.service.main.backup

/**
 * Implements the function type, so it fits joinToString's transform parameter.
 */
object BackupTypeName: (BackupType) -> CharSequence {
    override fun invoke(it: BackupType): CharSequence {
        return it.name + " "
    }
}
