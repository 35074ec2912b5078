/*
 * Shows a paged, pull-to-refresh list of records fetched as JSON from one server endpoint,
 * filtered by spu, sku and trip IDs read from static fields of SearchMoreListActivity. init wires
 * the refresh, load-more and item-click listeners, then fetches the first page. homehuoqu replaces
 * listQ and rebinds the adapter, homehuoqu2 appends the next page to listQ, and homehuoqu3
 * replaces listQ and only notifies the adapter. They share listQ, the start row min and the loaded
 * count arraysize. onResume refetches from row 0 as many rows as were loaded, so the list keeps
 * its length.
 */
package com.torvevex.space.Fragment.SearchMoreListFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.SearchRrBean;
import com.torvevex.space.ui.ReceiptActivity;
import com.torvevex.space.ui.SearchMoreListActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.xg.NotificationService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.logging.Handler;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own SwipeRefreshLayout listener; a pull calls onRefresh, which restarts from the
 * first page.
 */
public class SearchRrFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private String spuId,skuId;
    private MyAdapterlist adapter;
    private LoadListView lv;
    private SwipeRefreshLayout swipeRefreshLayout;
    public SearchRrFragment() {

    }
    /**
     * listQ holds every row shown by the adapter; listQQ holds only the latest page fetched by
     * homehuoqu2 before it is merged in.
     */
    private SearchRrBean listQ,listQQ;
    /**
     * min is the start row of the last page requested; max is the page size and is never changed.
     */
    private int min=0,max=20;
    private Handler mHandler;
    private Message m;
    private NotificationService notificationService;
    private String ID = "";
    /**
     * Number of rows in listQ after the last successful load; onResume uses it to decide how many
     * rows to reload.
     */
    private int arraysize = 0;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.search_more_list_fragment,container,false);
        init(view);
        return view;
    }

    public void init(View view){
        // The IDs are copied from the activity's static fields when the view is built; only the
        // trip ID is read again later, in onResume.
        spuId= SearchMoreListActivity.spuId;
        skuId=SearchMoreListActivity.skuId;
        ID = SearchMoreListActivity.cdTripId;
        adapter=new MyAdapterlist();
        lv= (LoadListView) view.findViewById(R.id.lv);
        swipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(this);
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                // Advances the start row by one page before requesting it, e.g. min 0 becomes 20
                // and rows 20 to 39 are requested; homehuoqu2 undoes this on an empty page or an
                // error.
                min+=20;
                homehuoqu2(MyApplication.IPv4s+"/sch/sch_rr_lst.php?cmSpuId="+spuId+"&cmSkuId="+skuId+"&cdTripId="+ID+"&startRow="+min+"&noOfRows="+max);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), ReceiptActivity.class);
                // The click position indexes listQ directly, since each adapter row maps
                // one-to-one to an entry of schRrArray.
                intent.putExtra("rpReceiptId",listQ.getSchRrArray().get(position).getRpReceiptId());
                // Coming back from ReceiptActivity runs onResume, which reloads the visible rows.
                startActivityForResult(intent, 2);
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });
        // First page, with min still 0.
        homehuoqu(MyApplication.IPv4s+"/sch/sch_rr_lst.php?cmSpuId="+spuId+"&cmSkuId="+skuId+"&cdTripId="+ID+"&startRow="+min+"&noOfRows="+max);
    }


    @Override
    public void onRefresh() {
        // Resets paging so that the next load-more continues from row 20.
        min=0;
        homehuoqu(MyApplication.IPv4s+"/sch/sch_rr_lst.php?cmSpuId="+spuId+"&cmSkuId="+skuId+"&cdTripId="+ID+"&startRow="+min+"&noOfRows="+max);
    }
    //获取列表数据并重新绑定适配器
    public void homehuoqu(String URL){
        System.out.println("首页URL"+URL);
        RequestParams params=new RequestParams(URL);
        params.setProxy(java.net.Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("首页数据"+result);
                Gson gson=new Gson();
                // Replaces the whole list, so any pages appended by load-more are dropped.
                listQ=gson.fromJson(result.toString(),SearchRrBean.class);
                arraysize = listQ.getSchRrArray().size();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                // Binding the adapter again makes the ListView read getCount against the new
                // listQ.
                lv.setAdapter(adapter);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                // Rebinds even on failure; getCount yields 0 while listQ was never loaded.
                lv.setAdapter(adapter);
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    //加载下一页数据并追加到列表
    public void homehuoqu2(String URL){
        System.out.println("URL地址"+URL);
        RequestParams params=new RequestParams(URL);
        params.setProxy(java.net.Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                listQQ=gson.fromJson(result,SearchRrBean.class);
                // An empty page means the end was reached; rolling min back makes the next
                // load-more ask for the same start row again, e.g. min 40 returns to 20 and the
                // next scroll requests 40 again.
                if(listQQ.getSchRrArray().size()<=0){
                    min-=20;
                }
                // Appends to the list already held in listQ, so a first page must have loaded
                // before this runs.
                listQ.getSchRrArray().addAll(listQQ.getSchRrArray());
                arraysize = listQ.getSchRrArray().size();
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // Undoes the advance made in onLoading so that the failed page is requested again
                // on the next scroll.
                min-=20;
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

    //重新获取数据并刷新界面
    public void homehuoqu3(String URL){
        System.out.println("URL地址"+URL);
        RequestParams params=new RequestParams(URL);
        params.setProxy(java.net.Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                // Replaces listQ but keeps the current adapter binding, so the list is redrawn by
                // notifyDataSetChanged instead of being rebound.
                listQ=gson.fromJson(result.toString(),SearchRrBean.class);
                arraysize = listQ.getSchRrArray().size();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the old rows stay and no loading indicator is cleared.
                System.out.println("失败1111111111");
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
     * Holds no data of its own; every call reads the fragment's current listQ.
     */
    public class MyAdapterlist extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 through the catch while listQ or its array is still null before the first
            // response.
            try{
                return listQ.getSchRrArray().size();
            }catch (Exception ex){
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the record; callers use listQ for the data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Recycles convertView when given one; the child views are looked up again on every
            // call.
            if (view==null) {
                view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_more_list_item1, null);
            }
            //客户名称
            TextView tv_ReceiptNo=(TextView) view.findViewById(R.id.tv_SupplierName);
            //品牌 商品 规格
            TextView tv_bcsName=(TextView) view.findViewById(R.id.tv_bcsName);
            //售价
            TextView tv_mpNet=(TextView) view.findViewById(R.id.tv_priceSell);
            //数量
            TextView tv_mpDiscount=(TextView) view.findViewById(R.id.tv_pcQty);
            //车次
            TextView tv_pQty=(TextView) view.findViewById(R.id.tv_tripName);
            //商品图片
            ImageView ig_AvatarImg=(ImageView) view.findViewById(R.id.IMG);

            tv_ReceiptNo.setText(listQ.getSchRrArray().get(position).getCustomerName());
            tv_bcsName.setText(""+listQ.getSchRrArray().get(position).getBrandName()+"  "+listQ.getSchRrArray().get(position).getSpuName()+"  "+listQ.getSchRrArray().get(position).getSkuName());
            // The price is passed through Division.qianweifengetwo and then suffixed with CNY.
            tv_mpNet.setText(""+ Division.qianweifengetwo(listQ.getSchRrArray().get(position).getPriceSell())+"CNY");
            tv_mpDiscount.setText(listQ.getSchRrArray().get(position).getRrQty());
            tv_pQty.setText(listQ.getSchRrArray().get(position).getTripName());
            // The image URL is the thumbnail base plus image name, a dot and the extension;
            // default_1242 is shown while loading and on error.
            Glide.with(getActivity()).load(MyApplication.Comm_Img_Thunb+listQ.getSchRrArray().get(position).getImageName()+"."+listQ.getSchRrArray().get(position).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(ig_AvatarImg);
            return view;
        }
    }
    @Override
    public void onResume() {
        // The trip ID is reread because it may have changed in the activity while this fragment
        // was hidden.
        ID = SearchMoreListActivity.cdTripId;
        // With at least one full page loaded, reloads rows 0 to arraysize-1 in one request and
        // sets min so the next load-more starts right after them, e.g. arraysize 45 gives min 25,
        // and onLoading then requests row 45.
        if (arraysize >= 20){
            min = arraysize;
            min-=20;
            homehuoqu3(MyApplication.IPv4s+"/sch/sch_rr_lst.php?cmSpuId="+spuId+"&cmSkuId="+skuId+"&cdTripId="+ID+"&startRow="+0+"&noOfRows="+arraysize);
        }else {
            // With fewer than 20 rows, reloads just the first page and leaves min as it is.
            homehuoqu3(MyApplication.IPv4s+"/sch/sch_rr_lst.php?cmSpuId="+spuId+"&cmSkuId="+skuId+"&cdTripId="+ID+"&startRow="+0+"&noOfRows="+max);
        }
        super.onResume();
    }
}
