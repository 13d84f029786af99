package in.calnebex.pramilawedsranjith.adapterDecorations;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item left and bottom space of mSpace pixels; only the first two adapter positions
 * also get top space, since nothing sits above them.
 */
public class PintrestDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public PintrestDecoration(int spaceSize) {
        mSpace = spaceSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left=mSpace;
        outRect.bottom = mSpace;

        // Add top margin only for the first two items to avoid double space between items
        if(parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
            outRect.top = mSpace;
        }

    }
}
