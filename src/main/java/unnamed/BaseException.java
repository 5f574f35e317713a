/*
 * Checked exception that can carry an ErrorInfo or wrap an underlying cause.
 */
package unnamed;

public class BaseException extends Exception {
	private ErrorInfo errorInfo;

	public BaseException() {
	}

	public BaseException(ErrorInfo errorInfo) {
		this.errorInfo = errorInfo;
	}

	public BaseException(Throwable error) {
		super(error);
	}
}
