/*
 * Stand-in for the device's libscenarioProtection.so (ScenarioProtection natives). It holds no
 * key and no device secret, so it grants nothing: encryption and decryption fail (null), the
 * secret value and the modification are empty, and a modification upload is refused.
 */
#include <jni.h>

#define FN(name) Java_ru_obmenia_scales_service_security_protection_ScenarioProtection_##name

JNIEXPORT jbyteArray JNICALL FN(encryptJNI)(JNIEnv *env, jobject self, jstring path) { return NULL; }
JNIEXPORT jbyteArray JNICALL FN(decryptJNI)(JNIEnv *env, jobject self, jstring path) { return NULL; }
JNIEXPORT jstring JNICALL FN(getSValueJNI)(JNIEnv *env, jobject self, jstring type) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jstring JNICALL FN(getModificationJNI)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jboolean JNICALL FN(uploadModificationJNI)(JNIEnv *env, jobject self, jbyteArray data) { return JNI_FALSE; }
