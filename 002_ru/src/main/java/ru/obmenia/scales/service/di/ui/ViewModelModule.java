/*
 * Registers the application's ViewModel classes with Dagger so that any of them can be fetched by
 * its class from one injected map. Each abstract method pairs @Binds, which lets the concrete
 * class stand where a ViewModel is asked for, with @IntoMap and a @ViewModelKey naming the class
 * used as that entry's map key. Dagger gathers these entries at compile time into a single map in
 * each component that includes this module, and builds each concrete class through that class's
 * own binding. No method here is ever called at run time, nothing holds state, and the order of
 * the blocks has no effect on the map.
 */
package ru.obmenia.scales.service.di.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.common.ui.ApplicationUpdaterViewModel;
import ru.obmenia.scales.service.main.backup.ui.MakeBackupProgressBarViewModel;
import ru.obmenia.scales.service.main.backup.ui.RestoreBackupProgressBarViewModel;
import ru.obmenia.scales.service.main.predict.ui.PredictionProgressBarViewModel;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui.MarkingUploaderProgressBarViewModel;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui.ProductsJsonUploaderProgressBarViewModel;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui.ProductsUploaderProgressBarViewModel;
import ru.obmenia.scales.service.ui.launch.LaunchServiceViewModel;
import ru.obmenia.scales.service.ui.main.MainActivityViewModel;
import ru.obmenia.scales.service.ui.settings.ViewModelKey;
import ru.obmenia.scales.service.ui.settings.main.MainSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.CommonSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.backup.BackupSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.backup.BackupViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.reboot.ScalesRebootSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.database.DatabaseSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.HardwareSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.camera.CameraSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.CustomerDisplaySettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.editRunningLine.EditRunningLineViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.editTopLine.EditTopLineViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.hid.HidModeSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.lights.LightsSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.printer.HardwarePrinterViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver.DriverPrinterViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.HardwareScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.balance.CalibrationBalanceScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2.CalibrationPos2ScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.DriverScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration.GravitationalAccelerationViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration.calculateByParameters.CalculateByParametersViewModel;
import ru.obmenia.scales.service.ui.settings.main.hardware.usb.HardwareManageUsbViewModel;
import ru.obmenia.scales.service.ui.settings.main.info.InfoViewModel;
import ru.obmenia.scales.service.ui.settings.main.interface_.InterfaceSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.interface_.advertisement.AdvertisementContentManagerViewModel;
import ru.obmenia.scales.service.ui.settings.main.interface_.advertisement.AdvertisementSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.interface_.caching.ImageCachingViewModel;
import ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios.ScenariosEditorViewModel;
import ru.obmenia.scales.service.ui.settings.main.interface_.imagePriorities.ImagePrioritiesViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.LabelSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.BarcodeStructureSelectionViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.barcodeStructureEditor.BarcodeStructureEditorViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.preview.PreviewLabelViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.recognitionParameters.RecognitionParametersViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.statistic.LabelPrintingStatisticSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.statistic.viewStatistics.ViewLabelStatisticsViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.tagEditor.TagEditorViewModel;
import ru.obmenia.scales.service.ui.settings.main.logging.LoggingSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.logging.logscales.LogScalesViewModel;
import ru.obmenia.scales.service.ui.settings.main.monitoring.MonitoringSettingsViewModel;
// import ru.obmenia.scales.service.ui.settings.main.monitoring.obmeniaMonitoring.ObmeniaMonitoringSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.monitoring.obmeniaMonitoring.ObmeniaMonitoringTasksSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.monitoring.storageSettings.MonitoringSettingsUpAFileStorageServerViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.NetworkViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.current.CurrentNetworkConnectionViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.reboot.RebootViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.RemoteConnectionViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.adb.AdbSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.ftp.FtpSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.snmp.SnmpSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.ssh.SshSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.vnc.VncServerSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.PredictionSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioCalibrationViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioUpdaterProgressBarViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica.RalbeVioBackupAnalyticaViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.statistic.PredictionStatisticSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAICalibrationViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAISettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAIUpdaterProgressBarViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.backupAnalytica.VisionAIBackupAnalyticaViewModel;
import ru.obmenia.scales.service.ui.settings.main.presell.PreSellSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.protocol.ProtocolSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.protocol.msp.MSPSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.protocol.msp.security.MSPPasswordsViewModel;
import ru.obmenia.scales.service.ui.settings.main.protocol.pos2.Pos2SettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.security.SecuritySettingsViewModel;

@dagger.Module
public abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(MainActivityViewModel.class)
    abstract ViewModel mainActivityViewModel(MainActivityViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(AdvertisementSettingsViewModel.class)
    abstract ViewModel advertisementSettingsViewModel(AdvertisementSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(AdvertisementContentManagerViewModel.class)
    abstract ViewModel advertisementContentManagerViewModel(AdvertisementContentManagerViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ImagePrioritiesViewModel.class)
    abstract ViewModel ImagePrioritiesViewModel(ImagePrioritiesViewModel viewModel);

    /**
     * The return type must stay ViewModel. A narrower return type would send this entry into a
     * different map type from the one its siblings fill, and lookups in the shared map would miss
     * it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ImageCachingViewModel.class)
    abstract ViewModel imageCachingViewModel(ImageCachingViewModel viewModel);

    /**
     * An entry may bind a class from any package. Only the key class decides which lookup reaches
     * it, so this class is found exactly like the screen models around it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ApplicationUpdaterViewModel.class)
    abstract ViewModel applicationUpdaterViewModel(ApplicationUpdaterViewModel viewModel);

    /**
     * The method name need not match the class it binds. Renaming the method leaves the key, and
     * so every lookup, unchanged.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PreSellSettingsViewModel.class)
    abstract ViewModel preSellViewModel(PreSellSettingsViewModel viewModel);

    /**
     * Worked lookup: a consumer asking the map for LabelSettingsViewModel.class gets this entry.
     * If the map is injected with Provider values, calling get on that provider builds a
     * LabelSettingsViewModel through its constructor dependencies.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LabelSettingsViewModel.class)
    abstract ViewModel labelSettingsViewModel(LabelSettingsViewModel viewModel);

    /**
     * The selection screen and the editor screen below have separate keys, so each is reached
     * through its own entry. Nothing in this module makes them share an instance or state.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BarcodeStructureSelectionViewModel.class)
    abstract ViewModel barcodeStructureSelectionViewModel(BarcodeStructureSelectionViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BarcodeStructureEditorViewModel.class)
    abstract ViewModel barcodeStructureEditorViewModel(BarcodeStructureEditorViewModel viewModel);

    /**
     * Each bound class is resolved with its own dependencies at the point the map is built or its
     * provider is used. A missing dependency of this class fails the whole component build, not
     * just this screen.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TagEditorViewModel.class)
    abstract ViewModel tagEditorViewModel(TagEditorViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ScenariosEditorViewModel.class)
    abstract ViewModel scenariosEditorViewModel(ScenariosEditorViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RecognitionParametersViewModel.class)
    abstract ViewModel recognitionParametersViewModel(RecognitionParametersViewModel viewModel);

    /**
     * Adding an entry requires only this block and the matching import. No registration list
     * elsewhere in this module has to change.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PreviewLabelViewModel.class)
    abstract ViewModel previewLabelViewModel(PreviewLabelViewModel viewModel);

    /**
     * Where a block sits does not matter. This progress-bar model, placed among the label entries,
     * is keyed and found the same way as if it were grouped with the other progress-bar models
     * further down.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MarkingUploaderProgressBarViewModel.class)
    abstract ViewModel markingUploaderProgressBarViewModel(MarkingUploaderProgressBarViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ViewLabelStatisticsViewModel.class)
    abstract ViewModel viewLabelStatisticsViewModel(ViewLabelStatisticsViewModel viewModel);

    /**
     * The settings and the view-statistics models are distinct keys. A consumer must ask for the
     * exact class; a lookup by a superclass or an interface finds no entry.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LabelPrintingStatisticSettingsViewModel.class)
    abstract ViewModel labelPrintingStatisticSettingsViewModel(LabelPrintingStatisticSettingsViewModel viewModel);

    /**
     * predictionViewModel binds PredictionSettingsViewModel. The name mismatch is harmless because
     * only the annotated key is used to find it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PredictionSettingsViewModel.class)
    abstract ViewModel predictionViewModel(PredictionSettingsViewModel viewModel);

    /**
     * No scope annotation is placed on these bindings. Whether two requests for this progress
     * model return one instance depends on the bound class's own binding and on the consumer, not
     * on this module.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PredictionProgressBarViewModel.class)
    abstract ViewModel predictionProgressBarViewModel(PredictionProgressBarViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PredictionStatisticSettingsViewModel.class)
    abstract ViewModel predictionStatisticSettingsViewModel(PredictionStatisticSettingsViewModel viewModel);

    /**
     * The settings, backup, calibration and updater-progress models of this group each get a
     * separate key. A further model of the same kind needs its own block.
     */
    @Binds
    @IntoMap
    @ViewModelKey(VisionAISettingsViewModel.class)
    abstract ViewModel visionAISettingsViewModel(VisionAISettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(VisionAIBackupAnalyticaViewModel.class)
    abstract ViewModel visionAIBackupAnalyticaViewModel(VisionAIBackupAnalyticaViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(VisionAICalibrationViewModel.class)
    abstract ViewModel visionAICalibrationViewModel(VisionAICalibrationViewModel viewModel);

    /**
     * visionAIUpdateViewModel binds VisionAIUpdaterProgressBarViewModel. As with every entry, the
     * key class is what lookups match, not the method name.
     */
    @Binds
    @IntoMap
    @ViewModelKey(VisionAIUpdaterProgressBarViewModel.class)
    abstract ViewModel visionAIUpdateViewModel(VisionAIUpdaterProgressBarViewModel viewModel);

    /**
     * This group repeats the pattern of the block of four above. The two groups coexist only
     * because every key class differs; reusing one class in both would be a duplicate-key error.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RalbeVioSettingsViewModel.class)
    abstract ViewModel ralbeVioSettingsViewModel(RalbeVioSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RalbeVioBackupAnalyticaViewModel.class)
    abstract ViewModel ralbeVioBackupAnalyticaViewModel(RalbeVioBackupAnalyticaViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RalbeVioCalibrationViewModel.class)
    abstract ViewModel ralbeVioCalibrationViewModel(RalbeVioCalibrationViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RalbeVioUpdaterProgressBarViewModel.class)
    abstract ViewModel ralbeVioUpdaterProgressBarViewModel(RalbeVioUpdaterProgressBarViewModel viewModel);

    /**
     * The monitoring settings model and the storage-server model below are independent entries.
     * Either one can be requested without the other being built.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MonitoringSettingsViewModel.class)
    abstract ViewModel monitoringSettingsViewModel(MonitoringSettingsViewModel viewModel);

    /**
     * The long class name appears twice, in the key and in the parameter. Both must be renamed
     * together if the class is renamed, or the key and the instance drift apart.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MonitoringSettingsUpAFileStorageServerViewModel.class)
    abstract ViewModel monitoringSettingsUpAFileStorageServerViewModel(MonitoringSettingsUpAFileStorageServerViewModel viewModel);

    // Out until ObmeniaMonitoringSettingsViewModel compiles: the monitoring endpoints it calls stand nowhere (README).
    // @Binds
    // @IntoMap
    // @ViewModelKey(ObmeniaMonitoringSettingsViewModel.class)
    // abstract ViewModel obmeniaMonitoringSettingsViewModel(ObmeniaMonitoringSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ObmeniaMonitoringTasksSettingsViewModel.class)
    abstract ViewModel obmeniaMonitoringTasksSettingsViewModel(ObmeniaMonitoringTasksSettingsViewModel viewModel);

    /**
     * The network group starts here. Its parent screen model and each remote-access model are
     * registered separately, so each can be requested on its own.
     */
    @Binds
    @IntoMap
    @ViewModelKey(NetworkViewModel.class)
    abstract ViewModel networkViewModel(NetworkViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CurrentNetworkConnectionViewModel.class)
    abstract ViewModel currentNetworkConnectionViewModel(CurrentNetworkConnectionViewModel viewModel);

    /**
     * The remote-connection model and the protocol-specific models after it (ADB, SSH, FTP, VNC,
     * SNMP) are all flat entries in the same map. The map carries no nesting between them.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RemoteConnectionViewModel.class)
    abstract ViewModel remoteConnectionViewModel(RemoteConnectionViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(AdbSettingsViewModel.class)
    abstract ViewModel adbSettingsViewModel(AdbSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SshSettingsViewModel.class)
    abstract ViewModel sshSettingsViewModel(SshSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(FtpSettingsViewModel.class)
    abstract ViewModel ftpSettingsViewModel(FtpSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(VncServerSettingsViewModel.class)
    abstract ViewModel xqVncServerSettingsViewModel(VncServerSettingsViewModel viewModel);


    @Binds
    @IntoMap
    @ViewModelKey(SnmpSettingsViewModel.class)
    abstract ViewModel snmpSettingsViewModel(SnmpSettingsViewModel viewModel);

    /**
     * RebootViewModel and ScalesRebootSettingsViewModel further down are different classes with
     * different keys. A consumer asking for one never receives the other.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RebootViewModel.class)
    abstract ViewModel rebootViewModel(RebootViewModel viewModel);

    /**
     * This entry is keyed like the settings screens, so the launch screen obtains its model
     * through the same map lookup.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LaunchServiceViewModel.class)
    abstract ViewModel launchViewModel(LaunchServiceViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ProtocolSettingsViewModel.class)
    abstract ViewModel protocolSettingsViewModel(ProtocolSettingsViewModel viewModel);

    /**
     * The method name does not echo MSPSettingsViewModel. Only the key and the parameter, which
     * agree here, decide what the lookup returns.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MSPSettingsViewModel.class)
    abstract ViewModel protocolShtrihSettingsViewModel(MSPSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(Pos2SettingsViewModel.class)
    abstract ViewModel pos2SettingsViewModel(Pos2SettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DatabaseSettingsViewModel.class)
    abstract ViewModel databaseSettingsViewModel(DatabaseSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SecuritySettingsViewModel.class)
    abstract ViewModel securitySettingsViewModel(SecuritySettingsViewModel viewModel);

    /**
     * The passwords model is a separate key from MSPSettingsViewModel above, so the two screens
     * never receive the same object through this map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MSPPasswordsViewModel.class)
    abstract ViewModel mspPasswordsSettingsViewModel(MSPPasswordsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(InterfaceSettingsViewModel.class)
    abstract ViewModel interfaceSettingsViewModel(InterfaceSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CommonSettingsViewModel.class)
    abstract ViewModel commonSettingsViewModel(CommonSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(InfoViewModel.class)
    abstract ViewModel infoViewModel(InfoViewModel viewModel);

    /**
     * The balance calibration entry here and the Pos2 calibration entry below bind different
     * classes under different keys. They therefore coexist without a duplicate-key error despite
     * their similar method names.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CalibrationBalanceScalesViewModel.class)
    abstract ViewModel calibrationViewModel(CalibrationBalanceScalesViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DriverScalesViewModel.class)
    abstract ViewModel driverScalesViewModel(DriverScalesViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(GravitationalAccelerationViewModel.class)
    abstract ViewModel gravitationalAccelerationViewModel(GravitationalAccelerationViewModel viewModel);

    /**
     * This entry and the gravitational-acceleration entry above are both top-level keys. Opening
     * one screen does not create the other's model through this map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CalculateByParametersViewModel.class)
    abstract ViewModel calculateByParametersViewModel(CalculateByParametersViewModel viewModel);


    @Binds
    @IntoMap
    @ViewModelKey(HardwareScalesViewModel.class)
    abstract ViewModel hardwareScalesViewModel(HardwareScalesViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CalibrationPos2ScalesViewModel.class)
    abstract ViewModel calibrationPos2ViewModel(CalibrationPos2ScalesViewModel viewModel);

    /**
     * Printer hardware and printer driver models are registered as two entries. Each needs its own
     * dependencies satisfied for the component to compile.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HardwarePrinterViewModel.class)
    abstract ViewModel hardwarePrinterViewModel(HardwarePrinterViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DriverPrinterViewModel.class)
    abstract ViewModel driverPrinterViewModel(DriverPrinterViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LightsSettingsViewModel.class)
    abstract ViewModel lightsSettingsViewModel(LightsSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(HardwareManageUsbViewModel.class)
    abstract ViewModel hardwareManageUsbViewModel(HardwareManageUsbViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CameraSettingsViewModel.class)
    abstract ViewModel cameraSettingsViewModel(CameraSettingsViewModel viewModel);

    /**
     * The customer-display model and the two line-editor models that follow are separate keys.
     * Each editor screen asks for its own class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CustomerDisplaySettingsViewModel.class)
    abstract ViewModel customerDisplaySettingsViewModel(CustomerDisplaySettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(EditTopLineViewModel.class)
    abstract ViewModel editTopLineViewModel(EditTopLineViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(EditRunningLineViewModel.class)
    abstract ViewModel editRunningLineViewModel(EditRunningLineViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(HardwareSettingsViewModel.class)
    abstract ViewModel hardwareSettingsViewModel(HardwareSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LoggingSettingsViewModel.class)
    abstract ViewModel loggingSettingsViewModel(LoggingSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BackupSettingsViewModel.class)
    abstract ViewModel backupSettingsViewModel(BackupSettingsViewModel viewModel);

    /**
     * The method name's spelling is irrelevant to Dagger. HidModeSettingsViewModel is found by the
     * key class alone.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HidModeSettingsViewModel.class)
    abstract ViewModel hidMoodeSettingsViewModel(HidModeSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ScalesRebootSettingsViewModel.class)
    abstract ViewModel rebootSettingsViewModel(ScalesRebootSettingsViewModel viewModel);

    /**
     * BackupViewModel and BackupSettingsViewModel are distinct keys. Mixing them up in either the
     * key or the parameter would hand one screen the other's model.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BackupViewModel.class)
    abstract ViewModel backupViewModel(BackupViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MainSettingsViewModel.class)
    abstract ViewModel mainSettingsViewModel(MainSettingsViewModel viewModel);

    /**
     * The JSON and plain product-upload progress models are two entries. A consumer must request
     * the exact class matching the upload it shows.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProductsJsonUploaderProgressBarViewModel.class)
    abstract ViewModel productsJsonUploaderProgressBarViewModel(ProductsJsonUploaderProgressBarViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ProductsUploaderProgressBarViewModel.class)
    abstract ViewModel productsUploaderProgressBarViewModel(ProductsUploaderProgressBarViewModel viewModel);

    /**
     * The make and restore backup progress models each have their own key. Both follow the same
     * lookup path as the screen models.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MakeBackupProgressBarViewModel.class)
    abstract ViewModel makeBackupProgressBarViewModel(MakeBackupProgressBarViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RestoreBackupProgressBarViewModel.class)
    abstract ViewModel restoreBackupProgressBarViewModel(RestoreBackupProgressBarViewModel viewModel);

    /**
     * Any new ViewModel needs a block like this one plus its import. Without it, a lookup for the
     * class finds no entry in the map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LogScalesViewModel.class)
    abstract ViewModel logScalesViewModel(LogScalesViewModel viewModel);
}
