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
import ru.obmenia.scales.service.protocols.msp.common.ExternalAppHandlersHolder;
import ru.obmenia.scales.service.protocols.msp.handler.command.barcode.HandlerCommandGetBarcodeStructure;
import ru.obmenia.scales.service.protocols.msp.handler.command.barcode.HandlerCommandGetJsonBarcodeStructures;
import ru.obmenia.scales.service.protocols.msp.handler.command.dateformat.HandlerCommandDateFormatSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandClearMarkingCodes;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandDeleteCategories;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandDeleteMessages;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandDeletePacker;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandDeleteProducts;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandEncryptScenario;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetContentsListFromFolder;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetCountOfMessageLines;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetCurrency;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetDbVersion;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetEncryptScenarioStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetFrontVersion;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetLastCommandState;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetLoggingLevel;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetObmeniaScalesPath;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetModelScales;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetPacker;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetProtocolVersion;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetScaleLanguage;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetScenariosList;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetSerialNumber;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandCreateFileOrFolder;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandDeleteFileOrFolder;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandLoadConfigFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandLoadFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandLoadLogFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandLoadRalbeVioBackupFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupGetStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupLoad;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupMake;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupUpload;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticGetStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticLoad;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticMake;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandLoadCategoriesFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandLoadMessagesFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandLoadProductsFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load.HandlerCommandLoadProductsJsonFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.label.HandlerCommandDatamatrixLabelItemGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.label.HandlerCommandDatamatrixLabelItemSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAddingParamsLabelGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAddingParamsLabelSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAlignParamsLabelGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAlignParamsLabelSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAvailableFontsGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandEditPassword;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFontsLabelGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFontsLabelSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFormatLabelGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFormatLabelSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandImageSizeGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandJsonLabelDataGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandJsonLabelDataSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandMainParamsLabelGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandMainParamsLabelSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.HandlerCommandBlockMessagesSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.HandlerCommandGetMaxCountMessages;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandBeep;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandDateSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGS1NumberOrganizationGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGS1NumberOrganizationSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetCurrentWeight;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetMaxCountPLU;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetScaleInformation;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetStateScales;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetWeight;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandLogicNumberScalesSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandConfirmItemAfterPrediction;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandGetPredictionStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandBlockProductExtendedSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandClearPLU;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandClearProductsAndMessages;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandDeleteProduct;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandGetPluByCode;
import ru.obmenia.scales.service.repository.CategoryRepositoryImpl;
import ru.obmenia.scales.service.repository.FontStyleRepositoryImpl;
import ru.obmenia.scales.service.repository.GlobalTextRepositoryImpl;
import ru.obmenia.scales.service.ui.settings.main.common.backup.BackupViewModel;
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
import java.util.Map;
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
import ru.obmenia.scales.service.protocols.msp.base.ObmeniaScalesProtocolHandlerCommand;
import ru.obmenia.scales.service.protocols.msp.handler.command.barcode.HandlerCommandSetBarcodeStructure;
import ru.obmenia.scales.service.protocols.msp.handler.command.barcode.HandlerCommandSetJsonBarcodeStructures;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandPrintFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandReloadFrontApplication;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetCurrency;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetLoggingLevel;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetPacker;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetScaleLanguage;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetScenario;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandShowMessage;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUpdate;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUploadConfigFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUploadFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUploadRalbeVioBackupFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesGetStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesLoad;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesMake;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandUploadCategoriesFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandUploadMarkingFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandUploadMessagesFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvQLoadDIGIProductsFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadProductsFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load.HandlerCommandMakeJsonProductsFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load.HandlerCommandProductsJsonGetStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.upload.HandlerCommandUploadProductsJsonFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui.MarkingUploaderProgressBarViewModel;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandTotalLabelTemplateGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandTotalLabelTemplateSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandUserTextGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandUserTextSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.utf8.HandlerCommandUserTextUTF8Get;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.utf8.HandlerCommandUserTextUTF8Set;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.HandlerCommandMessageGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.HandlerCommandOneMessageSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.utf8.HandlerCommandMessageUTF8Get;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.utf8.HandlerCommandOneMessageUTF8Set;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandNameShopGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandNameShopSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandPrintProductLabel;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandQuickLoad;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandSerialNumberGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandSetTareByCurrentWeight;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandSetZero;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandShopAddressGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandShopAddressSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandTestPrint;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandTimeSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandTypeDeviceGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandUsingGroupCodeGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandUsingGroupCodeSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8.HandlerCommandNameShopUTF8Get;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8.HandlerCommandNameShopUTF8Set;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandStartPrediction;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandParamPrefixBarcodeGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandParamPrefixBarcodeSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandPrefixBarcodeTypeGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandPrefixBarcodeTypeSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandPrefixGS1Get;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandPrefixGS1Set;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandProductExtendedGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandProductExtendedSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandProductShortGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandProductShortSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8.HandlerCommandProductExtendedUTF8Get;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8.HandlerCommandProductExtendedUTF8Set;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8.HandlerCommandProductShortUTF8Get;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8.HandlerCommandProductShortUTF8Set;
import ru.obmenia.scales.service.repository.LabelImageRepositoryImpl;
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl;
import ru.obmenia.scales.service.repository.LotOfProductRepositoryImpl;
import ru.obmenia.scales.service.repository.MarkingRepositoryImpl;
import ru.obmenia.scales.service.repository.MessageRepositoryImpl;
import ru.obmenia.scales.service.ui.launch.LaunchServiceViewModel;
import ru.obmenia.scales.service.ui.main.MainActivityViewModel;
import ru.obmenia.scales.service.ui.settings.main.MainSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.interface_.caching.ImageCachingViewModel;
import ru.obmenia.scales.service.ui.settings.main.protocol.msp.MSPSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.protocol.msp.security.MSPPasswordsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.HardwareSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.hid.HidModeSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.lights.LightsSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.printer.HardwarePrinterViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.HardwareScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.usb.HardwareManageUsbViewModel;
import ru.obmenia.scales.service.ui.settings.main.info.InfoViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.LabelSettingsViewModel;
import android.content.Context;
import com.google.gson.Gson;
import kotlinx.coroutines.CoroutineScope;
import ru.obmenia.scales.aidl.IScalesAidlService;
import ru.obmenia.scales.aidl.model.IApiService;
import ru.obmenia.scales.common.util.network.NetworkRebooter;
import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.CategoryDao;
import ru.obmenia.scales.database.dao.FontStyleDao;
import ru.obmenia.scales.database.dao.GlobalTextDao;
import ru.obmenia.scales.database.dao.LabelImageDao;
import ru.obmenia.scales.database.dao.LotOfProductDao;
import ru.obmenia.scales.database.dao.MarkingDao;
import ru.obmenia.scales.database.dao.MessageDao;
import ru.obmenia.scales.database.dao.PackerDao;
import ru.obmenia.scales.database.dao.PretrainedDao;
import ru.obmenia.scales.database.dao.ProductDao;
import ru.obmenia.scales.database.dao.ProductRateDao;
import ru.obmenia.scales.database.dao.SettingDao;
import ru.obmenia.scales.database.dao.label.LabelTemplateDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemBarcodeDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemDatamatrixDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemGlobalTextDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemGraphicDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemImageDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemSpecialTextDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemTextDao;
import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic;
import ru.obmenia.scales.libPredictionDatabase.PredictionDatabaseHolder;
import ru.obmenia.scales.service.app.SystemLockManager;
import ru.obmenia.scales.service.di.predict.PredictionServiceFactory;
import ru.obmenia.scales.service.external.ExternalAidlAppsHolder;
import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebooterHolder;
import ru.obmenia.scales.service.hardware.connection.usb.IUsbConnectorListenerActor;
import ru.obmenia.scales.service.hardware.connection.usb.UsbConnectorListenerActorImpl;
import ru.obmenia.scales.service.hardware.hidMode.IHidHolder;
import ru.obmenia.scales.service.hardware.lights.ILightsHolder;
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.printer.impl.PrinterHolderImpl;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelGenerator;
import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.BackgroundServiceState;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.SettingsBackupHandler;
import ru.obmenia.scales.service.main.backup.ui.RestoreBackupProgressBarViewModel;
import ru.obmenia.scales.service.main.base.ISystemManager;
import ru.obmenia.scales.service.main.base.IWeighingMode;
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder;
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.predict.ralbevio.IRalbeVioDevice;
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioPredictionService;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioCalibrationViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioCalibrationViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioUpdaterProgressBarViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioUpdaterProgressBarViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica.RalbeVioBackupAnalyticaViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica.RalbeVioBackupAnalyticaViewModel_Factory;
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl;
import ru.obmenia.scales.service.main.predict.PredictionStatisticSaver;
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver;
import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice;
import ru.obmenia.scales.service.main.settings.SettingRepositoryDatabase;
import ru.obmenia.scales.service.main.settings.SettingRepositoryExternalApp;
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDeviceInfo;
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemWiFi;
import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ICachingSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IHidModeSetingsManager;
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.main.settings.IScalesRebootSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager;
import ru.obmenia.scales.service.main.settings.base.ILabelPrintingStatisticSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ILogScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;
import ru.obmenia.scales.service.data.importer.FileDataImporter;
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskHandler;
import ru.obmenia.scales.database.dao.LabelTransactionDao;
import ru.obmenia.scales.database.dao.ProductTransactionDao;
import ru.obmenia.scales.service.protocols.msp.common.MspCommandHandlersHolder;
import ru.obmenia.scales.service.protocols.msp.MSPCommandStateHandler;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.protocols.pos2.Pos2CommandHandlersHolder_Factory;
import ru.obmenia.scales.service.protocols.msp.MSPMainCommandHandler;
import ru.obmenia.scales.service.protocols.pos2.Pos2MainCommandHandler;
import ru.obmenia.scales.service.protocols.pos2.command.Pos2TareCommandHandler;
import ru.obmenia.scales.service.protocols.pos2.command.Pos2TareCommandHandler_Factory;
import ru.obmenia.scales.service.protocols.pos2.command.Pos2WeightCommandHandler;
import ru.obmenia.scales.service.protocols.pos2.command.Pos2WeightCommandHandler_Factory;
import ru.obmenia.scales.service.protocols.pos2.command.Pos2WeightTareCommandHandler;
import ru.obmenia.scales.service.protocols.pos2.command.Pos2WeightTareCommandHandler_Factory;
import ru.obmenia.scales.service.protocols.pos2.command.Pos2ZeroCommandHandler;
import ru.obmenia.scales.service.protocols.pos2.command.Pos2ZeroCommandHandler_Factory;
import ru.obmenia.scales.service.protocols.pos2.command.base.Pos2BaseCommandHandler;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.protocols.msp.base.IMSPEndPoint;
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlersHolder;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui.ProductsJsonUploaderProgressBarViewModel;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui.ProductsUploaderProgressBarViewModel;
import ru.obmenia.scales.service.repository.PackerRepositoryImpl;
import ru.obmenia.scales.service.repository.PretrainedRepositoryImpl;
import ru.obmenia.scales.service.repository.ProductRateRepositoryImpl;
import ru.obmenia.scales.service.repository.ProductRepositoryImpl;
import ru.obmenia.scales.service.repository.ScaleInformationRepository;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IFontFilesRepository;
import ru.obmenia.scales.service.repository.base.IFontStyleRepository;
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository;
import ru.obmenia.scales.service.repository.base.ILabelImageRepository;
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository;
import ru.obmenia.scales.service.repository.base.IMarkingRepository;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.repository.base.IPackerRepository;
import ru.obmenia.scales.service.repository.base.IPretrainedRepository;
import ru.obmenia.scales.service.repository.base.IProductRateRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.repository.base.IScalesInformationRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;
import ru.obmenia.scales.service.security.PasswordManagerImpl;
import ru.obmenia.scales.service.security.ServerScalesHolder;
import ru.obmenia.scales.service.security.base.IPasswordManager;
import ru.obmenia.scales.service.security.protection.ScenarioProtection;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;
import ru.obmenia.scales.service.settings.camera.CameraHolder;
import ru.obmenia.scales.service.settings.impl.ValidatorSettingsImpl;
import ru.obmenia.scales.service.ui.settings.main.protocol.ProtocolSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.preview.PreviewLabelViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.recognitionParameters.RecognitionParametersViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.NetworkViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.reboot.RebootViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.RemoteConnectionViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.snmp.SnmpSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.ssh.SshSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.vnc.VncServerSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.PredictionSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAICalibrationViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAISettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAIUpdaterProgressBarViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.backupAnalytica.VisionAIBackupAnalyticaViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.statistic.PredictionStatisticSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.presell.PreSellSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.security.SecuritySettingsViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import java.util.Collections;
import ru.obmenia.scales.service.di.aidl.ApiModule;
import ru.obmenia.scales.service.di.database.RepositoryModule;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule;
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
import ru.obmenia.scales.service.di.settings.SettingsModule;
import ru.obmenia.scales.service.main.BackgroundService;
import ru.obmenia.scales.service.main.predict.ui.PredictionProgressBarViewModel;
import ru.obmenia.scales.service.main.predict.ui.PredictionProgressBarViewModel_Factory;
import ru.obmenia.scales.service.settings.camera.AttachedDevicesActivity;
import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory;
import ru.obmenia.scales.service.ui.launch.LaunchServiceActivity;
import ru.obmenia.scales.service.ui.main.MainActivity;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetDate;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetDate_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetTime;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetTime_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandCustomPositionImageGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandCustomPositionImageGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandCustomPositionImageSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandCustomPositionImageSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFieldUsingEan5Get;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFieldUsingEan5Get_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandPrintableFieldsGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandPrintableFieldsGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandPrintableFieldsSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandPrintableFieldsSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandQueryCurrentModeScales;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandQueryCurrentModeScales_Factory;
import ru.obmenia.scales.service.main.BackgroundWorker;
import ru.obmenia.scales.service.main.AlarmReceiver;
import ru.obmenia.scales.service.ui.LogScalesActivity;
import ru.obmenia.scales.service.ui.LogScalesActivity_MembersInjector;
import ru.obmenia.scales.service.ui.settings.SettingsActivity;
import ru.obmenia.scales.service.ui.settings.SettingsActivity_MembersInjector;
import ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios.CopyScenariosDialogFragment;
import ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios.CopyScenariosDialogFragment_MembersInjector;
import ru.obmenia.scales.service.ui.settings.main.label.tagEditor.TagEditorDetailFragment;
import ru.obmenia.scales.service.ui.settings.main.label.tagEditor.TagEditorDetailFragment_MembersInjector;
import ru.obmenia.scales.database.dao.LogScalesDao;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.repository.LogScalesRepositoryImpl_Factory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLogScalesDaoFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideLogScalesRepositoryFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_PretrainedRepositoryImplFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideCategoryRepositoryFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideLabelTemplateRepositoryFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideLotOfProductRepositoryFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideMessageRepFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideProductRateRepFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideProductRepositoryFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideCategoryDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideCoroutineScopeFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelImageDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemBarcodeDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemDatamatrixDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemGlobalTextDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemGraphicDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemImageDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemSpecialTextDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemTextDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelTemplateDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLotOfProductDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideMarkingDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideMessageDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvidePretrainedDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideProductDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideProductRateDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideRoomDataBaseFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideSettingDbDaoFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvideCameraHolderFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvideScalesHolderFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvideUsbConnectorListenerFactory;
import ru.obmenia.scales.service.di.other.BackupManagerModule_ProvideBackupManagerFactory;
import ru.obmenia.scales.service.di.other.ExternalAidlAppManagerModule_ProvideExternalAidlAppManagerFactory;
import ru.obmenia.scales.service.di.other.ExternalAidlAppManagerModule_ProvideExternalAppsHolderFactory;
import ru.obmenia.scales.service.di.other.WorkerStateModule_ProvideWorkerStateFactory;
import ru.obmenia.scales.service.di.predict.PredictModule_ProvideImplPredictionServiceHolderFactory;
import ru.obmenia.scales.service.di.predict.PredictModule_ProvidePredictionServiceHolderFactory;
import ru.obmenia.scales.service.di.predict.PredictionServiceFactory_Factory;
import ru.obmenia.scales.service.di.predict.PredictionStatisticModule_ProvidePredictionDataBaseFactory;
import ru.obmenia.scales.service.di.predict.PredictionStatisticModule_ProvidePredictionStatisticRepositoryFactory;
import ru.obmenia.scales.service.di.predict.PredictionStatisticModule_ProvidePredictionStatisticSaverFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideCameraSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvidePredictionSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideScalesSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingPredictionStatisticFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingRepositoryDatabaseFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingRepositoryExternalAppFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingRepositorySystemDeviceInfoFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingRepositorySystemWiFiFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingsManagerImplFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideValidatorsSettingsFactory;
import ru.obmenia.scales.service.external.handlers.ExternalAppAdb_Factory;
import ru.obmenia.scales.service.external.handlers.ExternalAppFtp_Factory;
import ru.obmenia.scales.service.external.handlers.ExternalAppSnmp_Factory;
import ru.obmenia.scales.service.external.handlers.ExternalAppSsh_Factory;
import ru.obmenia.scales.service.external.handlers.ExternalAppXqVnc_Factory;
import ru.obmenia.scales.service.hardware.connection.usb.UsbConnectorListenerActorImpl_Factory;
import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl_Factory;
import ru.obmenia.scales.service.main.backup.handlers.FilesBackupHandler_Factory;
import ru.obmenia.scales.service.main.backup.handlers.LabelBackupHandler_Factory;
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler_Factory;
import ru.obmenia.scales.service.main.backup.handlers.SettingsBackupHandler_Factory;
import ru.obmenia.scales.service.main.settings.SettingsManagerImpl_Factory;
import ru.obmenia.scales.service.protocols.msp.common.ExternalAppHandlersHolder_Factory;
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlersHolder_Factory;
import ru.obmenia.scales.service.repository.CategoryRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.LabelImageRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.LotOfProductRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.MessageRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.PretrainedRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.ProductRateRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.ProductRepositoryImpl_Factory;
import ru.obmenia.scales.service.settings.impl.ValidatorSettingsImpl_Factory;
import ru.obmenia.scales.service.ui.main.MainActivityViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.MainSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.common.CommonSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.protocol.ProtocolSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.protocol.msp.MSPSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.protocol.msp.security.MSPPasswordsViewModel_Factory;
import ru.obmenia.scales.common.ui.ApplicationUpdaterViewModel_Factory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideFontManagerFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideFontStyleRepFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideGlobalTextRepFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideLabelImageRepFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideMarkingRepositoryFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideScenarioProtectionFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideFontStyleDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideGlobalTextDaoFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvideHidHolderFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvideLightsHolderFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvideNetworkRebooterHolderFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvidePrinterHolderFactory;
import ru.obmenia.scales.service.di.other.LabelGeneratorModule_ProvideBarcodeDataCreatorFactory;
import ru.obmenia.scales.service.di.other.LabelGeneratorModule_ProvideLabelGeneratorFactory;
import ru.obmenia.scales.service.di.other.ScaleMessagesModule_ProvideScaleMessagesHolderFactory;
import ru.obmenia.scales.service.di.predict.PredictModule_ProvideRalbeVioCameraInjectorFactory;
import ru.obmenia.scales.service.di.protocol.msp.ObmeniaScalesProtocolModule_ProvideEndPointFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideBarcodeSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideHidModeSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideICachingSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideILightsSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideObmeniaScalesProtocolSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvidePrinterSettingsManagerFactory;
import ru.obmenia.scales.service.hardware.lights.impl.LightsHolderImpl_Factory;
import ru.obmenia.scales.service.hardware.printer.impl.PrinterHolderImpl_Factory;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.LabelItemDrawersHolder_Factory;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemBarcodeDrawer_Factory;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemDatamatrixDrawer_Factory;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemGraphicDrawer_Factory;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemImageDrawer_Factory;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemTextDrawer_Factory;
import ru.obmenia.scales.service.main.backup.ui.MakeBackupProgressBarViewModel_Factory;
import ru.obmenia.scales.service.main.backup.ui.RestoreBackupProgressBarViewModel_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.barcode.HandlerCommandGetBarcodeStructure_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.barcode.HandlerCommandGetJsonBarcodeStructures_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.barcode.HandlerCommandSetBarcodeStructure_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.barcode.HandlerCommandSetJsonBarcodeStructures_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.dateformat.HandlerCommandDateFormatSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui.MarkingUploaderProgressBarViewModel_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui.ProductsJsonUploaderProgressBarViewModel_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui.ProductsUploaderProgressBarViewModel_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAddingParamsLabelGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAddingParamsLabelSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAvailableFontsGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandEditPassword_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFontsLabelGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFontsLabelSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFormatLabelGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFormatLabelSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandMainParamsLabelGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandMainParamsLabelSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandBeep_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandTypeDeviceGet_Factory;
import ru.obmenia.scales.service.repository.FontStyleRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.GlobalTextRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.MarkingRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.ScaleInformationRepository_Factory;
import ru.obmenia.scales.service.security.PasswordManagerImpl_Factory;
import ru.obmenia.scales.service.ui.launch.LaunchServiceViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.common.backup.BackupViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.interface_.caching.ImageCachingViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.database.DatabaseSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.HardwareSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.camera.CameraSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.hid.HidModeSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.lights.LightsSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.printer.HardwarePrinterViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver.DriverPrinterViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.HardwareScalesViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.balance.CalibrationBalanceScalesViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2.CalibrationPos2ScalesViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.DriverScalesViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.usb.HardwareManageUsbViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.info.InfoViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.label.LabelSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.BarcodeStructureSelectionViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.barcodeStructureEditor.BarcodeStructureEditorViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.label.preview.PreviewLabelViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.label.recognitionParameters.RecognitionParametersViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.NetworkViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.reboot.RebootViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.remote.RemoteConnectionViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.remote.adb.AdbSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.remote.ftp.FtpSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.remote.snmp.SnmpSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.remote.ssh.SshSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.remote.vnc.VncServerSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.PredictionSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAICalibrationViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAISettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAIUpdaterProgressBarViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.backupAnalytica.VisionAIBackupAnalyticaViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.statistic.PredictionStatisticSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.presell.PreSellSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.security.SecuritySettingsViewModel_Factory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideScaleInformationRepositoryModuleFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvidePackerDaoFactory;
import ru.obmenia.scales.service.di.protocol.msp.ObmeniaScalesProtocolModule_ProvideMSPCommandStateHandlerFactory;
import ru.obmenia.scales.service.main.SystemManagerImpl_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandDeleteMessages_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandDeleteProducts_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandEncryptScenario_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetContentsListFromFolder_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetCountOfMessageLines_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetCurrency_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetDbVersion_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetEncryptScenarioStatus_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetFrontVersion_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetLoggingLevel_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetObmeniaScalesPath_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetModelScales_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetPacker_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetProtocolVersion_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetScaleLanguage_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetScenariosList_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetSerialNumber_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandPrintFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandReloadFrontApplication_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetCurrency_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetLoggingLevel_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetPacker_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetScaleLanguage_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetScenario_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandShowMessage_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandLoadConfigFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandLoadFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandLoadLogFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandLoadRalbeVioBackupFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUpdate_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUploadConfigFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUploadFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUploadRalbeVioBackupFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupGetStatus_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupLoad_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupMake_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupUpload_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandLoadCategoriesFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandUploadCategoriesFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandUploadMessagesFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandLoadProductsFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadProductsFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAlignParamsLabelGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAlignParamsLabelSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandImageSizeGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandUserTextGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandUserTextSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.utf8.HandlerCommandUserTextUTF8Get_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.utf8.HandlerCommandUserTextUTF8Set_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.HandlerCommandBlockMessagesSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.HandlerCommandGetMaxCountMessages_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.HandlerCommandMessageGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.HandlerCommandOneMessageSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.utf8.HandlerCommandMessageUTF8Get_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.utf8.HandlerCommandOneMessageUTF8Set_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandDateSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGS1NumberOrganizationGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGS1NumberOrganizationSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetCurrentWeight_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetMaxCountPLU_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetScaleInformation_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetStateScales_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandLogicNumberScalesSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandNameShopGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandNameShopSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandPrintProductLabel_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandQuickLoad_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandSerialNumberGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandSetTareByCurrentWeight_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandSetZero_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandTestPrint_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandTimeSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandUsingGroupCodeGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandUsingGroupCodeSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8.HandlerCommandNameShopUTF8Get_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8.HandlerCommandNameShopUTF8Set_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandParamPrefixBarcodeGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandParamPrefixBarcodeSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandPrefixBarcodeTypeGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandPrefixBarcodeTypeSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandPrefixGS1Get_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandPrefixGS1Set_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandBlockProductExtendedSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandClearPLU_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandClearProductsAndMessages_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandDeleteProduct_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandGetPluByCode_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandProductExtendedGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandProductExtendedSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandProductShortGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandProductShortSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8.HandlerCommandProductExtendedUTF8Get_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8.HandlerCommandProductExtendedUTF8Set_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8.HandlerCommandProductShortUTF8Get_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8.HandlerCommandProductShortUTF8Set_Factory;
import ru.obmenia.scales.service.repository.PackerRepositoryImpl_Factory;
import ru.obmenia.scales.service.aidl.ApiServiceImpl_Factory;
import ru.obmenia.scales.service.di.aidl.ApiModule_ProvideApiServiceFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvidePackerRepositoryFactory;
import ru.obmenia.scales.service.di.other.PackingModeModule_ProvidePackingModeFactory;
import ru.obmenia.scales.service.di.predict.PredictModule_RalbeVioLearningHolderFactory;
import ru.obmenia.scales.service.di.protocol.msp.ObmeniaScalesProtocolModule_ProvideMainHandlerFactory;
import ru.obmenia.scales.service.di.protocol.msp.ObmeniaScalesProtocolModule_ProvidePos2MainHandlerFactory;
import ru.obmenia.scales.service.protocols.msp.common.MspCommandHandlersHolder_Factory;
import ru.obmenia.scales.service.protocols.pos2.Pos2CommandHandlersHolder;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandClearMarkingCodes_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandDeleteCategories_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandDeletePacker_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetLastCommandState_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandCreateFileOrFolder_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandDeleteFileOrFolder_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticGetStatus_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticLoad_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticMake_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesGetStatus_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesLoad_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesMake_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandLoadMessagesFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandUploadMarkingFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvQLoadDIGIProductsFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load.HandlerCommandLoadProductsJsonFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load.HandlerCommandMakeJsonProductsFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load.HandlerCommandProductsJsonGetStatus_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.upload.HandlerCommandUploadProductsJsonFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.label.HandlerCommandDatamatrixLabelItemGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.label.HandlerCommandDatamatrixLabelItemSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandJsonLabelDataGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandJsonLabelDataSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandTotalLabelTemplateGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandTotalLabelTemplateSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetWeight_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandShopAddressGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandShopAddressSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandConfirmItemAfterPrediction_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandGetPredictionStatus_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandStartPrediction_Factory;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.internal.Preconditions;
import ru.obmenia.scales.common.ui.base.BaseActivity;
import ru.obmenia.scales.common.ui.base.BaseActivity_MembersInjector;
import ru.obmenia.scales.service.main.AidlServiceBinder;
import ru.obmenia.scales.service.main.BackgroundService_MembersInjector;
import ru.obmenia.scales.service.main.ServiceScalesBroadcastReceiver;
import ru.obmenia.scales.service.main.ServiceScalesBroadcastReceiver_MembersInjector;
import ru.obmenia.scales.service.protocols.msp.CurrentCommandStateChangedReceiver;
import ru.obmenia.scales.service.protocols.msp.CurrentCommandStateChangedReceiver_MembersInjector;
import ru.obmenia.scales.service.settings.camera.AttachedDevicesActivity_MembersInjector;
import ru.obmenia.scales.service.ui.base.BaseFragment;
import ru.obmenia.scales.service.ui.base.BaseFragment_MembersInjector;
import ru.obmenia.scales.service.ui.launch.LaunchServiceActivity_MembersInjector;
import ru.obmenia.scales.service.ui.main.MainActivity_MembersInjector;
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment;
import ru.obmenia.scales.common.util.network.NetworkWatcher;
import ru.obmenia.scales.database.dao.FontDao;
import ru.obmenia.scales.database.dao.ProductMessageDao;
import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics;
import ru.obmenia.scales.libLabelPrintingDatabase.LabelPrintingDatabaseHolder;
import ru.obmenia.scales.service.aidl.ApiClients;
import ru.obmenia.scales.service.data.importer.FileDataImportersHolder;
import ru.obmenia.scales.service.data.importer.FileDataImportersHolder_Factory;
import ru.obmenia.scales.service.data.importer.FileImportLogger;
import ru.obmenia.scales.service.data.importer.FileImportLogger_Factory;
import ru.obmenia.scales.service.data.importer.FileImporterManager;
import ru.obmenia.scales.service.data.importer.FileImporterManager_Factory;
import ru.obmenia.scales.service.data.importer.impl.BizerbaImporter;
import ru.obmenia.scales.service.data.importer.impl.BizerbaImporter_Factory;
import ru.obmenia.scales.service.data.importer.impl.CsvCategoriesImporter;
import ru.obmenia.scales.service.data.importer.impl.CsvCategoriesImporter_Factory;
import ru.obmenia.scales.service.data.importer.impl.CsvDigiProductsImporter;
import ru.obmenia.scales.service.data.importer.impl.CsvDigiProductsImporter_Factory;
import ru.obmenia.scales.service.data.importer.impl.CsvMarkingCodesImporter;
import ru.obmenia.scales.service.data.importer.impl.CsvMarkingCodesImporter_Factory;
import ru.obmenia.scales.service.data.importer.impl.CsvMessagesImporter;
import ru.obmenia.scales.service.data.importer.impl.CsvMessagesImporter_Factory;
import ru.obmenia.scales.service.data.importer.impl.CsvProductsImporter;
import ru.obmenia.scales.service.data.importer.impl.CsvProductsImporter_Factory;
import ru.obmenia.scales.service.data.importer.impl.CsvQloadDigiButtonsImporter;
import ru.obmenia.scales.service.data.importer.impl.CsvQloadDigiButtonsImporter_Factory;
import ru.obmenia.scales.service.data.importer.impl.CsvQloadDigiProductsImporter;
import ru.obmenia.scales.service.data.importer.impl.CsvQloadDigiProductsImporter_Factory;
import ru.obmenia.scales.service.data.importer.impl.JsonFullDataImporter;
import ru.obmenia.scales.service.data.importer.impl.JsonFullDataImporter_Factory;
import ru.obmenia.scales.service.di.AppModule_ProvideBackgroundWorkerFactory;
import ru.obmenia.scales.service.di.AppModule_ProvideLocaleContextHolderFactory;
import ru.obmenia.scales.service.di.AppModule_ProvideNetworkWatcherFactory;
import ru.obmenia.scales.service.di.AppModule_ProvideScalesRebootManagerFactory;
import ru.obmenia.scales.service.di.AppModule_ProvideServiceLoaderFactory;
import ru.obmenia.scales.service.di.MonitoringModule_ProvideMonitoringFactory;
import ru.obmenia.scales.service.di.MonitoringModule_ProvideMonitoringTaskFactory;
import ru.obmenia.scales.service.di.MonitoringModule_ProvideWatcherManagerHolderFactory;
import ru.obmenia.scales.service.di.RemoteServiceModule_ProvideLocalNativeProductDataSourceFactory;
import ru.obmenia.scales.service.di.RemoteServiceModule_ProvideLocalProductDataSourceFactory;
import ru.obmenia.scales.service.di.RemoteServiceModule_ProvideRemoteProductDataSourceFactory;
import ru.obmenia.scales.service.di.RemoteServiceModule_ProvideRemoteServiceManagerFactory;
import ru.obmenia.scales.service.di.SerializeModule_ProvideProductGsonSerializerFactory;
import ru.obmenia.scales.service.di.aidl.ApiModule_ProvideApiClientsFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideDataProtectionFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideProductMessageRepositoryFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideAdditionalMessageDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideFontDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelTransactionDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideProductTransactionDaoFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvideCustomerDisplayHolderFactory;
import ru.obmenia.scales.service.di.labels.LabelStatisticModule;
import ru.obmenia.scales.service.di.labels.LabelStatisticModule_ProvideLabelPrintingDataBaseFactory;
import ru.obmenia.scales.service.di.labels.LabelStatisticModule_ProvideLabelPrintingStatisticRepositoryFactory;
import ru.obmenia.scales.service.di.labels.LabelStatisticModule_ProvideLabelPrintingStatisticSaverFactory;
import ru.obmenia.scales.service.di.other.BackupManagerModule_ProvideMigrationManagerFactory;
import ru.obmenia.scales.service.di.other.ExternalAidlAppManagerModule_ProvideXqVncServerManagerFactory;
import ru.obmenia.scales.service.di.other.LabelGeneratorModule_ProvideLabelTemplateBitmapHolderFactory;
import ru.obmenia.scales.service.di.other.PackingModeModule_ProvideCartFactory;
import ru.obmenia.scales.service.di.predict.PredictModule_ProvideLearningModeFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideCustomerDisplaySettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideILogScalesSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideLabelPrintingStatisticsSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideLabelTextSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideMonitoringSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideScalesRebootSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingRepositoryNetworkConnectionFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingRepositorySystemDateSettingFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingRepositorySystemSettingsFactory;
import ru.obmenia.scales.service.external.XqVncServerManager;
import ru.obmenia.scales.service.external.handlers.ExternalAppDroidVnc;
import ru.obmenia.scales.service.external.handlers.ExternalAppDroidVnc_Factory;
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder;
import ru.obmenia.scales.service.main.LocaleContextHolder;
import ru.obmenia.scales.service.main.ScalesRebootManager;
import ru.obmenia.scales.service.main.backup.handlers.migrations.MigrationManager;
import ru.obmenia.scales.service.main.base.IBackgroundServiceLoader;
import ru.obmenia.scales.service.main.label.base.ILabelPrintingStatisticSaver;
import ru.obmenia.scales.service.main.packing.Cart;
import ru.obmenia.scales.service.main.predict.learning.ILearningMode;
import ru.obmenia.scales.service.main.predict.learning.VisionAILearningHolder;
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDateSetting;
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemSettings;
import ru.obmenia.scales.service.main.settings.SettingsRepositoryNetworkConnection;
import ru.obmenia.scales.service.monitoring.Monitoring;
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskExecutor;
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskHandlersHolder;
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskHandlersHolder_Factory;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.DownloadBackupFileMonitoringTaskHandler;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.DownloadBackupFileMonitoringTaskHandler_Factory;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.DownloadConfigFileMonitoringTaskHandler;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.DownloadConfigFileMonitoringTaskHandler_Factory;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.DownloadLogFileMonitoringTaskHandler;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.DownloadLogFileMonitoringTaskHandler_Factory;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.DownloadRecognitionBackupFileMonitoringTaskHandler;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.DownloadRecognitionBackupFileMonitoringTaskHandler_Factory;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.TestMonitoringTaskHandler;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.TestMonitoringTaskHandler_Factory;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadBackupFileMonitoringTaskHandler;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadBackupFileMonitoringTaskHandler_Factory;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadConfigFileMonitoringTaskHandler;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadConfigFileMonitoringTaskHandler_Factory;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadProductImagesArchiveMonitoringTaskHandler;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadProductImagesArchiveMonitoringTaskHandler_Factory;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadPromotionalContentArchiveMonitoringTaskHandler;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadPromotionalContentArchiveMonitoringTaskHandler_Factory;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadRecognitionBackupFileMonitoringTaskHandler;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadRecognitionBackupFileMonitoringTaskHandler_Factory;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadUpdateFileMonitoringTaskHandler;
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadUpdateFileMonitoringTaskHandler_Factory;
import ru.obmenia.scales.service.nativeRemoteService.INativeServiceManager;
import ru.obmenia.scales.service.nativeRemoteService.NativeServiceManager;
import ru.obmenia.scales.service.nativeRemoteService.NativeServiceManager_Factory;
import ru.obmenia.scales.service.repository.ProductGsonSerializer;
import ru.obmenia.scales.service.repository.ProductMessageRepositoryImpl;
import ru.obmenia.scales.service.repository.ProductMessageRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.base.IProductMessageRepository;
import ru.obmenia.scales.service.repository.datasource.LocalNativeProductDataSource;
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource;
import ru.obmenia.scales.service.repository.datasource.RemoteServiceProductDataSource;
import ru.obmenia.scales.service.security.protection.DataProtection;
import ru.obmenia.scales.service.watcher.WatcherManagerHolder;
import ru.obmenia.scales.service.ui.settings.main.common.backup.BackupSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.backup.BackupSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.logging.logscales.LogScalesViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.common.reboot.ScalesRebootSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.reboot.ScalesRebootSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.CustomerDisplaySettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.CustomerDisplaySettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.editRunningLine.EditRunningLineViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.editRunningLine.EditRunningLineViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.editTopLine.EditTopLineViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.editTopLine.EditTopLineViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration.GravitationalAccelerationViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration.GravitationalAccelerationViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration.calculateByParameters.CalculateByParametersViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration.calculateByParameters.CalculateByParametersViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.interface_.InterfaceSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.interface_.InterfaceSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.interface_.advertisement.AdvertisementContentManagerViewModel;
import ru.obmenia.scales.service.ui.settings.main.interface_.advertisement.AdvertisementContentManagerViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.interface_.advertisement.AdvertisementSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.interface_.advertisement.AdvertisementSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios.ScenariosEditorViewModel;
import ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios.ScenariosEditorViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.interface_.imagePriorities.ImagePrioritiesViewModel;
import ru.obmenia.scales.service.ui.settings.main.interface_.imagePriorities.ImagePrioritiesViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.label.statistic.LabelPrintingStatisticSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.statistic.LabelPrintingStatisticSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.label.statistic.viewStatistics.ViewLabelStatisticsViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.statistic.viewStatistics.ViewLabelStatisticsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.label.tagEditor.TagEditorViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.tagEditor.TagEditorViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.logging.LoggingSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.logging.LoggingSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.logging.logscales.LogScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.monitoring.MonitoringSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.monitoring.MonitoringSettingsViewModel_Factory;
// import ru.obmenia.scales.service.ui.settings.main.monitoring.obmeniaMonitoring.ObmeniaMonitoringSettingsViewModel;
// import ru.obmenia.scales.service.ui.settings.main.monitoring.obmeniaMonitoring.ObmeniaMonitoringSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.monitoring.obmeniaMonitoring.ObmeniaMonitoringTasksSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.monitoring.obmeniaMonitoring.ObmeniaMonitoringTasksSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.monitoring.storageSettings.MonitoringSettingsUpAFileStorageServerViewModel;
import ru.obmenia.scales.service.ui.settings.main.monitoring.storageSettings.MonitoringSettingsUpAFileStorageServerViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.current.CurrentNetworkConnectionViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.current.CurrentNetworkConnectionViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.protocol.pos2.Pos2SettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.protocol.pos2.Pos2SettingsViewModel_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetDataProcessingMethod;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetDataProcessingMethod_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetTimeSyncSettings;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetTimeSyncSettings_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetDataProcessingMethod;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetDataProcessingMethod_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetTimeSyncSettings;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetTimeSyncSettings_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUploadLabelImage;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUploadLabelImage_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic.HandlerCommandJsonLabelPrintStatisticGetStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic.HandlerCommandJsonLabelPrintStatisticGetStatus_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic.HandlerCommandJsonLabelPrintStatisticLoad;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic.HandlerCommandJsonLabelPrintStatisticLoad_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic.HandlerCommandJsonLabelPrintStatisticMake;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic.HandlerCommandJsonLabelPrintStatisticMake_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvBizerbaArchive;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvBizerbaArchive_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvDIGIFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvDIGIFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvQLoadDIGIProductButtonsFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvQLoadDIGIProductButtonsFile_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandCartLabelTemplateGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandCartLabelTemplateGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandCartLabelTemplateSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandCartLabelTemplateSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandGetJsonMessageTags;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandGetJsonMessageTags_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandLabelRotateValueGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandLabelRotateValueGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandLabelRotateValueSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandLabelRotateValueSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandSetJsonMessageTags;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandSetJsonMessageTags_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandShtrihImageLoad;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandShtrihImageLoad_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandTotalCartLabelTemplateGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandTotalCartLabelTemplateGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandTotalCartLabelTemplateSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandTotalCartLabelTemplateSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8.HandlerCommandShopNameMultiStringsGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8.HandlerCommandShopNameMultiStringsGet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8.HandlerCommandShopNameMultiStringsSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8.HandlerCommandShopNameMultiStringsSet_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandRalbeVioFactoryReset;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandRalbeVioFactoryResetStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandRalbeVioFactoryResetStatus_Factory;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandRalbeVioFactoryReset_Factory;
import ru.obmenia.scales.service.main.backup.handlers.LabelPrintingStatisticBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.LabelPrintingStatisticBackupHandler_Factory;
import ru.obmenia.scales.service.main.backup.handlers.NetworkBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.NetworkBackupHandler_Factory;
import ru.obmenia.scales.service.main.backup.handlers.PredictionStatisticBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.PredictionStatisticBackupHandler_Factory;
import ru.obmenia.scales.service.main.backup.handlers.ScenariosBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.ScenariosBackupHandler_Factory;
import ru.obmenia.scales.service.main.backup.handlers.VisionAIBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.VisionAIBackupHandler_Factory;
import ru.obmenia.scales.service.main.predict.fake.FakePredictionService;
import ru.obmenia.scales.service.main.predict.fake.FakePredictionService_Factory;
import ru.obmenia.scales.service.main.predict.intropy.IntropyPredictionService;
import ru.obmenia.scales.service.main.predict.intropy.IntropyPredictionService_Factory;
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionPredictionService;
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionPredictionService_Factory;
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService;
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService_Factory;
import ru.obmenia.scales.service.main.predict.visionway.VisionWayPredictionService;
import ru.obmenia.scales.service.main.predict.visionway.VisionWayPredictionService_Factory;

// Provider fields that hold the injected view models, external app handlers, repositories
// and command handlers.
/**
 * Dagger component of the application. Holds the providers that supply command
 * handlers, view models, label item drawers, repositories and the backup,
 * external app, prediction and protocol handler maps.
 *
 * Dagger-generated application component. Holds the provider fields that
 * supply the component's bindings, along with the app module and application
 * service it is built from.
 *
 * Component that holds one Provider per view model and per Android subcomponent factory, all built
 * from the modules passed to the constructor. ViewModelProvider.Factory and
 * DispatchingAndroidInjector instances are assembled from those providers on request.
 *
 * Component that keeps one Provider per handler command and exposes them as a single map keyed by
 * command class. Every key in that map must be a concrete handler class, and its provider must
 * produce an instance of exactly that class. The raw casts below mean the compiler does not check
 * that pairing.
 *
 * Holds one provider for each object in the app graph. Providers wrapped with DoubleCheck hand out
 * one shared instance for the life of this component; the others build a new object on every
 * get(). The fields are only filled in by initialize, so none of them may be used before it
 * returns.
 *
 * Dependency graph for the application: each field holds a Provider, and providers wrapped with
 * DoubleCheck.provider hand out one lazily built instance per component object, created under a
 * lock on first get(). Unwrapped factory providers build a fresh object on every get(), which is
 * how all the view models and command handlers here are supplied.
 *
 * Dagger component holding one Provider per injectable type. A provider field stays null until the
 * initialize step that assigns it has run, so nothing should call get() on these fields while the
 * component is still being built. Every field is a reference to a factory, not to an instance;
 * what get() returns depends on whether that factory was wrapped in DoubleCheck.
 *
 * Dagger component behind AppComponent. Each binding is held as a Provider field and wired once
 * during initialization. Bindings wrapped in DoubleCheck.provider hand out one shared instance for
 * the life of this component, built on the first get() and then cached. Every other provider
 * builds a new object on each get(). Whether a binding is shared is therefore decided by the
 * wrapping used here, not by the field type.
 *
 * Single application graph: one Provider per binding, read both by the inject methods here and by
 * the inner subcomponent classes, which are non-static so they see these same fields.
 */
public final class DaggerAppComponent extends AppComponent {
  /**
   * Every field here is a javax.inject.Provider, not the object itself, so nothing is built until
   * get() is called. Whether repeated get() calls return one shared instance or a new one depends
   * on the binding's scope, not on this field, so callers must not assume either. The fields are
   * non-final and stay null until they are assigned.
   *
   * Not wrapped in DoubleCheck, so each get() on this field builds a new ApiServiceImpl with all
   * its dependencies. The service path reads it through provideApiServiceProvider, which caches
   * the first instance.
   */
  private Provider<ApiServiceImpl> apiServiceImplProvider;

  /**
   * This provides factories, not the subcomponent itself. The subcomponent for the attached devices
   * activity exists only after a factory taken from get() has created it.
   */
  private Provider<BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent.Factory> attachedDevicesActivitySubcomponentFactoryProvider;

  /**
   * Like the field above, this provides a factory. A background service subcomponent exists only
   * once a factory from get() has created it.
   */
  private Provider<BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent.Factory> backgroundServiceSubcomponentFactoryProvider;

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
  /**
  * Provider fields are not final because the initialize steps assign them after the constructor
  * has begun. They are null until those steps finish.
  */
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
   *
   * The GS1 Get and Set handlers are separate classes with separate providers. The map needs both
   * keys, and a request for one never falls back to the other.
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
  /**
   * Declared on one line like the others, but this field is also only read by the map builder
   * below. A second map entry pointing at it would hand out the same provider under two keys.
   */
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
  /**
   * The backup commands (make, status, load, upload) each have their own field and their own map
   * entry. Sharing a provider between two of them would make both keys produce the same handler.
   */
  private Provider<HandlerCommandBackupLoad> handlerCommandBackupLoadProvider;

  private Provider<HandlerCommandBackupUpload> handlerCommandBackupUploadProvider;

  private Provider<HandlerCommandGetModelScales> handlerCommandGetModelScalesProvider;
  /**
   * This field is put into the map near the end of the chain. Its position there only affects
   * iteration order, not lookup.
   */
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
  /**
   * HandlerCommandGetCurrentWeight and HandlerCommandGetWeight are different keys in the map. Each
   * has its own provider, so changing one handler does not affect lookups of the other.
   */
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
  /**
   * One provider field per handler command. These fields are not final, and the command map reads
   * them each time it is built. A field that is still unassigned at that point puts a null
   * provider into the map under its command's key.
   *
   * The handler provider fields are assigned once during initialization and then read when the
   * handler map is built. None of the handler providers is wrapped in DoubleCheck, so every get()
   * returns a new handler instance.
   */
  private Provider<HandlerCommandAddingParamsLabelGet> handlerCommandAddingParamsLabelGetProvider;

  private Provider<HandlerCommandAlignParamsLabelSet> handlerCommandAlignParamsLabelSetProvider;

  private Provider<HandlerCommandAlignParamsLabelGet> handlerCommandAlignParamsLabelGetProvider;

  /**
   * The provider hands out a Factory, not a subcomponent. The MainActivitySubcomponent comes from
   * that factory, so calling get() alone yields no injector.
   */
  private Provider<BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  /**
   * This works the same way as the main activity factory provider above, but for
   * LaunchServiceActivitySubcomponent. Each activity needs its own factory provider, and neither
   * can stand in for the other.
   */
  private Provider<BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent.Factory>
      launchServiceActivitySubcomponentFactoryProvider;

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

  private Provider<HandlerCommandUploadCsvQLoadDIGIProductsFile>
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

  private Provider<MspCommandHandlersHolder> mspCommandHandlersHolderProvider;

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
  /**
   * Final and assigned once, so every binding that needs the application service sees the same
   * ApplicationService object for the component's whole life.
   *
   * Holds the ApplicationService passed to the constructor, so it is still available after
   * construction.
   */
  private final ApplicationService arg0;
  /**
   * Final as well. The module instance cannot be swapped after the component exists, so a
   * different module means a different component.
   *
   * Kept after construction because getViewModelProviderFactory calls its provide method on
   * every request, not once at startup.
   */
  private final AppModule appModule;

  /**
   * None of the provider fields from here down are final. Until one is assigned it holds null, and
   * calling get() on it throws NullPointerException. This declaration does not decide whether
   * repeated get() calls share one instance; the Provider object stored in the field does.
   */
  private Provider<Gson> provideGsonProvider;
  private Provider<IApiService> provideApiServiceProvider;
  /**
   * Application context provider. It is read throughout this method, both by handlers and by the
   * command state handler module, so it must be non-null before this method runs.
   */
  private Provider<Context> provideAppContextProvider;
  private Provider<CoroutineScope> provideCoroutineScopeProvider;
  /**
   * The name says worker state, but the type is BackgroundServiceState. Consumers are matched by
   * the type parameter, not by the field name.
   */
  private Provider<BackgroundServiceState> provideWorkerStateProvider;
  private Provider<ScalesDatabase> provideRoomDataBaseProvider;
  private Provider<BackupManager> provideBackupManagerProvider;
  /**
   * Typed UserScales despite the short name; go by the type when tracing who uses it.
   */
  private Provider<UserScales> provideUserProvider;

  private Provider<LogScalesDao> provideLogScalesDaoProvider;

  private Provider<ILogScalesRepository> provideLogScalesRepositoryProvider;
  /**
   * The name says packing mode, but the field is typed to the wider IWeighingMode interface.
   * Anything stored here only has to satisfy that interface.
   */
  private Provider<IWeighingMode> providePackingModeProvider;
  private Provider<IMSPEndPoint> provideEndPointProvider;
  private Provider<IBarcodeSettingsManager> provideBarcodeSettingsManagerProvider;
  private Provider<IScalesSettingsManager> provideScalesSettingsManagerProvider;
  private Provider<IPrinterSettingsManager> providePrinterSettingsManagerProvider;
  private Provider<ICameraSettingsManager> provideCameraSettingsManagerProvider;
  private Provider<ILightsSettingsManager> provideILightsSettingsManagerProvider;
  private Provider<IHidModeSetingsManager> provideHidModeSettingsManagerProvider;
  private Provider<IObmeniaProtocolSettingsManager> provideObmeniaScalesProtocolSettingsManagerProvider;
  private Provider<ICachingSettingsManager> provideICachingSettingsManagerProvider;
  private Provider<IPredictionSettingsManager> providePredictionSettingsManagerProvider;
  /**
   * The name reads like a setting, yet the type is IPredictionStatisticSettingsManager, a manager
   * and not a single setting.
   */
  private Provider<IPredictionStatisticSettingsManager> provideSettingPredictionStatisticProvider;
  private Provider<SettingDao> provideSettingDbDaoProvider;
  private Provider<SettingRepositoryDatabase> provideSettingRepositoryDatabaseProvider;
  private Provider<SettingRepositoryExternalApp> provideSettingRepositoryExternalAppProvider;
  private Provider<SettingRepositorySystemWiFi> provideSettingRepositorySystemWiFiProvider;
  private Provider<SettingRepositorySystemDeviceInfo> provideSettingRepositorySystemDeviceInfoProvider;
  /**
   * Despite "Impl" in its name, this field is typed ISettingsManager, so callers see only the
   * interface. The class-typed counterpart is settingsManagerImplProvider further down.
   */
  private Provider<ISettingsManager> provideSettingsManagerImplProvider;
  private Provider<PredictionDatabaseHolder> providePredictionDataBaseProvider;
  private Provider<IPredictionStatistic> providePredictionStatisticRepositoryProvider;
  private Provider<IPredictionStatisticSaver> providePredictionStatisticSaverProvider;
  private Provider<ScaleMessagesHolder> provideScaleMessagesHolderProvider;
  /**
   * Interface-typed; packerRepositoryImplProvider below holds the PackerRepositoryImpl-typed
   * provider. Changing the repository class touches the class-typed field, and this one only if
   * the interface changes.
   */
  private Provider<IPackerRepository> providePackerRepositoryProvider;
  private Provider<IMarkingRepository> provideMarkingRepositoryProvider;
  private Provider<ILabelTemplateRepository> provideLabelTemplateRepositoryProvider;
  /**
   * Interface-typed view of products; the ProductRepositoryImpl-typed provider is
   * productRepositoryImplProvider.
   */
  private Provider<IProductRepository> provideProductRepositoryProvider;
  private Provider<IFontStyleRepository> provideFontStyleRepProvider;
  private Provider<ICategoryRepository> provideCategoryRepositoryProvider;
  /**
   * The name mentions a module, but the type is IScalesInformationRepository. The concrete
   * ScaleInformationRepository has its own field, scaleInformationRepositoryProvider.
   */
  private Provider<IScalesInformationRepository> provideScaleInformationRepositoryModuleProvider;
  private Provider<ILotOfProductRepository> provideLotOfProductRepositoryProvider;
  /**
   * The name says font manager, while the type is IFontFilesRepository. Consumers asking for that
   * interface are the ones this field serves.
   */
  private Provider<IFontFilesRepository> provideFontManagerProvider;
  private Provider<IGlobalTextRepository> provideGlobalTextRepProvider;
  private Provider<ILabelImageRepository> provideLabelImageRepProvider;
  /**
   * Interface-typed; provideImplPredictionServiceHolderProvider holds the
   * PredictionServiceHolderImpl-typed one.
   */
  private Provider<IPredictionServiceHolder> providePredictionServiceHolderProvider;
  private Provider<BarcodeDataCreator> provideBarcodeDataCreatorProvider;
  private Provider<ILabelGenerator> provideLabelGeneratorProvider;
  /**
   * Only IPrinterHolder is visible through this field; printerHolderImplProvider at the end holds
   * the PrinterHolderImpl-typed provider.
   */
  private Provider<IPrinterHolder> providePrinterHolderProvider;
  /**
   * Interface-typed; usbConnectorListenerActorImplProvider holds the
   * UsbConnectorListenerActorImpl-typed provider.
   */
  private Provider<IUsbConnectorListenerActor> provideUsbConnectorListenerProvider;
  /**
   * Typed by the concrete class, unlike provideScalesHolderProvider right after it, which exposes
   * only IScalesHolder.
   */
  private Provider<ScalesHolderImpl> scalesHolderImplProvider;
  private Provider<IScalesHolder> provideScalesHolderProvider;
  private Provider<ExternalAppManager> provideExternalAidlAppManagerProvider;
  private Provider<ExternalAidlAppsHolder> provideExternalAppsHolderProvider;
  /**
   * Stub is the Binder-side class of the IScalesAidlService AIDL interface, so this provider
   * yields an object that can be handed out as an IBinder.
   */
  private Provider<AidlServiceBinder> provideBinderServiceProvider;
  /**
   * Typed by the concrete MSPPasswordManagerImpl class. It is a separate field from
   * providePasswordManagerProvider and its IPasswordManager type.
   */
  private Provider<MSPPasswordManagerImpl> provideMSPPasswordManagerProvider;
  private Provider<CommandStateHandler> provideMSPCommandStateHandlerProvider;
  private Provider<IMessageRepository> provideMessageRepProvider;
  /**
   * Provider of the DAO itself, kept apart from the two repository providers that follow and
   * precede it by type.
   */
  private Provider<PretrainedDao> providePretrainedDaoProvider;
  /**
   * The "Impl…2" name is misleading: this field is typed IPretrainedRepository.
   * pretrainedRepositoryImplProvider, without the 2, is the one typed PretrainedRepositoryImpl.
   * The two names differ only by that suffix, so check the type before editing either.
   */
  private Provider<IPretrainedRepository> pretrainedRepositoryImplProvider2;
  private Provider<MessageDao> provideMessageDaoProvider;
  private Provider<ISystemManager> provideSystemManagerProvider;
  private Provider<ProductUpdateDateTimeManager> provideProductUpdateDateTimeManagerProvider;
  private Provider<ScenarioProtection> provideScenarioProtectionProvider;
  private Provider<CameraHolder> provideCameraHolderProvider;
  /**
   * Class-typed. provideValidatorsSettingsProvider right after it is the IValidatorSettings-typed
   * field.
   */
  private Provider<ValidatorSettingsImpl> validatorSettingsImplProvider;
  private Provider<IValidatorSettings> provideValidatorsSettingsProvider;
  private Provider<IVisionAIDevice> provideRalbeVioCameraInjectorProvider;
  private Provider<IHidHolder> provideHidHolderProvider;
  private Provider<ILightsHolder> provideLightsHolderProvider;
  /**
   * This is the class-typed settings field; provideSettingsManagerImplProvider above is the
   * interface-typed one despite its name.
   */
  private Provider<SettingsManagerImpl> settingsManagerImplProvider;
  private Provider<ServerScalesHolder> provideServerScalesHolderProvider;
  /**
   * Class-typed. providePasswordManagerProvider right after it exposes only IPasswordManager.
   */
  private Provider<PasswordManagerImpl> passwordManagerImplProvider;
  private Provider<IPasswordManager> providePasswordManagerProvider;
  private Provider<SystemLockManager> provideSystemLockManagerProvider;
  private Provider<CategoryDao> provideCategoryDaoProvider;
  private Provider<LotOfProductDao> provideLotOfProductDaoProvider;
  private Provider<LabelImageDao> provideLabelImageDaoProvider;
  private Provider<MarkingDao> provideMarkingDaoProvider;
  private Provider<GlobalTextDao> provideGlobalTextDaoProvider;
  private Provider<PackerDao> providePackerDaoProvider;
  private Provider<FontStyleDao> provideFontStyleDaoProvider;
  private Provider<ProductDao> provideProductDaoProvider;
  private Provider<LabelTemplateDao> provideLabelTemplateDaoProvider;
  private Provider<LabelItemTextDao> provideLabelItemTextDaoProvider;
  private Provider<LabelItemSpecialTextDao> provideLabelItemSpecialTextDaoProvider;
  private Provider<LabelItemGlobalTextDao> provideLabelItemGlobalTextDaoProvider;
  private Provider<LabelItemImageDao> provideLabelItemImageDaoProvider;
  private Provider<LabelItemBarcodeDao> provideLabelItemBarcodeDaoProvider;
  private Provider<LabelItemDatamatrixDao> provideLabelItemDatamatrixDaoProvider;
  private Provider<LabelItemGraphicDao> provideLabelItemGraphicDaoProvider;
  private Provider<LabelItemDao> provideLabelItemDaoProvider;
  private Provider<ProductRateDao> provideProductRateDaoProvider;
  /**
   * Class-typed. provideProductRateRepProvider below is the IProductRateRepository-typed
   * counterpart.
   */
  private Provider<ProductRateRepositoryImpl> productRateRepositoryImplProvider;
  private Provider<PackerRepositoryImpl> packerRepositoryImplProvider;
  private Provider<ProductRepositoryImpl> productRepositoryImplProvider;
  /**
   * Typed PretrainedRepositoryImpl. Do not confuse it with pretrainedRepositoryImplProvider2,
   * which is interface-typed.
   */
  private Provider<PretrainedRepositoryImpl> pretrainedRepositoryImplProvider;
  private Provider<IProductRateRepository> provideProductRateRepProvider;
  /**
   * Class-typed. provideScaleInformationRepositoryModuleProvider is the interface-typed
   * counterpart.
   */
  private Provider<ScaleInformationRepository> scaleInformationRepositoryProvider;
  /**
   * Each backup handler has its own class-typed field. ScalesBackupHandlersHolder gets its own
   * provider after them.
   */
  private Provider<ProductsBackupHandler> productsBackupHandlerProvider;
  private Provider<SettingsBackupHandler> settingsBackupHandlerProvider;
  private Provider<ScalesBackupHandlersHolder> scalesBackupHandlersHolderProvider;
  private Provider<Pos2MainCommandHandler> providePos2MainHandlerProvider;

  private Provider<Pos2TareCommandHandler> pos2TareCommandHandlerProvider;

  private Provider<Pos2WeightCommandHandler> pos2WeightCommandHandlerProvider;

  private Provider<Pos2WeightTareCommandHandler> pos2WeightTareCommandHandlerProvider;

  private Provider<Pos2ZeroCommandHandler> pos2ZeroCommandHandlerProvider;
  private Provider<MSPMainCommandHandler> provideMainHandlerProvider;
  private Provider<NetworkRebooter> provideNetworkRebooterProvider;
  private Provider<NetworkRebooterHolder> provideNetworkRebooterHolderProvider;
  /**
   * Class-typed counterpart of provideUsbConnectorListenerProvider.
   */
  private Provider<UsbConnectorListenerActorImpl> usbConnectorListenerActorImplProvider;
  private Provider<VisionAILearningHolder> ralbeVioLearningHolderProvider;
  private Provider<PredictionServiceFactory> predictionServiceFactoryProvider;
  /**
   * Class-typed counterpart of providePredictionServiceHolderProvider, despite the "provide"
   * prefix shared with the interface-typed fields.
   */
  private Provider<PredictionServiceHolderImpl> provideImplPredictionServiceHolderProvider;
  /**
   * From here the view model providers are each typed by their exact class, one field per class,
   * with no interface in between.
   */
  private Provider<VisionAICalibrationViewModel> visionAICalibrationViewModelProvider;
  private Provider<VisionAIUpdaterProgressBarViewModel> visionAIUpdaterProgressBarViewModelProvider;
  private Provider<RestoreBackupProgressBarViewModel> restoreBackupProgressBarViewModelProvider;
  private Provider<ProductsUploaderProgressBarViewModel> productsUploaderProgressBarViewModelProvider;
  private Provider<ProductsJsonUploaderProgressBarViewModel> productsJsonUploaderProgressBarViewModelProvider;
  private Provider<VisionAIBackupAnalyticaViewModel> visionAIBackupAnalyticaViewModelProvider;
  private Provider<VisionAISettingsViewModel> visionAISettingsViewModelProvider;
  private Provider<ProtocolSettingsViewModel> protocolSettingsViewModelProvider;
  private Provider<PreviewLabelViewModel> previewLabelViewModelProvider;
  private Provider<RecognitionParametersViewModel> recognitionParametersViewModelProvider;
  private Provider<PredictionSettingsViewModel> predictionSettingsViewModelProvider;
  private Provider<NetworkViewModel> networkViewModelProvider;
  private Provider<SnmpSettingsViewModel> snmpSettingsViewModelProvider;
  private Provider<SshSettingsViewModel> sshSettingsViewModelProvider;
  private Provider<VncServerSettingsViewModel> vncServerSettingsViewModelProvider;
  private Provider<SecuritySettingsViewModel> securitySettingsViewModelProvider;
  private Provider<PredictionStatisticSettingsViewModel> predictionStatisticSettingsViewModelProvider;
  private Provider<RemoteConnectionViewModel> remoteConnectionViewModelProvider;
  private Provider<RebootViewModel> rebootViewModelProvider;
  private Provider<PreSellSettingsViewModel> preSellSettingsViewModelProvider;
  /**
   * Class-typed counterpart of providePrinterHolderProvider.
   */
  private Provider<PrinterHolderImpl> printerHolderImplProvider;

  private Provider<ILabelTemplateBitmapHolder> provideLabelTemplateBitmapHolderProvider;

  private Provider<LabelTransactionDao> provideLabelTransactionDaoProvider;

  private Provider<SettingRepositorySystemDateSetting> provideSettingRepositorySystemDateSettingProvider;

  private Provider<SettingRepositorySystemSettings> provideSettingRepositorySystemSettingsProvider;

  private Provider<SettingsRepositoryNetworkConnection> provideSettingRepositoryNetworkConnectionProvider;

  private Provider<DataProtection> provideDataProtectionProvider;

  private Provider<ICustomerDisplaySettingsManager> provideCustomerDisplaySettingsManagerProvider;

  private Provider<ICustomerDisplayHolder> provideCustomerDisplayHolderProvider;

  private Provider<TestMonitoringTaskHandler> testMonitoringTaskHandlerProvider;

  private Provider<IMonitoringSettingsManager> provideMonitoringSettingsManagerProvider;

  private Provider<DownloadConfigFileMonitoringTaskHandler> downloadConfigFileMonitoringTaskHandlerProvider;

  private Provider<DownloadLogFileMonitoringTaskHandler> downloadLogFileMonitoringTaskHandlerProvider;

  private Provider<DownloadBackupFileMonitoringTaskHandler> downloadBackupFileMonitoringTaskHandlerProvider;

  private Provider<DownloadRecognitionBackupFileMonitoringTaskHandler> downloadRecognitionBackupFileMonitoringTaskHandlerProvider;

  private Provider<UploadConfigFileMonitoringTaskHandler> uploadConfigFileMonitoringTaskHandlerProvider;

  private Provider<UploadUpdateFileMonitoringTaskHandler> uploadUpdateFileMonitoringTaskHandlerProvider;

  private Provider<UploadBackupFileMonitoringTaskHandler> uploadBackupFileMonitoringTaskHandlerProvider;

  private Provider<UploadRecognitionBackupFileMonitoringTaskHandler> uploadRecognitionBackupFileMonitoringTaskHandlerProvider;

  private Provider<UploadProductImagesArchiveMonitoringTaskHandler> uploadProductImagesArchiveMonitoringTaskHandlerProvider;

  private Provider<UploadPromotionalContentArchiveMonitoringTaskHandler> uploadPromotionalContentArchiveMonitoringTaskHandlerProvider;

  private Provider<Map<Class<? extends IMonitoringTaskHandler>, Provider<IMonitoringTaskHandler>>> mapOfClassOfAndProviderOfIMonitoringTaskHandlerProvider;

  private Provider<MonitoringTaskHandlersHolder> monitoringTaskHandlersHolderProvider;

  private Provider<IMonitoringTaskExecutor> provideMonitoringTaskProvider;

  private Provider<Monitoring> provideMonitoringProvider;

  private Provider<BackgroundWorker> provideBackgroundWorkerProvider;

  private Provider<XqVncServerManager> provideXqVncServerManagerProvider;

  private Provider<ExternalAppDroidVnc> externalAppDroidVncProvider;

  private Provider<ProductGsonSerializer> provideProductGsonSerializerProvider;

  private Provider<BizerbaImporter> bizerbaImporterProvider;

  private Provider<CsvCategoriesImporter> csvCategoriesImporterProvider;

  private Provider<CsvDigiProductsImporter> csvDigiProductsImporterProvider;

  private Provider<CsvMarkingCodesImporter> csvMarkingCodesImporterProvider;

  private Provider<CsvMessagesImporter> csvMessagesImporterProvider;

  private Provider<CsvProductsImporter> csvProductsImporterProvider;

  private Provider<CsvQloadDigiButtonsImporter> csvQloadDigiButtonsImporterProvider;

  private Provider<CsvQloadDigiProductsImporter> csvQloadDigiProductsImporterProvider;

  private Provider<JsonFullDataImporter> jsonFullDataImporterProvider;

  private Provider<Map<Class<? extends FileDataImporter>, Provider<FileDataImporter>>> mapOfClassOfAndProviderOfFileDataImporterProvider;

  private Provider<FileDataImportersHolder> fileDataImportersHolderProvider;

  private Provider<FileImportLogger> fileImportLoggerProvider;

  private Provider<FileImporterManager> fileImporterManagerProvider;

  private Provider<WatcherManagerHolder> provideWatcherManagerHolderProvider;

  private Provider<IScalesRebootSettingsManager> provideScalesRebootSettingsManagerProvider;

  private Provider<ScalesRebootManager> provideScalesRebootManagerProvider;

  private Provider<LabelPrintingDatabaseHolder> provideLabelPrintingDataBaseProvider;

  private Provider<ILabelPrintingStatistics> provideLabelPrintingStatisticRepositoryProvider;

  private Provider<ILabelPrintingStatisticSettingsManager> provideLabelPrintingStatisticsSettingsManagerProvider;

  private Provider<ILabelPrintingStatisticSaver> provideLabelPrintingStatisticSaverProvider;

  private Provider<ILogScalesSettingsManager> provideILogScalesSettingsManagerProvider;

  private Provider<NetworkWatcher> provideNetworkWatcherProvider;

  private Provider<IBackgroundServiceLoader> provideServiceLoaderProvider;

  private Provider<ProductTransactionDao> provideProductTransactionDaoProvider;

  private Provider<LocalProductDataSource> provideLocalProductDataSourceProvider;

  private Provider<NativeServiceManager> nativeServiceManagerProvider;

  private Provider<INativeServiceManager> provideRemoteServiceManagerProvider;

  private Provider<RemoteServiceProductDataSource> provideRemoteProductDataSourceProvider;

  private Provider<LocalNativeProductDataSource> provideLocalNativeProductDataSourceProvider;

  private Provider<MigrationManager> provideMigrationManagerProvider;

  private Provider<FontDao> provideFontDaoProvider;

  private Provider<ILabelTextSettingsManager> provideLabelTextSettingsManagerProvider;

  private Provider<ProductMessageDao> provideAdditionalMessageDaoProvider;

  private Provider<ProductMessageRepositoryImpl> productMessageRepositoryImplProvider;

  private Provider<IProductMessageRepository> provideProductMessageRepositoryProvider;

  private Provider<LocaleContextHolder> provideLocaleContextHolderProvider;

  private Provider<ILearningMode> provideLearningModeProvider;

  private Provider<Cart> provideCartProvider;

  private Provider<ApiClients> provideApiClientsProvider;

  private Provider<AdvertisementSettingsViewModel> advertisementSettingsViewModelProvider;

  private Provider<AdvertisementContentManagerViewModel> advertisementContentManagerViewModelProvider;

  private Provider<ImagePrioritiesViewModel> imagePrioritiesViewModelProvider;

  private Provider<TagEditorViewModel> tagEditorViewModelProvider;

  private Provider<ScenariosEditorViewModel> scenariosEditorViewModelProvider;

  private Provider<ViewLabelStatisticsViewModel> viewLabelStatisticsViewModelProvider;

  private Provider<LabelPrintingStatisticSettingsViewModel> labelPrintingStatisticSettingsViewModelProvider;

  private Provider<MonitoringSettingsViewModel> monitoringSettingsViewModelProvider;

  private Provider<MonitoringSettingsUpAFileStorageServerViewModel> monitoringSettingsUpAFileStorageServerViewModelProvider;

  // private Provider<ObmeniaMonitoringSettingsViewModel> obmeniaMonitoringSettingsViewModelProvider;

  private Provider<ObmeniaMonitoringTasksSettingsViewModel> obmeniaMonitoringTasksSettingsViewModelProvider;

  private Provider<CurrentNetworkConnectionViewModel> currentNetworkConnectionViewModelProvider;

  private Provider<Pos2SettingsViewModel> pos2SettingsViewModelProvider;

  private Provider<InterfaceSettingsViewModel> interfaceSettingsViewModelProvider;

  private Provider<GravitationalAccelerationViewModel> gravitationalAccelerationViewModelProvider;

  private Provider<CalculateByParametersViewModel> calculateByParametersViewModelProvider;

  private Provider<CustomerDisplaySettingsViewModel> customerDisplaySettingsViewModelProvider;

  private Provider<EditTopLineViewModel> editTopLineViewModelProvider;

  private Provider<EditRunningLineViewModel> editRunningLineViewModelProvider;

  private Provider<LoggingSettingsViewModel> loggingSettingsViewModelProvider;

  private Provider<BackupSettingsViewModel> backupSettingsViewModelProvider;

  private Provider<ScalesRebootSettingsViewModel> scalesRebootSettingsViewModelProvider;

  private Provider<LogScalesViewModel> logScalesViewModelProvider;

  private Provider<HandlerCommandCartLabelTemplateGet> handlerCommandCartLabelTemplateGetProvider;

  private Provider<HandlerCommandCartLabelTemplateSet> handlerCommandCartLabelTemplateSetProvider;

  private Provider<HandlerCommandGetDataProcessingMethod> handlerCommandGetDataProcessingMethodProvider;

  private Provider<HandlerCommandGetJsonMessageTags> handlerCommandGetJsonMessageTagsProvider;

  private Provider<HandlerCommandGetTimeSyncSettings> handlerCommandGetTimeSyncSettingsProvider;

  private Provider<HandlerCommandShtrihImageLoad> handlerCommandShtrihImageLoadProvider;

  private Provider<HandlerCommandJsonLabelPrintStatisticGetStatus> handlerCommandJsonLabelPrintStatisticGetStatusProvider;

  private Provider<HandlerCommandJsonLabelPrintStatisticLoad> handlerCommandJsonLabelPrintStatisticLoadProvider;

  private Provider<HandlerCommandJsonLabelPrintStatisticMake> handlerCommandJsonLabelPrintStatisticMakeProvider;

  private Provider<HandlerCommandLabelRotateValueGet> handlerCommandLabelRotateValueGetProvider;

  private Provider<HandlerCommandLabelRotateValueSet> handlerCommandLabelRotateValueSetProvider;

  private Provider<HandlerCommandRalbeVioFactoryReset> handlerCommandRalbeVioFactoryResetProvider;

  private Provider<HandlerCommandRalbeVioFactoryResetStatus> handlerCommandRalbeVioFactoryResetStatusProvider;

  private Provider<HandlerCommandSetDataProcessingMethod> handlerCommandSetDataProcessingMethodProvider;

  private Provider<HandlerCommandSetJsonMessageTags> handlerCommandSetJsonMessageTagsProvider;

  private Provider<HandlerCommandSetTimeSyncSettings> handlerCommandSetTimeSyncSettingsProvider;

  private Provider<HandlerCommandShopNameMultiStringsGet> handlerCommandShopNameMultiStringsGetProvider;

  private Provider<HandlerCommandShopNameMultiStringsSet> handlerCommandShopNameMultiStringsSetProvider;

  private Provider<HandlerCommandTotalCartLabelTemplateGet> handlerCommandTotalCartLabelTemplateGetProvider;

  private Provider<HandlerCommandTotalCartLabelTemplateSet> handlerCommandTotalCartLabelTemplateSetProvider;

  private Provider<HandlerCommandUploadCsvBizerbaArchive> handlerCommandUploadCsvBizerbaArchiveProvider;

  private Provider<HandlerCommandUploadCsvDIGIFile> handlerCommandUploadCsvDIGIFileProvider;

  private Provider<HandlerCommandUploadCsvQLoadDIGIProductButtonsFile> handlerCommandUploadCsvQLoadDIGIProductButtonsFileProvider;

  private Provider<HandlerCommandUploadLabelImage> handlerCommandUploadLabelImageProvider;

  private Provider<FakePredictionService> fakePredictionServiceProvider;

  private Provider<IntropyPredictionService> intropyPredictionServiceProvider;

  private Provider<ScalaVisionPredictionService> scalaVisionPredictionServiceProvider;

  private Provider<VisionAIPredictionService> visionAIPredictionServiceProvider;

  private Provider<VisionWayPredictionService> visionWayPredictionServiceProvider;

  private Provider<LabelPrintingStatisticBackupHandler> labelPrintingStatisticBackupHandlerProvider;

  private Provider<NetworkBackupHandler> networkBackupHandlerProvider;

  private Provider<ScenariosBackupHandler> scenariosBackupHandlerProvider;

  private Provider<PredictionStatisticBackupHandler> predictionStatisticBackupHandlerProvider;

  private Provider<VisionAIBackupHandler> visionAIBackupHandlerProvider;



  /**
  * The module arguments must be the instances the component should use. The same references
  * reach every initialize step, and only appModule and the ApplicationService are retained as
  * fields afterwards.
  */
  private DaggerAppComponent(
      AppModule appModule,
      SerializeModule serializeModule,
      PredictionStatisticModule predictionStatisticModule,
      LabelGeneratorModule labelGeneratorModule,
      BackupManagerModule backupManagerModule,
      RepositoryModule repositoryModule,
      RoomDataBaseModule roomDataBaseModule,
      SettingsModule settingsModule,
      HardwareHolderModule hardwareHolderModule,
      SecurityModule securityModule,
      ObmeniaScalesProtocolModule obmeniaScalesProtocolModule,
      ApiModule apiModule,
      ExternalAidlAppManagerModule externalAidlAppManagerModule,
      WorkerStateModule workerStateModule,
      PredictModule predictModule,
      ScaleMessagesModule scaleMessagesModule,
      PackingModeModule packingModeModule,
      MonitoringModule monitoringModule,
      LabelStatisticModule labelStatisticModule,
      RemoteServiceModule remoteServiceModule,
      ApplicationService applicationService) {

    // Both fields are assigned before any initialize step runs, so they are already set if
    // those steps read them.
    this.appModule = appModule;
    this.arg0 = applicationService;

    // The four initialize steps run in this fixed order, and each receives the same module
    // instances. The map getters below read provider fields that these steps assign. Until all
    // four have run, those fields are still null, so no getter may be called from inside the
    // constructor before the last step.
    initialize(appModule, serializeModule, predictionStatisticModule, labelGeneratorModule, backupManagerModule, repositoryModule, roomDataBaseModule, settingsModule, hardwareHolderModule, securityModule, obmeniaScalesProtocolModule, apiModule, externalAidlAppManagerModule, workerStateModule, predictModule, scaleMessagesModule, packingModeModule, monitoringModule, labelStatisticModule, remoteServiceModule, applicationService);
    initialize2(appModule, serializeModule, predictionStatisticModule, labelGeneratorModule, backupManagerModule, repositoryModule, roomDataBaseModule, settingsModule, hardwareHolderModule, securityModule, obmeniaScalesProtocolModule, apiModule, externalAidlAppManagerModule, workerStateModule, predictModule, scaleMessagesModule, packingModeModule, monitoringModule, labelStatisticModule, remoteServiceModule, applicationService);
    initialize3(appModule, serializeModule, predictionStatisticModule, labelGeneratorModule, backupManagerModule, repositoryModule, roomDataBaseModule, settingsModule, hardwareHolderModule, securityModule, obmeniaScalesProtocolModule, apiModule, externalAidlAppManagerModule, workerStateModule, predictModule, scaleMessagesModule, packingModeModule, monitoringModule, labelStatisticModule, remoteServiceModule, applicationService);
    initialize4(appModule, serializeModule, predictionStatisticModule, labelGeneratorModule, backupManagerModule, repositoryModule, roomDataBaseModule, settingsModule, hardwareHolderModule, securityModule, obmeniaScalesProtocolModule, apiModule, externalAidlAppManagerModule, workerStateModule, predictModule, scaleMessagesModule, packingModeModule, monitoringModule, labelStatisticModule, remoteServiceModule, applicationService);
  }

  /**
  * The constructor is private, so instances are obtained through the Factory returned here.
  * Each call returns a new Factory.
  */
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  /**
  * Maps each injectable Android type to the provider of its subcomponent factory. Hint 4
  * matches the four entries. A new BackgroundService or Activity that injects itself needs an
  * entry here, or dispatching fails for it at runtime.
  */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // Entry order here does not affect lookup. Each class may appear once, since a repeated
    // key would leave only one provider reachable for that class.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4)
        .put(BackgroundService.class, (Provider) backgroundServiceSubcomponentFactoryProvider)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        .put(LaunchServiceActivity.class, (Provider) launchServiceActivitySubcomponentFactoryProvider)
        .put(AttachedDevicesActivity.class, (Provider) attachedDevicesActivitySubcomponentFactoryProvider)
        .build();
  }

  /**
  * Injector for the four types in the Class-keyed map. It is rebuilt on each call, so it is
  * better obtained once and reused than requested repeatedly.
  */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // The second map, keyed by class name, is empty here, so only the four classes keyed by
    // Class in the map above can be injected. DispatchingAndroidInjector throws
    // IllegalArgumentException when asked to inject any other type. A new injector and map are
    // built on each call.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  /**
  * PredictionProgressBarViewModel is the one entry without a stored field. Its provider comes
  * from PredictionProgressBarViewModel_Factory.create() each time this map is built.
  */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
    // Builds a new map on every call, with capacity hint 77 matching the 77 entries below.
    // Adding a view model without raising the hint only costs a resize. Each key must be the
    // exact class requested from the factory, because a subclass or interface is a different
    // key. The raw (Provider) casts are needed because Java generics are invariant: a
    // Provider<MainActivityViewModel> is not a Provider<ViewModel>.
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(77)
        .put(MainActivityViewModel.class, (Provider) mainActivityViewModelProvider)
        .put(AdvertisementSettingsViewModel.class, (Provider) advertisementSettingsViewModelProvider)
        .put(AdvertisementContentManagerViewModel.class, (Provider) advertisementContentManagerViewModelProvider)
        .put(ImagePrioritiesViewModel.class, (Provider) imagePrioritiesViewModelProvider)
        .put(ImageCachingViewModel.class, (Provider) imageCachingViewModelProvider)
        .put(ApplicationUpdaterViewModel.class, (Provider) applicationUpdaterViewModelProvider)
        .put(PreSellSettingsViewModel.class, (Provider) preSellSettingsViewModelProvider)
        .put(LabelSettingsViewModel.class, (Provider) labelSettingsViewModelProvider)
        .put(BarcodeStructureSelectionViewModel.class, (Provider) barcodeStructureSelectionViewModelProvider)
        .put(BarcodeStructureEditorViewModel.class, (Provider) barcodeStructureEditorViewModelProvider)
        .put(TagEditorViewModel.class, (Provider) tagEditorViewModelProvider)
        .put(ScenariosEditorViewModel.class, (Provider) scenariosEditorViewModelProvider)
        .put(RecognitionParametersViewModel.class, (Provider) recognitionParametersViewModelProvider)
        .put(PreviewLabelViewModel.class, (Provider) previewLabelViewModelProvider)
        .put(MarkingUploaderProgressBarViewModel.class, (Provider) markingUploaderProgressBarViewModelProvider)
        .put(ViewLabelStatisticsViewModel.class, (Provider) viewLabelStatisticsViewModelProvider)
        .put(LabelPrintingStatisticSettingsViewModel.class, (Provider) labelPrintingStatisticSettingsViewModelProvider)
        .put(PredictionSettingsViewModel.class, (Provider) predictionSettingsViewModelProvider)
        .put(PredictionProgressBarViewModel.class, (Provider) PredictionProgressBarViewModel_Factory.create(providePredictionServiceHolderProvider, provideScalesHolderProvider))
        .put(PredictionStatisticSettingsViewModel.class, (Provider) predictionStatisticSettingsViewModelProvider)
        .put(VisionAISettingsViewModel.class, (Provider) visionAISettingsViewModelProvider)
        .put(VisionAIBackupAnalyticaViewModel.class, (Provider) visionAIBackupAnalyticaViewModelProvider)
        .put(VisionAICalibrationViewModel.class, (Provider) visionAICalibrationViewModelProvider)
        .put(VisionAIUpdaterProgressBarViewModel.class, (Provider) visionAIUpdaterProgressBarViewModelProvider)
        .put(RalbeVioSettingsViewModel.class, (Provider) RalbeVioSettingsViewModel_Factory.create(ralbeVioDeviceProvider(), provideAppContextProvider, provideUserProvider))
        .put(RalbeVioBackupAnalyticaViewModel.class, (Provider) RalbeVioBackupAnalyticaViewModel_Factory.create(provideGsonProvider))
        .put(RalbeVioCalibrationViewModel.class, (Provider) RalbeVioCalibrationViewModel_Factory.create(providePredictionSettingsManagerProvider, ralbeVioDeviceProvider()))
        .put(RalbeVioUpdaterProgressBarViewModel.class, (Provider) RalbeVioUpdaterProgressBarViewModel_Factory.create(ralbeVioDeviceProvider()))
        .put(MonitoringSettingsViewModel.class, (Provider) monitoringSettingsViewModelProvider)
        .put(MonitoringSettingsUpAFileStorageServerViewModel.class, (Provider) monitoringSettingsUpAFileStorageServerViewModelProvider)
        // .put(ObmeniaMonitoringSettingsViewModel.class, (Provider) obmeniaMonitoringSettingsViewModelProvider)
        .put(ObmeniaMonitoringTasksSettingsViewModel.class, (Provider) obmeniaMonitoringTasksSettingsViewModelProvider)
        .put(NetworkViewModel.class, (Provider) networkViewModelProvider)
        .put(CurrentNetworkConnectionViewModel.class, (Provider) currentNetworkConnectionViewModelProvider)
        .put(RemoteConnectionViewModel.class, (Provider) remoteConnectionViewModelProvider)
        .put(AdbSettingsViewModel.class, (Provider) adbSettingsViewModelProvider)
        .put(SshSettingsViewModel.class, (Provider) sshSettingsViewModelProvider)
        .put(FtpSettingsViewModel.class, (Provider) ftpSettingsViewModelProvider)
        .put(VncServerSettingsViewModel.class, (Provider) vncServerSettingsViewModelProvider)
        .put(SnmpSettingsViewModel.class, (Provider) snmpSettingsViewModelProvider)
        .put(RebootViewModel.class, (Provider) rebootViewModelProvider)
        .put(LaunchServiceViewModel.class, (Provider) launchServiceViewModelProvider)
        .put(ProtocolSettingsViewModel.class, (Provider) protocolSettingsViewModelProvider)
        .put(MSPSettingsViewModel.class, (Provider) mSPSettingsViewModelProvider)
        .put(Pos2SettingsViewModel.class, (Provider) pos2SettingsViewModelProvider)
        .put(DatabaseSettingsViewModel.class, (Provider) databaseSettingsViewModelProvider)
        .put(SecuritySettingsViewModel.class, (Provider) securitySettingsViewModelProvider)
        .put(MSPPasswordsViewModel.class, (Provider) mSPPasswordsViewModelProvider)
        .put(InterfaceSettingsViewModel.class, (Provider) interfaceSettingsViewModelProvider)
        .put(CommonSettingsViewModel.class, (Provider) commonSettingsViewModelProvider)
        .put(InfoViewModel.class, (Provider) infoViewModelProvider)
        .put(CalibrationBalanceScalesViewModel.class, (Provider) calibrationBalanceScalesViewModelProvider)
        .put(DriverScalesViewModel.class, (Provider) driverScalesViewModelProvider)
        .put(GravitationalAccelerationViewModel.class, (Provider) gravitationalAccelerationViewModelProvider)
        .put(CalculateByParametersViewModel.class, (Provider) calculateByParametersViewModelProvider)
        .put(HardwareScalesViewModel.class, (Provider) hardwareScalesViewModelProvider)
        .put(CalibrationPos2ScalesViewModel.class, (Provider) calibrationPos2ScalesViewModelProvider)
        .put(HardwarePrinterViewModel.class, (Provider) hardwarePrinterViewModelProvider)
        .put(DriverPrinterViewModel.class, (Provider) driverPrinterViewModelProvider)
        .put(LightsSettingsViewModel.class, (Provider) lightsSettingsViewModelProvider)
        .put(HardwareManageUsbViewModel.class, (Provider) hardwareManageUsbViewModelProvider)
        .put(CameraSettingsViewModel.class, (Provider) cameraSettingsViewModelProvider)
        .put(CustomerDisplaySettingsViewModel.class, (Provider) customerDisplaySettingsViewModelProvider)
        .put(EditTopLineViewModel.class, (Provider) editTopLineViewModelProvider)
        .put(EditRunningLineViewModel.class, (Provider) editRunningLineViewModelProvider)
        .put(HardwareSettingsViewModel.class, (Provider) hardwareSettingsViewModelProvider)
        .put(LoggingSettingsViewModel.class, (Provider) loggingSettingsViewModelProvider)
        .put(BackupSettingsViewModel.class, (Provider) backupSettingsViewModelProvider)
        .put(HidModeSettingsViewModel.class, (Provider) hidModeSettingsViewModelProvider)
        .put(ScalesRebootSettingsViewModel.class, (Provider) scalesRebootSettingsViewModelProvider)
        .put(BackupViewModel.class, (Provider) backupViewModelProvider)
        .put(MainSettingsViewModel.class, (Provider) mainSettingsViewModelProvider)
        .put(ProductsJsonUploaderProgressBarViewModel.class, (Provider) productsJsonUploaderProgressBarViewModelProvider)
        .put(ProductsUploaderProgressBarViewModel.class, (Provider) productsUploaderProgressBarViewModelProvider)
        .put(MakeBackupProgressBarViewModel.class, (Provider) makeBackupProgressBarViewModelProvider)
        .put(RestoreBackupProgressBarViewModel.class, (Provider) restoreBackupProgressBarViewModelProvider)
        .put(LogScalesViewModel.class, (Provider) logScalesViewModelProvider)
        .build();
  }

  /**
  * The RalbeVio view models' device: that of the prediction service in use when it is a
  * RalbeVioPredictionService, else null (as provideRalbeVioCameraInjector gives the VisionAI one).
  */
  private Provider<IRalbeVioDevice> ralbeVioDeviceProvider() {
    return () -> {
      IPredictionService service = providePredictionServiceHolderProvider.get().getService();
      return service instanceof RalbeVioPredictionService ? ((RalbeVioPredictionService) service).getDevice() : null;
    };
  }

  /**
  * The factory looks up view models only through the 50-entry map. A view model class that is
  * missing from that map cannot be created through it.
  */
  private ScalesViewModelFactory getScalesViewModelFactory() {
    return new ScalesViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  /**
  * Nothing caches the result. Every call builds a new view model map and a new
  * ScalesViewModelFactory. The underlying providers are the shared fields, so any scoping they
  * carry still applies. The result passes through the AppModule provide method with the stored
  * appModule instance, which is why that module is kept as a field.
  */
  private ViewModelProvider.Factory getViewModelProviderFactory() {
    return AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(appModule, getScalesViewModelFactory());
  }

  /**
   * The suppression is needed because each typed Provider<HandlerCommandX> is cast to a raw
   * Provider before it goes into the map. Java generics are invariant, so
   * Provider<HandlerCommandX> is not a Provider<ObmeniaScalesProtocolHandlerCommand>, and the raw
   * cast is the only way the put calls compile. The cost is that a wrong pair, such as
   * HandlerCommandBeep.class with handlerCommandSetZeroProvider, still compiles and only shows up
   * when a caller casts the result of get().
   */
  @SuppressWarnings("rawtypes")
  private Map<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>>
      getMapOfClassOfAndProviderOfObmeniaScalesProtocolHandlerCommand() {
    return MapBuilder.<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>>newMapBuilder(175)
        .put(HandlerCommandAddingParamsLabelGet.class, (Provider) handlerCommandAddingParamsLabelGetProvider)
        .put(HandlerCommandAddingParamsLabelSet.class, (Provider) handlerCommandAddingParamsLabelSetProvider)
        .put(HandlerCommandAlignParamsLabelGet.class, (Provider) handlerCommandAlignParamsLabelGetProvider)
        .put(HandlerCommandAlignParamsLabelSet.class, (Provider) handlerCommandAlignParamsLabelSetProvider)
        .put(HandlerCommandAvailableFontsGet.class, (Provider) handlerCommandAvailableFontsGetProvider)
        .put(HandlerCommandBackupGetStatus.class, (Provider) handlerCommandBackupGetStatusProvider)
        .put(HandlerCommandBackupLoad.class, (Provider) handlerCommandBackupLoadProvider)
        .put(HandlerCommandBackupUpload.class, (Provider) handlerCommandBackupUploadProvider)
        .put(HandlerCommandBeep.class, (Provider) handlerCommandBeepProvider)
        .put(HandlerCommandBlockMessagesSet.class, (Provider) handlerCommandBlockMessagesSetProvider)
        .put(HandlerCommandBlockProductExtendedSet.class, (Provider) handlerCommandBlockProductExtendedSetProvider)
        .put(HandlerCommandCartLabelTemplateGet.class, (Provider) handlerCommandCartLabelTemplateGetProvider)
        .put(HandlerCommandCartLabelTemplateSet.class, (Provider) handlerCommandCartLabelTemplateSetProvider)
        .put(HandlerCommandClearMarkingCodes.class, (Provider) handlerCommandClearMarkingCodesProvider)
        .put(HandlerCommandClearPLU.class, (Provider) handlerCommandClearPLUProvider)
        .put(HandlerCommandClearProductsAndMessages.class, (Provider) handlerCommandClearProductsAndMessagesProvider)
        .put(HandlerCommandConfirmItemAfterPrediction.class, (Provider) handlerCommandConfirmItemAfterPredictionProvider)
        .put(HandlerCommandCreateFileOrFolder.class, (Provider) handlerCommandCreateFileOrFolderProvider)
        .put(HandlerCommandCustomPositionImageGet.class, (Provider) HandlerCommandCustomPositionImageGet_Factory.create())
        .put(HandlerCommandCustomPositionImageSet.class, (Provider) HandlerCommandCustomPositionImageSet_Factory.create())
        .put(HandlerCommandDatamatrixLabelItemGet.class, (Provider) handlerCommandDatamatrixLabelItemGetProvider)
        .put(HandlerCommandDatamatrixLabelItemSet.class, (Provider) handlerCommandDatamatrixLabelItemSetProvider)
        .put(HandlerCommandDateFormatSet.class, (Provider) handlerCommandDateFormatSetProvider)
        .put(HandlerCommandDateSet.class, (Provider) handlerCommandDateSetProvider)
        .put(HandlerCommandDeleteCategories.class, (Provider) handlerCommandDeleteCategoriesProvider)
        .put(HandlerCommandDeleteFileOrFolder.class, (Provider) handlerCommandDeleteFileOrFolderProvider)
        .put(HandlerCommandDeleteMessages.class, (Provider) handlerCommandDeleteMessagesProvider)
        .put(HandlerCommandDeletePacker.class, (Provider) handlerCommandDeletePackerProvider)
        .put(HandlerCommandDeleteProduct.class, (Provider) handlerCommandDeleteProductProvider)
        .put(HandlerCommandDeleteProducts.class, (Provider) handlerCommandDeleteProductsProvider)
        .put(HandlerCommandEditPassword.class, (Provider) handlerCommandEditPasswordProvider)
        .put(HandlerCommandEncryptScenario.class, (Provider) handlerCommandEncryptScenarioProvider)
        .put(HandlerCommandFieldUsingEan5Get.class, (Provider) HandlerCommandFieldUsingEan5Get_Factory.create())
        .put(HandlerCommandFontsLabelGet.class, (Provider) handlerCommandFontsLabelGetProvider)
        .put(HandlerCommandFontsLabelSet.class, (Provider) handlerCommandFontsLabelSetProvider)
        .put(HandlerCommandFormatLabelGet.class, (Provider) handlerCommandFormatLabelGetProvider)
        .put(HandlerCommandFormatLabelSet.class, (Provider) handlerCommandFormatLabelSetProvider)
        .put(HandlerCommandGS1NumberOrganizationGet.class, (Provider) handlerCommandGS1NumberOrganizationGetProvider)
        .put(HandlerCommandGS1NumberOrganizationSet.class, (Provider) handlerCommandGS1NumberOrganizationSetProvider)
        .put(HandlerCommandGetBarcodeStructure.class, (Provider) handlerCommandGetBarcodeStructureProvider)
        .put(HandlerCommandGetContentsListFromFolder.class, (Provider) handlerCommandGetContentsListFromFolderProvider)
        .put(HandlerCommandGetCountOfMessageLines.class, (Provider) handlerCommandGetCountOfMessageLinesProvider)
        .put(HandlerCommandGetCurrency.class, (Provider) handlerCommandGetCurrencyProvider)
        .put(HandlerCommandGetCurrentWeight.class, (Provider) handlerCommandGetCurrentWeightProvider)
        .put(HandlerCommandGetDataProcessingMethod.class, (Provider) handlerCommandGetDataProcessingMethodProvider)
        .put(HandlerCommandGetDate.class, (Provider) HandlerCommandGetDate_Factory.create())
        .put(HandlerCommandGetDbVersion.class, (Provider) handlerCommandGetDbVersionProvider)
        .put(HandlerCommandGetEncryptScenarioStatus.class, (Provider) handlerCommandGetEncryptScenarioStatusProvider)
        .put(HandlerCommandGetFrontVersion.class, (Provider) handlerCommandGetFrontVersionProvider)
        .put(HandlerCommandGetJsonBarcodeStructures.class, (Provider) handlerCommandGetJsonBarcodeStructuresProvider)
        .put(HandlerCommandJsonLabelDataGet.class, (Provider) handlerCommandJsonLabelDataGetProvider)
        .put(HandlerCommandGetJsonMessageTags.class, (Provider) handlerCommandGetJsonMessageTagsProvider)
        .put(HandlerCommandGetLastCommandState.class, (Provider) handlerCommandGetLastCommandStateProvider)
        .put(HandlerCommandGetLoggingLevel.class, (Provider) handlerCommandGetLoggingLevelProvider)
        .put(HandlerCommandGetMaxCountMessages.class, (Provider) handlerCommandGetMaxCountMessagesProvider)
        .put(HandlerCommandGetMaxCountPLU.class, (Provider) handlerCommandGetMaxCountPLUProvider)
        .put(HandlerCommandGetObmeniaScalesPath.class, (Provider) handlerCommandGetObmeniaScalesPathProvider)
        .put(HandlerCommandGetModelScales.class, (Provider) handlerCommandGetModelScalesProvider)
        .put(HandlerCommandGetPacker.class, (Provider) handlerCommandGetPackerProvider)
        .put(HandlerCommandGetPluByCode.class, (Provider) handlerCommandGetPluByCodeProvider)
        .put(HandlerCommandGetPredictionStatus.class, (Provider) handlerCommandGetPredictionStatusProvider)
        .put(HandlerCommandGetProtocolVersion.class, (Provider) handlerCommandGetProtocolVersionProvider)
        .put(HandlerCommandGetScaleInformation.class, (Provider) handlerCommandGetScaleInformationProvider)
        .put(HandlerCommandGetScaleLanguage.class, (Provider) handlerCommandGetScaleLanguageProvider)
        .put(HandlerCommandGetScenariosList.class, (Provider) handlerCommandGetScenariosListProvider)
        .put(HandlerCommandGetSerialNumber.class, (Provider) handlerCommandGetSerialNumberProvider)
        .put(HandlerCommandGetStateScales.class, (Provider) handlerCommandGetStateScalesProvider)
        .put(HandlerCommandGetTime.class, (Provider) HandlerCommandGetTime_Factory.create())
        .put(HandlerCommandGetTimeSyncSettings.class, (Provider) handlerCommandGetTimeSyncSettingsProvider)
        .put(HandlerCommandGetWeight.class, (Provider) handlerCommandGetWeightProvider)
        .put(HandlerCommandShtrihImageLoad.class, (Provider) handlerCommandShtrihImageLoadProvider)
        .put(HandlerCommandImageSizeGet.class, (Provider) handlerCommandImageSizeGetProvider)
        .put(HandlerCommandJsonLabelPrintStatisticGetStatus.class, (Provider) handlerCommandJsonLabelPrintStatisticGetStatusProvider)
        .put(HandlerCommandJsonLabelPrintStatisticLoad.class, (Provider) handlerCommandJsonLabelPrintStatisticLoadProvider)
        .put(HandlerCommandJsonLabelPrintStatisticMake.class, (Provider) handlerCommandJsonLabelPrintStatisticMakeProvider)
        .put(HandlerCommandJsonPredictionStatisticGetStatus.class, (Provider) handlerCommandJsonPredictionStatisticGetStatusProvider)
        .put(HandlerCommandJsonPredictionStatisticLoad.class, (Provider) handlerCommandJsonPredictionStatisticLoadProvider)
        .put(HandlerCommandJsonPredictionStatisticMake.class, (Provider) handlerCommandJsonPredictionStatisticMakeProvider)
        .put(HandlerCommandLabelRotateValueGet.class, (Provider) handlerCommandLabelRotateValueGetProvider)
        .put(HandlerCommandLabelRotateValueSet.class, (Provider) handlerCommandLabelRotateValueSetProvider)
        .put(HandlerCommandLoadCategoriesFile.class, (Provider) handlerCommandLoadCategoriesFileProvider)
        .put(HandlerCommandLoadConfigFile.class, (Provider) handlerCommandLoadConfigFileProvider)
        .put(HandlerCommandLoadFile.class, (Provider) handlerCommandLoadFileProvider)
        .put(HandlerCommandLoadLogFile.class, (Provider) handlerCommandLoadLogFileProvider)
        .put(HandlerCommandLoadMessagesFile.class, (Provider) handlerCommandLoadMessagesFileProvider)
        .put(HandlerCommandLoadProductsFile.class, (Provider) handlerCommandLoadProductsFileProvider)
        .put(HandlerCommandLoadProductsJsonFile.class, (Provider) handlerCommandLoadProductsJsonFileProvider)
        .put(HandlerCommandLoadRalbeVioBackupFile.class, (Provider) handlerCommandLoadRalbeVioBackupFileProvider)
        .put(HandlerCommandLogicNumberScalesSet.class, (Provider) handlerCommandLogicNumberScalesSetProvider)
        .put(HandlerCommandMainParamsLabelGet.class, (Provider) handlerCommandMainParamsLabelGetProvider)
        .put(HandlerCommandMainParamsLabelSet.class, (Provider) handlerCommandMainParamsLabelSetProvider)
        .put(HandlerCommandBackupMake.class, (Provider) handlerCommandBackupMakeProvider)
        .put(HandlerCommandMakeJsonProductsFile.class, (Provider) handlerCommandMakeJsonProductsFileProvider)
        .put(HandlerCommandMessageGet.class, (Provider) handlerCommandMessageGetProvider)
        .put(HandlerCommandMessageUTF8Get.class, (Provider) handlerCommandMessageUTF8GetProvider)
        .put(HandlerCommandNameShopGet.class, (Provider) handlerCommandNameShopGetProvider)
        .put(HandlerCommandNameShopSet.class, (Provider) handlerCommandNameShopSetProvider)
        .put(HandlerCommandNameShopUTF8Get.class, (Provider) handlerCommandNameShopUTF8GetProvider)
        .put(HandlerCommandNameShopUTF8Set.class, (Provider) handlerCommandNameShopUTF8SetProvider)
        .put(HandlerCommandOneMessageSet.class, (Provider) handlerCommandOneMessageSetProvider)
        .put(HandlerCommandOneMessageUTF8Set.class, (Provider) handlerCommandOneMessageUTF8SetProvider)
        .put(HandlerCommandParamPrefixBarcodeGet.class, (Provider) handlerCommandParamPrefixBarcodeGetProvider)
        .put(HandlerCommandParamPrefixBarcodeSet.class, (Provider) handlerCommandParamPrefixBarcodeSetProvider)
        .put(HandlerCommandPredictionFilesGetStatus.class, (Provider) handlerCommandPredictionFilesGetStatusProvider)
        .put(HandlerCommandPredictionFilesLoad.class, (Provider) handlerCommandPredictionFilesLoadProvider)
        .put(HandlerCommandPredictionFilesMake.class, (Provider) handlerCommandPredictionFilesMakeProvider)
        .put(HandlerCommandPrefixBarcodeTypeGet.class, (Provider) handlerCommandPrefixBarcodeTypeGetProvider)
        .put(HandlerCommandPrefixBarcodeTypeSet.class, (Provider) handlerCommandPrefixBarcodeTypeSetProvider)
        .put(HandlerCommandPrefixGS1Get.class, (Provider) handlerCommandPrefixGS1GetProvider)
        .put(HandlerCommandPrefixGS1Set.class, (Provider) handlerCommandPrefixGS1SetProvider)
        .put(HandlerCommandTestPrint.class, (Provider) handlerCommandTestPrintProvider)
        .put(HandlerCommandPrintFile.class, (Provider) handlerCommandPrintFileProvider)
        .put(HandlerCommandPrintProductLabel.class, (Provider) handlerCommandPrintProductLabelProvider)
        .put(HandlerCommandPrintableFieldsGet.class, (Provider) HandlerCommandPrintableFieldsGet_Factory.create())
        .put(HandlerCommandPrintableFieldsSet.class, (Provider) HandlerCommandPrintableFieldsSet_Factory.create())
        .put(HandlerCommandProductExtendedGet.class, (Provider) handlerCommandProductExtendedGetProvider)
        .put(HandlerCommandProductExtendedSet.class, (Provider) handlerCommandProductExtendedSetProvider)
        .put(HandlerCommandProductExtendedUTF8Get.class, (Provider) handlerCommandProductExtendedUTF8GetProvider)
        .put(HandlerCommandProductExtendedUTF8Set.class, (Provider) handlerCommandProductExtendedUTF8SetProvider)
        .put(HandlerCommandProductShortGet.class, (Provider) handlerCommandProductShortGetProvider)
        .put(HandlerCommandProductShortSet.class, (Provider) handlerCommandProductShortSetProvider)
        .put(HandlerCommandProductShortUTF8Get.class, (Provider) handlerCommandProductShortUTF8GetProvider)
        .put(HandlerCommandProductShortUTF8Set.class, (Provider) handlerCommandProductShortUTF8SetProvider)
        .put(HandlerCommandProductsJsonGetStatus.class, (Provider) handlerCommandProductsJsonGetStatusProvider)
        .put(HandlerCommandQueryCurrentModeScales.class, (Provider) HandlerCommandQueryCurrentModeScales_Factory.create())
        .put(HandlerCommandQuickLoad.class, (Provider) handlerCommandQuickLoadProvider)
        .put(HandlerCommandReloadFrontApplication.class, (Provider) handlerCommandReloadFrontApplicationProvider)
        .put(HandlerCommandRalbeVioFactoryReset.class, (Provider) handlerCommandRalbeVioFactoryResetProvider)
        .put(HandlerCommandRalbeVioFactoryResetStatus.class, (Provider) handlerCommandRalbeVioFactoryResetStatusProvider)
        .put(HandlerCommandJsonLabelDataSet.class, (Provider) handlerCommandJsonLabelDataSetProvider)
        .put(HandlerCommandSerialNumberGet.class, (Provider) handlerCommandSerialNumberGetProvider)
        .put(HandlerCommandSetBarcodeStructure.class, (Provider) handlerCommandSetBarcodeStructureProvider)
        .put(HandlerCommandSetCurrency.class, (Provider) handlerCommandSetCurrencyProvider)
        .put(HandlerCommandSetDataProcessingMethod.class, (Provider) handlerCommandSetDataProcessingMethodProvider)
        .put(HandlerCommandSetJsonBarcodeStructures.class, (Provider) handlerCommandSetJsonBarcodeStructuresProvider)
        .put(HandlerCommandSetJsonMessageTags.class, (Provider) handlerCommandSetJsonMessageTagsProvider)
        .put(HandlerCommandSetLoggingLevel.class, (Provider) handlerCommandSetLoggingLevelProvider)
        .put(HandlerCommandSetPacker.class, (Provider) handlerCommandSetPackerProvider)
        .put(HandlerCommandSetScaleLanguage.class, (Provider) handlerCommandSetScaleLanguageProvider)
        .put(HandlerCommandSetScenario.class, (Provider) handlerCommandSetScenarioProvider)
        .put(HandlerCommandSetTareByCurrentWeight.class, (Provider) handlerCommandSetTareByCurrentWeightProvider)
        .put(HandlerCommandSetTimeSyncSettings.class, (Provider) handlerCommandSetTimeSyncSettingsProvider)
        .put(HandlerCommandSetZero.class, (Provider) handlerCommandSetZeroProvider)
        .put(HandlerCommandShopAddressGet.class, (Provider) handlerCommandShopAddressGetProvider)
        .put(HandlerCommandShopAddressSet.class, (Provider) handlerCommandShopAddressSetProvider)
        .put(HandlerCommandShopNameMultiStringsGet.class, (Provider) handlerCommandShopNameMultiStringsGetProvider)
        .put(HandlerCommandShopNameMultiStringsSet.class, (Provider) handlerCommandShopNameMultiStringsSetProvider)
        .put(HandlerCommandShowMessage.class, (Provider) handlerCommandShowMessageProvider)
        .put(HandlerCommandStartPrediction.class, (Provider) handlerCommandStartPredictionProvider)
        .put(HandlerCommandTimeSet.class, (Provider) handlerCommandTimeSetProvider)
        .put(HandlerCommandTotalCartLabelTemplateGet.class, (Provider) handlerCommandTotalCartLabelTemplateGetProvider)
        .put(HandlerCommandTotalCartLabelTemplateSet.class, (Provider) handlerCommandTotalCartLabelTemplateSetProvider)
        .put(HandlerCommandTotalLabelTemplateGet.class, (Provider) handlerCommandTotalLabelTemplateGetProvider)
        .put(HandlerCommandTotalLabelTemplateSet.class, (Provider) handlerCommandTotalLabelTemplateSetProvider)
        .put(HandlerCommandTypeDeviceGet.class, (Provider) handlerCommandTypeDeviceGetProvider)
        .put(HandlerCommandUpdate.class, (Provider) handlerCommandUpdateProvider)
        .put(HandlerCommandUploadCategoriesFile.class, (Provider) handlerCommandUploadCategoriesFileProvider)
        .put(HandlerCommandUploadConfigFile.class, (Provider) handlerCommandUploadConfigFileProvider)
        .put(HandlerCommandUploadCsvBizerbaArchive.class, (Provider) handlerCommandUploadCsvBizerbaArchiveProvider)
        .put(HandlerCommandUploadCsvDIGIFile.class, (Provider) handlerCommandUploadCsvDIGIFileProvider)
        .put(HandlerCommandUploadCsvQLoadDIGIProductButtonsFile.class, (Provider) handlerCommandUploadCsvQLoadDIGIProductButtonsFileProvider)
        .put(HandlerCommandUploadCsvQLoadDIGIProductsFile.class, (Provider) handlerCommandUploadCsvQLoadDigiProductsFileProvider)
        .put(HandlerCommandUploadFile.class, (Provider) handlerCommandUploadFileProvider)
        .put(HandlerCommandUploadLabelImage.class, (Provider) handlerCommandUploadLabelImageProvider)
        .put(HandlerCommandUploadMarkingFile.class, (Provider) handlerCommandUploadMarkingFileProvider)
        .put(HandlerCommandUploadMessagesFile.class, (Provider) handlerCommandUploadMessagesFileProvider)
        .put(HandlerCommandUploadProductsFile.class, (Provider) handlerCommandUploadProductsFileProvider)
        .put(HandlerCommandUploadProductsJsonFile.class, (Provider) handlerCommandUploadProductsJsonFileProvider)
        .put(HandlerCommandUploadRalbeVioBackupFile.class, (Provider) handlerCommandUploadRalbeVioBackupFileProvider)
        .put(HandlerCommandUserTextGet.class, (Provider) handlerCommandUserTextGetProvider)
        .put(HandlerCommandUserTextSet.class, (Provider) handlerCommandUserTextSetProvider)
        .put(HandlerCommandUserTextUTF8Get.class, (Provider) handlerCommandUserTextUTF8GetProvider)
        .put(HandlerCommandUserTextUTF8Set.class, (Provider) handlerCommandUserTextUTF8SetProvider)
        .put(HandlerCommandUsingGroupCodeGet.class, (Provider) handlerCommandUsingGroupCodeGetProvider)
        .put(HandlerCommandUsingGroupCodeSet.class, (Provider) handlerCommandUsingGroupCodeSetProvider)
        .build();
  }

  /**
  * Every call asks the providers again, so they must be assigned before the first call; an
  * unset provider field throws NullPointerException here.
  */
  private BackgroundWorker getBackgroundWorker() {
    // The module and the application service are the same instances held by this component for
    // every worker built.
    return AppModule_ProvideBackgroundWorkerFactory.provideBackgroundWorker(
        DaggerAppComponent.this.appModule,
        provideCoroutineScopeProvider.get(),
        provideSettingsManagerImplProvider.get(),
        provideWorkerStateProvider.get(),
        provideMSPCommandStateHandlerProvider.get(),
        DoubleCheck.lazy(provideMainHandlerProvider),
        DoubleCheck.lazy(providePos2MainHandlerProvider));
  }

  /**
  * Builds a new saver on each call; it is never cached in this component.
  */
  private PredictionStatisticSaver getPredictionStatisticSaver() {
    return new PredictionStatisticSaver(providePredictionStatisticRepositoryProvider.get(),
        provideSettingPredictionStatisticProvider.get(),
        provideGsonProvider.get());
  }

  /**
  * Wires every provider in dependency order. A factory keeps the provider it is given at
  * creation, so a field read here before it is assigned is still null, and that null surfaces
  * later as a failure on get(). Any new line must come after every provider it reads, except
  * settingsManagerImplProvider, which is set up early to break a cycle.
  */
  private void initialize(final AppModule appModuleParam, final SerializeModule serializeModuleParam, final PredictionStatisticModule predictionStatisticModuleParam, final LabelGeneratorModule labelGeneratorModuleParam, final BackupManagerModule backupManagerModuleParam, final RepositoryModule repositoryModuleParam, final RoomDataBaseModule roomDataBaseModuleParam, final SettingsModule settingsModuleParam, final HardwareHolderModule hardwareHolderModuleParam, final SecurityModule securityModuleParam, final ObmeniaScalesProtocolModule obmeniaScalesProtocolModuleParam, final ApiModule apiModuleParam, final ExternalAidlAppManagerModule externalAidlAppManagerModuleParam, final WorkerStateModule workerStateModuleParam, final PredictModule predictModuleParam, final ScaleMessagesModule scaleMessagesModuleParam, final PackingModeModule packingModeModuleParam, final MonitoringModule monitoringModuleParam, final LabelStatisticModule labelStatisticModuleParam, final RemoteServiceModule remoteServiceModuleParam, final ApplicationService applicationServiceParam) {
    // Each get() returns a new factory rather than a shared one, so every injected service or
    // activity gets its own subcomponent.
    this.backgroundServiceSubcomponentFactoryProvider = new Provider<BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent.Factory>() {
      @Override
      public BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent.Factory get() {
        return new BackgroundServiceSubcomponentFactory();
      }
    };
    this.mainActivitySubcomponentFactoryProvider = new Provider<BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent.Factory>() {
      @Override
      public BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.launchServiceActivitySubcomponentFactoryProvider = new Provider<BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent.Factory>() {
      @Override
      public BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent.Factory get() {
        return new LaunchServiceActivitySubcomponentFactory();
      }
    };
    this.attachedDevicesActivitySubcomponentFactoryProvider = new Provider<BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent.Factory>() {
      @Override
      public BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent.Factory get() {
        return new AttachedDevicesActivitySubcomponentFactory();
      }
    };
    // One coroutine scope for the whole component, shared by the main view model, the XqVnc
    // handler and the products backup handler.
    this.provideCoroutineScopeProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideCoroutineScopeFactory.create(roomDataBaseModuleParam));
    // Wraps the service instance passed in so it can be used as a provider. Dagger rejects a
    // null instance here, so a missing ApplicationService fails while the component is being
    // built, not on first use.
    this.arg0Provider = InstanceFactory.create(applicationServiceParam);
    // The app context is derived from the service and cached. Almost every later provider
    // reads it, so it must be assigned this early.
    this.provideAppContextProvider = DoubleCheck.provider(AppModule_ProvideAppContextFactory.create(appModuleParam, arg0Provider));
    // Single database instance. Every Room DAO below is taken from this provider, so all of
    // them share one database.
    this.provideRoomDataBaseProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideRoomDataBaseFactory.create(roomDataBaseModuleParam, provideAppContextProvider));
    this.provideLogScalesDaoProvider = RoomDataBaseModule_ProvideLogScalesDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider);
    this.provideLogScalesRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideLogScalesRepositoryFactory.create(repositoryModuleParam, LogScalesRepositoryImpl_Factory.create(provideLogScalesDaoProvider)));
    // Each DAO is cached separately, so repeated injection returns the same DAO object.
    this.provideLabelTemplateDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelTemplateDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.provideLabelItemDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.provideLabelItemTextDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemTextDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.provideLabelItemGlobalTextDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemGlobalTextDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.provideLabelItemSpecialTextDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemSpecialTextDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.provideLabelItemBarcodeDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemBarcodeDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.provideLabelItemDatamatrixDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemDatamatrixDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.provideLabelItemGraphicDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemGraphicDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.provideLabelItemImageDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemImageDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.provideLabelImageDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelImageDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    // One Gson instance, shared by the validators, the settings, the external app handlers,
    // the prediction code and the backup code.
    this.provideGsonProvider = DoubleCheck.provider(SerializeModule_ProvideGsonFactory.create(serializeModuleParam));
    // One apps holder, shared by the Adb, Ftp, Ssh and Snmp handlers below.
    this.provideExternalAppsHolderProvider = DoubleCheck.provider(ExternalAidlAppManagerModule_ProvideExternalAppsHolderFactory.create(externalAidlAppManagerModuleParam));
    this.externalAppAdbProvider = ExternalAppAdb_Factory.create(provideExternalAppsHolderProvider, provideGsonProvider, provideAppContextProvider);
    this.externalAppFtpProvider = ExternalAppFtp_Factory.create(provideExternalAppsHolderProvider, provideGsonProvider, provideAppContextProvider);
    this.externalAppSshProvider = ExternalAppSsh_Factory.create(provideExternalAppsHolderProvider, provideGsonProvider, provideAppContextProvider);
    this.settingsManagerImplProvider = new DelegateFactory<>();
    // The SNMP app handler reads the API service, which itself needs the apps manager that holds
    // that handler: a placeholder closes the cycle until the service's delegate is set.
    this.provideApiServiceProvider = new DelegateFactory<>();
    // The scoped wrapper may be created around the empty placeholder, because it only calls
    // through on its first get().
    this.provideSettingsManagerImplProvider = DoubleCheck.provider(SettingsModule_ProvideSettingsManagerImplFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.externalAppSnmpProvider = ExternalAppSnmp_Factory.create(provideExternalAppsHolderProvider, provideGsonProvider, provideAppContextProvider, provideApiServiceProvider);
    this.provideSettingRepositorySystemWiFiProvider = DoubleCheck.provider(SettingsModule_ProvideSettingRepositorySystemWiFiFactory.create(settingsModuleParam, provideGsonProvider, provideAppContextProvider));
    // The settings DAO comes from the same database as the label and product DAOs.
    this.provideSettingDbDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideSettingDbDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.provideSettingRepositoryDatabaseProvider = DoubleCheck.provider(SettingsModule_ProvideSettingRepositoryDatabaseFactory.create(settingsModuleParam, provideSettingDbDaoProvider));
    this.provideSettingRepositorySystemDeviceInfoProvider = DoubleCheck.provider(SettingsModule_ProvideSettingRepositorySystemDeviceInfoFactory.create(settingsModuleParam, provideAppContextProvider));
    // Reads the placeholder directly. That works only because the delegate was set on the line
    // above and the wrapper calls through lazily.
    this.provideScalesSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideScalesSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.scalesHolderImplProvider = ScalesHolderImpl_Factory.create(provideAppContextProvider, provideCoroutineScopeProvider, provideScalesSettingsManagerProvider, provideSettingsManagerImplProvider);
    // The scales holder is scoped. The main view model, both prediction services and the
    // retail bot path therefore share one scales holder.
    this.provideScalesHolderProvider = DoubleCheck.provider(HardwareHolderModule_ProvideScalesHolderFactory.create(hardwareHolderModuleParam, scalesHolderImplProvider));
    // One worker state, shared by the main view model and the camera holder.
    this.provideWorkerStateProvider = DoubleCheck.provider(WorkerStateModule_ProvideWorkerStateFactory.create(workerStateModuleParam));
    // The user provider has no dependencies apart from the module.
    this.provideUserProvider = DoubleCheck.provider(AppModule_ProvideUserFactory.create(appModuleParam));
    this.provideSystemLockManagerProvider = DoubleCheck.provider(AppModule_ProvideSystemLockManagerFactory.create(appModuleParam, provideAppContextProvider));
    this.provideSettingPredictionStatisticProvider = DoubleCheck.provider(SettingsModule_ProvideSettingPredictionStatisticFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.filesBackupHandlerProvider = FilesBackupHandler_Factory.create(provideAppContextProvider, provideSettingPredictionStatisticProvider);
    this.labelImageRepositoryImplProvider = LabelImageRepositoryImpl_Factory.create(provideLabelImageDaoProvider);
    this.provideProductDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideProductDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.provideMessageDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideMessageDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.provideCategoryDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideCategoryDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.provideMarkingDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideMarkingDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.categoryRepositoryImplProvider = CategoryRepositoryImpl_Factory.create(provideCategoryDaoProvider);
    this.provideCategoryRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideCategoryRepositoryFactory.create(repositoryModuleParam, categoryRepositoryImplProvider));
    this.provideProductRateDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideProductRateDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.productRateRepositoryImplProvider = ProductRateRepositoryImpl_Factory.create(provideProductRateDaoProvider, provideProductDaoProvider);
    this.provideProductRateRepProvider = DoubleCheck.provider(RepositoryModule_ProvideProductRateRepFactory.create(repositoryModuleParam, productRateRepositoryImplProvider));
    this.messageRepositoryImplProvider = MessageRepositoryImpl_Factory.create(provideMessageDaoProvider);
    this.provideMessageRepProvider = DoubleCheck.provider(RepositoryModule_ProvideMessageRepFactory.create(repositoryModuleParam, messageRepositoryImplProvider));
    this.provideLotOfProductDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLotOfProductDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.providePredictionSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvidePredictionSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.provideCameraSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideCameraSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.provideCameraHolderProvider = DoubleCheck.provider(HardwareHolderModule_ProvideCameraHolderFactory.create(hardwareHolderModuleParam, providePredictionSettingsManagerProvider, provideCameraSettingsManagerProvider, provideAppContextProvider, provideWorkerStateProvider));
    // The ScalaVision service combines the camera holder with the scales holder and the
    // product repository.
    this.usbConnectorListenerActorImplProvider = UsbConnectorListenerActorImpl_Factory.create(provideAppContextProvider);
    // A single USB connector listener. Only the retail bot service below uses it here.
    this.provideUsbConnectorListenerProvider = DoubleCheck.provider(HardwareHolderModule_ProvideUsbConnectorListenerFactory.create(hardwareHolderModuleParam, usbConnectorListenerActorImplProvider));
    this.providePredictionDataBaseProvider = DoubleCheck.provider(PredictionStatisticModule_ProvidePredictionDataBaseFactory.create(predictionStatisticModuleParam, provideAppContextProvider));
    this.providePredictionStatisticRepositoryProvider = DoubleCheck.provider(PredictionStatisticModule_ProvidePredictionStatisticRepositoryFactory.create(predictionStatisticModuleParam, providePredictionDataBaseProvider, provideAppContextProvider));
    this.providePredictionStatisticSaverProvider = DoubleCheck.provider(PredictionStatisticModule_ProvidePredictionStatisticSaverFactory.create(predictionStatisticModuleParam, providePredictionStatisticRepositoryProvider, provideSettingPredictionStatisticProvider, provideGsonProvider));
    this.providePretrainedDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvidePretrainedDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.pretrainedRepositoryImplProvider = PretrainedRepositoryImpl_Factory.create(providePretrainedDaoProvider);
    this.pretrainedRepositoryImplProvider2 = DoubleCheck.provider(RepositoryModule_PretrainedRepositoryImplFactory.create(repositoryModuleParam, pretrainedRepositoryImplProvider));
    // An unscoped saver. Each get() builds a new one over the same scoped repository and
    // settings.
    this.provideProductUpdateDateTimeManagerProvider = DoubleCheck.provider(AppModule_ProvideProductUpdateDateTimeManagerFactory.create(appModuleParam, provideAppContextProvider));
    this.protocolSettingsViewModelProvider = ProtocolSettingsViewModel_Factory.create(provideUserProvider);
    this.provideServerScalesHolderProvider = DoubleCheck.provider(SecurityModule_ProvideServerScalesHolderFactory.create(securityModuleParam, provideSettingsManagerImplProvider));
    this.provideMSPPasswordManagerProvider = DoubleCheck.provider(SecurityModule_ProvideMSPPasswordManagerFactory.create(securityModuleParam, provideSettingsManagerImplProvider, provideGsonProvider, provideServerScalesHolderProvider));
    this.mSPPasswordsViewModelProvider = MSPPasswordsViewModel_Factory.create(provideUserProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider);
    // The HID and barcode settings managers come first because the HID holder and the HID view
    // model on the next lines capture them.
    this.provideHidModeSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideHidModeSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.provideBarcodeSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideBarcodeSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    // Scoped, so the HID view model and the printer holder share one HID holder.
    this.provideHidHolderProvider = DoubleCheck.provider(HardwareHolderModule_ProvideHidHolderFactory.create(hardwareHolderModuleParam, provideAppContextProvider, provideHidModeSettingsManagerProvider));
    this.provideILightsSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideILightsSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    // Every get() on lightsHolderImplProvider builds a new LightsHolderImpl. The lights holder
    // that is shared per component is provideLightsHolderProvider on the next line, and consumers
    // that need the common instance must take that one.
    this.lightsHolderImplProvider = LightsHolderImpl_Factory.create(provideCoroutineScopeProvider, provideAppContextProvider, provideILightsSettingsManagerProvider);
    this.provideLightsHolderProvider = DoubleCheck.provider(HardwareHolderModule_ProvideLightsHolderFactory.create(hardwareHolderModuleParam, lightsHolderImplProvider));
    // Takes the same coroutine scope provider as the lights holder, so both run under whatever
    // scope that provider returns.
    this.lightsSettingsViewModelProvider = LightsSettingsViewModel_Factory.create(provideILightsSettingsManagerProvider, provideLightsHolderProvider, provideCoroutineScopeProvider, provideSettingsManagerImplProvider, provideUserProvider, provideAppContextProvider);
    this.hardwarePrinterViewModelProvider = HardwarePrinterViewModel_Factory.create(provideUserProvider);
    // The printer settings manager and the scale messages holder are created here, ahead of the
    // printer holder that needs them further down.
    this.providePrinterSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvidePrinterSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.provideScaleMessagesHolderProvider = DoubleCheck.provider(ScaleMessagesModule_ProvideScaleMessagesHolderFactory.create(scaleMessagesModuleParam, provideGsonProvider));
    // Reads providePredictionServiceHolderProvider, which is set before this method runs. The
    // barcode data creator is scoped, so the barcode drawer, the printer holder and the barcode
    // structure editor all share one instance.
    this.provideBarcodeDataCreatorProvider = DoubleCheck.provider(LabelGeneratorModule_ProvideBarcodeDataCreatorFactory.create(labelGeneratorModuleParam, provideBarcodeSettingsManagerProvider, provideSettingsManagerImplProvider, provideGsonProvider));
    this.hidModeSettingsViewModelProvider = HidModeSettingsViewModel_Factory.create(provideHidModeSettingsManagerProvider, provideBarcodeSettingsManagerProvider, provideHidHolderProvider, provideBarcodeDataCreatorProvider, provideUserProvider, provideAppContextProvider);
    // Reads labelImageRepositoryImplProvider, which this method does not assign, so it must be set
    // before this method runs. The scoped wrapper keeps one label image repository shared by the
    // image drawer and the MSP label handlers.
    this.provideLabelImageRepProvider = DoubleCheck.provider(RepositoryModule_ProvideLabelImageRepFactory.create(repositoryModuleParam, labelImageRepositoryImplProvider));
    // Each repository here follows the same three steps: a scoped DAO from the Room database
    // provider, an unscoped implementation around that DAO, then a scoped repository around the
    // implementation. Reordering the steps would pass a null provider into the next factory.
    this.provideGlobalTextDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideGlobalTextDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.globalTextRepositoryImplProvider = GlobalTextRepositoryImpl_Factory.create(provideGlobalTextDaoProvider);
    // One global text repository shared by the text drawer and the label command handlers.
    this.provideGlobalTextRepProvider = DoubleCheck.provider(RepositoryModule_ProvideGlobalTextRepFactory.create(repositoryModuleParam, globalTextRepositoryImplProvider));
    this.provideFontStyleDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideFontStyleDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.fontStyleRepositoryImplProvider = FontStyleRepositoryImpl_Factory.create(provideFontStyleDaoProvider);
    this.provideFontStyleRepProvider = DoubleCheck.provider(RepositoryModule_ProvideFontStyleRepFactory.create(repositoryModuleParam, fontStyleRepositoryImplProvider));
    // The scales holder and the scales settings manager are read but not assigned here, so they
    // must be set before this method runs.
    this.hardwareScalesViewModelProvider = HardwareScalesViewModel_Factory.create(provideUserProvider, provideScalesHolderProvider, provideScalesSettingsManagerProvider, provideSettingsManagerImplProvider);
    this.networkViewModelProvider = NetworkViewModel_Factory.create(provideUserProvider);
    // The rebooter is scoped and is created before the rebooter holder that captures it.
    this.provideNetworkRebooterProvider = DoubleCheck.provider(AppModule_ProvideNetworkRebooterFactory.create(appModuleParam, provideAppContextProvider, provideCoroutineScopeProvider));
    this.provideNetworkRebooterHolderProvider = DoubleCheck.provider(HardwareHolderModule_ProvideNetworkRebooterHolderFactory.create(hardwareHolderModuleParam, provideAppContextProvider, provideNetworkRebooterProvider, provideSettingsManagerImplProvider));
    this.calibrationBalanceScalesViewModelProvider = CalibrationBalanceScalesViewModel_Factory.create(provideScalesHolderProvider, provideSettingsManagerImplProvider);
    this.calibrationPos2ScalesViewModelProvider = CalibrationPos2ScalesViewModel_Factory.create(provideScalesHolderProvider, provideAppContextProvider);
    this.barcodeStructureEditorViewModelProvider = BarcodeStructureEditorViewModel_Factory.create(provideBarcodeSettingsManagerProvider, provideGsonProvider, provideBarcodeDataCreatorProvider);
    this.visionAIBackupAnalyticaViewModelProvider = VisionAIBackupAnalyticaViewModel_Factory.create(provideGsonProvider);
    this.barcodeStructureSelectionViewModelProvider = BarcodeStructureSelectionViewModel_Factory.create(provideBarcodeSettingsManagerProvider);
    // Reads provideServerScalesHolderProvider, which is set before this method runs. The scoped
    // password manager on the next line is shared by the security settings and launch service view
    // models.
    this.passwordManagerImplProvider = PasswordManagerImpl_Factory.create(provideSettingsManagerImplProvider, provideGsonProvider, provideServerScalesHolderProvider);
  }

  /**
   * Assigns the second part of the provider fields. Each create call captures the provider
   * references it is given at that moment, so every provider read here must already hold its final
   * value when this method runs: a field assigned only afterwards would leave the dependent
   * factory holding the old value, typically null. Running this method a second time would replace
   * the DoubleCheck wrappers and so start a second set of scoped instances beside the first.
   */
  private void initialize2(
      final AppModule appModuleParam,
      final SerializeModule serializeModuleParam,
      final PredictionStatisticModule predictionStatisticModuleParam,
      final LabelGeneratorModule labelGeneratorModuleParam,
      final BackupManagerModule backupManagerModuleParam,
      final RepositoryModule repositoryModuleParam,
      final RoomDataBaseModule roomDataBaseModuleParam,
      final SettingsModule settingsModuleParam,
      final HardwareHolderModule hardwareHolderModuleParam,
      final SecurityModule securityModuleParam,
      final ObmeniaScalesProtocolModule obmeniaScalesProtocolModuleParam,
      final ApiModule apiModuleParam,
      final ExternalAidlAppManagerModule externalAidlAppManagerModuleParam,
      final WorkerStateModule workerStateModuleParam,
      final PredictModule predictModuleParam,
      final ScaleMessagesModule scaleMessagesModuleParam,
      final PackingModeModule packingModeModuleParam,
      final MonitoringModule monitoringModuleParam, final LabelStatisticModule labelStatisticModuleParam, final RemoteServiceModule remoteServiceModuleParam, final ApplicationService applicationServiceParam) {    this.providePasswordManagerProvider = DoubleCheck.provider(SecurityModule_ProvidePasswordManagerFactory.create(securityModuleParam, passwordManagerImplProvider));
    this.securitySettingsViewModelProvider = SecuritySettingsViewModel_Factory.create(provideUserProvider, providePasswordManagerProvider, provideSettingsManagerImplProvider);
    this.infoViewModelProvider = InfoViewModel_Factory.create(provideUserProvider, provideSettingsManagerImplProvider, provideAppContextProvider);
    this.predictionStatisticSettingsViewModelProvider = PredictionStatisticSettingsViewModel_Factory.create(provideUserProvider, provideSettingPredictionStatisticProvider, providePredictionStatisticSaverProvider, provideAppContextProvider);
    this.hardwareManageUsbViewModelProvider = HardwareManageUsbViewModel_Factory.create(provideAppContextProvider, provideUserProvider);
    // Must come after the password manager at the start of this block. Also reads
    // provideWorkerStateProvider, which is set before this method runs.
    this.launchServiceViewModelProvider = LaunchServiceViewModel_Factory.create(providePasswordManagerProvider, provideUserProvider, provideWorkerStateProvider);
    // Marking repository chain: the DAO provider comes from before this method, then an unscoped
    // implementation, then the scoped repository that the uploader view model takes.
    this.markingRepositoryImplProvider = MarkingRepositoryImpl_Factory.create(provideMarkingDaoProvider);
    this.provideMarkingRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideMarkingRepositoryFactory.create(repositoryModuleParam, markingRepositoryImplProvider));
    this.applicationUpdaterViewModelProvider = ApplicationUpdaterViewModel_Factory.create(provideAppContextProvider);
    // Scoped like the other settings managers and created just before the image caching view model
    // that captures it.
    this.provideICachingSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideICachingSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    // The MSP settings manager must exist before the endpoint provider on the next line captures
    // it.
    this.provideObmeniaScalesProtocolSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideObmeniaScalesProtocolSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    // Not wrapped in DoubleCheck, so every get() calls the module method again with the scoped MSP
    // settings manager.
    this.provideEndPointProvider = ObmeniaScalesProtocolModule_ProvideEndPointFactory.create(obmeniaScalesProtocolModuleParam, provideObmeniaScalesProtocolSettingsManagerProvider);
    // The MSP command handlers below are unscoped, so each get() builds a new handler. All of them
    // except device type and beep also take provideMSPPasswordManagerProvider, which is set before
    // this method runs.
    this.handlerCommandGetBarcodeStructureProvider = HandlerCommandGetBarcodeStructure_Factory.create(provideBarcodeSettingsManagerProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandSetBarcodeStructureProvider = HandlerCommandSetBarcodeStructure_Factory.create(provideBarcodeSettingsManagerProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandSetJsonBarcodeStructuresProvider = HandlerCommandSetJsonBarcodeStructures_Factory.create(provideBarcodeSettingsManagerProvider, provideGsonProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetJsonBarcodeStructuresProvider = HandlerCommandGetJsonBarcodeStructures_Factory.create(provideBarcodeSettingsManagerProvider, provideGsonProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandAvailableFontsGetProvider = HandlerCommandAvailableFontsGet_Factory.create(provideFontStyleRepProvider, provideLabelImageRepProvider, provideGlobalTextRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandDateFormatSetProvider = HandlerCommandDateFormatSet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandEditPasswordProvider = HandlerCommandEditPassword_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandFormatLabelGetProvider = HandlerCommandFormatLabelGet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // Built without the MSP password manager, unlike the handlers above.
    this.handlerCommandTypeDeviceGetProvider = HandlerCommandTypeDeviceGet_Factory.create(provideSettingsManagerImplProvider);
    // Depends only on the application context provider.
    this.handlerCommandBeepProvider = HandlerCommandBeep_Factory.create(provideAppContextProvider);
    // Factory arguments are positional and follow the parameter order of each handler's own
    // constructor. That order is not uniform: this line passes barcode settings, settings manager,
    // password manager, while the next line passes barcode settings, password manager, settings
    // manager. Swapping two providers whose types fit each other's parameters would still compile,
    // but it would inject the wrong dependency.
    this.handlerCommandPrefixBarcodeTypeGetProvider = HandlerCommandPrefixBarcodeTypeGet_Factory.create(provideBarcodeSettingsManagerProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandPrefixBarcodeTypeSetProvider = HandlerCommandPrefixBarcodeTypeSet_Factory.create(provideBarcodeSettingsManagerProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider);
    this.handlerCommandUserTextGetProvider = HandlerCommandUserTextGet_Factory.create(provideGlobalTextRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandUserTextSetProvider = HandlerCommandUserTextSet_Factory.create(provideGlobalTextRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandUserTextUTF8GetProvider = HandlerCommandUserTextUTF8Get_Factory.create(provideGlobalTextRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandUserTextUTF8SetProvider = HandlerCommandUserTextUTF8Set_Factory.create(provideGlobalTextRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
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
    this.handlerCommandParamPrefixBarcodeGetProvider = HandlerCommandParamPrefixBarcodeGet_Factory.create(provideBarcodeSettingsManagerProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandParamPrefixBarcodeSetProvider = HandlerCommandParamPrefixBarcodeSet_Factory.create(provideBarcodeSettingsManagerProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandSerialNumberGetProvider = HandlerCommandSerialNumberGet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetMaxCountPLUProvider = HandlerCommandGetMaxCountPLU_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetMaxCountMessagesProvider = HandlerCommandGetMaxCountMessages_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The system manager is made a single instance here, before the date, time and scale language
    // handlers that read it. Those handlers (this line, the next two, and the language setter
    // further down) therefore all share one system manager. Moving this assignment below any of
    // them would hand that handler a null provider.
    this.provideSystemManagerProvider = DoubleCheck.provider(AppModule_ProvideSystemManagerFactory.create(appModuleParam, SystemManagerImpl_Factory.create(provideSettingsManagerImplProvider)));
    // Date set and time set get the same three providers in the same order, including the shared
    // system manager assigned just above.
    this.handlerCommandDateSetProvider = HandlerCommandDateSet_Factory.create(provideSettingsManagerImplProvider, provideSystemManagerProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandTimeSetProvider = HandlerCommandTimeSet_Factory.create(provideSettingsManagerImplProvider, provideSystemManagerProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandQuickLoadProvider = HandlerCommandQuickLoad_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandNameShopGetProvider = HandlerCommandNameShopGet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandNameShopSetProvider = HandlerCommandNameShopSet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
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
    this.provideMSPCommandStateHandlerProvider = DoubleCheck.provider(ObmeniaScalesProtocolModule_ProvideMSPCommandStateHandlerFactory.create(obmeniaScalesProtocolModuleParam, provideAppContextProvider));
    // Depends on the command state handler assigned on the line above.
    this.handlerCommandUpdateProvider = HandlerCommandUpdate_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideMSPPasswordManagerProvider, provideMSPCommandStateHandlerProvider, provideLogScalesRepositoryProvider);
    this.handlerCommandLoadFileProvider = HandlerCommandLoadFile_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideLogScalesRepositoryProvider);
    this.handlerCommandUploadFileProvider = HandlerCommandUploadFile_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideMSPPasswordManagerProvider, provideMSPCommandStateHandlerProvider, provideLogScalesRepositoryProvider);
    this.handlerCommandGetModelScalesProvider = HandlerCommandGetModelScales_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetProtocolVersionProvider = HandlerCommandGetProtocolVersion_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetSerialNumberProvider = HandlerCommandGetSerialNumber_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetFrontVersionProvider = HandlerCommandGetFrontVersion_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandLoadConfigFileProvider = HandlerCommandLoadConfigFile_Factory.create(provideGsonProvider, provideAppContextProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideLogScalesRepositoryProvider);
    this.handlerCommandLoadLogFileProvider = HandlerCommandLoadLogFile_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideMSPPasswordManagerProvider, provideLogScalesRepositoryProvider);
    this.handlerCommandGetContentsListFromFolderProvider = HandlerCommandGetContentsListFromFolder_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideCoroutineScopeProvider);
    this.handlerCommandLoadCategoriesFileProvider = HandlerCommandLoadCategoriesFile_Factory.create(provideAppContextProvider, provideCategoryRepositoryProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider, provideLogScalesRepositoryProvider);
    this.handlerCommandGetScenariosListProvider = HandlerCommandGetScenariosList_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideGsonProvider);
    this.handlerCommandGetEncryptScenarioStatusProvider = HandlerCommandGetEncryptScenarioStatus_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetLoggingLevelProvider = HandlerCommandGetLoggingLevel_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandSetLoggingLevelProvider = HandlerCommandSetLoggingLevel_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The image size handler shares the label image repository with the align handlers above and
    // adds the app context.
    this.handlerCommandImageSizeGetProvider = HandlerCommandImageSizeGet_Factory.create(provideAppContextProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandReloadFrontApplicationProvider = HandlerCommandReloadFrontApplication_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The bulk messages delete handler also takes the app context, in last position.
    this.handlerCommandDeleteMessagesProvider = HandlerCommandDeleteMessages_Factory.create(provideMessageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideProductUpdateDateTimeManagerProvider, provideAppContextProvider);
    this.handlerCommandGetCountOfMessageLinesProvider = HandlerCommandGetCountOfMessageLines_Factory.create(provideMessageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetDbVersionProvider = HandlerCommandGetDbVersion_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandShowMessageProvider = HandlerCommandShowMessage_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetCurrencyProvider = HandlerCommandGetCurrency_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // Of the scale language pair, the getter takes the shared command state handler and the setter
    // takes the shared system manager.
    this.handlerCommandGetScaleLanguageProvider = HandlerCommandGetScaleLanguage_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideMSPCommandStateHandlerProvider);
    // The packer DAO is made a single instance taken from the Room database provider, which must
    // already be assigned here.
    this.providePackerDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvidePackerDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    // The repository factory is not wrapped in DoubleCheck. Each get() builds a new repository,
    // but every one of them wraps the same single DAO from the line above. It must be assigned
    // before the packer get and set handlers below, which capture this field.
    this.packerRepositoryImplProvider = PackerRepositoryImpl_Factory.create(providePackerDaoProvider);
    // The get and set packer handlers share the unscoped repository provider above and take it in
    // different argument positions.
    this.handlerCommandGetPackerProvider = HandlerCommandGetPacker_Factory.create(provideSettingsManagerImplProvider, packerRepositoryImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandSetPackerProvider = HandlerCommandSetPacker_Factory.create(packerRepositoryImplProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetObmeniaScalesPathProvider = HandlerCommandGetObmeniaScalesPath_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);

    // Needs the app context as well as the message repository, so it can produce a file and not
    // only read rows. Like almost every handler wired here, it takes the MSP password manager and
    // the settings manager.
    this.handlerCommandLoadMessagesFileProvider = HandlerCommandLoadMessagesFile_Factory.create(provideAppContextProvider,
        provideMessageRepProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider,
        provideLogScalesRepositoryProvider);
    // Takes packerRepositoryImplProvider directly. Packing mode and ApiServiceImpl instead use
    // providePackerRepositoryProvider, the DoubleCheck wrapper built further down over the same
    // field. This handler does not read through that cache.
    this.handlerCommandDeletePackerProvider = HandlerCommandDeletePacker_Factory.create(provideSettingsManagerImplProvider,
        packerRepositoryImplProvider, provideMSPPasswordManagerProvider);
    // The only handler in this block that takes the Gson provider without any repository. It reads
    // command state only through the settings and password managers.
    this.handlerCommandGetLastCommandStateProvider = HandlerCommandGetLastCommandState_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, provideGsonProvider);
    // Mirrors the Set handler above with the same two dependencies.
    this.handlerCommandShopAddressGetProvider = HandlerCommandShopAddressGet_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider);
    // Status lookup takes no prediction service holder, only the settings and password managers.
    this.handlerCommandGetPredictionStatusProvider = HandlerCommandGetPredictionStatus_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider);
    // Making the JSON statistic file reads the prediction statistic repository. Its status and
    // load counterparts below do not take it.
    this.handlerCommandJsonPredictionStatisticMakeProvider = HandlerCommandJsonPredictionStatisticMake_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, providePredictionStatisticRepositoryProvider,
        provideAppContextProvider, provideLogScalesRepositoryProvider);
    // Takes only the settings manager, password manager and app context. It has no repository
    // access.
    this.handlerCommandJsonPredictionStatisticGetStatusProvider = HandlerCommandJsonPredictionStatisticGetStatus_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, provideAppContextProvider, provideLogScalesRepositoryProvider);
    // Same three providers as the status handler above, listed in a different order.
    this.handlerCommandJsonPredictionStatisticLoadProvider = HandlerCommandJsonPredictionStatisticLoad_Factory.create(provideSettingsManagerImplProvider,
        provideAppContextProvider, provideMSPPasswordManagerProvider, provideLogScalesRepositoryProvider);
    // The prediction files load handler has the same three dependencies as the JSON statistic load
    // handler above.
    this.handlerCommandPredictionFilesLoadProvider = HandlerCommandPredictionFilesLoad_Factory.create(provideSettingsManagerImplProvider,
        provideAppContextProvider, provideMSPPasswordManagerProvider, provideLogScalesRepositoryProvider);
    // Making prediction files takes the statistic repository,
    // provideSettingPredictionStatisticProvider and the coroutine scope provider. Its status and
    // load counterparts take none of these.
    this.handlerCommandPredictionFilesMakeProvider = HandlerCommandPredictionFilesMake_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, providePredictionStatisticRepositoryProvider,
        provideSettingPredictionStatisticProvider, provideAppContextProvider, provideCoroutineScopeProvider,
        provideLogScalesRepositoryProvider);
    // Takes the same three dependencies as HandlerCommandJsonPredictionStatisticGetStatus.
    this.handlerCommandPredictionFilesGetStatusProvider = HandlerCommandPredictionFilesGetStatus_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, provideAppContextProvider, provideLogScalesRepositoryProvider);
    // The create and delete handlers for files or folders depend only on the settings and password
    // managers. No app context is passed.
    this.handlerCommandCreateFileOrFolderProvider = HandlerCommandCreateFileOrFolder_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, provideLogScalesRepositoryProvider);
    // Same two dependencies as the create handler above.
    this.handlerCommandDeleteFileOrFolderProvider = HandlerCommandDeleteFileOrFolder_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, provideLogScalesRepositoryProvider);
    // The total label template Get handler takes no repository at all, only the settings and
    // password managers.
    this.handlerCommandTotalLabelTemplateGetProvider = HandlerCommandTotalLabelTemplateGet_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider);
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
  }

  // Wires the MSP command handler providers to their dependencies.
  private void initialize3(final AppModule appModuleParam,
      final SerializeModule serializeModuleParam, final PredictionStatisticModule predictionStatisticModuleParam,
      final LabelGeneratorModule labelGeneratorModuleParam, final BackupManagerModule backupManagerModuleParam,
      final RepositoryModule repositoryModuleParam, final RoomDataBaseModule roomDataBaseModuleParam,
      final SettingsModule settingsModuleParam, final HardwareHolderModule hardwareHolderModuleParam,
      final SecurityModule securityModuleParam,
      final ObmeniaScalesProtocolModule obmeniaScalesProtocolModuleParam, final ApiModule apiModuleParam,
      final ExternalAidlAppManagerModule externalAidlAppManagerModuleParam,
      final WorkerStateModule workerStateModuleParam, final PredictModule predictModuleParam,
      final ScaleMessagesModule scaleMessagesModuleParam, final PackingModeModule packingModeModuleParam,
      final MonitoringModule monitoringModuleParam, final LabelStatisticModule labelStatisticModuleParam, final RemoteServiceModule remoteServiceModuleParam, final ApplicationService applicationServiceParam) {    // Depends on the main handler provider just assigned, plus the endpoint, the app context and
    // the command state handler. Moving this line above the previous one would pass a null main
    // handler provider.
    // The POS2 handlers of Pos2CommandHandlersModule, and the POS2 main handler over their map.
    this.pos2TareCommandHandlerProvider = Pos2TareCommandHandler_Factory.create(provideScalesHolderProvider);
    this.pos2WeightCommandHandlerProvider = Pos2WeightCommandHandler_Factory.create(provideScalesHolderProvider);
    this.pos2WeightTareCommandHandlerProvider = Pos2WeightTareCommandHandler_Factory.create(provideScalesHolderProvider);
    this.pos2ZeroCommandHandlerProvider = Pos2ZeroCommandHandler_Factory.create(provideScalesHolderProvider);
    this.providePos2MainHandlerProvider = ObmeniaScalesProtocolModule_ProvidePos2MainHandlerFactory.create(obmeniaScalesProtocolModuleParam,
        Pos2CommandHandlersHolder_Factory.create(() -> getMapOfClassOfAndProviderOfPos2BaseCommandHandler()));
    // One shared PackerRepository per component. The first get() builds it from
    // packerRepositoryImplProvider, and later calls return the cached instance. It must be
    // assigned before packing mode and ApiServiceImpl, which both take it.
    this.providePackerRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidePackerRepositoryFactory.create(repositoryModuleParam,
        packerRepositoryImplProvider));
      this.provideLabelTemplateBitmapHolderProvider = DoubleCheck.provider(LabelGeneratorModule_ProvideLabelTemplateBitmapHolderFactory.create(labelGeneratorModuleParam));
    this.handlerCommandSetScaleLanguageProvider = HandlerCommandSetScaleLanguage_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideLabelTemplateBitmapHolderProvider);
    this.handlerCommandNameShopUTF8SetProvider = HandlerCommandNameShopUTF8Set_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideLabelTemplateBitmapHolderProvider);
    // The shop address Set and Get handlers depend only on the settings and password managers. No
    // repository is involved.
    this.handlerCommandShopAddressSetProvider = HandlerCommandShopAddressSet_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, provideLabelTemplateBitmapHolderProvider);
    this.provideLabelTransactionDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelTransactionDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    // This provider builds a new repository on every get(). Callers get a single instance only
    // through the scoped wrapper on the next line.
    this.labelTemplateRepositoryImplProvider = LabelTemplateRepositoryImpl_Factory.create(provideRoomDataBaseProvider, provideLabelTemplateDaoProvider, provideLabelItemDaoProvider, provideLabelItemTextDaoProvider, provideLabelItemGlobalTextDaoProvider, provideGlobalTextDaoProvider, provideLabelItemSpecialTextDaoProvider, provideLabelItemBarcodeDaoProvider, provideLabelItemDatamatrixDaoProvider, provideLabelItemGraphicDaoProvider, provideLabelItemImageDaoProvider, provideLabelImageDaoProvider, provideLabelTemplateBitmapHolderProvider, provideLabelTransactionDaoProvider);
    this.provideLabelTemplateRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideLabelTemplateRepositoryFactory.create(repositoryModuleParam, labelTemplateRepositoryImplProvider));
    this.validatorSettingsImplProvider = ValidatorSettingsImpl_Factory.create(provideLabelTemplateRepositoryProvider, provideGsonProvider);
    this.provideValidatorsSettingsProvider = DoubleCheck.provider(SettingsModule_ProvideValidatorsSettingsFactory.create(settingsModuleParam, validatorSettingsImplProvider));
    // Reads provideSystemLockManagerProvider, which is set before this method runs.
    this.remoteConnectionViewModelProvider = RemoteConnectionViewModel_Factory.create(provideSettingsManagerImplProvider, provideUserProvider, provideSystemLockManagerProvider, provideGsonProvider, provideValidatorsSettingsProvider);
    // Takes the unscoped image repository, so each new handler gets its own
    // LabelImageRepositoryImpl. They all share the scoped LabelImageDao.
    this.labelBackupHandlerProvider = LabelBackupHandler_Factory.create(provideAppContextProvider, provideLabelTemplateRepositoryProvider, labelImageRepositoryImplProvider, globalTextRepositoryImplProvider);
    // The same scoped provider fills two parameters. Both therefore receive one settings
    // manager instance.
    this.mSPSettingsViewModelProvider = MSPSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideSettingsManagerImplProvider, provideUserProvider, provideValidatorsSettingsProvider, provideAppContextProvider);
    // Needs the rebooter holder from the line above, as well as provideValidatorsSettingsProvider,
    // which is set before this method runs.
    this.rebootViewModelProvider = RebootViewModel_Factory.create(provideUserProvider, provideAppContextProvider, provideSettingsManagerImplProvider, provideValidatorsSettingsProvider, provideNetworkRebooterHolderProvider);
    this.recognitionParametersViewModelProvider = RecognitionParametersViewModel_Factory.create(provideUserProvider, provideSettingsManagerImplProvider, provideValidatorsSettingsProvider);
    this.databaseSettingsViewModelProvider = DatabaseSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideValidatorsSettingsProvider, provideUserProvider, provideAppContextProvider, provideProductUpdateDateTimeManagerProvider);
    this.imageCachingViewModelProvider = ImageCachingViewModel_Factory.create(provideSettingsManagerImplProvider, provideUserProvider, provideValidatorsSettingsProvider, provideICachingSettingsManagerProvider);
    // The label handlers need the font style, global text and label image repositories built
    // earlier in this method, so they stay below those lines.
    this.handlerCommandAddingParamsLabelGetProvider = HandlerCommandAddingParamsLabelGet_Factory.create(provideLabelTemplateRepositoryProvider, provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandAddingParamsLabelSetProvider = HandlerCommandAddingParamsLabelSet_Factory.create(provideLabelTemplateRepositoryProvider, provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandFontsLabelSetProvider = HandlerCommandFontsLabelSet_Factory.create(provideGlobalTextRepProvider, provideFontStyleRepProvider, provideLabelTemplateRepositoryProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandFontsLabelGetProvider = HandlerCommandFontsLabelGet_Factory.create(provideLabelTemplateRepositoryProvider, provideFontStyleRepProvider, provideLabelImageRepProvider, provideGlobalTextRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // Takes labelTemplateRepositoryImplProvider rather than the
    // provideLabelTemplateRepositoryProvider used by the other label handlers, so it shares its
    // precondition: that field must be assigned before this method runs.
    this.handlerCommandFormatLabelSetProvider = HandlerCommandFormatLabelSet_Factory.create(labelTemplateRepositoryImplProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandMainParamsLabelGetProvider = HandlerCommandMainParamsLabelGet_Factory.create(provideLabelTemplateRepositoryProvider, provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandMainParamsLabelSetProvider = HandlerCommandMainParamsLabelSet_Factory.create(provideLabelTemplateRepositoryProvider, provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The label align getter and setter take the same six providers in the same order: label
    // template, font style, global text and label image repositories, then settings and password
    // manager.
    this.handlerCommandAlignParamsLabelGetProvider = HandlerCommandAlignParamsLabelGet_Factory.create(provideLabelTemplateRepositoryProvider, provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandAlignParamsLabelSetProvider = HandlerCommandAlignParamsLabelSet_Factory.create(provideLabelTemplateRepositoryProvider, provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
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
    // The JSON label Set and Get handlers take identical dependency lists in identical order,
    // including the Gson provider. Adding a dependency to one handler's constructor does not
    // change the other's wiring.
    this.handlerCommandJsonLabelDataSetProvider = HandlerCommandJsonLabelDataSet_Factory.create(provideLabelTemplateRepositoryProvider,
        provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider,
        provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // Same seven providers as HandlerCommandJsonLabelDataSet above, so both read and write the
    // same label repositories.
    this.handlerCommandJsonLabelDataGetProvider = HandlerCommandJsonLabelDataGet_Factory.create(provideLabelTemplateRepositoryProvider,
        provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider,
        provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideGsonProvider);
    // Takes labelTemplateRepositoryImplProvider, not the provideLabelTemplateRepositoryProvider
    // used by the other label handlers in this method. These are separate provider fields.
    this.handlerCommandTotalLabelTemplateSetProvider = HandlerCommandTotalLabelTemplateSet_Factory.create(labelTemplateRepositoryImplProvider,
        provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.provideSettingRepositorySystemDateSettingProvider = DoubleCheck.provider(SettingsModule_ProvideSettingRepositorySystemDateSettingFactory.create(settingsModuleParam, provideAppContextProvider, provideSystemManagerProvider, provideGsonProvider));
    this.provideSettingRepositorySystemSettingsProvider = DoubleCheck.provider(SettingsModule_ProvideSettingRepositorySystemSettingsFactory.create(settingsModuleParam, provideSystemManagerProvider));
    this.provideSettingRepositoryNetworkConnectionProvider = DoubleCheck.provider(SettingsModule_ProvideSettingRepositoryNetworkConnectionFactory.create(settingsModuleParam, provideGsonProvider, provideAppContextProvider));
    this.provideDataProtectionProvider = DoubleCheck.provider(RepositoryModule_ProvideDataProtectionFactory.create(repositoryModuleParam));
    this.provideCustomerDisplaySettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideCustomerDisplaySettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.provideCustomerDisplayHolderProvider = DoubleCheck.provider(HardwareHolderModule_ProvideCustomerDisplayHolderFactory.create(hardwareHolderModuleParam, provideAppContextProvider, provideCustomerDisplaySettingsManagerProvider, provideScalesHolderProvider, provideSettingsManagerImplProvider));
    this.handlerCommandSetCurrencyProvider = HandlerCommandSetCurrency_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideCustomerDisplayHolderProvider, provideCustomerDisplaySettingsManagerProvider);
    this.testMonitoringTaskHandlerProvider = TestMonitoringTaskHandler_Factory.create();
    this.provideMonitoringSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideMonitoringSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.downloadConfigFileMonitoringTaskHandlerProvider = DownloadConfigFileMonitoringTaskHandler_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideGsonProvider, provideMonitoringSettingsManagerProvider);
    this.downloadLogFileMonitoringTaskHandlerProvider = DownloadLogFileMonitoringTaskHandler_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideMonitoringSettingsManagerProvider);
    this.uploadUpdateFileMonitoringTaskHandlerProvider = UploadUpdateFileMonitoringTaskHandler_Factory.create(provideAppContextProvider, provideMonitoringSettingsManagerProvider, provideMSPCommandStateHandlerProvider);
    this.uploadProductImagesArchiveMonitoringTaskHandlerProvider = UploadProductImagesArchiveMonitoringTaskHandler_Factory.create(provideAppContextProvider, provideMonitoringSettingsManagerProvider);
    this.uploadPromotionalContentArchiveMonitoringTaskHandlerProvider = UploadPromotionalContentArchiveMonitoringTaskHandler_Factory.create(provideAppContextProvider, provideMonitoringSettingsManagerProvider);
    this.provideXqVncServerManagerProvider = DoubleCheck.provider(ExternalAidlAppManagerModule_ProvideXqVncServerManagerFactory.create(externalAidlAppManagerModuleParam, provideAppContextProvider, provideCoroutineScopeProvider));
    // Unlike the other handlers, XqVnc takes the settings manager and the coroutine scope
    // instead of the apps holder. This is the edge that closes the cycle.
    this.externalAppXqVncProvider = ExternalAppXqVnc_Factory.create(provideXqVncServerManagerProvider, provideAppContextProvider);
    this.externalAppDroidVncProvider = ExternalAppDroidVnc_Factory.create(provideExternalAppsHolderProvider, provideGsonProvider, provideAppContextProvider);
    // Maps each handler class to its provider, not to an instance, so a handler is built only
    // when it is looked up. These handler providers are unscoped, so each lookup builds a new
    // handler. The size hint 5 matches the five entries. The raw Provider casts are needed
    // because a Provider<ExternalAppAdb> is not a Provider<IExternalApp> under Java generics.
    this.mapOfClassOfAndProviderOfIExternalAppProvider = MapProviderFactory.<Class<? extends IExternalApp>, IExternalApp>builder(6).put(ExternalAppAdb.class, (Provider) externalAppAdbProvider).put(ExternalAppDroidVnc.class, (Provider) externalAppDroidVncProvider).put(ExternalAppSnmp.class, (Provider) externalAppSnmpProvider).put(ExternalAppXqVnc.class, (Provider) externalAppXqVncProvider).put(ExternalAppFtp.class, (Provider) externalAppFtpProvider).put(ExternalAppSsh.class, (Provider) externalAppSshProvider).build();
    // The holder is scoped, so the map it receives is fetched once.
    this.externalAppHandlersHolderProvider = DoubleCheck.provider(ExternalAppHandlersHolder_Factory.create(mapOfClassOfAndProviderOfIExternalAppProvider));
    this.provideSettingRepositoryExternalAppProvider = DoubleCheck.provider(SettingsModule_ProvideSettingRepositoryExternalAppFactory.create(settingsModuleParam, provideAppContextProvider, externalAppHandlersHolderProvider));
    this.provideExternalAidlAppManagerProvider = DoubleCheck.provider(ExternalAidlAppManagerModule_ProvideExternalAidlAppManagerFactory.create(externalAidlAppManagerModuleParam, provideGsonProvider, externalAppHandlersHolderProvider));
    // View model providers are unscoped, so each get() makes a new view model. The
    // dependencies they receive are the scoped, shared ones.
    this.mainSettingsViewModelProvider = MainSettingsViewModel_Factory.create(provideAppContextProvider, provideUserProvider, provideSystemLockManagerProvider, provideSettingsManagerImplProvider, provideExternalAidlAppManagerProvider);
    this.driverScalesViewModelProvider = DriverScalesViewModel_Factory.create(provideScalesSettingsManagerProvider, provideScalesHolderProvider, provideGsonProvider, provideSettingRepositorySystemDeviceInfoProvider, provideUserProvider, provideAppContextProvider, provideSettingsManagerImplProvider, provideExternalAidlAppManagerProvider);
    this.cameraSettingsViewModelProvider = CameraSettingsViewModel_Factory.create(provideUserProvider, provideCameraHolderProvider, provideAppContextProvider, provideCameraSettingsManagerProvider, provideExternalAidlAppManagerProvider);
    this.sshSettingsViewModelProvider = SshSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideUserProvider, provideExternalAidlAppManagerProvider);
    this.snmpSettingsViewModelProvider = SnmpSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideGsonProvider, provideAppContextProvider, provideUserProvider, provideExternalAidlAppManagerProvider);
    this.vncServerSettingsViewModelProvider = VncServerSettingsViewModel_Factory.create(provideAppContextProvider, provideExternalAidlAppManagerProvider, provideSettingsManagerImplProvider, provideUserProvider);
    this.settingsBackupHandlerProvider = SettingsBackupHandler_Factory.create(provideAppContextProvider, provideGsonProvider, provideSettingsManagerImplProvider, provideValidatorsSettingsProvider, provideExternalAidlAppManagerProvider);
    // The config file upload handler is the only one here that takes the validators settings and
    // the external AIDL app manager providers. It also takes the coroutine scope.
    this.handlerCommandUploadConfigFileProvider = HandlerCommandUploadConfigFile_Factory.create(provideAppContextProvider, provideGsonProvider, provideCoroutineScopeProvider, provideValidatorsSettingsProvider, provideExternalAidlAppManagerProvider, provideLogScalesRepositoryProvider, provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider, provideMSPPasswordManagerProvider);
    DelegateFactory.setDelegate(settingsManagerImplProvider, SettingsManagerImpl_Factory.create(provideAppContextProvider, provideValidatorsSettingsProvider, provideGsonProvider, provideSettingRepositoryExternalAppProvider, provideSettingRepositorySystemWiFiProvider, provideSettingRepositorySystemDateSettingProvider, provideSettingRepositorySystemSettingsProvider, provideSettingRepositoryDatabaseProvider, provideSettingRepositorySystemDeviceInfoProvider, provideSettingRepositoryNetworkConnectionProvider, provideDataProtectionProvider));
    this.uploadConfigFileMonitoringTaskHandlerProvider = UploadConfigFileMonitoringTaskHandler_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideGsonProvider, provideMonitoringSettingsManagerProvider, provideExternalAidlAppManagerProvider, provideValidatorsSettingsProvider);
    this.provideProductGsonSerializerProvider = DoubleCheck.provider(SerializeModule_ProvideProductGsonSerializerFactory.create(serializeModuleParam));
    this.csvCategoriesImporterProvider = CsvCategoriesImporter_Factory.create(provideCategoryRepositoryProvider);
    this.csvMessagesImporterProvider = CsvMessagesImporter_Factory.create(provideMessageRepProvider);
    this.fileImportLoggerProvider = DoubleCheck.provider(FileImportLogger_Factory.create());
    this.provideScalesRebootSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideScalesRebootSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.provideScalesRebootManagerProvider = DoubleCheck.provider(AppModule_ProvideScalesRebootManagerFactory.create(appModuleParam, provideAppContextProvider, provideScalesRebootSettingsManagerProvider));
    this.provideLabelPrintingDataBaseProvider = DoubleCheck.provider(LabelStatisticModule_ProvideLabelPrintingDataBaseFactory.create(labelStatisticModuleParam, provideAppContextProvider));
    this.provideLabelPrintingStatisticRepositoryProvider = DoubleCheck.provider(LabelStatisticModule_ProvideLabelPrintingStatisticRepositoryFactory.create(labelStatisticModuleParam, provideLabelPrintingDataBaseProvider, provideAppContextProvider));
    this.provideLabelPrintingStatisticsSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideLabelPrintingStatisticsSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.provideLabelPrintingStatisticSaverProvider = DoubleCheck.provider(LabelStatisticModule_ProvideLabelPrintingStatisticSaverFactory.create(labelStatisticModuleParam, provideLabelPrintingStatisticRepositoryProvider, provideLabelPrintingStatisticsSettingsManagerProvider, provideGsonProvider));
    this.provideILogScalesSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideILogScalesSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.provideNetworkWatcherProvider = DoubleCheck.provider(AppModule_ProvideNetworkWatcherFactory.create(appModuleParam, provideAppContextProvider, provideCoroutineScopeProvider));
    this.provideProductTransactionDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideProductTransactionDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.provideLocalProductDataSourceProvider = DoubleCheck.provider(RemoteServiceModule_ProvideLocalProductDataSourceFactory.create(remoteServiceModuleParam, provideProductDaoProvider, provideProductTransactionDaoProvider, provideProductGsonSerializerProvider));
    this.nativeServiceManagerProvider = NativeServiceManager_Factory.create(provideCoroutineScopeProvider, provideAppContextProvider);
    this.provideRemoteServiceManagerProvider = DoubleCheck.provider(RemoteServiceModule_ProvideRemoteServiceManagerFactory.create(remoteServiceModuleParam, nativeServiceManagerProvider));
    this.provideRemoteProductDataSourceProvider = DoubleCheck.provider(RemoteServiceModule_ProvideRemoteProductDataSourceFactory.create(remoteServiceModuleParam, provideRemoteServiceManagerProvider, provideProductTransactionDaoProvider, provideAppContextProvider));
    this.provideLocalNativeProductDataSourceProvider = DoubleCheck.provider(RemoteServiceModule_ProvideLocalNativeProductDataSourceFactory.create(remoteServiceModuleParam, provideProductTransactionDaoProvider, provideAppContextProvider));
    // Besides its own DAOs, the product repository reads the label template DAO directly, the
    // same cached DAO the label template repository uses.
    this.productRepositoryImplProvider = ProductRepositoryImpl_Factory.create(provideMessageDaoProvider, provideCategoryDaoProvider, provideLabelTemplateDaoProvider, provideMarkingDaoProvider, provideSettingsManagerImplProvider, provideLocalProductDataSourceProvider, provideRemoteProductDataSourceProvider, provideLocalNativeProductDataSourceProvider);
    this.provideProductRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideProductRepositoryFactory.create(repositoryModuleParam, productRepositoryImplProvider));
    this.lotOfProductRepositoryImplProvider = LotOfProductRepositoryImpl_Factory.create(provideLotOfProductDaoProvider, provideProductRepositoryProvider);
    this.provideLotOfProductRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideLotOfProductRepositoryFactory.create(repositoryModuleParam, lotOfProductRepositoryImplProvider));
    // The products backup handler reads the product, category, rate, message, label template
    // and lot repositories. Every one of them must be assigned above this line.
    this.productsBackupHandlerProvider = ProductsBackupHandler_Factory.create(provideAppContextProvider, provideProductRepositoryProvider, provideCategoryRepositoryProvider, provideProductRateRepProvider, provideMessageRepProvider, provideLabelTemplateRepositoryProvider, provideLotOfProductRepositoryProvider, provideProductGsonSerializerProvider);
    // Reads productsBackupHandlerProvider, which is set before this method runs.
    this.productsJsonUploaderProgressBarViewModelProvider = ProductsJsonUploaderProgressBarViewModel_Factory.create(productsBackupHandlerProvider, provideProductUpdateDateTimeManagerProvider);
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
    // Product delete and PLU clear share an identical provider list: product repository, settings,
    // password manager, update date-time manager.
    this.handlerCommandDeleteProductProvider = HandlerCommandDeleteProduct_Factory.create(provideProductRepositoryProvider, provideProductRateRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideProductUpdateDateTimeManagerProvider);
  }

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
      MonitoringModule monitoringModuleParam, LabelStatisticModule labelStatisticModuleParam, RemoteServiceModule remoteServiceModuleParam, ApplicationService applicationServiceParam) {    this.handlerCommandClearPLUProvider = HandlerCommandClearPLU_Factory.create(provideProductRepositoryProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideProductUpdateDateTimeManagerProvider);
    this.handlerCommandGetPluByCodeProvider = HandlerCommandGetPluByCode_Factory.create(provideProductRepositoryProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // The block extended product setter is wired exactly like the single extended setter, with the
    // same seven providers in the same order.
    this.handlerCommandBlockProductExtendedSetProvider = HandlerCommandBlockProductExtendedSet_Factory.create(provideProductRepositoryProvider, provideCategoryRepositoryProvider, provideMessageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideObmeniaScalesProtocolSettingsManagerProvider, provideProductUpdateDateTimeManagerProvider);
    // Clearing products and messages also takes the product rate repository, which otherwise
    // appears only in the bulk products delete handler further down.
    this.handlerCommandClearProductsAndMessagesProvider = HandlerCommandClearProductsAndMessages_Factory.create(provideProductRepositoryProvider, provideMessageRepProvider, provideProductRateRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideProductUpdateDateTimeManagerProvider);
    // The products file load handler takes the product repository. The matching upload handler on
    // the next line takes the command state handler instead.
    this.handlerCommandLoadProductsFileProvider = HandlerCommandLoadProductsFile_Factory.create(provideAppContextProvider, provideProductRepositoryProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideLogScalesRepositoryProvider);
    // The bulk products delete handler puts the update date-time manager before settings and
    // password manager. The single product delete handler above puts it last, so argument order
    // here cannot be copied between the two.
    this.handlerCommandDeleteProductsProvider = HandlerCommandDeleteProducts_Factory.create(provideProductRepositoryProvider, provideProductRateRepProvider, provideProductUpdateDateTimeManagerProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // Clearing marking codes touches both the product repository and the marking repository. Both
    // providers must be assigned before this line.
    this.handlerCommandClearMarkingCodesProvider = HandlerCommandClearMarkingCodes_Factory.create(provideSettingsManagerImplProvider,
        provideProductRepositoryProvider, provideMarkingRepositoryProvider, provideMSPPasswordManagerProvider);
    // Takes the command state handler in addition to the product repository and app context. The
    // marking upload can therefore report its progress through the same state that
    // HandlerCommandGetLastCommandState reads via the settings and password managers.
    this.handlerCommandUploadMarkingFileProvider = HandlerCommandUploadMarkingFile_Factory.create(provideSettingsManagerImplProvider,
        provideAppContextProvider, provideProductRepositoryProvider, provideMSPPasswordManagerProvider,
        provideMSPCommandStateHandlerProvider, provideLogScalesRepositoryProvider);
    // Deleting categories also takes the product repository and the product update date-time
    // manager. Category removal therefore reaches product data and the recorded update time, not
    // only the category table.
    this.handlerCommandDeleteCategoriesProvider = HandlerCommandDeleteCategories_Factory.create(provideCategoryRepositoryProvider,
        provideProductRepositoryProvider, provideAppContextProvider,
        provideProductUpdateDateTimeManagerProvider, provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider);
    this.bizerbaImporterProvider = BizerbaImporter_Factory.create(provideAppContextProvider, productsBackupHandlerProvider, provideProductUpdateDateTimeManagerProvider, provideProductGsonSerializerProvider, provideCategoryRepositoryProvider);
    this.csvDigiProductsImporterProvider = CsvDigiProductsImporter_Factory.create(productsBackupHandlerProvider, provideProductGsonSerializerProvider);
    this.csvMarkingCodesImporterProvider = CsvMarkingCodesImporter_Factory.create(provideAppContextProvider, provideMarkingRepositoryProvider, provideProductRepositoryProvider, provideLogScalesRepositoryProvider);
    this.csvProductsImporterProvider = CsvProductsImporter_Factory.create(provideAppContextProvider, provideProductRepositoryProvider, provideCategoryRepositoryProvider, provideProductUpdateDateTimeManagerProvider);
    this.csvQloadDigiButtonsImporterProvider = CsvQloadDigiButtonsImporter_Factory.create(provideAppContextProvider, provideProductRepositoryProvider);
    this.csvQloadDigiProductsImporterProvider = CsvQloadDigiProductsImporter_Factory.create(provideAppContextProvider, provideProductGsonSerializerProvider, productsBackupHandlerProvider);
    this.jsonFullDataImporterProvider = JsonFullDataImporter_Factory.create(provideAppContextProvider, productsBackupHandlerProvider);
    this.mapOfClassOfAndProviderOfFileDataImporterProvider = MapProviderFactory.<Class<? extends FileDataImporter>, FileDataImporter>builder(9).put(BizerbaImporter.class, (Provider) bizerbaImporterProvider).put(CsvCategoriesImporter.class, (Provider) csvCategoriesImporterProvider).put(CsvDigiProductsImporter.class, (Provider) csvDigiProductsImporterProvider).put(CsvMarkingCodesImporter.class, (Provider) csvMarkingCodesImporterProvider).put(CsvMessagesImporter.class, (Provider) csvMessagesImporterProvider).put(CsvProductsImporter.class, (Provider) csvProductsImporterProvider).put(CsvQloadDigiButtonsImporter.class, (Provider) csvQloadDigiButtonsImporterProvider).put(CsvQloadDigiProductsImporter.class, (Provider) csvQloadDigiProductsImporterProvider).put(JsonFullDataImporter.class, (Provider) jsonFullDataImporterProvider).build();
    this.fileDataImportersHolderProvider = DoubleCheck.provider(FileDataImportersHolder_Factory.create(mapOfClassOfAndProviderOfFileDataImporterProvider));
    this.fileImporterManagerProvider = DoubleCheck.provider(FileImporterManager_Factory.create(fileDataImportersHolderProvider, provideProductUpdateDateTimeManagerProvider, provideLogScalesRepositoryProvider, fileImportLoggerProvider));
    // The categories file upload handler takes seven providers, starting with the app context and
    // ending with the category repository and update date-time manager. Their order differs from
    // the categories load handler on the line above.
    this.handlerCommandUploadCategoriesFileProvider = HandlerCommandUploadCategoriesFile_Factory.create(provideAppContextProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider, provideCoroutineScopeProvider, provideLogScalesRepositoryProvider, fileImporterManagerProvider);
    // The messages file upload handler starts with the coroutine scope and ends with settings,
    // seven providers in all. It shares the command state handler single instance with the other
    // upload handlers.
    this.handlerCommandUploadMessagesFileProvider = HandlerCommandUploadMessagesFile_Factory.create(provideCoroutineScopeProvider, provideAppContextProvider, provideMSPCommandStateHandlerProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider, provideLogScalesRepositoryProvider, fileImporterManagerProvider);
    // The product and category repositories are read but not assigned here, so they must be set
    // before this method runs.
    this.productsUploaderProgressBarViewModelProvider = ProductsUploaderProgressBarViewModel_Factory.create(fileImporterManagerProvider);
    this.markingUploaderProgressBarViewModelProvider = MarkingUploaderProgressBarViewModel_Factory.create(fileImporterManagerProvider);
    this.handlerCommandUploadProductsFileProvider = HandlerCommandUploadProductsFile_Factory.create(provideAppContextProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider, provideLogScalesRepositoryProvider, fileImporterManagerProvider, provideCoroutineScopeProvider, provideProductUpdateDateTimeManagerProvider);
    // Receives the coroutine scope provider and the command state handler. Its dependency list
    // matches HandlerCommandUploadCsvQLoadDIGIProductsFile below item for item, in the same order.
    this.handlerCommandUploadProductsJsonFileProvider = HandlerCommandUploadProductsJsonFile_Factory.create(provideMSPPasswordManagerProvider,
        provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider, provideAppContextProvider,
        productsBackupHandlerProvider, provideCoroutineScopeProvider,
        provideProductUpdateDateTimeManagerProvider, provideLogScalesRepositoryProvider,
        fileImporterManagerProvider);
    // Same seven dependencies, in the same order, as HandlerCommandUploadProductsJsonFile above.
    // That includes productsBackupHandlerProvider and the product update date-time manager.
    this.handlerCommandUploadCsvQLoadDigiProductsFileProvider = HandlerCommandUploadCsvQLoadDIGIProductsFile_Factory.create(provideMSPPasswordManagerProvider,
        provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider, provideAppContextProvider,
        provideCoroutineScopeProvider, provideProductUpdateDateTimeManagerProvider,
        provideLogScalesRepositoryProvider, fileImporterManagerProvider);
    this.provideMigrationManagerProvider = DoubleCheck.provider(BackupManagerModule_ProvideMigrationManagerFactory.create(backupManagerModuleParam, provideGsonProvider, provideValidatorsSettingsProvider, provideSettingsManagerImplProvider, provideAppContextProvider));
    this.provideFontDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideFontDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    // One font manager per component, passed to every label item drawer and to the label settings
    // view model.
    this.provideFontManagerProvider = DoubleCheck.provider(RepositoryModule_ProvideFontManagerFactory.create(repositoryModuleParam, provideAppContextProvider, provideSettingsManagerImplProvider, provideFontDaoProvider, provideFontStyleDaoProvider));
    // The five drawer providers below must all be assigned before the drawer map is built, because
    // the map captures them.
    this.labelItemBarcodeDrawerProvider = LabelItemBarcodeDrawer_Factory.create(provideBarcodeDataCreatorProvider, provideFontManagerProvider);
    this.labelItemDatamatrixDrawerProvider = LabelItemDatamatrixDrawer_Factory.create(provideFontManagerProvider);
    this.labelItemGraphicDrawerProvider = LabelItemGraphicDrawer_Factory.create(provideFontManagerProvider);
    this.labelItemImageDrawerProvider = LabelItemImageDrawer_Factory.create(provideLabelImageRepProvider, provideFontManagerProvider);
    this.provideLabelTextSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideLabelTextSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.labelSettingsViewModelProvider = LabelSettingsViewModel_Factory.create(provideUserProvider, provideSettingsManagerImplProvider, provideValidatorsSettingsProvider, provideLabelTemplateRepositoryProvider, provideAppContextProvider, provideFontManagerProvider, provideBarcodeSettingsManagerProvider, provideLabelTextSettingsManagerProvider, provideSettingsManagerImplProvider, provideLabelTemplateBitmapHolderProvider, provideCustomerDisplayHolderProvider, provideCustomerDisplaySettingsManagerProvider);
    this.provideAdditionalMessageDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideAdditionalMessageDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
    this.productMessageRepositoryImplProvider = ProductMessageRepositoryImpl_Factory.create(provideAdditionalMessageDaoProvider);
    this.provideProductMessageRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideProductMessageRepositoryFactory.create(repositoryModuleParam, productMessageRepositoryImplProvider));
    this.provideLocaleContextHolderProvider = AppModule_ProvideLocaleContextHolderFactory.create(appModuleParam, provideAppContextProvider);
    // Needs both repositories built just above, plus provideMessageRepProvider, which is set
    // earlier.
    this.labelItemTextDrawerProvider = LabelItemTextDrawer_Factory.create(provideGlobalTextRepProvider, provideAppContextProvider, provideSettingsManagerImplProvider, provideLabelTextSettingsManagerProvider, provideMessageRepProvider, provideProductMessageRepositoryProvider, provideFontManagerProvider, provideLocaleContextHolderProvider);
    // Maps each drawer class to its provider. The builder size of 5 is a size hint matching the
    // five put calls, so keep it in step when a drawer is added. put rejects a null key or
    // provider.
    this.mapOfClassOfAndProviderOfILabelItemDrawerProvider = MapProviderFactory.<Class<? extends ILabelItemDrawer>, ILabelItemDrawer>builder(5)
        .put(LabelItemBarcodeDrawer.class, (Provider) labelItemBarcodeDrawerProvider)
        .put(LabelItemDatamatrixDrawer.class, (Provider) labelItemDatamatrixDrawerProvider)
        .put(LabelItemGraphicDrawer.class, (Provider) labelItemGraphicDrawerProvider)
        .put(LabelItemImageDrawer.class, (Provider) labelItemImageDrawerProvider)
        .put(LabelItemTextDrawer.class, (Provider) labelItemTextDrawerProvider)
        .build();
    // The holder is scoped but the map values are not, so each get() on a drawer provider inside
    // the map builds a new drawer.
    this.labelItemDrawersHolderProvider = DoubleCheck.provider(LabelItemDrawersHolder_Factory.create(mapOfClassOfAndProviderOfILabelItemDrawerProvider));
    // Must follow the drawer holder above. Also reads provideLabelTemplateRepositoryProvider,
    // which is set before this method runs.
    this.provideLabelGeneratorProvider = DoubleCheck.provider(LabelGeneratorModule_ProvideLabelGeneratorFactory.create(labelGeneratorModuleParam, provideSettingsManagerImplProvider, provideAppContextProvider, provideLabelTemplateRepositoryProvider, labelItemDrawersHolderProvider, provideLabelTemplateBitmapHolderProvider, provideBarcodeDataCreatorProvider));
    // Placed after every holder and manager it takes (settings, HID, lights, scale messages, label
    // generator and barcode data creator). Any of those moved below this line would reach the
    // factory as null.
    this.printerHolderImplProvider = PrinterHolderImpl_Factory.create(provideAppContextProvider, providePrinterSettingsManagerProvider, provideSettingsManagerImplProvider, provideILightsSettingsManagerProvider, provideHidModeSettingsManagerProvider, provideHidHolderProvider, provideLightsHolderProvider, provideScaleMessagesHolderProvider, provideLabelGeneratorProvider, provideBarcodeDataCreatorProvider, provideCustomerDisplayHolderProvider, provideCustomerDisplaySettingsManagerProvider, provideLogScalesRepositoryProvider, provideCoroutineScopeProvider, provideLabelPrintingStatisticSaverProvider, provideLabelPrintingStatisticsSettingsManagerProvider);
    // Shared printer holder. The driver printer and preview label view models both take this
    // scoped provider, not printerHolderImplProvider.
    this.providePrinterHolderProvider = DoubleCheck.provider(HardwareHolderModule_ProvidePrinterHolderFactory.create(hardwareHolderModuleParam, printerHolderImplProvider));
    this.driverPrinterViewModelProvider = DriverPrinterViewModel_Factory.create(providePrinterHolderProvider, providePrinterSettingsManagerProvider, provideUserProvider, provideAppContextProvider, provideSettingsManagerImplProvider, provideExternalAidlAppManagerProvider);
    this.previewLabelViewModelProvider = PreviewLabelViewModel_Factory.create(providePrinterHolderProvider, provideScalesHolderProvider, providePrinterSettingsManagerProvider);

    // Calling create() on a factory builds no handler. It only stores the providers it is given,
    // and the handler is constructed on each later get(). Because the stored values are the
    // provider references as they are at this moment, every provider field named in this method
    // must already be non-null when it runs. Any that is still null would be handed on as null and
    // only show up when that handler is first requested. Handler providers here are not wrapped in
    // DoubleCheck, so each get() returns a fresh handler instance.
    this.handlerCommandGetStateScalesProvider = HandlerCommandGetStateScales_Factory.create(provideSettingsManagerImplProvider, provideScalesSettingsManagerProvider, provideAppContextProvider, providePrinterHolderProvider, provideScalesHolderProvider);
    this.handlerCommandTestPrintProvider = HandlerCommandTestPrint_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, providePrinterHolderProvider, provideScalesHolderProvider, provideScaleMessagesHolderProvider, provideMSPPasswordManagerProvider, provideLogScalesRepositoryProvider, providePrinterSettingsManagerProvider);
    this.handlerCommandPrintFileProvider = HandlerCommandPrintFile_Factory.create(provideSettingsManagerImplProvider, providePrinterHolderProvider, provideAppContextProvider, provideMSPPasswordManagerProvider, provideLabelTemplateRepositoryProvider, provideSettingsManagerImplProvider);
    this.provideCartProvider = DoubleCheck.provider(PackingModeModule_ProvideCartFactory.create(packingModeModuleParam, provideSettingsManagerImplProvider, provideBarcodeDataCreatorProvider, provideAppContextProvider));
    this.provideApiClientsProvider = DoubleCheck.provider(ApiModule_ProvideApiClientsFactory.create(apiModuleParam));
      this.advertisementSettingsViewModelProvider = AdvertisementSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideUserProvider, provideAppContextProvider, provideValidatorsSettingsProvider);
    this.advertisementContentManagerViewModelProvider = AdvertisementContentManagerViewModel_Factory.create(provideUserProvider);
    this.imagePrioritiesViewModelProvider = ImagePrioritiesViewModel_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider);
    this.tagEditorViewModelProvider = TagEditorViewModel_Factory.create(provideLabelTextSettingsManagerProvider);
    this.scenariosEditorViewModelProvider = ScenariosEditorViewModel_Factory.create(provideGsonProvider, provideSettingsManagerImplProvider, provideAppContextProvider);
    this.viewLabelStatisticsViewModelProvider = ViewLabelStatisticsViewModel_Factory.create(provideLabelPrintingStatisticRepositoryProvider, provideAppContextProvider);
    this.labelPrintingStatisticSettingsViewModelProvider = LabelPrintingStatisticSettingsViewModel_Factory.create(provideUserProvider, provideLabelPrintingStatisticsSettingsManagerProvider, providePredictionStatisticSaverProvider, provideAppContextProvider);
    this.currentNetworkConnectionViewModelProvider = CurrentNetworkConnectionViewModel_Factory.create(provideUserProvider, provideAppContextProvider);
    this.pos2SettingsViewModelProvider = Pos2SettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideUserProvider, provideValidatorsSettingsProvider);
    this.interfaceSettingsViewModelProvider = InterfaceSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideUserProvider, provideValidatorsSettingsProvider, provideGsonProvider, provideAppContextProvider);
    this.gravitationalAccelerationViewModelProvider = GravitationalAccelerationViewModel_Factory.create(provideScalesSettingsManagerProvider, provideScalesHolderProvider, provideUserProvider, provideAppContextProvider);
    this.calculateByParametersViewModelProvider = CalculateByParametersViewModel_Factory.create(provideSettingsManagerImplProvider, provideUserProvider, provideValidatorsSettingsProvider);
    this.customerDisplaySettingsViewModelProvider = CustomerDisplaySettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideCustomerDisplaySettingsManagerProvider, provideCustomerDisplayHolderProvider, provideUserProvider, provideAppContextProvider);
    this.editTopLineViewModelProvider = EditTopLineViewModel_Factory.create(provideCustomerDisplaySettingsManagerProvider, provideCustomerDisplayHolderProvider, provideUserProvider, provideAppContextProvider);
    this.editRunningLineViewModelProvider = EditRunningLineViewModel_Factory.create(provideCustomerDisplaySettingsManagerProvider, provideCustomerDisplayHolderProvider, provideUserProvider, provideAppContextProvider);
    this.loggingSettingsViewModelProvider = LoggingSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideUserProvider, provideValidatorsSettingsProvider);
    this.backupSettingsViewModelProvider = BackupSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideUserProvider, provideValidatorsSettingsProvider);
    this.scalesRebootSettingsViewModelProvider = ScalesRebootSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideScalesRebootSettingsManagerProvider, provideScalesRebootManagerProvider, provideAppContextProvider, provideUserProvider, provideValidatorsSettingsProvider);
    this.logScalesViewModelProvider = LogScalesViewModel_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideUserProvider, provideValidatorsSettingsProvider);
      this.handlerCommandCartLabelTemplateGetProvider = HandlerCommandCartLabelTemplateGet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandCartLabelTemplateSetProvider = HandlerCommandCartLabelTemplateSet_Factory.create(labelTemplateRepositoryImplProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetDataProcessingMethodProvider = HandlerCommandGetDataProcessingMethod_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetJsonMessageTagsProvider = HandlerCommandGetJsonMessageTags_Factory.create(provideLabelTextSettingsManagerProvider, provideGsonProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandGetTimeSyncSettingsProvider = HandlerCommandGetTimeSyncSettings_Factory.create(provideSettingsManagerImplProvider);
    this.handlerCommandShtrihImageLoadProvider = HandlerCommandShtrihImageLoad_Factory.create(provideAppContextProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandJsonLabelPrintStatisticGetStatusProvider = HandlerCommandJsonLabelPrintStatisticGetStatus_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideAppContextProvider, provideLogScalesRepositoryProvider);
    this.handlerCommandJsonLabelPrintStatisticLoadProvider = HandlerCommandJsonLabelPrintStatisticLoad_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideMSPPasswordManagerProvider, provideLogScalesRepositoryProvider);
    this.handlerCommandJsonLabelPrintStatisticMakeProvider = HandlerCommandJsonLabelPrintStatisticMake_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideLabelPrintingStatisticRepositoryProvider, provideAppContextProvider, provideLogScalesRepositoryProvider);
    this.handlerCommandLabelRotateValueGetProvider = HandlerCommandLabelRotateValueGet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandLabelRotateValueSetProvider = HandlerCommandLabelRotateValueSet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandSetDataProcessingMethodProvider = HandlerCommandSetDataProcessingMethod_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandSetJsonMessageTagsProvider = HandlerCommandSetJsonMessageTags_Factory.create(provideLabelTextSettingsManagerProvider, provideLabelTemplateBitmapHolderProvider, provideGsonProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandSetTimeSyncSettingsProvider = HandlerCommandSetTimeSyncSettings_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideSystemManagerProvider);
    this.handlerCommandShopNameMultiStringsGetProvider = HandlerCommandShopNameMultiStringsGet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandShopNameMultiStringsSetProvider = HandlerCommandShopNameMultiStringsSet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideLabelTemplateBitmapHolderProvider);
    this.handlerCommandTotalCartLabelTemplateGetProvider = HandlerCommandTotalCartLabelTemplateGet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandTotalCartLabelTemplateSetProvider = HandlerCommandTotalCartLabelTemplateSet_Factory.create(labelTemplateRepositoryImplProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandUploadCsvBizerbaArchiveProvider = HandlerCommandUploadCsvBizerbaArchive_Factory.create(provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider, provideAppContextProvider, fileImporterManagerProvider, provideCoroutineScopeProvider, provideLogScalesRepositoryProvider);
    this.handlerCommandUploadCsvDIGIFileProvider = HandlerCommandUploadCsvDIGIFile_Factory.create(provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider, provideAppContextProvider, provideCoroutineScopeProvider, provideLogScalesRepositoryProvider, fileImporterManagerProvider);
    this.handlerCommandUploadCsvQLoadDIGIProductButtonsFileProvider = HandlerCommandUploadCsvQLoadDIGIProductButtonsFile_Factory.create(provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider, provideAppContextProvider, provideCoroutineScopeProvider, provideProductUpdateDateTimeManagerProvider, provideLogScalesRepositoryProvider, fileImporterManagerProvider);
    this.handlerCommandUploadLabelImageProvider = HandlerCommandUploadLabelImage_Factory.create(provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider, provideAppContextProvider, provideCoroutineScopeProvider, provideProductUpdateDateTimeManagerProvider, provideLogScalesRepositoryProvider, provideLabelImageRepProvider);
      this.fakePredictionServiceProvider = FakePredictionService_Factory.create(provideProductRepositoryProvider, provideCategoryRepositoryProvider, provideScalesHolderProvider);
    this.intropyPredictionServiceProvider = IntropyPredictionService_Factory.create(provideAppContextProvider, provideCameraHolderProvider, provideScalesHolderProvider, provideProductRepositoryProvider, provideCategoryRepositoryProvider);
    this.scalaVisionPredictionServiceProvider = ScalaVisionPredictionService_Factory.create(provideCameraHolderProvider, provideScalesHolderProvider, provideProductRepositoryProvider, provideCategoryRepositoryProvider);
    this.visionAIPredictionServiceProvider = VisionAIPredictionService_Factory.create(provideAppContextProvider, provideScalesHolderProvider, provideUsbConnectorListenerProvider, provideProductRepositoryProvider, provideCategoryRepositoryProvider, provideGsonProvider);
    this.visionWayPredictionServiceProvider = VisionWayPredictionService_Factory.create(provideAppContextProvider, provideCameraHolderProvider, provideScalesHolderProvider, provideProductRepositoryProvider, provideCategoryRepositoryProvider, provideGsonProvider);
    // Prediction services, keyed by class. Lookup is lazy and unscoped, so each lookup builds
    // a new service. The size hint 2 matches the two entries.
    this.mapOfClassOfAndProviderOfIPredictionServiceProvider = MapProviderFactory.<Class<? extends IPredictionService>, IPredictionService>builder(5).put(FakePredictionService.class, (Provider) fakePredictionServiceProvider).put(IntropyPredictionService.class, (Provider) intropyPredictionServiceProvider).put(ScalaVisionPredictionService.class, (Provider) scalaVisionPredictionServiceProvider).put(VisionAIPredictionService.class, (Provider) visionAIPredictionServiceProvider).put(VisionWayPredictionService.class, (Provider) visionWayPredictionServiceProvider).build();
    // The prediction service factory gets the map provider, not built services. Neither camera
    // nor USB objects are touched until a service is requested.
    this.predictionServiceFactoryProvider = PredictionServiceFactory_Factory.create(mapOfClassOfAndProviderOfIPredictionServiceProvider);
    // The concrete holder is scoped and needs the prediction settings, the products, the
    // service factory, the statistic saver and the pretrained repository. All of these are
    // assigned above.
    this.provideImplPredictionServiceHolderProvider = DoubleCheck.provider(PredictModule_ProvideImplPredictionServiceHolderFactory.create(predictModuleParam, providePredictionSettingsManagerProvider, provideProductRepositoryProvider, provideCategoryRepositoryProvider, predictionServiceFactoryProvider, providePredictionStatisticSaverProvider, provideScalesHolderProvider, pretrainedRepositoryImplProvider2, provideLabelGeneratorProvider, provideAppContextProvider));
    // Wraps the scoped concrete holder. Both providers therefore yield the same
    // PredictionServiceHolderImpl if the module returns the instance it is given.
    this.providePredictionServiceHolderProvider = DoubleCheck.provider(PredictModule_ProvidePredictionServiceHolderFactory.create(predictModuleParam, provideImplPredictionServiceHolderProvider));

    // Reads provideUserProvider, which this method never assigns, so it must be set before this
    // method runs. The same precondition applies to provideAppContextProvider,
    // settingsManagerImplProvider, provideSettingsManagerImplProvider, provideGsonProvider and the
    // other provide* fields that are only read here.
    this.hardwareSettingsViewModelProvider = HardwareSettingsViewModel_Factory.create(provideUserProvider, provideScalesHolderProvider, provideScalesSettingsManagerProvider, providePrinterHolderProvider, provideLightsHolderProvider, provideCustomerDisplayHolderProvider, providePredictionServiceHolderProvider, provideHidHolderProvider, providePrinterSettingsManagerProvider, provideSettingsManagerImplProvider);
    // Unscoped, so the scenario protection and the pre-sell view model each receive their own
    // ScaleInformationRepository from get().
    this.scaleInformationRepositoryProvider = ScaleInformationRepository_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideProductUpdateDateTimeManagerProvider, provideImplPredictionServiceHolderProvider, providePrinterHolderProvider, providePrinterSettingsManagerProvider);
    // Must follow the scale information repository above, because it captures that provider.
    this.provideScenarioProtectionProvider = DoubleCheck.provider(RepositoryModule_ProvideScenarioProtectionFactory.create(repositoryModuleParam, provideSettingsManagerImplProvider, scaleInformationRepositoryProvider, provideAppContextProvider, provideGsonProvider));
    this.preSellSettingsViewModelProvider = PreSellSettingsViewModel_Factory.create(provideGsonProvider, provideScenarioProtectionProvider, scaleInformationRepositoryProvider, provideSettingsManagerImplProvider, provideUserProvider, provideValidatorsSettingsProvider, provideScalesSettingsManagerProvider, providePrinterSettingsManagerProvider, provideScalesHolderProvider, providePrinterHolderProvider, provideSettingRepositorySystemDeviceInfoProvider, provideAppContextProvider, provideExternalAidlAppManagerProvider);
    this.predictionSettingsViewModelProvider = PredictionSettingsViewModel_Factory.create(providePredictionSettingsManagerProvider, providePredictionServiceHolderProvider, provideValidatorsSettingsProvider, provideGsonProvider, provideAppContextProvider, provideUserProvider);
    // Not wrapped in DoubleCheck, so each get() calls the module method again. The calibration,
    // settings, updater and backup view models share one injector only if the module method itself
    // returns the same object each time.
    this.provideRalbeVioCameraInjectorProvider = PredictModule_ProvideRalbeVioCameraInjectorFactory.create(predictModuleParam, providePredictionServiceHolderProvider);
    this.visionAICalibrationViewModelProvider = VisionAICalibrationViewModel_Factory.create(providePredictionSettingsManagerProvider, provideRalbeVioCameraInjectorProvider);
    this.visionAISettingsViewModelProvider = VisionAISettingsViewModel_Factory.create(provideRalbeVioCameraInjectorProvider, provideAppContextProvider, provideUserProvider);
    this.visionAIUpdaterProgressBarViewModelProvider = VisionAIUpdaterProgressBarViewModel_Factory.create(provideRalbeVioCameraInjectorProvider);
    // DoubleCheck makes this binding a single instance. The module method runs on the first get(),
    // and that same repository is returned on every later call, with locking so that two threads
    // racing on the first call still get one object. The assignment must stay above the next line,
    // which captures this field; moving it below would give the scale information handler a null
    // provider.
    this.provideScaleInformationRepositoryModuleProvider = DoubleCheck.provider(RepositoryModule_ProvideScaleInformationRepositoryModuleFactory.create(repositoryModuleParam, scaleInformationRepositoryProvider));
    // This handler receives only Gson and the scale information repository, unlike the other
    // handlers in this method, which all take the settings manager provider.
    this.handlerCommandGetScaleInformationProvider = HandlerCommandGetScaleInformation_Factory.create(provideGsonProvider, provideScaleInformationRepositoryModuleProvider);
    // Only the encrypt scenario handler receives the scenario protection provider. The status
    // handler on the next line takes just settings and password manager.
    this.handlerCommandEncryptScenarioProvider = HandlerCommandEncryptScenario_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideAppContextProvider, provideScenarioProtectionProvider);
    // Starting a prediction needs the prediction service holder, the scales holder and the
    // coroutine scope provider. All three must be assigned before this line.
    this.handlerCommandStartPredictionProvider = HandlerCommandStartPrediction_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, provideAppContextProvider, providePredictionServiceHolderProvider);
    // Confirmation takes the prediction service holder together with the product repository, so a
    // confirmed item can be tied to product data.
    this.handlerCommandConfirmItemAfterPredictionProvider = HandlerCommandConfirmItemAfterPrediction_Factory.create(provideSettingsManagerImplProvider,
        provideMSPPasswordManagerProvider, providePredictionServiceHolderProvider,
        provideProductRepositoryProvider);
    // Built once and shared. It takes pretrainedRepositoryImplProvider, while ApiServiceImpl below
    // takes pretrainedRepositoryImplProvider2. The two are separate fields.
    this.ralbeVioLearningHolderProvider = DoubleCheck.provider(PredictModule_RalbeVioLearningHolderFactory.create(predictModuleParam,
        providePredictionServiceHolderProvider, pretrainedRepositoryImplProvider));
    // Packing mode is built once and shared. All eleven dependencies it takes, including the
    // packer repository wrapper above, must be assigned before this line, because its create()
    // stores their references.
    this.providePackingModeProvider = DoubleCheck.provider(PackingModeModule_ProvidePackingModeFactory.create(packingModeModuleParam,
        provideSettingsManagerImplProvider, provideLabelTextSettingsManagerProvider,
        provideCategoryRepositoryProvider, provideMessageRepProvider, provideProductRepositoryProvider,
        providePrinterHolderProvider, provideScalesHolderProvider, providePackerRepositoryProvider,
        provideScaleMessagesHolderProvider, provideMarkingRepositoryProvider, provideAppContextProvider,
        providePredictionServiceHolderProvider, provideLogScalesRepositoryProvider, provideCartProvider,
        provideCoroutineScopeProvider, provideLotOfProductRepositoryProvider,
        provideLabelPrintingStatisticRepositoryProvider));
    this.handlerCommandPrintProductLabelProvider = HandlerCommandPrintProductLabel_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, providePrinterHolderProvider, provideScalesHolderProvider, provideScaleMessagesHolderProvider, provideMSPPasswordManagerProvider, provideProductRepositoryProvider, provideLogScalesRepositoryProvider, provideCategoryRepositoryProvider, providePrinterSettingsManagerProvider, providePackingModeProvider, provideLabelTextSettingsManagerProvider);
    this.handlerCommandRalbeVioFactoryResetProvider = HandlerCommandRalbeVioFactoryReset_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, providePredictionServiceHolderProvider);
    this.handlerCommandRalbeVioFactoryResetStatusProvider = HandlerCommandRalbeVioFactoryResetStatus_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, providePredictionServiceHolderProvider);
    this.labelPrintingStatisticBackupHandlerProvider = LabelPrintingStatisticBackupHandler_Factory.create(provideAppContextProvider, provideLabelPrintingStatisticRepositoryProvider, provideLabelPrintingStatisticSaverProvider);
    this.networkBackupHandlerProvider = NetworkBackupHandler_Factory.create(provideAppContextProvider, provideGsonProvider, provideSettingsManagerImplProvider, provideValidatorsSettingsProvider);
    this.scenariosBackupHandlerProvider = ScenariosBackupHandler_Factory.create(provideAppContextProvider);
    this.predictionStatisticBackupHandlerProvider = PredictionStatisticBackupHandler_Factory.create(provideAppContextProvider, providePredictionStatisticRepositoryProvider, providePredictionStatisticSaverProvider);
    this.visionAIBackupHandlerProvider = VisionAIBackupHandler_Factory.create(provideAppContextProvider, providePredictionServiceHolderProvider, pretrainedRepositoryImplProvider2, provideSettingsManagerImplProvider, provideGsonProvider);
    // Backup handlers, keyed by class. The size hint 6 matches the six entries. Every handler
    // provider in the map must be assigned above this line, or a null provider is put into the
    // map.
    this.mapOfClassOfAndProviderOfIBackupHandlerProvider = MapProviderFactory.<Class<? extends IBackupHandler>, IBackupHandler>builder(9).put(FilesBackupHandler.class, (Provider) filesBackupHandlerProvider).put(LabelBackupHandler.class, (Provider) labelBackupHandlerProvider).put(LabelPrintingStatisticBackupHandler.class, (Provider) labelPrintingStatisticBackupHandlerProvider).put(NetworkBackupHandler.class, (Provider) networkBackupHandlerProvider).put(ProductsBackupHandler.class, (Provider) productsBackupHandlerProvider).put(ScenariosBackupHandler.class, (Provider) scenariosBackupHandlerProvider).put(SettingsBackupHandler.class, (Provider) settingsBackupHandlerProvider).put(PredictionStatisticBackupHandler.class, (Provider) predictionStatisticBackupHandlerProvider).put(VisionAIBackupHandler.class, (Provider) visionAIBackupHandlerProvider).build();
    // The holder is scoped, so the backup handler map is requested once.
    this.scalesBackupHandlersHolderProvider = DoubleCheck.provider(ScalesBackupHandlersHolder_Factory.create(mapOfClassOfAndProviderOfIBackupHandlerProvider));
    // The backup manager sits at the end of the backup chain. It needs the handlers holder,
    // the settings manager and the product update time manager, all assigned above.
    this.provideBackupManagerProvider = DoubleCheck.provider(BackupManagerModule_ProvideBackupManagerFactory.create(backupManagerModuleParam, provideGsonProvider, provideAppContextProvider, provideSettingsManagerImplProvider, scalesBackupHandlersHolderProvider, provideProductUpdateDateTimeManagerProvider, provideMigrationManagerProvider, provideMSPCommandStateHandlerProvider, provideValidatorsSettingsProvider));
    this.commonSettingsViewModelProvider = CommonSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideUserProvider, provideValidatorsSettingsProvider, provideBackupManagerProvider, provideLabelTemplateBitmapHolderProvider, provideGsonProvider, provideScalesSettingsManagerProvider, provideSettingRepositorySystemDeviceInfoProvider);
    // All backup-related view models and the ADB and FTP settings view models take the same scoped
    // backup manager provider, which is set before this method runs.
    this.makeBackupProgressBarViewModelProvider = MakeBackupProgressBarViewModel_Factory.create(provideBackupManagerProvider);
    this.restoreBackupProgressBarViewModelProvider = RestoreBackupProgressBarViewModel_Factory.create(provideBackupManagerProvider, provideUserProvider);
    this.backupViewModelProvider = BackupViewModel_Factory.create(provideBackupManagerProvider, provideGsonProvider, provideRalbeVioCameraInjectorProvider);
    // The remote-access view models below take provideExternalAidlAppManagerProvider, which is set
    // before this method runs.
    this.adbSettingsViewModelProvider = AdbSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideUserProvider, provideBackupManagerProvider, provideExternalAidlAppManagerProvider);
    this.ftpSettingsViewModelProvider = FtpSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideUserProvider, provideBackupManagerProvider, provideExternalAidlAppManagerProvider);
    // The retail bot backup upload handler takes the camera injector, coroutine scope, backup
    // manager and command state handler, seven providers in all.
    this.handlerCommandUploadRalbeVioBackupFileProvider = HandlerCommandUploadRalbeVioBackupFile_Factory.create(provideAppContextProvider, providePredictionServiceHolderProvider, provideCoroutineScopeProvider, provideBackupManagerProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider, provideMSPCommandStateHandlerProvider, provideLogScalesRepositoryProvider);
    // The retail bot backup load handler and the backup make handler both take the prediction
    // service holder provider together with the backup manager.
    this.handlerCommandLoadRalbeVioBackupFileProvider = HandlerCommandLoadRalbeVioBackupFile_Factory.create(provideImplPredictionServiceHolderProvider, provideAppContextProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider, provideBackupManagerProvider, provideLogScalesRepositoryProvider);
    // All four backup handlers take the backup manager, but each in a different position. Only the
    // upload handler also takes the command state handler.
    this.handlerCommandBackupMakeProvider = HandlerCommandBackupMake_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideImplPredictionServiceHolderProvider, provideBackupManagerProvider, provideLogScalesRepositoryProvider, provideMSPCommandStateHandlerProvider);
    this.handlerCommandBackupGetStatusProvider = HandlerCommandBackupGetStatus_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideBackupManagerProvider, provideLogScalesRepositoryProvider);
    this.handlerCommandBackupLoadProvider = HandlerCommandBackupLoad_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideBackupManagerProvider, provideMSPPasswordManagerProvider, provideLogScalesRepositoryProvider);
    this.handlerCommandBackupUploadProvider = HandlerCommandBackupUpload_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideBackupManagerProvider, provideMSPPasswordManagerProvider, provideMSPCommandStateHandlerProvider, provideLogScalesRepositoryProvider);
    // The JSON products load path uses provideBackupManagerProvider. The upload path below uses
    // productsBackupHandlerProvider instead. These are two separate provider fields, and changing
    // one does not affect the other.
    this.handlerCommandLoadProductsJsonFileProvider = HandlerCommandLoadProductsJsonFile_Factory.create(provideSettingsManagerImplProvider,
        provideAppContextProvider, provideBackupManagerProvider, provideMSPPasswordManagerProvider,
        provideLogScalesRepositoryProvider);
    // Producing the JSON products file goes through the backup manager and records state through
    // the command state handler. HandlerCommandProductsJsonGetStatus below reads the same backup
    // manager without that handler.
    this.handlerCommandMakeJsonProductsFileProvider = HandlerCommandMakeJsonProductsFile_Factory.create(provideAppContextProvider,
        provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideBackupManagerProvider,
        provideMSPCommandStateHandlerProvider, provideLogScalesRepositoryProvider,
        provideCoroutineScopeProvider);
    // Shares the backup manager and app context with the make handler above. It takes no command
    // state handler.
    this.handlerCommandProductsJsonGetStatusProvider = HandlerCommandProductsJsonGetStatus_Factory.create(provideAppContextProvider,
        provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideBackupManagerProvider,
        provideLogScalesRepositoryProvider);
    this.downloadBackupFileMonitoringTaskHandlerProvider = DownloadBackupFileMonitoringTaskHandler_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideImplPredictionServiceHolderProvider, provideBackupManagerProvider, provideMSPPasswordManagerProvider, provideMonitoringSettingsManagerProvider);
    this.downloadRecognitionBackupFileMonitoringTaskHandlerProvider = DownloadRecognitionBackupFileMonitoringTaskHandler_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideImplPredictionServiceHolderProvider, provideBackupManagerProvider, provideMonitoringSettingsManagerProvider);
    this.uploadBackupFileMonitoringTaskHandlerProvider = UploadBackupFileMonitoringTaskHandler_Factory.create(provideAppContextProvider, provideMSPPasswordManagerProvider, provideMonitoringSettingsManagerProvider, provideBackupManagerProvider);
    this.uploadRecognitionBackupFileMonitoringTaskHandlerProvider = UploadRecognitionBackupFileMonitoringTaskHandler_Factory.create(provideAppContextProvider, provideMSPPasswordManagerProvider, provideMonitoringSettingsManagerProvider, providePredictionServiceHolderProvider, provideBackupManagerProvider);
    this.mapOfClassOfAndProviderOfIMonitoringTaskHandlerProvider = MapProviderFactory.<Class<? extends IMonitoringTaskHandler>, IMonitoringTaskHandler>builder(11).put(TestMonitoringTaskHandler.class, (Provider) testMonitoringTaskHandlerProvider).put(DownloadConfigFileMonitoringTaskHandler.class, (Provider) downloadConfigFileMonitoringTaskHandlerProvider).put(DownloadLogFileMonitoringTaskHandler.class, (Provider) downloadLogFileMonitoringTaskHandlerProvider).put(DownloadBackupFileMonitoringTaskHandler.class, (Provider) downloadBackupFileMonitoringTaskHandlerProvider).put(DownloadRecognitionBackupFileMonitoringTaskHandler.class, (Provider) downloadRecognitionBackupFileMonitoringTaskHandlerProvider).put(UploadConfigFileMonitoringTaskHandler.class, (Provider) uploadConfigFileMonitoringTaskHandlerProvider).put(UploadUpdateFileMonitoringTaskHandler.class, (Provider) uploadUpdateFileMonitoringTaskHandlerProvider).put(UploadBackupFileMonitoringTaskHandler.class, (Provider) uploadBackupFileMonitoringTaskHandlerProvider).put(UploadRecognitionBackupFileMonitoringTaskHandler.class, (Provider) uploadRecognitionBackupFileMonitoringTaskHandlerProvider).put(UploadProductImagesArchiveMonitoringTaskHandler.class, (Provider) uploadProductImagesArchiveMonitoringTaskHandlerProvider).put(UploadPromotionalContentArchiveMonitoringTaskHandler.class, (Provider) uploadPromotionalContentArchiveMonitoringTaskHandlerProvider).build();
    this.monitoringTaskHandlersHolderProvider = DoubleCheck.provider(MonitoringTaskHandlersHolder_Factory.create(mapOfClassOfAndProviderOfIMonitoringTaskHandlerProvider));
    this.provideMonitoringTaskProvider = DoubleCheck.provider(MonitoringModule_ProvideMonitoringTaskFactory.create(monitoringModuleParam, monitoringTaskHandlersHolderProvider, provideCoroutineScopeProvider, provideGsonProvider, provideAppContextProvider, provideMSPCommandStateHandlerProvider, provideMonitoringSettingsManagerProvider));
    this.provideMonitoringProvider = DoubleCheck.provider(MonitoringModule_ProvideMonitoringFactory.create(monitoringModuleParam, provideSettingsManagerImplProvider, provideGsonProvider, provideAppContextProvider, passwordManagerImplProvider, provideMonitoringTaskProvider, provideProductUpdateDateTimeManagerProvider, providePrinterHolderProvider, provideMonitoringSettingsManagerProvider, provideMSPCommandStateHandlerProvider, provideCoroutineScopeProvider, provideScaleInformationRepositoryModuleProvider, provideSettingPredictionStatisticProvider));
    this.provideWatcherManagerHolderProvider = DoubleCheck.provider(MonitoringModule_ProvideWatcherManagerHolderFactory.create(monitoringModuleParam, provideMonitoringProvider, providePrinterHolderProvider, provideScalesHolderProvider, provideLightsHolderProvider, provideScaleMessagesHolderProvider, provideXqVncServerManagerProvider, externalAppDroidVncProvider, provideExternalAidlAppManagerProvider, provideSettingsManagerImplProvider, provideCoroutineScopeProvider, provideAppContextProvider, fileImporterManagerProvider));
    this.provideLearningModeProvider = DoubleCheck.provider(PredictModule_ProvideLearningModeFactory.create(predictModuleParam, providePredictionServiceHolderProvider, provideMSPCommandStateHandlerProvider, provideAppContextProvider, scalesBackupHandlersHolderProvider, providePredictionSettingsManagerProvider));
    this.handlerCommandSetScenarioProvider = HandlerCommandSetScenario_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider, provideAppContextProvider, provideLearningModeProvider, provideCartProvider);
    this.monitoringSettingsViewModelProvider = MonitoringSettingsViewModel_Factory.create(provideUserProvider, provideSettingsManagerImplProvider, provideMonitoringSettingsManagerProvider, provideMonitoringProvider);
    this.monitoringSettingsUpAFileStorageServerViewModelProvider = MonitoringSettingsUpAFileStorageServerViewModel_Factory.create(provideUserProvider, provideSettingsManagerImplProvider, provideMonitoringProvider, provideMonitoringSettingsManagerProvider, provideScenarioProtectionProvider);
    // this.obmeniaMonitoringSettingsViewModelProvider = ObmeniaMonitoringSettingsViewModel_Factory.create(settingsManagerImplProvider, provideMonitoringProvider, scaleInformationRepositoryProvider);
    this.obmeniaMonitoringTasksSettingsViewModelProvider = ObmeniaMonitoringTasksSettingsViewModel_Factory.create(provideUserProvider, provideSettingsManagerImplProvider, provideMonitoringProvider);
    // Maps every MSP command handler class to the provider of its instance
    this.mapOfClassOfAndProviderOfObmeniaScalesProtocolHandlerCommandProvider = MapProviderFactory.<Class<? extends ObmeniaScalesProtocolHandlerCommand>, ObmeniaScalesProtocolHandlerCommand>builder(175)
        .put(HandlerCommandAddingParamsLabelGet.class, (Provider) handlerCommandAddingParamsLabelGetProvider)
        .put(HandlerCommandAddingParamsLabelSet.class, (Provider) handlerCommandAddingParamsLabelSetProvider)
        .put(HandlerCommandAlignParamsLabelGet.class, (Provider) handlerCommandAlignParamsLabelGetProvider)
        .put(HandlerCommandAlignParamsLabelSet.class, (Provider) handlerCommandAlignParamsLabelSetProvider)
        .put(HandlerCommandAvailableFontsGet.class, (Provider) handlerCommandAvailableFontsGetProvider)
        .put(HandlerCommandBackupGetStatus.class, (Provider) handlerCommandBackupGetStatusProvider)
        .put(HandlerCommandBackupLoad.class, (Provider) handlerCommandBackupLoadProvider)
        .put(HandlerCommandBackupUpload.class, (Provider) handlerCommandBackupUploadProvider)
        .put(HandlerCommandBeep.class, (Provider) handlerCommandBeepProvider)
        .put(HandlerCommandBlockMessagesSet.class, (Provider) handlerCommandBlockMessagesSetProvider)
        .put(HandlerCommandBlockProductExtendedSet.class, (Provider) handlerCommandBlockProductExtendedSetProvider)
        .put(HandlerCommandCartLabelTemplateGet.class, (Provider) handlerCommandCartLabelTemplateGetProvider)
        .put(HandlerCommandCartLabelTemplateSet.class, (Provider) handlerCommandCartLabelTemplateSetProvider)
        .put(HandlerCommandClearMarkingCodes.class, (Provider) handlerCommandClearMarkingCodesProvider)
        .put(HandlerCommandClearPLU.class, (Provider) handlerCommandClearPLUProvider)
        .put(HandlerCommandClearProductsAndMessages.class, (Provider) handlerCommandClearProductsAndMessagesProvider)
        .put(HandlerCommandConfirmItemAfterPrediction.class, (Provider) handlerCommandConfirmItemAfterPredictionProvider)
        .put(HandlerCommandCreateFileOrFolder.class, (Provider) handlerCommandCreateFileOrFolderProvider)
        .put(HandlerCommandCustomPositionImageGet.class, (Provider) HandlerCommandCustomPositionImageGet_Factory.create())
        .put(HandlerCommandCustomPositionImageSet.class, (Provider) HandlerCommandCustomPositionImageSet_Factory.create())
        .put(HandlerCommandDatamatrixLabelItemGet.class, (Provider) handlerCommandDatamatrixLabelItemGetProvider)
        .put(HandlerCommandDatamatrixLabelItemSet.class, (Provider) handlerCommandDatamatrixLabelItemSetProvider)
        .put(HandlerCommandDateFormatSet.class, (Provider) handlerCommandDateFormatSetProvider)
        .put(HandlerCommandDateSet.class, (Provider) handlerCommandDateSetProvider)
        .put(HandlerCommandDeleteCategories.class, (Provider) handlerCommandDeleteCategoriesProvider)
        .put(HandlerCommandDeleteFileOrFolder.class, (Provider) handlerCommandDeleteFileOrFolderProvider)
        .put(HandlerCommandDeleteMessages.class, (Provider) handlerCommandDeleteMessagesProvider)
        .put(HandlerCommandDeletePacker.class, (Provider) handlerCommandDeletePackerProvider)
        .put(HandlerCommandDeleteProduct.class, (Provider) handlerCommandDeleteProductProvider)
        .put(HandlerCommandDeleteProducts.class, (Provider) handlerCommandDeleteProductsProvider)
        .put(HandlerCommandEditPassword.class, (Provider) handlerCommandEditPasswordProvider)
        .put(HandlerCommandEncryptScenario.class, (Provider) handlerCommandEncryptScenarioProvider)
        .put(HandlerCommandFieldUsingEan5Get.class, (Provider) HandlerCommandFieldUsingEan5Get_Factory.create())
        .put(HandlerCommandFontsLabelGet.class, (Provider) handlerCommandFontsLabelGetProvider)
        .put(HandlerCommandFontsLabelSet.class, (Provider) handlerCommandFontsLabelSetProvider)
        .put(HandlerCommandFormatLabelGet.class, (Provider) handlerCommandFormatLabelGetProvider)
        .put(HandlerCommandFormatLabelSet.class, (Provider) handlerCommandFormatLabelSetProvider)
        .put(HandlerCommandGS1NumberOrganizationGet.class, (Provider) handlerCommandGS1NumberOrganizationGetProvider)
        .put(HandlerCommandGS1NumberOrganizationSet.class, (Provider) handlerCommandGS1NumberOrganizationSetProvider)
        .put(HandlerCommandGetBarcodeStructure.class, (Provider) handlerCommandGetBarcodeStructureProvider)
        .put(HandlerCommandGetContentsListFromFolder.class, (Provider) handlerCommandGetContentsListFromFolderProvider)
        .put(HandlerCommandGetCountOfMessageLines.class, (Provider) handlerCommandGetCountOfMessageLinesProvider)
        .put(HandlerCommandGetCurrency.class, (Provider) handlerCommandGetCurrencyProvider)
        .put(HandlerCommandGetCurrentWeight.class, (Provider) handlerCommandGetCurrentWeightProvider)
        .put(HandlerCommandGetDataProcessingMethod.class, (Provider) handlerCommandGetDataProcessingMethodProvider)
        .put(HandlerCommandGetDate.class, (Provider) HandlerCommandGetDate_Factory.create())
        .put(HandlerCommandGetDbVersion.class, (Provider) handlerCommandGetDbVersionProvider)
        .put(HandlerCommandGetEncryptScenarioStatus.class, (Provider) handlerCommandGetEncryptScenarioStatusProvider)
        .put(HandlerCommandGetFrontVersion.class, (Provider) handlerCommandGetFrontVersionProvider)
        .put(HandlerCommandGetJsonBarcodeStructures.class, (Provider) handlerCommandGetJsonBarcodeStructuresProvider)
        .put(HandlerCommandJsonLabelDataGet.class, (Provider) handlerCommandJsonLabelDataGetProvider)
        .put(HandlerCommandGetJsonMessageTags.class, (Provider) handlerCommandGetJsonMessageTagsProvider)
        .put(HandlerCommandGetLastCommandState.class, (Provider) handlerCommandGetLastCommandStateProvider)
        .put(HandlerCommandGetLoggingLevel.class, (Provider) handlerCommandGetLoggingLevelProvider)
        .put(HandlerCommandGetMaxCountMessages.class, (Provider) handlerCommandGetMaxCountMessagesProvider)
        .put(HandlerCommandGetMaxCountPLU.class, (Provider) handlerCommandGetMaxCountPLUProvider)
        .put(HandlerCommandGetObmeniaScalesPath.class, (Provider) handlerCommandGetObmeniaScalesPathProvider)
        .put(HandlerCommandGetModelScales.class, (Provider) handlerCommandGetModelScalesProvider)
        .put(HandlerCommandGetPacker.class, (Provider) handlerCommandGetPackerProvider)
        .put(HandlerCommandGetPluByCode.class, (Provider) handlerCommandGetPluByCodeProvider)
        .put(HandlerCommandGetPredictionStatus.class, (Provider) handlerCommandGetPredictionStatusProvider)
        .put(HandlerCommandGetProtocolVersion.class, (Provider) handlerCommandGetProtocolVersionProvider)
        .put(HandlerCommandGetScaleInformation.class, (Provider) handlerCommandGetScaleInformationProvider)
        .put(HandlerCommandGetScaleLanguage.class, (Provider) handlerCommandGetScaleLanguageProvider)
        .put(HandlerCommandGetScenariosList.class, (Provider) handlerCommandGetScenariosListProvider)
        .put(HandlerCommandGetSerialNumber.class, (Provider) handlerCommandGetSerialNumberProvider)
        .put(HandlerCommandGetStateScales.class, (Provider) handlerCommandGetStateScalesProvider)
        .put(HandlerCommandGetTime.class, (Provider) HandlerCommandGetTime_Factory.create())
        .put(HandlerCommandGetTimeSyncSettings.class, (Provider) handlerCommandGetTimeSyncSettingsProvider)
        .put(HandlerCommandGetWeight.class, (Provider) handlerCommandGetWeightProvider)
        .put(HandlerCommandShtrihImageLoad.class, (Provider) handlerCommandShtrihImageLoadProvider)
        .put(HandlerCommandImageSizeGet.class, (Provider) handlerCommandImageSizeGetProvider)
        .put(HandlerCommandJsonLabelPrintStatisticGetStatus.class, (Provider) handlerCommandJsonLabelPrintStatisticGetStatusProvider)
        .put(HandlerCommandJsonLabelPrintStatisticLoad.class, (Provider) handlerCommandJsonLabelPrintStatisticLoadProvider)
        .put(HandlerCommandJsonLabelPrintStatisticMake.class, (Provider) handlerCommandJsonLabelPrintStatisticMakeProvider)
        .put(HandlerCommandJsonPredictionStatisticGetStatus.class, (Provider) handlerCommandJsonPredictionStatisticGetStatusProvider)
        .put(HandlerCommandJsonPredictionStatisticLoad.class, (Provider) handlerCommandJsonPredictionStatisticLoadProvider)
        .put(HandlerCommandJsonPredictionStatisticMake.class, (Provider) handlerCommandJsonPredictionStatisticMakeProvider)
        .put(HandlerCommandLabelRotateValueGet.class, (Provider) handlerCommandLabelRotateValueGetProvider)
        .put(HandlerCommandLabelRotateValueSet.class, (Provider) handlerCommandLabelRotateValueSetProvider)
        .put(HandlerCommandLoadCategoriesFile.class, (Provider) handlerCommandLoadCategoriesFileProvider)
        .put(HandlerCommandLoadConfigFile.class, (Provider) handlerCommandLoadConfigFileProvider)
        .put(HandlerCommandLoadFile.class, (Provider) handlerCommandLoadFileProvider)
        .put(HandlerCommandLoadLogFile.class, (Provider) handlerCommandLoadLogFileProvider)
        .put(HandlerCommandLoadMessagesFile.class, (Provider) handlerCommandLoadMessagesFileProvider)
        .put(HandlerCommandLoadProductsFile.class, (Provider) handlerCommandLoadProductsFileProvider)
        .put(HandlerCommandLoadProductsJsonFile.class, (Provider) handlerCommandLoadProductsJsonFileProvider)
        .put(HandlerCommandLoadRalbeVioBackupFile.class, (Provider) handlerCommandLoadRalbeVioBackupFileProvider)
        .put(HandlerCommandLogicNumberScalesSet.class, (Provider) handlerCommandLogicNumberScalesSetProvider)
        .put(HandlerCommandMainParamsLabelGet.class, (Provider) handlerCommandMainParamsLabelGetProvider)
        .put(HandlerCommandMainParamsLabelSet.class, (Provider) handlerCommandMainParamsLabelSetProvider)
        .put(HandlerCommandBackupMake.class, (Provider) handlerCommandBackupMakeProvider)
        .put(HandlerCommandMakeJsonProductsFile.class, (Provider) handlerCommandMakeJsonProductsFileProvider)
        .put(HandlerCommandMessageGet.class, (Provider) handlerCommandMessageGetProvider)
        .put(HandlerCommandMessageUTF8Get.class, (Provider) handlerCommandMessageUTF8GetProvider)
        .put(HandlerCommandNameShopGet.class, (Provider) handlerCommandNameShopGetProvider)
        .put(HandlerCommandNameShopSet.class, (Provider) handlerCommandNameShopSetProvider)
        .put(HandlerCommandNameShopUTF8Get.class, (Provider) handlerCommandNameShopUTF8GetProvider)
        .put(HandlerCommandNameShopUTF8Set.class, (Provider) handlerCommandNameShopUTF8SetProvider)
        .put(HandlerCommandOneMessageSet.class, (Provider) handlerCommandOneMessageSetProvider)
        .put(HandlerCommandOneMessageUTF8Set.class, (Provider) handlerCommandOneMessageUTF8SetProvider)
        .put(HandlerCommandParamPrefixBarcodeGet.class, (Provider) handlerCommandParamPrefixBarcodeGetProvider)
        .put(HandlerCommandParamPrefixBarcodeSet.class, (Provider) handlerCommandParamPrefixBarcodeSetProvider)
        .put(HandlerCommandPredictionFilesGetStatus.class, (Provider) handlerCommandPredictionFilesGetStatusProvider)
        .put(HandlerCommandPredictionFilesLoad.class, (Provider) handlerCommandPredictionFilesLoadProvider)
        .put(HandlerCommandPredictionFilesMake.class, (Provider) handlerCommandPredictionFilesMakeProvider)
        .put(HandlerCommandPrefixBarcodeTypeGet.class, (Provider) handlerCommandPrefixBarcodeTypeGetProvider)
        .put(HandlerCommandPrefixBarcodeTypeSet.class, (Provider) handlerCommandPrefixBarcodeTypeSetProvider)
        .put(HandlerCommandPrefixGS1Get.class, (Provider) handlerCommandPrefixGS1GetProvider)
        .put(HandlerCommandPrefixGS1Set.class, (Provider) handlerCommandPrefixGS1SetProvider)
        .put(HandlerCommandTestPrint.class, (Provider) handlerCommandTestPrintProvider)
        .put(HandlerCommandPrintFile.class, (Provider) handlerCommandPrintFileProvider)
        .put(HandlerCommandPrintProductLabel.class, (Provider) handlerCommandPrintProductLabelProvider)
        .put(HandlerCommandPrintableFieldsGet.class, (Provider) HandlerCommandPrintableFieldsGet_Factory.create())
        .put(HandlerCommandPrintableFieldsSet.class, (Provider) HandlerCommandPrintableFieldsSet_Factory.create())
        .put(HandlerCommandProductExtendedGet.class, (Provider) handlerCommandProductExtendedGetProvider)
        .put(HandlerCommandProductExtendedSet.class, (Provider) handlerCommandProductExtendedSetProvider)
        .put(HandlerCommandProductExtendedUTF8Get.class, (Provider) handlerCommandProductExtendedUTF8GetProvider)
        .put(HandlerCommandProductExtendedUTF8Set.class, (Provider) handlerCommandProductExtendedUTF8SetProvider)
        .put(HandlerCommandProductShortGet.class, (Provider) handlerCommandProductShortGetProvider)
        .put(HandlerCommandProductShortSet.class, (Provider) handlerCommandProductShortSetProvider)
        .put(HandlerCommandProductShortUTF8Get.class, (Provider) handlerCommandProductShortUTF8GetProvider)
        .put(HandlerCommandProductShortUTF8Set.class, (Provider) handlerCommandProductShortUTF8SetProvider)
        .put(HandlerCommandProductsJsonGetStatus.class, (Provider) handlerCommandProductsJsonGetStatusProvider)
        .put(HandlerCommandQueryCurrentModeScales.class, (Provider) HandlerCommandQueryCurrentModeScales_Factory.create())
        .put(HandlerCommandQuickLoad.class, (Provider) handlerCommandQuickLoadProvider)
        .put(HandlerCommandReloadFrontApplication.class, (Provider) handlerCommandReloadFrontApplicationProvider)
        .put(HandlerCommandRalbeVioFactoryReset.class, (Provider) handlerCommandRalbeVioFactoryResetProvider)
        .put(HandlerCommandRalbeVioFactoryResetStatus.class, (Provider) handlerCommandRalbeVioFactoryResetStatusProvider)
        .put(HandlerCommandJsonLabelDataSet.class, (Provider) handlerCommandJsonLabelDataSetProvider)
        .put(HandlerCommandSerialNumberGet.class, (Provider) handlerCommandSerialNumberGetProvider)
        .put(HandlerCommandSetBarcodeStructure.class, (Provider) handlerCommandSetBarcodeStructureProvider)
        .put(HandlerCommandSetCurrency.class, (Provider) handlerCommandSetCurrencyProvider)
        .put(HandlerCommandSetDataProcessingMethod.class, (Provider) handlerCommandSetDataProcessingMethodProvider)
        .put(HandlerCommandSetJsonBarcodeStructures.class, (Provider) handlerCommandSetJsonBarcodeStructuresProvider)
        .put(HandlerCommandSetJsonMessageTags.class, (Provider) handlerCommandSetJsonMessageTagsProvider)
        .put(HandlerCommandSetLoggingLevel.class, (Provider) handlerCommandSetLoggingLevelProvider)
        .put(HandlerCommandSetPacker.class, (Provider) handlerCommandSetPackerProvider)
        .put(HandlerCommandSetScaleLanguage.class, (Provider) handlerCommandSetScaleLanguageProvider)
        .put(HandlerCommandSetScenario.class, (Provider) handlerCommandSetScenarioProvider)
        .put(HandlerCommandSetTareByCurrentWeight.class, (Provider) handlerCommandSetTareByCurrentWeightProvider)
        .put(HandlerCommandSetTimeSyncSettings.class, (Provider) handlerCommandSetTimeSyncSettingsProvider)
        .put(HandlerCommandSetZero.class, (Provider) handlerCommandSetZeroProvider)
        .put(HandlerCommandShopAddressGet.class, (Provider) handlerCommandShopAddressGetProvider)
        .put(HandlerCommandShopAddressSet.class, (Provider) handlerCommandShopAddressSetProvider)
        .put(HandlerCommandShopNameMultiStringsGet.class, (Provider) handlerCommandShopNameMultiStringsGetProvider)
        .put(HandlerCommandShopNameMultiStringsSet.class, (Provider) handlerCommandShopNameMultiStringsSetProvider)
        .put(HandlerCommandShowMessage.class, (Provider) handlerCommandShowMessageProvider)
        .put(HandlerCommandStartPrediction.class, (Provider) handlerCommandStartPredictionProvider)
        .put(HandlerCommandTimeSet.class, (Provider) handlerCommandTimeSetProvider)
        .put(HandlerCommandTotalCartLabelTemplateGet.class, (Provider) handlerCommandTotalCartLabelTemplateGetProvider)
        .put(HandlerCommandTotalCartLabelTemplateSet.class, (Provider) handlerCommandTotalCartLabelTemplateSetProvider)
        .put(HandlerCommandTotalLabelTemplateGet.class, (Provider) handlerCommandTotalLabelTemplateGetProvider)
        .put(HandlerCommandTotalLabelTemplateSet.class, (Provider) handlerCommandTotalLabelTemplateSetProvider)
        .put(HandlerCommandTypeDeviceGet.class, (Provider) handlerCommandTypeDeviceGetProvider)
        .put(HandlerCommandUpdate.class, (Provider) handlerCommandUpdateProvider)
        .put(HandlerCommandUploadCategoriesFile.class, (Provider) handlerCommandUploadCategoriesFileProvider)
        .put(HandlerCommandUploadConfigFile.class, (Provider) handlerCommandUploadConfigFileProvider)
        .put(HandlerCommandUploadCsvBizerbaArchive.class, (Provider) handlerCommandUploadCsvBizerbaArchiveProvider)
        .put(HandlerCommandUploadCsvDIGIFile.class, (Provider) handlerCommandUploadCsvDIGIFileProvider)
        .put(HandlerCommandUploadCsvQLoadDIGIProductButtonsFile.class, (Provider) handlerCommandUploadCsvQLoadDIGIProductButtonsFileProvider)
        .put(HandlerCommandUploadCsvQLoadDIGIProductsFile.class, (Provider) handlerCommandUploadCsvQLoadDigiProductsFileProvider)
        .put(HandlerCommandUploadFile.class, (Provider) handlerCommandUploadFileProvider)
        .put(HandlerCommandUploadLabelImage.class, (Provider) handlerCommandUploadLabelImageProvider)
        .put(HandlerCommandUploadMarkingFile.class, (Provider) handlerCommandUploadMarkingFileProvider)
        .put(HandlerCommandUploadMessagesFile.class, (Provider) handlerCommandUploadMessagesFileProvider)
        .put(HandlerCommandUploadProductsFile.class, (Provider) handlerCommandUploadProductsFileProvider)
        .put(HandlerCommandUploadProductsJsonFile.class, (Provider) handlerCommandUploadProductsJsonFileProvider)
        .put(HandlerCommandUploadRalbeVioBackupFile.class, (Provider) handlerCommandUploadRalbeVioBackupFileProvider)
        .put(HandlerCommandUserTextGet.class, (Provider) handlerCommandUserTextGetProvider)
        .put(HandlerCommandUserTextSet.class, (Provider) handlerCommandUserTextSetProvider)
        .put(HandlerCommandUserTextUTF8Get.class, (Provider) handlerCommandUserTextUTF8GetProvider)
        .put(HandlerCommandUserTextUTF8Set.class, (Provider) handlerCommandUserTextUTF8SetProvider)
        .put(HandlerCommandUsingGroupCodeGet.class, (Provider) handlerCommandUsingGroupCodeGetProvider)
        .put(HandlerCommandUsingGroupCodeSet.class, (Provider) handlerCommandUsingGroupCodeSetProvider)
        .build();
    // The holder receives the provider of the class-to-provider map, not the handlers themselves.
    // This holder provider is not wrapped in DoubleCheck, so each get() builds a new holder over
    // that map.
    this.mspCommandHandlersHolderProvider = MspCommandHandlersHolder_Factory.create(mapOfClassOfAndProviderOfObmeniaScalesProtocolHandlerCommandProvider);
    // Must come after the holder provider above, because create() keeps the field's current value.
    // Assigning it earlier would pass null.
    this.provideMainHandlerProvider = ObmeniaScalesProtocolModule_ProvideMainHandlerFactory.create(obmeniaScalesProtocolModuleParam,
        mspCommandHandlersHolderProvider);
    this.provideBackgroundWorkerProvider = AppModule_ProvideBackgroundWorkerFactory.create(appModuleParam, provideCoroutineScopeProvider, provideSettingsManagerImplProvider, provideWorkerStateProvider, provideMSPCommandStateHandlerProvider, provideMainHandlerProvider, providePos2MainHandlerProvider);
    this.provideServiceLoaderProvider = DoubleCheck.provider(AppModule_ProvideServiceLoaderFactory.create(appModuleParam, provideSystemLockManagerProvider, provideCameraHolderProvider, provideScalesHolderProvider, providePrinterHolderProvider, provideScalesSettingsManagerProvider, provideSettingsManagerImplProvider, provideBackgroundWorkerProvider, provideSystemManagerProvider, provideBackupManagerProvider, provideNetworkRebooterHolderProvider, provideSettingRepositoryExternalAppProvider, provideLabelImageRepProvider, providePredictionStatisticSaverProvider, provideFontManagerProvider, provideMonitoringProvider, scaleInformationRepositoryProvider, providePredictionSettingsManagerProvider, provideWatcherManagerHolderProvider, provideScalesRebootSettingsManagerProvider, provideScalesRebootManagerProvider, provideLabelPrintingStatisticSaverProvider, provideLogScalesRepositoryProvider, provideILogScalesSettingsManagerProvider, provideCoroutineScopeProvider, provideNetworkWatcherProvider, provideCustomerDisplaySettingsManagerProvider, provideCustomerDisplayHolderProvider, provideExternalAidlAppManagerProvider));
    this.mainActivityViewModelProvider = MainActivityViewModel_Factory.create(provideWorkerStateProvider, provideAppContextProvider, provideScalesHolderProvider, provideScalesSettingsManagerProvider, providePrinterHolderProvider, provideLightsHolderProvider, provideCustomerDisplayHolderProvider, providePredictionServiceHolderProvider, provideHidHolderProvider, providePrinterSettingsManagerProvider, provideExternalAidlAppManagerProvider, provideMonitoringProvider, provideSettingsManagerImplProvider, provideServiceLoaderProvider);
    // ApiServiceImpl takes twenty-three providers, including the shared packing mode, packer
    // repository and retail bot learning holder. All three are assigned just above and must stay
    // above this line. The factory itself is unscoped.
    this.apiServiceImplProvider = ApiServiceImpl_Factory.create(provideAppContextProvider,
        provideGsonProvider, provideProductRepositoryProvider, provideProductRateRepProvider,
        providePredictionServiceHolderProvider, provideHidHolderProvider, providePackingModeProvider,
        provideScaleMessagesHolderProvider, provideScaleInformationRepositoryModuleProvider,
        provideSettingsManagerImplProvider, providePasswordManagerProvider, provideScalesHolderProvider,
        providePrinterHolderProvider, provideWorkerStateProvider, provideCameraHolderProvider,
        provideCategoryRepositoryProvider, providePackerRepositoryProvider,
        provideLotOfProductRepositoryProvider, provideBarcodeDataCreatorProvider,
        ralbeVioLearningHolderProvider, pretrainedRepositoryImplProvider2,
        provideScenarioProtectionProvider, provideLogScalesRepositoryProvider, provideApiClientsProvider,
        providePredictionSettingsManagerProvider, providePrinterSettingsManagerProvider,
        provideScalesRebootManagerProvider, provideLearningModeProvider, provideServiceLoaderProvider,
        provideExternalAidlAppManagerProvider, provideLabelTextSettingsManagerProvider);
    // Caches the first ApiServiceImpl built through the unscoped factory above, so every consumer
    // of provideApiServiceProvider sees the same service instance.
    DelegateFactory.setDelegate(provideApiServiceProvider, DoubleCheck.provider(ApiModule_ProvideApiServiceFactory.create(apiModuleParam,
        apiServiceImplProvider)));
    // Last in the chain. The binder service is built once from the cached API service and returned
    // on every later get(). Reordering any of the three lines above this one would hand a null
    // provider to the next create().
    this.provideBinderServiceProvider = DoubleCheck.provider(AppModule_ProvideBinderServiceFactory.create(appModuleParam,
        provideCoroutineScopeProvider, provideApiServiceProvider, provideWorkerStateProvider,
        provideAppContextProvider));
  
  }

  @Override
  public void inject(ApplicationService application) {
    injectApplicationService(application);
  }

  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(BaseItemsFragment baseSettingsFragment) {
    injectBaseItemsFragment(baseSettingsFragment);
  }

  @Override
  public void inject(BackgroundWorker backgroundWorker) {
    injectBackgroundWorker(backgroundWorker);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(ServiceScalesBroadcastReceiver receiver) {
    injectServiceScalesBroadcastReceiver(receiver);
  }

  @Override
  public void inject(LogScalesActivity logScalesActivity) {
    LogScalesActivity_MembersInjector.injectLogScalesRepository(logScalesActivity, provideLogScalesRepositoryProvider.get());
  }

  @Override
  public void inject(SettingsActivity activity) {
    SettingsActivity_MembersInjector.injectUserScales(activity, provideUserProvider.get());
  }

  @Override
  public void inject(CopyScenariosDialogFragment copyScenariosDialogFragment) {
    CopyScenariosDialogFragment_MembersInjector.injectFactory(copyScenariosDialogFragment, getScalesViewModelFactory());
  }

  @Override
  public void inject(TagEditorDetailFragment tagEditorDetailFragment) {
    TagEditorDetailFragment_MembersInjector.injectFactory(tagEditorDetailFragment, getScalesViewModelFactory());
  }

  @Override
  public void inject(AlarmReceiver alarmReceiver) {
    // AlarmReceiver has no injected members.
  }

  @Override
  public void inject(CurrentCommandStateChangedReceiver receiver) {
    injectCurrentCommandStateChangedReceiver(receiver);
  }

  @Override
  public MspCommandHandlersHolder mspHandlersHolder() {
    // A new MspCommandHandlersHolder and a fresh handler map are built on every call, so callers
    // that need one shared holder must keep the returned object themselves.
    return new MspCommandHandlersHolder(getMapOfClassOfAndProviderOfObmeniaScalesProtocolHandlerCommand());
  }

  private Map<Class<? extends Pos2BaseCommandHandler>, Provider<Pos2BaseCommandHandler>> getMapOfClassOfAndProviderOfPos2BaseCommandHandler(
      ) {
    return MapBuilder.<Class<? extends Pos2BaseCommandHandler>, Provider<Pos2BaseCommandHandler>>newMapBuilder(4)
        .put(Pos2TareCommandHandler.class, (Provider) pos2TareCommandHandlerProvider)
        .put(Pos2WeightCommandHandler.class, (Provider) pos2WeightCommandHandlerProvider)
        .put(Pos2WeightTareCommandHandler.class, (Provider) pos2WeightTareCommandHandlerProvider)
        .put(Pos2ZeroCommandHandler.class, (Provider) pos2ZeroCommandHandlerProvider).build();
  }

  @Override
  public Pos2CommandHandlersHolder pos2HandlersHolder() {
    return new Pos2CommandHandlersHolder(getMapOfClassOfAndProviderOfPos2BaseCommandHandler());
  }

  private ApplicationService injectApplicationService(ApplicationService instance) {
    // The dispatching injector stored on the application is what dagger.android uses to find the
    // subcomponent factories for framework classes such as BackgroundService and the activities.
    DaggerApplication_MembersInjector.injectAndroidInjector(
        instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    // BaseActivity gets the general view-model provider factory, while MainActivity and
    // LaunchServiceActivity below get the scales view-model factory.
    BaseActivity_MembersInjector.injectFactory(instance, getViewModelProviderFactory());
    return instance;
  }

  private BaseItemsFragment injectBaseItemsFragment(BaseItemsFragment instance) {
    // BaseItemsFragment goes through BaseFragment's members injector with the same factory as
    // injectBaseFragment, so a change to BaseFragment's injected fields affects both paths.
    BaseFragment_MembersInjector.injectFactory(instance, getScalesViewModelFactory());
    return instance;
  }

  private BackgroundWorker injectBackgroundWorker(BackgroundWorker instance) {
    // The worker takes all it needs through its constructor (getBackgroundWorker).
    return instance;
  }

  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectFactory(instance, getScalesViewModelFactory());
    return instance;
  }

  private ServiceScalesBroadcastReceiver injectServiceScalesBroadcastReceiver(
      ServiceScalesBroadcastReceiver instance) {
    // The fields are resolved on every inject call, once per receiver instance that is injected.
    ServiceScalesBroadcastReceiver_MembersInjector.injectScalesSettingsManager(
        instance, provideScalesSettingsManagerProvider.get());
    ServiceScalesBroadcastReceiver_MembersInjector.injectScalesHolder(
        instance, provideScalesHolderProvider.get());
    ServiceScalesBroadcastReceiver_MembersInjector.injectScope(instance, provideCoroutineScopeProvider.get());
    ServiceScalesBroadcastReceiver_MembersInjector.injectExternalAppManager(
        instance, provideExternalAidlAppManagerProvider.get());
    ServiceScalesBroadcastReceiver_MembersInjector.injectSettingsManager(
        instance, provideSettingsManagerImplProvider.get());
    ServiceScalesBroadcastReceiver_MembersInjector.injectPredictionServiceHolder(
        instance, providePredictionServiceHolderProvider.get());
    return instance;
  }

  private CurrentCommandStateChangedReceiver injectCurrentCommandStateChangedReceiver(
      CurrentCommandStateChangedReceiver instance) {
    // The receiver gets the handler instance from the provider at injection time; it receives no
    // Lazy or Provider, so later changes to the binding are not seen by an already-injected
    // receiver.
    CurrentCommandStateChangedReceiver_MembersInjector.injectStateHandler(
        instance, provideMSPCommandStateHandlerProvider.get());
    return instance;
  }

  private final class BackgroundServiceSubcomponentImpl implements BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent {
    /**
     * The seed instance is required by the factory but not stored; injection works on whatever
     * instance is passed to inject().
     */
    private BackgroundServiceSubcomponentImpl(BackgroundService seedInstance) {

    }

    @Override
    public void inject(BackgroundService backgroundService) {
      injectBackgroundService(backgroundService);
    }

    private BackgroundService injectBackgroundService(BackgroundService instance) {
      // Every dependency is fetched with get() at injection time, so whether the service shares
      // instances with the receivers and activities depends on how each provider is scoped.
      BackgroundService_MembersInjector.injectAidlServiceBinder(instance, provideBinderServiceProvider.get());
      BackgroundService_MembersInjector.injectBackgroundServiceState(instance, provideWorkerStateProvider.get());
      BackgroundService_MembersInjector.injectCommonSettingManager(instance, provideSettingsManagerImplProvider.get());
      BackgroundService_MembersInjector.injectServiceLoader(instance, provideServiceLoaderProvider.get());
      BackgroundService_MembersInjector.injectScalesRebootManager(instance, provideScalesRebootManagerProvider.get());
      BackgroundService_MembersInjector.injectScope(instance, provideCoroutineScopeProvider.get());
      return instance;
    }
  }

  private final class BackgroundServiceSubcomponentFactory implements BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent.Factory {
    @Override
    public BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent create(BackgroundService instance) {
      Preconditions.checkNotNull(instance);
      return new BackgroundServiceSubcomponentImpl(instance);
    }
  }

  private final class MainActivitySubcomponentImpl implements BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity instance) {
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // Same scales view-model factory as the fragments and LaunchServiceActivity use.
      MainActivity_MembersInjector.injectScalesViewModelFactory(instance, getScalesViewModelFactory());
      return instance;
    }
  }

  private final class MainActivitySubcomponentFactory implements BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent.Factory {
    @Override
    public BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent create(MainActivity instance) {
      Preconditions.checkNotNull(instance);
      return new MainActivitySubcomponentImpl(instance);
    }
  }

  private final class LaunchServiceActivitySubcomponentImpl implements BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent {
    private LaunchServiceActivitySubcomponentImpl(LaunchServiceActivity instance) {
    }

    @Override
    public void inject(LaunchServiceActivity activity) {
      injectLaunchServiceActivity(activity);
    }

    private LaunchServiceActivity injectLaunchServiceActivity(LaunchServiceActivity instance) {
      LaunchServiceActivity_MembersInjector.injectFactory(instance, getScalesViewModelFactory());
      return instance;
    }
  }

  private final class LaunchServiceActivitySubcomponentFactory implements BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent.Factory {
    @Override
    public BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent create(LaunchServiceActivity instance) {
      Preconditions.checkNotNull(instance);
      return new LaunchServiceActivitySubcomponentImpl(instance);
    }
  }

  private final class AttachedDevicesActivitySubcomponentImpl implements BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent {
    private AttachedDevicesActivitySubcomponentImpl(AttachedDevicesActivity instance) {
    }

    @Override
    public void inject(AttachedDevicesActivity activity) {
      injectAttachedDevicesActivity(activity);
    }

    /**
     * All six fields are resolved from the outer component's providers at injection time, so this
     * activity shares the camera, scales and settings bindings with BackgroundService.
     */
    private AttachedDevicesActivity injectAttachedDevicesActivity(AttachedDevicesActivity instance) {
      AttachedDevicesActivity_MembersInjector.injectCameraHolder(instance, provideCameraHolderProvider.get());
      AttachedDevicesActivity_MembersInjector.injectScalesHolder(instance, provideScalesHolderProvider.get());
      AttachedDevicesActivity_MembersInjector.injectScalesSettingsManager(instance, provideScalesSettingsManagerProvider.get());
      AttachedDevicesActivity_MembersInjector.injectCommonSettingsManager(instance, provideSettingsManagerImplProvider.get());
      AttachedDevicesActivity_MembersInjector.injectCameraSettingsManager(instance, provideCameraSettingsManagerProvider.get());
      // The activity receives the BackgroundServiceState binding here, the same binding that the
      // WorkerStateModule supplies to the rest of the graph.
      AttachedDevicesActivity_MembersInjector.injectBackgroundServiceState(instance, provideWorkerStateProvider.get());
      return instance;
    }
  }

  private final class AttachedDevicesActivitySubcomponentFactory implements BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent.Factory {
    @Override
    public BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent create(AttachedDevicesActivity instance) {
      Preconditions.checkNotNull(instance);
      return new AttachedDevicesActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Static nested class, so it needs no existing component to build one.
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(ApplicationService application) {
      // Fails fast with NullPointerException when no application is given; the returned value is
      // not used, only the check.
      Preconditions.checkNotNull(application);
      // Each create() builds new module instances, so two calls yield two independent graphs that
      // share no singleton state.
      return new DaggerAppComponent(new AppModule(), new SerializeModule(), new PredictionStatisticModule(),
          new LabelGeneratorModule(), new BackupManagerModule(), new RepositoryModule(),
          new RoomDataBaseModule(), new SettingsModule(), new HardwareHolderModule(), new SecurityModule(),
          new ObmeniaScalesProtocolModule(), new ApiModule(), new ExternalAidlAppManagerModule(),
          new WorkerStateModule(), new PredictModule(), new ScaleMessagesModule(), new PackingModeModule(),
          new MonitoringModule(), new LabelStatisticModule(), new RemoteServiceModule(), application);
    }
  }
}
