/*
 * Keeps a timer running while a view is bound and fetches a URL's string on the IO dispatcher,
 * passing it to the caller's action on the main thread. The timer starts in bind and stops in
 * unbind, so the two calls must pair.
 */
package ru.obmenia.scales.ui

import com.google.gson.Gson
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.util.TimerManager
import ru.obmenia.scales.domain.base.UseCase
import ru.obmenia.scales.domain.usecase.getData.GetData
import ru.obmenia.scales.ui.base.BasePresenter

class SinglePresenter(
    private val scope: CoroutineScope,
    private val getData: UseCase<GetData.Params, String>,
    private val gson: Gson,
    private val picasso: Picasso,
    val weightManager: ServiceManager
) :
    BasePresenter<SinglePresenter.ISingleView>() {

    companion object {
        private const val TAG = "SinglePresenter"
    }

    interface ISingleView : BasePresenter.IBaseView

    val timerManager = TimerManager()

    override fun bind(view: ISingleView) {
        super.bind(view)
        timerManager.start()
    }

    override fun unbind() {
        super.unbind()
        timerManager.stop()
    }

    fun getData(
        url: String,
        action: (String) -> Unit
    ) {
        scope.launch(context = Dispatchers.IO) {
            getData.invoke(GetData.Params(url)) { result ->
                if (result.error == null && result.result != null) {
                    getView()?.let {
                        scope.launch(context = Dispatchers.Main) {
                            action.invoke(result.result!!)
                        }
                    }
                }
            }
        }
    }
}
