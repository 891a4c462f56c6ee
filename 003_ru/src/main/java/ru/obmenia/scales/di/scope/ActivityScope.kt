/*
 * Scope that gives one instance per activity subcomponent to each binding annotated with it.
 */
package ru.obmenia.scales.di.scope

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
