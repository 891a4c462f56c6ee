/*
 * Builds LabelItemDatamatrixDrawer objects whose only dependency is the font files repository.
 * create() wraps the provider, and get() resolves it at call time and hands the result to
 * newInstance, which calls the constructor.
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
public final class LabelItemDatamatrixDrawer_Factory implements Factory<LabelItemDatamatrixDrawer> {
  private final Provider<IFontFilesRepository> fontFilesRepositoryProvider;

  public LabelItemDatamatrixDrawer_Factory(
      Provider<IFontFilesRepository> fontFilesRepositoryProvider) {
    this.fontFilesRepositoryProvider = fontFilesRepositoryProvider;
  }

  @Override
  public LabelItemDatamatrixDrawer get() {
    // Resolving here rather than in the constructor means the repository is only requested when a
    // drawer is actually needed.
    return newInstance(fontFilesRepositoryProvider.get());
  }

  public static LabelItemDatamatrixDrawer_Factory create(
      Provider<IFontFilesRepository> fontFilesRepositoryProvider) {
    return new LabelItemDatamatrixDrawer_Factory(fontFilesRepositoryProvider);
  }

  public static LabelItemDatamatrixDrawer newInstance(
      IFontFilesRepository fontFilesRepository) {
    return new LabelItemDatamatrixDrawer(fontFilesRepository);
  }
}
