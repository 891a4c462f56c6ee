/*
 * Supplies HandlerCommandFontsLabelSet objects to Dagger with the same six dependency types as the
 * FontsLabelGet factory: the global text, font style, label template and label image repositories,
 * plus the settings manager and the MSP password manager. create only records the providers. get
 * resolves all six on each call and forwards them to newInstance, which invokes the handler
 * constructor, so every call gives a distinct handler.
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

public final class HandlerCommandFontsLabelSet_Factory implements Factory<HandlerCommandFontsLabelSet> {
  /**
   * Fields and parameters here start with the global text repository, whereas the FontsLabelGet
   * factory starts with the label template repository. The order in every list must follow this
   * handler's constructor, not the other factory's.
   */
  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<IFontStyleRepository> fontStyleRepositoryProvider;

  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandFontsLabelSet_Factory(
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.globalTextRepositoryProvider = globalTextRepositoryProvider;
    this.fontStyleRepositoryProvider = fontStyleRepositoryProvider;
    this.labelTemplateRepositoryProvider = labelTemplateRepositoryProvider;
    this.labelImageRepositoryProvider = labelImageRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandFontsLabelSet get() {
    // Providers are invoked left to right in field order at the moment of the call, so a provider
    // failure or a null provider shows up here rather than when the factory is created.
    return newInstance(globalTextRepositoryProvider.get(), fontStyleRepositoryProvider.get(), labelTemplateRepositoryProvider.get(), labelImageRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandFontsLabelSet_Factory create(
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandFontsLabelSet_Factory(globalTextRepositoryProvider, fontStyleRepositoryProvider, labelTemplateRepositoryProvider, labelImageRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandFontsLabelSet newInstance(
      IGlobalTextRepository globalTextRepository, IFontStyleRepository fontStyleRepository,
      ILabelTemplateRepository labelTemplateRepository, ILabelImageRepository labelImageRepository,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    // Passes the arguments on by position: global text, font style, template, image, settings,
    // password manager. This is the same order get uses when calling this method.
    return new HandlerCommandFontsLabelSet(globalTextRepository, fontStyleRepository, labelTemplateRepository, labelImageRepository, settingsManager, passwordManager);
  }
}
