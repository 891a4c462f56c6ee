/*
 * Builds HandlerCommandAvailableFontsGet objects for Dagger from five dependency providers: font
 * styles, label images, global texts, settings and the MSP password manager. The graph obtains the
 * factory through create, which only stores the providers. Each later call to get resolves all
 * five providers at that moment and hands the results to newInstance, which calls the handler
 * constructor. Nothing is cached here, so every get call produces a new handler object.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IFontStyleRepository;
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository;
import ru.obmenia.scales.service.repository.base.ILabelImageRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandAvailableFontsGet_Factory implements Factory<HandlerCommandAvailableFontsGet> {
  /**
   * Providers are held instead of resolved instances, so lookup waits until get. The constructor
   * does no null check, so a null provider only shows up as a NullPointerException when get runs.
   */
  private final Provider<IFontStyleRepository> fontStyleRepositoryProvider;

  private final Provider<ILabelImageRepository> labelImageDtoRepositoryProvider;

  private final Provider<IGlobalTextRepository> globalTextDtoRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandAvailableFontsGet_Factory(
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<ILabelImageRepository> labelImageDtoRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextDtoRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.fontStyleRepositoryProvider = fontStyleRepositoryProvider;
    this.labelImageDtoRepositoryProvider = labelImageDtoRepositoryProvider;
    this.globalTextDtoRepositoryProvider = globalTextDtoRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandAvailableFontsGet get() {
    // Java evaluates the arguments left to right, so the providers are queried in field order, and
    // each result's position must match the parameter order of newInstance.
    return newInstance(fontStyleRepositoryProvider.get(), labelImageDtoRepositoryProvider.get(), globalTextDtoRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandAvailableFontsGet_Factory create(
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<ILabelImageRepository> labelImageDtoRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextDtoRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandAvailableFontsGet_Factory(fontStyleRepositoryProvider, labelImageDtoRepositoryProvider, globalTextDtoRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Takes already resolved instances, so a test or manual wiring can build the handler without any
   * Provider. Whether these instances are shared with other handlers depends only on what the
   * caller passes.
   */
  public static HandlerCommandAvailableFontsGet newInstance(
      IFontStyleRepository fontStyleRepository, ILabelImageRepository labelImageDtoRepository,
      IGlobalTextRepository globalTextDtoRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandAvailableFontsGet(fontStyleRepository, labelImageDtoRepository, globalTextDtoRepository, settingsManager, passwordManager);
  }
}
