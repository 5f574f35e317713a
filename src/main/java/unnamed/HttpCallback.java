/*
 * Success and failure hooks for one HTTP request, typed by the result.
 */
package unnamed;

/**
 * HTTP请求回调，在主线程执行
 */
public abstract class HttpCallback<T> {
	public abstract void onSuccess(T t);

	public abstract void onFailure(Throwable t, int errorNo, String strMsg);
}
