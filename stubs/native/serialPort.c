/* Stand-in for the device's libserialPort.so (ru.obmenia.scales.service.hardware.connection.rs.SerialPort
 * natives): no RS232 port here. A device path /dev/NAME opens only as the file NAME that already stands in the
 * folder $STUBS_DEV (the device's ports, which the ls stand-in lists); otherwise it does not open (-1), so the
 * driver reports the port as missing and nothing of this machine's /dev is touched. Any other path names a plain
 * file that stands for the line: writes are appended to it and reads take what follows the last read. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <fcntl.h>
#include <string.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_ru_obmenia_scales_service_hardware_connection_rs_SerialPort_comPortOpen(JNIEnv *env, jobject self,
        jobject port, jstring dev, jint speed) {
    const char *path = (*env)->GetStringUTFChars(env, dev, NULL);
    char device[4096];
    const char *folder = getenv("STUBS_DEV");
    int fd = strncmp(path, "/dev/", 5) != 0 ? open(path, O_RDWR | O_CREAT | O_APPEND, 0644)
        : folder && snprintf(device, sizeof device, "%s/%s", folder, path + 5) < (int) sizeof device ? open(device, O_RDWR | O_APPEND) : -1;
    (*env)->ReleaseStringUTFChars(env, dev, path);
    return fd;
}
JNIEXPORT void JNICALL Java_ru_obmenia_scales_service_hardware_connection_rs_SerialPort_comPortClose(JNIEnv *env, jobject self,
        jobject port, jint handle) { close(handle); }
JNIEXPORT jint JNICALL Java_ru_obmenia_scales_service_hardware_connection_rs_SerialPort_comPortRead(JNIEnv *env, jobject self,
        jobject port, jint handle, jbyteArray values, jint size) {
    jbyte buffer[4096];
    int n = read(handle, buffer, size < (int) sizeof buffer ? size : (int) sizeof buffer);
    if (n > 0) (*env)->SetByteArrayRegion(env, values, 0, n, buffer);
    return n;
}
JNIEXPORT jint JNICALL Java_ru_obmenia_scales_service_hardware_connection_rs_SerialPort_comPortWrite(JNIEnv *env, jobject self,
        jobject port, jint handle, jbyteArray values, jint size) {
    jbyte *bytes = (*env)->GetByteArrayElements(env, values, NULL);
    int n = write(handle, bytes, size);
    (*env)->ReleaseByteArrayElements(env, values, bytes, JNI_ABORT);
    return n;
}
