/*
 * Computes a hex-encoded message digest of a file, a byte array or a string, using one shared
 * MessageDigest created when the class loads. md5String converts the text to bytes and goes
 * through md5Bytes, while md5File feeds in a read-only memory map of the file. Both hashing entry
 * points are synchronized on the class because the single digest holds state between update and
 * digest.
 */
package md5;

import com.minolin.framework.util.util.log.LogUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	protected static MessageDigest digest = null;
	static {
		try {
			// If the algorithm lookup throws, digest stays null, and md5File, md5Bytes and
			// md5String then return null.
			digest = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException ex) {
			LogUtil2.error("MD5Utils", "get message digest failed! " + ex.toString());
		}
	}

	private static String toHex(byte[] bytes) {

		if (bytes == null) {
			return null;
		}

		return toHexRange(bytes, 0, bytes.length);
	}

	/**
	 * @param bytes 要进行转换的byte数组
	 * @param start 字节开始位置
	 * @param length 字节长度
	 * @return 返回字节码的16进制字符串
	 */
	private static String toHexRange(byte[] bytes, int start, int length) {

		if (bytes == null || start < 0 || length < 0) {
			return null;
		}

		StringBuilder sb = new StringBuilder(length * 2);

		for (int i = start, end = start + length; i < end; i++) {
			// Masking with 0xFF turns a signed byte into the range 0 to 255, so -1 becomes "ff"
			// instead of "ffffffff".
			String hex = Integer.toHexString(bytes[i] & 0xFF);
			if (hex.length() == 1) {
				hex = "" + hex;
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	public static synchronized String md5File(File file) throws IOException {
		if (file == null || !file.exists()) {
			return null;
		}

		FileInputStream in = new FileInputStream(file);
		try {
			FileChannel ch = in.getChannel();
			// Maps the whole file read-only and feeds it to the digest in one update; the stream
			// is closed in finally.
			MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
			if (digest != null) {
				digest.update(byteBuffer);
				byte[] data = digest.digest();
				return toHex(data);
			}
			return null;
		} finally {
			in.close();
		}
	}

	/**
	 * @param str
	 *            要计算摘要的字符串
	 * @return 摘要的16进制字符串
	 */
	public static String md5String(String str) {
		if (str == null) {
			return null;
		}
		// getBytes without a charset uses the platform default, so non-ASCII text can hash
		// differently between platforms.
		return md5Bytes(str.getBytes());
	}

	public static synchronized String md5Bytes(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		if (digest != null) {
			digest.update(bytes);
			// digest() also resets the shared instance, ready for the next call.
			byte[] data = digest.digest();
			return toHex(data);
		}
		return null;
	}

}
