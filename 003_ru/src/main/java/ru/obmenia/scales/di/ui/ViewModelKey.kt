/*
 * Map key that names a provider's ViewModel class inside a Dagger multibinding map.
 */
package ru.obmenia.scales.di.ui

import androidx.lifecycle.ViewModel

import dagger.MapKey

import kotlin.reflect.KClass

@MapKey
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
