/*
 * Gathers six handlers for external applications into a Dagger map of IExternalApp, keyed by the
 * handler class given in ExternalAidlAppHandlerKey. Each entry binds the injected handler class to
 * the interface without creating anything itself, and this module applies no scope to any entry.
 * Supporting one more external application takes one more abstract method with a unique key.
 */
package ru.obmenia.scales.service.di.other

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import ru.obmenia.scales.service.external.IExternalApp
import ru.obmenia.scales.service.external.handlers.ExternalAppAdb
import ru.obmenia.scales.service.external.handlers.ExternalAppDroidVnc
import ru.obmenia.scales.service.external.handlers.ExternalAppFtp
import ru.obmenia.scales.service.external.handlers.ExternalAppSnmp
import ru.obmenia.scales.service.external.handlers.ExternalAppSsh
import ru.obmenia.scales.service.external.handlers.ExternalAppXqVnc
import ru.obmenia.scales.service.protocols.msp.common.ExternalAidlAppHandlerKey

/**
 * Модуль для предоставления обработчиков для внешних приложений
 */
@Module
abstract class ExternalAidlAppModule {
    @Binds
    @IntoMap
    @ExternalAidlAppHandlerKey(ExternalAppAdb::class)
    abstract fun externalAdbApp(handler: ExternalAppAdb): IExternalApp

    /**
     * The entry is keyed by ExternalAppDroidVnc; the Ng suffix in the method name has no effect on
     * the map.
     */
    @Binds
    @IntoMap
    @ExternalAidlAppHandlerKey(ExternalAppDroidVnc::class)
    abstract fun externalAppDroidVncNg(handler: ExternalAppDroidVnc): IExternalApp

    @Binds
    @IntoMap
    @ExternalAidlAppHandlerKey(ExternalAppSnmp::class)
    abstract fun externalAppSnmp(handler: ExternalAppSnmp): IExternalApp

    @Binds
    @IntoMap
    @ExternalAidlAppHandlerKey(ExternalAppXqVnc::class)
    abstract fun externalAppXqVnc(handler: ExternalAppXqVnc): IExternalApp

    @Binds
    @IntoMap
    @ExternalAidlAppHandlerKey(ExternalAppFtp::class)
    abstract fun externalFtpApp(handler: ExternalAppFtp): IExternalApp

    @Binds
    @IntoMap
    @ExternalAidlAppHandlerKey(ExternalAppSsh::class)
    abstract fun externalSshApp(handler: ExternalAppSsh): IExternalApp
}
