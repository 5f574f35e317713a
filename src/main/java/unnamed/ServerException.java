/*
 * Error carrying the server's failure code; once a code is set, getMessage reports it in place of
 * the constructor's message.
 */
package unnamed;

/**
 * 服务器返回的错误，code 为服务器的 succeed 值
 */
public class ServerException extends Exception {
	private String code;

	public ServerException() {
	}

	public ServerException(String message) {
		super(message);
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String getMessage() {
		return code == null ? super.getMessage() : "错误代码：" + code;
	}
}
