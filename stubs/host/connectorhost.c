/*
 * Stand-in for the native host program that embeds the JVM and runs the connector container.
 * It implements the container's native methods and does no more than the host's part: each call
 * writes one line on the JVM's System.out saying what arrived.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Prints the formatted line through System.out.println, so that a replaced System.out sees it. */
static void say(JNIEnv *env, const char *format, ...)
{
    char line[8192];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);

    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
    jclass streamClass = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, streamClass, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* The C string at offset in a direct buffer; TransferBuffer gives -1 for one that did not fit. */
static const char *cstring(JNIEnv *env, jobject buffer, jint offset)
{
    return offset < 0 ? "" : (const char *) (*env)->GetDirectBufferAddress(env, buffer) + offset;
}

/* A byte array's bytes as a NUL-terminated copy, to be freed by the caller. */
static char *copy(JNIEnv *env, jbyteArray array)
{
    jsize length = array == NULL ? 0 : (*env)->GetArrayLength(env, array);
    char *text = malloc(length + 1);
    if (length > 0)
        (*env)->GetByteArrayRegion(env, array, 0, length, (jbyte *) text);
    text[length] = '\0';
    return text;
}

/* The exception's toString(), as UTF-8 to be released by the caller. */
static const char *describe(JNIEnv *env, jthrowable exception, jstring *text)
{
    jmethodID toString = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, exception), "toString",
            "()Ljava/lang/String;");
    *text = (jstring) (*env)->CallObjectMethod(env, exception, toString);
    return (*env)->GetStringUTFChars(env, *text, NULL);
}

static void sayFailure(JNIEnv *env, jlong delegate, jlong id, jthrowable exception)
{
    jstring text;
    const char *chars = describe(env, exception, &text);
    say(env, "asyncFailure %lld #%lld: %s", (long long) delegate, (long long) id, chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
}

JNIEXPORT void JNICALL Java_com_ibm_connectors_container_NativeConnectorRegistry__1notifyFactoryDetails(JNIEnv *env,
        jobject registry, jobject buffer, jint providerNameOffset, jint classNameOffset, jint propertiesStringOffset,
        jint urlsOffset)
{
    say(env, "provider %s %s %s %s", cstring(env, buffer, providerNameOffset), cstring(env, buffer, classNameOffset),
            cstring(env, buffer, propertiesStringOffset), cstring(env, buffer, urlsOffset));
}

JNIEXPORT void JNICALL Java_com_ibm_connectors_container_NativeLogHandler_log(JNIEnv *env, jobject handler,
        jint threadID, jlong sequenceNumber, jlong millis, jint level, jobject buffer, jint loggerNameOffset,
        jint classNameOffset, jint methodNameOffset, jint messageOffset, jint throwableDetailsOffset)
{
    const char *throwableDetails = cstring(env, buffer, throwableDetailsOffset);
    say(env, "log %d %s: %s%s%s", (int) level, cstring(env, buffer, loggerNameOffset),
            cstring(env, buffer, messageOffset), *throwableDetails ? " | " : "", throwableDetails);
}

JNIEXPORT void JNICALL Java_com_ibm_connectors_container_NativeInputDelegate__1processInboundData(JNIEnv *env,
        jobject delegate, jlong nativeDelegate, jbyteArray data, jbyteArray info)
{
    char *text = copy(env, data);
    jsize length = info == NULL ? 0 : (*env)->GetArrayLength(env, info);
    char *properties = copy(env, info);
    char decoded[4096] = "";
    /* Each property is its name, a NUL, its value and a NUL. */
    for (jsize at = 0; at < length;) {
        const char *name = properties + at;
        at += strlen(name) + 1;
        const char *value = at < length ? properties + at : "";
        at += strlen(value) + 1;
        size_t used = strlen(decoded);
        snprintf(decoded + used, sizeof decoded - used, "%s%s=%s", used ? ", " : "", name, value);
    }
    say(env, "inbound %lld: %s [%s]", (long long) nativeDelegate, text, decoded);
    free(properties);
    free(text);
}

JNIEXPORT void JNICALL Java_com_ibm_connectors_container_NativeOutputDelegate__1asyncSendSuccess(JNIEnv *env,
        jobject delegate, jlong nativeDelegate, jlong sequenceNumber)
{
    say(env, "asyncSendSuccess %lld #%lld", (long long) nativeDelegate, (long long) sequenceNumber);
}

JNIEXPORT void JNICALL Java_com_ibm_connectors_container_NativeOutputDelegate__1asyncFailure(JNIEnv *env,
        jobject delegate, jlong nativeDelegate, jlong sequenceNumber, jthrowable exception)
{
    sayFailure(env, nativeDelegate, sequenceNumber, exception);
}

JNIEXPORT void JNICALL Java_com_ibm_connectors_container_NativeRequestDelegate__1asyncRequestSuccess(JNIEnv *env,
        jobject delegate, jlong nativeDelegate, jlong invocationID, jbyteArray response)
{
    char *text = copy(env, response);
    say(env, "asyncRequestSuccess %lld #%lld: %s", (long long) nativeDelegate, (long long) invocationID, text);
    free(text);
}

JNIEXPORT void JNICALL Java_com_ibm_connectors_container_NativeRequestDelegate__1asyncFailure(JNIEnv *env,
        jobject delegate, jlong nativeDelegate, jlong invocationID, jthrowable exception)
{
    sayFailure(env, nativeDelegate, invocationID, exception);
}
