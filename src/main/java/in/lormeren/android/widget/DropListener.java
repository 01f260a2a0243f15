/*
 * Callback giving a dragged item's starting and ending positions.
 */
package in.lormeren.android.widget;

public interface DropListener {
	void onDrop(int from, int to);
}
