/*
 * Produces LabelItemBarcodeDrawer objects from two providers, one for a BarcodeDataCreator and one
 * for the font files repository. create() only stores the providers. get() resolves both at call
 * time and passes them to newInstance, the single constructor call.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator;
import ru.obmenia.scales.service.repository.base.IFontFilesRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LabelItemBarcodeDrawer_Factory implements Factory<LabelItemBarcodeDrawer> {
  private final Provider<BarcodeDataCreator> barcodeDataCreatorProvider;

  private final Provider<IFontFilesRepository> fontFilesRepositoryProvider;

  public LabelItemBarcodeDrawer_Factory(Provider<BarcodeDataCreator> barcodeDataCreatorProvider,
      Provider<IFontFilesRepository> fontFilesRepositoryProvider) {
    this.barcodeDataCreatorProvider = barcodeDataCreatorProvider;
    this.fontFilesRepositoryProvider = fontFilesRepositoryProvider;
  }

  @Override
  public LabelItemBarcodeDrawer get() {
    // Dependencies are resolved in constructor order, creator first and then fonts. Every call
    // resolves them again instead of reusing earlier values, and an exception from either provider
    // stops the drawer from being built.
    return newInstance(barcodeDataCreatorProvider.get(), fontFilesRepositoryProvider.get());
  }

  public static LabelItemBarcodeDrawer_Factory create(
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider,
      Provider<IFontFilesRepository> fontFilesRepositoryProvider) {
    return new LabelItemBarcodeDrawer_Factory(barcodeDataCreatorProvider, fontFilesRepositoryProvider);
  }

  public static LabelItemBarcodeDrawer newInstance(BarcodeDataCreator barcodeDataCreator,
      IFontFilesRepository fontFilesRepository) {
    return new LabelItemBarcodeDrawer(barcodeDataCreator, fontFilesRepository);
  }
}
