/*
 * Supplies an IUsbConnectorListenerActor by taking the UsbConnectorListenerActorImpl from its
 * provider and passing it to HardwareHolderModule.provideUsbConnectorListener. The static
 * provideUsbConnectorListener null-checks the result. Each get() repeats this, and the factory
 * keeps no instance of its own.
 */
package ru.obmenia.scales.service.di.hardware;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.connection.usb.IUsbConnectorListenerActor;
import ru.obmenia.scales.service.hardware.connection.usb.UsbConnectorListenerActorImpl;

public final class HardwareHolderModule_ProvideUsbConnectorListenerFactory implements Factory<IUsbConnectorListenerActor> {
  /**
   * Module instance the binding is invoked on; it must be non-null, because get() calls a method
   * on it.
   */
  private final HardwareHolderModule module;

  private final Provider<UsbConnectorListenerActorImpl> implProvider;

  public HardwareHolderModule_ProvideUsbConnectorListenerFactory(HardwareHolderModule module,
      Provider<UsbConnectorListenerActorImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IUsbConnectorListenerActor get() {
    // Any exception from the implementation provider leaves get() unchanged, and the module method
    // is not reached.
    return provideUsbConnectorListener(module, implProvider.get());
  }

  public static HardwareHolderModule_ProvideUsbConnectorListenerFactory create(
      HardwareHolderModule module,
      Provider<UsbConnectorListenerActorImpl> implProvider) {
    return new HardwareHolderModule_ProvideUsbConnectorListenerFactory(module, implProvider);
  }

  public static IUsbConnectorListenerActor provideUsbConnectorListener(HardwareHolderModule instance,
      UsbConnectorListenerActorImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideUsbConnectorListener(impl));
  }
}
