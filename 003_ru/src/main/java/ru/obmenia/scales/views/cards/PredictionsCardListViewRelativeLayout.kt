package ru.obmenia.scales.views.cards

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.agrawalsuneet.loaderspack.loaders.CurvesLoader
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Primitive

import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import ru.obmenia.scales.aidl.model.ProductsDataContainer
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.extensions.getActivityContext
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.ui.SingleActivity
import ru.obmenia.scales.views.PuzzleProgressView
import ru.obmenia.scales.views.ScanProgressView

/**
 * ## PredictionsCardListViewRelativeLayout
 *
 * Отображение распознанных товаров в виде карточек
 */
open class PredictionsCardListViewRelativeLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    serviceManager: ServiceManager
) : CardListViewRelativeLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes,
    serviceManager
), CoroutineScope {

    companion object {
        const val TAG = "PredictionsCardListViewRelativeLayout"

        // Фото сохраняется при распознавании
        const val MAKE_PHOTO_WHEN_RECOGNIZED = 1

        // Фото сохраняется, когда весы стабилизировались
        const val MAKE_PHOTO_WHEN_STABLE = 2

        // Фото сохраняется, когда кассир подтверждает покупку
        const val MAKE_PHOTO_WHEN_CONFIRM = 3

        enum class ProgressBarType { PUZZLE, SCAN, CURVES }

        /**
         * Keeps the product container together with its layout object; the layout object is what
         * gets bound.
         */
        data class PredictionsData(val productsData: ProductsDataContainer, val productsObject: ObjectValue)
    }

    override var dataUrl: String? = null

    // Отображение загрузки через отдельную вью
    private var loadingProgressView: View? = null

    private var loadingBackgroundProgressView: View? = null

    // Флаг для блокировки вызова predict, пока не тикнет стабилизация
    private var isGetPredictionProcessing: Boolean = false

    // Последнее значение веса весов
    private var lastWeightData: WeightAndTare? = null

    // With a SupervisorJob, one failed predict coroutine does not cancel the others or the
    // window-state collector.
    private val job = SupervisorJob()

    // Work runs off the main thread; view updates switch to Dispatchers.Main.
    override val coroutineContext: CoroutineContext = Dispatchers.Default + job

    // Обрабатывать-ли данные с весов. Нужно, когда показывается диалог печати чека
    private var needWork: Boolean = true

    private var windowStateJob: Job? = null

    // Сколько максимум товаров должно отображаться за раз
    private var limit = 5

    // Цвет ProgressBar'а
    var pbColor : Int = Color.WHITE

    // Колво квадратов (по одной стороне) в PuzzleProgressBar
    var numberOfSquaresOnMinSide : Int = 12

    // Использовать анимацию загрузки данных
    var useFadeInFadeOutAnimation : Boolean = true

    var fadeInFadeOutDuration : Long = 200L

    // Использовать ли ProgressBar или просто скрыть данные. True по умолчанию
    var useProgressBar : Boolean = true

    // Тип ProgressBar'а
    var progressBarType : ProgressBarType = ProgressBarType.CURVES

    private var currentProductIDs = mutableListOf<Int>()

    // Загружаются-ли в данный момент данные (веса или фото)
    internal var _isLoading = MutableLiveData<Boolean>(false)
    // Read-only view of the loading state; writes go through _isLoading.
    internal val isLoading: LiveData<Boolean> = _isLoading

    // Пустые данные, если весы пустые или недовес, перегруз
    private val emptyData = ObjectValue().apply {
        // An empty products array, so the layout binds zero cards.
        add("products", com.flipkart.android.proteus.value.Array())
    }

    private val observer = object : Observer<WeightAndTare?> {
        override fun onChanged(tare: WeightAndTare?) {
            // While paused, cards are reset only if they hold predictions, so repeated readings do
            // not reset them again; the first reading after the pause predicts again.
            if (!needWork) {
                if (data !== emptyData) {
                    setEmptyData()
                    lastWeightData = null
                }
                return
            }

            // Если весы просто пустые
            if (tare == null) {
                lastWeightData = null
                setEmptyData()
                return
            }

            // Пропускаем незначительное (до 0.005) изменение стабильного веса
            if (lastWeightData?.stable == true && abs(tare.weight - (lastWeightData?.weight ?: 0.0)) <= 0.005) return
            lastWeightData = tare.copy()

            // Пустые данные если весы пустые
            if (tare.weight <= 0 || (tare.underweight || tare.overweight) && tare.stable) {
                setEmptyData()
                return
            }


            // Статус, что идет загрузка включаем сразу как положили товар, если еще не был включен ранее
            if (isLoading.value != true) _isLoading.postValue(true)

            // With predictOnlyByStabilizing, only stable readings predict. Otherwise an unstable
            // reading predicts only while no request is in flight, and a stable one always
            // predicts. The loading flag above is set even when no predict starts.
            if (serviceManager.predictOnlyByStabilizing && tare.stable) {
                predict(tare)
            } else if (!isGetPredictionProcessing || tare.stable) {
                // Предикт, если загрузка не идет или вес стабилен, и предикт не только по стабилизации
                if (!serviceManager.predictOnlyByStabilizing) {
                    predict(tare)
                }
            }
        }
    }

    init {
        data = emptyData
    }

    internal fun setNeedWork(value: Boolean) {
        needWork = value
        // Pausing also clears the loading overlay.
        if (!needWork) _isLoading.postValue(false)
    }

    /**
     * Делаем предикт
     */
    private fun predict(weightData: WeightAndTare) {
        launch {
            if (!needWork) return@launch

            // Если вес стабилен, то берем 4 сек для получения данных, иначе 1.5 сек
            val timeout = if (weightData.stable) {
                // A stable reading gets 4 s to return; an unstable one gets 1.5 s, since a newer
                // reading will soon replace it.
                4000L
            } else 1500L

            // Делаем предикт, если истек таймаут, то возвращаем null
            val preds = withTimeoutOrNull(timeout) { getPredictions() }

            // On timeout or error the cards on screen stay as they were.
            if (preds != null) {
                withContext(Dispatchers.Main) {
                    var products = preds.productsObject.get("products")
                    products.asArray.forEach {
                        it.asObject.add("recognized", Primitive(true))
                    }
                    // The weight is read again here because the scale may have gone under- or
                    // overweight while waiting. If there is no weight value, the empty data counts
                    // as stable.
                    if (serviceManager.weight.value?.underweight == true || serviceManager.weight.value?.overweight == true) {
                        setEmptyData(serviceManager.weight.value?.stable ?: true)
                    }  else {
                        updateData(preds.productsObject, weightData.stable)
                    }
                }
            }

            // Если вес стабилен, снимаем статус загрузки, иначе небольшая пауза
            if (weightData.stable) {
                if (isLoading.value != false) _isLoading.postValue(false)
            } else {
                delay(100)
            }
        }
    }

    /**
     * Пытаемся получить инфу о распознаных объектах
     * Возвращает null при ошибке получения данных
     */
    internal suspend fun getPredictions(): PredictionsData? {
        // The observer reads this flag to drop unstable readings while a request is running.
        isGetPredictionProcessing = true
        return try {
            val deferred = CompletableDeferred<PredictionsData?>()

            // If the success callback gets a null value, the deferred is never completed. Only the
            // caller's timeout then ends the wait.
            serviceManager.getPredictions(
                limit,
                MAKE_PHOTO_WHEN_STABLE,
                { predictions, productsObject -> if (productsObject != null && predictions != null) deferred.complete(
                    PredictionsData(predictions, productsObject)
                ) },
                { error -> LoggerApp.error(TAG, "Error receiving recognition data: $error"); deferred.complete(null) }
            )

            val result = deferred.await()

            isGetPredictionProcessing = false
            result
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Exception. Error receiving recognition data: $e")
            isGetPredictionProcessing = false
            null
        }
    }

    // Инициализация прогресс вью
    private fun initProgressBarView() {
        if (loadingProgressView == null && useProgressBar) {

            initBackgroundProgressView()

            when (progressBarType) {
                ProgressBarType.PUZZLE -> initPuzzleProgressBar()
                ProgressBarType.SCAN -> initScanProgressBar()
                ProgressBarType.CURVES -> initCurvesProgressBar()
            }
        }
    }

    private fun initBackgroundProgressView() {
        loadingBackgroundProgressView = FrameLayout(context)

        // Получаем цвет фона и если color drawable, то берем его, иначе ставим по умолчению
        val colorDrawable = loadingBackgroundProgressView?.background
        // Falls back to white when the background is not a ColorDrawable.
        val color = if (colorDrawable is ColorDrawable) colorDrawable.color else Color.WHITE

        // Растягиваем progress background на весь parent
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        loadingBackgroundProgressView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        loadingBackgroundProgressView?.setBackgroundColor(color)

        addView(loadingBackgroundProgressView, layoutParams)
    }

    private fun initCurvesProgressBar() {
        loadingProgressView = CurvesLoader(
            context,
            4,
            100,
            10,
            10,
            160F,
            pbColor
        ).apply {
            animDuration = 1000
            interpolator = LinearInterpolator()
        }

        // Растягиваем progress bar по всему parent
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        layoutParams.addRule(CENTER_HORIZONTAL)
        layoutParams.addRule(CENTER_VERTICAL)

        loadingProgressView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        addView(loadingProgressView, layoutParams)

        loadingProgressView?.visibility = VISIBLE
    }

    private fun initScanProgressBar() {
        loadingProgressView = ScanProgressView(context).apply {
            // Stays hidden until loadingProcessing shows it.
            visibility = GONE
        }

        // Растягиваем progress bar по всему parent
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        loadingProgressView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        addView(loadingProgressView, layoutParams)

        loadingProgressView?.visibility = VISIBLE
    }

    private fun initPuzzleProgressBar() {
        loadingProgressView = PuzzleProgressView(context).apply {
            isHollowStyle = false
            // Устанавливаем цвет
            squareColor = pbColor
            // Устанавливаем количество квадратов по меньшей стороне
            numberOfSquaresOnMinSide = numberOfSquaresOnMinSide

            fadeInDuration = fadeInFadeOutDuration
            fadeOutDuration = fadeInFadeOutDuration

            useFadeInFadeOutAnimation(useFadeInFadeOutAnimation)

            // Stays hidden until loadingProcessing shows it.
            visibility = GONE
        }

        // Растягиваем progress bar по всему parent
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        layoutParams.addRule(CENTER_HORIZONTAL)
        layoutParams.addRule(CENTER_VERTICAL)

        loadingProgressView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        addView(loadingProgressView, layoutParams)
    }

    // Если данные загружаются
    private fun loadingProcessing() {
        // Disable any potential entry points for further interaction
        isEnabled = false
        isClickable = false
        isLongClickable = false
        disableChildClicks(this)
        loadingProgressView?.visibility = VISIBLE
        loadingBackgroundProgressView?.visibility = VISIBLE
        // The overlay is half transparent, so cards stay visible under it.
        loadingBackgroundProgressView?.alpha = 0.5f
    }

    // Если данные закончили загружаться
    private fun stopLoadingProcessing() {
        // Enable any potential entry points for further interaction
        isEnabled = true
        isClickable = true
        isLongClickable = true
        enableChildClicks(this)
        loadingProgressView?.visibility = GONE
        loadingBackgroundProgressView?.visibility = GONE
    }

    // Устанавливаем пустые данные
    internal fun setEmptyData(stable: Boolean = true) {
        data = emptyData
        currentProductIDs.clear()
        _isLoading.postValue(false)
        // Empty cards stay disabled until loading stops and stopLoadingProcessing enables them.
        isEnabled = false
        disableChildClicks(this)
        loadingProgressView?.visibility = GONE
        // Passes the data set above back through updateData so the stable flag decides whether the
        // progress view is hidden.
        updateData(data!!, stable)
    }

    // Обновляем данные товаров
    internal fun updateData(data: ObjectValue, stable: Boolean) {
        this.data = data

        if (stable) loadingProgressView?.visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Read before initProgressBarView adds its views, so the limit is the number of card views
        // present at attach time.
        limit = childCount

        // Both observers follow the activity lifecycle; the activity context must be a
        // LifecycleOwner.
        isLoading.observe(getActivityContext() as LifecycleOwner) {
            if (it) loadingProcessing() else stopLoadingProcessing()
        }

        serviceManager.weight.observe(getActivityContext() as LifecycleOwner, observer)

        // Progress views are created only once, because loadingProgressView is checked for null,
        // so attaching again adds no duplicates.
        initProgressBarView()

        observeWindowState()
    }

    private fun observeWindowState() {
        // Cancels the previous collector so that only one window-state collector updates needWork.
        stopWindowStateObserving()
        windowStateJob = launch {
            getActivityContext().windowStateFlow.collect { windowSate ->
                val isNeedWork = when (windowSate) {
                    is SingleActivity.SingleActivityState.PrintDialog -> false
                    is SingleActivity.SingleActivityState.ProgressBar -> false
                    is SingleActivity.SingleActivityState.ErrorView -> false
                    is SingleActivity.SingleActivityState.NormalView -> true
                }
                setNeedWork(isNeedWork)
            }
        }
    }

    private fun stopWindowStateObserving() {
        try {
            if (windowStateJob?.isActive == true) {
                windowStateJob?.cancel()
            }
        } catch (e: Exception) {
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LoggerApp.debug(TAG, "on detached from window")
        serviceManager.weight.removeObserver(observer)
        // Only the running children are cancelled: the job stays active, so a later attach starts
        // its collector and predictions on this scope again.
        job.cancelChildren()

        stopWindowStateObserving()
    }

    private fun disableChildClicks(viewGroup: ViewGroup) {
        val childCount = viewGroup.childCount
        // Recurses into the whole subtree, including the progress views.
        for (i in 0 until childCount) {
            val childView = viewGroup.getChildAt(i)
            childView?.isEnabled = false
            if (childView is ViewGroup) {
                disableChildClicks(childView)
            }
        }
    }

    private fun enableChildClicks(viewGroup: ViewGroup) {
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val childView = viewGroup.getChildAt(i)
            childView?.isEnabled = true
            if (childView is ViewGroup) {
                enableChildClicks(childView)
            }
        }
    }
}
