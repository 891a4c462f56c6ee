/*
 * Builds ScalaVisionPredictionService objects from providers for a camera holder, a scales holder
 * and the product and category repositories. The constructor only stores the providers, and each
 * get() call resolves all four in that order and constructs a new service from them. create()
 * produces the factory, and newInstance() builds a service straight from objects the caller
 * already holds.
 */
package ru.obmenia.scales.service.main.predict.scalavision;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.settings.camera.CameraHolder;

public final class ScalaVisionPredictionService_Factory implements Factory<ScalaVisionPredictionService> {
  private final Provider<CameraHolder> cameraHolderProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  public ScalaVisionPredictionService_Factory(Provider<CameraHolder> cameraHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider) {
    // Storing the providers defers every lookup, so the camera or scales objects are not requested
    // until a service is actually built.
    this.cameraHolderProvider = cameraHolderProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public ScalaVisionPredictionService get() {
    // All four providers are resolved on each call, and a null value from any of them reaches the
    // service constructor unchecked. The call order is camera, scales, product and then category.
    return newInstance(cameraHolderProvider.get(), scalesHolderProvider.get(), productRepositoryProvider.get(), categoryRepositoryProvider.get());
  }

  public static ScalaVisionPredictionService_Factory create(
      Provider<CameraHolder> cameraHolderProvider, Provider<IScalesHolder> scalesHolderProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider) {
    return new ScalaVisionPredictionService_Factory(cameraHolderProvider, scalesHolderProvider, productRepositoryProvider, categoryRepositoryProvider);
  }

  public static ScalaVisionPredictionService newInstance(CameraHolder cameraHolder,
      IScalesHolder scalesHolder, IProductRepository productRepository,
      ICategoryRepository categoryRepository) {
    // The argument order must match the ScalaVisionPredictionService constructor, and the distinct
    // parameter types make a swapped order fail to compile.
    return new ScalaVisionPredictionService(cameraHolder, scalesHolder, productRepository, categoryRepository);
  }
}
