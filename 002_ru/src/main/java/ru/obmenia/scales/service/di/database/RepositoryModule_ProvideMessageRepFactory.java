/*
 * Supplies IMessageRepository by passing MessageRepositoryImpl through the module. get resolves
 * implProvider, hands the implementation to RepositoryModule.provideMessageRep and checks the
 * result for null. Nothing is cached here, so instance reuse follows from how the provider was
 * built.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.MessageRepositoryImpl;
import ru.obmenia.scales.service.repository.base.IMessageRepository;

public final class RepositoryModule_ProvideMessageRepFactory implements Factory<IMessageRepository> {
  private final RepositoryModule module;

  /**
   * Consulted lazily in get, so no implementation is created at construction time.
   */
  private final Provider<MessageRepositoryImpl> implProvider;

  public RepositoryModule_ProvideMessageRepFactory(RepositoryModule module,
      Provider<MessageRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IMessageRepository get() {
    return provideMessageRep(module, implProvider.get());
  }

  public static RepositoryModule_ProvideMessageRepFactory create(RepositoryModule module,
      Provider<MessageRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideMessageRepFactory(module, implProvider);
  }

  /**
   * Throws NullPointerException if provideMessageRep returns null.
   */
  public static IMessageRepository provideMessageRep(RepositoryModule instance,
      MessageRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessageRep(impl));
  }
}
