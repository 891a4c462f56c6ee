/*
 * Creates ProductsUploaderProgressBarViewModel objects for Dagger from a single
 * FileImporterManager provider. Every get call resolves that provider anew and hands the result to
 * newInstance, which runs the view model constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.data.importer.FileImporterManager;

public final class ProductsUploaderProgressBarViewModel_Factory implements Factory<ProductsUploaderProgressBarViewModel> {
  private final Provider<FileImporterManager> fileImporterManagerProvider;

  public ProductsUploaderProgressBarViewModel_Factory(
      Provider<FileImporterManager> fileImporterManagerProvider) {
    this.fileImporterManagerProvider = fileImporterManagerProvider;
  }

  @Override
  public ProductsUploaderProgressBarViewModel get() {
    // Nothing is cached between calls. Two get calls produce two distinct view models, whether or
    // not the provider returns the same importer manager.
    return newInstance(fileImporterManagerProvider.get());
  }

  public static ProductsUploaderProgressBarViewModel_Factory create(
      Provider<FileImporterManager> fileImporterManagerProvider) {
    return new ProductsUploaderProgressBarViewModel_Factory(fileImporterManagerProvider);
  }

  public static ProductsUploaderProgressBarViewModel newInstance(
      FileImporterManager fileImporterManager) {
    return new ProductsUploaderProgressBarViewModel(fileImporterManager);
  }
}
