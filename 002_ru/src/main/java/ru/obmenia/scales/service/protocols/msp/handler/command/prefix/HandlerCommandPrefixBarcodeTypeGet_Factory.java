/*
 * Builds HandlerCommandPrefixBarcodeTypeGet instances from providers of an
 * IBarcodeSettingsManager, an ISettingsManager and an MSPPasswordManagerImpl. The settings
 * provider is held as commonSettingsManagerProvider here, but it is still the second constructor
 * argument. create and the constructor merely store the providers; each get pulls one object from
 * each and forwards them through newInstance to the handler constructor. Only the three final
 * provider references persist, and every get creates a separate handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prefix;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandPrefixBarcodeTypeGet_Factory implements Factory<HandlerCommandPrefixBarcodeTypeGet> {
  private final Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider;

  private final Provider<ISettingsManager> commonSettingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandPrefixBarcodeTypeGet_Factory(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.barcodeSettingsManagerProvider = barcodeSettingsManagerProvider;
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandPrefixBarcodeTypeGet get() {
    // Each call resolves the providers afresh, left to right: barcode settings, common settings,
    // then password manager, matching the newInstance parameter order.
    return newInstance(barcodeSettingsManagerProvider.get(), commonSettingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandPrefixBarcodeTypeGet_Factory create(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandPrefixBarcodeTypeGet_Factory(barcodeSettingsManagerProvider, commonSettingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandPrefixBarcodeTypeGet newInstance(
      IBarcodeSettingsManager barcodeSettingsManager, ISettingsManager commonSettingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Lets a caller that already owns the three dependencies build the handler without providers;
    // the arguments pass to the constructor unchanged.
    return new HandlerCommandPrefixBarcodeTypeGet(barcodeSettingsManager, commonSettingsManager, passwordManager);
  }
}
