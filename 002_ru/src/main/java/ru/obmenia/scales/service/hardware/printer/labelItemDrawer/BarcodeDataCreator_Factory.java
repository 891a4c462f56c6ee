/*
 * Builds BarcodeDataCreator objects by holding providers for the barcode settings manager, the
 * common settings manager and Gson, and resolving them only when get() is called. create() wraps
 * the three providers into a factory and resolves nothing itself. newInstance is the one place the
 * constructor is called, so get() and any direct caller pass the arguments in the same order.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BarcodeDataCreator_Factory implements Factory<BarcodeDataCreator> {
  // Providers are stored rather than resolved values, so each get() asks all three again and
  // follows whatever scope each provider has.
  private final Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider;

  private final Provider<ISettingsManager> commonSettingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  public BarcodeDataCreator_Factory(Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider, Provider<Gson> gsonProvider) {
    this.barcodeSettingsManagerProvider = barcodeSettingsManagerProvider;
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BarcodeDataCreator get() {
    // Arguments follow the constructor order: barcode settings, then common settings, then Gson.
    return newInstance(barcodeSettingsManagerProvider.get(), commonSettingsManagerProvider.get(), gsonProvider.get());
  }

  public static BarcodeDataCreator_Factory create(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider, Provider<Gson> gsonProvider) {
    return new BarcodeDataCreator_Factory(barcodeSettingsManagerProvider, commonSettingsManagerProvider, gsonProvider);
  }

  public static BarcodeDataCreator newInstance(IBarcodeSettingsManager barcodeSettingsManager,
      ISettingsManager commonSettingsManager, Gson gson) {
    return new BarcodeDataCreator(barcodeSettingsManager, commonSettingsManager, gson);
  }
}
