/*
 * A runtime-retained Dagger map key for functions, keying multibound entries by importer class.
 */
package ru.obmenia.scales.service.data.importer

import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class FileDataImporterKey(val value: KClass<out FileDataImporter>)
