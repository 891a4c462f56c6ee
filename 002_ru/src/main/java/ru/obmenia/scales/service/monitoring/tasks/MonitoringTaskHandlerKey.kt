package ru.obmenia.scales.service.monitoring.tasks

import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

/** Помогает нам распределить обработчики операций для монитора по типу, т.е.
 * позволяет объявить реализацию [IMonitoringTaskHandler] на каждый конкретный [MonitoringTask].
 * */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
@MapKey
internal annotation class MonitoringTaskHandlerKey(val value: KClass<out IMonitoringTaskHandler>)
