package ru.obmenia.scales.service.main.packing.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

// Аннотация для полей, задающая тип хранимого значения
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class WeighingModeDataTypeAnnotation(val type: KClass<out Any>)
