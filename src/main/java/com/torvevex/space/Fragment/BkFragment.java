/*
 * Shows a paged, searchable list of per-customer order summaries and sends the user from each row
 * to its detail, delivery, receivables or deposit screens. Every load is an xUtils GET to
 * get_bk_lst.php, parsed by Gson into bkSumArrayBean. The fields min, max, ID, isAll and the
 * search box together form the query, and listQ holds the rows that the adapter reads. A change of
 * search text, trip, status filter or a pull-to-refresh resets min to 0 and replaces the list
 * through homehuoqu. Scrolling to the end appends a page through homehuoqu2. onResume reloads the
 * rows already shown, in place, through homehuoqu3.
 */
package com.torvevex.space.Fragment;

import android.net.Uri;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevex.space.R;
import com.torvevex.space.bean.bkSumArrayBean;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.ui.BkActivity;
import com.torvevex.space.ui.DeliverGoodsActivity;
import com.torvevex.space.ui.DepositBkActivity;
import com.torvevex.space.ui.OrderActivity;
import com.torvevex.space.ui.ReceivablesActivity1;
import com.torvevex.space.ui.ScanActivity;
import com.torvevex.space.ui.SearchBarCodeActivity;
import com.torvevex.space.utils.DialogE;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.xg.NotificationService;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.logging.Handler;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 名  称：BkFragment
 * 描  述：首页叫货单Fragment
 */
public class BkFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout add, xingcheng;
    private LoadListView lv;
    private MyAdapterlist adapter;
    /**
     * Start row of the most recent page request. Load-more adds 20 to it before asking, and
     * homehuoqu2 subtracts 20 again when that page comes back empty or fails.
     */
    private int min = 0;
    /**
     * Number of rows per page request. The offset steps in min use the literal 20, so this value
     * and those steps must change together.
     */
    private int max = 20;
    /**
     * Rows that the list currently shows, and the only data source for the adapter and all click
     * handlers. It stays null until the first successful response, which is why getCount guards
     * with a catch.
     */
    private bkSumArrayBean listQ;
    /**
     * Holds only the latest appended page, before its rows are copied into listQ.
     */
    private bkSumArrayBean listQQ;
    private TextView shijian, state;
    private Message m;
    private EditText editText;
    private Handler mHandler;
    /**
     * Trip id sent as cdTripId. It is empty when the saved trip name is missing or empty, and it
     * can be set to null from the trip selector's result, which onResume repairs.
     */
    private String ID = "";
    private Switch state_sw;
    /**
     * fetchType status filter sent with every request. It starts at "B" and the popup sets it to
     * one of B, P, R or U.
     */
    private String isAll = "B";
    private SwipeRefreshLayout swipeRefreshLayout;
    private NotificationService notificationService;
    /**
     * Row count of listQ after the last successful load. onResume uses it to re-request exactly
     * that many rows so the user keeps their scroll depth.
     */
    private int arraysize = 0;
    //扫描权限申请
    private String[] allpermissions = {Manifest.permission.CAMERA};

    /**
     * Inflates the list layout and hands it to init, which wires listeners and starts the first
     * load before onResume fires its own reload.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment, container, false);
        init(view);
        return view;
    }

    /**
     * Restores the saved trip from the login settings, wires every control to rebuild the same
     * query URL from the shared fields, and ends with the first page request.
     */
    public void init(View view) {
        add = view.findViewById(R.id.add);
        xingcheng = view.findViewById(R.id.xingcheng);
        shijian = view.findViewById(R.id.shijian);
        shijian.setText(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName());
        ID = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();
        LinearLayout barCode = view.findViewById(R.id.ll_barCode);
        // A missing or empty saved trip name falls back to the "全部" label with an empty trip id,
        // even if a saved trip id exists.
        if (MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName() == null || MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName().equals("")) {
            shijian.setText("全部");
            ID = "";
        }
        state = view.findViewById(R.id.state);
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinner();
            }
        });

        barCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 23 and above, the scanner opens only if the camera is already granted.
                // Otherwise this tap just asks for permission, and the user must tap again after
                // granting.
                if (Build.VERSION.SDK_INT >= 23) {
                    //android6.0以后动态获取摄像头权限
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(getActivity(), ScanActivity.class);
                        intent.putExtra("code", "111");
                        // Request code 111 is what onActivityResult uses to treat the returned
                        // "result" extra as a scanned code.
                        startActivityForResult(intent, 111);
                    } else {
                        applypermission();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), ScanActivity.class);
                    intent.putExtra("code", "111");
                    startActivityForResult(intent, 111);
                }
            }
        });

        xingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TripSelectorActivity.class);
                intent.putExtra("riqi", shijian.getText());
                intent.putExtra("code", "1");
                intent.putExtra("attribute", "yc");
                // Request code 1 marks the trip selector; onActivityResult reads the chosen "riqi"
                // label and "ID" back from it.
                startActivityForResult(intent, 1);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OrderActivity.class);
                // The new-order screen receives the current status filter. Its result (code 2) is
                // not handled in onActivityResult; the list refreshes through onResume on return.
                intent.putExtra("fetchType", isAll);
                startActivityForResult(intent, 2);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        editText = view.findViewById(R.id.edit);
        adapter = new MyAdapterlist();
        lv = view.findViewById(R.id.lv);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        // Spinner size and colour only affect appearance; refreshing stops in each load callback
        // via setRefreshing(false).
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts at row 0 and sends a new full request with the
                // URL-encoded search text, so typing a word issues one request per character.
                min = 0;
                homehuoqu(MyApplication.IPv4s + "/bk/get_bk_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + ID + "&fetchType=" + isAll + "&startRow=" + min + "&noOfRows=" + max);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                //页面加载监听
                min = min + 20;
                homehuoqu2(MyApplication.IPv4s + "/bk/get_bk_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + ID + "&fetchType=" + isAll + "&startRow=" + min + "&noOfRows=" + max);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), BkActivity.class);
                // The tapped position indexes listQ directly, and the row's customer id, name,
                // balance, total, missing-price flag and both status codes go to BkActivity along
                // with the current trip.
                intent.putExtra("csCustomerId", listQ.getBkSumArray().get(position).getCsCustomerId());
                intent.putExtra("CustomerName", listQ.getBkSumArray().get(position).getCustomerName());
                intent.putExtra("deposit", listQ.getBkSumArray().get(position).getBalance());
                intent.putExtra("riqi", shijian.getText().toString());
                intent.putExtra("heji", listQ.getBkSumArray().get(position).getAmountAr());
                intent.putExtra("isMissingPrice", listQ.getBkSumArray().get(position).getIsMissingPrice());
                intent.putExtra("ID", ID);
                intent.putExtra("EpStatus", listQ.getBkSumArray().get(position).getEpStatus());
                intent.putExtra("RrStatus", listQ.getBkSumArray().get(position).getRrStatus());
                startActivityForResult(intent, 2);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        // First page for the restored trip, empty search text and filter "B".
        homehuoqu(MyApplication.IPv4s + "/bk/get_bk_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + ID + "&fetchType=" + isAll + "&startRow=" + min + "&noOfRows=" + max);
    }

    //刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh drops any appended pages by resetting to row 0; homehuoqu then rebinds
        // the adapter and stops the spinner.
        min = 0;
        homehuoqu(MyApplication.IPv4s + "/bk/get_bk_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + ID + "&fetchType=" + isAll + "&startRow=" + min + "&noOfRows=" + max);
    }

    //android 6.0以后动态获取摄像头权限
    public void applypermission() {
        // Collects whether any entry of allpermissions is still denied and, if so, asks for the
        // whole array at once with request code 1 through the host activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean need = false;
            for (int i = 0; i < allpermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(getActivity(), allpermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    need = true;
                }
            }
            if (need) {
                ActivityCompat.requestPermissions(getActivity(), allpermissions, 1);
            }
        }
    }

    //加载列表并重新绑定适配器
    public void homehuoqu(String url) {
        // Replacing load used for every filter, search or refresh change: the parsed response
        // becomes listQ outright and the adapter is set again, which rebinds the list from its
        // first row.
        System.out.println("首页URL" + url);
        RequestParams params = new RequestParams(url);
        // Proxy.NO_PROXY makes the request go direct, ignoring any proxy configured on the device.
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                System.out.println("首页数据" + s);
                Gson gson = new Gson();
                listQ = gson.fromJson(s.toString(), bkSumArrayBean.class);
                arraysize = listQ.getBkSumArray().size();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                // setAdapter is called on each success so the list shows the new listQ; the same
                // adapter object is reused since it reads listQ on every call.
                lv.setAdapter(adapter);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On failure, listQ and arraysize keep their previous values, so the old rows stay
                // visible while the spinner and loading footer are cleared and a toast reports the
                // error.
                System.out.println("失败1111111111");
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                Toast.makeText(swipeRefreshLayout.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Append load for scrolling: the new page is added onto the end of listQ and the adapter is
     * only notified, so the scroll position stays where it was.
     */
    public void homehuoqu2(String url) {
        System.out.println("URL地址" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                listQQ = gson.fromJson(s.toString(), bkSumArrayBean.class);
                // An empty page means the end was reached. Rolling min back keeps the offset
                // pointing at the last page that returned rows, so a later scroll retries the same
                // start row instead of skipping ahead.
                if (listQQ.getBkSumArray().size() <= 0) {
                    min = min - 20;
                }
                // listQ must already hold a parsed response here, since the append goes into its
                // list in place.
                listQ.getBkSumArray().addAll(listQQ.getBkSumArray());
                arraysize = listQ.getBkSumArray().size();
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("失败1111111111");
                // A failed page also rolls the offset back, so the next scroll retries the same
                // start row.
                min = min - 20;
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * In-place reload used by onResume: it replaces listQ like homehuoqu but only notifies the
     * adapter, so the list keeps its scroll position. On failure it only logs, leaving the spinner
     * and loading footer as they were.
     */
    public void homehuoqu3(String url) {
        System.out.println("URL地址" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                listQ = gson.fromJson(s.toString(), bkSumArrayBean.class);
                arraysize = listQ.getBkSumArray().size();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("失败1111111111");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Trip selector result. A null intent (user backed out) leaves the trip, offset and list
        // unchanged; otherwise the label and ID are replaced and the first page reloads.
        if (requestCode == 1) {
            if (data != null) {
                shijian.setText(data.getStringExtra("riqi"));
                ID = data.getStringExtra("ID");
                min = 0;
                homehuoqu(MyApplication.IPv4s + "/bk/get_bk_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + ID + "&fetchType=" + isAll + "&startRow=" + min + "&noOfRows=" + max);
            }
        } else if (requestCode == 111) {
            if (data != null) {
                // A scanned value containing "http" is opened with DialogE.Browser and nothing
                // else happens. Any other value is looked up in SearchBarCodeActivity under the
                // "BK" state, together with the current trip id and label.
                String result = data.getStringExtra("result");
                if (result.contains("http")) {
                    DialogE.Browser(getActivity(), result);
                    return;
                }
                Intent intent = new Intent(getActivity(), SearchBarCodeActivity.class);
                intent.putExtra("state", "BK");
                intent.putExtra("cdTripId", ID);
                intent.putExtra("barCode", result);
                intent.putExtra("TripName", shijian.getText().toString());
                startActivityForResult(intent, 2);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
        // Request codes 2 and the permission request code fall through to the superclass
        // untouched; their screens' effects show up through the onResume reload.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on first display and after every return from a launched screen. It restores a null trip
     * id, refreshes the label when the id still matches the saved trip, then reloads the rows that
     * were shown.
     */
    @Override
    public void onResume() {
        //恢复上次行程并刷新已加载的列表
        if (ID == null) {
            ID = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();
        }
        // The label is re-read only when the current ID equals the saved trip id and the saved
        // name is non-empty, so a trip picked in the selector keeps its own label.
        if (ID.equals(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId())) {
            if (MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName() != null && !MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName().equals("")) {
                shijian.setText(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName());
                ID = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();
            }
        }
        // With at least 20 rows shown, all of them come back in one request and min is set so the
        // next scroll continues after them. Example: 60 rows gives min=40 and a request for rows
        // 0–59; the next scroll moves min to 60. Under 20 rows reloads one page with min
        // unchanged.
        if (arraysize >= 20) {
            min = arraysize;
            min = min - 20;
            homehuoqu3(MyApplication.IPv4s + "/bk/get_bk_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + ID + "&fetchType=" + isAll + "&startRow=" + 0 + "&noOfRows=" + arraysize);
        } else {
            homehuoqu3(MyApplication.IPv4s + "/bk/get_bk_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + ID + "&fetchType=" + isAll + "&startRow=" + 0 + "&noOfRows=" + max);
        }
        super.onResume();
    }

    /**
     * 状态筛选弹出菜单
     */
    private void showSpinner() {
        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item, null);
        final PopupWindow pw = new PopupWindow(menuView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager
                .LayoutParams.WRAP_CONTENT);
        //设置灰色背景
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
        // 设置好参数之后再show
        pw.setContentView(menuView);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        // A background drawable lets outside touches dismiss the popup together with
        // setOutsideTouchable.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景色成为原来的透明度
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1.0f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(params);
            }
        });
        pw.showAsDropDown(getActivity().findViewById(R.id.state));
        TextView tv_0 = menuView.findViewById(R.id.action_device_token);
        TextView tv_1 = menuView.findViewById(R.id.action_help_center);
        TextView tv_2 = menuView.findViewById(R.id.action_about_us);
        TextView tv_3 = menuView.findViewById(R.id.action_clear);
        //全部
        tv_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                // "B" shows all orders; like the other three options it resets to row 0 and
                // reloads with the current search text and trip.
                isAll = "B";
                min = 0;
                state.setText("查看全部");
                homehuoqu(MyApplication.IPv4s + "/bk/get_bk_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + ID + "&fetchType=" + isAll + "&startRow=" + min + "&noOfRows=" + max);
            }
        });
        //未发货
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "P" requests orders not yet shipped. Here the request is sent before the popup
                // is dismissed; the order does not change the query.
                isAll = "P";
                state.setText("查未发货");
                min = 0;
                homehuoqu(MyApplication.IPv4s + "/bk/get_bk_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + ID + "&fetchType=" + isAll + "&startRow=" + min + "&noOfRows=" + max);
                pw.dismiss();
            }
        });
        //未收款
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                // "R" requests orders with payment not yet received.
                isAll = "R";
                min = 0;
                state.setText("查未收款");
                homehuoqu(MyApplication.IPv4s + "/bk/get_bk_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + ID + "&fetchType=" + isAll + "&startRow=" + min + "&noOfRows=" + max);
            }
        });
        //尚未完成
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                // "U" requests orders that are not yet completed.
                isAll = "U";
                min = 0;
                state.setText("查未完成");
                homehuoqu(MyApplication.IPv4s + "/bk/get_bk_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + ID + "&fetchType=" + isAll + "&startRow=" + min + "&noOfRows=" + max);
            }
        });
    }

    //自定义列表适配器
    public class MyAdapterlist extends BaseAdapter {
        @Override
        public int getCount() {
            try {
                // Before any successful load listQ is null; the catch turns that into an empty
                // list rather than a crash.
                return listQ.getBkSumArray().size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row bean; callers index listQ instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are reused when the list recycles them, so every field and listener below
            // is set again on each bind.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.order_item_11, null);
            }
            TextView customerName = (TextView) convertView.findViewById(R.id.customerName);
            TextView balance = (TextView) convertView.findViewById(R.id.balance);
            TextView bkQtyTotal = (TextView) convertView.findViewById(R.id.bkQtyTotal);
            TextView amountAr = (TextView) convertView.findViewById(R.id.amountAr);
            TextView isMissingPrice = convertView.findViewById(R.id.isMissingPrice);
            TextView tv_deposit = convertView.findViewById(R.id.tv_deposit);
            TextView tv_epStatus = convertView.findViewById(R.id.tv_epStatus);
            TextView tv_rrStatus = convertView.findViewById(R.id.tv_rrStatus);
            // Listeners are attached again on each bind and capture the final position, so a
            // recycled view always acts on the row it currently shows.
            tv_deposit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), DepositBkActivity.class);
                    intent.putExtra("state", "1");
                    intent.putExtra("heji", listQ.getBkSumArray().get(position).getAmountAr());
                    intent.putExtra("b_deposit", listQ.getBkSumArray().get(position).getBalance());
                    intent.putExtra("CsCustomerId", listQ.getBkSumArray().get(position).getCsCustomerId());
                    intent.putExtra("b_customerName", listQ.getBkSumArray().get(position).getCustomerName());
                    intent.putExtra("isMissingPrice", listQ.getBkSumArray().get(position).getIsMissingPrice());
                    startActivityForResult(intent, 2);
                }
            });
            // An EpStatus of "U" shows the delivery badge, which opens DeliverGoodsActivity for
            // that customer.
            if (listQ.getBkSumArray().get(position).getEpStatus().equals("U")) {
                tv_epStatus.setVisibility(View.VISIBLE);
            } else {
                tv_epStatus.setVisibility(View.GONE);
            }
            // An RrStatus of "U" shows both the receivables badge and the deposit link; any other
            // value hides both.
            if (listQ.getBkSumArray().get(position).getRrStatus().equals("U")) {
                tv_rrStatus.setVisibility(View.VISIBLE);
                tv_deposit.setVisibility(View.VISIBLE);
            } else {
                tv_rrStatus.setVisibility(View.GONE);
                tv_deposit.setVisibility(View.GONE);
            }
            tv_rrStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent1 = new Intent(getActivity(), ReceivablesActivity1.class);
                    intent1.putExtra("csCustomerId", listQ.getBkSumArray().get(position).getCsCustomerId());
                    intent1.putExtra("CustomerName", listQ.getBkSumArray().get(position).getCustomerName());
                    intent1.putExtra("deposit", listQ.getBkSumArray().get(position).getBalance());
                    intent1.putExtra("riqi", shijian.getText().toString());
                    intent1.putExtra("isMissingPrice", listQ.getBkSumArray().get(position).getIsMissingPrice());
                    intent1.putExtra("ID", ID);
                    startActivityForResult(intent1, 2);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            tv_epStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent2 = new Intent(getActivity(), DeliverGoodsActivity.class);
                    intent2.putExtra("csCustomerId", listQ.getBkSumArray().get(position).getCsCustomerId());
                    intent2.putExtra("CustomerName", listQ.getBkSumArray().get(position).getCustomerName());
                    intent2.putExtra("deposit", listQ.getBkSumArray().get(position).getBalance());
                    intent2.putExtra("riqi", shijian.getText().toString());
                    intent2.putExtra("isMissingPrice", listQ.getBkSumArray().get(position).getIsMissingPrice());
                    intent2.putExtra("ID", ID);
                    startActivityForResult(intent2, 2);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            customerName.setText(listQ.getBkSumArray().get(position).getCustomerName());
            // Balance and total are formatted by Division.qianweifengetwo and followed by their
            // own currency codes, which can differ between the two lines.
            balance.setText("定金：" + Division.qianweifengetwo(listQ.getBkSumArray().get(position).getBalance()) + listQ.getBkSumArray().get(position).getCurrencyCodeBal());
            bkQtyTotal.setText("数量：" + listQ.getBkSumArray().get(position).getBkQtyTotal());
            amountAr.setText("合计：" + Division.qianweifengetwo(listQ.getBkSumArray().get(position).getAmountAr()) + listQ.getBkSumArray().get(position).getCurrencyCodeAr());
            // Only the exact string "0" hides the missing-price marker; any other value shows it.
            if (listQ.getBkSumArray().get(position).getIsMissingPrice().equals("0")) {
                isMissingPrice.setVisibility(View.GONE);
            } else {
                isMissingPrice.setVisibility(View.VISIBLE);
            }
            // Only the exact string "0" hides the deposit line, so a zero written in another form
            // such as "0.00" still shows it.
            if (listQ.getBkSumArray().get(position).getBalance().equals("0")) {
                balance.setVisibility(View.GONE);
            } else {
                balance.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
