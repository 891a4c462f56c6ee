/*
 * Builds HandlerCommandJsonLabelDataSet instances from six providers, one for each handler
 * dependency, and resolves them only when an instance is requested. The constructor and create
 * just store the providers. get resolves each provider once per call and passes the results to
 * newInstance, which invokes the handler constructor. It takes the same repositories, settings
 * manager and password manager as the get-side factory above, but no Gson.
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

public final class HandlerCommandJsonLabelDataSet_Factory implements Factory<HandlerCommandJsonLabelDataSet> {
  /**
   * The fields hold providers, not values, so a later get sees whatever each provider returns at
   * that moment rather than something captured when the factory was built.
   */
  private final Provider<ILabelTemplateRepository> labelTemplateDtoRepositoryProvider;

  private final Provider<IFontStyleRepository> fontStyleRepositoryProvider;

  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandJsonLabelDataSet_Factory(
      Provider<ILabelTemplateRepository> labelTemplateDtoRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // Each field is assigned exactly once, here. A null provider is not rejected; it fails with a
    // NullPointerException on the first get.
    this.labelTemplateDtoRepositoryProvider = labelTemplateDtoRepositoryProvider;
    this.fontStyleRepositoryProvider = fontStyleRepositoryProvider;
    this.globalTextRepositoryProvider = globalTextRepositoryProvider;
    this.labelImageRepositoryProvider = labelImageRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandJsonLabelDataSet get() {
    // The providers are asked left to right in field order. An exception from any of them stops
    // the call before the handler constructor runs.
    return newInstance(
        labelTemplateDtoRepositoryProvider.get(),
        fontStyleRepositoryProvider.get(),
        globalTextRepositoryProvider.get(),
        labelImageRepositoryProvider.get(),
        settingsManagerProvider.get(),
        passwordManagerProvider.get());
  }

  /**
   * Only wraps the constructor, so the factory holds exactly the providers passed in, in the same
   * order.
   */
  public static HandlerCommandJsonLabelDataSet_Factory create(
      Provider<ILabelTemplateRepository> labelTemplateDtoRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandJsonLabelDataSet_Factory(
        labelTemplateDtoRepositoryProvider,
        fontStyleRepositoryProvider,
        globalTextRepositoryProvider,
        labelImageRepositoryProvider,
        settingsManagerProvider,
        passwordManagerProvider);
  }

  public static HandlerCommandJsonLabelDataSet newInstance(
      ILabelTemplateRepository labelTemplateDtoRepository,
      IFontStyleRepository fontStyleRepository,
      IGlobalTextRepository globalTextRepository,
      ILabelImageRepository labelImageRepository,
      ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // A new handler is built on every call. The six arguments go to the constructor positionally:
    // template, font style, global text, image, settings, then password manager.
    return new HandlerCommandJsonLabelDataSet(
        labelTemplateDtoRepository,
        fontStyleRepository,
        globalTextRepository,
        labelImageRepository,
        settingsManager,
        passwordManager);
  }
}
