/*
 * Dagger factory for FontStyleRepositoryImpl. It stores a FontStyleDao provider, resolves it on
 * each get, and hands the DAO to a newly built repository.
 */
package ru.obmenia.scales.service.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.FontStyleDao;

public final class FontStyleRepositoryImpl_Factory implements Factory<FontStyleRepositoryImpl> {
  private final Provider<FontStyleDao> databaseFontStyleDaoProvider;

  public FontStyleRepositoryImpl_Factory(Provider<FontStyleDao> databaseFontStyleDaoProvider) {
    this.databaseFontStyleDaoProvider = databaseFontStyleDaoProvider;
  }

  @Override
  public FontStyleRepositoryImpl get() {
    return newInstance(databaseFontStyleDaoProvider.get());
  }

  public static FontStyleRepositoryImpl_Factory create(
      Provider<FontStyleDao> databaseFontStyleDaoProvider) {
    // Only wraps the provider. No DAO is fetched until get is called.
    return new FontStyleRepositoryImpl_Factory(databaseFontStyleDaoProvider);
  }

  public static FontStyleRepositoryImpl newInstance(FontStyleDao databaseFontStyleDao) {
    return new FontStyleRepositoryImpl(databaseFontStyleDao);
  }
}
