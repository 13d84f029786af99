/*
 * Pages through a list of Image items in a ViewPager, one page per image. instantiateItem inflates
 * a page, has Picasso load the image URL into it and adds the page to the container. destroyItem
 * removes that same view. delete removes an entry and notifies the pager, and getItemPosition
 * makes every existing page be rebuilt, so the pages stay aligned with the shortened list.
 */
package in.calnebex.pramilawedsranjith.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import in.calnebex.pramilawedsranjith.R;
import in.calnebex.pramilawedsranjith.models.Image;

import java.util.List;

public class SlideAdapter extends PagerAdapter {

    private final String TAG = "SlideAdapter";

    private long baseId = 0;
    Context context ;
    List<Image> images;
    LayoutInflater inflater;
    int position ;

    public SlideAdapter(Context context, List<Image> images, int position){
        this.context = context;
        this.images = images;
        this.position = position ;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The cast requires the root of fragment_album_sliding_gallery to be a ConstraintLayout,
        // because instantiateItem returns that root as the page key.
        return view == ((ConstraintLayout)object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View  view = inflater.inflate(R.layout.fragment_album_sliding_gallery,container,false);

        ImageView imageView = view.findViewById(R.id.imageView_GallerySlidingImage);
        String url = images.get(position).getUrl();
        // The loading drawable shows while the image downloads, and the not-found drawable
        // replaces it if the load fails.
        Picasso.get().load(url).error(R.drawable.ic_file_not_found).placeholder(R.drawable.ic_loading).into(imageView);
        Log.i(TAG, "For Position : " + position);
        Log.i(TAG, "For URL : " + url);
        // The page must be added here, because PagerAdapter leaves attaching views to the adapter.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((ConstraintLayout)object);
    }

    /**
     * Removes the entry from the same list the constructor received, so the caller's list shrinks
     * too.
     */
    public void delete(int index){
        images.remove(index);
        notifyDataSetChanged();
    }

    // Forces all pages to be recreated after the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
