/*
 * Binds PretrainedRepositoryImpl to the IPretrainedRepository interface. On each get the stored
 * provider yields an implementation, the module's pretrainedRepositoryImpl method receives it, and
 * checkNotNullFromProvides rejects a null result. The factory keeps no instance of its own, so
 * reuse of one repository relies on the provider.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.PretrainedRepositoryImpl;
import ru.obmenia.scales.service.repository.base.IPretrainedRepository;

public final class RepositoryModule_PretrainedRepositoryImplFactory implements Factory<IPretrainedRepository> {
  private final RepositoryModule module;

  /**
   * Resolved lazily inside get, not in the constructor.
   */
  private final Provider<PretrainedRepositoryImpl> implProvider;

  public RepositoryModule_PretrainedRepositoryImplFactory(RepositoryModule module,
      Provider<PretrainedRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IPretrainedRepository get() {
    return pretrainedRepositoryImpl(module, implProvider.get());
  }

  public static RepositoryModule_PretrainedRepositoryImplFactory create(RepositoryModule module,
      Provider<PretrainedRepositoryImpl> implProvider) {
    return new RepositoryModule_PretrainedRepositoryImplFactory(module, implProvider);
  }

  /**
   * Throws NullPointerException when RepositoryModule.pretrainedRepositoryImpl returns null,
   * rather than passing the null on.
   */
  public static IPretrainedRepository pretrainedRepositoryImpl(RepositoryModule instance,
      PretrainedRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.pretrainedRepositoryImpl(impl));
  }
}
