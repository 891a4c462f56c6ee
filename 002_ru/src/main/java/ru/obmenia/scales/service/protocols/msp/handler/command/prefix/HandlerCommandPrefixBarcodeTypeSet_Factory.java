/*
 * Builds HandlerCommandPrefixBarcodeTypeSet instances from providers of an
 * IBarcodeSettingsManager, an MSPPasswordManagerImpl and an ISettingsManager. Unlike the
 * neighbouring factories, the password manager comes second and the settings manager third, and
 * the constructor, create, get and newInstance all keep that order. Creating the factory only
 * stores the providers; each get draws one object from every provider and passes them on to the
 * handler constructor, returning a new handler each time.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prefix;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandPrefixBarcodeTypeSet_Factory implements Factory<HandlerCommandPrefixBarcodeTypeSet> {
  private final Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> commonSettingsManagerProvider;

  /**
   * Parameter order here is barcode, password, common settings; it matches the handler constructor
   * that newInstance calls, so it must not be aligned with the other factories.
   */
  public HandlerCommandPrefixBarcodeTypeSet_Factory(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider) {
    this.barcodeSettingsManagerProvider = barcodeSettingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
  }

  @Override
  public HandlerCommandPrefixBarcodeTypeSet get() {
    // Providers are queried on every call in the order barcode settings, password manager, common
    // settings, since Java evaluates the arguments left to right.
    return newInstance(barcodeSettingsManagerProvider.get(), passwordManagerProvider.get(), commonSettingsManagerProvider.get());
  }

  public static HandlerCommandPrefixBarcodeTypeSet_Factory create(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider) {
    return new HandlerCommandPrefixBarcodeTypeSet_Factory(barcodeSettingsManagerProvider, passwordManagerProvider, commonSettingsManagerProvider);
  }

  public static HandlerCommandPrefixBarcodeTypeSet newInstance(
      IBarcodeSettingsManager barcodeSettingsManager, MSPPasswordManagerImpl passwordManager,
      ISettingsManager commonSettingsManager) {
    return new HandlerCommandPrefixBarcodeTypeSet(barcodeSettingsManager, passwordManager, commonSettingsManager);
  }
}
