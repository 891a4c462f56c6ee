/*
 * Exposes the PrinterHolderImpl from its provider as an IPrinterHolder by passing it to
 * HardwareHolderModule.providePrinterHolder. The static providePrinterHolder rejects a null module
 * result with NullPointerException, and get() repeats the whole call each time without caching.
 */
package ru.obmenia.scales.service.di.hardware;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.printer.impl.PrinterHolderImpl;

public final class HardwareHolderModule_ProvidePrinterHolderFactory implements Factory<IPrinterHolder> {
  private final HardwareHolderModule module;

  private final Provider<PrinterHolderImpl> implProvider;

  public HardwareHolderModule_ProvidePrinterHolderFactory(HardwareHolderModule module,
      Provider<PrinterHolderImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IPrinterHolder get() {
    // The implementation is fetched here rather than in the constructor, so its provider is not
    // touched until an IPrinterHolder is requested.
    return providePrinterHolder(module, implProvider.get());
  }

  public static HardwareHolderModule_ProvidePrinterHolderFactory create(HardwareHolderModule module,
      Provider<PrinterHolderImpl> implProvider) {
    return new HardwareHolderModule_ProvidePrinterHolderFactory(module, implProvider);
  }

  public static IPrinterHolder providePrinterHolder(HardwareHolderModule instance,
      PrinterHolderImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.providePrinterHolder(impl));
  }
}
