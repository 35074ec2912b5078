/*
 * Shows a searchable commodity inventory list that is fetched from a server as JSON, page by page,
 * with pull-to-refresh, load-more on scroll, barcode scanning, and add or edit screens. huoqu
 * replaces the whole list held in commoditStockBean, while homehuoqu2 fetches the next page and
 * appends it to that same list. min and max become the startRow and noOfRows query values.
 * arraysize keeps the number of rows already loaded, so returning from an edit or showing the
 * fragment again can reload that many rows. MyAdapterlist reads commoditStockBean directly and is
 * only attached to the list after a successful huoqu.
 */
package com.torvevex.space.Fragment;

import android.net.Uri;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.base.BaseFragment;
import com.torvevex.space.bean.CommoditStockBean;
import com.torvevex.space.ui.CommodityStockActivity;
import com.torvevex.space.ui.ScanActivity;
import com.torvevex.space.ui.SearchBarCodeActivity;
import com.torvevex.space.utils.DialogE;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.Serializable;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommodityStockFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Reads rows straight from commoditStockBean, so the list only shows new data after that field
     * changes and the adapter is notified or set again.
     */
    private MyAdapterlist adapter;
    private LoadListView lv;
    /**
     * Full list currently shown; huoqu replaces it and homehuoqu2 appends pages to it.
     */
    private CommoditStockBean commoditStockBean;
    /**
     * Holds only the latest load-more page; its rows are copied into commoditStockBean.
     */
    private CommoditStockBean commoditStockBean2;
    private EditText editText;
    private LinearLayout fanhui, add;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * startRow offset for paging; it moves up by 20 per load-more, moves back by 20 when a page is
     * empty or fails, and returns to 0 on a new search or refresh.
     */
    private int min = 0;
    /**
     * noOfRows page size; this code never changes it from 20.
     */
    private int max = 20;
    /**
     * Row count after the last successful load, used to reload the same number of rows after an
     * edit or when the fragment is shown again.
     */
    int arraysize=0;
    /**
     * Runtime permissions asked for by applypermission; only the camera is listed.
     */
    private String[] allpermissions = new String[]{Manifest.permission.CAMERA};

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void init(View view) {
        LinearLayout scan = (LinearLayout) view.findViewById(R.id.ll_barCode);
        editText = (EditText) view.findViewById(R.id.edit);
        adapter = new MyAdapterlist();
        lv = (LoadListView) view.findViewById(R.id.lv);
        add = (LinearLayout) view.findViewById(R.id.add);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh goes back to the first page with the current search text; the spinner is
        // stopped in huoqu's callbacks.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                min = 0;
                max = 20;
                // The query is built from the base URL, the user id, the Uri.encode'd search text
                // (so spaces or '&' don't split the query), then startRow and noOfRows, e.g.
                // "&startRow=0&noOfRows=20".
                huoqu(MyApplication.CommodityStock_url + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke restarts at the first page; because min is 0, a successful reply
                // attaches the adapter again instead of only notifying it.
                min=0;
                max=20;
                huoqu(MyApplication.CommodityStock_url + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 the camera is a runtime permission: the scanner opens with request
                // code 111 only when it is already granted, otherwise permission is requested and
                // the user must tap again.
                if (Build.VERSION.SDK_INT >= 23) {

                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {//是否已经具有相机权限
                        Intent intent = new Intent(getActivity(), ScanActivity.class);
                        intent.putExtra("code", "111");
                        startActivityForResult(intent, 111);
                    }
                    else {
                        applypermission();
                    }
                } else  {
                    Intent intent = new Intent(getActivity(), ScanActivity.class);
                    intent.putExtra("code", "111");
                    startActivityForResult(intent, 111);

                }

            }
        });
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                // Advances the page before the call, e.g. from 0 to 20 so the request asks
                // "&startRow=20&noOfRows=20"; homehuoqu2 undoes this if nothing comes back.
                min += 20;
                homehuoqu2(MyApplication.CommodityStock_url+ MyApplication.SYS_USER_ID+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+min+"&noOfRows="+max);
            }
        });

        // First load when the view is set up, using min 0 and max 20.
        huoqu(MyApplication.CommodityStock_url+ MyApplication.SYS_USER_ID+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+min+"&noOfRows="+max);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add mode uses request code 2, so the first page is reloaded on return.
                Intent intent = new Intent(getActivity(), CommodityStockActivity.class);
                intent.putExtra("state", "add");
                intent.putExtra("code", "2");
                startActivityForResult(intent, 2);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CommodityStockActivity.class);
                intent.putExtra("state", "xg");
                intent.putExtra("code", "3");
                // position indexes the same list the adapter shows; request code 3 makes
                // onActivityResult reload every row currently shown.
                intent.putExtra("CmInventoryArrayBean", (Serializable) commoditStockBean.getCmInventoryArray().get(position));
                startActivityForResult(intent, 3);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

    }

    @Override
    protected void initClick() {
    }

    @Override
    protected int setView() {
        return R.layout.commodity_stock_fragment;
    }

    @Override
    public void onRefresh() {
        // Only stops the spinner; it sends no request.
        swipeRefreshLayout.setRefreshing(false);        //刷新
    }
  /**
   * Checks each entry of allpermissions and, if any is missing, requests the whole array with code
   * 1 through the activity, so the result is delivered to the activity's permission callback.
   */
  public void  applypermission() {
      if (Build.VERSION.SDK_INT >= 23) {
          boolean lack = false;
          for (int i = 0; i < allpermissions.length; i++) {
              int permission = ContextCompat.checkSelfPermission(getActivity(), allpermissions[i]);

              if (permission != PackageManager.PERMISSION_GRANTED) {
                  lack = true;
              }
          }
          if (lack) {
              //申请缺少的权限
              ActivityCompat.requestPermissions(getActivity(), allpermissions, 1);

          }
      }
  }

    //返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3 (edit) reloads rows 0 to arraysize so the list keeps its length, e.g. after two
        // load-mores arraysize 60 gives noOfRows=60; code 2 (add or barcode search) reloads just
        // the first max rows.
        if (requestCode == 3) {
            huoqu(MyApplication.CommodityStock_url+ MyApplication.SYS_USER_ID+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+0+"&noOfRows="+arraysize);
        }
        else if (requestCode == 2) {
            huoqu(MyApplication.CommodityStock_url+ MyApplication.SYS_USER_ID+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+0+"&noOfRows="+max);
        }
        else if (requestCode == 111&&data!=null) {
            // resultCode is not checked; only a non-null data Intent is required.
            String result = data.getStringExtra(
                    "result"); //从data中取出传回的String，取名为result
            // Scanned text containing "http" opens through DialogE.Browser; any other text is
            // searched as a barcode with request code 2, so the list reloads its first page on
            // return.
            if (result.contains("http")) {   //扫描是网址
                DialogE.Browser(getActivity(), result);
                return;
            } else {
                Intent intent = new Intent(getActivity(), SearchBarCodeActivity.class);
                intent.putExtra("state", "CSF");
                intent.putExtra("cdTripId", "");
                intent.putExtra("barCode", result);
                intent.putExtra("TripName", "全部");
                startActivityForResult(intent, 2);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Row count comes from the shared list's size; getItem and getItemId both return the position,
     * not the row object.
     */
    public class MyAdapterlist extends BaseAdapter {
        @Override
        public int getCount() {
            return commoditStockBean.getCmInventoryArray().size();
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

            // Recycled row views are reused and fresh ones are inflated without a parent.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.commodity_stock_item, null);
            }
            LinearLayout dianji = (LinearLayout) convertView.findViewById(R.id.dianji);
            TextView brandName = (TextView) convertView.findViewById(R.id.brandName);
            TextView commName = (TextView) convertView.findViewById(R.id.commName);
            TextView specName = (TextView) convertView.findViewById(R.id.specName);
            TextView inventoryQty = (TextView) convertView.findViewById(R.id.inventoryQty);
            ImageView image = (ImageView) convertView.findViewById(R.id.IMG);

            brandName.setText(commoditStockBean.getCmInventoryArray().get(position).getBrandName());
            commName.setText(commoditStockBean.getCmInventoryArray().get(position).getCommName());
            specName.setText(commoditStockBean.getCmInventoryArray().get(position).getSpecName());
            inventoryQty.setText("×  " + commoditStockBean.getCmInventoryArray().get(position).getPcQty());

            // pcQty is parsed as an integer: a positive stock uses the dark colour and zero or
            // less uses the highlight colour; a non-numeric value would throw
            // NumberFormatException.
            if (Integer.valueOf(commoditStockBean.getCmInventoryArray().get(position).getPcQty()) > 0) {
                inventoryQty.setTextColor(Color.parseColor("#3C3F41"));
            } else {
                inventoryQty.setTextColor(Color.parseColor("#DE1060"));
            }
            // An empty spec name hides its field, and a non-empty one shows it again, since a
            // recycled row may have been hidden before.
            if (commoditStockBean.getCmInventoryArray().get(position).getSpecName().equals("")) {
                specName.setVisibility(View.GONE);
            } else {
                specName.setVisibility(View.VISIBLE);
            }
            //图片
            Glide.with(getActivity())
                    .load(MyApplication.Comm_Img_Thunb + commoditStockBean.getCmInventoryArray().get(position).getImageName() + "." + commoditStockBean.getCmInventoryArray().get(position).getExtName())
                    .error(R.drawable.default_1242)
                    .placeholder(R.drawable.default_1242)
                    .into(image);
            return convertView;
        }
    }

    /**
     * Replaces the whole list with the reply; when min is 0 (first page, new search, refresh) the
     * adapter is set on the list, otherwise it is only notified so the list keeps its place.
     */
    public void huoqu(String url) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                Gson gson = new Gson();
                commoditStockBean = gson.fromJson(s.toString(), CommoditStockBean.class);
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                arraysize=commoditStockBean.getCmInventoryArray().size();
                // Tells LoadListView that the load is over, whatever min was.
                lv.setLoadComplete();
                if (min!=0){
                    adapter.notifyDataSetChanged();
                }else {
                    lv.setAdapter(adapter);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("失败1111111111");
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });

    }
    /**
     * Fetches the page at the current min and appends it to commoditStockBean; an empty page moves
     * min back 20, e.g. 40 becomes 20, so the next scroll asks for startRow 40 again.
     */
    public void homehuoqu2(String url) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                Gson gson = new Gson();
                commoditStockBean2 = gson.fromJson(s.toString(), CommoditStockBean.class);
                if (commoditStockBean2.getCmInventoryArray().size()>0){
                }else {
                    min-=20;
                }
                // Appending to the shared list is what makes the new rows visible to the adapter
                // before it is notified.
                commoditStockBean.getCmInventoryArray().addAll(commoditStockBean2.getCmInventoryArray());
                adapter.notifyDataSetChanged();
                arraysize=commoditStockBean.getCmInventoryArray().size();
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("失败1111111111");
                // A failed page also moves min back, so the next scroll retries the same offset.
                min -= 20;
                lv.setLoadComplete();
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });

    }
    /**
     * LinearLayout that hides the soft keyboard when a touch goes down anywhere except on an
     * EditText; the event is still passed on normally through super.
     */
    public class EditFocusLayout extends LinearLayout {
        private Context mContext;
        private static final String TAG = "EditFocusLayout";
        public EditFocusLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.mContext = context;
        }
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Coordinates are relative to this layout.
            int x = (int)ev.getX();
            int y = (int)ev.getY();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                //获取触摸点所在View
                View v = getTouchTargetView(this, x, y);
                // 获取输入法管理器
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // With no view under the touch, the window token of this layout is used to hide
                // the keyboard.
                if (v == null) {
                    //点击的不是View
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                } else if(!(v instanceof EditText)){
                    //点击的是普通View，不是EditText
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

		/*
         * 根据坐标获取下一个touch的View
		 */
        private View getTouchTargetView(final ViewGroup view, final int x, final int y) {
            View target = null;
            //ViewGroup包含的元素，子ViewGroup递归查找
            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                if (child instanceof ViewGroup) {
                    child = getTouchTargetView((ViewGroup) child, x, y);
                    if (child == null) {
                        continue;
                    }
                } else if (!isTouchPointInView(child, x, y)) {
                    continue;
                }
                target = child;
            }
            return target;
        }
		/*
		 *根据坐标判断View是否包含下一个touch的View
		 */

        private boolean isTouchPointInView(final View view, final int x, final int y) {
            // Uses the view's layout bounds in its parent's coordinates; Rect.contains includes
            // the left and top edges but not the right and bottom ones.
            Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            return rect.contains(x, y);
        }


    }
    protected void onHidden() {
    }
    /**
     * With 20 or more rows loaded, min is set to arraysize-20 so the next load-more continues
     * after the reloaded rows, e.g. arraysize 60 gives min 40 and the next scroll asks startRow
     * 60; otherwise the first page is reloaded with min 0.
     */
    protected void onVisible() {
        if (arraysize>=20) {
            min = arraysize-20;

            huoqu(MyApplication.CommodityStock_url + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + 0 + "&noOfRows=" + arraysize);
        }else{
            min=0;
            huoqu(MyApplication.CommodityStock_url + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + 0 + "&noOfRows=" + max);
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }
}
