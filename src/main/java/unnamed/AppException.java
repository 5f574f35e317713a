/*
 * Application exception that passes the arguments of each of its three constructors straight to
 * BaseException.
 */
package unnamed;

public class AppException extends BaseException {
	/**创建一个应用异常错误。 */
	public AppException() {
		super();
	}
	public AppException(ErrorInfo errorInfo) {
		super(errorInfo);
	}
	
	/**创建一个应用异常错误。
	 * @param error 错误信息 */
	public AppException(Throwable error) {
		super(error);
	}
}
