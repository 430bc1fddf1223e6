/*
 * Provides hex encoding and decoding through lookup tables filled in the static block, MD5 and
 * SHA-1 digests rendered as hex, and AES-CBC encryption with PKCS7 padding. encodeHex and byte2Hex
 * read FIRST_CHAR and SECOND_CHAR, and decodeHex reads DIGITS. encryptWithAes builds a key from
 * the secret's bytes, calls encrypt, and returns the cipher text as lowercase hex.
 */
package com.belvotro.voljin;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DCryptor {

  private static final String AES_MODE = "AES/CBC/PKCS7Padding";
  private static final String CHARSET = "UTF-8";
  private static final String CIPHER = "AES";
  private static final char[] HEX_DIGITS = {
    '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
  };  
  /**
   * FIRST_CHAR[n] and SECOND_CHAR[n] hold the upper-case high and low hex digits of value n; for
   * example, 171 (0xAB) gives 'A' and 'B'.
   */
  private static final char[] FIRST_CHAR = new char[256];
  private static final char[] SECOND_CHAR = new char[256];
  /**
   * Indexed by character code up to 'f', it holds a digit value, or -1 for a non-hex character;
   * decodeHex must reject characters above 'f' before indexing.
   */
  private static final byte[] DIGITS = new byte['f' + 1];

  static {
    for (int i = 0; i < 256; i++) {
      FIRST_CHAR[i] = HEX_DIGITS[(i >> 4) & 0xF];
      SECOND_CHAR[i] = HEX_DIGITS[(i & 0xF)];
    }
    // Everything is set to -1 first, and the loops below then overwrite the valid digits.
    for (int i = 0; i <= 'f'; i++) {
      DIGITS[i] = -1;
    }
    for (byte i = 0; i < 10; i++) {
      DIGITS[i + '0'] = i;
    }
    for (byte i = 0; i < 6; i++) {
      DIGITS[i + 'A'] = (byte) (i + 10);
      DIGITS[i + 'a'] = (byte) (i + 10);
    }
  }

  public static String byte2Hex(int n) {
    // Only 0 to 255 is accepted; byte2Hex(171) returns "AB".
    if ((n > 255) || (n < 0)) {
      throw new IllegalArgumentException(
          "The int converting to hex should be in range 0~255");
    }
    return "" + FIRST_CHAR[n] + SECOND_CHAR[n];
  }

  private static String bytesToHexString(byte[] bytes) {
    StringBuffer md5str = new StringBuffer();
    // 把数组每一字节换成16进制连成md5字符串
    for (byte b : bytes) {
      // For a byte, %02x prints the unsigned value as two lowercase digits, so -1 becomes "ff".
      md5str.append(String.format("%02x", b));
    }
    return md5str.toString();
  }

  public static String computeMD5(final String param) {
    try {
      // getBytes() uses the platform default charset.
      return bytesToHexString(MessageDigest.getInstance("MD5").digest(param.getBytes()));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
  
  public static byte[] decodeHex(String input) {
    int i = 0;
    boolean error = false;
    int length = input.length();
    if ((length & 1) != 0) {
      throw new IllegalArgumentException("Odd number of characters.");
    }
    byte[] result = new byte[length >> 1];
    // Each pass reads two characters (j advances by 2) and writes one byte (i advances by 1); any
    // bad digit sets error and breaks out, and the exception is thrown after the loop. Example:
    // "1f" gives 1 and 15, so the byte is 0x1F.
    for (int j = 0; (j < length) && !error; i++) {
      char char1 = input.charAt(j++);
      if (char1 > 'f') {
        error = true;
        break;
      }
      byte digit1 = DIGITS[char1];
      if (digit1 == -1) {
        error = true;
        break;
      }
      char char2 = input.charAt(j++);
      if (char2 > 'f') {
        error = true;
        break;
      }
      byte digit2 = DIGITS[char2];
      if (digit2 == -1) {
        error = true;
        break;
      }
      result[i] = (byte) ((digit1 << 4) | digit2);
    }
    if (error) {
      throw new IllegalArgumentException("Invalid hexadecimal digit: " + input);
    }
    return result;
  }

  public static String encodeHex(byte[] input) {
    return encodeHex(input, false);
  }

  public static String encodeHex(byte[] input, boolean stopOnZero) {
    int input_size = input.length;
    char[] output = new char[input_size * 2];
    int output_index = 0;
    for (int i = 0; i < input_size; i++) {
      int next_byte = input[i] & 0x00FF;
      // With stopOnZero set, the output ends at the first zero byte, which is why the string is
      // built only up to output_index.
      if (next_byte == 0 && stopOnZero) break;
      output[output_index++] = FIRST_CHAR[next_byte];
      output[output_index++] = SECOND_CHAR[next_byte];
    } // for
    return new String(output, 0, output_index);
  }

  /**
   * The key must be a valid AES length and the IV 16 bytes, or init throws; every checked failure
   * is rethrown as IllegalArgumentException.
   */
  public static byte[] encrypt(final byte[] message, final SecretKeySpec keySpec, final byte[] iv) {
    try {
      Cipher cipher = Cipher.getInstance(AES_MODE);
      IvParameterSpec ivParams = new IvParameterSpec(iv);
      cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParams);
      return cipher.doFinal(message);
    } catch (NoSuchPaddingException | NoSuchAlgorithmException
             | InvalidAlgorithmParameterException | InvalidKeyException
             | BadPaddingException | IllegalBlockSizeException e) {
      throw new IllegalArgumentException(e);
    }
  }
  
  public static String encryptWithAes(String message,String secret,String IV) {
    SecretKeySpec aesKey = new SecretKeySpec(secret.getBytes(), CIPHER);

    // If the charset lookup fails, this stays an empty array and the method returns an empty
    // string.
    byte[] encryptedBytes = new byte[0];
    try {
      encryptedBytes = encrypt(message.getBytes(CHARSET), aesKey, IV.getBytes());
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // encodeHex produces upper-case digits, so the result is lowercased here.
    return DCryptor.encodeHex(encryptedBytes).toLowerCase();
	}
  
  public static String hashingSha1(String token) {
	    MessageDigest instance = null;
	    
	    try {
			instance = MessageDigest.getInstance("SHA-1");
			  instance.reset();
			    instance.update(token.getBytes(CHARSET));
			    byte[] inDigest = instance.digest();
			    
			    // Returns 40 upper-case hex characters; on failure the method falls through and
			    // returns the token unchanged.
			    return encodeHex(inDigest);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return token;
	  } 
  
  public static byte[] hexStringToByteArray(String s) {
      // Spaces are removed so that "1F 2A" decodes to two bytes.
      s = s.replaceAll(" ", "");
      return decodeHex(s);
  }
}
