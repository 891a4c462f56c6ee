package ru.obmenia.scales.service.di;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import javax.inject.Provider;
import ru.obmenia.scales.service.aidl.ApiServiceImpl;
import ru.obmenia.scales.service.aidl.ApiServiceImpl_Factory;
import ru.obmenia.scales.service.app.ApplicationService;
import ru.obmenia.scales.service.di.aidl.ApiModule;
import ru.obmenia.scales.service.di.aidl.ApiModule_ProvideApiServiceFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvidePackerRepositoryFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule;
import ru.obmenia.scales.service.di.other.BackupManagerModule;
import ru.obmenia.scales.service.di.other.ExternalAidlAppManagerModule;
import ru.obmenia.scales.service.di.other.LabelGeneratorModule;
import ru.obmenia.scales.service.di.other.PackingModeModule;
import ru.obmenia.scales.service.di.other.PackingModeModule_ProvidePackingModeFactory;
import ru.obmenia.scales.service.di.other.ScaleMessagesModule;
import ru.obmenia.scales.service.di.other.WorkerStateModule;
import ru.obmenia.scales.service.di.predict.PredictModule;
import ru.obmenia.scales.service.di.predict.PredictModule_RalbeVioLearningHolderFactory;
import ru.obmenia.scales.service.di.predict.PredictionStatisticModule;
import ru.obmenia.scales.service.di.protocol.msp.ObmeniaScalesProtocolModule;
import ru.obmenia.scales.service.di.protocol.msp.ObmeniaScalesProtocolModule_ProvideMainHandlerFactory;
import ru.obmenia.scales.service.di.protocol.msp.ObmeniaScalesProtocolModule_ProvideObmeniaProtocolHandlerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule;
import ru.obmenia.scales.service.msp.common.MSPHandlersHolder_Factory;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandGetBarcodeStructure;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandGetJsonBarcodeStructures;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandSetBarcodeStructure;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandSetJsonBarcodeStructures;
import ru.obmenia.scales.service.msp.handler.command.dateformat.HandlerCommandDateFormatSet;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandClearMarkingCodes;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandClearMarkingCodes_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeleteCategories;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeleteCategories_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeleteMessages;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeletePacker;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeletePacker_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeleteProducts;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandEncryptScenario;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetContentsListFromFolder;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetCountOfMessageLines;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetCurrency;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetDate;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetDate_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetDbVersion;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetEncryptScenarioStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetFrontVersion;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetLastCommandState;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetLastCommandState_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetLoggingLevel;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetObmeniaScalesPath;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetModelScales;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetPacker;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetProtocolVersion;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetScaleLanguage;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetScenariosList;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetSerialNumber;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetTime;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetTime_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandPrintFile;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandReloadFrontApplication;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetCurrency;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetLoggingLevel;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetPacker;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetScaleLanguage;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetScenario;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandShowMessage;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandCreateFileOrFolder;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandCreateFileOrFolder_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandDeleteFileOrFolder;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandDeleteFileOrFolder_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadConfigFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadLogFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadRalbeVioBackupFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUpdate;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUploadConfigFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUploadFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUploadRalbeVioBackupFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupGetStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupLoad;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupMake;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupUpload;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticGetStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticGetStatus_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticLoad;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticLoad_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticMake;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticMake_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesGetStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesGetStatus_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesLoad;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesLoad_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesMake;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesMake_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandLoadCategoriesFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandLoadMessagesFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandLoadMessagesFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandUploadCategoriesFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandUploadMarkingFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandUploadMarkingFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandUploadMessagesFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv.HandlerCommandLoadProductsFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvQLoadDigiProductsFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvQLoadDigiProductsFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv.HandlerCommandUploadProductsFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load.HandlerCommandLoadProductsJsonFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load.HandlerCommandLoadProductsJsonFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load.HandlerCommandMakeJsonProductsFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load.HandlerCommandMakeJsonProductsFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load.HandlerCommandProductsJsonGetStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load.HandlerCommandProductsJsonGetStatus_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.upload.HandlerCommandUploadProductsJsonFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.upload.HandlerCommandUploadProductsJsonFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.label.HandlerCommandDatamatrixLabelItemGet;
import ru.obmenia.scales.service.msp.handler.command.extension.label.HandlerCommandDatamatrixLabelItemGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.label.HandlerCommandDatamatrixLabelItemSet;
import ru.obmenia.scales.service.msp.handler.command.extension.label.HandlerCommandDatamatrixLabelItemSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAddingParamsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAddingParamsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAlignParamsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAlignParamsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAvailableFontsGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandCustomPositionImageGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandCustomPositionImageGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandCustomPositionImageSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandCustomPositionImageSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandEditPassword;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFieldUsingEan5Get;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFieldUsingEan5Get_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFontsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFontsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFormatLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFormatLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandImageLoad;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandImageSizeGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandJsonLabelDataGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandJsonLabelDataGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandJsonLabelDataSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandJsonLabelDataSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandMainParamsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandMainParamsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandPrintableFieldsGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandPrintableFieldsGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandPrintableFieldsSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandPrintableFieldsSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandTotalLabelTemplateGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandTotalLabelTemplateGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandTotalLabelTemplateSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandTotalLabelTemplateSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandUserTextGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandUserTextSet;
import ru.obmenia.scales.service.msp.handler.command.label.utf8.HandlerCommandUserTextUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.label.utf8.HandlerCommandUserTextUTF8Set;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandBlockMessagesSet;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandGetMaxCountMessages;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandMessageGet;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandOneMessageSet;
import ru.obmenia.scales.service.msp.handler.command.messages.utf8.HandlerCommandMessageUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.messages.utf8.HandlerCommandOneMessageUTF8Set;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandBeep;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandDateSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGS1NumberOrganizationGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGS1NumberOrganizationSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetCurrentWeight;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetMaxCountPLU;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetScaleInformation;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetStateScales;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetWeight;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetWeight_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandLogicNumberScalesSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandNameShopGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandNameShopSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandPrintProductLabel;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandQueryCurrentModeScales;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandQueryCurrentModeScales_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandQuickLoad;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandSerialNumberGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandSetTareByCurrentWeight;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandSetZero;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandShopAddressGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandShopAddressGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandShopAddressSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandShopAddressSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandTestPrint;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandTimeSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandTypeDeviceGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandUsingGroupCodeGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandUsingGroupCodeSet;
import ru.obmenia.scales.service.msp.handler.command.other.utf8.HandlerCommandNameShopUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.other.utf8.HandlerCommandNameShopUTF8Set;
import ru.obmenia.scales.service.msp.handler.command.prediction.HandlerCommandConfirmItemAfterPrediction;
import ru.obmenia.scales.service.msp.handler.command.prediction.HandlerCommandConfirmItemAfterPrediction_Factory;
import ru.obmenia.scales.service.msp.handler.command.prediction.HandlerCommandGetPredictionStatus;
import ru.obmenia.scales.service.msp.handler.command.prediction.HandlerCommandGetPredictionStatus_Factory;
import ru.obmenia.scales.service.msp.handler.command.prediction.HandlerCommandStartPrediction;
import ru.obmenia.scales.service.msp.handler.command.prediction.HandlerCommandStartPrediction_Factory;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandParamPrefixBarcodeGet;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandParamPrefixBarcodeSet;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixBarcodeTypeGet;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixBarcodeTypeSet;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixGS1Get;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixGS1Set;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandBlockProductExtendedSet;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandClearPLU;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandClearProductsAndMessages;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandDeleteProduct;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandGetPluByCode;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductExtendedGet;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductExtendedSet;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductShortGet;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductShortSet;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductExtendedUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductExtendedUTF8Set;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductShortUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductShortUTF8Set;

/**
 * Dagger component behind AppComponent. Each binding is held as a Provider field and wired once
 * during initialization. Bindings wrapped in DoubleCheck.provider hand out one shared instance for
 * the life of this component, built on the first get() and then cached. Every other provider
 * builds a new object on each get(). Whether a binding is shared is therefore decided by the
 * wrapping used here, not by the field type.
 */
public final class DaggerAppComponent extends AppComponent {
  /**
   * Not wrapped in DoubleCheck, so each get() on this field builds a new ApiServiceImpl with all
   * its dependencies. The service path reads it through provideApiServiceProvider, which caches
   * the first instance.
   */
  private Provider<ApiServiceImpl> apiServiceImplProvider;

  /**
   * The handler provider fields are assigned once during initialization and then read when the
   * handler map is built. None of the handler providers is wrapped in DoubleCheck, so every get()
   * returns a new handler instance.
   */
  private Provider<HandlerCommandAddingParamsLabelGet> handlerCommandAddingParamsLabelGetProvider;

  private Provider<HandlerCommandAddingParamsLabelSet> handlerCommandAddingParamsLabelSetProvider;

  private Provider<HandlerCommandAlignParamsLabelGet> handlerCommandAlignParamsLabelGetProvider;

  private Provider<HandlerCommandAlignParamsLabelSet> handlerCommandAlignParamsLabelSetProvider;

  private Provider<HandlerCommandAvailableFontsGet> handlerCommandAvailableFontsGetProvider;

  private Provider<HandlerCommandBackupGetStatus> handlerCommandBackupGetStatusProvider;

  private Provider<HandlerCommandBackupLoad> handlerCommandBackupLoadProvider;

  private Provider<HandlerCommandBackupMake> handlerCommandBackupMakeProvider;

  private Provider<HandlerCommandBackupUpload> handlerCommandBackupUploadProvider;

  private Provider<HandlerCommandBeep> handlerCommandBeepProvider;

  private Provider<HandlerCommandBlockMessagesSet> handlerCommandBlockMessagesSetProvider;

  private Provider<HandlerCommandBlockProductExtendedSet> handlerCommandBlockProductExtendedSetProvider;

  private Provider<HandlerCommandClearMarkingCodes> handlerCommandClearMarkingCodesProvider;

  private Provider<HandlerCommandClearPLU> handlerCommandClearPLUProvider;

  private Provider<HandlerCommandClearProductsAndMessages> handlerCommandClearProductsAndMessagesProvider;

  private Provider<HandlerCommandConfirmItemAfterPrediction> handlerCommandConfirmItemAfterPredictionProvider;

  private Provider<HandlerCommandCreateFileOrFolder> handlerCommandCreateFileOrFolderProvider;

  private Provider<HandlerCommandDatamatrixLabelItemGet> handlerCommandDatamatrixLabelItemGetProvider;

  private Provider<HandlerCommandDatamatrixLabelItemSet> handlerCommandDatamatrixLabelItemSetProvider;

  private Provider<HandlerCommandDateFormatSet> handlerCommandDateFormatSetProvider;

  private Provider<HandlerCommandDateSet> handlerCommandDateSetProvider;

  private Provider<HandlerCommandDeleteCategories> handlerCommandDeleteCategoriesProvider;

  private Provider<HandlerCommandDeleteFileOrFolder> handlerCommandDeleteFileOrFolderProvider;

  private Provider<HandlerCommandDeleteMessages> handlerCommandDeleteMessagesProvider;

  private Provider<HandlerCommandDeletePacker> handlerCommandDeletePackerProvider;

  private Provider<HandlerCommandDeleteProduct> handlerCommandDeleteProductProvider;

  private Provider<HandlerCommandDeleteProducts> handlerCommandDeleteProductsProvider;

  private Provider<HandlerCommandEditPassword> handlerCommandEditPasswordProvider;

  private Provider<HandlerCommandEncryptScenario> handlerCommandEncryptScenarioProvider;

  private Provider<HandlerCommandFontsLabelGet> handlerCommandFontsLabelGetProvider;

  private Provider<HandlerCommandFontsLabelSet> handlerCommandFontsLabelSetProvider;

  private Provider<HandlerCommandFormatLabelGet> handlerCommandFormatLabelGetProvider;

  private Provider<HandlerCommandFormatLabelSet> handlerCommandFormatLabelSetProvider;

  private Provider<HandlerCommandGS1NumberOrganizationGet> handlerCommandGS1NumberOrganizationGetProvider;

  private Provider<HandlerCommandGS1NumberOrganizationSet> handlerCommandGS1NumberOrganizationSetProvider;

  private Provider<HandlerCommandGetBarcodeStructure> handlerCommandGetBarcodeStructureProvider;

  private Provider<HandlerCommandGetContentsListFromFolder> handlerCommandGetContentsListFromFolderProvider;

  private Provider<HandlerCommandGetCountOfMessageLines> handlerCommandGetCountOfMessageLinesProvider;

  private Provider<HandlerCommandGetCurrency> handlerCommandGetCurrencyProvider;

  private Provider<HandlerCommandGetCurrentWeight> handlerCommandGetCurrentWeightProvider;

  private Provider<HandlerCommandGetDbVersion> handlerCommandGetDbVersionProvider;

  private Provider<HandlerCommandGetEncryptScenarioStatus> handlerCommandGetEncryptScenarioStatusProvider;

  private Provider<HandlerCommandGetFrontVersion> handlerCommandGetFrontVersionProvider;

  private Provider<HandlerCommandGetJsonBarcodeStructures> handlerCommandGetJsonBarcodeStructuresProvider;

  private Provider<HandlerCommandGetLastCommandState> handlerCommandGetLastCommandStateProvider;

  private Provider<HandlerCommandGetPacker> handlerCommandGetPackerProvider;

  /**
   * Last initialization step. It wires the remaining command handlers, the handler map and the
   * service chain that depends on them. Of the module parameters, only
   * obmeniaScalesProtocolModuleParam, repositoryModuleParam, packingModeModuleParam,
   * predictModuleParam, apiModuleParam and appModuleParam are read here. Every provider field
   * passed to a create() call must already be assigned when that call runs. create() stores the
   * reference it receives, so a field still null at that moment stays null inside the factory,
   * even if it is set later.
   */
  private void initialize4(AppModule appModuleParam, SerializeModule serializeModuleParam,
      PredictionStatisticModule predictionStatisticModuleParam,
      LabelGeneratorModule labelGeneratorModuleParam,
      BackupManagerModule backupManagerModuleParam, RepositoryModule repositoryModuleParam,
      RoomDataBaseModule roomDataBaseModuleParam, SettingsModule settingsModuleParam,
      HardwareHolderModule hardwareHolderModuleParam, SecurityModule securityModuleParam,
      ObmeniaScalesProtocolModule obmeniaScalesProtocolModuleParam, ApiModule apiModuleParam,
      ExternalAidlAppManagerModule externalAidlAppManagerModuleParam,
      WorkerStateModule workerStateModuleParam, PredictModule predictModuleParam,
      ScaleMessagesModule scaleMessagesModuleParam, PackingModeModule packingModeModuleParam,
      ApplicationService applicationServiceParam) {
    // Needs the app context as well as the message repository, so it can produce a file and not
    // only read rows. Like almost every handler wired here, it takes the MSP password manager and
    // the settings manager.
    this.handlerCommandLoadMessagesFileProvider = HandlerCommandLoadMessagesFile_Factory.create(provideAppContextProvider,
        provideMessageRepProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider);
    // The Set and Get handlers for the same label item take different dependency lists. Set needs
    // the font style, global text and label image repositories. Get needs only the label template
    // repository. Arguments are positional and follow each handler's constructor, and the generic
    // types differ, so a swapped argument fails to compile rather than being mis-wired.
    this.handlerCommandDatamatrixLabelItemSetProvider = HandlerCommandDatamatrixLabelItemSet_Factory.create(provideLabelTemplateRepositoryProvider,
        provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider,
        provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // Reads only the label template repository. It takes no font, text or image repository, unlike
    // its Set counterpart above.
    this.handlerCommandDatamatrixLabelItemGetProvider = HandlerCommandDatamatrixLabelItemGet_Factory.create(provideSettingsManagerImplProvider,
        provideLabelTemplateRepositoryProvider, provideMSPPasswordManagerProvider);
    // Clearing marking codes touches both the product repository and the marking repository. Both
    // providers must be assigned before this line.
    this.handlerCommandClearMarkingCodesProvider = HandlerCommandClearMarkingCodes_Factory.create(provideSettingsManagerImplProvider,
        provideProductRepositoryProvider, provideMarkingRepositoryProvider, provideMSPPasswordManagerProvider);
    // Takes the command state handler in addition to the product repository and app context. The
    // marking upload can therefore report its progress through the same state that
    // HandlerCommandGetLastCommandState reads via the settings and password managers.
    this.handlerCommandUploadMarkingFileProvider = HandlerCommandUploadMarkingFile_Factory.create(provideSettingsManagerImplProvider,
        provideAppContextProvider, provideProductRepositoryProvider, provideMSPPasswordManagerProvider,
        provideMSPCommandStateHandlerProvider);
    // Deleting categories also takes the product repository and the product update date-time
    // manager. Category removal therefore reaches product data and the recorded update time, not
    // only the category table.
    this.handlerCommandDeleteCategoriesProvider = HandlerCommandDeleteCategories_Factory.create(provideCategoryRepositoryProvider,
        provideProductRepositoryProvider, provideAppContextProvider,
        provideProductUpdateDateTimeManagerProvider, provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider);
    // The JSON products load path uses provideBackupManagerProvider. The upload path below uses
    // productsBackupHandlerProvider instead. These are two separate provider fields, and changing
    // one does not affect the other.
    this.handlerCommandLoadProductsJsonFileProvider = HandlerCommandLoadProductsJsonFile_Factory.create(provideSettingsManagerImplProvider,
        provideAppContextProvider, provideBackupManagerProvider, provideMSPPasswordManagerProvider);
    // Receives the coroutine scope provider and the command state handler. Its dependency list
    // matches HandlerCommandUploadCsvQLoadDigiProductsFile below item for item, in the same order.
    this.handlerCommandUploadProductsJsonFileProvider = HandlerCommandUploadProductsJsonFile_Factory.create(provideMSPPasswordManagerProvider,
        provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider, provideAppContextProvider,
        productsBackupHandlerProvider, provideCoroutineScopeProvider,
        provideProductUpdateDateTimeManagerProvider);
    // Producing the JSON products file goes through the backup manager and records state through
    // the command state handler. HandlerCommandProductsJsonGetStatus below reads the same backup
    // manager without that handler.
    this.handlerCommandMakeJsonProductsFileProvider = HandlerCommandMakeJsonProductsFile_Factory.create(provideAppContextProvider,
        provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideBackupManagerProvider,
        provideMSPCommandStateHandlerProvider);
    // Shares the backup manager and app context with the make handler above. It takes no command
    // state handler.
    this.handlerCommandProductsJsonGetStatusProvider = HandlerCommandProductsJsonGetStatus_Factory.create(provideAppContextProvider,
        provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideBackupManagerProvider);
    // Takes packerRepositoryImplProvider directly. Packing mode and ApiServiceImpl instead use
    // providePackerRepositoryProvider, the DoubleCheck wrapper built further down over the same
    // field. This handler does not read through that cache.
    this.handlerCommandDeletePackerProvider = HandlerCommandDeletePacker_Factory.create(provideSettingsManagerImplProvider,
        packerRepositoryImplProvider, provideMSPPasswordManagerProvider);
    // The only handler in this block that takes the Gson provider without any repository. It reads
    // command state only through the settings and password managers.
    this.handlerCommandGetLastCommandStateProvider = HandlerCommandGetLastCommandState_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, provideGsonProvider);
    // The JSON label Set and Get handlers take identical dependency lists in identical order,
    // including the Gson provider. Adding a dependency to one handler's constructor does not
    // change the other's wiring.
    this.handlerCommandJsonLabelDataSetProvider = HandlerCommandJsonLabelDataSet_Factory.create(provideLabelTemplateRepositoryProvider,
        provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider,
        provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideGsonProvider);
    // Same seven providers as HandlerCommandJsonLabelDataSet above, so both read and write the
    // same label repositories.
    this.handlerCommandJsonLabelDataGetProvider = HandlerCommandJsonLabelDataGet_Factory.create(provideLabelTemplateRepositoryProvider,
        provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider,
        provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideGsonProvider);
    // The shop address Set and Get handlers depend only on the settings and password managers. No
    // repository is involved.
    this.handlerCommandShopAddressSetProvider = HandlerCommandShopAddressSet_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider);
    // Mirrors the Set handler above with the same two dependencies.
    this.handlerCommandShopAddressGetProvider = HandlerCommandShopAddressGet_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider);
    // Starting a prediction needs the prediction service holder, the scales holder and the
    // coroutine scope provider. All three must be assigned before this line.
    this.handlerCommandStartPredictionProvider = HandlerCommandStartPrediction_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, provideAppContextProvider, providePredictionServiceHolderProvider,
        provideScalesHolderProvider, provideCoroutineScopeProvider);
    // Status lookup takes no prediction service holder, only the settings and password managers.
    this.handlerCommandGetPredictionStatusProvider = HandlerCommandGetPredictionStatus_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider);
    // Confirmation takes the prediction service holder together with the product repository, so a
    // confirmed item can be tied to product data.
    this.handlerCommandConfirmItemAfterPredictionProvider = HandlerCommandConfirmItemAfterPrediction_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, providePredictionServiceHolderProvider,
        provideProductRepositoryProvider);
    // Same seven dependencies, in the same order, as HandlerCommandUploadProductsJsonFile above.
    // That includes productsBackupHandlerProvider and the product update date-time manager.
    this.handlerCommandUploadCsvQLoadDigiProductsFileProvider = HandlerCommandUploadCsvQLoadDigiProductsFile_Factory.create(provideMSPPasswordManagerProvider,
        provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider, provideAppContextProvider,
        productsBackupHandlerProvider, provideCoroutineScopeProvider,
        provideProductUpdateDateTimeManagerProvider);
    // Making the JSON statistic file reads the prediction statistic repository. Its status and
    // load counterparts below do not take it.
    this.handlerCommandJsonPredictionStatisticMakeProvider = HandlerCommandJsonPredictionStatisticMake_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, providePredictionStatisticRepositoryProvider,
        provideAppContextProvider);
    // Takes only the settings manager, password manager and app context. It has no repository
    // access.
    this.handlerCommandJsonPredictionStatisticGetStatusProvider = HandlerCommandJsonPredictionStatisticGetStatus_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, provideAppContextProvider);
    // Same three providers as the status handler above, listed in a different order.
    this.handlerCommandJsonPredictionStatisticLoadProvider = HandlerCommandJsonPredictionStatisticLoad_Factory.create(provideSettingsManagerImplProvider,
        provideAppContextProvider, provideMSPPasswordManagerProvider);
    // The prediction files load handler has the same three dependencies as the JSON statistic load
    // handler above.
    this.handlerCommandPredictionFilesLoadProvider = HandlerCommandPredictionFilesLoad_Factory.create(provideSettingsManagerImplProvider,
        provideAppContextProvider, provideMSPPasswordManagerProvider);
    // Making prediction files takes the statistic repository,
    // provideSettingPredictionStatisticProvider and the coroutine scope provider. Its status and
    // load counterparts take none of these.
    this.handlerCommandPredictionFilesMakeProvider = HandlerCommandPredictionFilesMake_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, providePredictionStatisticRepositoryProvider,
        provideSettingPredictionStatisticProvider, provideAppContextProvider, provideCoroutineScopeProvider);
    // Takes the same three dependencies as HandlerCommandJsonPredictionStatisticGetStatus.
    this.handlerCommandPredictionFilesGetStatusProvider = HandlerCommandPredictionFilesGetStatus_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, provideAppContextProvider);
    // The create and delete handlers for files or folders depend only on the settings and password
    // managers. No app context is passed.
    this.handlerCommandCreateFileOrFolderProvider = HandlerCommandCreateFileOrFolder_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider);
    // Same two dependencies as the create handler above.
    this.handlerCommandDeleteFileOrFolderProvider = HandlerCommandDeleteFileOrFolder_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider);
    // The total label template Get handler takes no repository at all, only the settings and
    // password managers.
    this.handlerCommandTotalLabelTemplateGetProvider = HandlerCommandTotalLabelTemplateGet_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider);
    // Takes labelTemplateRepositoryImplProvider, not the provideLabelTemplateRepositoryProvider
    // used by the other label handlers in this method. These are separate provider fields.
    this.handlerCommandTotalLabelTemplateSetProvider = HandlerCommandTotalLabelTemplateSet_Factory.create(labelTemplateRepositoryImplProvider,
        provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // Unlike every other handler wired in this method, this one takes no settings manager or
    // password manager, only the scales holder. It is the last handler provider assigned before
    // the map below reads them. A new handler provider field must be assigned above the map, or
    // the map will hold a null provider for it. The handlers put into the map through an inline
    // _Factory.create() take no dependencies, so they have no field of their own. The map holds
    // providers, not handlers: building it instantiates no handler, and each lookup followed by
    // get() creates a fresh one. The number given to the builder is the expected entry count used
    // to size the map. It should be kept equal to the number of put calls when entries are added
    // or removed.
    this.handlerCommandGetWeightProvider = HandlerCommandGetWeight_Factory.create(provideScalesHolderProvider);
    // Maps every MSP command handler class to the provider of its instance
    this.mapOfClassOfAndProviderOfObmeniaScalesProtocolHandlerCommandProvider = MapProviderFactory.builder(152)
        .put(HandlerCommandGetBarcodeStructure.class, handlerCommandGetBarcodeStructureProvider)
        .put(HandlerCommandQueryCurrentModeScales.class, HandlerCommandQueryCurrentModeScales_Factory.create())
        .put(HandlerCommandSetBarcodeStructure.class, handlerCommandSetBarcodeStructureProvider)
        .put(HandlerCommandSetJsonBarcodeStructures.class, handlerCommandSetJsonBarcodeStructuresProvider)
        .put(HandlerCommandGetJsonBarcodeStructures.class, handlerCommandGetJsonBarcodeStructuresProvider)
        .put(HandlerCommandAddingParamsLabelGet.class, handlerCommandAddingParamsLabelGetProvider)
        .put(HandlerCommandAddingParamsLabelSet.class, handlerCommandAddingParamsLabelSetProvider)
        .put(HandlerCommandAvailableFontsGet.class, handlerCommandAvailableFontsGetProvider)
        .put(HandlerCommandDateFormatSet.class, handlerCommandDateFormatSetProvider)
        .put(HandlerCommandEditPassword.class, handlerCommandEditPasswordProvider)
        .put(HandlerCommandFontsLabelSet.class, handlerCommandFontsLabelSetProvider)
        .put(HandlerCommandFontsLabelGet.class, handlerCommandFontsLabelGetProvider)
        .put(HandlerCommandFormatLabelGet.class, handlerCommandFormatLabelGetProvider)
        .put(HandlerCommandFormatLabelSet.class, handlerCommandFormatLabelSetProvider)
        .put(HandlerCommandImageLoad.class, handlerCommandImageLoadProvider)
        .put(HandlerCommandMainParamsLabelGet.class, handlerCommandMainParamsLabelGetProvider)
        .put(HandlerCommandMainParamsLabelSet.class, handlerCommandMainParamsLabelSetProvider)
        .put(HandlerCommandTypeDeviceGet.class, handlerCommandTypeDeviceGetProvider)
        .put(HandlerCommandBeep.class, handlerCommandBeepProvider)
        .put(HandlerCommandGetStateScales.class, handlerCommandGetStateScalesProvider)
        .put(HandlerCommandGetScaleInformation.class, handlerCommandGetScaleInformationProvider)
        .put(HandlerCommandPrefixBarcodeTypeGet.class, handlerCommandPrefixBarcodeTypeGetProvider)
        .put(HandlerCommandPrefixBarcodeTypeSet.class, handlerCommandPrefixBarcodeTypeSetProvider)
        .put(HandlerCommandTestPrint.class, handlerCommandTestPrintProvider)
        .put(HandlerCommandPrintProductLabel.class, handlerCommandPrintProductLabelProvider)
        .put(HandlerCommandUserTextGet.class, handlerCommandUserTextGetProvider)
        .put(HandlerCommandUserTextSet.class, handlerCommandUserTextSetProvider)
        .put(HandlerCommandUserTextUTF8Get.class, handlerCommandUserTextUTF8GetProvider)
        .put(HandlerCommandUserTextUTF8Set.class, handlerCommandUserTextUTF8SetProvider)
        .put(HandlerCommandProductExtendedGet.class, handlerCommandProductExtendedGetProvider)
        .put(HandlerCommandProductExtendedUTF8Set.class, handlerCommandProductExtendedUTF8SetProvider)
        .put(HandlerCommandProductExtendedUTF8Get.class, handlerCommandProductExtendedUTF8GetProvider)
        .put(HandlerCommandProductExtendedSet.class, handlerCommandProductExtendedSetProvider)
        .put(HandlerCommandProductShortGet.class, handlerCommandProductShortGetProvider)
        .put(HandlerCommandProductShortSet.class, handlerCommandProductShortSetProvider)
        .put(HandlerCommandProductShortUTF8Get.class, handlerCommandProductShortUTF8GetProvider)
        .put(HandlerCommandProductShortUTF8Set.class, handlerCommandProductShortUTF8SetProvider)
        .put(HandlerCommandOneMessageSet.class, handlerCommandOneMessageSetProvider)
        .put(HandlerCommandMessageGet.class, handlerCommandMessageGetProvider)
        .put(HandlerCommandOneMessageUTF8Set.class, handlerCommandOneMessageUTF8SetProvider)
        .put(HandlerCommandMessageUTF8Get.class, handlerCommandMessageUTF8GetProvider)
        .put(HandlerCommandBlockMessagesSet.class, handlerCommandBlockMessagesSetProvider)
        .put(HandlerCommandUsingGroupCodeSet.class, handlerCommandUsingGroupCodeSetProvider)
        .put(HandlerCommandUsingGroupCodeGet.class, handlerCommandUsingGroupCodeGetProvider)
        .put(HandlerCommandDeleteProduct.class, handlerCommandDeleteProductProvider)
        .put(HandlerCommandClearPLU.class, handlerCommandClearPLUProvider)
        .put(HandlerCommandGetPluByCode.class, handlerCommandGetPluByCodeProvider)
        .put(HandlerCommandParamPrefixBarcodeGet.class, handlerCommandParamPrefixBarcodeGetProvider)
        .put(HandlerCommandParamPrefixBarcodeSet.class, handlerCommandParamPrefixBarcodeSetProvider)
        .put(HandlerCommandSerialNumberGet.class, handlerCommandSerialNumberGetProvider)
        .put(HandlerCommandGetMaxCountPLU.class, handlerCommandGetMaxCountPLUProvider)
        .put(HandlerCommandGetMaxCountMessages.class, handlerCommandGetMaxCountMessagesProvider)
        .put(HandlerCommandDateSet.class, handlerCommandDateSetProvider)
        .put(HandlerCommandTimeSet.class, handlerCommandTimeSetProvider)
        .put(HandlerCommandQuickLoad.class, handlerCommandQuickLoadProvider)
        .put(HandlerCommandBlockProductExtendedSet.class, handlerCommandBlockProductExtendedSetProvider)
        .put(HandlerCommandClearProductsAndMessages.class, handlerCommandClearProductsAndMessagesProvider)
        .put(HandlerCommandCustomPositionImageSet.class, HandlerCommandCustomPositionImageSet_Factory.create())
        .put(HandlerCommandPrintableFieldsSet.class, HandlerCommandPrintableFieldsSet_Factory.create())
        .put(HandlerCommandPrintableFieldsGet.class, HandlerCommandPrintableFieldsGet_Factory.create())
        .put(HandlerCommandCustomPositionImageGet.class, HandlerCommandCustomPositionImageGet_Factory.create())
        .put(HandlerCommandFieldUsingEan5Get.class, HandlerCommandFieldUsingEan5Get_Factory.create())
        .put(HandlerCommandNameShopGet.class, handlerCommandNameShopGetProvider)
        .put(HandlerCommandNameShopSet.class, handlerCommandNameShopSetProvider)
        .put(HandlerCommandNameShopUTF8Set.class, handlerCommandNameShopUTF8SetProvider)
        .put(HandlerCommandNameShopUTF8Get.class, handlerCommandNameShopUTF8GetProvider)
        .put(HandlerCommandSetZero.class, handlerCommandSetZeroProvider)
        .put(HandlerCommandLogicNumberScalesSet.class, handlerCommandLogicNumberScalesSetProvider)
        .put(HandlerCommandGetCurrentWeight.class, handlerCommandGetCurrentWeightProvider)
        .put(HandlerCommandSetTareByCurrentWeight.class, handlerCommandSetTareByCurrentWeightProvider)
        .put(HandlerCommandPrefixGS1Get.class, handlerCommandPrefixGS1GetProvider)
        .put(HandlerCommandPrefixGS1Set.class, handlerCommandPrefixGS1SetProvider)
        .put(HandlerCommandGS1NumberOrganizationGet.class, handlerCommandGS1NumberOrganizationGetProvider)
        .put(HandlerCommandGS1NumberOrganizationSet.class, handlerCommandGS1NumberOrganizationSetProvider)
        .put(HandlerCommandUpdate.class, handlerCommandUpdateProvider)
        .put(HandlerCommandLoadFile.class, handlerCommandLoadFileProvider)
        .put(HandlerCommandUploadFile.class, handlerCommandUploadFileProvider)
        .put(HandlerCommandGetModelScales.class, handlerCommandGetModelScalesProvider)
        .put(HandlerCommandGetProtocolVersion.class, handlerCommandGetProtocolVersionProvider)
        .put(HandlerCommandGetSerialNumber.class, handlerCommandGetSerialNumberProvider)
        .put(HandlerCommandGetFrontVersion.class, handlerCommandGetFrontVersionProvider)
        .put(HandlerCommandUploadConfigFile.class, handlerCommandUploadConfigFileProvider)
        .put(HandlerCommandLoadConfigFile.class, handlerCommandLoadConfigFileProvider)
        .put(HandlerCommandLoadLogFile.class, handlerCommandLoadLogFileProvider)
        .put(HandlerCommandLoadProductsFile.class, handlerCommandLoadProductsFileProvider)
        .put(HandlerCommandUploadProductsFile.class, handlerCommandUploadProductsFileProvider)
        .put(HandlerCommandUploadRalbeVioBackupFile.class, handlerCommandUploadRalbeVioBackupFileProvider)
        .put(HandlerCommandLoadRalbeVioBackupFile.class, handlerCommandLoadRalbeVioBackupFileProvider)
        .put(HandlerCommandGetContentsListFromFolder.class, handlerCommandGetContentsListFromFolderProvider)
        .put(HandlerCommandLoadCategoriesFile.class, handlerCommandLoadCategoriesFileProvider)
        .put(HandlerCommandUploadCategoriesFile.class, handlerCommandUploadCategoriesFileProvider)
        .put(HandlerCommandGetDate.class, HandlerCommandGetDate_Factory.create())
        .put(HandlerCommandGetTime.class, HandlerCommandGetTime_Factory.create())
        .put(HandlerCommandGetScenariosList.class, handlerCommandGetScenariosListProvider)
        .put(HandlerCommandSetScenario.class, handlerCommandSetScenarioProvider)
        .put(HandlerCommandEncryptScenario.class, handlerCommandEncryptScenarioProvider)
        .put(HandlerCommandGetEncryptScenarioStatus.class, handlerCommandGetEncryptScenarioStatusProvider)
        .put(HandlerCommandGetLoggingLevel.class, handlerCommandGetLoggingLevelProvider)
        .put(HandlerCommandSetLoggingLevel.class, handlerCommandSetLoggingLevelProvider)
        .put(HandlerCommandAlignParamsLabelGet.class, handlerCommandAlignParamsLabelGetProvider)
        .put(HandlerCommandAlignParamsLabelSet.class, handlerCommandAlignParamsLabelSetProvider)
        .put(HandlerCommandImageSizeGet.class, handlerCommandImageSizeGetProvider)
        .put(HandlerCommandReloadFrontApplication.class, handlerCommandReloadFrontApplicationProvider)
        .put(HandlerCommandDeleteProducts.class, handlerCommandDeleteProductsProvider)
        .put(HandlerCommandDeleteMessages.class, handlerCommandDeleteMessagesProvider)
        .put(HandlerCommandGetCountOfMessageLines.class, handlerCommandGetCountOfMessageLinesProvider)
        .put(HandlerCommandBackupMake.class, handlerCommandBackupMakeProvider)
        .put(HandlerCommandBackupGetStatus.class, handlerCommandBackupGetStatusProvider)
        .put(HandlerCommandBackupLoad.class, handlerCommandBackupLoadProvider)
        .put(HandlerCommandBackupUpload.class, handlerCommandBackupUploadProvider)
        .put(HandlerCommandGetDbVersion.class, handlerCommandGetDbVersionProvider)
        .put(HandlerCommandShowMessage.class, handlerCommandShowMessageProvider)
        .put(HandlerCommandSetCurrency.class, handlerCommandSetCurrencyProvider)
        .put(HandlerCommandGetCurrency.class, handlerCommandGetCurrencyProvider)
        .put(HandlerCommandGetScaleLanguage.class, handlerCommandGetScaleLanguageProvider)
        .put(HandlerCommandSetScaleLanguage.class, handlerCommandSetScaleLanguageProvider)
        .put(HandlerCommandPrintFile.class, handlerCommandPrintFileProvider)
        .put(HandlerCommandGetPacker.class, handlerCommandGetPackerProvider)
        .put(HandlerCommandSetPacker.class, handlerCommandSetPackerProvider)
        .put(HandlerCommandGetObmeniaScalesPath.class, handlerCommandGetObmeniaScalesPathProvider)
        .put(HandlerCommandUploadMessagesFile.class, handlerCommandUploadMessagesFileProvider)
        .put(HandlerCommandLoadMessagesFile.class, handlerCommandLoadMessagesFileProvider)
        .put(HandlerCommandDatamatrixLabelItemSet.class, handlerCommandDatamatrixLabelItemSetProvider)
        .put(HandlerCommandDatamatrixLabelItemGet.class, handlerCommandDatamatrixLabelItemGetProvider)
        .put(HandlerCommandClearMarkingCodes.class, handlerCommandClearMarkingCodesProvider)
        .put(HandlerCommandUploadMarkingFile.class, handlerCommandUploadMarkingFileProvider)
        .put(HandlerCommandDeleteCategories.class, handlerCommandDeleteCategoriesProvider)
        .put(HandlerCommandLoadProductsJsonFile.class, handlerCommandLoadProductsJsonFileProvider)
        .put(HandlerCommandUploadProductsJsonFile.class, handlerCommandUploadProductsJsonFileProvider)
        .put(HandlerCommandMakeJsonProductsFile.class, handlerCommandMakeJsonProductsFileProvider)
        .put(HandlerCommandProductsJsonGetStatus.class, handlerCommandProductsJsonGetStatusProvider)
        .put(HandlerCommandDeletePacker.class, handlerCommandDeletePackerProvider)
        .put(HandlerCommandGetLastCommandState.class, handlerCommandGetLastCommandStateProvider)
        .put(HandlerCommandJsonLabelDataSet.class, handlerCommandJsonLabelDataSetProvider)
        .put(HandlerCommandJsonLabelDataGet.class, handlerCommandJsonLabelDataGetProvider)
        .put(HandlerCommandShopAddressSet.class, handlerCommandShopAddressSetProvider)
        .put(HandlerCommandShopAddressGet.class, handlerCommandShopAddressGetProvider)
        .put(HandlerCommandStartPrediction.class, handlerCommandStartPredictionProvider)
        .put(HandlerCommandGetPredictionStatus.class, handlerCommandGetPredictionStatusProvider)
        .put(HandlerCommandConfirmItemAfterPrediction.class, handlerCommandConfirmItemAfterPredictionProvider)
        .put(HandlerCommandUploadCsvQLoadDigiProductsFile.class,
            handlerCommandUploadCsvQLoadDigiProductsFileProvider)
        .put(HandlerCommandJsonPredictionStatisticMake.class, handlerCommandJsonPredictionStatisticMakeProvider)
        .put(HandlerCommandJsonPredictionStatisticGetStatus.class,
            handlerCommandJsonPredictionStatisticGetStatusProvider)
        .put(HandlerCommandJsonPredictionStatisticLoad.class, handlerCommandJsonPredictionStatisticLoadProvider)
        .put(HandlerCommandPredictionFilesLoad.class, handlerCommandPredictionFilesLoadProvider)
        .put(HandlerCommandPredictionFilesMake.class, handlerCommandPredictionFilesMakeProvider)
        .put(HandlerCommandPredictionFilesGetStatus.class, handlerCommandPredictionFilesGetStatusProvider)
        .put(HandlerCommandCreateFileOrFolder.class, handlerCommandCreateFileOrFolderProvider)
        .put(HandlerCommandDeleteFileOrFolder.class, handlerCommandDeleteFileOrFolderProvider)
        .put(HandlerCommandTotalLabelTemplateGet.class, handlerCommandTotalLabelTemplateGetProvider)
        .put(HandlerCommandTotalLabelTemplateSet.class, handlerCommandTotalLabelTemplateSetProvider)
        .put(HandlerCommandGetWeight.class, handlerCommandGetWeightProvider).build();
    // The holder receives the provider of the class-to-provider map, not the handlers themselves.
    // This holder provider is not wrapped in DoubleCheck, so each get() builds a new holder over
    // that map.
    this.mSPHandlersHolderProvider = MSPHandlersHolder_Factory.create(mapOfClassOfAndProviderOfObmeniaScalesProtocolHandlerCommandProvider);
    // Must come after the holder provider above, because create() keeps the field's current value.
    // Assigning it earlier would pass null.
    this.provideMainHandlerProvider = ObmeniaScalesProtocolModule_ProvideMainHandlerFactory.create(obmeniaScalesProtocolModuleParam,
        mSPHandlersHolderProvider);
    // Depends on the main handler provider just assigned, plus the endpoint, the app context and
    // the command state handler. Moving this line above the previous one would pass a null main
    // handler provider.
    this.provideObmeniaProtocolHandlerProvider = ObmeniaScalesProtocolModule_ProvideObmeniaProtocolHandlerFactory.create(obmeniaScalesProtocolModuleParam,
        provideEndPointProvider, provideMainHandlerProvider, provideAppContextProvider, provideMSPCommandStateHandlerProvider);
    // One shared PackerRepository per component. The first get() builds it from
    // packerRepositoryImplProvider, and later calls return the cached instance. It must be
    // assigned before packing mode and ApiServiceImpl, which both take it.
    this.providePackerRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidePackerRepositoryFactory.create(repositoryModuleParam,
        packerRepositoryImplProvider));
    // Packing mode is built once and shared. All eleven dependencies it takes, including the
    // packer repository wrapper above, must be assigned before this line, because its create()
    // stores their references.
    this.providePackingModeProvider = DoubleCheck.provider(PackingModeModule_ProvidePackingModeFactory.create(packingModeModuleParam,
        provideSettingsManagerImplProvider, provideCategoryRepositoryProvider, provideMessageRepProvider,
        provideProductRepositoryProvider, providePrinterHolderProvider, provideScalesHolderProvider, providePackerRepositoryProvider,
        provideScaleMessagesHolderProvider, provideMarkingRepositoryProvider, provideAppContextProvider,
        providePredictionServiceHolderProvider));
    // Built once and shared. It takes pretrainedRepositoryImplProvider, while ApiServiceImpl below
    // takes pretrainedRepositoryImplProvider2. The two are separate fields.
    this.ralbeVioLearningHolderProvider = DoubleCheck.provider(PredictModule_RalbeVioLearningHolderFactory.create(predictModuleParam,
        providePredictionServiceHolderProvider, pretrainedRepositoryImplProvider));
    // ApiServiceImpl takes twenty-three providers, including the shared packing mode, packer
    // repository and retail bot learning holder. All three are assigned just above and must stay
    // above this line. The factory itself is unscoped.
    this.apiServiceImplProvider = ApiServiceImpl_Factory.create(provideAppContextProvider, provideGsonProvider,
        provideProductRepositoryProvider, provideProductRateRepProvider, providePredictionServiceHolderProvider,
        provideHidHolderProvider, providePackingModeProvider, provideScaleMessagesHolderProvider,
        provideScaleInformationRepositoryModuleProvider, provideSettingsManagerImplProvider,
        providePasswordManagerProvider, provideScalesHolderProvider, provideScalesSettingsManagerProvider,
        providePrinterHolderProvider, provideWorkerStateProvider, provideCameraHolderProvider,
        provideCategoryRepositoryProvider, providePackerRepositoryProvider,
        provideLotOfProductRepositoryProvider, provideBarcodeDataCreatorProvider, ralbeVioLearningHolderProvider,
        pretrainedRepositoryImplProvider2, provideScenarioProtectionProvider);
    // Caches the first ApiServiceImpl built through the unscoped factory above, so every consumer
    // of provideApiServiceProvider sees the same service instance.
    this.provideApiServiceProvider = DoubleCheck.provider(ApiModule_ProvideApiServiceFactory.create(apiModuleParam,
        apiServiceImplProvider));
    // Last in the chain. The binder service is built once from the cached API service and returned
    // on every later get(). Reordering any of the three lines above this one would hand a null
    // provider to the next create().
    this.provideBinderServiceProvider = DoubleCheck.provider(AppModule_ProvideBinderServiceFactory.create(appModuleParam,
        provideApiServiceProvider));
  }
}
