/*
 * Shows the signed-in user's trip list as a searchable, pageable list. The list is fetched from
 * the server as JSON, 20 rows per page. A search edit, pull-to-refresh, scrolling to the bottom
 * and returning to the screen all build a `get_trip_list.php` URL and pass it to `network`.
 * `network` keeps at most one request open and appends each parsed page to the shared `noticeBean`
 * list, which the inner adapter draws. The row offset `min` and the loaded count `arraysize` are
 * shared by every loader, and the success and error callbacks step `min` back when a page brings
 * nothing.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.NoticeBean;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NoticeActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * `noticeBean` holds every row shown so far and backs the adapter; `noticeBean1` holds only
     * the last parsed response.
     */
    private NoticeBean noticeBean,noticeBean1;
    private ImageView add;
    private LinearLayout fanhui;
    private EditText editText;
    private LoadListView lv;
    private MyAdapterlist adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context mcontext=this;
    /**
     * `min` is the start row of the next request and moves in steps of 20; `max` is the page size.
     */
    private int min = 0;
    private int max = 20;
    /**
     * Row count after the last successful load; `onResume` uses it to reload that many rows in one
     * request.
     */
    private int arraysize=0;
    /**
     * The request in flight, kept so `network` can cancel it before starting another.
     */
    private Callback.Cancelable pending;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before `setContentView`, because window features must be requested before the
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
        setContentView(R.layout.activity_notice);
        noticeBean = new NoticeBean();
        // Starts with an empty list so `getCount`, `clear` and `addAll` work before the first
        // response arrives.
        noticeBean.setTripHeaderArray(new ArrayList<NoticeBean.TripHeaderArrayBean>());
        add= (ImageView) findViewById(R.id.add);
        fanhui= (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty QR code value on the logged-in user blocks creating an entry and shows
                // a prompt instead.
                if (MyApplication.loginBean_success.getSysUser().getWxQrCode().equals("")) {
                    {
                        // The "去绑定" button opens `AccountActivity`; "取消" only closes the dialog.
                        AlertDialog dialog2 = new AlertDialog.Builder(mcontext)
                                .setTitle("温馨提示：")
                                .setMessage("使用该功能请先绑定微信并上传微信二维码")
                                .setNegativeButton("去绑定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                Intent it=new Intent(getApplicationContext(),AccountActivity.class);
                                                NoticeActivity.this.startActivity(it);
                                                arg0.dismiss();
                                            }
                                        })
                                .setPositiveButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                arg0.dismiss();
                                            }
                                        }).create();
                        dialog2.show();
                    }
                } else {
                    Intent in = new Intent(getApplicationContext(), NoticeDetailsActivity.class);
                    // A new entry is sent with the "xz" flag and a blank item with enable and edit
                    // set to "1" and comment count "0". Item clicks send "xg" with an existing row
                    // instead.
                    in.putExtra("sata", "xz");

                    NoticeBean.TripHeaderArrayBean arrayitem = new NoticeBean.TripHeaderArrayBean();
                    arrayitem.setCdTripId("");
                    arrayitem.setTripName("");
                    arrayitem.setIsEnable("1");
                    arrayitem.setExpiryDatetime("");
                    arrayitem.setAllowEdit("1");
                    arrayitem.setCntComm("0");
                    in.putExtra("TripHeaderArrayBean", arrayitem);

                    // Request code 2. The list is refetched in `onResume` when this screen comes
                    // back to the front.
                    startActivityForResult(in, 2);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });

        editText  = (EditText) findViewById(R.id.edit);
        adapter = new MyAdapterlist();
        lv = (LoadListView) findViewById(R.id.lv);
        lv.setAdapter(adapter);
        swipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Sets the pull-to-refresh spinner colour and size and routes the pull gesture to
        // `onRefresh`.
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to the text restarts from the first page and empties the list, then
                // fetches with the encoded text. Typing "ab" quickly fires two requests, and
                // `network` cancels the one for "a".
                min = 0;
                noticeBean.getTripHeaderArray().clear();
                adapter.notifyDataSetChanged();
                String url = MyApplication.IPv4s + "/mp/get_trip_list.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max;

                network(url);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {

            public void onLoading() {
                //execute this method while scrolling to the bottom
                min = min + 20;
                String url = MyApplication.IPv4s + "/mp/get_trip_list.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max;

                network(url);

            }

        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 列表项点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                Intent it = new Intent(getApplicationContext(), NoticeDetailsActivity.class);
                it.putExtra("sata", "xg");
                // `position` indexes the shared list directly, because the adapter's `getItem`
                // returns only the position.
                it.putExtra("TripHeaderArrayBean", noticeBean.getTripHeaderArray().get(position));
                startActivityForResult(it, 2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Same reset as a search change: first page, empty list, current search text.
        min = 0;
        noticeBean.getTripHeaderArray().clear();
        adapter.notifyDataSetChanged();
        String url = MyApplication.IPv4s + "/mp/get_trip_list.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max;
        network(url);
    }

    public void network(String urls) {
        System.out.println("首页URL"+urls);
        RequestParams params = new RequestParams(urls);
        // Sends the request directly, without any system proxy.
        params.setProxy(Proxy.NO_PROXY);
        // Only one request stays open: starting a new fetch cancels the previous one, whose
        // callbacks here do nothing on cancel.
        if (pending != null) {
            pending.cancel();
        }
        pending = x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                noticeBean1 = gson.fromJson(result.toString(), NoticeBean.class);
                // An empty page undoes the offset step, so the next scroll asks for the same
                // offset again instead of skipping ahead. From 40 an empty page sets `min` back to
                // 20; at 0 the clamp keeps it from going negative.
                if (noticeBean1.getTripHeaderArray().size() <=0) {
                    min=min-20;
                    if (min<0) {
                        min=0;
                    }
                }

                // Appends rather than replaces. Every loader that resets clears the list first, so
                // after a reset this is just the first page.
                noticeBean.getTripHeaderArray().addAll(noticeBean1.getTripHeaderArray());
                arraysize=noticeBean.getTripHeaderArray().size();
                adapter.notifyDataSetChanged();
                // Stops both the pull spinner and the list's load-more state, whichever one
                // started the request.
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // A failed request also undoes the offset step, so a later scroll retries the same
                // page.
                min=min-20;
                if (min<0) {
                    min=0;
                }
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

        });
    }



    @Override
    public void onResume() {
        System.out.println("执行onResume");
        // Also runs right after `onCreate`, so it makes the first load with the empty search text.
        if(arraysize>=20)
        {
            // Refetches every loaded row in one request from row 0 and sets `min` so that the next
            // scroll continues after them. With 60 rows loaded it requests rows 0 to 59 and sets
            // `min` to 40, and `onLoading` then asks from row 60.
            min=arraysize-20;
            noticeBean.getTripHeaderArray().clear();
            adapter.notifyDataSetChanged();
            String url = MyApplication.IPv4s + "/mp/get_trip_list.php?sysUserId=" + MyApplication.SYS_USER_ID  + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=0&noOfRows=" + arraysize;
            network(url);
        }
        else
        {
            // Fewer than 20 rows loaded: refetches one page from the current `min`, which is 0 on
            // the first start.
            noticeBean.getTripHeaderArray().clear();
            adapter.notifyDataSetChanged();
            String url = MyApplication.IPv4s + "/mp/get_trip_list.php?sysUserId=" + MyApplication.SYS_USER_ID  + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max;
            network(url);
        }

        super.onResume();
    }

    public class MyAdapterlist extends BaseAdapter {
        @Override
        public int getCount() {
            // Any failure while reading the list reports an empty list instead of throwing.
            try {
                return noticeBean.getTripHeaderArray().size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position, not the row bean; callers read rows from `noticeBean`
            // themselves.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View view, ViewGroup arg2) {
            // Inflates a row only when there is no recycled view to reuse.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.notice_item1, null);// 填充某个自定义模板
            }
            LinearLayout cntBk_ll = (LinearLayout) view.findViewById(R.id.cntBk_ll);
            TextView cntBk = (TextView) view.findViewById(R.id.cntBk);
            TextView isValid = (TextView) view.findViewById(R.id.isValid);
            TextView tripName = (TextView) view.findViewById(R.id.tripName);

            // The count badge shows only when the numeric count parsed from the string is above
            // zero.
            if (Integer.valueOf(noticeBean.getTripHeaderArray().get(arg0).getCntBk()) > 0) {
                cntBk_ll.setVisibility(View.VISIBLE);
            } else {
                cntBk_ll.setVisibility(View.GONE);
            }
            cntBk.setText(noticeBean.getTripHeaderArray().get(arg0).getCntBk());
            // Rows whose `isValid` is "1" show no status; any other value shows "已过期" in grey.
            if (noticeBean.getTripHeaderArray().get(arg0).getIsValid().equals("1")) {
                isValid.setText("");
            } else {
                isValid.setText("已过期");
                isValid.setTextColor(Color.parseColor("#8F8F8F"));
            }
            tripName.setText(noticeBean.getTripHeaderArray().get(arg0).getTripName());
            return view;
        }
    }
}
