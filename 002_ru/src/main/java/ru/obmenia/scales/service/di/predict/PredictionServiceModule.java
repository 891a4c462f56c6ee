/*
 * Registers five IPredictionService implementations into one map, keyed by each implementation's
 * own class; this is the map PredictionServiceFactory_Factory injects. Binds methods have no
 * bodies and the abstract module is never instantiated. Each parameter type must itself be
 * obtainable from the graph for the binding to resolve.
 */
package ru.obmenia.scales.service.di.predict;

import dagger.Binds;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.service.main.predict.base.IPredictionService;
import ru.obmenia.scales.service.main.predict.fake.FakePredictionService;
import ru.obmenia.scales.service.main.predict.intropy.IntropyPredictionService;
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionPredictionService;
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService;
import ru.obmenia.scales.service.main.predict.visionway.VisionWayPredictionService;

@dagger.Module
public abstract class PredictionServiceModule {

  /**
   * A new service needs another method of this shape with a distinct class key, because Dagger
   * rejects two map entries with the same key.
   */
  @Binds
  @IntoMap
  @PredictionServiceKey(value = FakePredictionService.class)
  abstract IPredictionService fakePredictionService(FakePredictionService predictionService);

  @Binds
  @IntoMap
  @PredictionServiceKey(value = IntropyPredictionService.class)
  abstract IPredictionService intropyPredictionService(IntropyPredictionService predictionService);

  @Binds
  @IntoMap
  @PredictionServiceKey(value = ScalaVisionPredictionService.class)
  abstract IPredictionService scalaVisionPrediction(ScalaVisionPredictionService predictionService);

  @Binds
  @IntoMap
  @PredictionServiceKey(value = VisionAIPredictionService.class)
  abstract IPredictionService visionAIPredictionService(VisionAIPredictionService predictionService);

  @Binds
  @IntoMap
  @PredictionServiceKey(value = VisionWayPredictionService.class)
  abstract IPredictionService visionWayPredictionService(VisionWayPredictionService predictionService);
}
