/*
 * Supplies a ProductGsonSerializer by calling SerializeModule.provideProductGsonSerializer, which
 * takes no dependencies. get() forwards to the static helper, whose null check throws
 * NullPointerException if the module returns null.
 */
package ru.obmenia.scales.service.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obmenia.scales.service.repository.ProductGsonSerializer;

public final class SerializeModule_ProvideProductGsonSerializerFactory implements Factory<ProductGsonSerializer> {
  private final SerializeModule module;

  public SerializeModule_ProvideProductGsonSerializerFactory(SerializeModule module) {
    this.module = module;
  }

  @Override
  public ProductGsonSerializer get() {
    // No instance is kept here, so each call reaches the module again.
    return provideProductGsonSerializer(module);
  }

  public static SerializeModule_ProvideProductGsonSerializerFactory create(SerializeModule module) {
    return new SerializeModule_ProvideProductGsonSerializerFactory(module);
  }

  public static ProductGsonSerializer provideProductGsonSerializer(SerializeModule instance) {
    // The module's serializer is returned only if it is non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideProductGsonSerializer());
  }
}
