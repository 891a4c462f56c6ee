/*
 * Stand-in for the device's libdataProtection.so (DataProtection natives). It holds no key, so
 * it grants nothing: encryption and decryption fail (null), which the Java side reports as errors.
 */
#include <jni.h>

#define FN(name) Java_ru_obmenia_scales_service_security_protection_DataProtection_##name

JNIEXPORT jbyteArray JNICALL FN(encryptDataJNI)(JNIEnv *env, jobject self, jbyteArray data) { return NULL; }
JNIEXPORT jbyteArray JNICALL FN(decryptDataJNI)(JNIEnv *env, jobject self, jbyteArray data) { return NULL; }
