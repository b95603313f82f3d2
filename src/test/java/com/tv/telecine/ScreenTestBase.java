package com.tv.telecine;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** AppTestBase plus a layout pass that makes a RecyclerView create its item views. */
public abstract class ScreenTestBase extends AppTestBase {

    /** The item view at an adapter position, after laying the recycler out tall enough to hold it. */
    protected static View item(RecyclerView recycler, int position) {
        // A RecyclerView creates item views only during a layout pass. 1920 x 8000 px is tall
        // enough for the positions the tests ask for.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1920, 8000);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        // This is null when the position was not laid out, for example when it is past the end of
        // the list.
        return holder == null ? null : holder.itemView;
    }

    protected static int columns(RecyclerView recycler) {
        // Assumes a GridLayoutManager; any other manager throws ClassCastException.
        return ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount();
    }

    /** A JSON list of n media of one type, titled prefix1..prefixN, ids from first. */
    protected static String list(int first, int n, String type, String prefix) {
        StringBuilder json = new StringBuilder("[");
        // A comma goes before every item but the first, so n = 0 gives "[]". For example, list(1,
        // 3, "filme", "V") gives ids 1 to 3 titled V1 to V3.
        for (int i = 0; i < n; i++) json.append(i == 0 ? "" : ",").append(media(first + i, type, prefix + (i + 1), ""));
        return json.append("]").toString();
    }

    protected static String category(String id, String name, String title) {
        return "{\"category_id\":\"" + id + "\",\"category_name\":\"" + name + "\",\"category_title\":\"" + title + "\"}";
    }
}
