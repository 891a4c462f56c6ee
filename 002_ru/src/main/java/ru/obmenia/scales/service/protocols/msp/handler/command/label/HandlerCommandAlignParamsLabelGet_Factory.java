/*
 * Produces HandlerCommandAlignParamsLabelGet handlers for Dagger from six stored providers: label
 * templates, font styles, global texts, label images, settings and the MSP password manager. Each
 * get call pulls one value from every provider and passes them through newInstance to the handler
 * constructor, giving create, get and newInstance one shared construction route.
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

public final class HandlerCommandAlignParamsLabelGet_Factory implements Factory<HandlerCommandAlignParamsLabelGet> {
  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  private final Provider<IFontStyleRepository> fontStyleRepositoryProvider;

  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * Typed on MSPPasswordManagerImpl rather than an abstraction, so a binding for that concrete
   * class must exist in the dependency graph.
   */
  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Stores the providers only; since none is called here, a null provider fails later, inside get.
   */
  public HandlerCommandAlignParamsLabelGet_Factory(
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
  public HandlerCommandAlignParamsLabelGet get() {
    // Arguments are evaluated left to right, so the template repository is requested first and the
    // password manager last. An exception from any provider stops the call with no handler
    // created. Every call builds a new handler.
    return newInstance(labelTemplateRepositoryProvider.get(), fontStyleRepositoryProvider.get(), globalTextRepositoryProvider.get(), labelImageRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor that adds no caching, so each returned factory is
   * independent.
   */
  public static HandlerCommandAlignParamsLabelGet_Factory create(
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandAlignParamsLabelGet_Factory(labelTemplateRepositoryProvider, fontStyleRepositoryProvider, globalTextRepositoryProvider, labelImageRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Creates the handler from dependencies already available, without providers. The parameter
   * sequence must match the handler constructor and the order get uses.
   */
  public static HandlerCommandAlignParamsLabelGet newInstance(
      ILabelTemplateRepository labelTemplateRepository, IFontStyleRepository fontStyleRepository,
      IGlobalTextRepository globalTextRepository, ILabelImageRepository labelImageRepository,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandAlignParamsLabelGet(labelTemplateRepository, fontStyleRepository, globalTextRepository, labelImageRepository, settingsManager, passwordManager);
  }
}
