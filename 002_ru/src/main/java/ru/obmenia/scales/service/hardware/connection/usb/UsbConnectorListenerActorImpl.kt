/*
 * Listens for USB attach, detach and permission broadcasts and forwards each one that carries a
 * device to an actor built by createActor, which is given the USB manager, the context and the
 * initializationStarted flag. At construction the receiver is registered from a coroutine that
 * switches to the main dispatcher. Other components can post messages to the same actor through
 * send. destroy cancels the scope that runs the broadcast collection.
 */
package ru.obmenia.scales.service.hardware.connection.usb

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.util.extensions.registerReceiverAsFlow

class UsbConnectorListenerActorImpl @Inject constructor(private val appContext: Context) :
    IUsbConnectorListenerActor {

    /**
     * Handed to the actor as a mutable property reference, and reset to false after every received
     * broadcast.
     */
    private var initializationStarted = false

    private val scope = CustomCoroutineScope()
    private val usbManager = appContext.getSystemService(Context.USB_SERVICE) as UsbManager

    /**
     * Must be declared before the init block: initializers run in order, so the actor exists
     * before any broadcast can be forwarded.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val actor: SendChannel<UsbConnectorMsg> =
        scope.createActor(usbManager, appContext, ::initializationStarted)

    init {
        scope.launch {
            // Only the call to register runs on Main; register starts its own coroutine in scope,
            // where the receiver flow is collected.
            withContext(Dispatchers.Main) {
                register(appContext)
            }
        }
    }

    private fun register(appContext: Context) {
        scope.launch {
            appContext.registerReceiverAsFlow(
                UsbManager.ACTION_USB_DEVICE_ATTACHED,
                UsbManager.ACTION_USB_DEVICE_DETACHED,
                "com.android.example.USB_PERMISSION"
            ).collect { intent ->
                LoggerApp.debug("UsbConnectorListenerActor", "on receive in usb receiver action: ${intent.action}")

                // If the device extra is missing, nothing is sent, but the end log and the flag
                // reset below still run.
                val usbDevice = intent.getParcelableExtra<UsbDevice?>(UsbManager.EXTRA_DEVICE)
                if (usbDevice != null) {
                    // For example, vendorId 255 and productId 4096 give "device vid: 00FF, pid:
                    // 1000".
                    val usbDeviceDesc = String.format(
                        "device vid: %04X, pid: %04X",
                        usbDevice.vendorId,
                        usbDevice.productId
                    )

                    when (intent.action) {
                        UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                            LoggerApp.debug("UsbConnectorListenerActor", "attached $usbDeviceDesc")
                            // send may suspend, which holds back handling of the next broadcast
                            // until the actor accepts the message.
                            actor.send(UsbAttachedMsg(usbDevice))
                        }

                        UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                            LoggerApp.debug("UsbConnectorListenerActor", "detached $usbDeviceDesc")
                            actor.send(UsbDetachedMsg(usbDevice))
                        }

                        "com.android.example.USB_PERMISSION" -> {
                            // The grant result is only logged; UsbPermissionMsg carries just the
                            // device.
                            val granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                            LoggerApp.debug("UsbConnectorListenerActor", "usb permission for $usbDeviceDesc granted $granted")
                            actor.send(UsbPermissionMsg(usbDevice))
                        }
                    }
                }
                LoggerApp.debug("UsbConnectorListenerActor", "end on receive")
                // Runs for every broadcast, whether or not it had a device or a matching action.
                initializationStarted = false
            }
        }
    }

    fun destroy() {
        scope.cancel()
    }

    /**
     * Feeds the same actor as the broadcast receiver.
     */
    override suspend fun send(msg: UsbConnectorMsg) {
        actor.send(msg)
    }
}
