/*
 * Builds ScalaVisionPrediction objects from a camera holder provider and a scales holder provider.
 * Each get() asks both providers again and hands the results to newInstance, so every call yields
 * a new object. Whether instances are reused depends only on how this factory is bound.
 */
package ru.obmenia.scales.service.main.predict.scalavision;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.settings.camera.CameraHolder;

public final class ScalaVisionPrediction_Factory implements Factory<ScalaVisionPrediction> {
  private final Provider<CameraHolder> cameraHolderProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  public ScalaVisionPrediction_Factory(Provider<CameraHolder> cameraHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider) {
    this.cameraHolderProvider = cameraHolderProvider;
    this.scalesHolderProvider = scalesHolderProvider;
  }

  @Override
  public ScalaVisionPrediction get() {
    // The camera holder is fetched before the scales holder, which matches the constructor's
    // argument order.
    return newInstance(cameraHolderProvider.get(), scalesHolderProvider.get());
  }

  public static ScalaVisionPrediction_Factory create(Provider<CameraHolder> cameraHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider) {
    return new ScalaVisionPrediction_Factory(cameraHolderProvider, scalesHolderProvider);
  }

  public static ScalaVisionPrediction newInstance(CameraHolder cameraHolder,
      IScalesHolder scalesHolder) {
    return new ScalaVisionPrediction(cameraHolder, scalesHolder);
  }
}
