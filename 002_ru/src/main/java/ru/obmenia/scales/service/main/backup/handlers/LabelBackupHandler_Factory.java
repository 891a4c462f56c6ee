/*
 * Produces LabelBackupHandler objects from four providers: a Context, a label template repository
 * reached through its interface, and two repositories typed as concrete implementation classes.
 * Each get() fetches one value from every provider and forwards them through newInstance to the
 * handler constructor, so each call returns a separate handler. create is a static shorthand for
 * the constructor.
 */
package ru.obmenia.scales.service.main.backup.handlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.GlobalTextRepositoryImpl;
import ru.obmenia.scales.service.repository.LabelImageRepositoryImpl;
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;

public final class LabelBackupHandler_Factory implements Factory<LabelBackupHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  /**
   * Typed as the concrete LabelImageRepositoryImpl rather than an interface, so the binding must
   * supply exactly that class or a subclass.
   */
  private final Provider<LabelImageRepositoryImpl> labelImageRepositoryImplProvider;

  private final Provider<GlobalTextRepositoryImpl> globalTextRepositoryImplProvider;

  public LabelBackupHandler_Factory(Provider<Context> contextProvider,
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<LabelImageRepositoryImpl> labelImageRepositoryImplProvider,
      Provider<GlobalTextRepositoryImpl> globalTextRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.labelTemplateRepositoryProvider = labelTemplateRepositoryProvider;
    this.labelImageRepositoryImplProvider = labelImageRepositoryImplProvider;
    this.globalTextRepositoryImplProvider = globalTextRepositoryImplProvider;
  }

  @Override
  public LabelBackupHandler get() {
    // Providers are read in field order. The two concrete repository providers are consulted only
    // after the context and template repository providers succeed.
    return newInstance(contextProvider.get(), labelTemplateRepositoryProvider.get(), labelImageRepositoryImplProvider.get(), globalTextRepositoryImplProvider.get());
  }

  public static LabelBackupHandler_Factory create(Provider<Context> contextProvider,
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<LabelImageRepositoryImpl> labelImageRepositoryImplProvider,
      Provider<GlobalTextRepositoryImpl> globalTextRepositoryImplProvider) {
    return new LabelBackupHandler_Factory(contextProvider, labelTemplateRepositoryProvider, labelImageRepositoryImplProvider, globalTextRepositoryImplProvider);
  }

  /**
   * Parameter types are all distinct, so an out-of-order argument list fails to compile instead of
   * silently swapping repositories.
   */
  public static LabelBackupHandler newInstance(Context context,
      ILabelTemplateRepository labelTemplateRepository,
      LabelImageRepositoryImpl labelImageRepositoryImpl,
      GlobalTextRepositoryImpl globalTextRepositoryImpl) {
    return new LabelBackupHandler(context, labelTemplateRepository, labelImageRepositoryImpl, globalTextRepositoryImpl);
  }
}
