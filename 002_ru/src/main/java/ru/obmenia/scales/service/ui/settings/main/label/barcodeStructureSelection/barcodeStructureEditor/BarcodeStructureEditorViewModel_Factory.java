/*
 * Supplies BarcodeStructureEditorViewModel instances to Dagger by combining three dependencies:
 * the barcode settings manager, a Gson instance and a BarcodeDataCreator. Each dependency sits
 * behind its own provider, and get resolves all three before calling the view model constructor,
 * while the static newInstance lets callers pass ready objects directly.
 */
package ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.barcodeStructureEditor;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator;
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;

public final class BarcodeStructureEditorViewModel_Factory implements Factory<BarcodeStructureEditorViewModel> {
  private final Provider<IBarcodeSettingsManager> barcodeSettingsProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<BarcodeDataCreator> barcodeDataCreatorProvider;

  public BarcodeStructureEditorViewModel_Factory(
      Provider<IBarcodeSettingsManager> barcodeSettingsProvider, Provider<Gson> gsonProvider,
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider) {
    this.barcodeSettingsProvider = barcodeSettingsProvider;
    this.gsonProvider = gsonProvider;
    this.barcodeDataCreatorProvider = barcodeDataCreatorProvider;
  }

  @Override
  public BarcodeStructureEditorViewModel get() {
    // Java evaluates arguments left to right, so the settings manager is requested first, then
    // Gson, then the data creator; an exception from an earlier provider means the later ones are
    // never called.
    return newInstance(barcodeSettingsProvider.get(), gsonProvider.get(), barcodeDataCreatorProvider.get());
  }

  public static BarcodeStructureEditorViewModel_Factory create(
      Provider<IBarcodeSettingsManager> barcodeSettingsProvider, Provider<Gson> gsonProvider,
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider) {
    return new BarcodeStructureEditorViewModel_Factory(barcodeSettingsProvider, gsonProvider, barcodeDataCreatorProvider);
  }

  public static BarcodeStructureEditorViewModel newInstance(
      IBarcodeSettingsManager barcodeSettings, Gson gson, BarcodeDataCreator barcodeDataCreator) {
    return new BarcodeStructureEditorViewModel(barcodeSettings, gson, barcodeDataCreator);
  }
}
