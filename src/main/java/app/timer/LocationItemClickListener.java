/*
 * Click handler for one row of the location list. Each instance remembers its row position and
 * passes it to the adapter's onItemSelected callback unless the click is ignored.
 */
package app.timer;

import android.view.View;

import app.runtime.Intrinsics;
import com.cyrerex.siliconapp.activitys.SnLocationActivity;

public final class LocationItemClickListener implements View.OnClickListener {
    public final SnLocationActivity.LocationAdapter adapter;
    /**
     * Row index captured when the listener is created.
     */
    public final int position;

    public LocationItemClickListener(SnLocationActivity.LocationAdapter locationAdapter, int i) {
        this.adapter = locationAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        SnLocationActivity.LocationAdapter locationAdapter = this.adapter;
        Intrinsics.e("this$0", locationAdapter);
        int i = SnLocationActivity.selectedPosition;
        int i2 = this.position;
        // A click is also ignored when the row is position 0 and the list is empty. The inner test
        // holds only if position > size - 1 and position == 0: size 0 gives 0 > -1.
        boolean z = false;
        // Ignore clicks on the item that is already selected.
        if (i2 == i ? true : !(i2 <= locationAdapter.items.size() - 1 || i2 != 0)) {
            z = true;
        }
        if (!z) {
            // Selection is handed to the adapter's callback. This listener does not update
            // selectedPosition itself.
            locationAdapter.onItemSelected.invoke(i2);
        }
    }
}
