/*
 * Lets Dagger binding functions add entries to a multibound map whose keys are ILabelItemDrawer
 * implementation classes.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer

import dagger.MapKey

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelItemDrawer

/**
 * The annotated function's entry is stored under the class given in value.
 */
@MapKey
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class LabelItemDrawerKey(
    val value: KClass<out ILabelItemDrawer>,
)
