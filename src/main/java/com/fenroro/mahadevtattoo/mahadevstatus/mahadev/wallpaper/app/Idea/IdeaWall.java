/*
 * Shows a list of image strings, read from the intent extra, in a ViewPager, loading each page's
 * ImageView with Glide. The adapter creates a page in instantiateItem and removes it in
 * destroyItem. It returns the view itself as the page key, which isViewFromObject compares by
 * identity.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.Idea;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.LocalActivity;

import java.util.ArrayList;

/**
 * Full-screen pager over the pictures of the "imagepager" list, opened at "currentPos". The user
 * swipes between them.
 */
public class IdeaWall extends LocalActivity {
    ViewPager viewPager;
    ArrayList<String> imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag hides the status bar while the pager is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.idea_wall);

        // ImageWork passes the list as a Serializable extra.
        imageList = (ArrayList<String>) getIntent().getSerializableExtra("imagepager");
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        // Without a currentPos extra the pager opens on the first page.
        viewPager.setCurrentItem(getIntent().getIntExtra("currentPos", 0));
    }

    /**
     * One full-screen ImageView per path.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(IdeaWall.this);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide.with on the activity ties the load to its lifecycle, so loads stop when the
            // activity is destroyed.
            Glide.with(IdeaWall.this).load(imageList.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with the addView above; without it, pages the pager drops would stay in the
            // container.
            container.removeView((View) object);
        }
    }
}
