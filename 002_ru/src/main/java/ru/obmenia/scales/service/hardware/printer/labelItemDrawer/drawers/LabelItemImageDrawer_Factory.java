/*
 * Produces LabelItemImageDrawer objects from a label image repository and a font files repository.
 * create() only stores both providers. get() resolves them at call time and passes them to
 * newInstance, the one place the constructor is called.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.base.IFontFilesRepository;
import ru.obmenia.scales.service.repository.base.ILabelImageRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LabelItemImageDrawer_Factory implements Factory<LabelItemImageDrawer> {
  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<IFontFilesRepository> fontFilesRepositoryProvider;

  public LabelItemImageDrawer_Factory(Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<IFontFilesRepository> fontFilesRepositoryProvider) {
    this.labelImageRepositoryProvider = labelImageRepositoryProvider;
    this.fontFilesRepositoryProvider = fontFilesRepositoryProvider;
  }

  @Override
  public LabelItemImageDrawer get() {
    // The image repository comes first and the fonts second, matching the constructor. Both are
    // resolved again on every call, so each drawer gets whatever the providers return at that
    // moment.
    return newInstance(labelImageRepositoryProvider.get(), fontFilesRepositoryProvider.get());
  }

  public static LabelItemImageDrawer_Factory create(
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<IFontFilesRepository> fontFilesRepositoryProvider) {
    return new LabelItemImageDrawer_Factory(labelImageRepositoryProvider, fontFilesRepositoryProvider);
  }

  public static LabelItemImageDrawer newInstance(ILabelImageRepository labelImageRepository,
      IFontFilesRepository fontFilesRepository) {
    return new LabelItemImageDrawer(labelImageRepository, fontFilesRepository);
  }
}
