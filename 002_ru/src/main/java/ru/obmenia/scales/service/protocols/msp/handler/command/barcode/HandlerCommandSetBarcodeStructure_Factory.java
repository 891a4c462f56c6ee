/*
 * Creates HandlerCommandSetBarcodeStructure handlers, wiring in the barcode settings manager, the
 * general settings manager and the MSP password manager. Construction only stores the three
 * providers. get() resolves all three and delegates to newInstance, so a handler is built only on
 * request and a new one each time.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.barcode;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandSetBarcodeStructure_Factory implements Factory<HandlerCommandSetBarcodeStructure> {
  private final Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandSetBarcodeStructure_Factory(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.barcodeSettingsManagerProvider = barcodeSettingsManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandSetBarcodeStructure get() {
    // An exception from any provider propagates out of get() and no handler is made; providers
    // later in the argument list are not asked once an earlier one throws.
    return newInstance(barcodeSettingsManagerProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandSetBarcodeStructure_Factory create(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandSetBarcodeStructure_Factory(barcodeSettingsManagerProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Builds the handler directly from ready dependencies, skipping the providers; get() also goes
   * through here, so both paths construct the handler the same way.
   */
  public static HandlerCommandSetBarcodeStructure newInstance(
      IBarcodeSettingsManager barcodeSettingsManager, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandSetBarcodeStructure(barcodeSettingsManager, settingsManager, passwordManager);
  }
}
