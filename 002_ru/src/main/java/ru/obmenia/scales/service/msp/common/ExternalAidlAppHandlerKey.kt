/*
 * Dagger map key that keys function-level bindings by an IExternalApp implementation class and is
 * kept at runtime.
 */
package ru.obmenia.scales.service.msp.common

import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass
import ru.obmenia.scales.service.external.IExternalApp

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class ExternalAidlAppHandlerKey(val value: KClass<out IExternalApp>)
