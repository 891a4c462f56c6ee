/*
 * Builds LabelItemGraphicDrawer objects whose only dependency is the font files repository.
 * create() wraps the provider, and get() resolves it each time and passes it to newInstance, the
 * single constructor call.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.base.IFontFilesRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LabelItemGraphicDrawer_Factory implements Factory<LabelItemGraphicDrawer> {
  private final Provider<IFontFilesRepository> fontFilesRepositoryProvider;

  public LabelItemGraphicDrawer_Factory(
      Provider<IFontFilesRepository> fontFilesRepositoryProvider) {
    this.fontFilesRepositoryProvider = fontFilesRepositoryProvider;
  }

  @Override
  public LabelItemGraphicDrawer get() {
    // A new drawer is produced on every call, and the repository provider is asked again each
    // time.
    return newInstance(fontFilesRepositoryProvider.get());
  }

  public static LabelItemGraphicDrawer_Factory create(
      Provider<IFontFilesRepository> fontFilesRepositoryProvider) {
    return new LabelItemGraphicDrawer_Factory(fontFilesRepositoryProvider);
  }

  public static LabelItemGraphicDrawer newInstance(
      IFontFilesRepository fontFilesRepository) {
    return new LabelItemGraphicDrawer(fontFilesRepository);
  }
}
