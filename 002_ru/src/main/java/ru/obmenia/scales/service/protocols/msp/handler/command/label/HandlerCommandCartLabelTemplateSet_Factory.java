/*
 * Supplies HandlerCommandCartLabelTemplateSet objects to Dagger with a label template repository,
 * the settings manager and the MSP password manager. create only wraps the constructor, and get
 * resolves the three providers and forwards them to newInstance, returning a fresh handler each
 * time.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandCartLabelTemplateSet_Factory implements Factory<HandlerCommandCartLabelTemplateSet> {
  /**
   * Keyed on the concrete LabelTemplateRepositoryImpl rather than the ILabelTemplateRepository
   * interface the FontsLabel factories use, so the graph must be able to provide that concrete
   * class. Using another implementation of the interface would require changing this type.
   */
  private final Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandCartLabelTemplateSet_Factory(
      Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.labelTemplateRepositoryImplProvider = labelTemplateRepositoryImplProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandCartLabelTemplateSet get() {
    // Resolution happens here, not at create time, so a provider that throws makes this get call
    // fail rather than the wiring step.
    return newInstance(labelTemplateRepositoryImplProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandCartLabelTemplateSet_Factory create(
      Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandCartLabelTemplateSet_Factory(labelTemplateRepositoryImplProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandCartLabelTemplateSet newInstance(
      LabelTemplateRepositoryImpl labelTemplateRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandCartLabelTemplateSet(labelTemplateRepository, settingsManager, passwordManager);
  }
}
