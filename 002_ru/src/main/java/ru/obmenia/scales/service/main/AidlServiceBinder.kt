/*
 * Serves the scales AIDL interface to client processes by handing URL queries and listener
 * registrations to apiService. Asynchronous queries run on a private coroutine scope and are
 * tracked in activeJobs. Each query is cancelled if its client's callback binder dies, and any
 * result or error goes back through the callback's onResponse. Synchronous queries block the
 * calling binder thread until apiService answers. The first call that can resolve a caller's
 * package name stores it in backgroundServiceState, and cleanup cancels every job still tracked.
 */
package ru.obmenia.scales.service.main

import android.content.Context
import android.os.DeadObjectException
import android.os.IBinder
import android.os.RemoteException
import android.os.SystemClock

import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.aidl.RemoteQueryAidlListener
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.aidl.model.IApiService
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp

class AidlServiceBinder(
    private val scopeUnused: CoroutineScope,
    internal val apiService: IApiService,
    private val backgroundServiceState: BackgroundServiceState,
    private val appContext: Context
) : IScalesAidlService.Stub() {

    private val scope = CustomCoroutineScope()
    /**
     * Synchronized because jobs are added from binder threads and removed from completion handlers
     * on other threads; iteration over it must still hold its lock, as cleanup does.
     */
    private val activeJobs = Collections.synchronizedSet(mutableSetOf<Job>())

    companion object {
        const val TAG_BINDER_SERVICE = "BINDER SERVICE"
    }

    override fun query(url: String, callback: AsyncCallback) {
        // Must run here on the binder thread, because getCallingUid only reports the client's uid
        // while the incoming transaction is being handled; inside the coroutine it would not.
        setStartedByPackageIfNeeded()
        val job = scope.launch {
            try {
                // Weight and lastMessage queries are not trace-logged
                if (!(url.contains("app://obmenia.ru/scales/weight") || url.contains("app://obmenia.ru/scales/lastMessage"))) {
                    LoggerApp.trace(TAG_BINDER_SERVICE, "task handling query start $url")
                }
                val response = apiService.proceed(url)
                val responseFromApiService = if (response.success) {
                    if (!(url.contains("app://obmenia.ru/scales/weight") || url.contains("app://obmenia.ru/scales/lastMessage"))) {
                        LoggerApp.trace(TAG_BINDER_SERVICE, "task handling query ended successful $url")
                    }
                    Response.success(response.body)
                } else {
                    LoggerApp.debug(
                        TAG_BINDER_SERVICE,
                        "task handling query ended with error ${response.error}, for url: $url"
                    )
                    Response.error(response.error)
                }
                sendResponse(url, callback, responseFromApiService)
            } catch (e: Exception) {
                sendResponse(
                    url,
                    callback,
                    Response.error("Request error. url=$url, error=$e")
                )
            }
        }
        activeJobs.add(job)

        val binder = callback.asBinder()
        // A death notice for the callback binder cancels only this query's job; other queries from
        // the same client have their own recipients.
        val deathRecipient = IBinder.DeathRecipient {
            LoggerApp.warn(TAG_BINDER_SERVICE, "client binder died, cancel job. url=$url")
            job.cancel()
        }
        try {
            // This throws RemoteException when the client is already gone, in which case the job
            // is cancelled at once.
            binder.linkToDeath(deathRecipient, 0)
        } catch (e: RemoteException) {
            LoggerApp.warn(
                TAG_BINDER_SERVICE,
                "linkToDeath failed, client already dead. url=$url, error=${e.message}"
            )
            job.cancel()
        } catch (e: Throwable) {
            LoggerApp.error(TAG_BINDER_SERVICE, "linkToDeath unexpected error. url=$url", e)
            job.cancel()
        }
        // If the job has already finished, this handler runs immediately, so even a very fast
        // query is removed from activeJobs and unlinked. runCatching keeps an unlink failure, such
        // as after a failed link, from escaping the handler.
        job.invokeOnCompletion {
            activeJobs.remove(job)
            runCatching {
                binder.unlinkToDeath(deathRecipient, 0)
            }
        }
    }

    override fun querySync(url: String): Response {
        setStartedByPackageIfNeeded()
        val start = SystemClock.elapsedRealtime()
        try {
            val resolved =
                kotlinx.coroutines.runBlocking { apiService.proceed(url) }
            val duration = SystemClock.elapsedRealtime() - start
            // With a monotonic clock, a start of 10000 ms and an end of 11500 ms give a duration
            // of 1500, which is logged as slow; exactly 1000 is not.
            if (duration > 1000) {
                LoggerApp.warn(
                    TAG_BINDER_SERVICE,
                    "querySync slow. url=$url duration=${duration}ms thread=${Thread.currentThread().name}"
                )
            }
            return if (resolved.success) {
                Response.success(resolved.body)
            } else {
                LoggerApp.debug(
                    TAG_BINDER_SERVICE,
                    "querySync error ${resolved.error} for $url"
                )
                Response.error(resolved.error)
            }
        } catch (e: TimeoutCancellationException) {
            val duration = SystemClock.elapsedRealtime() - start
            LoggerApp.warn(TAG_BINDER_SERVICE, "querySync timeout. url=$url duration=${duration}ms")
            return Response.error("Timeout ")
        } catch (e: Exception) {
            val duration = SystemClock.elapsedRealtime() - start
            LoggerApp.error(TAG_BINDER_SERVICE, "querySync exception for $url duration=${duration}ms", e)
            return Response.error("Error: ${e.localizedMessage}")
        }
    }

    /**
     * Never throws: a failed delivery is only logged, so callers inside the coroutine don't fall
     * into their own error branch.
     */
    internal fun sendResponse(url: String, callback: AsyncCallback, response: Response) {
        try {
            callback.onResponse(response)
        } catch (e: DeadObjectException) {
            LoggerApp.warn(
                TAG_BINDER_SERVICE,
                "callback.onResponse skipped, client binder is dead. url=$url, error=${e.message}"
            )
        } catch (e: RemoteException) {
            LoggerApp.warn(
                TAG_BINDER_SERVICE,
                "callback.onResponse remote exception. url=$url, error=${e.message}"
            )
        } catch (e: Throwable) {
            LoggerApp.error(
                TAG_BINDER_SERVICE,
                "error callback.onResponse(), url: $url, response: $response",
                e
            )
        }
    }

    fun cleanup() {
        LoggerApp.warn(TAG_BINDER_SERVICE, "cleanup binder activeJobs=${activeJobs.size}")
        // The set's own lock is held for the whole pass, so no add or remove interleaves with the
        // iteration or the clear.
        synchronized(activeJobs) {
            activeJobs.forEach { job ->
                runCatching { job.cancel() }
            }
            activeJobs.clear()
        }
    }

    private fun setStartedByPackageIfNeeded() {
        // Once a package is stored, later callers never overwrite it.
        if (backgroundServiceState.startedByPackage != null) return
        val uid = getCallingUid()
        // A shared uid can map to several packages, and only the first is kept. An unknown uid
        // yields null, leaving the field unset so the next call tries again.
        val packageName = appContext.packageManager.getPackagesForUid(uid)?.firstOrNull()
        if (packageName != null) {
            backgroundServiceState.startedByPackage = packageName
        }
    }

    override fun setWeightChangedListener(
        tag: String,
        listener: WeightChangedAidlListener
    ) {
        setStartedByPackageIfNeeded()
        apiService.setWeightChangedListener(tag, listener)
    }

    override fun removeWeightChangedListener(
        tag: String,
        listener: WeightChangedAidlListener
    ) {
        // Removing a listener does not record the caller's package, unlike the set methods.
        apiService.removeWeightChangedListener(tag, listener)
    }

    override fun setRemoteQueryListener(
        tag: String,
        listener: RemoteQueryAidlListener
    ) {
        setStartedByPackageIfNeeded()
        apiService.setRemoteQueryListener(tag, listener)
    }

    override fun removeRemoteQueryListener(
        tag: String,
        listener: RemoteQueryAidlListener
    ) {
        apiService.removeRemoteQueryListener(tag, listener)
    }
}
