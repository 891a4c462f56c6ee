/*
 * Supplies a ScaleMessagesHolder by resolving a Gson instance and handing it to
 * ScaleMessagesModule.provideScaleMessagesHolder. get() does no caching, so every call asks the
 * module again.
 */
package ru.obmenia.scales.service.di.other;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder;

@SuppressWarnings("unchecked")
public final class ScaleMessagesModule_ProvideScaleMessagesHolderFactory implements Factory<ScaleMessagesHolder> {
  private final ScaleMessagesModule module;

  private final Provider<Gson> gsonProvider;

  public ScaleMessagesModule_ProvideScaleMessagesHolderFactory(ScaleMessagesModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ScaleMessagesHolder get() {
    return provideScaleMessagesHolder(module, gsonProvider.get());
  }

  public static ScaleMessagesModule_ProvideScaleMessagesHolderFactory create(
      ScaleMessagesModule module, Provider<Gson> gsonProvider) {
    return new ScaleMessagesModule_ProvideScaleMessagesHolderFactory(module, gsonProvider);
  }

  public static ScaleMessagesHolder provideScaleMessagesHolder(ScaleMessagesModule instance,
      Gson gson) {
    // A null holder from the module makes checkNotNullFromProvides throw NullPointerException
    // instead of returning.
    return Preconditions.checkNotNullFromProvides(instance.provideScaleMessagesHolder(gson));
  }
}
