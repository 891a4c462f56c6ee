/* Stand-in for the project's librust_jni.so (ru.obmenia.RustJni natives), whose product-import code is not
 * part of these sources: getVersion names the stand-in, calcSin does its arithmetic, getSql has the product
 * engine's stand-in (stubs/bin/rest-api, on the tests' PATH) make the SQL file of the products JSON for the
 * database's version 36 and returns its path (null for another version or when none is made). */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <string.h>

JNIEXPORT jstring JNICALL Java_ru_obmenia_RustJni_getVersion(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, "stand-in"); }
JNIEXPORT void JNICALL Java_ru_obmenia_RustJni_calcSin(JNIEnv *env, jobject self, jint count, jboolean thread) {
    volatile double sum = 0;
    for (int i = 0; i < count; i++) sum += sin(i);
}
JNIEXPORT jstring JNICALL Java_ru_obmenia_RustJni_getSql(JNIEnv *env, jobject self, jstring file, jboolean removeId, jboolean clearAll,
        jint scheme, jstring folder) {
    if (scheme != 36) return NULL;
    const char *json = (*env)->GetStringUTFChars(env, file, NULL), *out = (*env)->GetStringUTFChars(env, folder, NULL);
    char command[4096], path[4096] = "";
    snprintf(command, sizeof command, "rest-api --sql '%s' '%s' %d %d", json, out, removeId ? 1 : 0, clearAll ? 1 : 0);
    (*env)->ReleaseStringUTFChars(env, file, json);
    (*env)->ReleaseStringUTFChars(env, folder, out);
    FILE *engine = popen(command, "r");
    if (engine == NULL) return NULL;
    char *line = fgets(path, sizeof path, engine);
    if (pclose(engine) != 0 || line == NULL) return NULL;
    path[strcspn(path, "\n")] = 0;
    return (*env)->NewStringUTF(env, path);
}
