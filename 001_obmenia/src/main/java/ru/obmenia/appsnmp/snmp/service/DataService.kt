/*
 * Implements IDataService by sending a URI query to the bound scales AIDL service and turning its
 * asynchronous Response into an ExecutionResult. There are two entry points that share the same
 * mapping. One hands the result to a callback supplied by the caller, and the other suspends the
 * coroutine until the AIDL callback fires. Four cases are turned into an ExecutionResult rather
 * than thrown: the service not yet bound, a synchronous failure of query, a null response, and an
 * error reported by the service.
 */
package ru.obmenia.appsnmp.snmp.service

import android.os.RemoteException

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.domain.base.ExecutionResult
import ru.obmenia.scales.domain.data.IDataService

class DataService(private val service: ScalesServiceHolder) : IDataService {
    override fun getData(uri: String, actionOnResult: (ExecutionResult<String>) -> Unit) {
        // The service is read once into a local variable. This way a disconnect that clears the
        // holder's field between the null check and the call cannot cause a null dereference.
        val iscalesService = service.scalesService
        if (iscalesService != null) {
            try {
                iscalesService.query(uri, object : AsyncCallback.Stub() {
                    override fun onResponse(response: Response?) {
                        val message = try {
                            when {
                                response == null -> {
                                    ExecutionResult(error = "Service unavailable response is null")
                                }

                                // When success is set, body becomes the value. Otherwise the error
                                // text supplied by the service is passed through.
                                response.success -> {
                                    ExecutionResult(response.body)
                                }

                                else -> {
                                    ExecutionResult(error = response.error)
                                }
                            }
                        } catch (ex: RemoteException) {
                            LoggerApp.error(TAG, "remote aidl exception", ex)
                            ExecutionResult(error = "Service unavailable")
                        }
                        actionOnResult(message)
                    }
                })
            } catch (ex: Throwable) {
                // Anything thrown by query itself is caught and reported through the same
                // callback, so the caller still gets an answer in that case.
                LoggerApp.error(TAG, "error query to service", ex)
                actionOnResult(ExecutionResult(error = "error query to service, ${ex.localizedMessage}"))
            }

        } else {
            actionOnResult(ExecutionResult(error = "Service is not initialized"))
        }
    }

    override suspend fun getData(uri: String): ExecutionResult<String> {
        // Bridges the AIDL callback into a coroutine. The caller stays suspended until onResponse
        // or one of the error branches calls resume.
        return suspendCancellableCoroutine { continuation ->
            val iscalesService = service.scalesService
            if (iscalesService != null) {
                try {
                    iscalesService.query(uri, object : AsyncCallback.Stub() {
                        override fun onResponse(response: Response?) {
                            val message = try {
                                when {
                                    response == null -> {
                                        // Unlike the callback version, a null response here
                                        // produces the shorter "Service unavailable" message.
                                        ExecutionResult(error = "Service unavailable")
                                    }

                                    response.success -> {
                                        ExecutionResult(response.body)
                                    }

                                    else -> {
                                        ExecutionResult(error = response.error)
                                    }
                                }
                            } catch (ex: RemoteException) {
                                ExecutionResult(error = "Service unavailable")
                            }
                            continuation.resume(message)
                        }
                    })
                } catch (ex: Throwable) {
                    LoggerApp.error(TAG, "error query to service", ex)
                    continuation.resume(ExecutionResult(error = "error query to service, ${ex.localizedMessage}"))
                }

            } else {
                // If the holder has not connected yet, the coroutine resumes at once with an error
                // instead of waiting for the binding.
                continuation.resume(ExecutionResult(error = "Service is not initialized"))
            }
        }
    }

    companion object {
        private const val TAG = "DataService"
    }
}
