/*
 * Shows a searchable, paged list of brand and commodity rows fetched from a server endpoint, and
 * opens editor screens for them. huoqu replaces the whole list with a fresh window of rows on
 * resume, pull-to-refresh and each search text change, while homehuoqu2 appends the next page when
 * the list view asks to load more, with min and max as the startRow and noOfRows window.
 * listCmBean is the shared row store read by the adapter, the item click handler and
 * onActivityResult. Rows with an empty commodity name act as brand rows and open
 * UpdateBrandActivity, other rows open CommodityManagementActivity. Results from those screens are
 * spliced into the list locally, and onResume then refetches enough rows to cover everything
 * already loaded.
 */
package com.torvevex.space.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.ListCmBean;
import com.torvevex.space.bean.SaveBcsBean;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ListCommoditytActivity extends AccountActivity implements SwipeRefreshLayout.OnRefreshListener {
    LoadListView lv;
    EditText editText;
    /**
     * Rows currently displayed; huoqu replaces this object, while homehuoqu2 and onActivityResult
     * add to its array in place.
     */
    ListCmBean listCmBean = new ListCmBean();
    /**
     * Holds only the latest page fetched by homehuoqu2 until its rows are appended to listCmBean.
     */
    ListCmBean listCmBean1 = new ListCmBean();
    private SwipeRefreshLayout swipeRefreshLayout;
    MyAdapterlist adapter;
    /**
     * min is the startRow of the last requested page and max is the page size; after two load-more
     * calls min is 40 and max stays 20.
     */
    int min = 0;
    int max = 20;
    private LinearLayout fanhui;
    private LinearLayout add;
    /**
     * Row count after the latest change to listCmBean; onResume uses it to size its reload so
     * already loaded rows are not lost.
     */
    int arraysize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this runs before
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_commodity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定竖屏

        fanhui = (LinearLayout)findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editText = (EditText) findViewById(R.id.edit);

        add = (LinearLayout)findViewById(R.id.add);

        adapter = new MyAdapterlist();
        lv = (LoadListView) findViewById(R.id.lv);
        // One blank placeholder row lets getCount and getView work before the first response
        // arrives; it shows an empty name with the image hidden.
        ListCmBean.CmBcArrayBean cmBcArray = new ListCmBean.CmBcArrayBean();
        cmBcArray.setBrandName("");
        cmBcArray.setCommName("");
        List<ListCmBean.CmBcArrayBean> list = new ArrayList<>();
        list.add(cmBcArray);
        listCmBean.setCmBcArray(list);

        lv.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Replaces the listener set on the previous line, so a pull gesture runs this reload
        // rather than the activity's own onRefresh.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                min = 0;
                max = 20;
                // Uri.encode escapes the search text so spaces or '&' in it cannot break the query
                // string.
                huoqu(MyApplication.IPv4s + "/cm/get_bc_lst.php?sysUserId="+MyApplication.SYS_USER_ID+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+min+"&noOfRows="+max);

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change resets paging to the first 20 rows and replaces the list, so
                // typing sends one request per change.
                min = 0;
                max = 20;
                huoqu(MyApplication.IPv4s + "/cm/get_bc_lst.php?sysUserId="+MyApplication.SYS_USER_ID+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+min+"&noOfRows="+max);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),CommodityManagementActivity.class);
                // Request code 2 routes whatever this screen returns to the case 2 branch of
                // onActivityResult.
                ListCmBean.CmBcArrayBean cmBcArrayBean = new ListCmBean.CmBcArrayBean();
                cmBcArrayBean.setCmCommId("");
                intent.putExtra("CmBcArrayBean",cmBcArrayBean);
                intent.putExtra("code","2");
                startActivityForResult(intent,2);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A null or empty commodity name marks a brand row, which opens the brand editor;
                // any other row opens the commodity editor with the same request code.
                if (listCmBean.getCmBcArray().get(position).getCommName() == null|| listCmBean.getCmBcArray().get(position).getCommName().equals("")){
                    Intent intent = new Intent(getApplicationContext(),UpdateBrandActivity.class);
                    intent.putExtra("CmBcArrayBean", listCmBean.getCmBcArray().get(position));
                    startActivityForResult(intent,2);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                }else {
                    Intent intent = new Intent(getApplicationContext(),CommodityManagementActivity.class);
                    intent.putExtra("CmBcArrayBean",listCmBean.getCmBcArray().get(position));
                    intent.putExtra("code","2");
                    startActivityForResult(intent,2);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                }

            }
        });

        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {


            @Override
            public void onLoading() {
                // Moves the window forward by one page before fetching, e.g. min 0 becomes 20 and
                // rows 20 to 39 are requested; homehuoqu2 moves it back if that page is empty or
                // fails.
                min = min + 20;
                homehuoqu2(MyApplication.IPv4s + "/cm/get_bc_lst.php?sysUserId="+MyApplication.SYS_USER_ID+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+min+"&noOfRows="+max);

            }
        });

    }

    @Override
    public void onRefresh() {
        // Only resets the window and fetches nothing; the pull gesture is handled by the anonymous
        // listener registered in onCreate.
        min = 0;
        max = 20;

    }

    /**
     * Fetches the rows for url, parses them with Gson and replaces listCmBean, then stops the
     * refresh spinner, ends any load-more in progress and redraws. The response must carry a row
     * array, because its size is read without a null check.
     */
    public void huoqu(String url){
        System.out.println("商品列表URL："+url);

        RequestParams params = new RequestParams(url);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                listCmBean = gson.fromJson(result.toString(), ListCmBean.class);
              arraysize = listCmBean.getCmBcArray().size();
                swipeRefreshLayout.setRefreshing(false);

                swipeRefreshLayout.setRefreshing(false);

                // Ended here as well, so a load-more still pending when the list is replaced does
                // not stay in its loading state.
                lv.setLoadComplete();
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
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

    /**
     * Reads listCmBean on every call instead of keeping its own copy, so a reassignment in huoqu
     * shows up after notifyDataSetChanged.
     */
    public class MyAdapterlist extends BaseAdapter {

        @Override
        public int getCount() {
            int size=0;
            // A null bean or array throws here and leaves the count at 0, so the list shows no
            // rows instead of crashing.
            try {
                size = listCmBean.getCmBcArray().size();

            }catch (Exception e){

            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the row; the click handler indexes listCmBean
            // itself.
            return position;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        //position 当前item的位置
        //convertView变量去接收
        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = null;
            // A recycled row view is reused, and its child views are looked up again on each bind.
            if (convertView != null) {

                view = convertView;

            } else {
                final LayoutInflater inflater = (LayoutInflater) getApplication()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = inflater.inflate(R.layout.list_cm_item1,null);

            }

           final TextView name = (TextView) view.findViewById(R.id.Name);
            final ImageView imageView = (ImageView) view.findViewById(R.id.IMG);
            // Brand and commodity names are joined by two spaces; a brand row therefore shows its
            // brand name followed by the spaces.
            name.setText(listCmBean.getCmBcArray().get(position).getBrandName()+"  "+listCmBean.getCmBcArray().get(position).getCommName());
            try {
                // The image is hidden for brand rows (empty name), and also when the name is null,
                // because the resulting exception lands in the catch.
                if (listCmBean.getCmBcArray().get(position).getCommName().equals("")){
                    imageView.setVisibility(View.GONE);
                }else {
                    imageView.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                imageView.setVisibility(View.GONE);
            }

            // Thumbnail URL is Comm_Img_Thunb + imageName + "." + extName, e.g. imageName "a1" and
            // extName "jpg" give the prefix followed by "a1.jpg". The load also runs for hidden
            // images, and the default drawable is shown both while loading and on error.
            Glide.with(getApplicationContext())
                    .load(MyApplication.Comm_Img_Thunb+listCmBean.getCmBcArray().get(position).getImageName()+"."+listCmBean.getCmBcArray().get(position).getExtName())
                    .error(R.drawable.default_1242)
                    .placeholder(R.drawable.default_1242)
                    .into(imageView);





            return view;

        }

    }

    /**
     * Fetches the page at the current min and appends its rows to listCmBean. An empty page or a
     * failure rolls min back by 20, so the next scroll asks for the same offset again: min 40 with
     * an empty reply becomes 20, and the next onLoading requests 40 once more.
     */
    public void homehuoqu2(String url){
        System.out.println("URL地址"+url);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                listCmBean1 = gson.fromJson(result.toString(), ListCmBean.class);
                if (listCmBean1.getCmBcArray().size()>0){
                    //可以加载
                }else {
                    min = min-20;
                }
                // Runs even for an empty page, where it adds nothing.
                listCmBean.getCmBcArray().addAll(listCmBean1.getCmBcArray());
                arraysize = listCmBean.getCmBcArray().size();
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);

                lv.setLoadComplete();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                min = min-20;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {



            // Only request code 2 is handled, and resultCode is not checked, so any returned data
            // carrying a SaveBcsBean is merged.
            switch (requestCode) {
                case 1:
                    break;
                case 2:
                    if (data!=null){
                        SaveBcsBean saveBcsBean = (SaveBcsBean) data.getSerializableExtra("SaveBcsBean");
                        // Finds the first row with the saved brand id and inserts the new row
                        // right after it. With [BrandA, comm1], both brand A, the new row lands at
                        // index 1, before comm1.
                        for (int i = 0;i<listCmBean.getCmBcArray().size();i++){
                            if (listCmBean.getCmBcArray().get(i).getCmBrandId() != null && listCmBean.getCmBcArray().get(i).getCmBrandId().equals(saveBcsBean.getCmBc().getCmBrandId())){
                                ListCmBean.CmBcArrayBean cmBcArray = new ListCmBean.CmBcArrayBean();
                                cmBcArray.setExtName(saveBcsBean.getCmBc().getExtName());
                                cmBcArray.setImageName(saveBcsBean.getCmBc().getImageName());
                                cmBcArray.setCmCommId(saveBcsBean.getCmBc().getCmCommId());
                                cmBcArray.setCmBrandId(saveBcsBean.getCmBc().getCmBrandId());
                                cmBcArray.setBrandName(saveBcsBean.getCmBc().getBrandName());
                                cmBcArray.setCommName(saveBcsBean.getCmBc().getCommName());
                                listCmBean.getCmBcArray().add(i+1,cmBcArray);
                                // Returning here also skips the super.onActivityResult call at the
                                // end.
                                arraysize = listCmBean.getCmBcArray().size();
                                adapter.notifyDataSetChanged();
                                return;
                            }

                        }
                        // No row has this brand, so both inserts go to index 0. The brand row
                        // added second pushes the commodity down, ending as [brand row, commodity,
                        // ...].
                        ListCmBean.CmBcArrayBean cmBcArray = new ListCmBean.CmBcArrayBean();
                        cmBcArray.setExtName(saveBcsBean.getCmBc().getExtName());
                        cmBcArray.setImageName(saveBcsBean.getCmBc().getImageName());
                        cmBcArray.setCmCommId(saveBcsBean.getCmBc().getCmCommId());
                        cmBcArray.setCmBrandId(saveBcsBean.getCmBc().getCmBrandId());
                        cmBcArray.setBrandName(saveBcsBean.getCmBc().getBrandName());
                        cmBcArray.setCommName(saveBcsBean.getCmBc().getCommName());

                        listCmBean.getCmBcArray().add(0,cmBcArray);

                        ListCmBean.CmBcArrayBean cmBcArray1 = new ListCmBean.CmBcArrayBean();
                        cmBcArray1.setExtName("");
                        cmBcArray1.setImageName("");
                        cmBcArray1.setCmCommId("");
                        cmBcArray1.setCmBrandId(saveBcsBean.getCmBc().getCmBrandId());
                        cmBcArray1.setBrandName(saveBcsBean.getCmBc().getBrandName());
                        cmBcArray1.setCommName("");

                        listCmBean.getCmBcArray().add(0,cmBcArray1);

                        arraysize = listCmBean.getCmBcArray().size();
                        adapter.notifyDataSetChanged();

                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume(){
        // Reloads as many rows as are already shown so the scroll depth is kept. With 45 rows it
        // requests rows 0 to 44 and sets min to 25, so the next load-more asks for startRow 45.
        // This also runs after onActivityResult, replacing the locally spliced rows with server
        // data.
        if (arraysize>=20){
            min = arraysize-20;
            huoqu(MyApplication.IPv4s + "/cm/get_bc_lst.php?sysUserId="+MyApplication.SYS_USER_ID+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow=0"+"&noOfRows="+arraysize);
        }else {
            min = 0;
            huoqu(MyApplication.IPv4s + "/cm/get_bc_lst.php?sysUserId="+MyApplication.SYS_USER_ID+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+min+"&noOfRows="+max);

        }

        super.onResume();
    }

    /**
     * Hides the soft keyboard when a touch starts anywhere other than an EditText, while still
     * passing the event on to the children.
     */
    public class EditFocusLayout extends LinearLayout
    {
        private static final String TAG = "EditFocusLayout";
        private Context mContext;

        // 构造函数
        public EditFocusLayout(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            mContext = context;
        }

        /**
         * 点击除了输入法区域之外的屏幕区域，键盘隐藏
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event)
        {
            // Coordinates are relative to this layout.
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                View view = getTouchTargetView(this, x, y);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // No child contains the point, so the keyboard is hidden using this layout's own
                // window token.
                if (view == null)
                {
                    imm.hideSoftInputFromWindow(getWindowToken(),0);
                }
                else if (!(view instanceof EditText))
                {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }

        /**
         * @Description
         * 根据坐标获取当前被触摸的View，用于点击空白区域使EditText失去焦点
         */
        private View getTouchTargetView(ViewGroup viewGroup, int x, int y)
        {
            // Searches recursively and returns the last leaf in child order whose bounds contain
            // the point. A nested group is never itself returned, only one of its leaves, and null
            // means no leaf matched.
            View targetView = null;
            for (int i = 0; i < viewGroup.getChildCount(); i++)
            {
                View childView = viewGroup.getChildAt(i);
                if (childView instanceof ViewGroup)
                {
                    childView = getTouchTargetView((ViewGroup) childView, x, y);
                    if (childView == null)
                        continue;
                }
                else
                {
                    if (!isTouchPointInView(childView, x, y))
                        continue;
                }
                targetView = childView;
            }
            return targetView;
        }

        private boolean isTouchPointInView(View targetView, int x, int y) {
            // getLeft, getTop, getRight and getBottom give bounds in the parent's coordinates, and
            // x and y are tested against them unchanged.
            Rect rect = new Rect(targetView.getLeft(), targetView.getTop(), targetView.getRight(),targetView.getBottom());
            if (rect.contains(x, y)) {
                return true;
            }
            return false;
        }
    }
}
