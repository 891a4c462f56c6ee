/*
 * Builds HandlerCommandMainParamsLabelSet instances from six providers, one for each constructor
 * dependency of the handler. create and the constructor only record the providers. get resolves
 * each provider on every call and passes the results to newInstance. newInstance in turn calls the
 * handler constructor with them in a fixed order. This factory has the same inputs as the
 * main-params get factory above, so the two change together when the shared dependency list
 * changes.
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

public final class HandlerCommandMainParamsLabelSet_Factory implements Factory<HandlerCommandMainParamsLabelSet> {
  /**
   * Every field is final and set once by the constructor. The factory keeps no other state.
   */
  private final Provider<ILabelTemplateRepository> labelTemplateDtoRepositoryProvider;

  private final Provider<IFontStyleRepository> fontStyleRepositoryProvider;

  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandMainParamsLabelSet_Factory(
      Provider<ILabelTemplateRepository> labelTemplateDtoRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // No validation is done here. A null provider surfaces as a NullPointerException from get
    // rather than from the constructor.
    this.labelTemplateDtoRepositoryProvider = labelTemplateDtoRepositoryProvider;
    this.fontStyleRepositoryProvider = fontStyleRepositoryProvider;
    this.globalTextRepositoryProvider = globalTextRepositoryProvider;
    this.labelImageRepositoryProvider = labelImageRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandMainParamsLabelSet get() {
    // Each provider is called once per get, in field order. The values are not cached, so two
    // calls to get may pass different objects, depending on the providers.
    return newInstance(
        labelTemplateDtoRepositoryProvider.get(),
        fontStyleRepositoryProvider.get(),
        globalTextRepositoryProvider.get(),
        labelImageRepositoryProvider.get(),
        settingsManagerProvider.get(),
        passwordManagerProvider.get());
  }

  /**
   * Static factory method that only calls the constructor, preserving the order of the six
   * providers.
   */
  public static HandlerCommandMainParamsLabelSet_Factory create(
      Provider<ILabelTemplateRepository> labelTemplateDtoRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandMainParamsLabelSet_Factory(
        labelTemplateDtoRepositoryProvider,
        fontStyleRepositoryProvider,
        globalTextRepositoryProvider,
        labelImageRepositoryProvider,
        settingsManagerProvider,
        passwordManagerProvider);
  }

  public static HandlerCommandMainParamsLabelSet newInstance(
      ILabelTemplateRepository labelTemplateDtoRepository,
      IFontStyleRepository fontStyleRepository,
      IGlobalTextRepository globalTextRepository,
      ILabelImageRepository labelImageRepository,
      ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // A new handler is built every time, from values supplied directly by the caller. Positional
    // order matters: template, font style, global text, image, settings, password manager.
    return new HandlerCommandMainParamsLabelSet(
        labelTemplateDtoRepository,
        fontStyleRepository,
        globalTextRepository,
        labelImageRepository,
        settingsManager,
        passwordManager);
  }
}
