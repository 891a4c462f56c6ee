/*
 * A Dagger map key: functions marked with it add map entries keyed by a subclass of
 * ObmeniaScalesProtocolHandlerCommand, and it is kept at runtime.
 */
package ru.obmenia.scales.service.protocols.msp.common

import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

import ru.obmenia.scales.service.protocols.msp.base.ObmeniaScalesProtocolHandlerCommand

/**
 * The KClass value is the map key, so two functions naming the same class clash in one map.
 */
@MapKey
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class MSPHandlerKey(val value: KClass<out ObmeniaScalesProtocolHandlerCommand>)
