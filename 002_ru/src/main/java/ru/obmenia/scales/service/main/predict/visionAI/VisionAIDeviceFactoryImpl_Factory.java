/*
 * Builds VisionAIDeviceFactoryImpl objects from providers for an application Context, a USB
 * connector listener actor and a Gson instance. get() resolves all three in that order on each
 * call and constructs a new implementation. newInstance() does the same from objects the caller
 * already holds.
 */
package ru.obmenia.scales.service.main.predict.visionAI;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.connection.usb.IUsbConnectorListenerActor;

public final class VisionAIDeviceFactoryImpl_Factory implements Factory<VisionAIDeviceFactoryImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<IUsbConnectorListenerActor> usbConnectorActorProvider;

  private final Provider<Gson> gsonProvider;

  public VisionAIDeviceFactoryImpl_Factory(Provider<Context> appContextProvider,
      Provider<IUsbConnectorListenerActor> usbConnectorActorProvider,
      Provider<Gson> gsonProvider) {
    this.appContextProvider = appContextProvider;
    this.usbConnectorActorProvider = usbConnectorActorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public VisionAIDeviceFactoryImpl get() {
    // A null provider throws NullPointerException here, while a null Context, actor or Gson
    // returned by a provider is passed on unchanged.
    return newInstance(appContextProvider.get(), usbConnectorActorProvider.get(), gsonProvider.get());
  }

  public static VisionAIDeviceFactoryImpl_Factory create(Provider<Context> appContextProvider,
      Provider<IUsbConnectorListenerActor> usbConnectorActorProvider,
      Provider<Gson> gsonProvider) {
    return new VisionAIDeviceFactoryImpl_Factory(appContextProvider, usbConnectorActorProvider, gsonProvider);
  }

  public static VisionAIDeviceFactoryImpl newInstance(Context appContext,
      IUsbConnectorListenerActor usbConnectorActor, Gson gson) {
    // The argument order mirrors the VisionAIDeviceFactoryImpl constructor.
    return new VisionAIDeviceFactoryImpl(appContext, usbConnectorActor, gson);
  }
}
