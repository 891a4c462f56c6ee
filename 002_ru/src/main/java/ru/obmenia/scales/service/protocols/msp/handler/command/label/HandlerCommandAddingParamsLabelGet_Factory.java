/*
 * Produces HandlerCommandAddingParamsLabelGet handlers for Dagger. The factory keeps six
 * providers: label templates, font styles, global texts, label images, settings and the MSP
 * password manager. Each get call resolves all six and passes them in constructor order to
 * newInstance, which is also usable on its own when the dependencies already exist.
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

public final class HandlerCommandAddingParamsLabelGet_Factory implements Factory<HandlerCommandAddingParamsLabelGet> {
  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  private final Provider<IFontStyleRepository> fontStyleRepositoryProvider;

  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * Declared on MSPPasswordManagerImpl itself, not an interface, so the dependency graph needs a
   * binding for that exact class.
   */
  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Only records the providers; nothing is resolved or checked here, so a null provider surfaces
   * as a failure on the first get.
   */
  public HandlerCommandAddingParamsLabelGet_Factory(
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
  public HandlerCommandAddingParamsLabelGet get() {
    // Providers are resolved left to right in field order. A throwing provider prevents the later
    // ones from being called and no handler is built. Every successful call returns a fresh
    // handler object.
    return newInstance(labelTemplateRepositoryProvider.get(), fontStyleRepositoryProvider.get(), globalTextRepositoryProvider.get(), labelImageRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  /**
   * Static way to obtain the factory, identical to calling the constructor; each call yields a
   * separate factory sharing only the providers passed in.
   */
  public static HandlerCommandAddingParamsLabelGet_Factory create(
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandAddingParamsLabelGet_Factory(labelTemplateRepositoryProvider, fontStyleRepositoryProvider, globalTextRepositoryProvider, labelImageRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Direct construction path that skips the providers. Its parameter order mirrors the handler
   * constructor, and get depends on the same order, so both must change together.
   */
  public static HandlerCommandAddingParamsLabelGet newInstance(
      ILabelTemplateRepository labelTemplateRepository, IFontStyleRepository fontStyleRepository,
      IGlobalTextRepository globalTextRepository, ILabelImageRepository labelImageRepository,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandAddingParamsLabelGet(labelTemplateRepository, fontStyleRepository, globalTextRepository, labelImageRepository, settingsManager, passwordManager);
  }
}
