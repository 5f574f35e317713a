/*
 * Lets callers ask whether a refresh or a page load is underway.
 */
package unnamed;

public interface LoadStateAware {
	public boolean isRefreshing();
	/**
	 * 是否正在加载
	 */
	public boolean isLoadingMore();
}
