/*
 * A base view model that turns a subclass's Flow of ProgressBarData into LiveData for a progress
 * screen. startAction first reads two closing flags from the Bundle, then collects the flow on an
 * IO coroutine. For each item it switches to the main thread to set progress, maximum, text and
 * indeterminate state, and it posts any command result separately. When the flow finishes, fails
 * or is cancelled, isEnd becomes true. Only one collection is tracked at a time, and startAction,
 * stopFlow and onCleared each cancel the current job.
 */
package ru.obmenia.scales.common.ui

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.R
import ru.obmenia.scales.common.ui.base.BaseViewModel

abstract class ProgressBarViewModel() : BaseViewModel() {

    companion object {
        const val TAG: String = "ProgressBarProcessing"
        const val KEY_BUNDLE_COMMAND_NAME: String = "commandName"
        const val KEY_BUNDLE_PRODUCT_SAVING_TYPE: String = "productSavingType"
        const val KEY_BUNDLE_END_IS_ENABLE: String = "endIsEnable"
        const val KEY_BUNDLE_END_IS_SELF_CLOSING: String = "isSelfClosing"
        /**
         * One step emitted by the flow. A non-null stringInfo takes priority over stringInfoRes,
         * and commandProgress is forwarded only when it is non-null.
         */
        data class ProgressBarData(
            @StringRes val stringInfoRes: Int = R.string.empty,
            val stringInfo: String? = null,
            val indeterminate: Boolean = false,
            val progress: Int = 0,
            val maxProgress: Int = 100,
            val commandProgress: CommandProgressData? = null)

        data class CommandProgressData(val commandName: String,
                                       val message: String? = null,
                                       val errorMessage: String? = null,
                                       val commandSuccess: Boolean? = null,
                                       val resultCode: Int? = null,
                                        ){
            /**
             * command_name is always written, while each optional field is written only when
             * non-null. A reader can therefore use containsKey to tell an unset value apart from
             * false or 0.
             */
            fun getBundle(): Bundle {
                val attributes: Bundle = Bundle()
                attributes.putString("command_name", commandName)

                message?.let {
                    attributes.putString("message", it)
                }
                errorMessage?.let {
                    attributes.putString("error_message", it)
                }
                commandSuccess?.let {
                    attributes.putBoolean("end_is_success", it)
                }
                resultCode?.let {
                    attributes.putInt("result_code", it)
                }
                Log.e("TEST", "bundle string:" + attributes);
                return attributes
            }
        }
    }

    internal val mProgress = MutableLiveData<Int>()
    val progress: LiveData<Int> get() = mProgress

    internal val mMaxProgress = MutableLiveData<Int>()
    val maxProgress: LiveData<Int> get() = mMaxProgress

    internal val mTextInfo = MutableLiveData<String>()
    val textInfo: LiveData<String> get() = mTextInfo

    internal val mIsEnd = MutableLiveData<Boolean>()
    val isEnd: LiveData<Boolean> get() = mIsEnd

    internal val mIndeterminate = MutableLiveData<Boolean>()
    val indeterminate: LiveData<Boolean> get() = mIndeterminate

    internal val mIsCloseable = MutableLiveData<Boolean>()
    val isCloseable: LiveData<Boolean> get() = mIsCloseable

    internal val mIsSelfClosing = MutableLiveData<Boolean>()
    val isSelfClosing: LiveData<Boolean> get() = mIsSelfClosing

    internal val mCommandProgress = MutableLiveData<CommandProgressData?>()
    val commandProgress: LiveData<CommandProgressData?> get() = mCommandProgress


    private var dataFlowJob: Job? = null

    val scope: CustomCoroutineScope = CustomCoroutineScope()

    /**
     * Gives observers a defined state before startAction runs. progress and maxProgress stay unset
     * until the first item arrives.
     */
    init {
        mTextInfo.value = ""
        mIsEnd.value = false
        mIndeterminate.value = false
        mIsCloseable.value = false
        mIsSelfClosing.value = false
        mCommandProgress.value = null
    }

    /**
     * Receives the same Bundle passed to startAction, which may be null.
     */
    abstract fun dataProgressDataFlow(commandNameBundle: Bundle?): Flow<ProgressBarData>

    fun startAction(bundle: Bundle?, context: Context) {
        // Cancels the previous collection so that two flows never write to the same LiveData.
        dataFlowJob?.cancel()
        dataFlowJob = scope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // If the bundle is null or the key is missing, closeable defaults to true and
                // self-closing defaults to false.
                mIsCloseable.value = bundle?.getBoolean(KEY_BUNDLE_END_IS_ENABLE, true) ?: true
                mIsSelfClosing.value = bundle?.getBoolean(KEY_BUNDLE_END_IS_SELF_CLOSING, false) ?: false
            }
            // onCompletion also runs when the job is cancelled, so stopFlow or a new startAction
            // marks the old run as ended. postValue is used because this block may run off the
            // main thread.
            dataProgressDataFlow(bundle)
                .onCompletion {
                    LoggerApp.debug(TAG, "on complete")
                    mIsEnd.postValue(true)
                }
                .collect { value ->
                    withContext(Dispatchers.Main) {
                        mProgress.value = value.progress
                        mMaxProgress.value = value.maxProgress
                        // For example, with stringInfo null and the default stringInfoRes, the
                        // text is the string resource R.string.empty.
                        mTextInfo.value = value.stringInfo ?: context.getString(value.stringInfoRes)
                        mIndeterminate.value = value.indeterminate
                    }
                    // postValue can merge values. If two results are posted before the main thread
                    // handles them, observers see only the last one.
                    value.commandProgress?.let {
                        mCommandProgress.postValue(it)
                    }
            }
        }
    }

    fun stopFlow() {
        dataFlowJob?.cancel()
    }

    /**
     * Stops the collection so that it does not keep updating LiveData after the view model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        dataFlowJob?.cancel()
    }
}
