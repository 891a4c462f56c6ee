/*
 * Builds HandlerCommandPrefixGS1Set instances from providers of an IBarcodeSettingsManager, an
 * ISettingsManager and an MSPPasswordManagerImpl. Creating the factory through create or the
 * constructor only records the providers. Each get resolves one object from every provider and
 * passes them through newInstance to the handler constructor. The three final provider references
 * are the factory's only state, and no handler is reused, so each get gives a distinct handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prefix;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandPrefixGS1Set_Factory implements Factory<HandlerCommandPrefixGS1Set> {
  private final Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandPrefixGS1Set_Factory(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.barcodeSettingsManagerProvider = barcodeSettingsManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandPrefixGS1Set get() {
    // The providers are resolved afresh on each call, left to right: barcode settings, settings,
    // then password manager.
    return newInstance(barcodeSettingsManagerProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandPrefixGS1Set_Factory create(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandPrefixGS1Set_Factory(barcodeSettingsManagerProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandPrefixGS1Set newInstance(
      IBarcodeSettingsManager barcodeSettingsManager, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Builds the handler straight from dependencies the caller supplies, using the same parameter
    // order as get, so both paths yield equivalent handlers.
    return new HandlerCommandPrefixGS1Set(barcodeSettingsManager, settingsManager, passwordManager);
  }
}
