package ru.obmenia.scales.service.di;

import com.google.gson.Gson;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic;
import ru.obmenia.scales.service.app.ApplicationService;
import ru.obmenia.scales.service.main.BackgroundServiceState;
import ru.obmenia.scales.service.main.BackgroundWorker;
import ru.obmenia.scales.service.main.predict.PredictionStatisticSaver;
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class DaggerAppComponent extends AppComponent {
    private final AppModule appModule;
    private final ApplicationService arg0;

    private Provider<CoroutineScope> provideCoroutineScopeProvider;
    private Provider<BackgroundServiceState> provideWorkerStateProvider;
    private Provider<ISettingsManager> provideSettingsManagerImplProvider;
    private Provider<IPredictionStatistic> providePredictionStatisticRepositoryProvider;
    private Provider<IPredictionStatisticSettingsManager> provideSettingPredictionStatisticProvider;
    private Provider<Gson> provideGsonProvider;

    /**
     * Every call asks the providers again, so they must be assigned before the first call; an
     * unset provider field throws NullPointerException here.
     */
    private BackgroundWorker getBackgroundWorker() {
        // The module and the application service are the same instances held by this component for
        // every worker built.
        return AppModule_ProvideBackgroundWorkerFactory.provideBackgroundWorker(
                DaggerAppComponent.this.appModule,
                DaggerAppComponent.this.arg0,
                provideCoroutineScopeProvider.get(),
                provideSettingsManagerImplProvider.get(),
                provideWorkerStateProvider.get()
        );
    }

    /**
     * Builds a new saver on each call; it is never cached in this component.
     */
    private PredictionStatisticSaver getPredictionStatisticSaver() {
        return new PredictionStatisticSaver(providePredictionStatisticRepositoryProvider.get(),
                provideSettingPredictionStatisticProvider.get(),
                provideGsonProvider.get());
    }

}
