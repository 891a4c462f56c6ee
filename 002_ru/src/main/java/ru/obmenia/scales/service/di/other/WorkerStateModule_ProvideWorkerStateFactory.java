/*
 * Supplies a BackgroundServiceState by calling WorkerStateModule.provideWorkerState, which takes
 * no other inputs, on every get().
 */
package ru.obmenia.scales.service.di.other;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obmenia.scales.service.main.BackgroundServiceState;

@SuppressWarnings("unchecked")
public final class WorkerStateModule_ProvideWorkerStateFactory implements Factory<BackgroundServiceState> {
  private final WorkerStateModule module;

  public WorkerStateModule_ProvideWorkerStateFactory(WorkerStateModule module) {
    this.module = module;
  }

  @Override
  public BackgroundServiceState get() {
    return provideWorkerState(module);
  }

  public static WorkerStateModule_ProvideWorkerStateFactory create(WorkerStateModule module) {
    return new WorkerStateModule_ProvideWorkerStateFactory(module);
  }

  public static BackgroundServiceState provideWorkerState(WorkerStateModule instance) {
    // A null state from the module is turned into NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideWorkerState());
  }
}
