/*
 * Scope annotation for bindings the injector reuses within the protocol scope, kept at runtime so
 * reflection can read it.
 */
package ru.obmenia.scales.service.di.scope

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ProtocolScope
