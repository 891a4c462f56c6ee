/*
 * Supplies the CSV categories importer from a single provider of the category repository; get
 * resolves it and hands it to newInstance, and create builds the factory from that provider.
 */
package ru.obmenia.scales.service.data.importer.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.base.ICategoryRepository;

public final class CsvCategoriesImporter_Factory implements Factory<CsvCategoriesImporter> {
  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  public CsvCategoriesImporter_Factory(Provider<ICategoryRepository> categoryRepositoryProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public CsvCategoriesImporter get() {
    // The repository is fetched on every call, so each get yields a new importer that uses
    // whatever repository instance the provider returns.
    return newInstance(categoryRepositoryProvider.get());
  }

  public static CsvCategoriesImporter_Factory create(
      Provider<ICategoryRepository> categoryRepositoryProvider) {
    return new CsvCategoriesImporter_Factory(categoryRepositoryProvider);
  }

  public static CsvCategoriesImporter newInstance(ICategoryRepository categoryRepository) {
    return new CsvCategoriesImporter(categoryRepository);
  }
}
