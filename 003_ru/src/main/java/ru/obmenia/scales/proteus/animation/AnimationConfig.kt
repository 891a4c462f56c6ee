/*
 * Reads an animation description from a proteus ObjectValue and binds the resulting animation to a
 * view, which starts or clears as the weight from ServiceManager changes. getByObjectValue picks
 * the subclass from the animationType field. If a field is missing or unreadable, the
 * ObjectValueHandler parsers throw. initByView builds the observer and registers it on the weight
 * LiveData only while the view is attached. isAnimated keeps repeated weight updates from
 * restarting a running animation. Subclasses supply the animation itself.
 */
package ru.obmenia.scales.proteus.animation

import android.view.View
import android.view.animation.Animation
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.flipkart.android.proteus.value.ObjectValue
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.extensions.getActivity
import ru.obmenia.scales.ui.ServiceManager

/** Настройка анимации */
abstract class AnimationConfig(val type: AnimationType) {

    companion object {

        private const val TAG = "AnimationProcessor"

        /** Старт функции чтения из ObjectValue. */
        fun getByObjectValue(value: ObjectValue): AnimationConfig {

            val intParser = ObjectValueHandler.generateIntParser() //Получение парсера из класса.
            val floatParser = ObjectValueHandler.generateFloatParser()
            // The enum parser looks values up by name, so animationType must be written as "ALPHA"
            // or "ROTATE", not as a code such as 2.
            val typeParser = ObjectValueHandler.generateEnumParser(AnimationType)

            val animationType = ObjectValueHandler.getValue(value, "animationType", typeParser)

            return when(animationType) {
                //Если AnimationType.ROTATE
                AnimationType.ROTATE -> RotateAnimationConfig(
                    ObjectValueHandler.getValue(value,"duration", intParser).toLong(),
                    ObjectValueHandler.getValue(value, "startAngle", floatParser),
                    ObjectValueHandler.getValue(value, "endAngle", floatParser),
                    ObjectValueHandler.getValue(value,  "repeatCount", intParser)

                )

                AnimationType.ALPHA -> AlphaAnimationConfig( //Если AnimationType.ALPHA
                    duration = ObjectValueHandler.getValue(value,"duration", intParser).toLong(),
                    fromAlpha = ObjectValueHandler.getValue(value, "fromAlpha", floatParser),
                    toAlpha = ObjectValueHandler.getValue(value, "toAlpha", floatParser)
                )
            }
        }
    }

    /**
     * Assigned only in initByView; the detach listener removes this same instance from the weight
     * LiveData.
     */
    lateinit var observer: Observer<WeightAndTare?>//Обсервер данных веса. Если меняются, то анимация меняет состояние.

    var isAnimated = false

    /** Функция установки анимации для view. */
    fun initByView(view: View, serviceManager: ServiceManager, eventValue: EventValue) {
        LoggerApp.debug(TAG, "init by view with animation $type")

        observer = Observer { //Создание обсервера
            // getWeightState turns a null weight into CANNOT_GET_WEIGHT, so a layout can also
            // animate while no weight is available.
            if (eventValue.matchCurrentEvent(EventHandler.getWeightState(it))) {
                if (!isAnimated) { //Если matchCurrentEvent
                    view.startAnimation(animation) //Старт анимации.
                    isAnimated = true
                }
            } else if (isAnimated) { //Если !matchCurrentEvent
                view.clearAnimation() //Очистка анимации.
                isAnimated = false
            }
        }

        view.addOnAttachStateChangeListener( //Добавление обсервера
            object : View.OnAttachStateChangeListener {

                override fun onViewAttachedToWindow(view: View) {
                    // The observer is tied to the activity's lifecycle, so the view must live in
                    // an activity that is a LifecycleOwner, or the cast throws.
                    serviceManager.weight.observe(view.getActivity() as LifecycleOwner, observer) //Добавление обсервера к ServiceManager

                    // The current weight is checked at once, so a matching state starts the
                    // animation as soon as the view attaches.
                    if (eventValue.matchCurrentEvent(EventHandler.getWeightState(serviceManager.weight.value))) {
                        view.startAnimation(animation)
                        isAnimated = true
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Clearing on detach means a reattached view starts from a stopped state with
                    // isAnimated false.
                    view.clearAnimation()
                    isAnimated = false

                    serviceManager.weight.removeObserver(observer) //Уничтожение обсервера у ServiceManager
                }
            }
        )
    }

    abstract val animation: Animation
}
