/*
 * Supplies HandlerCommandGetJsonMessageTags objects to Dagger with a label text settings manager,
 * a Gson instance, the settings manager and the MSP password manager. create stores the four
 * providers, and each get resolves them and passes them to newInstance, so every call yields a new
 * handler. Gson is taken from the graph rather than created here, so its configuration is whatever
 * the providing binding sets up.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetJsonMessageTags_Factory implements Factory<HandlerCommandGetJsonMessageTags> {
  private final Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider;

  /**
   * Two different settings types are injected: ILabelTextSettingsManager and ISettingsManager are
   * separate bindings and are resolved independently.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetJsonMessageTags_Factory(
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider,
      Provider<Gson> gsonProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.labelTextSettingsManagerProvider = labelTextSettingsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetJsonMessageTags get() {
    // The order label text settings, Gson, settings, password manager matches the newInstance
    // parameters.
    return newInstance(labelTextSettingsManagerProvider.get(), gsonProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetJsonMessageTags_Factory create(
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider,
      Provider<Gson> gsonProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetJsonMessageTags_Factory(labelTextSettingsManagerProvider, gsonProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandGetJsonMessageTags newInstance(
      ILabelTextSettingsManager labelTextSettingsManager, Gson gson,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGetJsonMessageTags(labelTextSettingsManager, gson, settingsManager, passwordManager);
  }
}
