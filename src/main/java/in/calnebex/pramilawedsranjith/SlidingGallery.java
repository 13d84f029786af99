/*
 * Shows a list of images in a swipeable pager, opening on a chosen image. The list and starting
 * index come from the launching intent's "position" and "images" extras, and both are required.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import in.calnebex.pramilawedsranjith.adapters.SlideAdapter;
import in.calnebex.pramilawedsranjith.models.Image;

import java.util.List;

public class SlidingGallery extends AppCompatActivity {

    public static final String TAG = "SlidingGallery";
    public static final int DEFAULT_START_LIST = 0;
    ViewPager viewPager;
    List<Image> images;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding_gallery);

        viewPager = findViewById(R.id.viewPager_SlidingGallery);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        position = bundle.getInt("position");
        images = bundle.getParcelableArrayList("images");

        // The pager is moved only after the adapter is set, because before that there are no pages
        // to move to.
        SlideAdapter slideAdapter = new SlideAdapter(this, images, position);
        viewPager.setAdapter(slideAdapter);
        viewPager.setCurrentItem(position);

        // These log lines record the starting index and the list size.
        Log.i(TAG, "Positon : " + position);
        Log.i(TAG, "Image List : " + images.size());
    }


}
