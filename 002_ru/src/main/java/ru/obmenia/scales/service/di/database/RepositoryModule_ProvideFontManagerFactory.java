/*
 * Builds the IFontFilesRepository from four dependencies: an Android Context, the settings manager
 * and the font and font style DAOs. get resolves each provider in turn, hands the four objects to
 * RepositoryModule.provideFontManager and refuses a null result. The providers are stored
 * unresolved, so none of the dependencies is created until get runs, and each get resolves them
 * again.
 */
package ru.obmenia.scales.service.di.database;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.FontDao;
import ru.obmenia.scales.database.dao.FontStyleDao;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IFontFilesRepository;

public final class RepositoryModule_ProvideFontManagerFactory implements Factory<IFontFilesRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<FontDao> fontDaoProvider;

  private final Provider<FontStyleDao> fontStyleDaoProvider;

  /**
   * Parameter order here matches create and the argument order of provideFontManager; swapping two
   * providers of the same generic shape would not compile, but keeping the order aligned keeps the
   * three signatures easy to check.
   */
  public RepositoryModule_ProvideFontManagerFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<FontDao> fontDaoProvider, Provider<FontStyleDao> fontStyleDaoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.fontDaoProvider = fontDaoProvider;
    this.fontStyleDaoProvider = fontStyleDaoProvider;
  }

  @Override
  public IFontFilesRepository get() {
    // Resolves context, settings manager, font DAO and font style DAO in that order before the
    // module call; a failure in any provider aborts get before the module is reached.
    return provideFontManager(module, contextProvider.get(), settingsManagerProvider.get(), fontDaoProvider.get(), fontStyleDaoProvider.get());
  }

  public static RepositoryModule_ProvideFontManagerFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<FontDao> fontDaoProvider, Provider<FontStyleDao> fontStyleDaoProvider) {
    return new RepositoryModule_ProvideFontManagerFactory(module, contextProvider, settingsManagerProvider, fontDaoProvider, fontStyleDaoProvider);
  }

  /**
   * The module decides how the four inputs are combined; this method only forwards them and throws
   * NullPointerException if the module returns null.
   */
  public static IFontFilesRepository provideFontManager(RepositoryModule instance, Context context,
      ISettingsManager settingsManager, FontDao fontDao, FontStyleDao fontStyleDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideFontManager(context, settingsManager, fontDao, fontStyleDao));
  }
}
