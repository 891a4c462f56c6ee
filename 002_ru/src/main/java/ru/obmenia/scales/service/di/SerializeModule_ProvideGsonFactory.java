/*
 * Supplies a Gson by calling SerializeModule.provideGson with no other inputs. get() and the
 * static helper follow the same path, and a null result becomes a NullPointerException.
 */
package ru.obmenia.scales.service.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SerializeModule_ProvideGsonFactory implements Factory<Gson> {
  private final SerializeModule module;

  public SerializeModule_ProvideGsonFactory(SerializeModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // Calls the module afresh each time, because this class keeps no Gson.
    return provideGson(module);
  }

  public static SerializeModule_ProvideGsonFactory create(SerializeModule module) {
    return new SerializeModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(SerializeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
