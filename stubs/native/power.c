/* Stand-in for the device's libpower.so (cn.melrelix.pos.Power natives): acts on nothing and answers success. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_cn_melrelix_pos_Power_shutdown(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_cn_melrelix_pos_Power_reboot(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_cn_melrelix_pos_Power_stopAdbService(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_cn_melrelix_pos_Power_startAdbService(JNIEnv *env, jobject self, jint port) { return 0; }
