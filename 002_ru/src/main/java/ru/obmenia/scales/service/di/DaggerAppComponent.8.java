package ru.obmenia.scales.service.di;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import javax.inject.Provider;
import ru.obmenia.scales.common.ui.ApplicationUpdaterViewModel;
import ru.obmenia.scales.common.ui.ApplicationUpdaterViewModel_Factory;
import ru.obmenia.scales.service.app.ApplicationService;
import ru.obmenia.scales.service.di.aidl.ApiModule;
import ru.obmenia.scales.service.di.database.RepositoryModule;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideFontManagerFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideFontStyleRepFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideGlobalTextRepFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideLabelImageRepFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideMarkingRepositoryFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideScenarioProtectionFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideFontStyleDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideGlobalTextDaoFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvideHidHolderFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvideLightsHolderFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvideNetworkRebooterHolderFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvidePrinterHolderFactory;
import ru.obmenia.scales.service.di.other.BackupManagerModule;
import ru.obmenia.scales.service.di.other.ExternalAidlAppManagerModule;
import ru.obmenia.scales.service.di.other.LabelGeneratorModule;
import ru.obmenia.scales.service.di.other.LabelGeneratorModule_ProvideBarcodeDataCreatorFactory;
import ru.obmenia.scales.service.di.other.LabelGeneratorModule_ProvideLabelGeneratorFactory;
import ru.obmenia.scales.service.di.other.PackingModeModule;
import ru.obmenia.scales.service.di.other.ScaleMessagesModule;
import ru.obmenia.scales.service.di.other.ScaleMessagesModule_ProvideScaleMessagesHolderFactory;
import ru.obmenia.scales.service.di.other.WorkerStateModule;
import ru.obmenia.scales.service.di.predict.PredictModule;
import ru.obmenia.scales.service.di.predict.PredictModule_ProvideRalbeVioCameraInjectorFactory;
import ru.obmenia.scales.service.di.predict.PredictionStatisticModule;
import ru.obmenia.scales.service.di.protocol.msp.ObmeniaScalesProtocolModule;
import ru.obmenia.scales.service.di.protocol.msp.ObmeniaScalesProtocolModule_ProvideEndPointFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideBarcodeSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideHidModeSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideICachingSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideILightsSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideObmeniaScalesProtocolSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvidePrinterSettingsManagerFactory;
import ru.obmenia.scales.service.hardware.lights.impl.LightsHolderImpl;
import ru.obmenia.scales.service.hardware.lights.impl.LightsHolderImpl_Factory;
import ru.obmenia.scales.service.hardware.printer.impl.PrinterHolderImpl_Factory;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.LabelItemDrawersHolder;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.LabelItemDrawersHolder_Factory;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemBarcodeDrawer;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemBarcodeDrawer_Factory;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemDatamatrixDrawer;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemDatamatrixDrawer_Factory;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemGraphicDrawer;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemGraphicDrawer_Factory;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemImageDrawer;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemImageDrawer_Factory;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemTextDrawer;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemTextDrawer_Factory;
import ru.obmenia.scales.service.main.backup.ui.MakeBackupProgressBarViewModel;
import ru.obmenia.scales.service.main.backup.ui.MakeBackupProgressBarViewModel_Factory;
import ru.obmenia.scales.service.main.backup.ui.RestoreBackupProgressBarViewModel_Factory;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandGetBarcodeStructure;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandGetBarcodeStructure_Factory;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandGetJsonBarcodeStructures;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandGetJsonBarcodeStructures_Factory;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandSetBarcodeStructure;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandSetBarcodeStructure_Factory;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandSetJsonBarcodeStructures;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandSetJsonBarcodeStructures_Factory;
import ru.obmenia.scales.service.msp.handler.command.dateformat.HandlerCommandDateFormatSet;
import ru.obmenia.scales.service.msp.handler.command.dateformat.HandlerCommandDateFormatSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.ui.MarkingUploaderProgressBarViewModel_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.ui.ProductsJsonUploaderProgressBarViewModel_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.ui.ProductsUploaderProgressBarViewModel_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAddingParamsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAddingParamsLabelGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAddingParamsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAddingParamsLabelSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAvailableFontsGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAvailableFontsGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandEditPassword;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandEditPassword_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFontsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFontsLabelGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFontsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFontsLabelSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFormatLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFormatLabelGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFormatLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFormatLabelSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandImageLoad;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandImageLoad_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandMainParamsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandMainParamsLabelGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandMainParamsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandMainParamsLabelSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandBeep;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandBeep_Factory;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandTypeDeviceGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandTypeDeviceGet_Factory;
import ru.obmenia.scales.service.repository.FontStyleRepositoryImpl;
import ru.obmenia.scales.service.repository.FontStyleRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.GlobalTextRepositoryImpl;
import ru.obmenia.scales.service.repository.GlobalTextRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.LabelImageRepositoryImpl;
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl;
import ru.obmenia.scales.service.repository.MarkingRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.ScaleInformationRepository_Factory;
import ru.obmenia.scales.service.security.PasswordManagerImpl_Factory;
import ru.obmenia.scales.service.ui.launch.LaunchServiceViewModel;
import ru.obmenia.scales.service.ui.launch.LaunchServiceViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.backup.BackupViewModel;
import ru.obmenia.scales.service.ui.settings.main.backup.BackupViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.common.caching.ImageCachingViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.caching.ImageCachingViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.database.DatabaseSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.database.DatabaseSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.HardwareSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.HardwareSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.camera.CameraSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.camera.CameraSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.hid.HidModeSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.hid.HidModeSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.lights.LightsSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.lights.LightsSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.printer.HardwarePrinterViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.printer.HardwarePrinterViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver.DriverPrinterViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver.DriverPrinterViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.HardwareScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.HardwareScalesViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.balance.CalibrationBalanceScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.balance.CalibrationBalanceScalesViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2.CalibrationPos2ScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2.CalibrationPos2ScalesViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.DriverScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.DriverScalesViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.hardware.usb.HardwareManageUsbViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.usb.HardwareManageUsbViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.info.InfoViewModel;
import ru.obmenia.scales.service.ui.settings.main.info.InfoViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.label.LabelSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.LabelSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.BarcodeStructureSelectionViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.BarcodeStructureSelectionViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.barcodeStructureEditor.BarcodeStructureEditorViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.barcodeStructureEditor.BarcodeStructureEditorViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.label.preview.PreviewLabelViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.label.recognitionParameters.RecognitionParametersViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.NetworkViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.reboot.RebootViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.remote.RemoteConnectionViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.remote.adb.AdbSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.adb.AdbSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.remote.ftp.FtpSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.ftp.FtpSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.remote.snmp.SnmpSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.remote.ssh.SshSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.network.remote.vnc.XqVncServerSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.PredictionSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioCalibrationViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioUpdaterProgressBarViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica.RalbeVioBackupAnalyticaViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.prediction.statistic.PredictionStatisticSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.presell.PreSellSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.security.SecuritySettingsViewModel_Factory;

/**
 * Dependency graph for the application: each field holds a Provider, and providers wrapped with
 * DoubleCheck.provider hand out one lazily built instance per component object, created under a
 * lock on first get(). Unwrapped factory providers build a fresh object on every get(), which is
 * how all the view models and command handlers here are supplied.
 */
public final class DaggerAppComponent extends AppComponent {
  private Provider<GlobalTextRepositoryImpl> globalTextRepositoryImplProvider;

  private Provider<FontStyleRepositoryImpl> fontStyleRepositoryImplProvider;

  private Provider<HardwareSettingsViewModel> hardwareSettingsViewModelProvider;

  private Provider<HidModeSettingsViewModel> hidModeSettingsViewModelProvider;

  private Provider<LightsHolderImpl> lightsHolderImplProvider;

  private Provider<LightsSettingsViewModel> lightsSettingsViewModelProvider;

  private Provider<HardwarePrinterViewModel> hardwarePrinterViewModelProvider;

  private Provider<LabelItemBarcodeDrawer> labelItemBarcodeDrawerProvider;

  private Provider<LabelItemDatamatrixDrawer> labelItemDatamatrixDrawerProvider;

  private Provider<LabelItemGraphicDrawer> labelItemGraphicDrawerProvider;

  private Provider<LabelImageRepositoryImpl> labelImageRepositoryImplProvider;

  private Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider;

  private Provider<LabelItemImageDrawer> labelItemImageDrawerProvider;

  private Provider<LabelItemTextDrawer> labelItemTextDrawerProvider;

  private Provider<LabelItemDrawersHolder> labelItemDrawersHolderProvider;

  private Provider<DriverPrinterViewModel> driverPrinterViewModelProvider;

  private Provider<HardwareScalesViewModel> hardwareScalesViewModelProvider;

  private Provider<DriverScalesViewModel> driverScalesViewModelProvider;

  private Provider<CalibrationBalanceScalesViewModel> calibrationBalanceScalesViewModelProvider;

  private Provider<CalibrationPos2ScalesViewModel> calibrationPos2ScalesViewModelProvider;

  private Provider<LabelSettingsViewModel> labelSettingsViewModelProvider;

  private Provider<BarcodeStructureEditorViewModel> barcodeStructureEditorViewModelProvider;

  private Provider<BarcodeStructureSelectionViewModel> barcodeStructureSelectionViewModelProvider;

  private Provider<InfoViewModel> infoViewModelProvider;

  private Provider<CameraSettingsViewModel> cameraSettingsViewModelProvider;

  private Provider<HardwareManageUsbViewModel> hardwareManageUsbViewModelProvider;

  private Provider<DatabaseSettingsViewModel> databaseSettingsViewModelProvider;

  private Provider<LaunchServiceViewModel> launchServiceViewModelProvider;

  private Provider<ApplicationUpdaterViewModel> applicationUpdaterViewModelProvider;

  private Provider<MakeBackupProgressBarViewModel> makeBackupProgressBarViewModelProvider;

  private Provider<BackupViewModel> backupViewModelProvider;

  private Provider<AdbSettingsViewModel> adbSettingsViewModelProvider;

  private Provider<FtpSettingsViewModel> ftpSettingsViewModelProvider;

  private Provider<ImageCachingViewModel> imageCachingViewModelProvider;

  private Provider<HandlerCommandGetBarcodeStructure> handlerCommandGetBarcodeStructureProvider;

  private Provider<HandlerCommandSetBarcodeStructure> handlerCommandSetBarcodeStructureProvider;

  private Provider<HandlerCommandSetJsonBarcodeStructures> handlerCommandSetJsonBarcodeStructuresProvider;

  private Provider<HandlerCommandGetJsonBarcodeStructures> handlerCommandGetJsonBarcodeStructuresProvider;

  private Provider<HandlerCommandAddingParamsLabelGet> handlerCommandAddingParamsLabelGetProvider;

  private Provider<HandlerCommandAddingParamsLabelSet> handlerCommandAddingParamsLabelSetProvider;

  private Provider<HandlerCommandAvailableFontsGet> handlerCommandAvailableFontsGetProvider;

  private Provider<HandlerCommandDateFormatSet> handlerCommandDateFormatSetProvider;

  private Provider<HandlerCommandEditPassword> handlerCommandEditPasswordProvider;

  private Provider<HandlerCommandFontsLabelSet> handlerCommandFontsLabelSetProvider;

  private Provider<HandlerCommandFontsLabelGet> handlerCommandFontsLabelGetProvider;

  private Provider<HandlerCommandFormatLabelGet> handlerCommandFormatLabelGetProvider;

  private Provider<HandlerCommandFormatLabelSet> handlerCommandFormatLabelSetProvider;

  private Provider<HandlerCommandImageLoad> handlerCommandImageLoadProvider;

  private Provider<HandlerCommandMainParamsLabelGet> handlerCommandMainParamsLabelGetProvider;

  private Provider<HandlerCommandMainParamsLabelSet> handlerCommandMainParamsLabelSetProvider;

  private Provider<HandlerCommandTypeDeviceGet> handlerCommandTypeDeviceGetProvider;

  private Provider<HandlerCommandBeep> handlerCommandBeepProvider;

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
      final ApplicationService applicationServiceParam) {
    // Reads provideUserProvider, which this method never assigns, so it must be set before this
    // method runs. The same precondition applies to provideAppContextProvider,
    // settingsManagerImplProvider, provideSettingsManagerImplProvider, provideGsonProvider and the
    // other provide* fields that are only read here.
    this.hardwareSettingsViewModelProvider = HardwareSettingsViewModel_Factory.create(provideUserProvider);
    // The HID and barcode settings managers come first because the HID holder and the HID view
    // model on the next lines capture them.
    this.provideHidModeSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideHidModeSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.provideBarcodeSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideBarcodeSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    // Scoped, so the HID view model and the printer holder share one HID holder.
    this.provideHidHolderProvider = DoubleCheck.provider(HardwareHolderModule_ProvideHidHolderFactory.create(hardwareHolderModuleParam, provideAppContextProvider, provideHidModeSettingsManagerProvider));
    this.hidModeSettingsViewModelProvider = HidModeSettingsViewModel_Factory.create(provideHidModeSettingsManagerProvider, provideBarcodeSettingsManagerProvider, provideHidHolderProvider, provideUserProvider, provideAppContextProvider);
    this.provideILightsSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideILightsSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    // Every get() on lightsHolderImplProvider builds a new LightsHolderImpl. The lights holder
    // that is shared per component is provideLightsHolderProvider on the next line, and consumers
    // that need the common instance must take that one.
    this.lightsHolderImplProvider = LightsHolderImpl_Factory.create(provideCoroutineScopeProvider, provideAppContextProvider, provideILightsSettingsManagerProvider);
    this.provideLightsHolderProvider = DoubleCheck.provider(HardwareHolderModule_ProvideLightsHolderFactory.create(hardwareHolderModuleParam, lightsHolderImplProvider));
    // Takes the same coroutine scope provider as the lights holder, so both run under whatever
    // scope that provider returns.
    this.lightsSettingsViewModelProvider = LightsSettingsViewModel_Factory.create(provideILightsSettingsManagerProvider, provideLightsHolderProvider, provideCoroutineScopeProvider, provideUserProvider, provideAppContextProvider);
    this.hardwarePrinterViewModelProvider = HardwarePrinterViewModel_Factory.create(provideUserProvider);
    // The printer settings manager and the scale messages holder are created here, ahead of the
    // printer holder that needs them further down.
    this.providePrinterSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvidePrinterSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.provideScaleMessagesHolderProvider = DoubleCheck.provider(ScaleMessagesModule_ProvideScaleMessagesHolderFactory.create(scaleMessagesModuleParam, provideGsonProvider));
    // Reads providePredictionServiceHolderProvider, which is set before this method runs. The
    // barcode data creator is scoped, so the barcode drawer, the printer holder and the barcode
    // structure editor all share one instance.
    this.provideBarcodeDataCreatorProvider = DoubleCheck.provider(LabelGeneratorModule_ProvideBarcodeDataCreatorFactory.create(labelGeneratorModuleParam, provideBarcodeSettingsManagerProvider, provideSettingsManagerImplProvider, provideGsonProvider, providePredictionServiceHolderProvider));
    // One font manager per component, passed to every label item drawer and to the label settings
    // view model.
    this.provideFontManagerProvider = DoubleCheck.provider(RepositoryModule_ProvideFontManagerFactory.create(repositoryModuleParam, provideAppContextProvider, provideSettingsManagerImplProvider));
    // The five drawer providers below must all be assigned before the drawer map is built, because
    // the map captures them.
    this.labelItemBarcodeDrawerProvider = LabelItemBarcodeDrawer_Factory.create(provideBarcodeDataCreatorProvider, provideFontManagerProvider);
    this.labelItemDatamatrixDrawerProvider = LabelItemDatamatrixDrawer_Factory.create(provideFontManagerProvider);
    this.labelItemGraphicDrawerProvider = LabelItemGraphicDrawer_Factory.create(provideFontManagerProvider);
    // Reads labelImageRepositoryImplProvider, which this method does not assign, so it must be set
    // before this method runs. The scoped wrapper keeps one label image repository shared by the
    // image drawer and the MSP label handlers.
    this.provideLabelImageRepProvider = DoubleCheck.provider(RepositoryModule_ProvideLabelImageRepFactory.create(repositoryModuleParam, labelImageRepositoryImplProvider));
    this.labelItemImageDrawerProvider = LabelItemImageDrawer_Factory.create(provideLabelImageRepProvider, provideFontManagerProvider);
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
    // Needs both repositories built just above, plus provideMessageRepProvider, which is set
    // earlier.
    this.labelItemTextDrawerProvider = LabelItemTextDrawer_Factory.create(provideGlobalTextRepProvider, provideFontStyleRepProvider, provideAppContextProvider, provideSettingsManagerImplProvider, provideMessageRepProvider, provideFontManagerProvider);
    // Maps each drawer class to its provider. The builder size of 5 is a size hint matching the
    // five put calls, so keep it in step when a drawer is added. put rejects a null key or
    // provider.
    this.mapOfClassOfAndProviderOfILabelItemDrawerProvider = MapProviderFactory.builder(5)
        .put(LabelItemBarcodeDrawer.class, labelItemBarcodeDrawerProvider)
        .put(LabelItemDatamatrixDrawer.class, labelItemDatamatrixDrawerProvider)
        .put(LabelItemGraphicDrawer.class, labelItemGraphicDrawerProvider)
        .put(LabelItemImageDrawer.class, labelItemImageDrawerProvider)
        .put(LabelItemTextDrawer.class, labelItemTextDrawerProvider)
        .build();
    // The holder is scoped but the map values are not, so each get() on a drawer provider inside
    // the map builds a new drawer.
    this.labelItemDrawersHolderProvider = DoubleCheck.provider(LabelItemDrawersHolder_Factory.create(mapOfClassOfAndProviderOfILabelItemDrawerProvider));
    // Must follow the drawer holder above. Also reads provideLabelTemplateRepositoryProvider,
    // which is set before this method runs.
    this.provideLabelGeneratorProvider = DoubleCheck.provider(LabelGeneratorModule_ProvideLabelGeneratorFactory.create(labelGeneratorModuleParam, provideSettingsManagerImplProvider, provideAppContextProvider, provideLabelTemplateRepositoryProvider, labelItemDrawersHolderProvider));
    // Placed after every holder and manager it takes (settings, HID, lights, scale messages, label
    // generator and barcode data creator). Any of those moved below this line would reach the
    // factory as null.
    this.printerHolderImplProvider = PrinterHolderImpl_Factory.create(provideAppContextProvider, providePrinterSettingsManagerProvider, provideSettingsManagerImplProvider, provideILightsSettingsManagerProvider, provideHidModeSettingsManagerProvider, provideHidHolderProvider, provideLightsHolderProvider, provideScaleMessagesHolderProvider, provideLabelGeneratorProvider, provideBarcodeDataCreatorProvider);
    // Shared printer holder. The driver printer and preview label view models both take this
    // scoped provider, not printerHolderImplProvider.
    this.providePrinterHolderProvider = DoubleCheck.provider(HardwareHolderModule_ProvidePrinterHolderFactory.create(hardwareHolderModuleParam, printerHolderImplProvider));
    this.driverPrinterViewModelProvider = DriverPrinterViewModel_Factory.create(providePrinterHolderProvider, providePrinterSettingsManagerProvider, provideUserProvider, provideAppContextProvider);
    // The scales holder and the scales settings manager are read but not assigned here, so they
    // must be set before this method runs.
    this.hardwareScalesViewModelProvider = HardwareScalesViewModel_Factory.create(provideUserProvider, provideScalesHolderProvider, provideScalesSettingsManagerProvider);
    this.driverScalesViewModelProvider = DriverScalesViewModel_Factory.create(provideScalesSettingsManagerProvider, provideScalesHolderProvider, provideUserProvider, provideAppContextProvider);
    this.networkViewModelProvider = NetworkViewModel_Factory.create(provideUserProvider);
    // The rebooter is scoped and is created before the rebooter holder that captures it.
    this.provideNetworkRebooterProvider = DoubleCheck.provider(AppModule_ProvideNetworkRebooterFactory.create(appModuleParam, provideAppContextProvider, provideCoroutineScopeProvider));
    this.provideNetworkRebooterHolderProvider = DoubleCheck.provider(HardwareHolderModule_ProvideNetworkRebooterHolderFactory.create(hardwareHolderModuleParam, provideAppContextProvider, provideNetworkRebooterProvider, provideSettingsManagerImplProvider));
    // Needs the rebooter holder from the line above, as well as provideValidatorsSettingsProvider,
    // which is set before this method runs.
    this.rebootViewModelProvider = RebootViewModel_Factory.create(provideUserProvider, provideAppContextProvider, provideSettingsManagerImplProvider, provideValidatorsSettingsProvider, provideNetworkRebooterHolderProvider);
    this.calibrationBalanceScalesViewModelProvider = CalibrationBalanceScalesViewModel_Factory.create(provideScalesHolderProvider, provideSettingsManagerImplProvider);
    this.calibrationPos2ScalesViewModelProvider = CalibrationPos2ScalesViewModel_Factory.create(provideScalesHolderProvider, provideAppContextProvider);
    this.labelSettingsViewModelProvider = LabelSettingsViewModel_Factory.create(provideUserProvider, provideSettingsManagerImplProvider, provideValidatorsSettingsProvider, provideLabelTemplateRepositoryProvider, provideAppContextProvider, provideFontManagerProvider);
    this.recognitionParametersViewModelProvider = RecognitionParametersViewModel_Factory.create(provideUserProvider, provideSettingsManagerImplProvider, provideValidatorsSettingsProvider);
    this.barcodeStructureEditorViewModelProvider = BarcodeStructureEditorViewModel_Factory.create(provideBarcodeSettingsManagerProvider, provideGsonProvider, provideBarcodeDataCreatorProvider);
    this.ralbeVioBackupAnalyticaViewModelProvider = RalbeVioBackupAnalyticaViewModel_Factory.create(provideGsonProvider);
    this.barcodeStructureSelectionViewModelProvider = BarcodeStructureSelectionViewModel_Factory.create(provideBarcodeSettingsManagerProvider);
    // Reads provideServerScalesHolderProvider, which is set before this method runs. The scoped
    // password manager on the next line is shared by the security settings and launch service view
    // models.
    this.passwordManagerImplProvider = PasswordManagerImpl_Factory.create(provideSettingsManagerImplProvider, provideGsonProvider, provideServerScalesHolderProvider);
    this.providePasswordManagerProvider = DoubleCheck.provider(SecurityModule_ProvidePasswordManagerFactory.create(securityModuleParam, passwordManagerImplProvider));
    this.securitySettingsViewModelProvider = SecuritySettingsViewModel_Factory.create(provideUserProvider, providePasswordManagerProvider, provideSettingsManagerImplProvider);
    this.previewLabelViewModelProvider = PreviewLabelViewModel_Factory.create(providePrinterHolderProvider, provideScalesHolderProvider, providePrinterSettingsManagerProvider);
    this.infoViewModelProvider = InfoViewModel_Factory.create(provideUserProvider, provideSettingsManagerImplProvider, provideAppContextProvider);
    // Unscoped, so the scenario protection and the pre-sell view model each receive their own
    // ScaleInformationRepository from get().
    this.scaleInformationRepositoryProvider = ScaleInformationRepository_Factory.create(provideAppContextProvider, provideSettingsManagerImplProvider, provideProductUpdateDateTimeManagerProvider, provideImplPredictionServiceHolderProvider);
    // Must follow the scale information repository above, because it captures that provider.
    this.provideScenarioProtectionProvider = DoubleCheck.provider(RepositoryModule_ProvideScenarioProtectionFactory.create(repositoryModuleParam, provideSettingsManagerImplProvider, scaleInformationRepositoryProvider, provideAppContextProvider, provideGsonProvider));
    this.preSellSettingsViewModelProvider = PreSellSettingsViewModel_Factory.create(provideGsonProvider, provideScenarioProtectionProvider, scaleInformationRepositoryProvider, provideSettingsManagerImplProvider, provideUserProvider, provideValidatorsSettingsProvider);
    this.predictionSettingsViewModelProvider = PredictionSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, providePredictionSettingsManagerProvider, provideUserProvider, providePredictionServiceHolderProvider, provideValidatorsSettingsProvider, provideAppContextProvider);
    this.predictionStatisticSettingsViewModelProvider = PredictionStatisticSettingsViewModel_Factory.create(provideUserProvider, provideSettingPredictionStatisticProvider, predictionStatisticSaverProvider, provideAppContextProvider);
    this.cameraSettingsViewModelProvider = CameraSettingsViewModel_Factory.create(provideUserProvider, provideCameraHolderProvider, provideAppContextProvider, provideCameraSettingsManagerProvider);
    this.hardwareManageUsbViewModelProvider = HardwareManageUsbViewModel_Factory.create(provideAppContextProvider, provideUserProvider);
    this.databaseSettingsViewModelProvider = DatabaseSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideValidatorsSettingsProvider, provideUserProvider);
    // Must come after the password manager at the start of this block. Also reads
    // provideWorkerStateProvider, which is set before this method runs.
    this.launchServiceViewModelProvider = LaunchServiceViewModel_Factory.create(providePasswordManagerProvider, provideUserProvider, provideWorkerStateProvider);
    // Not wrapped in DoubleCheck, so each get() calls the module method again. The calibration,
    // settings, updater and backup view models share one injector only if the module method itself
    // returns the same object each time.
    this.provideRalbeVioCameraInjectorProvider = PredictModule_ProvideRalbeVioCameraInjectorFactory.create(predictModuleParam, providePredictionServiceHolderProvider);
    this.ralbeVioCalibrationViewModelProvider = RalbeVioCalibrationViewModel_Factory.create(providePredictionSettingsManagerProvider, provideRalbeVioCameraInjectorProvider);
    this.ralbeVioSettingsViewModelProvider = RalbeVioSettingsViewModel_Factory.create(provideRalbeVioCameraInjectorProvider, provideAppContextProvider, provideUserProvider);
    this.ralbeVioUpdaterProgressBarViewModelProvider = RalbeVioUpdaterProgressBarViewModel_Factory.create(provideRalbeVioCameraInjectorProvider);
    // The product and category repositories are read but not assigned here, so they must be set
    // before this method runs.
    this.productsUploaderProgressBarViewModelProvider = ProductsUploaderProgressBarViewModel_Factory.create(provideProductRepositoryProvider, provideCategoryRepositoryProvider, provideProductUpdateDateTimeManagerProvider);
    // Reads productsBackupHandlerProvider, which is set before this method runs.
    this.productsJsonUploaderProgressBarViewModelProvider = ProductsJsonUploaderProgressBarViewModel_Factory.create(productsBackupHandlerProvider, provideProductUpdateDateTimeManagerProvider);
    // Marking repository chain: the DAO provider comes from before this method, then an unscoped
    // implementation, then the scoped repository that the uploader view model takes.
    this.markingRepositoryImplProvider = MarkingRepositoryImpl_Factory.create(provideMarkingDaoProvider);
    this.provideMarkingRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideMarkingRepositoryFactory.create(repositoryModuleParam, markingRepositoryImplProvider));
    this.markingUploaderProgressBarViewModelProvider = MarkingUploaderProgressBarViewModel_Factory.create(provideMarkingRepositoryProvider, provideProductRepositoryProvider);
    this.applicationUpdaterViewModelProvider = ApplicationUpdaterViewModel_Factory.create(provideAppContextProvider);
    // All backup-related view models and the ADB and FTP settings view models take the same scoped
    // backup manager provider, which is set before this method runs.
    this.makeBackupProgressBarViewModelProvider = MakeBackupProgressBarViewModel_Factory.create(provideBackupManagerProvider);
    this.restoreBackupProgressBarViewModelProvider = RestoreBackupProgressBarViewModel_Factory.create(provideBackupManagerProvider, provideUserProvider);
    this.backupViewModelProvider = BackupViewModel_Factory.create(provideBackupManagerProvider, provideGsonProvider, provideRalbeVioCameraInjectorProvider);
    // The remote-access view models below take provideExternalAidlAppManagerProvider, which is set
    // before this method runs.
    this.adbSettingsViewModelProvider = AdbSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideUserProvider, provideValidatorsSettingsProvider, provideBackupManagerProvider, provideExternalAidlAppManagerProvider);
    this.ftpSettingsViewModelProvider = FtpSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideUserProvider, provideValidatorsSettingsProvider, provideBackupManagerProvider, provideExternalAidlAppManagerProvider);
    this.sshSettingsViewModelProvider = SshSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideUserProvider, provideExternalAidlAppManagerProvider);
    this.snmpSettingsViewModelProvider = SnmpSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideGsonProvider, provideAppContextProvider, provideUserProvider, provideExternalAidlAppManagerProvider);
    // Reads provideSystemLockManagerProvider, which is set before this method runs.
    this.remoteConnectionViewModelProvider = RemoteConnectionViewModel_Factory.create(provideSettingsManagerImplProvider, provideUserProvider, provideSystemLockManagerProvider, provideGsonProvider, provideValidatorsSettingsProvider);
    this.xqVncServerSettingsViewModelProvider = XqVncServerSettingsViewModel_Factory.create(provideAppContextProvider, provideExternalAidlAppManagerProvider, provideSettingsManagerImplProvider, provideUserProvider);
    // Scoped like the other settings managers and created just before the image caching view model
    // that captures it.
    this.provideICachingSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideICachingSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
    this.imageCachingViewModelProvider = ImageCachingViewModel_Factory.create(provideSettingsManagerImplProvider, provideUserProvider, provideValidatorsSettingsProvider, provideICachingSettingsManagerProvider);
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
    // The label handlers need the font style, global text and label image repositories built
    // earlier in this method, so they stay below those lines.
    this.handlerCommandAddingParamsLabelGetProvider = HandlerCommandAddingParamsLabelGet_Factory.create(provideLabelTemplateRepositoryProvider, provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandAddingParamsLabelSetProvider = HandlerCommandAddingParamsLabelSet_Factory.create(provideLabelTemplateRepositoryProvider, provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandAvailableFontsGetProvider = HandlerCommandAvailableFontsGet_Factory.create(provideFontStyleRepProvider, provideLabelImageRepProvider, provideGlobalTextRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandDateFormatSetProvider = HandlerCommandDateFormatSet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandEditPasswordProvider = HandlerCommandEditPassword_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandFontsLabelSetProvider = HandlerCommandFontsLabelSet_Factory.create(provideGlobalTextRepProvider, provideFontStyleRepProvider, provideLabelTemplateRepositoryProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandFontsLabelGetProvider = HandlerCommandFontsLabelGet_Factory.create(provideLabelTemplateRepositoryProvider, provideFontStyleRepProvider, provideLabelImageRepProvider, provideGlobalTextRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandFormatLabelGetProvider = HandlerCommandFormatLabelGet_Factory.create(provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // Takes labelTemplateRepositoryImplProvider rather than the
    // provideLabelTemplateRepositoryProvider used by the other label handlers, so it shares its
    // precondition: that field must be assigned before this method runs.
    this.handlerCommandFormatLabelSetProvider = HandlerCommandFormatLabelSet_Factory.create(labelTemplateRepositoryImplProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandImageLoadProvider = HandlerCommandImageLoad_Factory.create(provideAppContextProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandMainParamsLabelGetProvider = HandlerCommandMainParamsLabelGet_Factory.create(provideLabelTemplateRepositoryProvider, provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    this.handlerCommandMainParamsLabelSetProvider = HandlerCommandMainParamsLabelSet_Factory.create(provideLabelTemplateRepositoryProvider, provideFontStyleRepProvider, provideGlobalTextRepProvider, provideLabelImageRepProvider, provideSettingsManagerImplProvider, provideMSPPasswordManagerProvider);
    // Built without the MSP password manager, unlike the handlers above.
    this.handlerCommandTypeDeviceGetProvider = HandlerCommandTypeDeviceGet_Factory.create(provideSettingsManagerImplProvider);
    // Depends only on the application context provider.
    this.handlerCommandBeepProvider = HandlerCommandBeep_Factory.create(provideAppContextProvider);
  }
}
