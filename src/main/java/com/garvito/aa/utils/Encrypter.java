/*
 * Hashes text with MD5 and returns the 16-byte digest as lowercase hex; an empty string means MD5
 * was unavailable.
 */
package com.garvito.aa.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名工具类
 */
public class Encrypter {

	/**
	 * The MD5 digest of the text's UTF-8 bytes, as lowercase hex.
	 */
	public static String signByMD5(Context context, String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff gives the unsigned value, e.g. byte -1 becomes 255 and prints "ff";
				// %02x keeps 10 as "0a", so the result is 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}
}
