/*
 * Defines the single application-wide Dagger graph for the scales service. The listed modules
 * supply every binding, and the generated component fills the @Inject fields of Android entry
 * points. ApplicationService is the root: the factory binds that service instance into the graph,
 * and AppModule derives the shared Context and coroutine scope from it. Activities, fragments,
 * receivers and the worker are filled through explicit member-injection methods. The two
 * command-handler holders are read out directly through provision methods.
 */
package ru.obmenia.scales.service.di

import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

import ru.obmenia.scales.common.base.BaseActivityInjector
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.di.aidl.ApiModule
import ru.obmenia.scales.service.di.database.RepositoryModule
import ru.obmenia.scales.service.di.database.RoomDataBaseModule
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule
import ru.obmenia.scales.service.di.labels.LabelStatisticModule
import ru.obmenia.scales.service.di.other.BackupManagerModule
import ru.obmenia.scales.service.di.other.BackupModule
import ru.obmenia.scales.service.di.other.ExternalAidlAppManagerModule
import ru.obmenia.scales.service.di.other.ExternalAidlAppModule
import ru.obmenia.scales.service.di.other.FileDataImporterModule
import ru.obmenia.scales.service.di.other.LabelDrawerModule
import ru.obmenia.scales.service.di.other.LabelGeneratorModule
import ru.obmenia.scales.service.di.other.MonitoringTaskHandlerModule
import ru.obmenia.scales.service.di.other.PackingModeModule
import ru.obmenia.scales.service.di.other.ScaleMessagesModule
import ru.obmenia.scales.service.di.other.WorkerStateModule
import ru.obmenia.scales.service.di.predict.PredictModule
import ru.obmenia.scales.service.di.predict.PredictionServiceModule
import ru.obmenia.scales.service.di.predict.PredictionStatisticModule
import ru.obmenia.scales.service.di.protocol.msp.ObmeniaScalesProtocolModule
import ru.obmenia.scales.service.di.settings.SettingsModule
import ru.obmenia.scales.service.di.ui.ViewModelModule
import ru.obmenia.scales.service.main.AlarmReceiver
import ru.obmenia.scales.service.main.BackgroundWorker
import ru.obmenia.scales.service.main.ServiceScalesBroadcastReceiver
import ru.obmenia.scales.service.protocols.msp.CurrentCommandStateChangedReceiver
import ru.obmenia.scales.service.protocols.msp.common.MspCommandHandlersHolder
import ru.obmenia.scales.service.protocols.pos2.Pos2CommandHandlersHolder
import ru.obmenia.scales.service.ui.LogScalesActivity
import ru.obmenia.scales.service.ui.base.BaseFragment
import ru.obmenia.scales.service.ui.base.BaseFragmentInjector
import ru.obmenia.scales.service.ui.settings.SettingsActivity
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment
import ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios.CopyScenariosDialogFragment
import ru.obmenia.scales.service.ui.settings.main.label.tagEditor.TagEditorDetailFragment

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AppModule::class,
        SerializeModule::class,
        PredictionStatisticModule::class,
        MspCommandHandlersModule::class,
        Pos2CommandHandlersModule::class,
        BackgroundServiceComponentModule::class,
        LabelDrawerModule::class,
        LabelGeneratorModule::class,
        BackupModule::class,
        BackupManagerModule::class,
        RepositoryModule::class,
        RoomDataBaseModule::class,
        SettingsModule::class,
        HardwareHolderModule::class,
        SecurityModule::class,
        MonitoringModule::class,
        ObmeniaScalesProtocolModule::class,
        ApiModule::class,
        ViewModelModule::class,
        ExternalAidlAppModule::class,
        ExternalAidlAppManagerModule::class,
        WorkerStateModule::class,
        PredictModule::class,
        PredictionServiceModule::class,
        ScaleMessagesModule::class,
        PackingModeModule::class,
        RemoteServiceModule::class,
        MonitoringTaskHandlerModule::class,
        LabelStatisticModule::class,
        FileDataImporterModule::class,
    ]
)
/**
 * Each inject method is generated for its exact parameter type. Passing a subclass fills only the
 * fields declared on that type and its supertypes, never the fields added in the subclass.
 */
abstract class AppComponent : AndroidInjector<ApplicationService>, BaseActivityInjector, BaseFragmentInjector {

    abstract fun inject(logScalesActivity: LogScalesActivity)

    /**
     * Overrides the BaseFragmentInjector contract, so code that knows only that interface can
     * inject any BaseFragment.
     */
    abstract override fun inject(baseFragment: BaseFragment)

    abstract fun inject(activity: SettingsActivity)

    abstract fun inject(baseSettingsFragment: BaseItemsFragment)

    abstract fun inject(copyScenariosDialogFragment: CopyScenariosDialogFragment)

    abstract fun inject(tagEditorDetailFragment: TagEditorDetailFragment)

    abstract fun inject(alarmReceiver: AlarmReceiver)

    abstract fun inject(backgroundWorker: BackgroundWorker)

    /**
     * The system, not Dagger, creates receivers, so they get no constructor injection and must
     * call this method before using injected fields.
     */
    abstract fun inject(serviceScalesBroadcastReceiver: ServiceScalesBroadcastReceiver)

    abstract fun inject(currentCommandStateChangedReceiver: CurrentCommandStateChangedReceiver)

    /**
     * Provision method for code that is not injected itself. Whether repeated calls share one
     * holder depends on the scope of the holder's binding.
     */
    abstract fun mspHandlersHolder(): MspCommandHandlersHolder

    abstract fun pos2HandlersHolder(): Pos2CommandHandlersHolder

    /**
     * The factory's create(instance) binds the ApplicationService into the graph, which is why
     * AppModule can take ApplicationService as a parameter.
     */
    @Component.Factory
    interface Factory : AndroidInjector.Factory<ApplicationService>
}
