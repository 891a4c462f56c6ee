/*
 * RSA-encrypts and decrypts byte arrays and whole files with PKCS#1 padding, taking keys as Base64
 * strings in X.509 form for public keys and PKCS#8 form for private keys. Data is cut into chunks
 * of 100 bytes when encrypting and 128 when decrypting. Each chunk goes through its own doFinal
 * and the outputs are concatenated. Decryption then strips NUL bytes from both ends. Every public
 * entry point returns null for a missing file or any failure, after logging the message built by
 * the key helpers. init() registers BouncyCastle with the JCA as a separate call.
 */
package ru.obmenia.protection

import android.util.Base64

import java.io.File
import java.io.IOException
import java.security.Key
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Security
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

import kotlin.jvm.JvmStatic

import org.bouncycastle.jce.provider.BouncyCastleProvider

import ru.obmenia.scales.common.LoggerApp

class ObmeniaProtector {
    companion object {
        @JvmStatic
        fun init() {
            // Security.addProvider does nothing and returns -1 when a provider with the same name
            // is already registered, so repeated init() calls register it once.
            Security.addProvider(BouncyCastleProvider())
        }

        @JvmStatic
        fun encryptFile(filePath: String, publicKey: String): ByteArray? {
            val file = File(filePath)
            // Reads the whole file into memory. A null here means the file is absent, but
            // encryption failures also come back as null from encrypt.
            return if (file.exists())
                encrypt(file.readBytes(), publicKey)
            else
                null
        }

        @JvmStatic
        fun decryptFile(filePath: String, privateKey: String): ByteArray? {
            // Same contract as encryptFile, using the private key and decrypt.
            return if (File(filePath).exists())
                decrypt(File(filePath).readBytes(), privateKey)
            else
                null
        }

		@JvmStatic
        fun encrypt(plaintext: ByteArray, publicKey: String): ByteArray? {
            return try {
                val rsaPublicKey = getPublicKey(publicKey)
                // A new Cipher is created on each call, so calls share no cipher state.
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey as Key)
				blockCipher(plaintext, Cipher.ENCRYPT_MODE, cipher)
            } catch (e: Exception) {
                LoggerApp.error("ObmeniaEncryption", "${e.message ?: "Encryption error"}")
                e.printStackTrace()
                null
            }
        }

		@JvmStatic
        fun decrypt(encrypted: ByteArray, privateKey: String): ByteArray? {
            return try {
                val rsaPrivateKey = getPrivateKey(privateKey)
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey as Key)
				val bytes = blockCipher(encrypted, Cipher.DECRYPT_MODE, cipher)
                // Drop all NUL bytes from start and end of message
                val message = bytes
                val len = message.size
                var msgStart: Int? = null
                var msgEnd: Int? = null
                // Scans from both ends in one pass. For [0,0,5,7,0], msgStart becomes 2 and msgEnd
                // 3, giving [5,7]; zeros inside the message are kept.
                for (index in (0..(len - 1))) {
                    if (msgStart === null && message[index] != 0.toByte()) msgStart = index
                    if (msgEnd === null && message[len - 1 - index] != 0.toByte()) msgEnd = len - 1 - index
                    if (msgStart !== null && msgEnd !== null) break
                }
                // Both stay null only when every byte is zero or the output is empty, and then an
                // empty array is returned.
                if (msgStart === null || msgEnd === null) ByteArray(0)
                else message.copyOfRange(msgStart, msgEnd + 1)
            } catch (e: Exception) {
                LoggerApp.error("ObmeniaEncryption", "${e.message ?: "Decryption error"}")
                e.printStackTrace()
                null
            }
        }

		@JvmStatic
        private fun getPublicKey(key: String): PublicKey {
            // Known key errors become plain Exceptions with a fixed message that encrypt or
            // decrypt logs. Other exceptions, such as a Base64 decode error, propagate unchanged
            // to the caller's catch.
            return try {
                val keyFactory = KeyFactory.getInstance("RSA")
                keyFactory.generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)))
            } catch (e: NoSuchAlgorithmException) {
                throw Exception("No such algorithm")
            } catch (e: InvalidKeySpecException) {
                throw Exception("Illegal public key")
            } catch (e: IOException) {
                throw Exception("Public key data content reading error")
            } catch (e: NullPointerException) {
                throw Exception("Public key data is empty")
            }

        }

		@JvmStatic
        private fun getPrivateKey(key: String): PrivateKey {
            return try {
                val keyFactory = KeyFactory.getInstance("RSA")
                keyFactory.generatePrivate(PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)))
            } catch (e: NoSuchAlgorithmException) {
                throw Exception("No such algorithm")
            } catch (e: InvalidKeySpecException) {
                e.printStackTrace()
                throw Exception("Illegal Private key")
            } catch (e: IOException) {
                throw Exception("Private key data content reading error")
            } catch (e: NullPointerException) {
                throw Exception("Private key data is empty")
            }
        }

		@JvmStatic
		private fun blockCipher(bytes: ByteArray, mode: Int, cipher: Cipher) : ByteArray {
			var same = ByteArray(0)

			// Chunk size depends on direction: 100 input bytes per encryption doFinal and 128 per
			// decryption doFinal.
			val srcBlockSize = if (mode == Cipher.ENCRYPT_MODE) 100 else 128

			// The first buffer is shorter when the whole input fits in one chunk. Empty input
			// gives a zero-length buffer and a single doFinal on it.
			var srcBuff = ByteArray(if (bytes.size < srcBlockSize) bytes.size else srcBlockSize)

			bytes.forEachIndexed { i, byte ->

				if ((i > 0) && (i % srcBlockSize == 0)) {
					val tempResult = cipher.doFinal(srcBuff)
					same = same.append(tempResult)

					srcBuff = ByteArray(if ((i + srcBlockSize) > bytes.size) {bytes.size - i} else {srcBlockSize})
				}

				// i % srcBlockSize is the position inside the current chunk.
				srcBuff[i % srcBlockSize] = byte
			}

			val finalResult = cipher.doFinal(srcBuff)
			same = same.append(finalResult)

			return same
		}

		@JvmStatic
		private fun ByteArray.append(array: ByteArray) : ByteArray {
			val result = ByteArray(this.size + array.size)
			for (i in this.indices) {
				result[i] = this[i]
			}
			for (i in array.indices) {
				result[this.size + i] = array[i]
			}
			return result
		}
    }
}
