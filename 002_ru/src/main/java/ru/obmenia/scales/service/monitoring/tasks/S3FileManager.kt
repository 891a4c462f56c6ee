/*
 * Uploads a local file to an S3-compatible object store, or downloads one from it, using the
 * bucket, endpoint, login and secret read from the monitoring settings. Each public method builds
 * its own client chain on every call: credentials, a client configuration whose trust manager
 * defers to the platform defaults, an AmazonS3Client set to the EU_CENTRAL_1 region but sent to
 * the configured endpoint with path-style addressing, and a TransferUtility bound to the bucket.
 * It then suspends until the transfer listener reports completion, failure or an error. Errors
 * raised while building the client or starting the transfer are logged and become null or false.
 */
package ru.obmenia.scales.service.monitoring.tasks

import android.content.Context
import android.net.Uri
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import java.io.File
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getModelScales

object S3FileManager {
    /**
     * Returns the object's address as endpoint/bucket/key when the upload completes, or null
     * otherwise. The key is built from the scale model's short name with spaces turned into
     * hyphens. For example, the model "Scale Pro 10" and the path "logs/a.zip" give
     * "ObmeniaMonitoring/Scales/Scale-Pro-10/logs/a.zip".
     */
    suspend fun uploadFileToS3(
        appContext: Context,
        settingsManager: ISettingsManager,
        file: File,
        monitoringFilePath: String,
        monitoringSettingsManager: IMonitoringSettingsManager
    ): Uri? {
        try {
            val s3Bucket = getBucket(monitoringSettingsManager)
            val s3Url = getEndpoint(monitoringSettingsManager)
            val s3Login = getS3Login(monitoringSettingsManager)
            val s3Password = getSecretKey(monitoringSettingsManager)
            val credentials = BasicAWSCredentials(s3Login, s3Password)
            val trustManager = getTrustManager()
            val clientConfiguration = ClientConfiguration().withTrustManager(trustManager)
            // Called only for its side effect: it creates the network-loss handler singleton
            // before any TransferUtility is built. The returned instance is not kept.
            TransferNetworkLossHandler.getInstance(appContext)
            val client = AmazonS3Client(
                credentials,
                Region.getRegion(Regions.EU_CENTRAL_1),
                clientConfiguration
            )
            // The endpoint replaces the region's default host, so requests reach the configured
            // server while the region is still set on the client.
            client.setEndpoint(s3Url)
            // Path-style access puts the bucket in the URL path instead of the host name, which
            // matches the layout of the URI built below.
            client.setS3ClientOptions(
                S3ClientOptions
                    .builder()
                    .setPathStyleAccess(bucketPathStyleAccess())
                    .build()
            )
            val transferUtility = TransferUtility.builder()
                .context(appContext)
                .s3Client(client)
                .defaultBucket(s3Bucket)
                .build()
            val modelScales = settingsManager.getModelScales()
            val storagePath =
                "ObmeniaMonitoring/Scales/${
                    modelScales.shortModelName.replace(
                        " ",
                        "-"
                    )
                }/${monitoringFilePath}"
            // Built from the settings alone, not from the transfer result, and handed back only
            // when the state reaches COMPLETED.
            val uri = Uri.parse("$s3Url/$s3Bucket/$storagePath")
            // A continuation may be resumed only once. The isActive checks keep a FAILED state
            // followed by onError, or a callback after cancellation, from resuming it a second
            // time.
            return suspendCancellableCoroutine<Uri?> { cont ->
                val obs: TransferObserver =
                    transferUtility.upload(
                        storagePath,
                        file
                    )
                obs.setTransferListener(object : TransferListener {
                    override fun onStateChanged(id: Int, state: TransferState?) {
                        if (!cont.isActive) return
                        // Any other state, such as in progress, paused or waiting for network,
                        // leaves the caller suspended until a final state arrives.
                        if (state == TransferState.COMPLETED) {
                            cont.resume(uri)
                        } else if (state == TransferState.FAILED) {
                            cont.resume(null)
                        }
                    }

                    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}

                    override fun onError(id: Int, ex: Exception?) {
                        if (cont.isActive) cont.resume(null)
                    }
                })
                // If the calling coroutine is cancelled, the transfer is cancelled by its observer
                // id so it does not carry on in the background.
                cont.invokeOnCancellation { transferUtility.cancel(obs.id) }
            }
        } catch (ex: Throwable) {
            LoggerApp.error(
                TAG, "UploadFileToS3 error", ex
            )
            // Any Throwable from the try block ends here, so callers see only null, never an
            // exception.
            return null
        }
    }

    /**
     * Returns true once the object has been written to targetFile, and false on failure, error or
     * an exception during setup. The client is built the same way as for an upload.
     */
    suspend fun downloadFileFromS3(
        appContext: Context,
        targetFile: File,
        s3StorageFilePath: String,
        monitoringSettingsManager: IMonitoringSettingsManager
    ): Boolean {
        return try {
            val s3Bucket = getBucket(monitoringSettingsManager)
            val s3Url = getEndpoint(monitoringSettingsManager)
            val s3Login = getS3Login(monitoringSettingsManager)
            val s3Password = getSecretKey(monitoringSettingsManager)
            val credentials = BasicAWSCredentials(s3Login, s3Password)
            val trustManager = getTrustManager()
            val clientConfiguration = ClientConfiguration().withTrustManager(trustManager)
            TransferNetworkLossHandler.getInstance(appContext)
            val client = AmazonS3Client(
                credentials,
                Region.getRegion(Regions.EU_CENTRAL_1),
                clientConfiguration
            )
            client.setEndpoint(s3Url)
            client.setS3ClientOptions(
                S3ClientOptions
                    .builder()
                    .setPathStyleAccess(bucketPathStyleAccess())
                    .build()
            )
            val transferUtility = TransferUtility.builder()
                .context(appContext)
                .s3Client(client)
                .defaultBucket(s3Bucket)
                .build()
            // Removes every leading slash so the value can serve as an object key, for example
            // "//orders/a.json" becomes "orders/a.json".
            val orderFileName = s3StorageFilePath.trimStart('/')
            // The result of this suspension becomes the value of the try expression and so the
            // method's return value.
            suspendCancellableCoroutine<Boolean> { cont ->
                val obs: TransferObserver =
                    transferUtility.download(
                        orderFileName,
                        targetFile
                    )
                obs.setTransferListener(object : TransferListener {
                    override fun onStateChanged(id: Int, state: TransferState?) {
                        if (!cont.isActive) return
                        if (state == TransferState.COMPLETED) {
                            cont.resume(true)
                        } else if (state == TransferState.FAILED) {
                            cont.resume(false)
                        }
                    }

                    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}

                    override fun onError(id: Int, ex: Exception?) {
                        if (cont.isActive) cont.resume(false)
                    }
                })
                cont.invokeOnCancellation { transferUtility.cancel(obs.id) }
            }
        } catch (ex: Throwable) {
            LoggerApp.error(
                TAG, "Ошибка скачивания файла с S3", ex
            )
            return false
        }
    }

    /**
     * Shared by both the upload and download error logs.
     */
    private const val TAG = "S3Upload"
    private suspend fun getBucket(monitoringSettingsManager: IMonitoringSettingsManager): String {
        return monitoringSettingsManager.getFileStorageBucket()
    }

    private suspend fun getSecretKey(monitoringSettingsManager: IMonitoringSettingsManager): String {
        // A missing password becomes an empty secret key instead of a null passed to the
        // credentials.
        return monitoringSettingsManager.getFilesStoragePassword().password ?: ""
    }

    private suspend fun getEndpoint(monitoringSettingsManager: IMonitoringSettingsManager): String {
        return monitoringSettingsManager.getFileStorageEndpoint()
    }

    private suspend fun getS3Login(monitoringSettingsManager: IMonitoringSettingsManager): String {
        return monitoringSettingsManager.getFilesStorageLogin()
    }

    // Checks server certificates against the platform's default trust store
    private fun getTrustManager(): TrustManager = object : X509TrustManager {
        // Built once for each trust manager object. Passing a null KeyStore to init loads the
        // platform's default trust anchors. first() throws if the factory offers no X509 manager,
        // and the outer catch in the caller turns that into null or false.
        private val defaultTrustManager: X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
                init(null as KeyStore?)
                trustManagers.filterIsInstance<X509TrustManager>().first()
            }

        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            defaultTrustManager.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            defaultTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> = defaultTrustManager.acceptedIssuers
    }

    /**
     * Always true, so both methods address buckets by path.
     */
    private fun bucketPathStyleAccess()= true
}
