package ru.obmenia.scales.service.di;
import java.util.Map;

import javax.inject.Provider;
import ru.obmenia.scales.service.external.IExternalApp;
import ru.obmenia.scales.service.hardware.lights.impl.LightsHolderImpl;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.LabelItemDrawersHolder;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelItemDrawer;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemBarcodeDrawer;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemDatamatrixDrawer;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemGraphicDrawer;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemImageDrawer;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemTextDrawer;
import ru.obmenia.scales.service.main.backup.handlers.IBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.LabelBackupHandler;
import ru.obmenia.scales.service.main.backup.ui.MakeBackupProgressBarViewModel;
import ru.obmenia.scales.service.main.predict.base.IPredictionService;
import ru.obmenia.scales.service.msp.base.ObmeniaScalesProtocolHandlerCommand;
import ru.obmenia.scales.service.msp.common.MSPHandlersHolder;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandSetBarcodeStructure;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandSetJsonBarcodeStructures;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandPrintFile;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandReloadFrontApplication;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetCurrency;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetLoggingLevel;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetPacker;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetScaleLanguage;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetScenario;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandShowMessage;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUpdate;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUploadConfigFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUploadFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUploadRalbeVioBackupFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesGetStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesLoad;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesMake;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandUploadCategoriesFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandUploadMarkingFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandUploadMessagesFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvQLoadDigiProductsFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv.HandlerCommandUploadProductsFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load.HandlerCommandMakeJsonProductsFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load.HandlerCommandProductsJsonGetStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.upload.HandlerCommandUploadProductsJsonFile;
import ru.obmenia.scales.service.msp.handler.command.extension.ui.MarkingUploaderProgressBarViewModel;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandTotalLabelTemplateGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandTotalLabelTemplateSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandUserTextGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandUserTextSet;
import ru.obmenia.scales.service.msp.handler.command.label.utf8.HandlerCommandUserTextUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.label.utf8.HandlerCommandUserTextUTF8Set;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandMessageGet;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandOneMessageSet;
import ru.obmenia.scales.service.msp.handler.command.messages.utf8.HandlerCommandMessageUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.messages.utf8.HandlerCommandOneMessageUTF8Set;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandNameShopGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandNameShopSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandPrintProductLabel;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandQuickLoad;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandSerialNumberGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandSetTareByCurrentWeight;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandSetZero;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandShopAddressGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandShopAddressSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandTestPrint;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandTimeSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandTypeDeviceGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandUsingGroupCodeGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandUsingGroupCodeSet;
import ru.obmenia.scales.service.msp.handler.command.other.utf8.HandlerCommandNameShopUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.other.utf8.HandlerCommandNameShopUTF8Set;
import ru.obmenia.scales.service.msp.handler.command.prediction.HandlerCommandStartPrediction;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandParamPrefixBarcodeGet;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandParamPrefixBarcodeSet;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixBarcodeTypeGet;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixBarcodeTypeSet;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixGS1Get;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixGS1Set;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductExtendedGet;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductExtendedSet;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductShortGet;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductShortSet;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductExtendedUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductExtendedUTF8Set;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductShortUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductShortUTF8Set;
import ru.obmenia.scales.service.repository.LabelImageRepositoryImpl;
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl;
import ru.obmenia.scales.service.repository.LotOfProductRepositoryImpl;
import ru.obmenia.scales.service.repository.MarkingRepositoryImpl;
import ru.obmenia.scales.service.repository.MessageRepositoryImpl;
import ru.obmenia.scales.service.ui.launch.LaunchServiceViewModel;
import ru.obmenia.scales.service.ui.main.MainActivityViewModel;
import ru.obmenia.scales.service.ui.settings.main.MainSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.caching.ImageCachingViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.protocol.msp.MSPSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.protocol.msp.security.MSPPasswordsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.HardwareSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.hid.HidModeSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.lights.LightsSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.printer.HardwarePrinterViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.HardwareScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.usb.HardwareManageUsbViewModel;
import ru.obmenia.scales.service.ui.settings.main.info.InfoViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.LabelSettingsViewModel;

/**
 * Dagger component of the application. Holds the providers that supply command
 * handlers, view models, label item drawers, repositories and the backup,
 * external app, prediction and protocol handler maps.
 */
public final class DaggerAppComponent extends AppComponent {

  /**
   * The provider hands out a Builder, not a subcomponent. The MainActivitySubcomponent comes from
   * that builder, so calling get() alone yields no injector.
   */
  private Provider<BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  /**
   * This works the same way as the main activity builder provider above, but for
   * LaunchServiceActivitySubcomponent. Each activity needs its own builder provider, and neither
   * can stand in for the other.
   */
  private Provider<BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent.Builder>
      launchServiceActivitySubcomponentBuilderProvider;

  /**
   * None of these provider fields has an initializer or is final, so each one stays null until it
   * is assigned inside this class. Calling get() on a field before then throws
   * NullPointerException. For the same reason, the order in which the fields are declared has no
   * effect on how they behave.
   */
  private Provider<MainSettingsViewModel> mainSettingsViewModelProvider;

  private Provider<LabelSettingsViewModel> labelSettingsViewModelProvider;

  private Provider<ImageCachingViewModel> imageCachingViewModelProvider;

  private Provider<MSPSettingsViewModel> mSPSettingsViewModelProvider;

  private Provider<HardwareSettingsViewModel> hardwareSettingsViewModelProvider;

  private Provider<HardwareManageUsbViewModel> hardwareManageUsbViewModelProvider;

  private Provider<InfoViewModel> infoViewModelProvider;

  private Provider<HardwarePrinterViewModel> hardwarePrinterViewModelProvider;

  private Provider<HidModeSettingsViewModel> hidModeSettingsViewModelProvider;

  private Provider<HardwareScalesViewModel> hardwareScalesViewModelProvider;

  private Provider<LightsSettingsViewModel> lightsSettingsViewModelProvider;

  private Provider<MakeBackupProgressBarViewModel> makeBackupProgressBarViewModelProvider;

  private Provider<LaunchServiceViewModel> launchServiceViewModelProvider;

  private Provider<MSPPasswordsViewModel> mSPPasswordsViewModelProvider;

  private Provider<MainActivityViewModel> mainActivityViewModelProvider;

  private Provider<MarkingUploaderProgressBarViewModel> markingUploaderProgressBarViewModelProvider;

  /**
   * Each file command has its own handler type and its own provider. Getting one handler from its
   * provider never creates or reaches any other handler here.
   */
  private Provider<HandlerCommandUploadConfigFile> handlerCommandUploadConfigFileProvider;

  private Provider<HandlerCommandUploadFile> handlerCommandUploadFileProvider;

  private Provider<HandlerCommandUpdate> handlerCommandUpdateProvider;

  private Provider<HandlerCommandUploadProductsFile> handlerCommandUploadProductsFileProvider;

  private Provider<HandlerCommandUploadCsvQLoadDigiProductsFile>
      handlerCommandUploadCsvQLoadDigiProductsFileProvider;

  private Provider<HandlerCommandUploadProductsJsonFile> handlerCommandUploadProductsJsonFileProvider;

  private Provider<HandlerCommandUploadCategoriesFile> handlerCommandUploadCategoriesFileProvider;

  private Provider<HandlerCommandUploadMessagesFile> handlerCommandUploadMessagesFileProvider;

  private Provider<HandlerCommandUploadRalbeVioBackupFile>
      handlerCommandUploadRalbeVioBackupFileProvider;

  private Provider<HandlerCommandMakeJsonProductsFile> handlerCommandMakeJsonProductsFileProvider;

  private Provider<HandlerCommandPredictionFilesMake> handlerCommandPredictionFilesMakeProvider;

  private Provider<HandlerCommandPredictionFilesLoad> handlerCommandPredictionFilesLoadProvider;

  private Provider<HandlerCommandProductsJsonGetStatus>
      handlerCommandProductsJsonGetStatusProvider;

  private Provider<HandlerCommandPredictionFilesGetStatus>
      handlerCommandPredictionFilesGetStatusProvider;

  private Provider<HandlerCommandShowMessage> handlerCommandShowMessageProvider;

  private Provider<HandlerCommandSetLoggingLevel> handlerCommandSetLoggingLevelProvider;

  private Provider<HandlerCommandReloadFrontApplication>
      handlerCommandReloadFrontApplicationProvider;

  private Provider<HandlerCommandSetScenario> handlerCommandSetScenarioProvider;

  private Provider<HandlerCommandSetScaleLanguage> handlerCommandSetScaleLanguageProvider;

  private Provider<HandlerCommandSetCurrency> handlerCommandSetCurrencyProvider;

  private Provider<HandlerCommandSetPacker> handlerCommandSetPackerProvider;

  private Provider<HandlerCommandUploadMarkingFile> handlerCommandUploadMarkingFileProvider;

  private Provider<HandlerCommandPrintFile> handlerCommandPrintFileProvider;

  private Provider<HandlerCommandTimeSet> handlerCommandTimeSetProvider;

  private Provider<HandlerCommandSerialNumberGet> handlerCommandSerialNumberGetProvider;

  private Provider<HandlerCommandTypeDeviceGet> handlerCommandTypeDeviceGetProvider;

  private Provider<HandlerCommandUsingGroupCodeGet> handlerCommandUsingGroupCodeGetProvider;

  private Provider<HandlerCommandUsingGroupCodeSet> handlerCommandUsingGroupCodeSetProvider;

  private Provider<HandlerCommandSetTareByCurrentWeight>
      handlerCommandSetTareByCurrentWeightProvider;

  private Provider<HandlerCommandSetZero> handlerCommandSetZeroProvider;

  private Provider<HandlerCommandQuickLoad> handlerCommandQuickLoadProvider;

  private Provider<HandlerCommandTestPrint> handlerCommandTestPrintProvider;

  private Provider<HandlerCommandPrintProductLabel> handlerCommandPrintProductLabelProvider;

  private Provider<HandlerCommandTotalLabelTemplateGet> handlerCommandTotalLabelTemplateGetProvider;

  private Provider<HandlerCommandTotalLabelTemplateSet> handlerCommandTotalLabelTemplateSetProvider;

  private Provider<HandlerCommandUserTextGet> handlerCommandUserTextGetProvider;

  private Provider<HandlerCommandUserTextSet> handlerCommandUserTextSetProvider;

  /**
   * The UTF8 Get and Set handlers are separate types from the plain UserText handlers. Supporting
   * both encodings takes both providers, and neither one yields the other's type.
   */
  private Provider<HandlerCommandUserTextUTF8Get> handlerCommandUserTextUTF8GetProvider;

  private Provider<HandlerCommandUserTextUTF8Set> handlerCommandUserTextUTF8SetProvider;

  private Provider<HandlerCommandNameShopGet> handlerCommandNameShopGetProvider;

  /**
   * The NameShop providers are not in Get/Set pairs here. This has no effect, because nothing
   * depends on the order of the fields.
   */
  private Provider<HandlerCommandNameShopUTF8Set> handlerCommandNameShopUTF8SetProvider;

  private Provider<HandlerCommandNameShopUTF8Get> handlerCommandNameShopUTF8GetProvider;

  private Provider<HandlerCommandNameShopSet> handlerCommandNameShopSetProvider;

  private Provider<HandlerCommandShopAddressGet> handlerCommandShopAddressGetProvider;

  private Provider<HandlerCommandShopAddressSet> handlerCommandShopAddressSetProvider;

  private Provider<HandlerCommandMessageGet> handlerCommandMessageGetProvider;

  private Provider<HandlerCommandOneMessageSet> handlerCommandOneMessageSetProvider;

  private Provider<HandlerCommandMessageUTF8Get> handlerCommandMessageUTF8GetProvider;

  private Provider<HandlerCommandOneMessageUTF8Set> handlerCommandOneMessageUTF8SetProvider;

  private Provider<HandlerCommandProductShortGet> handlerCommandProductShortGetProvider;

  private Provider<HandlerCommandProductShortSet> handlerCommandProductShortSetProvider;

  private Provider<HandlerCommandProductShortUTF8Get> handlerCommandProductShortUTF8GetProvider;

  private Provider<HandlerCommandProductShortUTF8Set> handlerCommandProductShortUTF8SetProvider;

  private Provider<HandlerCommandProductExtendedGet> handlerCommandProductExtendedGetProvider;

  private Provider<HandlerCommandProductExtendedSet> handlerCommandProductExtendedSetProvider;

  /**
   * The extended and short product handlers each come in plain and UTF8 forms, which gives four
   * distinct types per operation side. Leaving out one of them leaves that variant with no
   * provider at all.
   */
  private Provider<HandlerCommandProductExtendedUTF8Get>
      handlerCommandProductExtendedUTF8GetProvider;

  private Provider<HandlerCommandProductExtendedUTF8Set>
      handlerCommandProductExtendedUTF8SetProvider;

  private Provider<HandlerCommandSetBarcodeStructure> handlerCommandSetBarcodeStructureProvider;

  private Provider<HandlerCommandParamPrefixBarcodeSet> handlerCommandParamPrefixBarcodeSetProvider;

  private Provider<HandlerCommandParamPrefixBarcodeGet> handlerCommandParamPrefixBarcodeGetProvider;

  private Provider<HandlerCommandPrefixBarcodeTypeGet> handlerCommandPrefixBarcodeTypeGetProvider;

  private Provider<HandlerCommandPrefixBarcodeTypeSet> handlerCommandPrefixBarcodeTypeSetProvider;

  private Provider<HandlerCommandPrefixGS1Get> handlerCommandPrefixGS1GetProvider;

  private Provider<HandlerCommandPrefixGS1Set> handlerCommandPrefixGS1SetProvider;

  private Provider<HandlerCommandSetJsonBarcodeStructures>
      handlerCommandSetJsonBarcodeStructuresProvider;

  private Provider<HandlerCommandStartPrediction> handlerCommandStartPredictionProvider;

  private Provider<MSPHandlersHolder> mSPHandlersHolderProvider;

  /**
   * The keys are the concrete Class objects of ILabelItemDrawer subtypes. A Class key matches only
   * that exact class, so looking up an interface or a superclass never finds an entry stored under
   * a subclass. When a class has no entry, there is no provider to call, so check the lookup
   * result before calling get(). Because the values are providers, no drawer is obtained until
   * get() is called on an entry.
   */
  private Provider<Map<Class<? extends ILabelItemDrawer>, Provider<ILabelItemDrawer>>> mapOfClassOfAndProviderOfILabelItemDrawerProvider;

  /**
   * This provider returns LabelItemBarcodeDrawer itself. Code that needs methods of that class can
   * use it instead of casting the ILabelItemDrawer that a map entry returns. The same applies to
   * the four drawer providers that follow.
   */
  private Provider<LabelItemBarcodeDrawer> labelItemBarcodeDrawerProvider;

  private Provider<LabelItemDatamatrixDrawer> labelItemDatamatrixDrawerProvider;

  private Provider<LabelItemTextDrawer> labelItemTextDrawerProvider;

  private Provider<LabelItemGraphicDrawer> labelItemGraphicDrawerProvider;

  private Provider<LabelItemImageDrawer> labelItemImageDrawerProvider;

  /**
   * The drawer holder has a provider of its own next to the drawer map and the typed drawer
   * providers. The fields shown here do not link it to either of them.
   */
  private Provider<LabelItemDrawersHolder> labelItemDrawersHolderProvider;

  private Provider<LabelImageRepositoryImpl> labelImageRepositoryImplProvider;

  private Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider;

  private Provider<LotOfProductRepositoryImpl> lotOfProductRepositoryImplProvider;

  private Provider<MarkingRepositoryImpl> markingRepositoryImplProvider;

  private Provider<MessageRepositoryImpl> messageRepositoryImplProvider;

  private Provider<LightsHolderImpl> lightsHolderImplProvider;

  /**
   * LabelBackupHandler has a typed provider here in addition to the map below. Code reaching it
   * through the map gets back an IBackupHandler and needs a cast to use any method of the concrete
   * class.
   */
  private Provider<LabelBackupHandler> labelBackupHandlerProvider;

  /**
   * As with the drawer map, the keys are exact IBackupHandler subclasses. The values are providers
   * typed to the interface, so any handler taken from the map arrives as IBackupHandler.
   */
  private Provider<Map<Class<? extends IBackupHandler>, Provider<IBackupHandler>>> mapOfClassOfAndProviderOfIBackupHandlerProvider;

  /**
   * The keys are exact IExternalApp subclasses. A lookup by interface or superclass finds nothing,
   * and no app object is obtained until get() is called on an entry.
   */
  private Provider<Map<Class<? extends IExternalApp>, Provider<IExternalApp>>> mapOfClassOfAndProviderOfIExternalAppProvider;

  /**
   * The keys are exact IPredictionService subclasses. A value is a Provider<IPredictionService>,
   * so calling get() returns the interface type whichever class was the key.
   */
  private Provider<Map<Class<? extends IPredictionService>, Provider<IPredictionService>>> mapOfClassOfAndProviderOfIPredictionServiceProvider;

  /**
   * The keys are the concrete Class objects of ObmeniaScalesProtocolHandlerCommand subtypes. Each
   * value is a Provider typed to the base class, so using a handler's own methods needs a cast
   * after get(). Each handler is obtained only when get() is called on its entry, not when the map
   * is read. If a command class has no key, there is no provider to call.
   */
  private Provider<Map<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>>> mapOfClassOfAndProviderOfObmeniaScalesProtocolHandlerCommandProvider;

}
