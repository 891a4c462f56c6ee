/*
 * Dagger map key letting provider functions add entries to a multibound map keyed by an
 * IPredictionService implementation class.
 */
package ru.obmenia.scales.service.di.predict

import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass
import ru.obmenia.scales.service.main.predict.base.IPredictionService

@MapKey
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class PredictionServiceKey(val value: KClass<out IPredictionService>)
