/*
 * Dagger factory that builds HandlerCommandGetBarcodeStructure from three injected dependencies: a
 * barcode settings manager, a general settings manager and a password manager. get resolves each
 * provider and passes the results to newInstance, which calls the handler's constructor. The
 * static create wraps three providers into a factory, and newInstance lets wiring code build the
 * handler from ready objects.
 */
package ru.obmenia.scales.service.msp.handler.command.barcode;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetBarcodeStructure_Factory implements Factory<HandlerCommandGetBarcodeStructure> {
  private final Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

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
    // Each provider is asked once per call, and a new handler is constructed every time. The
    // argument order must match the constructor: barcode settings, then settings, then password
    // manager.
    return newInstance(barcodeSettingsManagerProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetBarcodeStructure_Factory create(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetBarcodeStructure_Factory(barcodeSettingsManagerProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Direct construction path, used by get and available to code that already holds the three
   * dependencies.
   */
  public static HandlerCommandGetBarcodeStructure newInstance(
      IBarcodeSettingsManager barcodeSettingsManager, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGetBarcodeStructure(barcodeSettingsManager, settingsManager, passwordManager);
  }
}
