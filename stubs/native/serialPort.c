/* Stand-in for the device's libserialPort.so (ru.obmenia.scales.service.hardware.connection.rs.SerialPort
 * natives): no RS232 port here. Opening fails (-1), so the driver reports the port as missing. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_ru_obmenia_scales_service_hardware_connection_rs_SerialPort_comPortOpen(JNIEnv *env, jobject self,
        jobject port, jstring dev, jint speed) { return -1; }
JNIEXPORT void JNICALL Java_ru_obmenia_scales_service_hardware_connection_rs_SerialPort_comPortClose(JNIEnv *env, jobject self,
        jobject port, jint handle) { }
JNIEXPORT jint JNICALL Java_ru_obmenia_scales_service_hardware_connection_rs_SerialPort_comPortRead(JNIEnv *env, jobject self,
        jobject port, jint handle, jbyteArray values, jint size) { return -1; }
JNIEXPORT jint JNICALL Java_ru_obmenia_scales_service_hardware_connection_rs_SerialPort_comPortWrite(JNIEnv *env, jobject self,
        jobject port, jint handle, jbyteArray values, jint size) { return -1; }
