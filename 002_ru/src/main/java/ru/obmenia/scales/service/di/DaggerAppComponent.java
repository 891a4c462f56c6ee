package ru.obmenia.scales.service.di;

import javax.inject.Provider;
import ru.obmenia.scales.common.ui.ApplicationUpdaterViewModel;
import ru.obmenia.scales.service.aidl.ApiServiceImpl;
import ru.obmenia.scales.service.app.ApplicationService;
import ru.obmenia.scales.service.external.handlers.ExternalAppAdb;
import ru.obmenia.scales.service.external.handlers.ExternalAppFtp;
import ru.obmenia.scales.service.external.handlers.ExternalAppSnmp;
import ru.obmenia.scales.service.external.handlers.ExternalAppSsh;
import ru.obmenia.scales.service.external.handlers.ExternalAppXqVnc;
import ru.obmenia.scales.service.main.backup.handlers.FilesBackupHandler;
import ru.obmenia.scales.service.msp.common.ExternalAppHandlersHolder;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandGetBarcodeStructure;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandGetJsonBarcodeStructures;
import ru.obmenia.scales.service.msp.handler.command.dateformat.HandlerCommandDateFormatSet;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandClearMarkingCodes;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeleteCategories;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeleteMessages;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeletePacker;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeleteProducts;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandEncryptScenario;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetContentsListFromFolder;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetCountOfMessageLines;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetCurrency;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetDbVersion;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetEncryptScenarioStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetFrontVersion;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetLastCommandState;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetLoggingLevel;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetObmeniaScalesPath;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetModelScales;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetPacker;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetProtocolVersion;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetScaleLanguage;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetScenariosList;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetSerialNumber;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandCreateFileOrFolder;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandDeleteFileOrFolder;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadConfigFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadLogFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadRalbeVioBackupFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupGetStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupLoad;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupMake;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupUpload;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticGetStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticLoad;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticMake;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandLoadCategoriesFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandLoadMessagesFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv.HandlerCommandLoadProductsFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load.HandlerCommandLoadProductsJsonFile;
import ru.obmenia.scales.service.msp.handler.command.extension.label.HandlerCommandDatamatrixLabelItemGet;
import ru.obmenia.scales.service.msp.handler.command.extension.label.HandlerCommandDatamatrixLabelItemSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAddingParamsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAddingParamsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAlignParamsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAlignParamsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAvailableFontsGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandEditPassword;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFontsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFontsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFormatLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFormatLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandImageLoad;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandImageSizeGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandJsonLabelDataGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandJsonLabelDataSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandMainParamsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandMainParamsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandBlockMessagesSet;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandGetMaxCountMessages;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandBeep;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandDateSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGS1NumberOrganizationGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGS1NumberOrganizationSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetCurrentWeight;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetMaxCountPLU;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetScaleInformation;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetStateScales;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetWeight;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandLogicNumberScalesSet;
import ru.obmenia.scales.service.msp.handler.command.prediction.HandlerCommandConfirmItemAfterPrediction;
import ru.obmenia.scales.service.msp.handler.command.prediction.HandlerCommandGetPredictionStatus;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandBlockProductExtendedSet;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandClearPLU;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandClearProductsAndMessages;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandDeleteProduct;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandGetPluByCode;
import ru.obmenia.scales.service.repository.CategoryRepositoryImpl;
import ru.obmenia.scales.service.repository.FontStyleRepositoryImpl;
import ru.obmenia.scales.service.repository.GlobalTextRepositoryImpl;
import ru.obmenia.scales.service.ui.settings.main.backup.BackupViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.CommonSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.database.DatabaseSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.camera.CameraSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver.DriverPrinterViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.balance.CalibrationBalanceScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2.CalibrationPos2ScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.DriverScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.BarcodeStructureSelectionViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.barcodeStructureEditor.BarcodeStructureEditorViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.adb.AdbSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.ftp.FtpSettingsViewModel;

// Provider fields that hold the injected view models, external app handlers, repositories
// and command handlers.
public final class DaggerAppComponent extends AppComponent {
  /**
   * Every field here is a javax.inject.Provider, not the object itself, so nothing is built until
   * get() is called. Whether repeated get() calls return one shared instance or a new one depends
   * on the binding's scope, not on this field, so callers must not assume either. The fields are
   * non-final and stay null until they are assigned.
   */
  private Provider<ApiServiceImpl> apiServiceImplProvider;

  /**
   * This provides builders, not the subcomponent itself. The subcomponent for the attached devices
   * activity exists only after a builder taken from get() has been built.
   */
  private Provider<BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent.Builder> attachedDevicesActivitySubcomponentBuilderProvider;

  /**
   * Like the field above, this provides a builder. A background service subcomponent exists only
   * once a builder from get() is built.
   */
  private Provider<BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent.Builder> backgroundServiceSubcomponentBuilderProvider;

  private Provider<ExternalAppAdb> externalAppAdbProvider;

  private Provider<ExternalAppSsh> externalAppSshProvider;

  private Provider<ExternalAppFtp> externalAppFtpProvider;

  private Provider<ExternalAppXqVnc> externalAppXqVncProvider;

  private Provider<ExternalAppSnmp> externalAppSnmpProvider;

  /**
   * The holder has its own provider, separate from the five external app handler providers above.
   * Declaration order has no effect. What matters is assignment order: if one provider reads
   * another provider field while it is being created, and that field is assigned later, it reads
   * null.
   */
  private Provider<ExternalAppHandlersHolder> externalAppHandlersHolderProvider;

  private Provider<CommonSettingsViewModel> commonSettingsViewModelProvider;

  private Provider<DatabaseSettingsViewModel> databaseSettingsViewModelProvider;

  private Provider<AdbSettingsViewModel> adbSettingsViewModelProvider;

  private Provider<FtpSettingsViewModel> ftpSettingsViewModelProvider;

  private Provider<BarcodeStructureEditorViewModel> barcodeStructureEditorViewModelProvider;

  private Provider<BarcodeStructureSelectionViewModel> barcodeStructureSelectionViewModelProvider;

  private Provider<CameraSettingsViewModel> cameraSettingsViewModelProvider;

  private Provider<DriverPrinterViewModel> driverPrinterViewModelProvider;

  private Provider<DriverScalesViewModel> driverScalesViewModelProvider;

  private Provider<CalibrationBalanceScalesViewModel> calibrationBalanceScalesViewModelProvider;

  private Provider<CalibrationPos2ScalesViewModel> calibrationPos2ScalesViewModelProvider;

  private Provider<BackupViewModel> backupViewModelProvider;

  /**
   * ApplicationUpdaterViewModel comes from the common ui package, not from service.ui like the
   * view models above. Moving or renaming it there also means changing this field.
   */
  private Provider<ApplicationUpdaterViewModel> applicationUpdaterViewModelProvider;

  /**
   * Unlike the fields around it, this one is named arg0Provider and not after its type. A search
   * for applicationServiceProvider will not find it; search for Provider<ApplicationService>.
   */
  private Provider<ApplicationService> arg0Provider;

  private Provider<FilesBackupHandler> filesBackupHandlerProvider;

  /**
   * The repositories are held by their Impl classes. Anything injected through these fields
   * depends on the concrete class, so renaming or splitting an Impl means changing the field too.
   */
  private Provider<CategoryRepositoryImpl> categoryRepositoryImplProvider;

  private Provider<FontStyleRepositoryImpl> fontStyleRepositoryImplProvider;

  private Provider<GlobalTextRepositoryImpl> globalTextRepositoryImplProvider;

  /**
   * The command handler providers start here, one field per handler class. Many handlers come in
   * Get and Set pairs, and each half has its own field, so adding one half of a pair does not add
   * the other.
   */
  private Provider<HandlerCommandImageLoad> handlerCommandImageLoadProvider;

  private Provider<HandlerCommandLoadCategoriesFile> handlerCommandLoadCategoriesFileProvider;

  private Provider<HandlerCommandLoadFile> handlerCommandLoadFileProvider;

  private Provider<HandlerCommandLoadMessagesFile> handlerCommandLoadMessagesFileProvider;

  private Provider<HandlerCommandLoadConfigFile> handlerCommandLoadConfigFileProvider;

  private Provider<HandlerCommandLoadLogFile> handlerCommandLoadLogFileProvider;

  private Provider<HandlerCommandLoadRalbeVioBackupFile> handlerCommandLoadRalbeVioBackupFileProvider;

  private Provider<HandlerCommandLoadProductsFile> handlerCommandLoadProductsFileProvider;

  private Provider<HandlerCommandLoadProductsJsonFile> handlerCommandLoadProductsJsonFileProvider;

  private Provider<HandlerCommandGetContentsListFromFolder> handlerCommandGetContentsListFromFolderProvider;

  private Provider<HandlerCommandCreateFileOrFolder> handlerCommandCreateFileOrFolderProvider;

  private Provider<HandlerCommandDeleteFileOrFolder> handlerCommandDeleteFileOrFolderProvider;

  private Provider<HandlerCommandGetProtocolVersion> handlerCommandGetProtocolVersionProvider;

  private Provider<HandlerCommandGetDbVersion> handlerCommandGetDbVersionProvider;

  private Provider<HandlerCommandGetFrontVersion> handlerCommandGetFrontVersionProvider;

  private Provider<HandlerCommandGetMaxCountPLU> handlerCommandGetMaxCountPLUProvider;

  private Provider<HandlerCommandGetMaxCountMessages> handlerCommandGetMaxCountMessagesProvider;

  private Provider<HandlerCommandGetCountOfMessageLines> handlerCommandGetCountOfMessageLinesProvider;

  private Provider<HandlerCommandDeleteMessages> handlerCommandDeleteMessagesProvider;

  private Provider<HandlerCommandDeleteProducts> handlerCommandDeleteProductsProvider;

  private Provider<HandlerCommandClearProductsAndMessages> handlerCommandClearProductsAndMessagesProvider;

  private Provider<HandlerCommandGetBarcodeStructure> handlerCommandGetBarcodeStructureProvider;

  private Provider<HandlerCommandGetJsonBarcodeStructures> handlerCommandGetJsonBarcodeStructuresProvider;

  private Provider<HandlerCommandGetScaleLanguage> handlerCommandGetScaleLanguageProvider;

  private Provider<HandlerCommandGetCurrency> handlerCommandGetCurrencyProvider;

  private Provider<HandlerCommandLogicNumberScalesSet> handlerCommandLogicNumberScalesSetProvider;

  private Provider<HandlerCommandGetScaleInformation> handlerCommandGetScaleInformationProvider;

  /**
   * The GS1 organization number handlers are a Get and Set pair with separate providers. Each half
   * can be obtained and replaced on its own.
   */
  private Provider<HandlerCommandGS1NumberOrganizationGet> handlerCommandGS1NumberOrganizationGetProvider;

  private Provider<HandlerCommandGS1NumberOrganizationSet> handlerCommandGS1NumberOrganizationSetProvider;

  private Provider<HandlerCommandDeleteCategories> handlerCommandDeleteCategoriesProvider;

  private Provider<HandlerCommandClearPLU> handlerCommandClearPLUProvider;

  private Provider<HandlerCommandDeleteProduct> handlerCommandDeleteProductProvider;

  private Provider<HandlerCommandGetObmeniaScalesPath> handlerCommandGetObmeniaScalesPathProvider;

  private Provider<HandlerCommandGetLoggingLevel> handlerCommandGetLoggingLevelProvider;

  private Provider<HandlerCommandGetSerialNumber> handlerCommandGetSerialNumberProvider;

  private Provider<HandlerCommandGetPacker> handlerCommandGetPackerProvider;

  private Provider<HandlerCommandDeletePacker> handlerCommandDeletePackerProvider;

  private Provider<HandlerCommandDateFormatSet> handlerCommandDateFormatSetProvider;

  private Provider<HandlerCommandDateSet> handlerCommandDateSetProvider;

  private Provider<HandlerCommandBeep> handlerCommandBeepProvider;

  private Provider<HandlerCommandEditPassword> handlerCommandEditPasswordProvider;

  private Provider<HandlerCommandGetPredictionStatus> handlerCommandGetPredictionStatusProvider;

  private Provider<HandlerCommandConfirmItemAfterPrediction> handlerCommandConfirmItemAfterPredictionProvider;

  /**
   * The prediction statistic handlers come as GetStatus, Make and Load. The backup handlers below
   * have the same three plus Upload, so the two groups are not one-to-one.
   */
  private Provider<HandlerCommandJsonPredictionStatisticGetStatus> handlerCommandJsonPredictionStatisticGetStatusProvider;

  private Provider<HandlerCommandJsonPredictionStatisticMake> handlerCommandJsonPredictionStatisticMakeProvider;

  private Provider<HandlerCommandJsonPredictionStatisticLoad> handlerCommandJsonPredictionStatisticLoadProvider;

  /**
   * The backup handlers have four separate providers. Code that needs both Make and GetStatus has
   * to obtain each one from its own field.
   */
  private Provider<HandlerCommandBackupGetStatus> handlerCommandBackupGetStatusProvider;

  private Provider<HandlerCommandBackupMake> handlerCommandBackupMakeProvider;

  private Provider<HandlerCommandBackupLoad> handlerCommandBackupLoadProvider;

  private Provider<HandlerCommandBackupUpload> handlerCommandBackupUploadProvider;

  private Provider<HandlerCommandGetModelScales> handlerCommandGetModelScalesProvider;

  private Provider<HandlerCommandGetLastCommandState> handlerCommandGetLastCommandStateProvider;

  private Provider<HandlerCommandEncryptScenario> handlerCommandEncryptScenarioProvider;

  private Provider<HandlerCommandGetScenariosList> handlerCommandGetScenariosListProvider;

  private Provider<HandlerCommandGetEncryptScenarioStatus> handlerCommandGetEncryptScenarioStatusProvider;

  private Provider<HandlerCommandBlockMessagesSet> handlerCommandBlockMessagesSetProvider;

  private Provider<HandlerCommandClearMarkingCodes> handlerCommandClearMarkingCodesProvider;

  /**
   * The datamatrix label item Set and Get handlers are declared Set first, the reverse of the
   * barcode and GS1 groups above. Field order has no effect, so this needs no change.
   */
  private Provider<HandlerCommandDatamatrixLabelItemSet> handlerCommandDatamatrixLabelItemSetProvider;

  private Provider<HandlerCommandDatamatrixLabelItemGet> handlerCommandDatamatrixLabelItemGetProvider;

  private Provider<HandlerCommandBlockProductExtendedSet> handlerCommandBlockProductExtendedSetProvider;

  private Provider<HandlerCommandGetStateScales> handlerCommandGetStateScalesProvider;

  private Provider<HandlerCommandGetCurrentWeight> handlerCommandGetCurrentWeightProvider;

  private Provider<HandlerCommandGetWeight> handlerCommandGetWeightProvider;

  private Provider<HandlerCommandGetPluByCode> handlerCommandGetPluByCodeProvider;

  private Provider<HandlerCommandJsonLabelDataSet> handlerCommandJsonLabelDataSetProvider;

  private Provider<HandlerCommandJsonLabelDataGet> handlerCommandJsonLabelDataGetProvider;

  private Provider<HandlerCommandAvailableFontsGet> handlerCommandAvailableFontsGetProvider;

  /**
   * The label handlers from here on come as Set then Get pairs for Format, Fonts, MainParams,
   * AddingParams and AlignParams. AvailableFontsGet above and ImageSizeGet below have no matching
   * Set field.
   */
  private Provider<HandlerCommandFormatLabelSet> handlerCommandFormatLabelSetProvider;

  private Provider<HandlerCommandFormatLabelGet> handlerCommandFormatLabelGetProvider;

  private Provider<HandlerCommandFontsLabelSet> handlerCommandFontsLabelSetProvider;

  private Provider<HandlerCommandFontsLabelGet> handlerCommandFontsLabelGetProvider;

  private Provider<HandlerCommandImageSizeGet> handlerCommandImageSizeGetProvider;

  private Provider<HandlerCommandMainParamsLabelSet> handlerCommandMainParamsLabelSetProvider;

  private Provider<HandlerCommandMainParamsLabelGet> handlerCommandMainParamsLabelGetProvider;

  private Provider<HandlerCommandAddingParamsLabelSet> handlerCommandAddingParamsLabelSetProvider;

  private Provider<HandlerCommandAddingParamsLabelGet> handlerCommandAddingParamsLabelGetProvider;

  private Provider<HandlerCommandAlignParamsLabelSet> handlerCommandAlignParamsLabelSetProvider;

  private Provider<HandlerCommandAlignParamsLabelGet> handlerCommandAlignParamsLabelGetProvider;
}
