/*
 * Builds HandlerCommandMainParamsLabelGet instances from six providers covering the label
 * template, font style, global text and label image repositories, plus the settings and password
 * managers. Construction and create only capture the providers. get resolves all six on each call
 * and forwards the values through newInstance to the handler constructor. newInstance can also be
 * called on its own when the dependencies are already at hand. The dependency list is the same as
 * the JSON label data set factory above.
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

public final class HandlerCommandMainParamsLabelGet_Factory implements Factory<HandlerCommandMainParamsLabelGet> {
  /**
   * Providers are held rather than repository objects, which defers every lookup until get runs
   * and repeats it on each call.
   */
  private final Provider<ILabelTemplateRepository> labelTemplateDtoRepositoryProvider;

  private final Provider<IFontStyleRepository> fontStyleRepositoryProvider;

  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandMainParamsLabelGet_Factory(
      Provider<ILabelTemplateRepository> labelTemplateDtoRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // The assignments do not check or copy anything. A null provider only fails when get calls it.
    this.labelTemplateDtoRepositoryProvider = labelTemplateDtoRepositoryProvider;
    this.fontStyleRepositoryProvider = fontStyleRepositoryProvider;
    this.globalTextRepositoryProvider = globalTextRepositoryProvider;
    this.labelImageRepositoryProvider = labelImageRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandMainParamsLabelGet get() {
    // Arguments are evaluated left to right, so the template repository is requested first and the
    // password manager last. A failure partway leaves no handler and no further providers called.
    return newInstance(
        labelTemplateDtoRepositoryProvider.get(),
        fontStyleRepositoryProvider.get(),
        globalTextRepositoryProvider.get(),
        labelImageRepositoryProvider.get(),
        settingsManagerProvider.get(),
        passwordManagerProvider.get());
  }

  /**
   * Forwards the six providers unchanged to the constructor. It resolves none of them, so it can
   * be called before any dependency exists.
   */
  public static HandlerCommandMainParamsLabelGet_Factory create(
      Provider<ILabelTemplateRepository> labelTemplateDtoRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandMainParamsLabelGet_Factory(
        labelTemplateDtoRepositoryProvider,
        fontStyleRepositoryProvider,
        globalTextRepositoryProvider,
        labelImageRepositoryProvider,
        settingsManagerProvider,
        passwordManagerProvider);
  }

  public static HandlerCommandMainParamsLabelGet newInstance(
      ILabelTemplateRepository labelTemplateDtoRepository,
      IFontStyleRepository fontStyleRepository,
      IGlobalTextRepository globalTextRepository,
      ILabelImageRepository labelImageRepository,
      ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Creates a new handler on every call. The argument order mirrors the handler constructor and
    // must stay in step with it: template, font style, global text, image, settings, password
    // manager.
    return new HandlerCommandMainParamsLabelGet(
        labelTemplateDtoRepository,
        fontStyleRepository,
        globalTextRepository,
        labelImageRepository,
        settingsManager,
        passwordManager);
  }
}
