/*
 * Shows a list of Image entries in a full-screen ViewPager, one page per image with its title, and
 * loads each picture with Picasso. newInstance returns the fragment without arguments, so the
 * caller must set "imageArrayList". "position" is optional; when it is absent, getInt gives 0 and
 * the first image opens.
 */
package np.gov.geruwamun.hamrogeruwa.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import np.gov.geruwamun.hamrogeruwa.R;
import np.gov.geruwamun.hamrogeruwa.entity.Image;

/**
 * Shows the images of the "imageArrayList" argument full screen, one a page with its title,
 * opening at the "position" argument.
 */
public class SlideshowDialogFragment extends DialogFragment {

    private ArrayList<Image> images;

    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style is set in onCreate because it must be in place before the dialog
        // is created.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewPager viewPager = (ViewPager) inflater.inflate(R.layout.fragment_slideshow, container, false);
        images = getArguments().getParcelableArrayList("imageArrayList");
        viewPager.setAdapter(new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated without attaching and then added by hand, because instantiateItem must
                // add the page to the container itself.
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_slide, container, false);
                Image image = images.get(position);
                ((TextView) page.findViewById(R.id.title)).setText(image.getTitle());
                Picasso.get().load(image.getImage()).into((ImageView) page.findViewById(R.id.image));
                container.addView(page);
                // The page view is its own key, which is why isViewFromObject compares by identity
                // and destroyItem removes the view directly.
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
                container.removeView((View) page);
            }

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
                return view == page;
            }
        });
        // Called after the adapter is set, because ViewPager ignores the position without one. A
        // position past the end is clamped, so 7 with five images opens the fifth. With smooth
        // scroll off, the page opens without animation.
        viewPager.setCurrentItem(getArguments().getInt("position"), false);
        return viewPager;
    }
}
