/*
 * A javax.inject scope annotation; the injector reuses instances of bindings marked with it within
 * the image activity scope.
 */
package ru.obmenia.scales.service.di.scope

import javax.inject.Scope

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class ImageActivityScope
