/*
 * Encrypts bytes with RSA and PKCS#1 v1.5 padding, by default under the public key read from
 * RsaKeyConfig, and offers a text form that returns Base64 on success or null on any failure.
 */
package com.ralviria.main.util

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * 使用内置 RSA 公钥加密敏感信息
 */
object RsaEncryptor {
    /**
     * The default key is decoded again on every call, and input longer than the key's modulus
     * length minus 11 bytes makes doFinal throw.
     */
    @Throws(Exception::class)
    fun encrypt(input: ByteArray, publicKey: PublicKey = loadPublicKey()): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return cipher.doFinal(input)
    }

    fun encryptToBase64(content: String): String? {
        return try {
            val encryptData = encrypt(content.toByteArray(charset = RsaKeyConfig.charset))
            return Base64.encodeToString(encryptData, Base64.NO_WRAP)
        } catch (e: Exception) {
            null
        }
    }

    private fun loadPublicKey(): PublicKey {
        val publicKeyStr = RsaKeyConfig.publicKey
        val byteKey = Base64.decode(publicKeyStr, Base64.NO_WRAP)
        val publicKeySpec = X509EncodedKeySpec(byteKey)
        return KeyFactory.getInstance("RSA").generatePublic(publicKeySpec)
    }
}
