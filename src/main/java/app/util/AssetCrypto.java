/*
 * Decrypts AES-encrypted files bundled in the app's assets. openEncryptedStream opens the asset,
 * gets the key from loadKeyBytes, and wraps the asset in a CipherInputStream. loadKeyBytes reads
 * the dc.dat asset and runs it through a decode step after initialising the shared context holder.
 * readEncryptedText drains the decrypting stream into a UTF-8 string, and readStream is the plain
 * helper that reads any stream to its end.
 */
package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import app.strings.AppContextHolder;
import app.strings.ObfuscatedStringDecoder;

public abstract class AssetCrypto {

	/**
	 * 将流处理为字节数组
	 *
	 * @param is 输入流
	 * @return 返回的字节
	 */
	public static byte[] readStream(InputStream is) throws IOException {
		// Reads in 1 KB chunks until read returns -1, keeping the whole content in memory; the
		// stream is not closed here.
		byte[] buffer = new byte[1024];
		int length;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		while ((length = is.read(buffer)) != -1) {
			output.write(buffer, 0, length);
		}
		return output.toByteArray();
	}

	/**
	 * 加载密钥
	 *
	 * @param context 上下文
	 * @return 密钥
	 */
	public static byte[] loadKeyBytes(Context context) throws IOException {
		InputStream signatureStream = context.getAssets().open("dc.dat");
		byte[] dynamicKey = readStream(signatureStream);
		// The holder gets the application context before decode is called, so it is already set
		// when decode runs.
		AppContextHolder.getInstance().init(context.getApplicationContext());
		return ObfuscatedStringDecoder.decode(dynamicKey);
	}

	/**
	 * 读取加密型文件
	 *
	 * @param context 上下文
	 * @param fileName 文件名称
	 * @return 文件内容
	 */
	public static String readEncryptedText(Context context, String fileName) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		InputStream inputStream = openEncryptedStream(context, fileName);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		while ((count = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, count);
		}
		// Bytes are decoded as UTF-8 only after everything is read, so a multibyte character split
		// across two 1 KB chunks still comes out whole.
		return outputStream.toString(StandardCharsets.UTF_8.name());
	}

	/**
	 * 使用Cipher解密文件
	 *
	 * @param context 上下文
	 * @param fileName 文件名称
	 * @return 解密后的输入流
	 */
	public static InputStream openEncryptedStream(Context context, String fileName) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		InputStream encryptedInputStream = context.getAssets().open(fileName);
		byte[] keyBytes = loadKeyBytes(context);
		// The decoded bytes are used directly as the AES key, so their length must be a valid AES
		// key size (16, 24 or 32 bytes) or init throws InvalidKeyException.
		SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
		// "AES" with no mode or padding leaves the transformation to the provider's default, and
		// the asset must have been encrypted with that same transformation.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		// Decryption happens lazily as the caller reads; closing the returned stream also closes
		// the underlying asset stream.
		return new CipherInputStream(encryptedInputStream, cipher);
	}
}
