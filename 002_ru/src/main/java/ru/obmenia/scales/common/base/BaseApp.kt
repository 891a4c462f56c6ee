/*
 * Exposes the application's Dagger injector as a property of any type.
 */
package ru.obmenia.scales.common.base

import dagger.android.AndroidInjector

interface BaseApp {
	val appComponent: AndroidInjector<*>
}
