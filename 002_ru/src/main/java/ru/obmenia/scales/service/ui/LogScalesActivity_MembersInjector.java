/*
 * Fills the logScalesRepository field of a LogScalesActivity that already exists, since Android
 * creates activities itself and they cannot take constructor arguments. injectMembers takes one
 * repository from the provider and hands it to the static setter. The setter writes the field
 * directly, so the field must be visible from this package.
 */
package ru.obmenia.scales.service.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.base.ILogScalesRepository;

public final class LogScalesActivity_MembersInjector implements MembersInjector<LogScalesActivity> {
  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public LogScalesActivity_MembersInjector(
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  public static MembersInjector<LogScalesActivity> create(
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new LogScalesActivity_MembersInjector(logScalesRepositoryProvider);
  }

  @Override
  public void injectMembers(LogScalesActivity instance) {
    injectLogScalesRepository(instance, logScalesRepositoryProvider.get());
  }

  public static void injectLogScalesRepository(LogScalesActivity instance,
      ILogScalesRepository logScalesRepository) {
    // This is a plain assignment, so injecting the same activity twice replaces the earlier
    // repository.
    instance.logScalesRepository = logScalesRepository;
  }
}
