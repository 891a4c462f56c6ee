/*
 * Dagger factory that builds HandlerCommandGetJsonBarcodeStructures from four injected
 * dependencies: a barcode settings manager, a Gson instance, a general settings manager and a
 * password manager. get resolves the providers in that order and passes the results to
 * newInstance, which invokes the handler's constructor. The static create bundles four providers
 * into a factory, while newInstance constructs the handler from objects already at hand.
 */
package ru.obmenia.scales.service.msp.handler.command.barcode;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetJsonBarcodeStructures_Factory implements Factory<HandlerCommandGetJsonBarcodeStructures> {
  private final Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetJsonBarcodeStructures_Factory(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<Gson> gsonProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.barcodeSettingsManagerProvider = barcodeSettingsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetJsonBarcodeStructures get() {
    // Every call asks each of the four providers once and returns a new handler. The order of
    // arguments must follow the constructor: barcode settings, Gson, settings, then password
    // manager.
    return newInstance(barcodeSettingsManagerProvider.get(), gsonProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetJsonBarcodeStructures_Factory create(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<Gson> gsonProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetJsonBarcodeStructures_Factory(barcodeSettingsManagerProvider, gsonProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Shared construction step, used by get and callable directly when the four dependencies are
   * already resolved.
   */
  public static HandlerCommandGetJsonBarcodeStructures newInstance(
      IBarcodeSettingsManager barcodeSettingsManager, Gson gson, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGetJsonBarcodeStructures(barcodeSettingsManager, gson, settingsManager, passwordManager);
  }
}
