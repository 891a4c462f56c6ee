package ru.obmenia.scales.service.main.predict.ralbevio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.connection.usb.IUsbConnectorListenerActor;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;

/**
 * Builds RalbeVioPrediction from three providers. The factory keeps no instance, so any reuse
 * depends on how it is bound.
 */
public final class RalbeVioPrediction_Factory implements Factory<RalbeVioPrediction> {
  private final Provider<Context> appContextProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<IUsbConnectorListenerActor> usbConnectorListenerActorProvider;

  public RalbeVioPrediction_Factory(Provider<Context> appContextProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IUsbConnectorListenerActor> usbConnectorListenerActorProvider) {
    this.appContextProvider = appContextProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.usbConnectorListenerActorProvider = usbConnectorListenerActorProvider;
  }

  @Override
  public RalbeVioPrediction get() {
    // Each call fetches all three dependencies again and builds a new RalbeVioPrediction.
    // Arguments follow constructor order: context, scales holder, USB listener actor.
    return newInstance(appContextProvider.get(), scalesHolderProvider.get(), usbConnectorListenerActorProvider.get());
  }

  public static RalbeVioPrediction_Factory create(Provider<Context> appContextProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IUsbConnectorListenerActor> usbConnectorListenerActorProvider) {
    return new RalbeVioPrediction_Factory(appContextProvider, scalesHolderProvider, usbConnectorListenerActorProvider);
  }

  public static RalbeVioPrediction newInstance(Context appContext, IScalesHolder scalesHolder,
      IUsbConnectorListenerActor usbConnectorListenerActor) {
    return new RalbeVioPrediction(appContext, scalesHolder, usbConnectorListenerActor);
  }
}
