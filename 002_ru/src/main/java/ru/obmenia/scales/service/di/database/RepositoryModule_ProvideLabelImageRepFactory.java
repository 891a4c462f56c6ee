/*
 * Binds LabelImageRepositoryImpl to the ILabelImageRepository interface. On every get the
 * implementation comes from implProvider, passes through RepositoryModule.provideLabelImageRep and
 * is rejected if null. With no cached instance here, reuse depends entirely on how the provider
 * was built.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.LabelImageRepositoryImpl;
import ru.obmenia.scales.service.repository.base.ILabelImageRepository;

public final class RepositoryModule_ProvideLabelImageRepFactory implements Factory<ILabelImageRepository> {
  private final RepositoryModule module;

  /**
   * Only consulted inside get, never in the constructor.
   */
  private final Provider<LabelImageRepositoryImpl> implProvider;

  public RepositoryModule_ProvideLabelImageRepFactory(RepositoryModule module,
      Provider<LabelImageRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ILabelImageRepository get() {
    return provideLabelImageRep(module, implProvider.get());
  }

  public static RepositoryModule_ProvideLabelImageRepFactory create(RepositoryModule module,
      Provider<LabelImageRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideLabelImageRepFactory(module, implProvider);
  }

  /**
   * A null return from the module method raises NullPointerException instead of being handed out.
   */
  public static ILabelImageRepository provideLabelImageRep(RepositoryModule instance,
      LabelImageRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideLabelImageRep(impl));
  }
}
