/*
 * Creates MarkingUploaderProgressBarViewModel objects for Dagger. get asks the stored
 * FileImporterManager provider for an instance on every call and passes it through newInstance to
 * the view model constructor, so each call yields a new view model.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.data.importer.FileImporterManager;

public final class MarkingUploaderProgressBarViewModel_Factory implements Factory<MarkingUploaderProgressBarViewModel> {
  private final Provider<FileImporterManager> fileImporterManagerProvider;

  public MarkingUploaderProgressBarViewModel_Factory(
      Provider<FileImporterManager> fileImporterManagerProvider) {
    this.fileImporterManagerProvider = fileImporterManagerProvider;
  }

  @Override
  public MarkingUploaderProgressBarViewModel get() {
    // The provider is consulted only here, so a null provider stored by the constructor fails at
    // this point rather than when the factory is created.
    return newInstance(fileImporterManagerProvider.get());
  }

  public static MarkingUploaderProgressBarViewModel_Factory create(
      Provider<FileImporterManager> fileImporterManagerProvider) {
    return new MarkingUploaderProgressBarViewModel_Factory(fileImporterManagerProvider);
  }

  public static MarkingUploaderProgressBarViewModel newInstance(
      FileImporterManager fileImporterManager) {
    return new MarkingUploaderProgressBarViewModel(fileImporterManager);
  }
}
