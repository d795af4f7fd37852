// Stand-in for the auto image slider library's SliderLayout (the package is not served): shows
// one slide at a time and moves to the next one every scroll interval, from the last back to the
// first.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SliderLayout extends FrameLayout {

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            showSlide((current + 1) % getChildCount());
            postDelayed(this, scrollTimeInMillis);
        }
    };
    private IndicatorAnimations indicatorAnimation;
    private long scrollTimeInMillis = 2000;
    private int current;

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorAnimation(IndicatorAnimations indicatorAnimation) {
        this.indicatorAnimation = indicatorAnimation;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInMillis = seconds * 1000L;
        restart();
    }

    public void addSliderView(DefaultSliderView sliderView) {
        addView(sliderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showSlide(current);
        restart();
    }

    private void showSlide(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    private void restart() {
        removeCallbacks(advance);
        if (getChildCount() > 1) {
            postDelayed(advance, scrollTimeInMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
