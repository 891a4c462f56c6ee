/*
 * Qualifier that keeps activity-bound CoroutineScope and Context bindings apart from unqualified
 * ones.
 */
package ru.obmenia.scales.di.scope

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityContext
