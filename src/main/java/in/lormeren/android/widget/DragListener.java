/*
 * Callbacks for a row drag: start, each move with coordinates, stop.
 */
package in.lormeren.android.widget;

import android.view.View;
import android.widget.ListView;

public interface DragListener {
	void onStartDrag(View itemView);	
	void onDrag(int x, int y, ListView listView);
	void onStopDrag(View itemView);
}
