/*
 * encrypt returns raw cipher bytes, which toHexString turns into lowercase hex; decrypt takes that
 * hex back, two characters per byte. Both build their cipher through cipher, which uses the same
 * key bytes as the key and as the IV, so the key needs at least 8 UTF-8 bytes.
 */
package com.solvinor.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加解密（CBC，PKCS5 填充，8 位密钥兼作向量），密文以十六进制文本保存
 */
public class Des {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static byte[] encrypt(String message, String key) throws Exception {
		return cipher(Cipher.ENCRYPT_MODE, key).doFinal(message.getBytes(UTF8));
	}

	public static String decrypt(String message, String key) throws Exception {
		byte[] bytes = new byte[message.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(message.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), UTF8);
	}

	public static String toHexString(byte[] b) {
		StringBuilder hexString = new StringBuilder();
		for (byte one : b) {
			// Masking gives 0 to 255, so negative bytes still print as two digits: -1 becomes ff
			// and 10 becomes 0a.
			hexString.append(String.format("%02x", one & 0xff));
		}
		return hexString.toString();
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] keyBytes = key.getBytes(UTF8);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
				new IvParameterSpec(keyBytes, 0, 8));
		return cipher;
	}
}
