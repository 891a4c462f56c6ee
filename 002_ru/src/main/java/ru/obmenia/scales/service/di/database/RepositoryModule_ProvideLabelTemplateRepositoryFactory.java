/*
 * Produces the ILabelTemplateRepository from a LabelTemplateRepositoryImpl. get pulls the
 * implementation from implProvider, forwards it to RepositoryModule.provideLabelTemplateRepository
 * and null-checks the module's answer. Neither the implementation nor the result is stored, so
 * sharing comes from the provider given to create.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl;
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;

public final class RepositoryModule_ProvideLabelTemplateRepositoryFactory implements Factory<ILabelTemplateRepository> {
  private final RepositoryModule module;

  /**
   * Resolved each time get runs, which defers creation of the implementation until it is needed.
   */
  private final Provider<LabelTemplateRepositoryImpl> implProvider;

  public RepositoryModule_ProvideLabelTemplateRepositoryFactory(RepositoryModule module,
      Provider<LabelTemplateRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ILabelTemplateRepository get() {
    return provideLabelTemplateRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideLabelTemplateRepositoryFactory create(
      RepositoryModule module, Provider<LabelTemplateRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideLabelTemplateRepositoryFactory(module, implProvider);
  }

  /**
   * Throws NullPointerException when the module method returns null, so a missing repository fails
   * at injection time.
   */
  public static ILabelTemplateRepository provideLabelTemplateRepository(RepositoryModule instance,
      LabelTemplateRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideLabelTemplateRepository(impl));
  }
}
