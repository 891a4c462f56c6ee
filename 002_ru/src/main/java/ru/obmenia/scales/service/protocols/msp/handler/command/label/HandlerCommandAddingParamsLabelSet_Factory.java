/*
 * Produces HandlerCommandAddingParamsLabelSet handlers for Dagger. The factory holds providers for
 * the label template, font style, global text and label image repositories, the settings manager
 * and the MSP password manager. get resolves each one and hands the set to newInstance, so the
 * handler is always built through a single constructor call.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IFontStyleRepository;
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository;
import ru.obmenia.scales.service.repository.base.ILabelImageRepository;
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandAddingParamsLabelSet_Factory implements Factory<HandlerCommandAddingParamsLabelSet> {
  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  private final Provider<IFontStyleRepository> fontStyleRepositoryProvider;

  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * Bound to the concrete MSPPasswordManagerImpl type, so whatever builds this factory must be
   * able to provide that class directly.
   */
  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Assigns the providers without touching them; any provider that is null or broken is only
   * noticed when get first runs.
   */
  public HandlerCommandAddingParamsLabelSet_Factory(
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.labelTemplateRepositoryProvider = labelTemplateRepositoryProvider;
    this.fontStyleRepositoryProvider = fontStyleRepositoryProvider;
    this.globalTextRepositoryProvider = globalTextRepositoryProvider;
    this.labelImageRepositoryProvider = labelImageRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandAddingParamsLabelSet get() {
    // Java's left-to-right argument evaluation fixes the resolution order shown here. A failure in
    // any provider aborts the call before the handler constructor runs. Each call returns a new
    // handler instance.
    return newInstance(labelTemplateRepositoryProvider.get(), fontStyleRepositoryProvider.get(), globalTextRepositoryProvider.get(), labelImageRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  /**
   * Equivalent to the constructor and adds no caching of its own; repeated calls give independent
   * factories.
   */
  public static HandlerCommandAddingParamsLabelSet_Factory create(
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandAddingParamsLabelSet_Factory(labelTemplateRepositoryProvider, fontStyleRepositoryProvider, globalTextRepositoryProvider, labelImageRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Builds the handler straight from supplied dependencies. The order must stay aligned with the
   * handler constructor, because get passes its resolved values in this same sequence.
   */
  public static HandlerCommandAddingParamsLabelSet newInstance(
      ILabelTemplateRepository labelTemplateRepository, IFontStyleRepository fontStyleRepository,
      IGlobalTextRepository globalTextRepository, ILabelImageRepository labelImageRepository,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandAddingParamsLabelSet(labelTemplateRepository, fontStyleRepository, globalTextRepository, labelImageRepository, settingsManager, passwordManager);
  }
}
