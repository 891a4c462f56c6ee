/*
 * Builds HandlerCommandPrefixGS1Get instances from providers of an IBarcodeSettingsManager, an
 * ISettingsManager and an MSPPasswordManagerImpl. create and the constructor just store the
 * providers, deferring all resolution until get. Each get then takes one object from each provider
 * and hands them through newInstance to the handler constructor. The factory keeps only the three
 * final provider references and no handler, so every get returns a new one.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prefix;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandPrefixGS1Get_Factory implements Factory<HandlerCommandPrefixGS1Get> {
  private final Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandPrefixGS1Get_Factory(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.barcodeSettingsManagerProvider = barcodeSettingsManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandPrefixGS1Get get() {
    // Every call asks all three providers again, in the order barcode settings, settings, password
    // manager.
    return newInstance(barcodeSettingsManagerProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandPrefixGS1Get_Factory create(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandPrefixGS1Get_Factory(barcodeSettingsManagerProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandPrefixGS1Get newInstance(
      IBarcodeSettingsManager barcodeSettingsManager, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Direct construction path for callers that already have the dependencies; it takes the same
    // argument order that get uses.
    return new HandlerCommandPrefixGS1Get(barcodeSettingsManager, settingsManager, passwordManager);
  }
}
