/*
 * Stand-in for the game's native engine, the C++ library "game", which is not rebuilt here.
 * It implements only the two native methods of com.utils.classes.JYUtils and prints to
 * standard error what each one gets. The engine's answer to a redeem request comes back as a
 * call of JYUtils.disRViewMsg, made by whatever plays the engine: a test or a run.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_utils_classes_JYUtils_nativeCloseApp(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "game: nativeCloseApp\n");
}

JNIEXPORT void JNICALL Java_com_utils_classes_JYUtils_rewardRequest(JNIEnv *env, jclass cls,
                                                                    jstring numString)
{
    const char *code = (*env)->GetStringUTFChars(env, numString, NULL);
    fprintf(stderr, "game: rewardRequest %s\n", code);
    (*env)->ReleaseStringUTFChars(env, numString, code);
}
