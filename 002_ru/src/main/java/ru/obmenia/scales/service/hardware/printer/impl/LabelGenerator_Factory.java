/*
 * Assembles a LabelGenerator for Dagger from six providers: common settings, an Android Context,
 * the label template repository, the item drawer holder, the template bitmap holder and the
 * barcode data creator. The factory only keeps the providers and resolves nothing until get()
 * runs. Every get() call resolves all six again and builds a new generator through newInstance().
 * newInstance() can also be used on its own when the six dependencies are already in hand.
 */
package ru.obmenia.scales.service.hardware.printer.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.LabelItemDrawersHolder;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;

public final class LabelGenerator_Factory implements Factory<LabelGenerator> {
  /**
   * Named as the common settings source, this supplies the ISettingsManager passed as the first
   * constructor argument.
   */
  private final Provider<ISettingsManager> commonSettingsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  private final Provider<LabelItemDrawersHolder> labelItemDrawersHolderProvider;

  private final Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider;

  private final Provider<BarcodeDataCreator> barcodeDataCreatorProvider;

  public LabelGenerator_Factory(Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<Context> contextProvider,
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<LabelItemDrawersHolder> labelItemDrawersHolderProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider,
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider) {
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
    this.contextProvider = contextProvider;
    this.labelTemplateRepositoryProvider = labelTemplateRepositoryProvider;
    this.labelItemDrawersHolderProvider = labelItemDrawersHolderProvider;
    this.labelTemplateBitmapHolderProvider = labelTemplateBitmapHolderProvider;
    this.barcodeDataCreatorProvider = barcodeDataCreatorProvider;
  }

  @Override
  public LabelGenerator get() {
    // Each provider is asked once per call, in constructor order. Its value is passed on with no
    // null check, so whatever a provider returns reaches the LabelGenerator constructor unchanged.
    return newInstance(commonSettingsManagerProvider.get(), contextProvider.get(), labelTemplateRepositoryProvider.get(), labelItemDrawersHolderProvider.get(), labelTemplateBitmapHolderProvider.get(), barcodeDataCreatorProvider.get());
  }

  public static LabelGenerator_Factory create(
      Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<Context> contextProvider,
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<LabelItemDrawersHolder> labelItemDrawersHolderProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider,
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider) {
    return new LabelGenerator_Factory(commonSettingsManagerProvider, contextProvider, labelTemplateRepositoryProvider, labelItemDrawersHolderProvider, labelTemplateBitmapHolderProvider, barcodeDataCreatorProvider);
  }

  public static LabelGenerator newInstance(ISettingsManager commonSettingsManager, Context context,
      ILabelTemplateRepository labelTemplateRepository,
      LabelItemDrawersHolder labelItemDrawersHolder,
      ILabelTemplateBitmapHolder labelTemplateBitmapHolder, BarcodeDataCreator barcodeDataCreator) {
    // Arguments are matched by position, so this list must follow the LabelGenerator constructor's
    // parameter order. All six parameter types differ, so most misorderings fail to compile.
    return new LabelGenerator(commonSettingsManager, context, labelTemplateRepository, labelItemDrawersHolder, labelTemplateBitmapHolder, barcodeDataCreator);
  }
}
