package unnamed;

import android.util.Base64;

/**
 * 保存在本地的密码的编码与解码
 */
public class PasswordCodec {
	/**
	 * NO_WRAP keeps the output on one line, and decode uses the same flag. The bytes use the
	 * platform's default charset.
	 */
	public static String encode(String password) {
		return Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
	}

	public static String decode(String encoded) {
		return new String(Base64.decode(encoded, Base64.NO_WRAP));
	}
}
