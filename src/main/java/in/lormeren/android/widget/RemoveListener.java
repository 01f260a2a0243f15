/*
 * Callback asking to remove the item at the given position.
 */
package in.lormeren.android.widget;

public interface RemoveListener {
	void onRemove(int which);
}
