/*
 * Declares native shutdown, reboot and ADB service controls, and loads their library whenever an
 * instance is built.
 */
package cn.melrelix.pos

class Power {

    external fun shutdown(): Int
    external fun reboot(): Int
    external fun stopAdbService(): Int
    external fun startAdbService(port: Int): Int

    init {
        System.loadLibrary("power")
    }

}
