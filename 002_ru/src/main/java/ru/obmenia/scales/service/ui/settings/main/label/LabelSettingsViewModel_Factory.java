/*
 * Assembles LabelSettingsViewModel for Dagger from twelve providers: scales, settings, validation,
 * label templates, fonts, barcodes, label text, template bitmaps and the customer display. The
 * constructor and create only store the providers. get asks each provider once and passes the
 * twelve values, positionally, to newInstance, which calls the view model constructor, so every
 * get returns a fresh view model. Two slots take the same ISettingsManager type, so the compiler
 * cannot catch those two being swapped. Only their position keeps them apart.
 */
package ru.obmenia.scales.service.ui.settings.main.label;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager;
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IFontFilesRepository;
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class LabelSettingsViewModel_Factory implements Factory<LabelSettingsViewModel> {
  private final Provider<UserScales> userScalesProvider;

  /**
   * First of two ISettingsManager providers. It feeds the settingsManager parameter, the second
   * argument.
   */
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Typed as IFontFilesRepository despite its name. Its value becomes the view model's fontManager
   * argument.
   */
  private final Provider<IFontFilesRepository> fontManagerProvider;

  /**
   * Its value reaches newInstance as barcodeSettingsManager, the seventh argument.
   */
  private final Provider<IBarcodeSettingsManager> barcodeSettingsProvider;

  private final Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider;

  /**
   * Second ISettingsManager provider. It feeds the settings parameter, the ninth argument, and
   * must stay distinct in position from settingsManagerProvider.
   */
  private final Provider<ISettingsManager> settingsProvider;

  private final Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider;

  private final Provider<ICustomerDisplayHolder> customerDisplayHolderProvider;

  private final Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider;

  /**
   * Stores all twelve providers unchecked. A null one fails only when get calls it.
   */
  public LabelSettingsViewModel_Factory(Provider<UserScales> userScalesProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<IFontFilesRepository> fontManagerProvider,
      Provider<IBarcodeSettingsManager> barcodeSettingsProvider,
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider,
      Provider<ISettingsManager> settingsProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider) {
    this.userScalesProvider = userScalesProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
    this.labelTemplateRepositoryProvider = labelTemplateRepositoryProvider;
    this.contextProvider = contextProvider;
    this.fontManagerProvider = fontManagerProvider;
    this.barcodeSettingsProvider = barcodeSettingsProvider;
    this.labelTextSettingsManagerProvider = labelTextSettingsManagerProvider;
    this.settingsProvider = settingsProvider;
    this.labelTemplateBitmapHolderProvider = labelTemplateBitmapHolderProvider;
    this.customerDisplayHolderProvider = customerDisplayHolderProvider;
    this.customerDisplaySettingsManagerProvider = customerDisplaySettingsManagerProvider;
  }

  @Override
  public LabelSettingsViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order.
    // Because settingsManagerProvider and settingsProvider share a type, any reordering between
    // them would still compile and swap their values.
    return newInstance(userScalesProvider.get(), settingsManagerProvider.get(), validatorSettingsProvider.get(), labelTemplateRepositoryProvider.get(), contextProvider.get(), fontManagerProvider.get(), barcodeSettingsProvider.get(), labelTextSettingsManagerProvider.get(), settingsProvider.get(), labelTemplateBitmapHolderProvider.get(), customerDisplayHolderProvider.get(), customerDisplaySettingsManagerProvider.get());
  }

  public static LabelSettingsViewModel_Factory create(Provider<UserScales> userScalesProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<IFontFilesRepository> fontManagerProvider,
      Provider<IBarcodeSettingsManager> barcodeSettingsProvider,
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider,
      Provider<ISettingsManager> settingsProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider) {
    // Takes the same twelve providers in the same order as the constructor and forwards them
    // unchanged.
    return new LabelSettingsViewModel_Factory(userScalesProvider, settingsManagerProvider, validatorSettingsProvider, labelTemplateRepositoryProvider, contextProvider, fontManagerProvider, barcodeSettingsProvider, labelTextSettingsManagerProvider, settingsProvider, labelTemplateBitmapHolderProvider, customerDisplayHolderProvider, customerDisplaySettingsManagerProvider);
  }

  /**
   * Static and free of providers, so the view model can be built from twelve ready dependencies.
   * Its parameter order is the contract both get and the view model constructor follow.
   */
  public static LabelSettingsViewModel newInstance(UserScales userScales,
      ISettingsManager settingsManager, IValidatorSettings validatorSettings,
      ILabelTemplateRepository labelTemplateRepository, Context context,
      IFontFilesRepository fontManager, IBarcodeSettingsManager barcodeSettingsManager,
      ILabelTextSettingsManager labelTextSettingsManager, ISettingsManager settings,
      ILabelTemplateBitmapHolder labelTemplateBitmapHolder,
      ICustomerDisplayHolder customerDisplayHolder,
      ICustomerDisplaySettingsManager customerDisplaySettingsManager) {
    // Arguments pass through in the same positions, so the two ISettingsManager values reach the
    // constructor as settingsManager and settings exactly as received.
    return new LabelSettingsViewModel(userScales, settingsManager, validatorSettings, labelTemplateRepository, context, fontManager, barcodeSettingsManager, labelTextSettingsManager, settings, labelTemplateBitmapHolder, customerDisplayHolder, customerDisplaySettingsManager);
  }
}
