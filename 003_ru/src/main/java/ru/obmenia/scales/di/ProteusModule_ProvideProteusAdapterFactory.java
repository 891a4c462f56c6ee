/*
 * Supplies the Proteus type adapter factory by asking ProteusModule for it with a Context taken
 * from the given provider. get() does not cache its result; DaggerAppComponent wraps this factory
 * in DoubleCheck to share one instance.
 */
package ru.obmenia.scales.di;

import android.content.Context;

import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProteusModule_ProvideProteusAdapterFactory implements Factory<ProteusTypeAdapterFactory> {
  private final ProteusModule module;

  private final Provider<Context> contextProvider;

  public ProteusModule_ProvideProteusAdapterFactory(ProteusModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProteusTypeAdapterFactory get() {
    return provideProteusAdapter(module, contextProvider.get());
  }

  public static ProteusModule_ProvideProteusAdapterFactory create(ProteusModule module,
      Provider<Context> contextProvider) {
    return new ProteusModule_ProvideProteusAdapterFactory(module, contextProvider);
  }

  public static ProteusTypeAdapterFactory provideProteusAdapter(ProteusModule instance,
      Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideProteusAdapter(context));
  }
}
