/*
 * Dagger map key that keys function-level bindings by an IBackupHandler implementation class, with
 * the annotation kept at runtime.
 */
package ru.obmenia.scales.service.msp.common

import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass
import ru.obmenia.scales.service.main.backup.handlers.IBackupHandler

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class ScalesBackupHandlerKey(
    val value: KClass<out IBackupHandler>
)
