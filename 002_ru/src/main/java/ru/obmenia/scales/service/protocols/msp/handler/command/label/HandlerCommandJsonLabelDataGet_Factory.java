/*
 * Builds HandlerCommandJsonLabelDataGet instances by keeping one Provider for each of the
 * handler's seven dependencies and resolving them only when an instance is requested. The
 * constructor and create only store the providers. get pulls a value from each provider and hands
 * the values to newInstance, which passes them to the handler constructor in a fixed order.
 * Callers that already hold the dependencies can call newInstance directly and skip the providers.
 * The stored providers are the only state, and they never change after construction.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IFontStyleRepository;
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository;
import ru.obmenia.scales.service.repository.base.ILabelImageRepository;
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandJsonLabelDataGet_Factory implements Factory<HandlerCommandJsonLabelDataGet> {
  /**
   * Providers are kept instead of resolved values, so nothing is looked up at construction time,
   * and every call to get asks each provider again.
   */
  private final Provider<ILabelTemplateRepository> labelTemplateDtoRepositoryProvider;

  private final Provider<IFontStyleRepository> fontStyleRepositoryProvider;

  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Gson is the one dependency this handler takes that the matching set-side factory below does
   * not. It is also passed last in every argument list here.
   */
  private final Provider<Gson> gsonProvider;

  public HandlerCommandJsonLabelDataGet_Factory(
      Provider<ILabelTemplateRepository> labelTemplateDtoRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<Gson> gsonProvider) {
    // The assignments do not check for null. A null provider only shows up as a
    // NullPointerException when get first calls it.
    this.labelTemplateDtoRepositoryProvider = labelTemplateDtoRepositoryProvider;
    this.fontStyleRepositoryProvider = fontStyleRepositoryProvider;
    this.globalTextRepositoryProvider = globalTextRepositoryProvider;
    this.labelImageRepositoryProvider = labelImageRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HandlerCommandJsonLabelDataGet get() {
    // Java evaluates arguments left to right, so the providers are asked in parameter order. If
    // one throws, the later providers are never asked and no handler is built.
    return newInstance(
        labelTemplateDtoRepositoryProvider.get(),
        fontStyleRepositoryProvider.get(),
        globalTextRepositoryProvider.get(),
        labelImageRepositoryProvider.get(),
        settingsManagerProvider.get(),
        passwordManagerProvider.get(),
        gsonProvider.get());
  }

  /**
   * Static entry point that only forwards the providers to the constructor in the same order. It
   * resolves nothing, so calling it has no side effects on the dependencies.
   */
  public static HandlerCommandJsonLabelDataGet_Factory create(
      Provider<ILabelTemplateRepository> labelTemplateDtoRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<Gson> gsonProvider) {
    return new HandlerCommandJsonLabelDataGet_Factory(
        labelTemplateDtoRepositoryProvider,
        fontStyleRepositoryProvider,
        globalTextRepositoryProvider,
        labelImageRepositoryProvider,
        settingsManagerProvider,
        passwordManagerProvider,
        gsonProvider);
  }

  public static HandlerCommandJsonLabelDataGet newInstance(
      ILabelTemplateRepository labelTemplateDtoRepository,
      IFontStyleRepository fontStyleRepository,
      IGlobalTextRepository globalTextRepository,
      ILabelImageRepository labelImageRepository,
      ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager,
      Gson gson) {
    // Each call constructs a new handler from values the caller already holds, bypassing every
    // provider. The argument order must match the handler constructor: template, font style,
    // global text, image, settings, password manager, Gson.
    return new HandlerCommandJsonLabelDataGet(
        labelTemplateDtoRepository,
        fontStyleRepository,
        globalTextRepository,
        labelImageRepository,
        settingsManager,
        passwordManager,
        gson);
  }
}
