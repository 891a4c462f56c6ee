/*
 * Produces the BarcodeDataCreator, the same type the label generator factory takes as an input. It
 * is built via LabelGeneratorModule.provideBarcodeDataCreator from the barcode settings manager,
 * the general settings manager and Gson. get() resolves those three providers in that order and
 * forwards them. The static method does the same with values already at hand, and a null result
 * becomes a NullPointerException.
 */
package ru.obmenia.scales.service.di.other;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator;
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class LabelGeneratorModule_ProvideBarcodeDataCreatorFactory implements Factory<BarcodeDataCreator> {
  private final LabelGeneratorModule module;

  /**
   * Barcode-specific settings, held separately from the general settings in the next field. Both
   * are passed to the creator.
   */
  private final Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider;

  /**
   * General settings. The label generator factory receives the same ISettingsManager type.
   */
  private final Provider<ISettingsManager> commonSettingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  public LabelGeneratorModule_ProvideBarcodeDataCreatorFactory(LabelGeneratorModule module,
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.barcodeSettingsManagerProvider = barcodeSettingsManagerProvider;
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BarcodeDataCreator get() {
    // Providers are queried in order: barcode settings, general settings, Gson. Nothing from an
    // earlier call is reused.
    return provideBarcodeDataCreator(module, barcodeSettingsManagerProvider.get(), commonSettingsManagerProvider.get(), gsonProvider.get());
  }

  public static LabelGeneratorModule_ProvideBarcodeDataCreatorFactory create(
      LabelGeneratorModule module,
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider, Provider<Gson> gsonProvider) {
    return new LabelGeneratorModule_ProvideBarcodeDataCreatorFactory(module, barcodeSettingsManagerProvider, commonSettingsManagerProvider, gsonProvider);
  }

  public static BarcodeDataCreator provideBarcodeDataCreator(LabelGeneratorModule instance,
      IBarcodeSettingsManager barcodeSettingsManager, ISettingsManager commonSettingsManager,
      Gson gson) {
    // The static form skips the providers, but it still throws NullPointerException if the module
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBarcodeDataCreator(barcodeSettingsManager, commonSettingsManager, gson));
  }
}
