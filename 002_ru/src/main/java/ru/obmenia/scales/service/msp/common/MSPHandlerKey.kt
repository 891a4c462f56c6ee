package ru.obmenia.scales.service.msp.common

import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass
import ru.obmenia.scales.service.msp.base.ObmeniaScalesProtocolHandlerCommand

/**
 * Dagger map key: entries are keyed by ObmeniaScalesProtocolHandlerCommand implementation class,
 * retained at runtime.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class MSPHandlerKey(val value: KClass<out ObmeniaScalesProtocolHandlerCommand>)
