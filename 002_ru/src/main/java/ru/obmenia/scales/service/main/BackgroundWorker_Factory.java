/*
 * Builds BackgroundWorker objects from a CoroutineScope, a settings manager, a shared state
 * object, a command state handler and two protocol command handlers. get() resolves the first four
 * providers straight away. The MSP and Pos2 handler providers are instead wrapped in Lazy objects,
 * so those handlers are created only if the worker calls get() on them. newInstance is the only
 * constructor call and takes the Lazy wrappers directly, so callers that bypass get() must supply
 * their own Lazy values.
 */
package ru.obmenia.scales.service.main;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.protocols.msp.MSPMainCommandHandler;
import ru.obmenia.scales.service.protocols.pos2.Pos2MainCommandHandler;

public final class BackgroundWorker_Factory implements Factory<BackgroundWorker> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<BackgroundServiceState> backgroundServiceStateProvider;

  private final Provider<CommandStateHandler> commandStateHandlerProvider;

  /**
   * The two command-handler providers are stored in raw form so that get() can wrap them in Lazy
   * instead of resolving them at once.
   */
  private final Provider<MSPMainCommandHandler> mspMainCommandHandlerProvider;

  private final Provider<Pos2MainCommandHandler> pos2MainCommandHandlerProvider;

  public BackgroundWorker_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<MSPMainCommandHandler> mspMainCommandHandlerProvider,
      Provider<Pos2MainCommandHandler> pos2MainCommandHandlerProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.backgroundServiceStateProvider = backgroundServiceStateProvider;
    this.commandStateHandlerProvider = commandStateHandlerProvider;
    this.mspMainCommandHandlerProvider = mspMainCommandHandlerProvider;
    this.pos2MainCommandHandlerProvider = pos2MainCommandHandlerProvider;
  }

  @Override
  public BackgroundWorker get() {
    // DoubleCheck.lazy returns a Lazy that calls the provider at most once and then hands back the
    // same handler on every later get(). Each factory get() makes new wrappers, so this memoizing
    // is per worker, not across workers. For example, a worker that only ever uses Pos2 never asks
    // the MSP provider for anything.
    return newInstance(coroutineScopeProvider.get(), settingsManagerProvider.get(), backgroundServiceStateProvider.get(), commandStateHandlerProvider.get(), DoubleCheck.lazy(mspMainCommandHandlerProvider), DoubleCheck.lazy(pos2MainCommandHandlerProvider));
  }

  public static BackgroundWorker_Factory create(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<MSPMainCommandHandler> mspMainCommandHandlerProvider,
      Provider<Pos2MainCommandHandler> pos2MainCommandHandlerProvider) {
    return new BackgroundWorker_Factory(coroutineScopeProvider, settingsManagerProvider, backgroundServiceStateProvider, commandStateHandlerProvider, mspMainCommandHandlerProvider, pos2MainCommandHandlerProvider);
  }

  /**
   * The parameter types fix the contract: the first four arguments are ready values and the two
   * handlers are Lazy, so the caller decides whether handler creation is deferred.
   */
  public static BackgroundWorker newInstance(CoroutineScope coroutineScope,
      ISettingsManager settingsManager, BackgroundServiceState backgroundServiceState,
      CommandStateHandler commandStateHandler,
      Lazy<MSPMainCommandHandler> mspMainCommandHandler,
      Lazy<Pos2MainCommandHandler> pos2MainCommandHandler) {
    return new BackgroundWorker(coroutineScope, settingsManager, backgroundServiceState, commandStateHandler, mspMainCommandHandler, pos2MainCommandHandler);
  }
}
