/* Stand-in for the missing native library misarel_crypto_tool: SM4 (GB/T 32907-2016) CBC + PKCS#7, Base64. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

static const uint8_t SBOX[256] = {
    0xd6,0x90,0xe9,0xfe,0xcc,0xe1,0x3d,0xb7,0x16,0xb6,0x14,0xc2,0x28,0xfb,0x2c,0x05,
    0x2b,0x67,0x9a,0x76,0x2a,0xbe,0x04,0xc3,0xaa,0x44,0x13,0x26,0x49,0x86,0x06,0x99,
    0x9c,0x42,0x50,0xf4,0x91,0xef,0x98,0x7a,0x33,0x54,0x0b,0x43,0xed,0xcf,0xac,0x62,
    0xe4,0xb3,0x1c,0xa9,0xc9,0x08,0xe8,0x95,0x80,0xdf,0x94,0xfa,0x75,0x8f,0x3f,0xa6,
    0x47,0x07,0xa7,0xfc,0xf3,0x73,0x17,0xba,0x83,0x59,0x3c,0x19,0xe6,0x85,0x4f,0xa8,
    0x68,0x6b,0x81,0xb2,0x71,0x64,0xda,0x8b,0xf8,0xeb,0x0f,0x4b,0x70,0x56,0x9d,0x35,
    0x1e,0x24,0x0e,0x5e,0x63,0x58,0xd1,0xa2,0x25,0x22,0x7c,0x3b,0x01,0x21,0x78,0x87,
    0xd4,0x00,0x46,0x57,0x9f,0xd3,0x27,0x52,0x4c,0x36,0x02,0xe7,0xa0,0xc4,0xc8,0x9e,
    0xea,0xbf,0x8a,0xd2,0x40,0xc7,0x38,0xb5,0xa3,0xf7,0xf2,0xce,0xf9,0x61,0x15,0xa1,
    0xe0,0xae,0x5d,0xa4,0x9b,0x34,0x1a,0x55,0xad,0x93,0x32,0x30,0xf5,0x8c,0xb1,0xe3,
    0x1d,0xf6,0xe2,0x2e,0x82,0x66,0xca,0x60,0xc0,0x29,0x23,0xab,0x0d,0x53,0x4e,0x6f,
    0xd5,0xdb,0x37,0x45,0xde,0xfd,0x8e,0x2f,0x03,0xff,0x6a,0x72,0x6d,0x6c,0x5b,0x51,
    0x8d,0x1b,0xaf,0x92,0xbb,0xdd,0xbc,0x7f,0x11,0xd9,0x5c,0x41,0x1f,0x10,0x5a,0xd8,
    0x0a,0xc1,0x31,0x88,0xa5,0xcd,0x7b,0xbd,0x2d,0x74,0xd0,0x12,0xb8,0xe5,0xb4,0xb0,
    0x89,0x69,0x97,0x4a,0x0c,0x96,0x77,0x7e,0x65,0xb9,0xf1,0x09,0xc5,0x6e,0xc6,0x84,
    0x18,0xf0,0x7d,0xec,0x3a,0xdc,0x4d,0x20,0x79,0xee,0x5f,0x3e,0xd7,0xcb,0x39,0x48};
static const uint32_t FK[4] = {0xa3b1bac6, 0x56aa3350, 0x677d9197, 0xb27022dc};

#define ROL(x, n) (((x) << (n)) | ((x) >> (32 - (n))))
static uint32_t get32(const uint8_t *p) { return (uint32_t)p[0] << 24 | (uint32_t)p[1] << 16 | (uint32_t)p[2] << 8 | p[3]; }
static void put32(uint8_t *p, uint32_t v) { p[0] = v >> 24; p[1] = v >> 16; p[2] = v >> 8; p[3] = v; }
static uint32_t tau(uint32_t a) {
    return (uint32_t)SBOX[a >> 24] << 24 | (uint32_t)SBOX[(a >> 16) & 0xff] << 16 | (uint32_t)SBOX[(a >> 8) & 0xff] << 8 | SBOX[a & 0xff];
}
static uint32_t T(uint32_t a)  { uint32_t b = tau(a); return b ^ ROL(b, 2) ^ ROL(b, 10) ^ ROL(b, 18) ^ ROL(b, 24); }
static uint32_t Tk(uint32_t a) { uint32_t b = tau(a); return b ^ ROL(b, 13) ^ ROL(b, 23); }

/* Key schedule; CK[i] byte j = (4i + j) * 7 mod 256. */
static void sm4_key(const uint8_t key[16], uint32_t rk[32]) {
    uint32_t k[4], ck; int i, j;
    for (i = 0; i < 4; i++) k[i] = get32(key + 4 * i) ^ FK[i];
    for (i = 0; i < 32; i++) {
        for (ck = 0, j = 0; j < 4; j++) ck = ck << 8 | (uint8_t)((4 * i + j) * 7);
        rk[i] = k[i & 3] ^= Tk(k[(i + 1) & 3] ^ k[(i + 2) & 3] ^ k[(i + 3) & 3] ^ ck);
    }
}

/* One block, 32 rounds; decryption uses the round keys in reverse order. */
static void sm4_block(const uint32_t rk[32], int dec, const uint8_t in[16], uint8_t out[16]) {
    uint32_t x[4]; int i;
    for (i = 0; i < 4; i++) x[i] = get32(in + 4 * i);
    for (i = 0; i < 32; i++)
        x[i & 3] ^= T(x[(i + 1) & 3] ^ x[(i + 2) & 3] ^ x[(i + 3) & 3] ^ rk[dec ? 31 - i : i]);
    for (i = 0; i < 4; i++) put32(out + 4 * i, x[3 - i]);
}

/* CBC with PKCS#7 padding; returns output length, or -1 on bad padding/length. out needs n + 16 bytes. */
static int sm4_cbc(int dec, const uint8_t key[16], const uint8_t iv[16], const uint8_t *in, int n, uint8_t *out) {
    uint32_t rk[32]; uint8_t c[16], t[16]; int i, j, len, pad;
    sm4_key(key, rk);
    memcpy(c, iv, 16);
    if (!dec) {
        len = n / 16 * 16 + 16; pad = len - n;
        memcpy(out, in, n); memset(out + n, pad, pad);
        for (i = 0; i < len; i += 16) {
            for (j = 0; j < 16; j++) c[j] ^= out[i + j];
            sm4_block(rk, 0, c, c); memcpy(out + i, c, 16);
        }
        return len;
    }
    if (n == 0 || n % 16) return -1;
    for (i = 0; i < n; i += 16) {
        sm4_block(rk, 1, in + i, t);
        for (j = 0; j < 16; j++) out[i + j] = t[j] ^ c[j];
        memcpy(c, in + i, 16);
    }
    pad = out[n - 1];
    if (pad < 1 || pad > 16) return -1;
    for (i = n - pad; i < n; i++) if (out[i] != pad) return -1;
    return n - pad;
}

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static int b64_enc(const uint8_t *in, int n, char *out) {
    int i, o = 0; uint32_t v;
    for (i = 0; i < n; i += 3) {
        v = (uint32_t)in[i] << 16 | (i + 1 < n ? in[i + 1] << 8 : 0) | (i + 2 < n ? in[i + 2] : 0);
        out[o++] = B64[v >> 18]; out[o++] = B64[(v >> 12) & 63];
        out[o++] = i + 1 < n ? B64[(v >> 6) & 63] : '=';
        out[o++] = i + 2 < n ? B64[v & 63] : '=';
    }
    out[o] = 0;
    return o;
}

/* Returns decoded length, or -1 if not standard padded Base64. */
static int b64_dec(const char *in, int n, uint8_t *out) {
    int i, j, o = 0, d, pad; uint32_t v;
    if (n % 4) return -1;
    for (i = 0; i < n; i += 4) {
        for (v = 0, pad = 0, j = 0; j < 4; j++) {
            const char *p = in[i + j] ? strchr(B64, in[i + j]) : NULL;
            if (in[i + j] == '=' && i + 4 == n && j >= 2 && (j == 3 || in[i + 3] == '=')) { d = 0; pad++; }
            else if (p && !pad) d = (int)(p - B64);
            else return -1;
            v = v << 6 | d;
        }
        out[o++] = v >> 16;
        if (pad < 2) out[o++] = v >> 8;
        if (pad < 1) out[o++] = v;
    }
    return o;
}

/* String -> UTF-8 bytes via String.getBytes("UTF-8"). */
static jbyteArray utf8(JNIEnv *env, jstring s) {
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID m = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray)(*env)->CallObjectMethod(env, s, m, (*env)->NewStringUTF(env, "UTF-8"));
}

/* Runs the cipher on Java arrays; key = the String's UTF-8 bytes (must be 16), iv must be 16 bytes. */
static jbyteArray cbc(JNIEnv *env, int dec, jbyteArray src, jstring key, jbyteArray iv) {
    jbyteArray kb, res = NULL; jbyte k[16], v[16], *in; uint8_t *out; int n, len;
    if (!src || !key || !iv || (*env)->GetArrayLength(env, iv) != 16) return NULL;
    kb = utf8(env, key);
    if (!kb || (*env)->GetArrayLength(env, kb) != 16) return NULL;
    (*env)->GetByteArrayRegion(env, kb, 0, 16, k);
    (*env)->GetByteArrayRegion(env, iv, 0, 16, v);
    n = (*env)->GetArrayLength(env, src);
    if (!(out = malloc(n + 16))) return NULL;
    in = (*env)->GetByteArrayElements(env, src, NULL);
    len = sm4_cbc(dec, (uint8_t *)k, (uint8_t *)v, (uint8_t *)in, n, out);
    (*env)->ReleaseByteArrayElements(env, src, in, JNI_ABORT);
    if (len >= 0 && (res = (*env)->NewByteArray(env, len)))
        (*env)->SetByteArrayRegion(env, res, 0, len, (jbyte *)out);
    free(out);
    return res;
}

JNIEXPORT jbyteArray JNICALL Java_com_misarel_CryptoTool_sm4EncryptByteArr(JNIEnv *env, jclass c, jbyteArray src, jstring key, jbyteArray iv) {
    return cbc(env, 0, src, key, iv);
}

JNIEXPORT jbyteArray JNICALL Java_com_misarel_CryptoTool_sm4DecryptByteArr(JNIEnv *env, jclass c, jbyteArray src, jstring key, jbyteArray iv) {
    return cbc(env, 1, src, key, iv);
}

JNIEXPORT jstring JNICALL Java_com_misarel_CryptoTool_sm4EncryptStringWithBase64(JNIEnv *env, jclass c, jstring src, jstring key, jbyteArray iv) {
    jbyteArray enc = src ? cbc(env, 0, utf8(env, src), key, iv) : NULL;
    jstring res = NULL; jbyte *b; char *s; int n;
    if (!enc) return NULL;
    n = (*env)->GetArrayLength(env, enc);
    if ((s = malloc(n / 3 * 4 + 5))) {
        b = (*env)->GetByteArrayElements(env, enc, NULL);
        b64_enc((uint8_t *)b, n, s);
        (*env)->ReleaseByteArrayElements(env, enc, b, JNI_ABORT);
        res = (*env)->NewStringUTF(env, s);
        free(s);
    }
    return res;
}

JNIEXPORT jstring JNICALL Java_com_misarel_CryptoTool_sm4DecryptStringWithBase64(JNIEnv *env, jclass c, jstring src, jstring key, jbyteArray iv) {
    const char *s; jbyteArray raw = NULL, dec; uint8_t *buf; int n; jclass cls; jmethodID m;
    if (!src) return NULL;
    s = (*env)->GetStringUTFChars(env, src, NULL);
    n = (int)strlen(s);
    if ((buf = malloc(n / 4 * 3 + 3))) {
        if ((n = b64_dec(s, n, buf)) >= 0 && (raw = (*env)->NewByteArray(env, n)))
            (*env)->SetByteArrayRegion(env, raw, 0, n, (jbyte *)buf);
        free(buf);
    }
    (*env)->ReleaseStringUTFChars(env, src, s);
    if (!raw || !(dec = cbc(env, 1, raw, key, iv))) return NULL;
    cls = (*env)->FindClass(env, "java/lang/String");
    m = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    return (jstring)(*env)->NewObject(env, cls, m, dec, (*env)->NewStringUTF(env, "UTF-8"));
}
