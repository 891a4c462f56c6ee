/*
 * Defines a Dagger map key so provider functions can add command handlers to a map keyed by
 * handler class.
 */
package ru.obmenia.scales.service.protocols.pos2

import dagger.MapKey

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

import ru.obmenia.scales.service.protocols.pos2.command.base.Pos2BaseCommandHandler

/**
 * With one member and default unwrapping, each map entry's key is the handler class itself rather
 * than the annotation instance.
 */
@MapKey
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Pos2HandlerKey(val value: KClass<out Pos2BaseCommandHandler>)
