// Stand-in for AndroidX RecyclerView (not served here): a view of an adapter's rows, each bound to a holder.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

import recycler.ItemAdapter;

public class RecyclerView extends FrameLayout {
    private ItemAdapter adapter;
    private final ArrayList<Object> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
    }

    public ItemAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ItemAdapter adapter) {
        // Nothing is laid out or shown here, unlike AndroidX's RecyclerView.
        this.adapter = adapter;
        holders.clear();
    }

    /** Binds the holder to the next row. */
    public void bind(Object holder) {
        holders.add(holder);
    }

    /** The holder's row, or -1. */
    public int getAdapterPositionInRecyclerView(Object holder) {
        return holders.indexOf(holder);
    }
}
