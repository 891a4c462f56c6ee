/*
 * Creates the given file and returns false if it already exists.
 */
package ru.obmenia.scales.common.util.network

import java.io.File

private fun createNewConfigFile(newConfigFile: File): Boolean {
    return newConfigFile.createNewFile()
}
