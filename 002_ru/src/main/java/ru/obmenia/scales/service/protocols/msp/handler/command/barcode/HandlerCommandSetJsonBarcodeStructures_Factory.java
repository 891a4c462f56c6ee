/*
 * Produces HandlerCommandSetJsonBarcodeStructures handlers from four providers: barcode settings,
 * Gson, general settings and the MSP password manager. The factory holds only providers and no
 * handler state. get() takes one value from each, in that order, and hands them to the handler
 * constructor via newInstance, giving a new handler per call.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.barcode;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandSetJsonBarcodeStructures_Factory implements Factory<HandlerCommandSetJsonBarcodeStructures> {
  private final Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandSetJsonBarcodeStructures_Factory(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider, Provider<Gson> gsonProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.barcodeSettingsManagerProvider = barcodeSettingsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandSetJsonBarcodeStructures get() {
    // Each provider is asked once per call; for example, two get() calls make two handlers and
    // eight provider lookups, four per call.
    return newInstance(barcodeSettingsManagerProvider.get(), gsonProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it neither resolves nor checks the
   * providers, so a bad provider surfaces only on the first get().
   */
  public static HandlerCommandSetJsonBarcodeStructures_Factory create(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider, Provider<Gson> gsonProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandSetJsonBarcodeStructures_Factory(barcodeSettingsManagerProvider, gsonProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandSetJsonBarcodeStructures newInstance(
      IBarcodeSettingsManager barcodeSettingsManager, Gson gson, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandSetJsonBarcodeStructures(barcodeSettingsManager, gson, settingsManager, passwordManager);
  }
}
