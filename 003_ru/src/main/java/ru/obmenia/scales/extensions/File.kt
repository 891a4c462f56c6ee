/*
 * Helpers to classify a file as an image by extension and to collect all regular files beneath a
 * directory.
 */
package ru.obmenia.scales.extensions

import java.io.File

val File.isImage: Boolean
    get() = this.extension == "jpg" || this.extension == "png"


fun File.getAllFilesInDirectory(): MutableSet<File> {
    val innerFilesSet = mutableSetOf<File>()
    // listFiles gives null for a non-directory or unreadable one, so that case returns an empty
    // set.
    this.listFiles()?.forEach { file ->
        when {
            file.isFile -> innerFilesSet.add(file)
            file.isDirectory -> innerFilesSet.addAll(file.getAllFilesInDirectory())
        }
    }
    return innerFilesSet
}
