/*
 * Backs a spinner in which one index never appears in the open dropdown. For example, with
 * ["Select", "A", "B"] and index 0, the dropdown lists only A and B, which keep positions 1 and 2.
 */
package in.calnebex.pramilawedsranjith.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {
    private int hidingItemIndex;

    public SpinnerAdapter(Context context, int textViewResourceId,
                                           List<String> objects, int hidingItemIndex) {
        super(context, textViewResourceId, objects);
        this.hidingItemIndex = hidingItemIndex;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        View v = null;

        if (position == hidingItemIndex) {
            TextView tv = new TextView(getContext());
            tv.setVisibility(View.GONE);
            v = tv;
        } else {
            // Passing null instead of convertView stops a recycled hidden GONE view from being
            // reused for a visible row.
            v = super.getDropDownView(position, null, parent);
        }

        return v;
    }
}
