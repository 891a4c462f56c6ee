/*
 * Builds LaunchServiceViewModel objects from three providers: a password manager, a UserScales
 * object and the BackgroundServiceState. Each get() call fetches one value from every provider and
 * forwards them to newInstance, which calls the constructor in the same order. Every call yields a
 * new view model. The bindings of the three dependencies decide whether those dependencies are
 * shared.
 */
package ru.obmenia.scales.service.ui.launch;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.BackgroundServiceState;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.security.base.IPasswordManager;

public final class LaunchServiceViewModel_Factory implements Factory<LaunchServiceViewModel> {
  private final Provider<IPasswordManager> passwordManagerProvider;

  private final Provider<UserScales> userHolderProvider;

  private final Provider<BackgroundServiceState> backgroundServiceStateProvider;

  public LaunchServiceViewModel_Factory(Provider<IPasswordManager> passwordManagerProvider,
      Provider<UserScales> userHolderProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider) {
    this.passwordManagerProvider = passwordManagerProvider;
    this.userHolderProvider = userHolderProvider;
    this.backgroundServiceStateProvider = backgroundServiceStateProvider;
  }

  @Override
  public LaunchServiceViewModel get() {
    // Arguments must stay in constructor order: password manager, userHolder, then background
    // state. The three types differ, so swapping two arguments fails to compile.
    return newInstance(passwordManagerProvider.get(), userHolderProvider.get(), backgroundServiceStateProvider.get());
  }

  public static LaunchServiceViewModel_Factory create(
      Provider<IPasswordManager> passwordManagerProvider, Provider<UserScales> userHolderProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider) {
    // Only stores the providers and calls none of them, so nothing is resolved until get() runs.
    return new LaunchServiceViewModel_Factory(passwordManagerProvider, userHolderProvider, backgroundServiceStateProvider);
  }

  /**
   * Static path for callers that already hold all three dependencies, skipping the providers
   * entirely.
   */
  public static LaunchServiceViewModel newInstance(IPasswordManager passwordManager,
      UserScales userHolder, BackgroundServiceState backgroundServiceState) {
    return new LaunchServiceViewModel(passwordManager, userHolder, backgroundServiceState);
  }
}
