/*
 * Supplies HandlerCommandFontsLabelGet objects to Dagger with six collaborators: the label
 * template, font style, label image and global text repositories, the settings manager and the MSP
 * password manager. The stored providers stay unresolved until get, which queries each once and
 * passes the results to newInstance for the constructor call. Every get therefore yields a new
 * handler, while sharing of the repositories between handlers depends only on the providers given
 * to create.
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

public final class HandlerCommandFontsLabelGet_Factory implements Factory<HandlerCommandFontsLabelGet> {
  /**
   * Unlike the AvailableFonts factory, this one also needs a label template repository, requested
   * through the ILabelTemplateRepository interface.
   */
  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  private final Provider<IFontStyleRepository> fontStyleRepositoryProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandFontsLabelGet_Factory(
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.labelTemplateRepositoryProvider = labelTemplateRepositoryProvider;
    this.fontStyleRepositoryProvider = fontStyleRepositoryProvider;
    this.labelImageRepositoryProvider = labelImageRepositoryProvider;
    this.globalTextRepositoryProvider = globalTextRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandFontsLabelGet get() {
    // Arguments go in the order template, font style, image, global text, settings, password
    // manager, which is the order of the newInstance parameters. The FontsLabelSet factory uses a
    // different order, so argument lists cannot be copied between the two unchanged.
    return newInstance(labelTemplateRepositoryProvider.get(), fontStyleRepositoryProvider.get(), labelImageRepositoryProvider.get(), globalTextRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandFontsLabelGet_Factory create(
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandFontsLabelGet_Factory(labelTemplateRepositoryProvider, fontStyleRepositoryProvider, labelImageRepositoryProvider, globalTextRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Lets callers build the handler from instances they already hold, skipping the providers
   * entirely. No null checks are done before the constructor call.
   */
  public static HandlerCommandFontsLabelGet newInstance(
      ILabelTemplateRepository labelTemplateRepository, IFontStyleRepository fontStyleRepository,
      ILabelImageRepository labelImageRepository, IGlobalTextRepository globalTextRepository,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandFontsLabelGet(labelTemplateRepository, fontStyleRepository, labelImageRepository, globalTextRepository, settingsManager, passwordManager);
  }
}
