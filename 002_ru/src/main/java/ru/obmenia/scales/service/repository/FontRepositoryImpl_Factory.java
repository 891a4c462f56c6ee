/*
 * Dagger factory for FontRepositoryImpl. It keeps a FontDao provider and builds a new repository
 * from the resolved DAO on every get.
 */
package ru.obmenia.scales.service.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.FontDao;

public final class FontRepositoryImpl_Factory implements Factory<FontRepositoryImpl> {
  private final Provider<FontDao> databaseFontDaoProvider;

  public FontRepositoryImpl_Factory(Provider<FontDao> databaseFontDaoProvider) {
    this.databaseFontDaoProvider = databaseFontDaoProvider;
  }

  @Override
  public FontRepositoryImpl get() {
    // The provider is called once per get, and the result is passed straight to the constructor.
    return newInstance(databaseFontDaoProvider.get());
  }

  public static FontRepositoryImpl_Factory create(Provider<FontDao> databaseFontDaoProvider) {
    return new FontRepositoryImpl_Factory(databaseFontDaoProvider);
  }

  public static FontRepositoryImpl newInstance(FontDao databaseFontDao) {
    return new FontRepositoryImpl(databaseFontDao);
  }
}
