/*
 * A Dagger map key: functions marked with it add map entries keyed by an IBackupHandler subclass,
 * and it is kept at runtime.
 */
package ru.obmenia.scales.service.protocols.msp.common

import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

import ru.obmenia.scales.service.main.backup.handlers.IBackupHandler

@MapKey
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ScalesBackupHandlerKey(val value: KClass<out IBackupHandler>)
