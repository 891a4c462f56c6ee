/*
 * Supplies an IScalesInformationRepository by passing a ScaleInformationRepository from
 * implProvider to RepositoryModule.provideScaleInformationRepositoryModule. The constructor and
 * create() only store their arguments. get() does the lookup, so the concrete repository is built
 * or fetched only when the interface is first asked for.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.ScaleInformationRepository;
import ru.obmenia.scales.service.repository.base.IScalesInformationRepository;

public final class RepositoryModule_ProvideScaleInformationRepositoryModuleFactory implements Factory<IScalesInformationRepository> {
  private final RepositoryModule module;

  private final Provider<ScaleInformationRepository> implProvider;

  public RepositoryModule_ProvideScaleInformationRepositoryModuleFactory(RepositoryModule module,
      Provider<ScaleInformationRepository> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IScalesInformationRepository get() {
    // implProvider is read anew on each call, and this factory keeps no cached instance between
    // calls.
    return provideScaleInformationRepositoryModule(module, implProvider.get());
  }

  public static RepositoryModule_ProvideScaleInformationRepositoryModuleFactory create(
      RepositoryModule module, Provider<ScaleInformationRepository> implProvider) {
    return new RepositoryModule_ProvideScaleInformationRepositoryModuleFactory(module, implProvider);
  }

  public static IScalesInformationRepository provideScaleInformationRepositoryModule(
      RepositoryModule instance, ScaleInformationRepository impl) {
    // The module's result must not be null. checkNotNullFromProvides throws a NullPointerException
    // if it is.
    return Preconditions.checkNotNullFromProvides(instance.provideScaleInformationRepositoryModule(impl));
  }
}
