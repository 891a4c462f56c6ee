/*
 * Sends URI queries to the bound AIDL scales service and turns each asynchronous Response into an
 * ExecutionResult<String>. There are two entry points with the same mapping. A suspend function
 * resumes a cancellable coroutine from the binder callback, and a callback variant launches on the
 * IO dispatcher and hands the result to a lambda. Both read scalesService from the shared
 * ServiceAidlConnectionHolder at call time, so a missing service gives an error result instead of
 * a crash. Unsuccessful responses, null responses and failed query calls all come back as
 * ExecutionResult errors.
 */
package ru.obmenia.scales.data.api

import android.os.RemoteException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.app.ServiceAidlConnectionHolder
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.domain.base.ExecutionResult
import ru.obmenia.scales.domain.data.IDataService

class DataService(
    private val service: ServiceAidlConnectionHolder
) : IDataService {

    companion object {
        private const val TAG = "DataService"
    }

    /**
     * Suspends until onResponse fires or the query call fails. No cancellation handler is
     * registered, so cancelling the caller does not stop the remote query, and a later resume is
     * then ignored.
     */
    override suspend fun getData(uri: String): ExecutionResult<String> {
        return suspendCancellableCoroutine { continuation ->
            val service = service.scalesService
            if (service != null) {
                try {
                    service.query(uri, object : AsyncCallback.Stub() {
                        override fun onResponse(response: Response?) {
                            try {
                                val result = if (response != null) {
                                    // A successful response passes its body through as the data,
                                    // and an unsuccessful one carries its message in error.
                                    if (response.success) {
                                        ExecutionResult(response.body)
                                    } else {
                                        ExecutionResult(error = response.error)
                                    }

                                } else {
                                    ExecutionResult(
                                        error = "Service unavailable"
                                    )
                                }
                                // A continuation can be resumed only once, so a second onResponse
                                // for the same query would throw IllegalStateException.
                                continuation.resume(result)
                            } catch (e: RemoteException) {
                                continuation.resume(
                                    ExecutionResult(
                                        error = "Service unavailable"
                                    )
                                )
                            }
                        }
                    })
                } catch (e: Throwable) {
                    // Catches any Throwable from the binder call, including RemoteException, so
                    // the coroutine is always resumed and never left suspended.
                    LoggerApp.error(TAG, "error query to service", e)
                    continuation.resume(
                        ExecutionResult(
                            error = "error query to service, ${e.localizedMessage}"
                        )
                    )
                }
            } else {
                continuation.resume(
                    ExecutionResult(
                        error = "Service is not initialized"
                    )
                )
            }

        }
    }

    /**
     * Each call creates a new scope on Dispatchers.IO that no caller owns, so it cannot be
     * cancelled. actionOnResult runs on whichever thread delivers onResponse, or on the IO thread
     * for the error branches.
     */
    override fun getData(uri: String, actionOnResult: (ExecutionResult<String>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val service = service.scalesService
            if (service != null) {
                try {
                    service.query(uri, object : AsyncCallback.Stub() {
                        override fun onResponse(response: Response?) {
                            try {
                                val result = if (response != null) {
                                    if (response.success) {
                                        ExecutionResult(response.body)
                                    } else {
                                        ExecutionResult(error = response.error)
                                    }
                                } else {
                                    // This message differs from the suspend variant's text for the
                                    // same null-response case.
                                    ExecutionResult(
                                        error = "Service unavailable response is null"
                                    )
                                }
                                actionOnResult(result)
                            } catch (e: RemoteException) {
                                LoggerApp.error(TAG, "remote aidl exception", e)
                                actionOnResult(
                                    ExecutionResult(
                                        error = "Service unavailable"
                                    )
                                )
                            }
                        }
                    })
                } catch (e: Throwable) {
                    LoggerApp.error(TAG, "error query to service", e)
                    actionOnResult(
                        ExecutionResult(
                            error = "error query to service, ${e.localizedMessage}"
                        )
                    )
                }
            } else {
                actionOnResult(
                    ExecutionResult(
                        error = "Service is not initialized"
                    )
                )
            }
        }

    }

}
