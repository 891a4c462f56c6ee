/*
 * Builds HandlerCommandParamPrefixBarcodeGet instances for dependency injection from three
 * providers: an IBarcodeSettingsManager, an ISettingsManager and an MSPPasswordManagerImpl. A
 * caller obtains the factory through create or the constructor, which only store the providers;
 * each get call then pulls one object from every provider and hands them to newInstance, which
 * runs the handler constructor. The factory holds no state besides the three final provider
 * references and caches nothing, so every get returns a distinct handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prefix;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandParamPrefixBarcodeSet_Factory implements Factory<HandlerCommandParamPrefixBarcodeSet> {
  private final Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandParamPrefixBarcodeSet_Factory(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.barcodeSettingsManagerProvider = barcodeSettingsManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandParamPrefixBarcodeSet get() {
    // The providers are asked again on each call, in argument order: barcode settings first, then
    // settings, then the password manager.
    return newInstance(barcodeSettingsManagerProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandParamPrefixBarcodeSet_Factory create(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandParamPrefixBarcodeSet_Factory(barcodeSettingsManagerProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandParamPrefixBarcodeSet newInstance(
      IBarcodeSettingsManager barcodeSettingsManager, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // This static path builds the handler from dependencies the caller already has, with the same
    // parameter order as get uses, so both routes produce equivalent objects.
    return new HandlerCommandParamPrefixBarcodeSet(barcodeSettingsManager, settingsManager, passwordManager);
  }
}
