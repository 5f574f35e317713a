/*
 * Reports how a request ended: which numbered section finished loading, or an error message.
 */
package unnamed;

/**
 * 请求结果回调：某一段数据加载完成，或加载出错
 */
public interface DataCallback {
	public void onLoadComplete(int section);

	public void onLoadError(String message);
}
