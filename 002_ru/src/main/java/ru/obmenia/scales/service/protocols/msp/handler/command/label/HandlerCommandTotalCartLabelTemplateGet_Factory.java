/*
 * Builds HandlerCommandTotalCartLabelTemplateGet instances from a settings-manager provider and a
 * password-manager provider. Both are resolved on every get and forwarded through newInstance to
 * the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandTotalCartLabelTemplateGet_Factory implements Factory<HandlerCommandTotalCartLabelTemplateGet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandTotalCartLabelTemplateGet_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandTotalCartLabelTemplateGet get() {
    // Neither provider is cached by this factory. The settings provider is asked first, and if it
    // throws, the password provider is never called.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandTotalCartLabelTemplateGet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandTotalCartLabelTemplateGet_Factory(
        settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandTotalCartLabelTemplateGet newInstance(
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    // Constructs a new handler on every call from the two values passed in, settings manager
    // first.
    return new HandlerCommandTotalCartLabelTemplateGet(settingsManager, passwordManager);
  }
}
