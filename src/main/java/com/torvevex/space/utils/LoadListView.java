/*
 * Endless-scroll ListView that watches its own scrolling. onScroll records how far down the
 * visible window reaches. When scrolling stops with the last item in view, onScrollStateChanged
 * starts one load: it sets isLoading, shows the footer and calls onLoading. Further loads are
 * blocked until the host calls setLoadComplete.
 */
package com.torvevex.space.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView that asks its OnLoadListener for more rows when it is scrolled to the end,
 * showing a "loading" footer until setLoadComplete() is called.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Only this inner row is hidden or shown. The footer view itself stays attached for the list's
     * lifetime and has no height while its child is GONE.
     */
    private View footerContent;
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * Blocks repeat onLoading calls while a load is running; cleared only by setLoadComplete.
     */
    private boolean isLoading;
    private OnLoadListener onLoadListener;

    public LoadListView(Context context) {
        this(context, null);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
        setOnScrollListener(this);
    }

    private void initFooter(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        content.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        textView.setPadding(padding, 0, 0, 0);
        content.addView(textView);
        content.setVisibility(View.GONE);
        footerContent = content;

        LinearLayout footer = new LinearLayout(context);
        footer.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The footer is added as not selectable, so taps on it do not count as item clicks.
        addFooterView(footer, null, false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The test is true when the visible window reaches the last item, footer included.
        // Example: 20 rows plus footer give a total of 21; with first 15 and 6 visible, 15 + 6 =
        // 21, so the load starts once scrolling is idle.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE && !isLoading && onLoadListener != null) {
            isLoading = true;
            footerContent.setVisibility(View.VISIBLE);
            onLoadListener.onLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Both values count header and footer views, so they are consistent with each other for
        // the end test.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    public void setOnLoadlistener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /** Ends a load: hides the footer and allows the next one. */
    public void setLoadComplete() {
        // Must be called after every load, successful or not, or no further load can start.
        isLoading = false;
        footerContent.setVisibility(View.GONE);
    }

    public interface OnLoadListener {
        void onLoading();
    }
}
