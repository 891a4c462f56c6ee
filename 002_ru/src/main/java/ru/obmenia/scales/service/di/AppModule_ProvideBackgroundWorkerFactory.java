/*
 * Builds the BackgroundWorker by gathering six dependencies and handing them to the module's
 * provideBackgroundWorker. On every get(), the coroutine scope, the settings manager, the service
 * state and the command state handler are fetched right away. The MSP and Pos2 command handlers
 * are passed inside Lazy wrappers, so they are built only if the worker asks for them. The
 * constructor and create only store the providers, so no dependency is touched until get() runs.
 */
package ru.obmenia.scales.service.di;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.main.BackgroundServiceState;
import ru.obmenia.scales.service.main.BackgroundWorker;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.protocols.msp.MSPMainCommandHandler;
import ru.obmenia.scales.service.protocols.pos2.Pos2MainCommandHandler;

@SuppressWarnings({
    "nullness",
    "deprecation"
})
public final class AppModule_ProvideBackgroundWorkerFactory implements Factory<BackgroundWorker> {
  private final AppModule module;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<BackgroundServiceState> backgroundServiceStateProvider;

  private final Provider<CommandStateHandler> commandStateHandlerProvider;

  // This provider and the Pos2 provider stay as raw Providers because get() wraps them in
  // DoubleCheck.lazy on each call rather than fetching them.
  private final Provider<MSPMainCommandHandler> mspMainCommandHandlerProvider;

  private final Provider<Pos2MainCommandHandler> pos2MainCommandHandlerProvider;

  public AppModule_ProvideBackgroundWorkerFactory(AppModule module,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<MSPMainCommandHandler> mspMainCommandHandlerProvider,
      Provider<Pos2MainCommandHandler> pos2MainCommandHandlerProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.backgroundServiceStateProvider = backgroundServiceStateProvider;
    this.commandStateHandlerProvider = commandStateHandlerProvider;
    this.mspMainCommandHandlerProvider = mspMainCommandHandlerProvider;
    this.pos2MainCommandHandlerProvider = pos2MainCommandHandlerProvider;
  }

  @Override
  public BackgroundWorker get() {
    // The four eager providers are called left to right before the module method runs. Each call
    // makes new Lazy wrappers, so workers from separate get() calls never share a cached handler.
    // Within one wrapper, the first get() builds the handler and later calls return that same
    // instance.
    return provideBackgroundWorker(module, coroutineScopeProvider.get(), settingsManagerProvider.get(), backgroundServiceStateProvider.get(), commandStateHandlerProvider.get(), DoubleCheck.lazy(mspMainCommandHandlerProvider), DoubleCheck.lazy(pos2MainCommandHandlerProvider));
  }

  public static AppModule_ProvideBackgroundWorkerFactory create(AppModule module,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<MSPMainCommandHandler> mspMainCommandHandlerProvider,
      Provider<Pos2MainCommandHandler> pos2MainCommandHandlerProvider) {
    return new AppModule_ProvideBackgroundWorkerFactory(module, coroutineScopeProvider, settingsManagerProvider, backgroundServiceStateProvider, commandStateHandlerProvider, mspMainCommandHandlerProvider, pos2MainCommandHandlerProvider);
  }

  public static BackgroundWorker provideBackgroundWorker(AppModule instance,
      CoroutineScope coroutineScope, ISettingsManager settingsManager,
      BackgroundServiceState stateService, CommandStateHandler commandStateHandler,
      Lazy<MSPMainCommandHandler> mspRepository, Lazy<Pos2MainCommandHandler> pos2Repository) {
    // If the module returns null, the worker is rejected with a NullPointerException rather than
    // injected as null.
    return Preconditions.checkNotNullFromProvides(instance.provideBackgroundWorker(coroutineScope, settingsManager, stateService, commandStateHandler, mspRepository, pos2Repository));
  }
}
