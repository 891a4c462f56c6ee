/*
 * Dagger map key that lets a multibinding provider method key its entry by an IRpcHandler class.
 */
package ru.obmenia.scales.service.monitoring.rpc

import dagger.MapKey

import kotlin.reflect.KClass

@MapKey
@Target(AnnotationTarget.FUNCTION)
internal annotation class RpcHandlerKey(val value: KClass<out IRpcHandler>)
