/*
 * Supplies IntropyPredictionService instances that depend on an Android Context, a CameraHolder, a
 * scales holder and product and category repositories. Providers are captured by the constructor
 * or create and left untouched until get(). get() resolves them and hands the results to
 * newInstance, the method that invokes the service's constructor.
 */
package ru.obmenia.scales.service.main.predict.intropy;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.settings.camera.CameraHolder;

public final class IntropyPredictionService_Factory implements Factory<IntropyPredictionService> {
  /**
   * The Context comes from whatever binding backs this provider; the factory neither checks nor
   * converts it, so the service receives it as provided.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CameraHolder> cameraHolderProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  public IntropyPredictionService_Factory(
      Provider<Context> contextProvider,
      Provider<CameraHolder> cameraHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.cameraHolderProvider = cameraHolderProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public IntropyPredictionService get() {
    // Providers are called left to right, Context first and category repository last, and a new
    // IntropyPredictionService is created on every call even when the providers return shared
    // objects.
    return newInstance(contextProvider.get(), cameraHolderProvider.get(), scalesHolderProvider.get(), productRepositoryProvider.get(), categoryRepositoryProvider.get());
  }

  public static IntropyPredictionService_Factory create(Provider<Context> contextProvider,
      Provider<CameraHolder> cameraHolderProvider, Provider<IScalesHolder> scalesHolderProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider) {
    return new IntropyPredictionService_Factory(contextProvider, cameraHolderProvider, scalesHolderProvider, productRepositoryProvider, categoryRepositoryProvider);
  }

  /**
   * Bypasses providers for callers that already hold all five dependencies; its parameter order
   * must match both the service constructor and the argument order used in get().
   */
  public static IntropyPredictionService newInstance(Context context, CameraHolder cameraHolder,
      IScalesHolder scalesHolder, IProductRepository productRepository,
      ICategoryRepository categoryRepository) {
    return new IntropyPredictionService(context, cameraHolder, scalesHolder, productRepository, categoryRepository);
  }
}
