/*
 * Assembles the ILabelGenerator through LabelGeneratorModule.provideLabelGenerator from six
 * inputs: general settings, a Context, the label template repository, the item drawers holder, the
 * template bitmap holder and the barcode data creator. The last two are the types produced by the
 * other two LabelGeneratorModule factories. The bitmap holder is built from no inputs, while the
 * barcode creator needs settings and Gson. get() resolves all six providers in parameter order, so
 * building a generator may pull those nested dependencies too. A null result from the module is
 * rejected with NullPointerException.
 */
package ru.obmenia.scales.service.di.other;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.LabelItemDrawersHolder;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelGenerator;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;

public final class LabelGeneratorModule_ProvideLabelGeneratorFactory implements Factory<ILabelGenerator> {
  private final LabelGeneratorModule module;

  private final Provider<ISettingsManager> commonSettingsManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the repository of label templates that the generator is given.
   */
  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  /**
   * Supplies the holder of label item drawers that the generator is given.
   */
  private final Provider<LabelItemDrawersHolder> labelItemDrawersHolderProvider;

  /**
   * Holder of template bitmaps. The bitmap holder factory builds this type without any inputs.
   */
  private final Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider;

  /**
   * Supplies barcode data. Its own factory needs barcode settings, general settings and Gson.
   */
  private final Provider<BarcodeDataCreator> barcodeDataCreatorProvider;

  /**
   * The constructor only stores the providers, so no input is created until get() runs.
   */
  public LabelGeneratorModule_ProvideLabelGeneratorFactory(LabelGeneratorModule module,
      Provider<ISettingsManager> commonSettingsManagerProvider, Provider<Context> contextProvider,
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<LabelItemDrawersHolder> labelItemDrawersHolderProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider,
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider) {
    this.module = module;
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
    this.contextProvider = contextProvider;
    this.labelTemplateRepositoryProvider = labelTemplateRepositoryProvider;
    this.labelItemDrawersHolderProvider = labelItemDrawersHolderProvider;
    this.labelTemplateBitmapHolderProvider = labelTemplateBitmapHolderProvider;
    this.barcodeDataCreatorProvider = barcodeDataCreatorProvider;
  }

  @Override
  public ILabelGenerator get() {
    // Resolution order is settings, Context, template repository, drawers holder, bitmap holder,
    // then barcode creator. An exception from any provider stops the call before the module method
    // runs.
    return provideLabelGenerator(module, commonSettingsManagerProvider.get(), contextProvider.get(), labelTemplateRepositoryProvider.get(), labelItemDrawersHolderProvider.get(), labelTemplateBitmapHolderProvider.get(), barcodeDataCreatorProvider.get());
  }

  public static LabelGeneratorModule_ProvideLabelGeneratorFactory create(
      LabelGeneratorModule module, Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<Context> contextProvider,
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<LabelItemDrawersHolder> labelItemDrawersHolderProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider,
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider) {
    return new LabelGeneratorModule_ProvideLabelGeneratorFactory(module, commonSettingsManagerProvider, contextProvider, labelTemplateRepositoryProvider, labelItemDrawersHolderProvider, labelTemplateBitmapHolderProvider, barcodeDataCreatorProvider);
  }

  public static ILabelGenerator provideLabelGenerator(LabelGeneratorModule instance,
      ISettingsManager commonSettingsManager, Context context,
      ILabelTemplateRepository labelTemplateRepository,
      LabelItemDrawersHolder labelItemDrawersHolder,
      ILabelTemplateBitmapHolder labelTemplateBitmapHolder,
      BarcodeDataCreator barcodeDataCreator) {
    // Returns the module's generator, or throws NullPointerException if it is null.
    return Preconditions.checkNotNullFromProvides(instance.provideLabelGenerator(commonSettingsManager, context, labelTemplateRepository, labelItemDrawersHolder, labelTemplateBitmapHolder, barcodeDataCreator));
  }
}
