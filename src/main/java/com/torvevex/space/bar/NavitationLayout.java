/*
 * Keeps a row of equal-width title tabs, a sliding marker line and a bottom line in step with a
 * ViewPager. setViewPager builds the titles and registers a page listener. Its scroll callbacks
 * store a fractional position and move the marker through placeNavLine, and its selection callback
 * records the page and restyles the titles through markTitles. Both lines have zero height until
 * setNavLine and setBgLine size them.
 */
package com.torvevex.space.bar;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row over a ViewPager: one title per page, a marker line under the current tab
 * that follows the pager, and an optional line under the whole row.
 */
public class NavitationLayout extends LinearLayout {

    private LinearLayout titleLayout;
    private View navLine;
    private View bgLine;
    /**
     * Empty until setViewPager runs, so markTitles loops zero times and placeNavLine returns early
     * rather than dividing by zero.
     */
    private TextView[] textViews = new TextView[0];
    private int unselectedColor;
    private int selectedColor;
    private int txtUnselectedSize;
    private int txtSelectedSize;
    private int widthOffset;
    private int currentPosition;
    /**
     * Page index plus scroll progress, e.g. 1.25 when a quarter of the way from page 1 to page 2;
     * placeNavLine multiplies it by the tab width.
     */
    private float scrollPosition;

    public NavitationLayout(Context context) {
        this(context, null);
    }

    public NavitationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(HORIZONTAL);
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        navLine = new View(context);
        // Zero by zero until setNavLine sets its height and placeNavLine sets its width.
        addView(navLine, new LayoutParams(0, 0));
        bgLine = new View(context);
        addView(bgLine, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Colour arguments are resource IDs, widthOffset is in dp, text sizes are in sp, and
     * currentPosition is the page shown first.
     */
    public void setViewPager(Context context, String[] titles, final ViewPager viewPager, int unselectedColor, int selectedColor,
                             int txtUnselectedSize, int txtSelectedSize, int currentPosition, int widthOffset, final boolean smoothScroll) {
        this.unselectedColor = ContextCompat.getColor(context, unselectedColor);
        this.selectedColor = ContextCompat.getColor(context, selectedColor);
        this.txtUnselectedSize = txtUnselectedSize;
        this.txtSelectedSize = txtSelectedSize;
        this.widthOffset = dp2px(context, widthOffset);
        this.currentPosition = currentPosition;
        this.scrollPosition = currentPosition;
        titleLayout.removeAllViews();
        textViews = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            TextView textView = new TextView(context);
            textView.setText(titles[i]);
            textView.setGravity(Gravity.CENTER);
            // i changes each pass, so each click listener captures its own final copy of the
            // index.
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, smoothScroll);
                }
            });
            titleLayout.addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            textViews[i] = textView;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // E.g. position 0 with offset 0.5 gives 0.5, which places the marker halfway
                // between the first two tabs.
                scrollPosition = position + positionOffset;
                placeNavLine();
            }

            @Override
            public void onPageSelected(int position) {
                NavitationLayout.this.currentPosition = position;
                markTitles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        markTitles();
        viewPager.setCurrentItem(currentPosition, false);
    }

    public void setBgLine(Context context, int height, int color) {
        // Editing layout params in place does not relayout the view by itself, hence
        // requestLayout.
        bgLine.getLayoutParams().height = dp2px(context, height);
        bgLine.setBackgroundColor(ContextCompat.getColor(context, color));
        bgLine.requestLayout();
    }

    public void setNavLine(Activity activity, int height, int color, int currentPosition) {
        navLine.getLayoutParams().height = dp2px(activity, height);
        navLine.setBackgroundColor(ContextCompat.getColor(activity, color));
        navLine.requestLayout();
        // Only the marker follows this argument; which title is styled as selected stays as it
        // was.
        scrollPosition = currentPosition;
        placeNavLine();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeNavLine();
    }

    private void markTitles() {
        for (int i = 0; i < textViews.length; i++) {
            boolean selected = i == currentPosition;
            textViews[i].setTextColor(selected ? selectedColor : unselectedColor);
            textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? txtSelectedSize : txtUnselectedSize);
        }
    }

    /**
     * Example: width 1080 over 3 tabs gives tabWidth 360, and widthOffset 40 px gives lineWidth
     * 320. scrollPosition 1 then gives translationX 360 + 20 = 380, which centres the marker under
     * the second tab. Before the first layout the width is 0, so the marker width becomes 0.
     */
    private void placeNavLine() {
        if (textViews.length == 0) {
            return;
        }
        int tabWidth = getWidth() / textViews.length;
        int lineWidth = Math.max(tabWidth - widthOffset, 0);
        // This runs on every scroll frame, so a layout pass is requested only when the width
        // actually changes.
        if (navLine.getLayoutParams().width != lineWidth) {
            navLine.getLayoutParams().width = lineWidth;
            navLine.requestLayout();
        }
        navLine.setTranslationX(scrollPosition * tabWidth + (tabWidth - lineWidth) / 2f);
    }

    private static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncation rounds positive values: 2 dp at density 2.75 is 5.5, plus
        // 0.5 is 6.0, giving 6.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
