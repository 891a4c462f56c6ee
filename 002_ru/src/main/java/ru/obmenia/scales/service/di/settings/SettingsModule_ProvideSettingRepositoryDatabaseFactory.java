/*
 * Builds the SettingRepositoryDatabase binding. get pulls a SettingDao from its provider and
 * passes it to SettingsModule.provideSettingRepositoryDatabase, returning whatever the module
 * builds once it is null-checked.
 */
package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.SettingDao;
import ru.obmenia.scales.service.main.settings.SettingRepositoryDatabase;

public final class SettingsModule_ProvideSettingRepositoryDatabaseFactory implements Factory<SettingRepositoryDatabase> {
  private final SettingsModule module;

  /**
   * Asked for a SettingDao on each get, so each result is built around whichever DAO instance that
   * provider hands out at that moment.
   */
  private final Provider<SettingDao> databaseProvider;

  public SettingsModule_ProvideSettingRepositoryDatabaseFactory(SettingsModule module,
      Provider<SettingDao> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SettingRepositoryDatabase get() {
    return provideSettingRepositoryDatabase(module, databaseProvider.get());
  }

  public static SettingsModule_ProvideSettingRepositoryDatabaseFactory create(SettingsModule module,
      Provider<SettingDao> databaseProvider) {
    return new SettingsModule_ProvideSettingRepositoryDatabaseFactory(module, databaseProvider);
  }

  public static SettingRepositoryDatabase provideSettingRepositoryDatabase(SettingsModule instance,
      SettingDao database) {
    // A null from the module method fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingRepositoryDatabase(database));
  }
}
