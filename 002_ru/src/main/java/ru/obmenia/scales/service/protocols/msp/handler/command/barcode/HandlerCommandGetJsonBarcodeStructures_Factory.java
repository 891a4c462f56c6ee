/*
 * Supplies HandlerCommandGetJsonBarcodeStructures instances, which need barcode settings, a Gson
 * instance, general settings and the MSP password manager. The four providers are fixed at
 * construction and read only inside get(), one value each per call. Those values are then passed
 * through newInstance to the handler constructor. No instance is cached here, so each get()
 * returns a new handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.barcode;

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

  /**
   * The four Provider types differ, so passing them to this constructor in the wrong order fails
   * to compile rather than silently swapping dependencies.
   */
  public HandlerCommandGetJsonBarcodeStructures_Factory(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider, Provider<Gson> gsonProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.barcodeSettingsManagerProvider = barcodeSettingsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetJsonBarcodeStructures get() {
    // Gson is taken from its provider on every call rather than stored, so a provider that returns
    // new objects gives each handler its own Gson.
    return newInstance(barcodeSettingsManagerProvider.get(), gsonProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetJsonBarcodeStructures_Factory create(
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider, Provider<Gson> gsonProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetJsonBarcodeStructures_Factory(barcodeSettingsManagerProvider, gsonProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandGetJsonBarcodeStructures newInstance(
      IBarcodeSettingsManager barcodeSettingsManager, Gson gson, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGetJsonBarcodeStructures(barcodeSettingsManager, gson, settingsManager, passwordManager);
  }
}
