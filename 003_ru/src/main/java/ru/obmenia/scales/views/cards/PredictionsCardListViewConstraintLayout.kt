/*
 * Shows recognition predictions for the item on the scale as a Proteus-driven card list, with a
 * loading overlay drawn over it. Each weight reading from serviceManager.weight goes to
 * weightObserver, which filters it and may call predict. predict runs getPredictions under a mutex
 * with a timeout, then passes the result to setCurrentViewDataState, which binds new data only
 * when the content or the stability changes. The _isLoading LiveData is the one switch for the
 * overlay and for the click blocking. A hand-driven LifecycleRegistry, started in
 * onAttachedToWindow and destroyed in onDetachedFromWindow, scopes every observer and coroutine,
 * and windowStateFlow decides through needWork whether readings are handled at all.
 */
package ru.obmenia.scales.views.cards

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.flipkart.android.proteus.value.Array
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Primitive

import java.util.concurrent.CancellationException

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.sync.Mutex

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.aidl.model.ProductsDataContainer
import ru.obmenia.scales.extensions.getActivityContext
import ru.obmenia.scales.front.R
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.ui.SingleActivity.SingleActivityState
import ru.obmenia.scales.views.PuzzleProgressView
import ru.obmenia.scales.views.ScanProgressView
import ru.obmenia.scales.views.curvesProgressView.CurvesLoader

class PredictionsCardListViewConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    serviceManager: ServiceManager
) : CardListViewConstraintLayout(context, attrs, defStyleAttr, defStyleRes, serviceManager), LifecycleOwner {

    /**
     * Both variants are data classes, so setCurrentViewDataState compares them by value:
     * EmptyData(true) equals another EmptyData(true) but not EmptyData(false).
     */
    sealed interface ViewDataState {
        data class DataWithPredictions(
            val predictionData: PredictionsData,
            val stable: Boolean
        ) : ViewDataState

        data class EmptyData(val stable: Boolean = true) : ViewDataState
    }

    companion object {
        /**
         * Log tag passed to LoggerApp.
         */
        const val TAG = "PredictionsCLVCL"

        enum class ProgressBarType {
            NONE,
            PUZZLE,
            SCAN,
            CURVES,
            SEARCH_STATIC
        }

        const val MAKE_PHOTO_WHEN_RECOGNIZED = 1
        const val MAKE_PHOTO_WHEN_STABLE = 2
        const val MAKE_PHOTO_WHEN_CONFIRM = 3
    }

    /**
     * Overrides the parent's property with a plain field that starts as null.
     */
    override var dataUrl: String? = null

    // Последние данные веса
    private var lastWeightData: WeightAndTare? = null

    // Флаг выполнения запроса предсказаний
    private var isGetPredictionProcessing = false

    // Текущая задача получения предсказаний
    private var predictionJob: Job? = null

    // Флаг работы, зависит от текущего состояния окна
    private var needWork: Boolean = true

    // Количество получаемых предсказаний за раз
    private var limit: Int = 5

    /**
     * Pairs the typed product list, which supplies the codes compared in setCurrentViewDataState,
     * with the Proteus object that is actually bound as data.
     */
    data class PredictionsData(val productsData: ProductsDataContainer, val productsObject: ObjectValue)

    // инструменты реализации анимации загрузки данных
    private var loadingProgressView: View? = null
    private var loadingBackgroundProgressView: View? = null

    /**
     * These appearance fields are read only when the progress view is created in
     * initProgressBarView, so they take effect only if set before the view is attached.
     */
    var pbColor: Int = Color.WHITE
    var numberOfSquaresOnMinSide: Int = 12
    var useFadeInFadeOutAnimation: Boolean = true
    var fadeInFadeOutDuration: Long = 200
    var useProgressBar: Boolean = true
    /**
     * Selects which builder initProgressBarView calls; NONE creates the background overlay but no
     * indicator.
     */
    var progressBarType: ProgressBarType = ProgressBarType.CURVES

    private val currentProductIDs = mutableListOf<Int>()
    /**
     * Single source for the loading state; the observer registered in onAttachedToWindow turns
     * each value into loadingProcessing or stopLoadingProcessing.
     */
    private val _isLoading = MutableLiveData(false)
    private val isLoading: LiveData<Boolean> = _isLoading
    /**
     * Last state passed to setCurrentViewDataState; null until the first attach.
     */
    private var currentViewDataState: ViewDataState? = null

    /**
     * Shared object whose "products" array is empty; it is reused for every reset, so nothing may
     * add items to it.
     */
    private val emptyData = ObjectValue().apply {
        add("products", Array())
    }

    init {
        // Runs after emptyData is initialised because it is declared below it; moved above that
        // property, it would read a field that is still null.
        data = emptyData
    }

    private val weightObserver: Observer<WeightAndTare?> = Observer { tareWeight ->
        if (!serviceManager.predictionServiceIsOn) return@Observer
        // While paused, predictions on screen are cleared once and then every reading is dropped.
        if (!needWork) {
            if (currentViewDataState is ViewDataState.DataWithPredictions) {
                setCurrentViewDataState(ViewDataState.EmptyData())
                // The first reading after the pause predicts again, even at the same weight.
                lastWeightData = null
            }
            return@Observer
        }

        val effectiveWeightValue = tareWeight

        if (effectiveWeightValue == null) {
            cancelPredictionJob(stopLoading = true)
            lastWeightData = null
            setCurrentViewDataState(ViewDataState.EmptyData())
            return@Observer
        }

        // A reading is skipped when the last one was stable and the weight moved by at most 0.005.
        // Example: last stable 1.200, new 1.204 gives 0.004 and the reading is ignored; a new
        // 1.210 gives 0.010 and it is processed.
        if ((lastWeightData?.stable == true)
            && (abs(effectiveWeightValue.weight - (lastWeightData?.weight ?: 0.0)) <= 0.005)) return@Observer

        // Stores the reading before validation, so a rejected reading still becomes the reference
        // for the next comparison.
        lastWeightData = effectiveWeightValue.copy()
        // Некорректный вес — сбрасываем данные
        if (effectiveWeightValue.weight <= 0.0
            || ((effectiveWeightValue.underweight
                        || effectiveWeightValue.overweight)
                        && effectiveWeightValue.stable)) {
            cancelPredictionJob(stopLoading = true)
            setCurrentViewDataState(ViewDataState.EmptyData())
            return@Observer
        }

        // Объявляем загрузку
        if (isLoading.value != true) {
            _isLoading.postValue(true)
        }

        // Запускаем получение данных
        if (serviceManager.predictOnlyByStabilizing
            && effectiveWeightValue.stable) {
            predict(effectiveWeightValue)
        } else if ((!isGetPredictionProcessing || effectiveWeightValue.stable)
            && !serviceManager.predictOnlyByStabilizing
            ) {
            predict(effectiveWeightValue)
        }
    }

    private fun predict(weightData: WeightAndTare) {
        // Cancels the earlier job but keeps the loading flag set, because a new request starts at
        // once.
        cancelPredictionJob(false)

        predictionJob = lifecycleScope.launch {
            if (!needWork) {
                _isLoading.postValue(false)
                return@launch
            }
            // Stable readings allow 4000 ms and unstable ones 1500 ms; on timeout
            // withTimeoutOrNull gives null, the same as a failed request.
            val predictionTimeout = if(weightData.stable) 4_000L
            else 1_500L

            // Получаем предсказания с ограничением по времени
            val predictionsData = withTimeoutOrNull(predictionTimeout) {
                getPredictions()
            }

            // Здесь есть что отдать
            if (predictionsData != null) {
                withContext(Dispatchers.Main) {
                    // Помечаем полученные продукты как распознанные
                    predictionsData.productsObject["products"].asArray.forEach {
                        it.asObject.add("recognized", Primitive(true))
                    }
                    // Показываем данные только при корректном весе
                    if (serviceManager.weight.value?.underweight != true
                        && serviceManager.weight.value?.overweight != true) {
                        setCurrentViewDataState(
                            ViewDataState.DataWithPredictions(predictionsData, weightData.stable)
                        )
                    } else {
                        setCurrentViewDataState(
                            ViewDataState.EmptyData(serviceManager.weight.value?.stable ?: true)
                        )
                    }
                }
            }

            // Данных нет — снимаем загрузку
            if (predictionsData == null) {
               _isLoading.postValue(false)
            }

            // After an unstable reading the job ends with loading still true, so the overlay stays
            // until a later stable prediction or a reset clears it.
            if (!weightData.stable) {
                delay(200)
                return@launch
            }

            // For stable readings loading is cleared 200 ms after the data is shown.
            delay(200)
            if (isLoading.value != false) {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Отменяет текущую Job для предсказывания.
     *
     * Этот метод отменяет текущую Job для предсказывания, если она активна.
     * Если отмена успешна, то присваивает `predictionJob` значение `null`.
     * Если отмена завершилась исключением, то также присваивает `predictionJob` значение `null`
     * и устанавливает loading в false, если `stopLoading` равен true.
     *
     * @param stopLoading Флаг для определения, нужно ли останавливать загрузку после отмены Job.
     *                    Если true, то loading будет установлен в false.
     *                    Если false, то loading не изменится.
     */
    private fun cancelPredictionJob(stopLoading: Boolean) {
        try {
            // Cancel is requested only for an active job; the reference is dropped in every case.
            if (predictionJob?.isActive == true) {
                predictionJob?.cancel()
            }
            predictionJob = null
            if (stopLoading) {
                _isLoading.postValue(false)
            }
        } catch (_: Exception) {
            predictionJob = null
            if (stopLoading) {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Single entry point for what the card list shows; callers on the weight path and the
     * coroutine path both go through it.
     */
    internal fun setCurrentViewDataState(viewDataState: ViewDataState) {
        when(viewDataState) {
            is ViewDataState.EmptyData -> {
                // setEmptyData runs only when the state actually changes, so repeated empty
                // readings do not reset the view again.
                if (currentViewDataState != viewDataState) {
                    setEmptyData(viewDataState.stable)
                }
                currentViewDataState = viewDataState
            }
            is ViewDataState.DataWithPredictions -> {
                // Данные показываем только при положительном и корректном весе
                val dataIsValid = !(!(serviceManager.weight.value?.weight ?: -1.0 > 0.0)
                        || (serviceManager.weight.value?.underweight ?: false
                        || serviceManager.weight.value?.overweight ?: false)
                        && (serviceManager.weight.value?.stable ?: false))
                if (dataIsValid) {
                    val shoppingList = viewDataState.predictionData.productsData.products.map {
                        it.code
                    }

                    when {
                        // Состав и стабильность не изменились — только запоминаем состояние
                        currentViewDataState is ViewDataState.DataWithPredictions
                                && viewDataState.stable == (currentViewDataState as ViewDataState.DataWithPredictions).stable
                                && shoppingList == (currentViewDataState as ViewDataState.DataWithPredictions).predictionData.productsData.products.map { it.code } -> {
                            currentViewDataState = viewDataState
                        }
                        // Иначе обновляем отображаемые данные
                        else -> {
                            updateData(
                                data = viewDataState.predictionData.productsObject,
                                stable = viewDataState.stable
                            )

                            currentViewDataState = viewDataState
                        }
                    }
                } else {
                    // Falls back to a stable empty state through the same method, so the change
                    // check above also applies.
                    setCurrentViewDataState(ViewDataState.EmptyData())
                }
            }
        }
    }

    /**
     * Null until either the lifecycle getter or onAttachedToWindow creates it.
     */
    private var _lifecycleRegistry: LifecycleRegistry? = null

    /**
     * Creates a registry in INITIALIZED if something asks for the lifecycle before attachment;
     * onAttachedToWindow then replaces it with a started one.
     */
    override val lifecycle: Lifecycle
        get() = _lifecycleRegistry ?: LifecycleRegistry(this).also {
            it.currentState = Lifecycle.State.INITIALIZED
            _lifecycleRegistry = it
        }

    /**
     * При подключении к окну создаём Lifecycle, подписываемся на загрузку,
     * вес и состояние окна
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Защита от повторной инициализации
        if (_lifecycleRegistry == null || _lifecycleRegistry?.currentState == Lifecycle.State.INITIALIZED) {
            val newLifecycle = LifecycleRegistry(this)
            // Moving to STARTED is needed because LiveData delivers only to owners that are at
            // least started.
            newLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            newLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
            _lifecycleRegistry = newLifecycle

            // Стартовые данные для Proteus
            setCurrentViewDataState(ViewDataState.EmptyData(true))
            // Показываем или скрываем индикатор загрузки
            isLoading.observe(this) { loading ->
                if (loading && serviceManager.predictionServiceIsOn) {
                    loadingProcessing()
                } else {
                    stopLoadingProcessing()
                }
            }

            // Registered with this owner, so reaching ON_DESTROY on detach also unbinds it.
            serviceManager.weight.observe(this, weightObserver)
        }

        // Добавляем лодер на экран
        initProgressBarView()
        // слушаем события изменения состояния основных вью
        observeWindowState()
    }

    private var windowStateJob: Job? = null

    /**
     * Stops any earlier collector first, so only one collector updates needWork.
     */
    private fun observeWindowState() {
        stopWindowStateObserving()
        windowStateJob = lifecycleScope.launch {
            // Only NormalView enables work; error, print dialog and progress bar states pause
            // prediction.
            getActivityContext().windowStateFlow.collect { state ->
                setNeedWork(
                    when (state) {
                        is SingleActivityState.ErrorView -> false
                        is SingleActivityState.NormalView -> true
                        SingleActivityState.PrintDialog,
                        SingleActivityState.ProgressBar -> false
                    }
                )
            }
        }
    }

    private fun stopWindowStateObserving() {
        try {
            windowStateJob?.takeIf { it.isActive }?.cancel()
        } catch (_: Exception) {
        } finally {
            // The reference is cleared even when cancel throws.
            windowStateJob = null
        }
    }

    /**
     * Goes over direct children only: it clears their animations, click listeners and ImageView
     * drawables, then removes all of them.
     */
    private fun clearDynamicViews(vg: ViewGroup?) {
        if (vg == null) return

        for (i in 0 until vg.childCount) {
            val view = vg.getChildAt(i)

            // Убираем анимации
            view.clearAnimation()
            view.setOnClickListener(null)

            // Очищаем drawable у ImageView
            if (view is ImageView) {
                view.setImageDrawable(null)
            }
        }

        // Полностью удалить все child-view
        vg.removeAllViews()
    }

    /**
     * GONE is applied as INVISIBLE, so the indicator keeps its place in the layout; other values
     * are ignored.
     */
    private fun setProgressVisibility(v: Int) {
        when(v) {
            View.VISIBLE -> loadingProgressView?.visibility = View.VISIBLE
            View.INVISIBLE -> loadingProgressView?.visibility = View.INVISIBLE
            View.GONE -> loadingProgressView?.visibility = View.INVISIBLE
        }
    }

    /**
     * Чистим все ссылки и останавливаем жизненный цикл при отключении от окна
     */
    override fun onDetachedFromWindow() {
        // Teardown order matters: state reset, observer removal and job cancellation come before
        // the views are removed and the lifecycle is destroyed, so no late result binds to removed
        // views.
        LoggerApp.debug(TAG, "on detached from window")

        // Сбрасываем данные
        setEmptyData()
        // нулим все связи с внешними сущностями
        data = null
        stopLoadingProcessing()
        // Removed first so that no new reading can launch predict while the rest is torn down.
        serviceManager.weight.removeObserver(weightObserver)

        // Отменяем задачу получения предсказаний
        predictionJob?.cancel(CancellationException("Detached from window"))
        predictionJob = null
        // Отменяем наблюдение за состоянием окна
        stopWindowStateObserving()

        clearAnimation()
        loadingBackgroundProgressView = null
        loadingProgressView = null
        // удаляем дочерние view
        clearDynamicViews(this)
        // Завершаем Lifecycle (см.: onAttachedToWindow)
        _lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        lifecycleScope.cancel()

        super.onDetachedFromWindow()
    }

    private fun initProgressBarView() {
        // Guards against adding a second indicator when the view is attached again.
        if (loadingProgressView != null || !useProgressBar) return

        // Фон под индикатором загрузки
        initBackgroundProgressView()

        when(progressBarType) {
            ProgressBarType.PUZZLE -> { initPuzzleProgressBar() }
            ProgressBarType.SCAN -> { initScanProgressBar() }
            ProgressBarType.CURVES -> { initCurvesProgressBar() }
            ProgressBarType.SEARCH_STATIC -> { initSearchStaticProgressBar() }
            ProgressBarType.NONE -> {  }
        }
    }

    private fun initBackgroundProgressView() {
        loadingBackgroundProgressView = FrameLayout(context)
        // Uses the parent's backgroundWithContent colour when it is a plain colour, otherwise
        // white, so the overlay matches the card background.
        val color = if (backgroundWithContent is ColorDrawable) (backgroundWithContent as ColorDrawable).color
        else Color.WHITE

        val lp = overlayMatchParentParams()

        loadingBackgroundProgressView?.setBackgroundColor(color)

        // Added before the indicator, so it is drawn underneath it.
        addView(loadingBackgroundProgressView, lp)
    }

    private fun initCurvesProgressBar() {
        loadingProgressView = CurvesLoader(
            context,
            4,
            100,
            10,
            10,
            160f,
            pbColor
        ).apply {
            animDuration = 1_000
            interpolator = LinearInterpolator()
        }

        val lp = overlayMatchParentParams()

        addView(loadingProgressView, lp)

        // Starts hidden; loadingProcessing shows it.
        setProgressVisibility(View.INVISIBLE)
    }

    private fun initScanProgressBar() {
        loadingProgressView = ScanProgressView(context).apply {
            this.visibility = View.INVISIBLE
        }

        val lp = overlayMatchParentParams()

        addView(loadingProgressView, lp)

        setProgressVisibility(View.INVISIBLE)
    }

    private fun initSearchStaticProgressBar() {
        loadingProgressView = ImageView(context).apply {
            setImageResource(R.drawable.search_card)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            this.visibility = View.INVISIBLE
        }

        // A fixed 280 by 280 pixel box centred in the parent.
        val lp = overlayCenteredSizeParams(280, 280)

        addView(loadingProgressView, lp)

        // Unlike the other indicators, this one is made visible as soon as it is created and stays
        // so until stopLoadingProcessing hides it.
        setProgressVisibility(View.VISIBLE)
    }

    private fun initPuzzleProgressBar() {
        // Copies the configurable fields of this layout into the puzzle view, which is created
        // hidden.
        loadingProgressView = PuzzleProgressView(context).apply {
            hollowStyle = false
            squareColor = pbColor
            numberOfSquaresOnMinSide = this@PredictionsCardListViewConstraintLayout.numberOfSquaresOnMinSide
            fadeInDuration = fadeInFadeOutDuration
            fadeOutDuration = fadeInFadeOutDuration
            useFadeInFadeOutAnimation(useFadeInFadeOutAnimation)
            this.visibility = View.INVISIBLE
        }

        val lp = overlayMatchParentParams()

        addView(loadingProgressView, lp)
    }

    /**
     * Disables this view and every nested child, then shows the indicator over a background at 0.8
     * alpha.
     */
    private fun loadingProcessing() {
        // Блокируем нажатия и показываем индикатор загрузки
        isEnabled = false
        isClickable = false
        isLongClickable = false

        disableChildClicks(this)
        setProgressVisibility(View.VISIBLE)

        loadingBackgroundProgressView?.visibility = View.VISIBLE
        loadingBackgroundProgressView?.alpha = 0.8f
    }

    /**
     * Exact reverse of loadingProcessing; it re-enables every nested child, including any that
     * were disabled before loading.
     */
    private fun stopLoadingProcessing() {
        isEnabled = true
        isClickable = true
        isLongClickable = true

        enableChildClicks(this)
        setProgressVisibility(View.INVISIBLE)

        loadingBackgroundProgressView?.visibility = View.INVISIBLE
    }

    /**
     * Pins the child to all four parent edges so it covers the whole card list.
     */
    private fun overlayMatchParentParams(): LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
    }

    /**
     * Constrained to all four edges with a fixed size, so ConstraintLayout centres it.
     */
    private fun overlayCenteredSizeParams(widthPx: Int, heightPx: Int): LayoutParams = LayoutParams(widthPx, heightPx).apply {
        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
    }

    /**
     * Called from the window state collector; pausing also drops loading, while resuming waits for
     * the next weight reading instead of predicting right away.
     */
    internal fun setNeedWork(needWork: Boolean) {
        this.needWork = needWork
        if (!this.needWork) {
            _isLoading.postValue(false)
        }
    }

    // Работа со слоем обслуживания

    /**
     * Запрашивает предсказания у сервиса.
     *
     * @return данные предсказаний или null при ошибке.
     */
    private suspend fun getPredictions(): PredictionsData? {
        // Requests run one at a time; isGetPredictionProcessing stays true while the lock is held,
        // and weightObserver reads it.
        mutex.lock()
        isGetPredictionProcessing = true
        return try {
            val productsListData = serviceManager.getPredictions(limit, 2)

            when {
                !productsListData.success -> {
                    LoggerApp.error(TAG, "Error receiving recognition data: ${productsListData.error}")
                    return null
                }
                productsListData.result == null -> {
                    return null
                }
                else -> {
                    // Each return inside the try still passes through finally, so the flag is
                    // reset and the mutex is always released.
                    val result = productsListData.result ?: return null
                    PredictionsData(result.productsDataContainer, result.objectValue)

                }
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Exception. Error receiving recognition data: $e")
            null
        } finally {
            isGetPredictionProcessing = false
            mutex.unlock()
        }
    }

    /**
     * Mutex для последовательного получения предсказаний
     */
    private val mutex = Mutex()


    // Сбрасываем данные к пустому списку
    private fun setEmptyData(stable: Boolean = true) {
        // Binds the shared empty object, clears loading and hides the indicator; it also disables
        // the list and all its children.
        data = emptyData
        currentProductIDs.clear()
        _isLoading.postValue(false)
        isEnabled = false
        disableChildClicks(this)
        setProgressVisibility(View.INVISIBLE)
    }

    // Просто обновляем данные
    private fun updateData(data: ObjectValue, stable: Boolean) {
        this.data = data

        // Only stable data hides the indicator here; for unstable data the overlay stays as it is.
        if (stable) {
            setProgressVisibility(View.INVISIBLE)
        }
    }

    /**
     * Рекурсивно выключает все дочерние View
     */
    private fun disableChildClicks(viewGroup: ViewGroup) {
        // Recurses into nested ViewGroups, so the whole subtree is disabled, the overlay views
        // included.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            child?.isEnabled = false

            if (child is ViewGroup) {
                disableChildClicks(child)
            }
        }
    }

    /**
     * Рекурсивно включает все дочерние View
     */
    private fun enableChildClicks(viewGroup: ViewGroup) {
        // Mirror of disableChildClicks; it enables the whole subtree whatever each child's earlier
        // state was.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            child?.isEnabled = true

            if (child is ViewGroup) {
                enableChildClicks(child)
            }
        }

    }
}
