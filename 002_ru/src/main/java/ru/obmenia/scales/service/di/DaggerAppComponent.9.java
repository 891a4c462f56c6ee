package ru.obmenia.scales.service.di;

import android.content.Context;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import ru.obmenia.scales.service.app.ApplicationService;
import ru.obmenia.scales.service.di.aidl.ApiModule;
import ru.obmenia.scales.service.di.database.RepositoryModule;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideScaleInformationRepositoryModuleFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvidePackerDaoFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule;
import ru.obmenia.scales.service.di.other.BackupManagerModule;
import ru.obmenia.scales.service.di.other.ExternalAidlAppManagerModule;
import ru.obmenia.scales.service.di.other.LabelGeneratorModule;
import ru.obmenia.scales.service.di.other.PackingModeModule;
import ru.obmenia.scales.service.di.other.ScaleMessagesModule;
import ru.obmenia.scales.service.di.other.WorkerStateModule;
import ru.obmenia.scales.service.di.predict.PredictModule;
import ru.obmenia.scales.service.di.predict.PredictionStatisticModule;
import ru.obmenia.scales.service.di.protocol.msp.ObmeniaScalesProtocolModule;
import ru.obmenia.scales.service.di.protocol.msp.ObmeniaScalesProtocolModule_ProvideMSPCommandStateHandlerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule;
import ru.obmenia.scales.service.main.SystemManagerImpl_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeleteMessages;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeleteMessages_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeleteProducts;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeleteProducts_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandEncryptScenario;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandEncryptScenario_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetContentsListFromFolder;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetContentsListFromFolder_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetCountOfMessageLines;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetCountOfMessageLines_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetCurrency;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetCurrency_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetDbVersion;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetDbVersion_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetEncryptScenarioStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetEncryptScenarioStatus_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetFrontVersion;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetFrontVersion_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetLoggingLevel;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetLoggingLevel_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetObmeniaScalesPath;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetObmeniaScalesPath_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetModelScales;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetModelScales_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetPacker;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetPacker_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetProtocolVersion;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetProtocolVersion_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetScaleLanguage;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetScaleLanguage_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetScenariosList;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetScenariosList_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetSerialNumber;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetSerialNumber_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandPrintFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandReloadFrontApplication_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetCurrency_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetLoggingLevel_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetPacker_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetScaleLanguage_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetScenario_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandShowMessage_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadConfigFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadConfigFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadLogFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadLogFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadRalbeVioBackupFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadRalbeVioBackupFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUpdate_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUploadConfigFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUploadFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUploadRalbeVioBackupFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupGetStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupGetStatus_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupLoad;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupLoad_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupMake;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupMake_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupUpload;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupUpload_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandLoadCategoriesFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandLoadCategoriesFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandUploadCategoriesFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandUploadMessagesFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv.HandlerCommandLoadProductsFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv.HandlerCommandLoadProductsFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv.HandlerCommandUploadProductsFile_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAlignParamsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAlignParamsLabelGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAlignParamsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAlignParamsLabelSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandImageSizeGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandImageSizeGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandUserTextGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandUserTextSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.utf8.HandlerCommandUserTextUTF8Get_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.utf8.HandlerCommandUserTextUTF8Set_Factory;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandBlockMessagesSet;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandBlockMessagesSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandGetMaxCountMessages;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandGetMaxCountMessages_Factory;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandMessageGet;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandMessageGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandOneMessageSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.messages.utf8.HandlerCommandMessageUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.messages.utf8.HandlerCommandMessageUTF8Get_Factory;
import ru.obmenia.scales.service.msp.handler.command.messages.utf8.HandlerCommandOneMessageUTF8Set_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandDateSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandDateSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGS1NumberOrganizationGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGS1NumberOrganizationGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGS1NumberOrganizationSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGS1NumberOrganizationSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetCurrentWeight;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetCurrentWeight_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetMaxCountPLU;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetMaxCountPLU_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetScaleInformation;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetScaleInformation_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetStateScales;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetStateScales_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandLogicNumberScalesSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandLogicNumberScalesSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandNameShopGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandNameShopSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandPrintProductLabel_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandQuickLoad_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandSerialNumberGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandSetTareByCurrentWeight_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandSetZero_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandTestPrint_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandTimeSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandUsingGroupCodeGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandUsingGroupCodeSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.utf8.HandlerCommandNameShopUTF8Get_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.utf8.HandlerCommandNameShopUTF8Set_Factory;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandParamPrefixBarcodeGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandParamPrefixBarcodeSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixBarcodeTypeGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixBarcodeTypeSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixGS1Get_Factory;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixGS1Set_Factory;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandBlockProductExtendedSet;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandBlockProductExtendedSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandClearPLU;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandClearPLU_Factory;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandClearProductsAndMessages;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandClearProductsAndMessages_Factory;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandDeleteProduct;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandDeleteProduct_Factory;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandGetPluByCode;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandGetPluByCode_Factory;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductExtendedGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductExtendedSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductShortGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductShortSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductExtendedUTF8Get_Factory;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductExtendedUTF8Set_Factory;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductShortUTF8Get_Factory;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductShortUTF8Set_Factory;
import ru.obmenia.scales.service.repository.PackerRepositoryImpl_Factory;

/**
 * Dagger component holding one Provider per injectable type. A provider field stays null until the
 * initialize step that assigns it has run, so nothing should call get() on these fields while the
 * component is still being built. Every field is a reference to a factory, not to an instance;
 * what get() returns depends on whether that factory was wrapped in DoubleCheck.
 */
public final class DaggerAppComponent extends AppComponent {
  private Provider<HandlerCommandAlignParamsLabelGet> handlerCommandAlignParamsLabelGetProvider;

  private Provider<HandlerCommandAlignParamsLabelSet> handlerCommandAlignParamsLabelSetProvider;

  private Provider<HandlerCommandBackupGetStatus> handlerCommandBackupGetStatusProvider;

  private Provider<HandlerCommandBackupLoad> handlerCommandBackupLoadProvider;

  private Provider<HandlerCommandBackupMake> handlerCommandBackupMakeProvider;

  private Provider<HandlerCommandBackupUpload> handlerCommandBackupUploadProvider;

  private Provider<HandlerCommandBlockMessagesSet> handlerCommandBlockMessagesSetProvider;

  private Provider<HandlerCommandBlockProductExtendedSet> handlerCommandBlockProductExtendedSetProvider;

  private Provider<HandlerCommandClearPLU> handlerCommandClearPLUProvider;

  private Provider<HandlerCommandClearProductsAndMessages> handlerCommandClearProductsAndMessagesProvider;

  private Provider<HandlerCommandDateSet> handlerCommandDateSetProvider;

  private Provider<HandlerCommandDeleteMessages> handlerCommandDeleteMessagesProvider;

  private Provider<HandlerCommandDeleteProduct> handlerCommandDeleteProductProvider;

  private Provider<HandlerCommandDeleteProducts> handlerCommandDeleteProductsProvider;

  private Provider<HandlerCommandEncryptScenario> handlerCommandEncryptScenarioProvider;

  private Provider<HandlerCommandGS1NumberOrganizationGet> handlerCommandGS1NumberOrganizationGetProvider;

  private Provider<HandlerCommandGS1NumberOrganizationSet> handlerCommandGS1NumberOrganizationSetProvider;

  private Provider<HandlerCommandGetContentsListFromFolder> handlerCommandGetContentsListFromFolderProvider;

  private Provider<HandlerCommandGetCountOfMessageLines> handlerCommandGetCountOfMessageLinesProvider;

  private Provider<HandlerCommandGetCurrency> handlerCommandGetCurrencyProvider;

  private Provider<HandlerCommandGetCurrentWeight> handlerCommandGetCurrentWeightProvider;

  private Provider<HandlerCommandGetDbVersion> handlerCommandGetDbVersionProvider;

  private Provider<HandlerCommandGetEncryptScenarioStatus> handlerCommandGetEncryptScenarioStatusProvider;

  private Provider<HandlerCommandGetFrontVersion> handlerCommandGetFrontVersionProvider;

  private Provider<HandlerCommandGetLoggingLevel> handlerCommandGetLoggingLevelProvider;

  private Provider<HandlerCommandGetMaxCountMessages> handlerCommandGetMaxCountMessagesProvider;

  private Provider<HandlerCommandGetMaxCountPLU> handlerCommandGetMaxCountPLUProvider;

  private Provider<HandlerCommandGetObmeniaScalesPath> handlerCommandGetObmeniaScalesPathProvider;

  private Provider<HandlerCommandGetModelScales> handlerCommandGetModelScalesProvider;

  private Provider<HandlerCommandGetPacker> handlerCommandGetPackerProvider;

  private Provider<HandlerCommandGetPluByCode> handlerCommandGetPluByCodeProvider;

  private Provider<HandlerCommandGetProtocolVersion> handlerCommandGetProtocolVersionProvider;

  private Provider<HandlerCommandGetScaleInformation> handlerCommandGetScaleInformationProvider;

  private Provider<HandlerCommandGetScaleLanguage> handlerCommandGetScaleLanguageProvider;

  private Provider<HandlerCommandGetScenariosList> handlerCommandGetScenariosListProvider;

  private Provider<HandlerCommandGetSerialNumber> handlerCommandGetSerialNumberProvider;

  private Provider<HandlerCommandGetStateScales> handlerCommandGetStateScalesProvider;

  private Provider<HandlerCommandImageSizeGet> handlerCommandImageSizeGetProvider;

  private Provider<HandlerCommandLoadCategoriesFile> handlerCommandLoadCategoriesFileProvider;

  private Provider<HandlerCommandLoadConfigFile> handlerCommandLoadConfigFileProvider;

  private Provider<HandlerCommandLoadFile> handlerCommandLoadFileProvider;

  private Provider<HandlerCommandLoadLogFile> handlerCommandLoadLogFileProvider;

  private Provider<HandlerCommandLoadProductsFile> handlerCommandLoadProductsFileProvider;

  private Provider<HandlerCommandLoadRalbeVioBackupFile> handlerCommandLoadRalbeVioBackupFileProvider;

  private Provider<HandlerCommandLogicNumberScalesSet> handlerCommandLogicNumberScalesSetProvider;

  private Provider<HandlerCommandMessageGet> handlerCommandMessageGetProvider;

  private Provider<HandlerCommandMessageUTF8Get> handlerCommandMessageUTF8GetProvider;

  /**
   * Application context provider. It is read throughout this method, both by handlers and by the
   * command state handler module, so it must be non-null before this method runs.
   */
  private Provider<Context> provideAppContextProvider;

  // Wires the MSP command handler providers to their dependencies.
  private void initialize3(final AppModule appModule,
      final SerializeModule serializeModule, final PredictionStatisticModule predictionStatisticModule,
      final LabelGeneratorModule labelGeneratorModule, final BackupManagerModule backupManagerModule,
      final RepositoryModule repositoryModule, final RoomDataBaseModule roomDataBaseModule,
      final SettingsModule settingsModule, final HardwareHolderModule hardwareHolderModule,
      final SecurityModule securityModule,
      final ObmeniaScalesProtocolModule obmeniaScalesProtocolModule, final ApiModule apiModule,
      final ExternalAidlAppManagerModule externalAidlAppManagerModule,
      final WorkerStateModule workerStateModule, final PredictModule predictModule,
      final ScaleMessagesModule scaleMessagesModule, final PackingModeModule packingModeModule,
      final ApplicationService applicationService) {
    // Calling create() on a factory builds no handler. It only stores the providers it is given,
    // and the handler is constructed on each later get(). Because the stored values are the
    // provider references as they are at this moment, every provider field named in this method
    // must already be non-null when it runs. Any that is still null would be handed on as null and
    // only show up when that handler is first requested. Handler providers here are not wrapped in
    // DoubleCheck, so each get() returns a fresh handler instance.
    this.handlerCommandGetStateScalesProvider = HandlerCommandGetStateScales_Factory.create(provideSettingsManagerImplProvider, provideScalesSettingsManagerProvider, provideAppContextProvider, providePrinterHolderProvider, provideScalesHolderProvider);
    // DoubleCheck makes this binding a single instance. The module method runs on the first get(),
    // and that same repository is returned on every later call, with locking so that two threads
    // racing on the first call still get one object. The assignment must stay above the next line,
    // which captures this field; moving it below would give the scale information handler a null
    // provider.
    this.provideScaleInformationRepositoryModuleProvider = DoubleCheck.provider(RepositoryModule_ProvideScaleInformationRepositoryModuleFactory.create(repositoryModule, scaleInformationRepositoryProvider));
    // This handler receives only Gson and the scale information repository, unlike the other
    // handlers in this method, which all take the settings manager provider.
    this.handlerCommandGetScaleInformationProvider = HandlerCommandGetScaleInformation_Factory.create(provideGsonProvider, provideScaleInformationRepositoryModuleProvider);
    // Factory arguments are positional and follow the parameter order of each handler's own
    // constructor. That order is not uniform: this line passes barcode settings, settings manager,
    // password manager, while the next line passes barcode settings, password manager, settings
    // manager. Swapping two providers whose types fit each other's parameters would still compile,
    // but it would inject the wrong dependency.
    this.handlerCommandPrefixBarcodeTypeGetProvider = HandlerCommandPrefixBarcodeTypeGet_Factory.create(provideBarcodeSettingsManagerProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandPrefixBarcodeTypeSetProvider = HandlerCommandPrefixBarcodeTypeSet_Factory.create(provideBarcodeSettingsManagerProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider);
    this.handlerCommandTestPrintProvider = HandlerCommandTestPrint_Factory.create(provideSettingsManagerImplProvider, providePrinterHolderProvider, provideScalesHolderProvider, provideScaleMessagesHolderProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandPrintProductLabelProvider = HandlerCommandPrintProductLabel_Factory.create(provideSettingsManagerImplProvider, providePrinterHolderProvider, provideScalesHolderProvider, provideScaleMessagesHolderProvider, provideMSPPasswordManagerProvider, provideProductRepositoryProvider);
    this.handlerCommandUserTextGetProvider = HandlerCommandUserTextGet_Factory.create(provideGlobalTextRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandUserTextSetProvider = HandlerCommandUserTextSet_Factory.create(provideGlobalTextRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandUserTextUTF8GetProvider = HandlerCommandUserTextUTF8Get_Factory.create(provideGlobalTextRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandUserTextUTF8SetProvider = HandlerCommandUserTextUTF8Set_Factory.create(provideGlobalTextRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandProductExtendedGetProvider = HandlerCommandProductExtendedGet_Factory.create(provideProductRepositoryProvider, provideObmeniaScalesProtocolSettingsManagerProvider, provideMessageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The extended product setters, both plain and UTF-8, take seven providers, including the
    // category repository and the product update date-time manager. The matching getters take five
    // providers and neither of those two.
    this.handlerCommandProductExtendedUTF8SetProvider = HandlerCommandProductExtendedUTF8Set_Factory.create(provideProductRepositoryProvider, provideCategoryRepositoryProvider, provideMessageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideObmeniaScalesProtocolSettingsManagerProvider, provideProductUpdateDateTimeManagerProvider);
    this.handlerCommandProductExtendedUTF8GetProvider = HandlerCommandProductExtendedUTF8Get_Factory.create(provideProductRepositoryProvider, provideObmeniaScalesProtocolSettingsManagerProvider, provideMessageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // Same seven providers in the same order as the UTF-8 extended setter above, so the two
    // handlers are wired identically.
    this.handlerCommandProductExtendedSetProvider = HandlerCommandProductExtendedSet_Factory.create(provideProductRepositoryProvider, provideCategoryRepositoryProvider, provideMessageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideObmeniaScalesProtocolSettingsManagerProvider, provideProductUpdateDateTimeManagerProvider);
    this.handlerCommandProductShortGetProvider = HandlerCommandProductShortGet_Factory.create(provideProductRepositoryProvider, provideMessageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The short product setter takes the product update date-time manager as its last argument.
    this.handlerCommandProductShortSetProvider = HandlerCommandProductShortSet_Factory.create(provideProductRepositoryProvider, provideCategoryRepositoryProvider, provideMessageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideProductUpdateDateTimeManagerProvider);
    this.handlerCommandProductShortUTF8GetProvider = HandlerCommandProductShortUTF8Get_Factory.create(provideProductRepositoryProvider, provideMessageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandProductShortUTF8SetProvider = HandlerCommandProductShortUTF8Set_Factory.create(provideProductRepositoryProvider, provideCategoryRepositoryProvider, provideMessageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The single-message setters and the block messages setter receive the update date-time
    // manager, while the message getters receive only settings, message repository and password
    // manager.
    this.handlerCommandOneMessageSetProvider = HandlerCommandOneMessageSet_Factory.create(provideSettingsManagerImplProvider, provideMessageRepProvider, provideMSPPasswordManagerProvider, provideProductUpdateDateTimeManagerProvider);
    this.handlerCommandMessageGetProvider = HandlerCommandMessageGet_Factory.create(provideSettingsManagerImplProvider, provideMessageRepProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandOneMessageUTF8SetProvider = HandlerCommandOneMessageUTF8Set_Factory.create(provideSettingsManagerImplProvider, provideMessageRepProvider, provideMSPPasswordManagerProvider, provideProductUpdateDateTimeManagerProvider);
    this.handlerCommandMessageUTF8GetProvider = HandlerCommandMessageUTF8Get_Factory.create(provideSettingsManagerImplProvider, provideMessageRepProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandBlockMessagesSetProvider = HandlerCommandBlockMessagesSet_Factory.create(provideSettingsManagerImplProvider, provideMessageRepProvider, provideMSPPasswordManagerProvider, provideProductUpdateDateTimeManagerProvider);
    // The group code setter and getter take the same three providers in the same order.
    this.handlerCommandUsingGroupCodeSetProvider = HandlerCommandUsingGroupCodeSet_Factory.create(provideObmeniaScalesProtocolSettingsManagerProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandUsingGroupCodeGetProvider = HandlerCommandUsingGroupCodeGet_Factory.create(provideObmeniaScalesProtocolSettingsManagerProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // Product delete and PLU clear share an identical provider list: product repository, settings,
    // password manager, update date-time manager.
    this.handlerCommandDeleteProductProvider = HandlerCommandDeleteProduct_Factory.create(provideProductRepositoryProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideProductUpdateDateTimeManagerProvider);
    this.handlerCommandClearPLUProvider = HandlerCommandClearPLU_Factory.create(provideProductRepositoryProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideProductUpdateDateTimeManagerProvider);
    this.handlerCommandGetPluByCodeProvider = HandlerCommandGetPluByCode_Factory.create(provideProductRepositoryProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandParamPrefixBarcodeGetProvider = HandlerCommandParamPrefixBarcodeGet_Factory.create(provideBarcodeSettingsManagerProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandParamPrefixBarcodeSetProvider = HandlerCommandParamPrefixBarcodeSet_Factory.create(provideBarcodeSettingsManagerProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandSerialNumberGetProvider = HandlerCommandSerialNumberGet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetMaxCountPLUProvider = HandlerCommandGetMaxCountPLU_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetMaxCountMessagesProvider = HandlerCommandGetMaxCountMessages_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The system manager is made a single instance here, before the date, time and scale language
    // handlers that read it. Those handlers (this line, the next two, and the language setter
    // further down) therefore all share one system manager. Moving this assignment below any of
    // them would hand that handler a null provider.
    this.provideSystemManagerProvider = DoubleCheck.provider(AppModule_ProvideSystemManagerFactory.create(appModule, SystemManagerImpl_Factory.create()));
    // Date set and time set get the same three providers in the same order, including the shared
    // system manager assigned just above.
    this.handlerCommandDateSetProvider = HandlerCommandDateSet_Factory.create(provideSettingsManagerImplProvider, provideSystemManagerProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandTimeSetProvider = HandlerCommandTimeSet_Factory.create(provideSettingsManagerImplProvider, provideSystemManagerProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandQuickLoadProvider = HandlerCommandQuickLoad_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The block extended product setter is wired exactly like the single extended setter, with the
    // same seven providers in the same order.
    this.handlerCommandBlockProductExtendedSetProvider = HandlerCommandBlockProductExtendedSet_Factory.create(provideProductRepositoryProvider, provideCategoryRepositoryProvider, provideMessageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideObmeniaScalesProtocolSettingsManagerProvider, provideProductUpdateDateTimeManagerProvider);
    // Clearing products and messages also takes the product rate repository, which otherwise
    // appears only in the bulk products delete handler further down.
    this.handlerCommandClearProductsAndMessagesProvider = HandlerCommandClearProductsAndMessages_Factory.create(provideProductRepositoryProvider, provideMessageRepProvider, provideProductRateRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideProductUpdateDateTimeManagerProvider);
    this.handlerCommandNameShopGetProvider = HandlerCommandNameShopGet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandNameShopSetProvider = HandlerCommandNameShopSet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandNameShopUTF8SetProvider = HandlerCommandNameShopUTF8Set_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandNameShopUTF8GetProvider = HandlerCommandNameShopUTF8Get_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandSetZeroProvider = HandlerCommandSetZero_Factory.create(provideSettingsManagerImplProvider, provideScalesHolderProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandLogicNumberScalesSetProvider = HandlerCommandLogicNumberScalesSet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetCurrentWeightProvider = HandlerCommandGetCurrentWeight_Factory.create(provideSettingsManagerImplProvider, provideScalesHolderProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandSetTareByCurrentWeightProvider = HandlerCommandSetTareByCurrentWeight_Factory.create(provideSettingsManagerImplProvider, provideScalesHolderProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandPrefixGS1GetProvider = HandlerCommandPrefixGS1Get_Factory.create(provideBarcodeSettingsManagerProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandPrefixGS1SetProvider = HandlerCommandPrefixGS1Set_Factory.create(provideBarcodeSettingsManagerProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGS1NumberOrganizationGetProvider = HandlerCommandGS1NumberOrganizationGet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGS1NumberOrganizationSetProvider = HandlerCommandGS1NumberOrganizationSet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The command state handler is made a single instance built from the app context. The update,
    // file upload, products upload, retail bot backup upload, categories upload, backup upload,
    // scale language get and messages upload handlers all receive this one provider, so they all
    // see the same object. It must be assigned before the first of them, the update handler on the
    // next line.
    this.provideMSPCommandStateHandlerProvider = DoubleCheck.provider(ObmeniaScalesProtocolModule_ProvideMSPCommandStateHandlerFactory.create(obmeniaScalesProtocolModule, provideAppContextProvider));
    // Depends on the command state handler assigned on the line above.
    this.handlerCommandUpdateProvider = HandlerCommandUpdate_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideMSPPasswordManagerProvider, provideMSPCommandStateHandlerProvider);
    this.handlerCommandLoadFileProvider = HandlerCommandLoadFile_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandUploadFileProvider = HandlerCommandUploadFile_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideMSPPasswordManagerProvider, provideMSPCommandStateHandlerProvider);
    this.handlerCommandGetModelScalesProvider = HandlerCommandGetModelScales_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetProtocolVersionProvider = HandlerCommandGetProtocolVersion_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetSerialNumberProvider = HandlerCommandGetSerialNumber_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetFrontVersionProvider = HandlerCommandGetFrontVersion_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The config file upload handler is the only one here that takes the validators settings and
    // the external AIDL app manager providers. It also takes the coroutine scope.
    this.handlerCommandUploadConfigFileProvider = HandlerCommandUploadConfigFile_Factory.create(provideAppContextProvider, provideGsonProvider, provideCoroutineScopeProvider, provideValidatorsSettingsProvider, provideSettingsManagerImplProvider, provideExternalAidlAppManagerProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandLoadConfigFileProvider = HandlerCommandLoadConfigFile_Factory.create(provideGsonProvider, provideAppContextProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandLoadLogFileProvider = HandlerCommandLoadLogFile_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideMSPPasswordManagerProvider);
    // The products file load handler takes the product repository. The matching upload handler on
    // the next line takes the command state handler instead.
    this.handlerCommandLoadProductsFileProvider = HandlerCommandLoadProductsFile_Factory.create(provideAppContextProvider, provideProductRepositoryProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandUploadProductsFileProvider = HandlerCommandUploadProductsFile_Factory.create(provideAppContextProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider);
    // The retail bot backup upload handler takes the camera injector, coroutine scope, backup
    // manager and command state handler, seven providers in all.
    this.handlerCommandUploadRalbeVioBackupFileProvider = HandlerCommandUploadRalbeVioBackupFile_Factory.create(provideAppContextProvider, provideRalbeVioCameraInjectorProvider, provideCoroutineScopeProvider, provideBackupManagerProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider);
    // The retail bot backup load handler and the backup make handler both take the prediction
    // service holder provider together with the backup manager.
    this.handlerCommandLoadRalbeVioBackupFileProvider = HandlerCommandLoadRalbeVioBackupFile_Factory.create(provideImplPredictionServiceHolderProvider, provideAppContextProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider, provideBackupManagerProvider);
    this.handlerCommandGetContentsListFromFolderProvider = HandlerCommandGetContentsListFromFolder_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandLoadCategoriesFileProvider = HandlerCommandLoadCategoriesFile_Factory.create(provideAppContextProvider, provideCategoryRepositoryProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider);
    // The categories file upload handler takes seven providers, starting with the app context and
    // ending with the category repository and update date-time manager. Their order differs from
    // the categories load handler on the line above.
    this.handlerCommandUploadCategoriesFileProvider = HandlerCommandUploadCategoriesFile_Factory.create(provideAppContextProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider, provideCoroutineScopeProvider, provideCategoryRepositoryProvider, provideProductUpdateDateTimeManagerProvider);
    this.handlerCommandGetScenariosListProvider = HandlerCommandGetScenariosList_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideGsonProvider);
    this.handlerCommandSetScenarioProvider = HandlerCommandSetScenario_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideAppContextProvider);
    // Only the encrypt scenario handler receives the scenario protection provider. The status
    // handler on the next line takes just settings and password manager.
    this.handlerCommandEncryptScenarioProvider = HandlerCommandEncryptScenario_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideAppContextProvider, provideScenarioProtectionProvider);
    this.handlerCommandGetEncryptScenarioStatusProvider = HandlerCommandGetEncryptScenarioStatus_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetLoggingLevelProvider = HandlerCommandGetLoggingLevel_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandSetLoggingLevelProvider = HandlerCommandSetLoggingLevel_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The label align getter and setter take the same six providers in the same order: label
    // template, font style, global text and label image repositories, then settings and password
    // manager.
    this.handlerCommandAlignParamsLabelGetProvider = HandlerCommandAlignParamsLabelGet_Factory.create(provideLabelTemplateRepositoryProvider, provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandAlignParamsLabelSetProvider = HandlerCommandAlignParamsLabelSet_Factory.create(provideLabelTemplateRepositoryProvider, provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The image size handler shares the label image repository with the align handlers above and
    // adds the app context.
    this.handlerCommandImageSizeGetProvider = HandlerCommandImageSizeGet_Factory.create(provideAppContextProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandReloadFrontApplicationProvider = HandlerCommandReloadFrontApplication_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The bulk products delete handler puts the update date-time manager before settings and
    // password manager. The single product delete handler above puts it last, so argument order
    // here cannot be copied between the two.
    this.handlerCommandDeleteProductsProvider = HandlerCommandDeleteProducts_Factory.create(provideProductRepositoryProvider, provideProductRateRepProvider, provideProductUpdateDateTimeManagerProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The bulk messages delete handler also takes the app context, in last position.
    this.handlerCommandDeleteMessagesProvider = HandlerCommandDeleteMessages_Factory.create(provideMessageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideProductUpdateDateTimeManagerProvider, provideAppContextProvider);
    this.handlerCommandGetCountOfMessageLinesProvider = HandlerCommandGetCountOfMessageLines_Factory.create(provideMessageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // All four backup handlers take the backup manager, but each in a different position. Only the
    // upload handler also takes the command state handler.
    this.handlerCommandBackupMakeProvider = HandlerCommandBackupMake_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideImplPredictionServiceHolderProvider, provideBackupManagerProvider);
    this.handlerCommandBackupGetStatusProvider = HandlerCommandBackupGetStatus_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideBackupManagerProvider);
    this.handlerCommandBackupLoadProvider = HandlerCommandBackupLoad_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideBackupManagerProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandBackupUploadProvider = HandlerCommandBackupUpload_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideBackupManagerProvider, provideMSPPasswordManagerProvider, provideMSPCommandStateHandlerProvider);
    this.handlerCommandGetDbVersionProvider = HandlerCommandGetDbVersion_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandShowMessageProvider = HandlerCommandShowMessage_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandSetCurrencyProvider = HandlerCommandSetCurrency_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetCurrencyProvider = HandlerCommandGetCurrency_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // Of the scale language pair, the getter takes the shared command state handler and the setter
    // takes the shared system manager.
    this.handlerCommandGetScaleLanguageProvider = HandlerCommandGetScaleLanguage_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideMSPCommandStateHandlerProvider);
    this.handlerCommandSetScaleLanguageProvider = HandlerCommandSetScaleLanguage_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideSystemManagerProvider);
    this.handlerCommandPrintFileProvider = HandlerCommandPrintFile_Factory.create(provideSettingsManagerImplProvider, providePrinterHolderProvider, provideAppContextProvider, provideMSPPasswordManagerProvider, provideLabelTemplateRepositoryProvider, provideSettingsManagerImplProvider);
    // The packer DAO is made a single instance taken from the Room database provider, which must
    // already be assigned here.
    this.providePackerDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvidePackerDaoFactory.create(roomDataBaseModule, provideRoomDataBaseProvider));
    // The repository factory is not wrapped in DoubleCheck. Each get() builds a new repository,
    // but every one of them wraps the same single DAO from the line above. It must be assigned
    // before the packer get and set handlers below, which capture this field.
    this.packerRepositoryImplProvider = PackerRepositoryImpl_Factory.create(providePackerDaoProvider);
    // The get and set packer handlers share the unscoped repository provider above and take it in
    // different argument positions.
    this.handlerCommandGetPackerProvider = HandlerCommandGetPacker_Factory.create(provideSettingsManagerImplProvider, packerRepositoryImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandSetPackerProvider = HandlerCommandSetPacker_Factory.create(packerRepositoryImplProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetObmeniaScalesPathProvider = HandlerCommandGetObmeniaScalesPath_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The messages file upload handler starts with the coroutine scope and ends with settings,
    // seven providers in all. It shares the command state handler single instance with the other
    // upload handlers.
    this.handlerCommandUploadMessagesFileProvider = HandlerCommandUploadMessagesFile_Factory.create(provideCoroutineScopeProvider, provideMessageRepProvider, provideProductUpdateDateTimeManagerProvider, provideAppContextProvider, provideMSPCommandStateHandlerProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider);
  }
}
