/*
 * Shows the supplier names of one spec, which arrives as a JSON string extra. onCreate parses it
 * with Gson into the cmSpecArrayBean field, and MyAdapterlist reads that field on each call. The
 * inner EditFocusLayout hides the soft keyboard when a touch lands outside an EditText.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.cmSpecArrayBean;
import com.google.gson.Gson;

public class BusinessActivity extends AccountActivity implements SwipeRefreshLayout.OnRefreshListener{
    private LinearLayout fanhui;
    private ListView lv;
    private MyAdapterlist adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced by the parsed extra in onCreate; the adapter dereferences it on every call, so it
     * must hold data before the list asks for rows.
     */
    cmSpecArrayBean cmSpecArrayBean = new cmSpecArrayBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //只屏竖屏
        setContentView(R.layout.activity_business);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        /*
         * 返回按钮点击事件
         */
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new MyAdapterlist();
        lv = (ListView) findViewById(R.id.lv);
        Bundle extras = getIntent().getExtras();
        String cmSpecArrayBean_s = extras.getString("cmSpecArrayBean");
        Gson gson = new Gson();
        // Must run before setAdapter, because getCount reads csSupplierArray as soon as the list
        // binds.
        cmSpecArrayBean = gson.fromJson(cmSpecArrayBean_s,cmSpecArrayBean.class);
        lv.setAdapter(adapter);
    }

    /**
     * Row count is the size of csSupplierArray. getItem returns the position itself rather than
     * the supplier.
     */
    public class MyAdapterlist extends BaseAdapter {

        @Override
        public int getCount() {
            return cmSpecArrayBean.getCsSupplierArray().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View layout;
            // Recycled rows are reused and only their Name text is rewritten, so every row layout
            // must contain R.id.Name.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = inflater.inflate(R.layout.business_item, null);
            } else {
                layout = convertView;
            }
            TextView Name = (TextView) layout.findViewById(R.id.Name);
            Name.setText(cmSpecArrayBean.getCsSupplierArray().get(position).getSupplierName());
            return layout;
        }
    }

    /**
     * Only stops the refresh spinner; no data is reloaded.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }


    public class EditFocusLayout extends LinearLayout {
        private static final String TAG = "EditFocusLayout";
        private Context mContext;

        public EditFocusLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.mContext = context;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            if (ev.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                View v = getTouchTargetView(this, x, y);
                //点击的时候，如果在编辑框就不隐藏软键盘，如果在非编辑框就隐藏软键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v == null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                } else if (!(v instanceof EditText)) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        /**
         * 返回被点击的View
         */
        private View getTouchTargetView(ViewGroup container, int x, int y) {
            View view = null;
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof ViewGroup) {
                    child = getTouchTargetView((ViewGroup) child, x, y);
                    if (child != null) {
                        view = child;
                    }
                } else if (isTouchPointInView(child, x, y)) {
                    view = child;
                }
            }
            return view;
        }

        private boolean isTouchPointInView(View view, int x, int y) {
            // Bounds come from getLeft/getTop/getRight/getBottom, which are relative to the view's
            // own parent, while x and y stay as given. For example, a child at 10,20,110,60
            // contains (50,30) but not (120,30).
            Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            return rect.contains(x, y);
        }
    }
}
