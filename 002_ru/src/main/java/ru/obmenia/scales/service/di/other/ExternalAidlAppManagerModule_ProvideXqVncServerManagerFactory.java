/*
 * Builds the XqVncServerManager by passing an Android Context and a kotlinx CoroutineScope to
 * ExternalAidlAppManagerModule.provideXqVncServerManager. Both values are resolved on each get(),
 * and a null result is rejected.
 */
package ru.obmenia.scales.service.di.other;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.external.XqVncServerManager;

public final class ExternalAidlAppManagerModule_ProvideXqVncServerManagerFactory implements Factory<XqVncServerManager> {
  private final ExternalAidlAppManagerModule module;

  private final Provider<Context> contextProvider;

  /**
   * The coroutine scope handed to the manager. Its lifetime is decided by whoever supplies this
   * provider, not by this class.
   */
  private final Provider<CoroutineScope> scopeProvider;

  public ExternalAidlAppManagerModule_ProvideXqVncServerManagerFactory(
      ExternalAidlAppManagerModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public XqVncServerManager get() {
    // The Context is resolved before the scope. A failure in either stops the call before the
    // module runs.
    return provideXqVncServerManager(module, contextProvider.get(), scopeProvider.get());
  }

  public static ExternalAidlAppManagerModule_ProvideXqVncServerManagerFactory create(
      ExternalAidlAppManagerModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ExternalAidlAppManagerModule_ProvideXqVncServerManagerFactory(module, contextProvider, scopeProvider);
  }

  public static XqVncServerManager provideXqVncServerManager(ExternalAidlAppManagerModule instance,
      Context context, CoroutineScope scope) {
    // A null manager from the module causes NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideXqVncServerManager(context, scope));
  }
}
