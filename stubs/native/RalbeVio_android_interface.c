/* Stand-in for the vision device's libRalbeVio_android_interface.so (com.ralbevio.RalbeVioInterface natives):
 * no camera device is attached here, so every API call answers -1 (not ready) and fills no buffer. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_ralbevio_RalbeVioInterface_NativeInit(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL Java_com_ralbevio_RalbeVioInterface_NativeUnInit(JNIEnv *env, jclass cls) { }
JNIEXPORT jint JNICALL Java_com_ralbevio_RalbeVioInterface_RalbeVio_1Api_1UpdateFirmwareDevice(JNIEnv *env, jobject self, jint type) { return -1; }
JNIEXPORT jint JNICALL Java_com_ralbevio_RalbeVioInterface_RalbeVio_1Api_1Init(JNIEnv *env, jobject self, jstring id, jstring key, jstring secret) { return -1; }
JNIEXPORT jint JNICALL Java_com_ralbevio_RalbeVioInterface_RalbeVio_1Api_1UnInit(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ralbevio_RalbeVioInterface_RalbeVio_1Api_1Exec(JNIEnv *env, jobject self, jstring cmd, jobject response, jint index) { return -1; }
JNIEXPORT jint JNICALL Java_com_ralbevio_RalbeVioInterface_RalbeVio_1Api_1GetRecognizedResult(JNIEnv *env, jobject self, jobject name, jobject result) { return -1; }
JNIEXPORT jint JNICALL Java_com_ralbevio_RalbeVioInterface_RalbeVio_1Api_1UploadReportWithName(JNIEnv *env, jobject self, jstring name,
        jstring report, jstring tel, jstring address, jstring text) { return -1; }
JNIEXPORT jint JNICALL Java_com_ralbevio_RalbeVioInterface_RalbeVio_1Api_1SetFD(JNIEnv *env, jobject self, jint vid, jint pid, jint timeout,
        jint fd, jint status, jstring name) { return -1; }
JNIEXPORT jint JNICALL Java_com_ralbevio_RalbeVioInterface_RalbeVio_1Api_1GetSDKVersion(JNIEnv *env, jobject self, jobject version) { return -1; }
JNIEXPORT jint JNICALL Java_com_ralbevio_RalbeVioInterface_RalbeVio_1Api_1DeviceReady(JNIEnv *env, jobject self, jobject name) { return -1; }
