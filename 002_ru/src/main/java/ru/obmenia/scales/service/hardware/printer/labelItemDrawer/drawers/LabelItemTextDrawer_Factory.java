/*
 * Builds LabelItemTextDrawer objects from eight providers: the global text, message, product
 * message and font files repositories, the common and label text settings managers, the
 * application Context and a LocaleContextHolder. The work happens in two steps. create() only
 * stores the providers, and get() resolves all eight and passes them to newInstance, the single
 * constructor call. The constructor, create() and newInstance all list the providers in the same
 * order, and get() must keep it.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.LocaleContextHolder;
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IFontFilesRepository;
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.repository.base.IProductMessageRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LabelItemTextDrawer_Factory implements Factory<LabelItemTextDrawer> {
  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  // This Context is resolved on each get() and passed to the drawer as is. The drawer therefore
  // receives whatever Context the provider is bound to, not one captured when the factory was
  // created.
  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> commonSettingsManagerProvider;

  private final Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider;

  private final Provider<IMessageRepository> messageRepositoryProvider;

  private final Provider<IProductMessageRepository> productMessageRepositoryProvider;

  private final Provider<IFontFilesRepository> fontFilesRepositoryProvider;

  // The locale holder is resolved once per drawer like the other dependencies. Any sharing between
  // drawers comes from the provider's scope, not from this factory.
  private final Provider<LocaleContextHolder> localeContextHolderProvider;

  public LabelItemTextDrawer_Factory(
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<Context> appContextProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<IProductMessageRepository> productMessageRepositoryProvider,
      Provider<IFontFilesRepository> fontFilesRepositoryProvider,
      Provider<LocaleContextHolder> localeContextHolderProvider) {
    this.globalTextRepositoryProvider = globalTextRepositoryProvider;
    this.appContextProvider = appContextProvider;
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
    this.labelTextSettingsManagerProvider = labelTextSettingsManagerProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.productMessageRepositoryProvider = productMessageRepositoryProvider;
    this.fontFilesRepositoryProvider = fontFilesRepositoryProvider;
    this.localeContextHolderProvider = localeContextHolderProvider;
  }

  @Override
  public LabelItemTextDrawer get() {
    // All eight providers are called in argument order before the constructor runs. If any of them
    // throws, no drawer is built and the exception propagates out of get(). Each call yields a new
    // drawer even when the providers return shared instances.
    return newInstance(globalTextRepositoryProvider.get(), appContextProvider.get(), commonSettingsManagerProvider.get(), labelTextSettingsManagerProvider.get(), messageRepositoryProvider.get(), productMessageRepositoryProvider.get(), fontFilesRepositoryProvider.get(), localeContextHolderProvider.get());
  }

  public static LabelItemTextDrawer_Factory create(
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<Context> appContextProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<IProductMessageRepository> productMessageRepositoryProvider,
      Provider<IFontFilesRepository> fontFilesRepositoryProvider,
      Provider<LocaleContextHolder> localeContextHolderProvider) {
    // Only the providers are captured here, with no dependency resolved, so building the factory
    // is cheap. Providers that are not ready yet are only touched when get() runs.
    return new LabelItemTextDrawer_Factory(globalTextRepositoryProvider, appContextProvider, commonSettingsManagerProvider, labelTextSettingsManagerProvider, messageRepositoryProvider, productMessageRepositoryProvider, fontFilesRepositoryProvider, localeContextHolderProvider);
  }

  public static LabelItemTextDrawer newInstance(IGlobalTextRepository globalTextRepository,
      Context appContext, ISettingsManager commonSettingsManager,
      ILabelTextSettingsManager labelTextSettingsManager, IMessageRepository messageRepository,
      IProductMessageRepository productMessageRepository,
      IFontFilesRepository fontFilesRepository, LocaleContextHolder localeContextHolder) {
    // Direct callers that already hold resolved dependencies can use this method to skip the
    // providers, but they must pass the same eight arguments in the same order.
    return new LabelItemTextDrawer(globalTextRepository, appContext, commonSettingsManager, labelTextSettingsManager, messageRepository, productMessageRepository, fontFilesRepository, localeContextHolder);
  }
}
