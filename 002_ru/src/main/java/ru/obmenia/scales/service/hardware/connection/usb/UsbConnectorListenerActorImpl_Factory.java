/*
 * Builds UsbConnectorListenerActorImpl objects for Dagger from one provider, the application
 * Context. create() only stores the provider, and get() resolves it and passes the value to
 * newInstance(), which calls the constructor.
 */
package ru.obmenia.scales.service.hardware.connection.usb;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsbConnectorListenerActorImpl_Factory implements Factory<UsbConnectorListenerActorImpl> {
  private final Provider<Context> appContextProvider;

  public UsbConnectorListenerActorImpl_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public UsbConnectorListenerActorImpl get() {
    return newInstance(appContextProvider.get());
  }

  public static UsbConnectorListenerActorImpl_Factory create(Provider<Context> appContextProvider) {
    return new UsbConnectorListenerActorImpl_Factory(appContextProvider);
  }

  public static UsbConnectorListenerActorImpl newInstance(Context appContext) {
    return new UsbConnectorListenerActorImpl(appContext);
  }
}
