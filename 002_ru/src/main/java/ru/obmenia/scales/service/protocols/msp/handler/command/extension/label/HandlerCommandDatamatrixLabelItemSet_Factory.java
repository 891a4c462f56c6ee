/*
 * Supplies HandlerCommandDatamatrixLabelItemSet instances to Dagger from six providers: label
 * templates, font styles, global texts, label images, settings and the MSP password manager. The
 * constructor or create stores the providers. get resolves all six and sends them through
 * newInstance to the handler constructor, so both ways in share one construction path.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IFontStyleRepository;
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository;
import ru.obmenia.scales.service.repository.base.ILabelImageRepository;
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandDatamatrixLabelItemSet_Factory implements Factory<HandlerCommandDatamatrixLabelItemSet> {
  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  private final Provider<IFontStyleRepository> fontStyleRepositoryProvider;

  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * Typed on the concrete MSPPasswordManagerImpl rather than an interface, so the dependency graph
   * must be able to supply that class itself.
   */
  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Keeps the providers as given and resolves none of them here, so a null or failing provider
   * shows up only on the first get call.
   */
  public HandlerCommandDatamatrixLabelItemSet_Factory(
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
  public HandlerCommandDatamatrixLabelItemSet get() {
    // Arguments are evaluated left to right: template, font style, global text, image, settings,
    // then password manager. An exception from one provider stops the rest, and no handler is
    // made. Each call gives a new handler; whether the dependencies are shared depends on the
    // providers.
    return newInstance(labelTemplateRepositoryProvider.get(), fontStyleRepositoryProvider.get(), globalTextRepositoryProvider.get(), labelImageRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor with no caching, so each factory it returns works
   * independently of the others.
   */
  public static HandlerCommandDatamatrixLabelItemSet_Factory create(
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<IFontStyleRepository> fontStyleRepositoryProvider,
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandDatamatrixLabelItemSet_Factory(labelTemplateRepositoryProvider, fontStyleRepositoryProvider, globalTextRepositoryProvider, labelImageRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Builds the handler from dependencies already in hand, bypassing the providers. The argument
   * order must match the handler constructor, and get relies on that same order.
   */
  public static HandlerCommandDatamatrixLabelItemSet newInstance(
      ILabelTemplateRepository labelTemplateRepository, IFontStyleRepository fontStyleRepository,
      IGlobalTextRepository globalTextRepository, ILabelImageRepository labelImageRepository,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandDatamatrixLabelItemSet(labelTemplateRepository, fontStyleRepository, globalTextRepository, labelImageRepository, settingsManager, passwordManager);
  }
}
