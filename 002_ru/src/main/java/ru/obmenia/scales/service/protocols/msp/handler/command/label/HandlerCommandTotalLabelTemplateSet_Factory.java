/*
 * Produces HandlerCommandTotalLabelTemplateSet handlers from three providers: the label template
 * repository, the settings manager and the password manager. create() wraps the providers in a
 * factory, and get() resolves them and forwards the values to newInstance. Only newInstance calls
 * the handler constructor, so a change to that constructor's parameters must be mirrored there and
 * in get(). Its wiring matches the factory for the total cart template setter.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandTotalLabelTemplateSet_Factory implements Factory<HandlerCommandTotalLabelTemplateSet> {
  private final Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Keeps the providers as given; a null one is not caught until get() dereferences it.
   */
  public HandlerCommandTotalLabelTemplateSet_Factory(
      Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.labelTemplateRepositoryImplProvider = labelTemplateRepositoryImplProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandTotalLabelTemplateSet get() {
    // Providers are queried in repository, settings, password order on each call, and every call
    // returns a fresh handler.
    return newInstance(labelTemplateRepositoryImplProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandTotalLabelTemplateSet_Factory create(
      Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandTotalLabelTemplateSet_Factory(labelTemplateRepositoryImplProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Direct construction path for callers that already hold the dependencies, skipping any provider
   * lookup.
   */
  public static HandlerCommandTotalLabelTemplateSet newInstance(
      LabelTemplateRepositoryImpl labelTemplateRepositoryImpl, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandTotalLabelTemplateSet(labelTemplateRepositoryImpl, settingsManager, passwordManager);
  }
}
