/*
 * Produces HandlerCommandAlignParamsLabelSet handlers for Dagger. The factory keeps six providers:
 * label template, font style, global text and label image repositories, the settings manager and
 * the MSP password manager. get resolves them and calls newInstance, which forwards them unchanged
 * to the handler constructor; newInstance can also be called directly with ready dependencies.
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

public final class HandlerCommandAlignParamsLabelSet_Factory implements Factory<HandlerCommandAlignParamsLabelSet> {
  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  private final Provider<IFontStyleRepository> fontStyleRepositoryProvider;

  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * Uses the concrete MSPPasswordManagerImpl type, so the graph must provide exactly that class
   * rather than any implementation of an interface.
   */
  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Saves the providers as passed. Because they are not called here, a null or failing provider is
   * detected only when get runs.
   */
  public HandlerCommandAlignParamsLabelSet_Factory(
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
  public HandlerCommandAlignParamsLabelSet get() {
    // Providers are called in the written order because Java evaluates arguments left to right. If
    // one throws, the remaining providers are skipped and no handler results. Each successful call
    // yields a new handler.
    return newInstance(labelTemplateRepositoryProvider.get(), fontStyleRepositoryProvider.get(), globalTextRepositoryProvider.get(), labelImageRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  /**
   * Same as calling the constructor; no caching is added, so every returned factory is separate.
   */
  public static HandlerCommandAlignParamsLabelSet_Factory create(
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandAlignParamsLabelSet_Factory(labelTemplateRepositoryProvider, fontStyleRepositoryProvider, globalTextRepositoryProvider, labelImageRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandAlignParamsLabelSet newInstance(
      ILabelTemplateRepository labelTemplateRepository, IFontStyleRepository fontStyleRepository,
      IGlobalTextRepository globalTextRepository, ILabelImageRepository labelImageRepository,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    // Direct construction from supplied dependencies. The argument order must stay in step with
    // the handler constructor, because get relies on the same sequence.
    return new HandlerCommandAlignParamsLabelSet(labelTemplateRepository, fontStyleRepository, globalTextRepository, labelImageRepository, settingsManager, passwordManager);
  }
}
