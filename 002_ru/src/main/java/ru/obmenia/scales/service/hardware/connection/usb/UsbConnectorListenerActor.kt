/*
 * Runs a coroutine actor that handles every USB event in one place. It keeps two maps keyed by
 * vendor/product identity: one of registered handler actors and one of open device connections.
 * Messages are processed one at a time, so both maps are only touched from the actor's coroutine.
 * Adding a handler, an attach event or a permission event finds the matching attached device,
 * obtains permission if needed, opens it and passes the connection to that handler, while detach
 * and delete close and drop the stored connection.
 */
package ru.obmenia.scales.service.hardware.connection.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.os.Build
import android.widget.Toast
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import ru.obmenia.scales.common.LoggerApp
import kotlin.reflect.KMutableProperty0

private const val TAG = "UsbConnectorListenerActor"

/**
 * The opt-in is required because the actor builder is marked as an obsolete coroutines API.
 */
@OptIn(ObsoleteCoroutinesApi::class)
internal fun CoroutineScope.createActor(
    usbManager: UsbManager,
    appContext: Context,
    initializationStarted: KMutableProperty0<Boolean>,
): SendChannel<UsbConnectorMsg> {
    return actor<UsbConnectorMsg> {
        // Handlers by device identity; registering a second handler with the same key replaces the
        // first.
        val map: MutableMap<UsbInfoVidPid, UsbHandlerActor> = mutableMapOf()
        // Holds at most one open connection per key, because openConnection refuses to open a key
        // that already has one.
        val connections: MutableMap<UsbInfoVidPid, UsbDeviceConnection> = mutableMapOf()

        // Returns the first attached device whose identity matches, or null when the device list
        // is null, empty or has no match.
        fun findConnectedUsbDevice(shortInfo: UsbInfoVidPid): UsbDevice? {
            val deviceList = usbManager.getDeviceList()
            if (deviceList == null || deviceList.isEmpty()) {
                LoggerApp.debug(TAG, "no connected devices")
                return null
            }
            for (device in deviceList.values) {
                if (shortInfo.isEqual(device)) {
                    return device
                }
            }
            return null
        }

        // Checks the stored connections before calling openDevice, so a second open of the same
        // device fails instead of leaking a connection. Only a successful open is recorded, which
        // lets delete and detach close it later.
        fun openConnection(usbDevice: UsbDevice): Result<UsbDeviceConnection> {
            val info = UsbInfoVidPid.from(usbDevice)
            if (connections[info] != null) {
                LoggerApp.warn(TAG, "usbDevice $info already opened")
                return Result.failure(IllegalArgumentException("usb device already connected"))
            }
            val usbDeviceConnection = usbManager.openDevice(usbDevice)
            return if (usbDeviceConnection != null) {
                connections[info] = usbDeviceConnection
                Result.success(usbDeviceConnection)
            } else {
                Result.failure(IllegalArgumentException("dont open device"))
            }
        }

        // Asks the system for access without waiting for an answer. handleActor polls
        // hasPermission rather than relying on the broadcast.
        fun requestPermission(usbDevice: UsbDevice) {
            val msg = "request permission ${UsbInfoVidPid.from(usbDevice)}:";
            if (usbManager.hasPermission(usbDevice)) {
                LoggerApp.warn(TAG, "$msg device already has permissions")
            } else {
                LoggerApp.debug(TAG, "$msg device has not permissions")
                // setPackage limits the permission broadcast to this app.
                val intent = Intent("com.android.example.USB_PERMISSION")
                    .setPackage(appContext.packageName)
                // From Android 12 a PendingIntent must state its mutability, and a mutable one
                // lets the system add the device and grant result to the broadcast.
                val pendingIntent = PendingIntent.getBroadcast(
                    appContext.applicationContext,
                    0,
                    intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
                )
                usbManager.requestPermission(usbDevice, pendingIntent)
            }
        }

        // Request and reply: the handler completes the deferred with its identity. The actor
        // suspends until then, so all other messages wait behind this call.
        suspend fun getUsbInfo(handler: UsbHandlerActor): UsbInfoVidPid {
            val msg = CompletableDeferred<UsbInfoVidPid>()
            handler.send(UsbHandlerMsg.GetInfoDeviceMsg(msg))
            return msg.await()
        }

        // Sets initializationStarted to false when no device matches and to true when one is
        // found. It resets it to false only after a successful open on the already-permitted path.
        suspend fun handleActor(handler: UsbHandlerActor, key: UsbInfoVidPid) {
            LoggerApp.debug(TAG, "handle usb handler actor for device $key")
            val device = findConnectedUsbDevice(key)
            if (device == null) {
                initializationStarted.set(false)
                LoggerApp.debug(TAG, "usb $key not found")
            } else {
                initializationStarted.set(true)
                LoggerApp.debug(TAG, "usb $key found")
                val permission = usbManager.hasPermission(device)
                if (permission) {
                    LoggerApp.debug(TAG, "for usb $key has permission")
                    val resultConnection = openConnection(device)
                    if (resultConnection.isFailure) {
                        LoggerApp.warn(TAG, "not success open device $key")
                    } else {
                        LoggerApp.debug(TAG, "success open device $key")
                        // getOrThrow cannot throw here because isFailure was checked just above.
                        val connection = resultConnection.getOrThrow()
                        handler.send(UsbHandlerMsg.OpenedDeviceMsg(device, connection))
                        initializationStarted.set(false)
                    }
                } else {
                    LoggerApp.debug(TAG, "for usb $key has not permission")
                    requestPermission(device)

                    // wait until the user grants the permission or the timeout expires
                    withTimeoutOrNull(30000L) {
                        // Polls every 200 ms for up to 30 s, which is at most about 150 checks.
                        // During that time the actor processes no other message. The timeout
                        // result is ignored because permission is checked again below.
                        while (true) {
                            if (!usbManager.hasPermission(device)) {
                                delay(200)
                            } else {
                                break
                            }
                        }
                    }

                    // This recheck decides the outcome whether the wait ended by a grant or by the
                    // timeout.
                    if (usbManager.hasPermission(device)) {
                        LoggerApp.debug(TAG, "for usb $key has permission")
                        val resultConnection = openConnection(device)
                        if (resultConnection.isSuccess) {
                            LoggerApp.debug(TAG, "success open device $key")
                            val connection = resultConnection.getOrThrow()
                            handler.send(UsbHandlerMsg.OpenedDeviceMsg(device, connection))
                        } else {
                            LoggerApp.warn(TAG, "not success open device $key")
                        }
                    } else {
                        LoggerApp.warn(TAG, "has no permission")
                        // Toast has to be shown on the main thread, so the call switches
                        // dispatcher for it.
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                appContext,
                                "Usb permission not granted",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }

        // Handles messages strictly in arrival order until the channel is closed.
        for (msg in channel) {
            when (msg) {
                is AddUsbHandlerActor -> {
                    val usbInfoVidPid = getUsbInfo(msg.actor)

                    LoggerApp.debug(TAG, "msg: add usb handler $usbInfoVidPid")
                    // The handler is stored before the device is looked for, so a later attach or
                    // permission message can still find it when the device is absent now.
                    map[usbInfoVidPid] = msg.actor

                    handleActor(msg.actor, usbInfoVidPid)
                }

                is DeleteUsbHandlerActor -> {
                    val usbInfoVidPid = getUsbInfo(msg.actor)

                    LoggerApp.debug(TAG, "msg: delete usb handler $usbInfoVidPid")
                    // Removing the handler alone would leave the device open, so any stored
                    // connection is closed and dropped as well.
                    map.remove(usbInfoVidPid)

                    val existsConnection = connections[usbInfoVidPid]
                    if (existsConnection != null) {
                        LoggerApp.debug(
                            TAG,
                            "exist opened connection for $usbInfoVidPid, closing"
                        )
                        existsConnection.close()
                        LoggerApp.debug(TAG, "removing closed connection")
                        connections.remove(usbInfoVidPid)
                    }
                }

                is UsbDeviceHolderMsg -> {
                    val usbInfoVidPid = UsbInfoVidPid.from(msg.usbDevice)
                    // Events for devices without a registered handler are ignored.
                    val handler = map[usbInfoVidPid]
                    if (handler != null) {
                        when (msg) {
                            is UsbAttachedMsg, is UsbPermissionMsg -> {
                                LoggerApp.debug(TAG, "msg: attached or usb permission $usbInfoVidPid")
                                // If the connection is already open, for example when a permission
                                // event follows a successful open, openConnection fails and only a
                                // warning is logged.
                                handleActor(handler, usbInfoVidPid)
                            }

                            is UsbDetachedMsg -> {
                                LoggerApp.debug(TAG, "msg: detached usb $usbInfoVidPid")
                                val existsConnection = connections[usbInfoVidPid]
                                if (existsConnection != null) {
                                    existsConnection.close()
                                    connections.remove(usbInfoVidPid)
                                }
                                // The handler is told about the disconnect even when no connection
                                // had been opened.
                                handler.send(UsbHandlerMsg.DisconnectedDeviceMsg(msg.usbDevice))
                            }

                            else -> {}
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
