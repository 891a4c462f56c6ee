/*
 * Builds HandlerCommandGetBarcodeStructure handlers for the dependency graph from three providers:
 * barcode settings, general settings and the MSP password manager. The providers are kept from
 * construction. Each get() pulls one value from every provider and passes them to newInstance,
 * which calls the handler constructor, so every call yields a fresh handler. The static create and
 * newInstance let callers build the factory or the handler without an existing factory instance.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.barcode;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetBarcodeStructure_Factory implements Factory<HandlerCommandGetBarcodeStructure> {
  private final Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Stores the providers without calling them or checking them for null; a null provider only
   * fails, with a NullPointerException, once get() is called.
   */
  public HandlerCommandGetBarcodeStructure_Factory(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.barcodeSettingsManagerProvider = barcodeSettingsManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetBarcodeStructure get() {
    // Providers are asked left to right in argument order; whether two handlers share the same
    // settings objects depends on what those providers return.
    return newInstance(barcodeSettingsManagerProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetBarcodeStructure_Factory create(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetBarcodeStructure_Factory(barcodeSettingsManagerProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandGetBarcodeStructure newInstance(
      IBarcodeSettingsManager barcodeSettingsManager, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGetBarcodeStructure(barcodeSettingsManager, settingsManager, passwordManager);
  }
}
