/*
 * A Dagger map key: functions marked with it add map entries keyed by an IExternalApp subclass,
 * and it is kept at runtime.
 */
package ru.obmenia.scales.service.protocols.msp.common

import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

import ru.obmenia.scales.service.external.IExternalApp

@MapKey
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ExternalAidlAppHandlerKey(val value: KClass<out IExternalApp>)
