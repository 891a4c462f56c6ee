/*
 * Accepts only regular files named exactly as the cache file plus ".md5", so "data.bin" matches
 * "data.bin.md5".
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.base

import java.io.File
import java.io.FileFilter

internal class HashFileFilter(private val cacheFile: File) : FileFilter {
    override fun accept(file: File): Boolean = file.isFile && cacheFile.name + ".md5" == file.name
}
