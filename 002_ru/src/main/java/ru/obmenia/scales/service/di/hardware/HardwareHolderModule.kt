/*
 * Registers the scales' hardware holders in the Dagger graph so that each one is built once per
 * singleton-scoped component and shared by every consumer. The printer, scales, lights and USB
 * listener providers take an implementation that Dagger builds itself and expose it under its
 * interface. The HID, customer display, camera and network rebooter providers call constructors by
 * hand, passing settings managers and the Context from the graph. The customer display holder
 * depends on the scales holder, so both resolve to the same cached scales instance.
 */
package ru.obmenia.scales.service.di.hardware

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.obmenia.scales.common.util.network.NetworkRebooter
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebooterHolder
import ru.obmenia.scales.service.hardware.connection.usb.IUsbConnectorListenerActor
import ru.obmenia.scales.service.hardware.connection.usb.UsbConnectorListenerActorImpl
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.hardware.customerDisplay.impl.CustomerDisplayHolderImpl
import ru.obmenia.scales.service.hardware.hidMode.IHidHolder
import ru.obmenia.scales.service.hardware.hidMode.impl.HidHolderImpl
import ru.obmenia.scales.service.hardware.lights.ILightsHolder
import ru.obmenia.scales.service.hardware.lights.impl.LightsHolderImpl
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.printer.impl.PrinterHolderImpl
import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.BackgroundServiceState
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager
import ru.obmenia.scales.service.main.settings.base.IHidModeSetingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.camera.CameraHolder

/**
 * Модуль для предоставления аппаратных компонентных элементов
 */
@Module
class HardwareHolderModule {
    @Singleton
    @Provides
    fun providePrinterHolder(impl: PrinterHolderImpl): IPrinterHolder {
        return impl
    }

    /**
     * Follows the same interface-to-implementation pattern as the printer holder. This cached
     * IScalesHolder is also the instance passed to the customer display holder below.
     */
    @Singleton
    @Provides
    fun provideScalesHolder(impl: ScalesHolderImpl): IScalesHolder {
        return impl
    }

    @Singleton
    @Provides
    fun provideHidHolder(
        context: Context,
        settingsManager: IHidModeSetingsManager
    ): IHidHolder {
        // The holder is constructed by hand, so any change to HidHolderImpl's constructor must be
        // mirrored in this call.
        return HidHolderImpl(context, settingsManager)
    }

    @Singleton
    @Provides
    fun provideLightsHolder(impl: LightsHolderImpl): ILightsHolder {
        return impl
    }

    @Singleton
    @Provides
    fun provideCustomerDisplayHolder(
        context: Context,
        customerDisplaySettingsManager: ICustomerDisplaySettingsManager,
        scalesHolder: IScalesHolder,
        settingsManager: ISettingsManager,
    ): ICustomerDisplayHolder {
        // Arguments are passed by position, and their order differs from the parameter list above:
        // the general settings manager comes before the scales holder.
        return CustomerDisplayHolderImpl(
            context,
            customerDisplaySettingsManager,
            settingsManager,
            scalesHolder,
        )
    }

    @Singleton
    @Provides
    fun provideCameraHolder(
        predictionSettingsManager: IPredictionSettingsManager,
        cameraSettignsManager: ICameraSettingsManager,
        appContext: Context,
        backgroundServiceState: BackgroundServiceState,
    ): CameraHolder {
        // CameraHolder is exposed as a concrete class with no interface, so consumers must inject
        // the CameraHolder type itself.
        return CameraHolder(
            predictionSettingsManager,
            cameraSettignsManager,
            appContext,
            backgroundServiceState,
        )
    }

    @Singleton
    @Provides
    fun provideUsbConnectorListener(impl: UsbConnectorListenerActorImpl): IUsbConnectorListenerActor {
        return impl
    }

    @Singleton
    @Provides
    fun provideNetworkRebooterHolder(
        context: Context,
        networkRebooter: NetworkRebooter,
        settingsManager: ISettingsManager
    ): NetworkRebooterHolder {
        // NetworkRebooter is not provided in this module and must be bound elsewhere in the same
        // component.
        return NetworkRebooterHolder(
            context,
            networkRebooter,
            settingsManager
        )
    }
}
