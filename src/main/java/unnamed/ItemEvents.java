/*
 * Groups the row click and row delete-click callbacks, both given the row index.
 */
package unnamed;

/**
 * 列表行上的事件
 */
public class ItemEvents {
	public interface Listener {
		void onItemClick(int index);

		void onDeleteClick(int index);
	}
}
