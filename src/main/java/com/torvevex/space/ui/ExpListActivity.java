/*
 * Lists the user's express delivery records from the get_exp_lst.php endpoint, filtered by search
 * text and trip and fetched in pages of 20 rows. Every query uses the same URL pattern. huoqu
 * replaces the whole list, and homehuoqu2 appends the next page. Both share expListBean, the min
 * offset and the arraysize count, which the adapter and the reload logic read. Pull-to-refresh,
 * typing, choosing a trip and returning to the screen all restart from row 0, while scrolling to
 * the bottom advances min by 20. Tapping a row opens its details, and a nested layout hides the
 * soft keyboard on taps outside text fields.
 */
package com.torvevex.space.ui;

import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.ExpListBean;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ExpListActivity extends AccountActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    LoadListView lv;
    /**
     * Sent as cdTripId on every query. It starts as the user's last trip and is replaced by the
     * trip selector's result.
     */
    String TripID = "";
    public TextView shijian;
    private LinearLayout xingcheng;
    private LinearLayout fanhui;
    MyAdapterlist adapter;
    EditText editText;
    /**
     * Row offset of the most recently requested page, sent as startRow. Load-more adds 20, and an
     * empty or failed page subtracts it back.
     */
    int min = 0;
    /**
     * Page size sent as noOfRows. Every assignment in this class sets it to 20.
     */
    int max = 20;
    /**
     * Row count from the last response. huoqu uses it to choose between attaching and notifying
     * the adapter, and onResume uses it to reload as many rows as are shown.
     */
    int arraysize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除标题
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ep_list);
        //强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editText = (EditText) findViewById(R.id.edit);
        adapter = new MyAdapterlist();
        lv = (LoadListView) findViewById(R.id.lv);
        shijian = (TextView) findViewById(R.id.shijian);
        // The initial trip filter and its label come from the last trip stored in the login
        // response's user settings.
        TripID = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();
        shijian.setText(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName());
        // A null or empty last trip name falls back to the label 全部.
        if (MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName() == null || MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName().equals("")) {
            shijian.setText("全部");
        }
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        //颜色
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        //大小
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging and reloads the first 20 rows for the current search text
                // and trip. huoqu stops the spinner when the request ends.
                min = 0;
                max = 20;
                huoqu(MyApplication.IPv4s + "/ep/get_exp_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow=" + 0 + "&noOfRows=" + max);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change, including every typed character, starts a new first-page
                // query. Uri.encode keeps spaces and non-ASCII search text intact in the query
                // string.
                min = 0;
                max = 20;
                huoqu(MyApplication.IPv4s + "/ep/get_exp_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow=" + min + "&noOfRows=" + max);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //行程选择
        xingcheng = (LinearLayout) findViewById(R.id.xingcheng);
        xingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the trip selector with request code 1 and passes the shown label as riqi.
                // onActivityResult reads the chosen label and ID back.
                Intent intent = new Intent(ExpListActivity.this, TripSelectorActivity.class);
                intent.putExtra("riqi", shijian.getText());
                intent.putExtra("code", "1");
                intent.putExtra("attribute", "yc");
                startActivityForResult(intent, 1);

            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ExpDetailsActivity.class);
                // The row position indexes directly into expListBean's array, the same list the
                // adapter renders. onActivityResult handles only code 1, so returning from details
                // relies on onResume to reload.
                intent.putExtra("epExpressId", expListBean.getEpExpressArray().get(position).getEpExpressId());
                startActivityForResult(intent, 2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });


        //-----上拉加载-----
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                // Advances the offset by one page before requesting. For example, after the first
                // page min goes from 0 to 20 and startRow=20 is sent; homehuoqu2 undoes the step
                // if nothing arrives.
                min = min + 20;
                homehuoqu2(MyApplication.IPv4s + "/ep/get_exp_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow=" + min + "&noOfRows=" + max);
            }
        });


        // First load with min 0 and max 20, for the initial search text and trip.
        huoqu(MyApplication.IPv4s + "/ep/get_exp_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow=" + min + "&noOfRows=" + max);
    }

    ExpListBean expListBean;

    @Override
    public void onRefresh() {
        min = 0;
        max = 20;

    }

    //获取快递列表
    public void huoqu(String url) {
        // Fetches one query and replaces expListBean with the parsed response, so callers pass
        // startRow 0 to rebuild the list from the top.
        System.out.println("收款单URL：" + url);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The adapter reads this field directly, so the new rows appear as soon as the
                // ListView is given or notified of the adapter.
                expListBean = gson.fromJson(result.toString(), ExpListBean.class);

                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                // arraysize still holds the previous response's count here. Zero means the adapter
                // has not yet been attached, or the previous list was empty, so it is set on the
                // ListView; otherwise the attached adapter is notified.
                if (arraysize > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    lv.setAdapter(adapter);
                }


                // Recorded after display so the next call sees this response's size. onResume
                // later requests this many rows.
                arraysize = expListBean.getEpExpressArray().size();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // A failed request only stops both loading indicators, so the previous list stays
                // on screen.
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }


            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    ExpListBean expListBean1;

    //加载下一页并追加到列表
    public void homehuoqu2(String url) {
        // Fetches the page at the current min and appends its rows to expListBean's array, so a
        // first page must already be loaded.
        System.out.println("URL地址" + url);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                expListBean1 = gson.fromJson(result.toString(), ExpListBean.class);
                // An empty page rolls min back. For example, min 20 becomes 40 for the request,
                // and nothing returned resets it to 20, so the next scroll asks for startRow 40
                // again.
                if (expListBean1.getEpExpressArray().size() <= 0) {
                    min = min - 20;
                }
                expListBean.getEpExpressArray().addAll(expListBean1.getEpExpressArray());
                // arraysize becomes the total rows now held, e.g. 20 + 20 = 40, which onResume
                // later reloads in one request.
                arraysize = expListBean.getEpExpressArray().size();
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // A failed page also rolls the offset back, so the same rows are requested on the
                // next scroll.
                min = min - 20;
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Renders expListBean's rows; getItem and getItemId just return the position.
     */
    public class MyAdapterlist extends BaseAdapter {

        @Override
        public int getCount() {
            // expListBean is null until the first response arrives. The resulting exception is
            // caught, so the list reports zero rows.
            try {
                return expListBean.getEpExpressArray().size();
            } catch (Exception e) {
                return 0;
            }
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;

            if (convertView == null) {
                // Rows are inflated once and reused through convertView, and the three TextViews
                // are looked up on each bind.
                view = LayoutInflater.from(ExpListActivity.this.getApplication()).inflate(R.layout.exp_list_item1, null);
            } else {
                view = convertView;
            }
            TextView cneeName = (TextView) view.findViewById(R.id.cneeName);
            TextView expressNo = (TextView) view.findViewById(R.id.expressNo);
            TextView expressStatus = (TextView) view.findViewById(R.id.expressStatus);


            // Joins getCustomerName and getCneeName with a slash, then getExpressName and
            // getExpressNo with a space.
            cneeName.setText(expListBean.getEpExpressArray().get(position).getCustomerName() + "/" + expListBean.getEpExpressArray().get(position).getCneeName());
            expressNo.setText(expListBean.getEpExpressArray().get(position).getExpressName() + " " + expListBean.getEpExpressArray().get(position).getExpressNo());



            // Status codes I, C, E, P, S and U map to fixed labels. A code outside these six
            // leaves the TextView's text as it was.
            if (expListBean.getEpExpressArray().get(position).getExpressStatus().equals("I")) {
                expressStatus.setText("快递已拦截");
            } else if (expListBean.getEpExpressArray().get(position).getExpressStatus().equals("C")) {
                expressStatus.setText("快递已取消");
            } else if (expListBean.getEpExpressArray().get(position).getExpressStatus().equals("E")) {
                expressStatus.setText("下单失败");
            } else if (expListBean.getEpExpressArray().get(position).getExpressStatus().equals("P")) {
                expressStatus.setText("快递下单中");
            } else if (expListBean.getEpExpressArray().get(position).getExpressStatus().equals("S")) {
                expressStatus.setText("快递已下单");
            } else if (expListBean.getEpExpressArray().get(position).getExpressStatus().equals("U")) {
                expressStatus.setText("快递未下单");
            }


            return view;
        }
    }
//点击输入框以外的区域时隐藏软键盘
    public class EditFocusLayout extends LinearLayout {

        /**
         * On every touch-down, this layout finds the leaf view under the finger and hides the soft
         * keyboard unless that view is an EditText.
         */
        private static final String TAG = "EditFocusLayout";

        private Context mContext = null;

        public EditFocusLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            mContext = context;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // 获取点击坐标
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Only ACTION_DOWN is examined, so one gesture makes at most one hide request.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 点击对象
                View view = getTouchTargetView(this, x, y);
                // 获取系统服务
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                // 如果点击不在控件上，隐藏软键盘
                if (null == view) {
                    // When no child lies under the point, the layout's own window token is used to
                    // close the keyboard.
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }
                // 如果为EditText，不做处理
                else if (view instanceof EditText) {
                } else {
                    // 如果为其他控件，隐藏软键盘
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // Normal dispatch runs and its result is returned unchanged, so hiding the keyboard
            // never consumes the touch and children still receive it.
            return super.dispatchTouchEvent(event);
        }

        /**
         * 获取点击的对象
         */
        private View getTouchTargetView(ViewGroup view, int x,

                                        int y) {
            View targetView = null;
            // Walks all children depth-first, and a later match overwrites an earlier one, so the
            // last matching leaf in child order wins. ViewGroups themselves are never returned.
            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                if (child instanceof ViewGroup) {
                    child = getTouchTargetView((ViewGroup) child, x, y);
                    if (null != child) {
                        targetView = child;
                    }
                } else if (isTouchPointInView(child, x, y)) {
                    targetView = child;
                }
            }
            return targetView;
        }

        /**
         * 判断当前点是否点在控件上
         */
        private boolean isTouchPointInView(View child, int x, int y) {
            // 获取左上右下坐标
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // The bounds are the child's left, top, right and bottom. Rect.contains counts the
            // left and top edges but not the right and bottom ones, and an empty rect contains no
            // point.
            Rect frame = new Rect(left, top, right, bottom);
            if (frame.contains(x, y)) {
                return true;
            } else {
                return false;
            }
        }
    }


    //接收行程选择回传
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles request code 1 whenever an intent comes back, whatever the resultCode. It shows
        // the riqi label, takes TripID from the ID extra and reloads from row 0.
        if (requestCode == 1 && intent != null) {
            //1与startActivityForResult()的请求码一致
            shijian.setText(intent.getStringExtra("riqi"));
            TripID = intent.getStringExtra("ID");
            min = 0;
            huoqu(MyApplication.IPv4s + "/ep/get_exp_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow=" + min + "&noOfRows=" + max);

        }

        super.onActivityResult(requestCode, resultCode, intent);
    }


    //页面重载时刷新页数
    @Override
    public void onResume() {
        // Reloads everything shown in one request from row 0, so the list keeps its depth after
        // returning. With arraysize 45, noOfRows=45 is sent and min becomes 25, so the next
        // load-more asks for startRow 45. Below 20 rows, one page of max rows is requested and min
        // is left unchanged.
        if (arraysize >= 20) {
            min = arraysize - 20;
            huoqu(MyApplication.IPv4s + "/ep/get_exp_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow=" + 0 + "&noOfRows=" + arraysize);
        } else {
            huoqu(MyApplication.IPv4s + "/ep/get_exp_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow=" + 0 + "&noOfRows=" + max);
        }

        super.onResume();
    }


}
