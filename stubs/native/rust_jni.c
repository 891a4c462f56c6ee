/* Stand-in for the project's librust_jni.so (ru.obmenia.RustJni natives), whose product-import code is not
 * part of these sources: getVersion names the stand-in, calcSin does its arithmetic, getSql makes no SQL and
 * returns null, so an import through it reports that no SQL file could be obtained. */
#include <jni.h>
#include <math.h>

JNIEXPORT jstring JNICALL Java_ru_obmenia_RustJni_getVersion(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, "stand-in"); }
JNIEXPORT void JNICALL Java_ru_obmenia_RustJni_calcSin(JNIEnv *env, jobject self, jint count, jboolean thread) {
    volatile double sum = 0;
    for (int i = 0; i < count; i++) sum += sin(i);
}
JNIEXPORT jstring JNICALL Java_ru_obmenia_RustJni_getSql(JNIEnv *env, jobject self, jstring file, jboolean removeId, jboolean clearAll,
        jint scheme, jstring folder) { return NULL; }
