/* Stand-in for the device's libspiprinter.so (cn.melrelix.pos.LabelPrinter natives): no SPI printer here.
 * open/setup/feed answer as a ready printer; print writes each bitmap it is given (copies times) as a
 * binary PGM file into the folder named by the system property "spiprinter.dir" (default: the temp dir), with the
 * printer's last setupEx (mode, speed, density, paper adjust, peel, paper detection, head sensor length) as its comment line.
 * Where the file system can, a label is written unnamed and named once whole, so that no one reads it half printed.
 * Paper is reported out while the system property "spiprinter.nopaper" is "true". */
#define _GNU_SOURCE
#include <fcntl.h>
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static int counter = 0;
static int mode_, speed_, density_, peel_, detect_, head_;
static double adjust_;

static int prop(JNIEnv *env, const char *name, char *out, size_t size) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring)(*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, name));
    if (value == NULL) return 0;
    const char *s = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(out, size, "%s", s);
    (*env)->ReleaseStringUTFChars(env, value, s);
    return 1;
}

JNIEXPORT jlong JNICALL Java_cn_melrelix_pos_LabelPrinter_open(JNIEnv *env, jobject self, jstring path, jstring type) { return 1; }
JNIEXPORT jint JNICALL Java_cn_melrelix_pos_LabelPrinter_close(JNIEnv *env, jobject self, jlong id) { return 0; }
JNIEXPORT jint JNICALL Java_cn_melrelix_pos_LabelPrinter_getFirmwareVersion(JNIEnv *env, jobject self, jlong id) { return 1; }
JNIEXPORT jint JNICALL Java_cn_melrelix_pos_LabelPrinter_isNoPaper(JNIEnv *env, jobject self, jlong id) {
    char v[16];
    return prop(env, "spiprinter.nopaper", v, sizeof v) && strcmp(v, "true") == 0;
}
JNIEXPORT jint JNICALL Java_cn_melrelix_pos_LabelPrinter_feed(JNIEnv *env, jobject self, jlong id, jint len) { return 0; }
JNIEXPORT jint JNICALL Java_cn_melrelix_pos_LabelPrinter_feedPage(JNIEnv *env, jobject self, jlong id, jint step) { return 0; }
JNIEXPORT jint JNICALL Java_cn_melrelix_pos_LabelPrinter_setup(JNIEnv *env, jobject self, jlong id, jint mode, jint speed,
        jint density, jint adjust, jint peel) { return 0; }
JNIEXPORT jint JNICALL Java_cn_melrelix_pos_LabelPrinter_setupEx(JNIEnv *env, jobject self, jlong id, jint mode, jint speed,
        jint density, jdouble adjust, jint peel, jint detect, jint headLen) {
    mode_ = mode; speed_ = speed; density_ = density; adjust_ = adjust; peel_ = peel; detect_ = detect; head_ = headLen;
    return 0;
}

JNIEXPORT jint JNICALL Java_cn_melrelix_pos_LabelPrinter_print(JNIEnv *env, jobject self, jlong id, jobject bitmap, jint copies) {
    if (bitmap == NULL) return -1;
    char dir[1024], file[1200];
    if (!prop(env, "spiprinter.dir", dir, sizeof dir) && !prop(env, "java.io.tmpdir", dir, sizeof dir)) return -2;
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID getWidth = (*env)->GetMethodID(env, cls, "getWidth", "()I");
    jmethodID getHeight = (*env)->GetMethodID(env, cls, "getHeight", "()I");
    jmethodID getPixels = (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V");
    jint w = (*env)->CallIntMethod(env, bitmap, getWidth), h = (*env)->CallIntMethod(env, bitmap, getHeight);
    jintArray pixels = (*env)->NewIntArray(env, w * h);
    (*env)->CallVoidMethod(env, bitmap, getPixels, pixels, 0, w, 0, 0, w, h);
    if ((*env)->ExceptionCheck(env)) return -3;
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (int c = 0; c < (copies < 1 ? 1 : copies); c++) {
        snprintf(file, sizeof file, "%s/label-%03d.pgm", dir, ++counter);
        int fd = open(dir, O_TMPFILE | O_WRONLY, 0644);
        FILE *f = fd >= 0 ? fdopen(fd, "wb") : fopen(file, "wb");
        if (f == NULL) { (*env)->ReleaseIntArrayElements(env, pixels, p, JNI_ABORT); return -4; }
        fprintf(f, "P5\n# setupEx mode=%d speed=%d density=%d paperAdjust=%g paperPeel=%d detectNoPaper=%d headSensorLen=%d\n%d %d\n255\n",
                mode_, speed_, density_, adjust_, peel_, detect_, head_, w, h);
        for (int i = 0; i < w * h; i++) {
            unsigned int px = (unsigned int)p[i], a = px >> 24;
            unsigned int grey = ((px >> 16 & 0xff) * 30 + (px >> 8 & 0xff) * 59 + (px & 0xff) * 11) / 100;
            fputc(255 - (255 - grey) * a / 255, f); /* transparent is white paper */
        }
        if (fd >= 0) {
            char unnamed[64];
            snprintf(unnamed, sizeof unnamed, "/proc/self/fd/%d", fd);
            fflush(f);
            unlink(file); /* an earlier label of that name is replaced, as fopen's "wb" replaces it */
            if (linkat(AT_FDCWD, unnamed, AT_FDCWD, file, AT_SYMLINK_FOLLOW) != 0) { fclose(f); (*env)->ReleaseIntArrayElements(env, pixels, p, JNI_ABORT); return -4; }
        }
        fclose(f);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, JNI_ABORT);
    return 0;
}
