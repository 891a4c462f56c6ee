/*
 * Builds HandlerCommandTotalCartLabelTemplateSet handlers for Dagger by holding three providers
 * and asking each for a value whenever a handler is needed. The static create method wraps the
 * providers once. get() resolves the label template repository, the settings manager and the
 * password manager in that order and hands them to newInstance, which calls the handler
 * constructor directly.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandTotalCartLabelTemplateSet_Factory implements Factory<HandlerCommandTotalCartLabelTemplateSet> {
  private final Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Only stores the providers; none is resolved or checked here, so a null provider shows up as a
   * NullPointerException on the first get().
   */
  public HandlerCommandTotalCartLabelTemplateSet_Factory(
      Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.labelTemplateRepositoryImplProvider = labelTemplateRepositoryImplProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandTotalCartLabelTemplateSet get() {
    // Each call resolves all three providers again and builds a new handler, so whether handlers
    // share dependencies depends on how those providers are bound.
    return newInstance(labelTemplateRepositoryImplProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandTotalCartLabelTemplateSet_Factory create(
      Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandTotalCartLabelTemplateSet_Factory(labelTemplateRepositoryImplProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Lets code that already holds the three dependencies build a handler without providers, passing
   * them straight to the constructor in the same order.
   */
  public static HandlerCommandTotalCartLabelTemplateSet newInstance(
      LabelTemplateRepositoryImpl labelTemplateRepositoryImpl, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandTotalCartLabelTemplateSet(labelTemplateRepositoryImpl, settingsManager, passwordManager);
  }
}
