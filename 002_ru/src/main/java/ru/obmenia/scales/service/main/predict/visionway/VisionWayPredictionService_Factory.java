/*
 * Builds VisionWayPredictionService objects from six providers: a Context, a camera holder, a
 * scales holder, the product and category repositories, and a Gson instance. The providers are
 * stored at construction, and each get() call resolves them in that order and constructs a new
 * service. create() produces the factory, and newInstance() builds the service directly from
 * objects already in hand.
 */
package ru.obmenia.scales.service.main.predict.visionway;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.settings.camera.CameraHolder;

public final class VisionWayPredictionService_Factory implements Factory<VisionWayPredictionService> {
  private final Provider<Context> contextProvider;

  private final Provider<CameraHolder> cameraHolderProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public VisionWayPredictionService_Factory(Provider<Context> contextProvider,
      Provider<CameraHolder> cameraHolderProvider, Provider<IScalesHolder> scalesHolderProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider, Provider<Gson> gsonProvider) {
    // Only references are kept here, so a provider that cannot supply its value fails at the first
    // get() call and not when the factory is built.
    this.contextProvider = contextProvider;
    this.cameraHolderProvider = cameraHolderProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public VisionWayPredictionService get() {
    // The six lookups run left to right on every call. A null value from any provider is not
    // checked here and goes straight into the service constructor.
    return newInstance(contextProvider.get(), cameraHolderProvider.get(), scalesHolderProvider.get(), productRepositoryProvider.get(), categoryRepositoryProvider.get(), gsonProvider.get());
  }

  public static VisionWayPredictionService_Factory create(Provider<Context> contextProvider,
      Provider<CameraHolder> cameraHolderProvider, Provider<IScalesHolder> scalesHolderProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider, Provider<Gson> gsonProvider) {
    return new VisionWayPredictionService_Factory(contextProvider, cameraHolderProvider, scalesHolderProvider, productRepositoryProvider, categoryRepositoryProvider, gsonProvider);
  }

  public static VisionWayPredictionService newInstance(Context context, CameraHolder cameraHolder,
      IScalesHolder scalesHolder, IProductRepository productRepository,
      ICategoryRepository categoryRepository, Gson gson) {
    // The argument order follows the VisionWayPredictionService constructor, and since every
    // parameter type differs, a mismatch would be a compile error.
    return new VisionWayPredictionService(context, cameraHolder, scalesHolder, productRepository, categoryRepository, gson);
  }
}
