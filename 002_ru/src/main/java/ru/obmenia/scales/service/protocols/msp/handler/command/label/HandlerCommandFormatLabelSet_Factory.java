/*
 * Supplies HandlerCommandFormatLabelSet objects to Dagger with a label template repository, the
 * settings manager and the MSP password manager, in the same way as the CartLabelTemplateSet
 * factory. get resolves the three providers each time and passes them to newInstance, producing a
 * new handler per call.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandFormatLabelSet_Factory implements Factory<HandlerCommandFormatLabelSet> {
  /**
   * Requested as the concrete LabelTemplateRepositoryImpl, so the graph has to bind that class
   * itself. A binding only for ILabelTemplateRepository would not satisfy this dependency.
   */
  private final Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandFormatLabelSet_Factory(
      Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.labelTemplateRepositoryImplProvider = labelTemplateRepositoryImplProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandFormatLabelSet get() {
    // Argument order is template repository, settings, password manager, which matches
    // newInstance, and the providers are queried in that order.
    return newInstance(labelTemplateRepositoryImplProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandFormatLabelSet_Factory create(
      Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandFormatLabelSet_Factory(labelTemplateRepositoryImplProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandFormatLabelSet newInstance(
      LabelTemplateRepositoryImpl labelTemplateRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandFormatLabelSet(labelTemplateRepository, settingsManager, passwordManager);
  }
}
