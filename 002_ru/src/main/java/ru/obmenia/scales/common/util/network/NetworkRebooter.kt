package ru.obmenia.scales.common.util.network

import android.content.Context
import android.util.Log
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.extensions.pingGateway

class NetworkRebooter(
  private val context: Context,
  private val scope: CoroutineScope
) {
  
  private var timer: Timer? = null
  
  /**
   * Установка таймера на перезагрузку сетевого соединения [NetworkUtil.Ethernet.rebootEthernet] или [NetworkUtil.WiFi.rebootWiFi] с заданным интервалом в секундах
   * @param seconds интервал в секундах между перезапусками сетевого соединения
   */
  fun timerRebooter(seconds: Long) {
    // Both methods share one timer, so starting either schedule cancels whichever one was running.
    timer?.cancel()
    val millis = seconds * 1000
    
    // A zero or negative interval only cancels the current schedule and starts none.
    if (millis > 0) {
      // A new Timer is needed because a cancelled java.util.Timer cannot schedule tasks again.
      timer = Timer()
      // The first reboot waits one full interval, e.g. 60 s.
      timer?.scheduleAtFixedRate(object : TimerTask() {
        override fun run() {
          // Each tick starts a coroutine, so the timer thread is not held during a reboot.
          scope.launch {
            // When both are on, only Ethernet is rebooted.
            if (NetworkUtil.Ethernet.isOn(context)) {
              NetworkUtil.Ethernet.rebootEthernet(context)
            } else if (NetworkUtil.WiFi.isOn(context)) {
              NetworkUtil.WiFi.rebootWiFi(context)
            }
          }
        }
      }, millis, millis)
    }
  }
  
  /**
   * Установка таймера для периодического пинга шлюза сети.
   * При неудачном пинге [pingGateway] происходит перезагрузка сетевого соединения [NetworkUtil.Ethernet.rebootEthernet] или [NetworkUtil.WiFi.rebootWiFi].
   * @param pingIntervalInSeconds Интервал в секундах между проверками доступности шлюза.
   */
  fun gatewayPingRebooter(pingIntervalInSeconds: Long) {
    timer?.cancel()
    
    if (pingIntervalInSeconds > 0) {
      timer = Timer()
      // The first ping runs immediately.
      timer?.scheduleAtFixedRate(object : TimerTask() {
        override fun run() {
          scope.launch {
            if (!context.pingGateway()) {
              if (NetworkUtil.Ethernet.isOn(context)) {
                Log.e("TEST", "ethernet is on")
                NetworkUtil.Ethernet.rebootEthernet(context)
              } else if (NetworkUtil.WiFi.isOn(context)) {
                Log.e("TEST", "wifi is on")
                NetworkUtil.WiFi.rebootWiFi(context)
              }
            }
          }
        }
      }, 0, pingIntervalInSeconds * 1000)
    }
  }
  
  /**
   * Остановка таймера
   */
  fun stop() {
    timer?.cancel()
  }
}
