package com.myproject.raazu.myguide;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Full-screen pages over the "images" argument, opened at "position"; each page shows the image and
 * its caption.
 */
public class SlideshowDialogFragment extends DialogFragment {
    private ArrayList<Image> images;

    /**
     * Sets no arguments. The caller must add "images" (a serializable ArrayList of Image) and
     * "position" before showing it, or onCreateView fails.
     */
    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so that the full-screen theme applies.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_slider, container, false);
        // Read before the adapter is set, because getCount uses this list.
        images = (ArrayList<Image>) getArguments().getSerializable("images");
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new SlidesAdapter());
        // Jumps without animation; a missing position falls back to page 0.
        viewPager.setCurrentItem(getArguments().getInt("position"), false);
        return view;
    }

    private class SlidesAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.image_fullscreen_preview, container, false);
            Image image = images.get(position);
            ((TextView) page.findViewById(R.id.caption)).setText(image.getName());
            Glide.with(getActivity())
                    .load(getResources().getString(R.string.url_link) + image.getImage())
                    .placeholder(R.drawable.loading)
                    .into((ImageView) page.findViewById(R.id.image_preview));
            // The page adds itself to the container and serves as its own key, which
            // isViewFromObject and destroyItem rely on.
            container.addView(page);
            return page;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
