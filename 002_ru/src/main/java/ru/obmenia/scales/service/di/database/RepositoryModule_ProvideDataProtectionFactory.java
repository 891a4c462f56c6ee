/*
 * Produces DataProtection with no inputs beyond the module: get and the static
 * provideDataProtection both call RepositoryModule.provideDataProtection and reject a null return.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obmenia.scales.service.security.protection.DataProtection;

public final class RepositoryModule_ProvideDataProtectionFactory implements Factory<DataProtection> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideDataProtectionFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public DataProtection get() {
    return provideDataProtection(module);
  }

  public static RepositoryModule_ProvideDataProtectionFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideDataProtectionFactory(module);
  }

  /**
   * Each call reaches the module again, so whether a single DataProtection is shared depends on
   * the module method and any scoping around this factory.
   */
  public static DataProtection provideDataProtection(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataProtection());
  }
}
