/*
 * Shows a searchable, paged list of live entries for the signed-in user. The entries are fetched
 * as JSON from a server endpoint and drawn by an inner adapter. Typing a search, pulling to
 * refresh, scrolling to the list end and returning to the screen all build the same query URL and
 * pass it to network. network cancels any earlier call and appends the parsed rows to one shared
 * list that the adapter reads. The fields min and arraysize carry paging state between these
 * callers, and tapping a row or the add button opens LiveDetailsActivity in edit or create mode.
 */
package com.torvevex.space.ui;

import android.net.Uri;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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
import com.torvevex.space.bean.LiveInforMationBean;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own pull-to-refresh listener, so onRefresh below runs when the user pulls the list
 * down.
 */
public class LiveInformationActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    private LinearLayout fanhui;
    private ImageView  add;
    private LoadListView lv;
    private EditText  editText;
    private MyAdapterlist adapter;
    /**
     * The first bean holds every row shown and is the adapter's only data source; the second
     * receives each parsed response before its rows are appended to the first.
     */
    private LiveInforMationBean liveInforMationBean,liveInforMationBean1;
    /**
     * min is the startRow sent to the server and moves in steps of 20, max is the fixed page size,
     * and arraysize is the row count after the last successful load, which onResume uses to reload
     * the same amount.
     */
    private int  min=0,max=20,arraysize=0;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The activity itself, needed by AlertDialog.Builder inside the click listener, where this
     * refers to the listener.
     */
    private  Context  mcontext=this;
    private org.xutils.common.Callback.Cancelable request;

    /**
     * Wires every listener but starts no load; onResume runs right after and issues the first
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_live_information);
        // Seeds an empty list so clear, addAll and the adapter can run before any response
        // arrives.
        liveInforMationBean = new LiveInforMationBean();
        ArrayList<LiveInforMationBean.LiveHeaderArrayBean>  list=new ArrayList<LiveInforMationBean.LiveHeaderArrayBean>();
        liveInforMationBean.setLiveHeaderArray(list);
        fanhui= (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add= (ImageView) findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        // Creating an entry requires a WeChat QR code on the logged-in user; when
                        // it is an empty string, a dialog offers to open AccountActivity to bind
                        // one, or to cancel.
                        if (MyApplication.loginBean_success.getSysUser().getWxQrCode().equals("")) {
                            AlertDialog ad = new AlertDialog.Builder(mcontext).setTitle("温馨提示：")
                                    .setMessage("使用该功能请先绑定微信并上传微信二维码")
                                    .setNegativeButton("去绑定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("取消",new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                            ad.show();
                        } else {
                            // Create mode passes "xz" with a blank entry marked enabled and
                            // editable, and uses request code 2 as edits do.
                            Intent intent = new Intent(getApplicationContext(), LiveDetailsActivity.class);
                            intent.putExtra("sata", "xz");
                            LiveInforMationBean.LiveHeaderArrayBean liveHeaderArrayBeanList = new LiveInforMationBean.LiveHeaderArrayBean();
                            liveHeaderArrayBeanList.setCdTripId("");
                            liveHeaderArrayBeanList.setTripName("");
                            liveHeaderArrayBeanList.setIsEnable("1");
                            liveHeaderArrayBeanList.setExpiryDatetime("");
                            liveHeaderArrayBeanList.setAllowEdit("1");
                            liveHeaderArrayBeanList.setCsSupplierId("");
                            intent.putExtra("LiveHeaderArrayBean", liveHeaderArrayBeanList);
                            startActivityForResult(intent, 2);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                        }

            }
        });
        editText= (EditText) findViewById(R.id.edit);
        adapter = new MyAdapterlist();
        lv= (LoadListView) findViewById(R.id.lv);
        lv.setAdapter(adapter);
        swipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Each text change restarts paging at row 0 with the new search text, and network
                // cancels the previous keystroke's request if it is still running.
                min=0;
                liveInforMationBean.getLiveHeaderArray().clear();
                adapter.notifyDataSetChanged();
                network(MyApplication.IPv4s + "/mp/get_live_list.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
            }
        });
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                // Advances to the next page of 20, e.g. from startRow 20 to 40; network's
                // callbacks step back on failure or an empty page.
                min+=20;
                network(MyApplication.IPv4s + "/mp/get_live_list.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent  intent=new Intent(getApplicationContext(),LiveDetailsActivity.class);
                intent.putExtra("sata","xg");
                // Edit mode passes "xg" with the entry at the tapped position, which matches the
                // adapter's row index because both read the same list.
                intent.putExtra("LiveHeaderArrayBean",  liveInforMationBean.getLiveHeaderArray().get(position));
                startActivityForResult(intent, 2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

    }
    /**
     * Same reset as a search change: start at row 0, clear the rows and refetch with the current
     * search text.
     */
    @Override
    public void onRefresh() {
        min=0;
        liveInforMationBean.getLiveHeaderArray().clear();
        adapter.notifyDataSetChanged();
        network(MyApplication.IPv4s + "/mp/get_live_list.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
    }

    /**
     * Reads the outer activity's shared list directly and keeps no data of its own.
     */
    public  class MyAdapterlist extends BaseAdapter{
        @Override
        public int getCount() {
            // Falls back to zero rows if reading the list throws.
            try{
                return liveInforMationBean.getLiveHeaderArray().size();
            }catch(Exception e){
                return  0;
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

            // Inflates a row layout only when there is no recycled view to reuse; the findViewById
            // lookups still run on every call.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.live_information_item1, null);
            }
            LinearLayout    cntBk_ll= (LinearLayout) convertView.findViewById(R.id.cntBk_ll);
            TextView cntBk= (TextView) convertView.findViewById(R.id.cntBk);
            TextView isValid= (TextView) convertView.findViewById(R.id.isValid);
            TextView tripName= (TextView) convertView.findViewById(R.id.tripName);
            TextView supplierName= (TextView) convertView.findViewById(R.id.supplierName);

            supplierName.setText(liveInforMationBean.getLiveHeaderArray().get(position).getSupplierName());
            // The count arrives as a numeric string and is parsed as an integer; its container
            // shows only for counts above zero, e.g. "3" shows it and "0" hides it.
            if(  Integer.valueOf(liveInforMationBean.getLiveHeaderArray().get(position).getCntBk())>0){
                cntBk_ll.setVisibility(View.VISIBLE);
            }else{
                cntBk_ll.setVisibility(View.GONE);
            }
            cntBk.setText(liveInforMationBean.getLiveHeaderArray().get(position).getCntBk());
            // A validity of "1" clears the label, and any other value shows an expired label in
            // grey.
            if(liveInforMationBean.getLiveHeaderArray().get(position).getIsValid().equals("1")){
                isValid.setText("");
            }else{
                isValid.setText("已过期");
                isValid.setTextColor(Color.parseColor("#8F8F8F"));
            }
            tripName.setText(liveInforMationBean.getLiveHeaderArray().get(position).getTripName());

            return convertView;
        }
    }
    /**
     * Every load of this screen goes through here, and each call cancels the one before it;
     * results are appended and never replace rows, so callers clear the list first when starting
     * over.
     */
    public void   network(String url){

        System.out.println("首页URL"+url);
        RequestParams params = new RequestParams(url);
        // 直连，不走系统代理
        params.setProxy(Proxy.NO_PROXY);
        // The cancelled call's onCancelled is empty, so it leaves min and the refresh indicators
        // for the newer call to set.
        if (request != null) {
            request.cancel();
        }
        request = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                System.out.println("失败1111111111");
                // Undoes the failed page step, clamped at zero: from startRow 40 it returns to 20,
                // and from 0 it stays at 0.
                min-=20; if (min<0){ min=0;}
                // Both indicators are stopped on failure as on success; otherwise the pull spinner
                // and the list's loading state would keep showing.
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                // The whole response body is parsed into the bean type, whose LiveHeaderArray
                // holds this page's rows.
                liveInforMationBean1=gson.fromJson(result.toString(),LiveInforMationBean.class);
                // 没有更多数据时回退分页起点
                if(liveInforMationBean1.getLiveHeaderArray().size()>0){}else{ min-=20; if (min<0){ min=0;}}
                liveInforMationBean.getLiveHeaderArray().addAll(liveInforMationBean1.getLiveHeaderArray());
                // Remembered so onResume can reload as many rows as are now shown.
                arraysize=liveInforMationBean.getLiveHeaderArray().size();
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }
        });


    }

    /**
     * Reloads on every return to the screen, including after LiveDetailsActivity closes, so
     * changes made there appear in the list.
     */
    public void onResume() {
        System.out.println("执行onResume");
        // With 20 or more rows held, all of them are refetched in one request from row 0, and min
        // is set to the start of the last page so the next load continues after it. For example,
        // with 45 rows the request asks for 45 rows and min becomes 25, so the next scroll
        // requests startRow 45.
        if(arraysize>=20){
            min=arraysize-20;
            liveInforMationBean.getLiveHeaderArray().clear();
            adapter.notifyDataSetChanged();
            network(MyApplication.IPv4s + "/mp/get_live_list.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=0&noOfRows=" + arraysize);
        }else{
            // With fewer than 20 rows, including the first start when arraysize is 0, one page is
            // loaded from the current min.
            liveInforMationBean.getLiveHeaderArray().clear();
            adapter.notifyDataSetChanged();
            network(MyApplication.IPv4s + "/mp/get_live_list.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
            }
        super.onResume();
    }
}
