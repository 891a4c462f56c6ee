/*
 * Supplies a ProteusManager to a Dagger object graph. Each get() takes a Proteus, a ScenarioHolder
 * and a ProteusTypeAdapterFactory from their providers and passes them to the module's
 * provideProteusManager method. The static helpers can build the factory or run that provision
 * directly, and a null result from the module fails at once.
 */
package ru.obmenia.scales.di;

import com.flipkart.android.proteus.Proteus;
import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.proteus.ProteusManager;
import ru.obmenia.scales.ui.ScenarioHolder;

public final class ProteusModule_ProvideProteusManagerFactory implements Factory<ProteusManager> {
  private final ProteusModule module;

  private final Provider<Proteus> proteusProvider;

  private final Provider<ScenarioHolder> scenarioHolderProvider;

  private final Provider<ProteusTypeAdapterFactory> proteusTypeAdapterFactoryProvider;

  public ProteusModule_ProvideProteusManagerFactory(ProteusModule module,
      Provider<Proteus> proteusProvider, Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<ProteusTypeAdapterFactory> proteusTypeAdapterFactoryProvider) {
    this.module = module;
    this.proteusProvider = proteusProvider;
    this.scenarioHolderProvider = scenarioHolderProvider;
    this.proteusTypeAdapterFactoryProvider = proteusTypeAdapterFactoryProvider;
  }

  @Override
  public ProteusManager get() {
    // Each call asks all three providers again and keeps nothing, so whether the same instances
    // come back depends on how those providers are scoped.
    return provideProteusManager(module, proteusProvider.get(), scenarioHolderProvider.get(), proteusTypeAdapterFactoryProvider.get());
  }

  public static ProteusModule_ProvideProteusManagerFactory create(ProteusModule module,
      Provider<Proteus> proteusProvider, Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<ProteusTypeAdapterFactory> proteusTypeAdapterFactoryProvider) {
    // Does the same as the constructor.
    return new ProteusModule_ProvideProteusManagerFactory(module, proteusProvider, scenarioHolderProvider, proteusTypeAdapterFactoryProvider);
  }

  public static ProteusManager provideProteusManager(ProteusModule instance, Proteus proteus,
      ScenarioHolder scenarioHolder, ProteusTypeAdapterFactory proteusTypeAdapterFactory) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing manager fails at injection time rather than at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideProteusManager(proteus, scenarioHolder, proteusTypeAdapterFactory));
  }
}
