package ru.obmenia.scales.service.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;
import ru.obmenia.scales.common.ui.ApplicationUpdaterViewModel;
import ru.obmenia.scales.service.app.ApplicationService;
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
import ru.obmenia.scales.service.main.backup.ui.MakeBackupProgressBarViewModel;
import ru.obmenia.scales.service.main.backup.ui.RestoreBackupProgressBarViewModel;
import ru.obmenia.scales.service.main.predict.ui.PredictionProgressBarViewModel;
import ru.obmenia.scales.service.main.predict.ui.PredictionProgressBarViewModel_Factory;
import ru.obmenia.scales.service.msp.handler.command.extension.ui.MarkingUploaderProgressBarViewModel;
import ru.obmenia.scales.service.msp.handler.command.extension.ui.ProductsJsonUploaderProgressBarViewModel;
import ru.obmenia.scales.service.msp.handler.command.extension.ui.ProductsUploaderProgressBarViewModel;
import ru.obmenia.scales.service.settings.camera.AttachedDevicesActivity;
import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory;
import ru.obmenia.scales.service.ui.launch.LaunchServiceActivity;
import ru.obmenia.scales.service.ui.launch.LaunchServiceViewModel;
import ru.obmenia.scales.service.ui.main.MainActivity;
import ru.obmenia.scales.service.ui.main.MainActivityViewModel;
import ru.obmenia.scales.service.ui.settings.main.MainSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.backup.BackupViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.CommonSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.caching.ImageCachingViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.protocol.ProtocolSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.protocol.msp.MSPSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.protocol.msp.security.MSPPasswordsViewModel;
import ru.obmenia.scales.service.ui.settings.main.database.DatabaseSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.HardwareSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.camera.CameraSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.hid.HidModeSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.lights.LightsSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.printer.HardwarePrinterViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver.DriverPrinterViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.HardwareScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.balance.CalibrationBalanceScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2.CalibrationPos2ScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.DriverScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.usb.HardwareManageUsbViewModel;
import ru.obmenia.scales.service.ui.settings.main.info.InfoViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.LabelSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.BarcodeStructureSelectionViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.barcodeStructureEditor.BarcodeStructureEditorViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.preview.PreviewLabelViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.recognitionParameters.RecognitionParametersViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.NetworkViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.reboot.RebootViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.RemoteConnectionViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.adb.AdbSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.ftp.FtpSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.snmp.SnmpSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.ssh.SshSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.vnc.XqVncServerSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.PredictionSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioCalibrationViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioUpdaterProgressBarViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica.RalbeVioBackupAnalyticaViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.statistic.PredictionStatisticSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.presell.PreSellSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.security.SecuritySettingsViewModel;

/**
 * Component that holds one Provider per view model and per Android subcomponent builder, all built
 * from the modules passed to the constructor. ViewModelProvider.Factory and
 * DispatchingAndroidInjector instances are assembled from those providers on request.
 */
public final class DaggerAppComponent extends AppComponent {

    /**
     * Provider fields are not final because the initialize steps assign them after the constructor
     * has begun. They are null until those steps finish.
     */
    private Provider<AdbSettingsViewModel> adbSettingsViewModelProvider;
    private Provider<ApplicationUpdaterViewModel> applicationUpdaterViewModelProvider;
    private Provider<BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent.Builder> attachedDevicesActivitySubcomponentBuilderProvider;
    private Provider<BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent.Builder> backgroundServiceSubcomponentBuilderProvider;
    private Provider<BackupViewModel> backupViewModelProvider;
    private Provider<BarcodeStructureEditorViewModel> barcodeStructureEditorViewModelProvider;
    private Provider<BarcodeStructureSelectionViewModel> barcodeStructureSelectionViewModelProvider;
    private Provider<CalibrationBalanceScalesViewModel> calibrationBalanceScalesViewModelProvider;
    private Provider<CalibrationPos2ScalesViewModel> calibrationPos2ScalesViewModelProvider;
    private Provider<CameraSettingsViewModel> cameraSettingsViewModelProvider;
    private Provider<CommonSettingsViewModel> commonSettingsViewModelProvider;
    private Provider<DatabaseSettingsViewModel> databaseSettingsViewModelProvider;
    private Provider<DriverPrinterViewModel> driverPrinterViewModelProvider;
    private Provider<DriverScalesViewModel> driverScalesViewModelProvider;
    private Provider<FtpSettingsViewModel> ftpSettingsViewModelProvider;
    private Provider<HardwareManageUsbViewModel> hardwareManageUsbViewModelProvider;
    private Provider<HardwarePrinterViewModel> hardwarePrinterViewModelProvider;
    private Provider<HardwareScalesViewModel> hardwareScalesViewModelProvider;
    private Provider<HardwareSettingsViewModel> hardwareSettingsViewModelProvider;
    private Provider<HidModeSettingsViewModel> hidModeSettingsViewModelProvider;
    private Provider<ImageCachingViewModel> imageCachingViewModelProvider;
    private Provider<InfoViewModel> infoViewModelProvider;
    private Provider<LabelSettingsViewModel> labelSettingsViewModelProvider;
    private Provider<BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent.Builder> launchServiceActivitySubcomponentBuilderProvider;
    private Provider<LaunchServiceViewModel> launchServiceViewModelProvider;
    private Provider<LightsSettingsViewModel> lightsSettingsViewModelProvider;
    private Provider<MSPPasswordsViewModel> mSPPasswordsViewModelProvider;
    private Provider<MSPSettingsViewModel> mSPSettingsViewModelProvider;
    private Provider<BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;
    private Provider<MainActivityViewModel> mainActivityViewModelProvider;
    private Provider<MainSettingsViewModel> mainSettingsViewModelProvider;
    private Provider<MakeBackupProgressBarViewModel> makeBackupProgressBarViewModelProvider;
    private Provider<MarkingUploaderProgressBarViewModel> markingUploaderProgressBarViewModelProvider;
    private Provider<NetworkViewModel> networkViewModelProvider;
    private Provider<PreSellSettingsViewModel> preSellSettingsViewModelProvider;
    private Provider<PredictionSettingsViewModel> predictionSettingsViewModelProvider;
    private Provider<PredictionStatisticSettingsViewModel> predictionStatisticSettingsViewModelProvider;
    private Provider<PreviewLabelViewModel> previewLabelViewModelProvider;
    private Provider<ProductsJsonUploaderProgressBarViewModel> productsJsonUploaderProgressBarViewModelProvider;
    private Provider<ProductsUploaderProgressBarViewModel> productsUploaderProgressBarViewModelProvider;
    private Provider<ProtocolSettingsViewModel> protocolSettingsViewModelProvider;
    private Provider<RebootViewModel> rebootViewModelProvider;
    private Provider<RecognitionParametersViewModel> recognitionParametersViewModelProvider;
    private Provider<RemoteConnectionViewModel> remoteConnectionViewModelProvider;
    private Provider<RestoreBackupProgressBarViewModel> restoreBackupProgressBarViewModelProvider;
    private Provider<RalbeVioBackupAnalyticaViewModel> ralbeVioBackupAnalyticaViewModelProvider;
    private Provider<RalbeVioCalibrationViewModel> ralbeVioCalibrationViewModelProvider;
    private Provider<RalbeVioSettingsViewModel> ralbeVioSettingsViewModelProvider;
    private Provider<RalbeVioUpdaterProgressBarViewModel> ralbeVioUpdaterProgressBarViewModelProvider;

    /**
     * Kept after construction because getViewModelProviderFactory calls its provide method on
     * every request, not once at startup.
     */
    private final AppModule appModule;
    /**
     * Holds the ApplicationService passed to the constructor, so it is still available after
     * construction.
     */
    private final ApplicationService arg0;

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
            ApplicationService applicationService) {

        // Both fields are assigned before any initialize step runs, so they are already set if
        // those steps read them.
        this.appModule = appModule;
        this.arg0 = applicationService;

        // The four initialize steps run in this fixed order, and each receives the same module
        // instances. The map getters below read provider fields that these steps assign. Until all
        // four have run, those fields are still null, so no getter may be called from inside the
        // constructor before the last step.
        initialize(appModule, serializeModule, predictionStatisticModule, labelGeneratorModule, backupManagerModule, repositoryModule, roomDataBaseModule, settingsModule, hardwareHolderModule, securityModule, obmeniaScalesProtocolModule, apiModule, externalAidlAppManagerModule, workerStateModule, predictModule, scaleMessagesModule, packingModeModule, applicationService);
        initialize2(appModule, serializeModule, predictionStatisticModule, labelGeneratorModule, backupManagerModule, repositoryModule, roomDataBaseModule, settingsModule, hardwareHolderModule, securityModule, obmeniaScalesProtocolModule, apiModule, externalAidlAppManagerModule, workerStateModule, predictModule, scaleMessagesModule, packingModeModule, applicationService);
        initialize3(appModule, serializeModule, predictionStatisticModule, labelGeneratorModule, backupManagerModule, repositoryModule, roomDataBaseModule, settingsModule, hardwareHolderModule, securityModule, obmeniaScalesProtocolModule, apiModule, externalAidlAppManagerModule, workerStateModule, predictModule, scaleMessagesModule, packingModeModule, applicationService);
        initialize4(appModule, serializeModule, predictionStatisticModule, labelGeneratorModule, backupManagerModule, repositoryModule, roomDataBaseModule, settingsModule, hardwareHolderModule, securityModule, obmeniaScalesProtocolModule, apiModule, externalAidlAppManagerModule, workerStateModule, predictModule, scaleMessagesModule, packingModeModule, applicationService);
    }

    /**
     * The constructor is private, so instances are obtained through the Factory returned here.
     * Each call returns a new Factory.
     */
    public static AppComponent.Factory factory() {
        return new Factory();
    }

    /**
     * Maps each injectable Android type to the provider of its subcomponent builder. Hint 4
     * matches the four entries. A new BackgroundService or Activity that injects itself needs an
     * entry here, or dispatching fails for it at runtime.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        // Entry order here does not affect lookup. Each class may appear once, since a repeated
        // key would leave only one provider reachable for that class.
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4)
                .put(BackgroundService.class, (Provider) backgroundServiceSubcomponentBuilderProvider)
                .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
                .put(LaunchServiceActivity.class, (Provider) launchServiceActivitySubcomponentBuilderProvider)
                .put(AttachedDevicesActivity.class, (Provider) attachedDevicesActivitySubcomponentBuilderProvider)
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
        // Builds a new map on every call, with capacity hint 50 matching the 50 entries below.
        // Adding a view model without raising the hint only costs a resize. Each key must be the
        // exact class requested from the factory, because a subclass or interface is a different
        // key. The raw (Provider) casts are needed because Java generics are invariant: a
        // Provider<MainActivityViewModel> is not a Provider<ViewModel>.
        return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(50)
                .put(MainActivityViewModel.class, (Provider) mainActivityViewModelProvider)
                .put(MainSettingsViewModel.class, (Provider) mainSettingsViewModelProvider)
                .put(CommonSettingsViewModel.class, (Provider) commonSettingsViewModelProvider)
                .put(ProtocolSettingsViewModel.class, (Provider) protocolSettingsViewModelProvider)
                .put(MSPSettingsViewModel.class, (Provider) mSPSettingsViewModelProvider)
                .put(MSPPasswordsViewModel.class, (Provider) mSPPasswordsViewModelProvider)
                .put(HardwareSettingsViewModel.class, (Provider) hardwareSettingsViewModelProvider)
                .put(HidModeSettingsViewModel.class, (Provider) hidModeSettingsViewModelProvider)
                .put(LightsSettingsViewModel.class, (Provider) lightsSettingsViewModelProvider)
                .put(HardwarePrinterViewModel.class, (Provider) hardwarePrinterViewModelProvider)
                .put(DriverPrinterViewModel.class, (Provider) driverPrinterViewModelProvider)
                .put(HardwareScalesViewModel.class, (Provider) hardwareScalesViewModelProvider)
                .put(DriverScalesViewModel.class, (Provider) driverScalesViewModelProvider)
                .put(NetworkViewModel.class, (Provider) networkViewModelProvider)
                .put(RebootViewModel.class, (Provider) rebootViewModelProvider)
                .put(CalibrationBalanceScalesViewModel.class, (Provider) calibrationBalanceScalesViewModelProvider)
                .put(CalibrationPos2ScalesViewModel.class, (Provider) calibrationPos2ScalesViewModelProvider)
                .put(LabelSettingsViewModel.class, (Provider) labelSettingsViewModelProvider)
                .put(RecognitionParametersViewModel.class, (Provider) recognitionParametersViewModelProvider)
                .put(BarcodeStructureEditorViewModel.class, (Provider) barcodeStructureEditorViewModelProvider)
                .put(RalbeVioBackupAnalyticaViewModel.class, (Provider) ralbeVioBackupAnalyticaViewModelProvider)
                .put(BarcodeStructureSelectionViewModel.class, (Provider) barcodeStructureSelectionViewModelProvider)
                .put(SecuritySettingsViewModel.class, (Provider) securitySettingsViewModelProvider)
                .put(PreviewLabelViewModel.class, (Provider) previewLabelViewModelProvider)
                .put(InfoViewModel.class, (Provider) infoViewModelProvider)
                .put(PreSellSettingsViewModel.class, (Provider) preSellSettingsViewModelProvider)
                .put(PredictionSettingsViewModel.class, (Provider) predictionSettingsViewModelProvider)
                .put(PredictionStatisticSettingsViewModel.class, (Provider) predictionStatisticSettingsViewModelProvider)
                .put(CameraSettingsViewModel.class, (Provider) cameraSettingsViewModelProvider)
                .put(HardwareManageUsbViewModel.class, (Provider) hardwareManageUsbViewModelProvider)
                .put(DatabaseSettingsViewModel.class, (Provider) databaseSettingsViewModelProvider)
                .put(LaunchServiceViewModel.class, (Provider) launchServiceViewModelProvider)
                .put(RalbeVioCalibrationViewModel.class, (Provider) ralbeVioCalibrationViewModelProvider)
                .put(RalbeVioSettingsViewModel.class, (Provider) ralbeVioSettingsViewModelProvider)
                .put(RalbeVioUpdaterProgressBarViewModel.class, (Provider) ralbeVioUpdaterProgressBarViewModelProvider)
                .put(ProductsUploaderProgressBarViewModel.class, (Provider) productsUploaderProgressBarViewModelProvider)
                .put(ProductsJsonUploaderProgressBarViewModel.class, (Provider) productsJsonUploaderProgressBarViewModelProvider)
                .put(MarkingUploaderProgressBarViewModel.class, (Provider) markingUploaderProgressBarViewModelProvider)
                .put(ApplicationUpdaterViewModel.class, (Provider) applicationUpdaterViewModelProvider)
                .put(MakeBackupProgressBarViewModel.class, (Provider) makeBackupProgressBarViewModelProvider)
                .put(RestoreBackupProgressBarViewModel.class, (Provider) restoreBackupProgressBarViewModelProvider)
                .put(BackupViewModel.class, (Provider) backupViewModelProvider)
                .put(AdbSettingsViewModel.class, (Provider) adbSettingsViewModelProvider)
                .put(FtpSettingsViewModel.class, (Provider) ftpSettingsViewModelProvider)
                .put(SshSettingsViewModel.class, (Provider) sshSettingsViewModelProvider)
                .put(SnmpSettingsViewModel.class, (Provider) snmpSettingsViewModelProvider)
                .put(RemoteConnectionViewModel.class, (Provider) remoteConnectionViewModelProvider)
                .put(XqVncServerSettingsViewModel.class, (Provider) xqVncServerSettingsViewModelProvider)
                .put(PredictionProgressBarViewModel.class, (Provider) PredictionProgressBarViewModel_Factory.create())
                .put(ImageCachingViewModel.class, (Provider) imageCachingViewModelProvider)
                .build();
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
}
