/*
 * Dagger map key that lets provider functions bind ViewModels into a multibound map keyed by their
 * class.
 */
package ru.obmenia.scales.service.ui.settings

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)
