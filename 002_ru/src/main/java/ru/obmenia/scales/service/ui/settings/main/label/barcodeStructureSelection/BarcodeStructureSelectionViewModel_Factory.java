/*
 * Builds BarcodeStructureSelectionViewModel objects for Dagger: it keeps a provider of the barcode
 * settings manager and, on each request, takes one manager from it and hands it to the view model
 * constructor through newInstance.
 */
package ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;

public final class BarcodeStructureSelectionViewModel_Factory implements Factory<BarcodeStructureSelectionViewModel> {
  private final Provider<IBarcodeSettingsManager> barcodeSettingsProvider;

  public BarcodeStructureSelectionViewModel_Factory(
      Provider<IBarcodeSettingsManager> barcodeSettingsProvider) {
    this.barcodeSettingsProvider = barcodeSettingsProvider;
  }

  @Override
  public BarcodeStructureSelectionViewModel get() {
    // The provider is asked again on every call, so each get returns a new view model; whether the
    // manager is shared depends on how its provider is bound.
    return newInstance(barcodeSettingsProvider.get());
  }

  public static BarcodeStructureSelectionViewModel_Factory create(
      Provider<IBarcodeSettingsManager> barcodeSettingsProvider) {
    return new BarcodeStructureSelectionViewModel_Factory(barcodeSettingsProvider);
  }

  public static BarcodeStructureSelectionViewModel newInstance(
      IBarcodeSettingsManager barcodeSettings) {
    return new BarcodeStructureSelectionViewModel(barcodeSettings);
  }
}
