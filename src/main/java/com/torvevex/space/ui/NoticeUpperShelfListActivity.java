/*
 * Shows a paged, pull-to-refresh list of commodities fetched as JSON, lets the user tick rows one
 * by one or all at once, and returns the resulting selection changes to the caller. Pages arrive
 * through network, whose callback merges each page into upperShelfBean and re-applies both the
 * caller's recorded changes and this screen's own edits. Every single tick goes through add, which
 * keeps saveTripBean's link array as a list of differences from the current bulk select type. Rows
 * can also be created or edited in CommodityManagementActivity, and onActivityResult folds those
 * results back into the list. Back navigation ends in callback, which hands saveTripBean to the
 * caller.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.ListCmBean;
import com.torvevex.space.bean.ListCmBean1;
import com.torvevex.space.bean.SaveBcsBean;
import com.torvevex.space.bean.SaveTripBean;
import com.torvevex.space.bean.UpperShelfBean;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//商品上架
public class NoticeUpperShelfListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    private LinearLayout fanhui;
    private LoadListView lv;
    private MyAdapterlist adapter;
    private String url;
    /**
     * Row offset of the next page request; it moves in steps of 20 and is rolled back when a page
     * comes back empty or fails.
     */
    private int min=0;
    /**
     * Page size sent as noOfRows; it is never reassigned, so each request asks for 20 rows.
     */
    private int max=20;
    /**
     * Selection result owned by this screen: its select type and the per-row changes recorded by
     * add, returned to the caller by callback.
     */
    private SaveTripBean saveTripBean;
    /**
     * Selection passed in by the caller; its select type seeds saveTripBean and its recorded
     * changes are overlaid on every loaded page, but it is never modified here.
     */
    private SaveTripBean  saveTripBean1;
    /**
     * Last page parsed by network; its rows are adjusted and then appended to upperShelfBean.
     */
    private UpperShelfBean upperShelfBean1;
    /**
     * All rows shown by the adapter, across every loaded page plus rows created locally.
     */
    private UpperShelfBean upperShelfBean;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout add;
    private EditText editText;
    /**
     * Row count after the latest successful load; it is written in network only.
     */
    private int arraysize=0;
    private CheckBox quanxuan;
    private String State="D";
    /**
     * Row whose edit area was last pressed, so the result for request code 4 knows which row to
     * update.
     */
    private int IntPosition;
    /**
     * Received from the caller and parsed as an integer to become this screen's result code in
     * callback.
     */
    private String code;
    /**
     * Passed through as the country code of rows created from request code 2 results.
     */
    private String CountryCode_csSupplierId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉Activity上面的标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_list_commodit_shelves);
        Bundle bundle = this.getIntent().getExtras();
        CountryCode_csSupplierId=bundle.getString("CountryCode||csSupplierId");
        saveTripBean1= (SaveTripBean)bundle.getSerializable("SaveTripBean");
        code= bundle.getString("code");
        url= bundle.getString("url");
        quanxuan= (CheckBox) findViewById(R.id.quanxuan);
        // A fresh result bean that starts from the caller's select type with no recorded changes;
        // the caller's own changes stay in saveTripBean1 and are overlaid during loading.
        saveTripBean=new SaveTripBean();
        saveTripBean.setSelectType(saveTripBean1.getSelectType());
        List<SaveTripBean.CmCommCtryLinkArrayBean> cmCommCtryLinkArray = new ArrayList<SaveTripBean.CmCommCtryLinkArrayBean>();
        saveTripBean.setCmCommCtryLinkArray(cmCommCtryLinkArray);

        // Starts empty so the adapter and add can read the list before the first page arrives.
        upperShelfBean=new UpperShelfBean();
        List<UpperShelfBean.TripCommArrayBean> tripCommArray = new ArrayList<UpperShelfBean.TripCommArrayBean>();
        upperShelfBean.setTripCommArray(tripCommArray);

        add= (LinearLayout) findViewById(R.id.add);
        fanhui= (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header back button goes through callback, exactly like the hardware back
                // key.
                callback();
            }
        });
        // Only select type S shows the select-all box ticked; N and D both start unticked.
        if(saveTripBean.getSelectType().equals("N")){ quanxuan.setChecked(false); }
        else if(saveTripBean.getSelectType().equals("D")){ quanxuan.setChecked(false); }
        else if(saveTripBean.getSelectType().equals("S")){ quanxuan.setChecked(true); }

        // Cycles the bulk selection: N or D becomes S and ticks every loaded row, S becomes D and
        // unticks them. Rows loaded later get the same state in network.
        quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(saveTripBean.getSelectType().equals("N")){
                    quanxuan.setChecked(true);
                    saveTripBean.setSelectType("S");
                    for(int i=0;i<upperShelfBean.getTripCommArray().size();i++){
                        upperShelfBean.getTripCommArray().get(i).setIsSelected("1");
                    }

                }else if(saveTripBean.getSelectType().equals("S")){
                    quanxuan.setChecked(false);
                    saveTripBean.setSelectType("D");
                    for(int i=0;i<upperShelfBean.getTripCommArray().size();i++){
                        upperShelfBean.getTripCommArray().get(i).setIsSelected("0");
                    }

                }else if(saveTripBean.getSelectType().equals("D")){
                    quanxuan.setChecked(true);
                    saveTripBean.setSelectType("S");
                    for(int i=0;i<upperShelfBean.getTripCommArray().size();i++){
                        upperShelfBean.getTripCommArray().get(i).setIsSelected("1");
                    }

                }
                // Per-row changes are relative to the old bulk state, so after a bulk switch they
                // are discarded and every row simply follows the new select type.
                saveTripBean.getCmCommCtryLinkArray().clear();
                adapter.notifyDataSetChanged();
            }
        });

        // Opens the commodity editor with an empty commodity id to create a new item; its result
        // comes back under request code 2.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),CommodityManagementActivity.class);
                ListCmBean1.CmBcArrayBean cmBcArrayBean=new ListCmBean1.CmBcArrayBean();
                cmBcArrayBean.setCmCommId("");
                intent.putExtra("CmBcArrayBean",cmBcArrayBean);
                intent.putExtra("code","2");
                startActivityForResult(intent,2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        adapter=new MyAdapterlist();
        lv= (LoadListView) findViewById(R.id.lv);
        lv.setAdapter(adapter);
        swipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color .parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Load-more advances the offset by one page before requesting, e.g. from 0 to 20, giving
        // startRow=20&noOfRows=20; network moves it back if nothing comes back.
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                min=min+20;
                network(url+"&startRow="+min+"&noOfRows="+max);
            }
        });
        // Tapping a row opens NoticeDetailsActivity with that row's data, using request code 2
        // like the add button.
        lv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListCmBean1.CmBcArrayBean cmBcArrayBean=new ListCmBean1.CmBcArrayBean();
                // The image file name is split at its last four characters, so "abc.jpg" gives
                // image name "abc" and extension ".jpg" including the dot.
                cmBcArrayBean.setImageName(upperShelfBean.getTripCommArray().get(position).getCommImgFullName().substring(0, upperShelfBean.getTripCommArray().get(position).getCommImgFullName().length()-4));
                cmBcArrayBean.setExtName(upperShelfBean.getTripCommArray().get(position).getCommImgFullName().substring(upperShelfBean.getTripCommArray().get(position).getCommImgFullName().length()-4, upperShelfBean.getTripCommArray().get(position).getCommImgFullName().length()));
                cmBcArrayBean.setCommName(upperShelfBean.getTripCommArray().get(position).getCommName());
                cmBcArrayBean.setBrandName(upperShelfBean.getTripCommArray().get(position).getBrandName());
                cmBcArrayBean.setCmBrandId(upperShelfBean.getTripCommArray().get(position).getCmBrandId());
                cmBcArrayBean.setCmCommId(upperShelfBean.getTripCommArray().get(position).getCmCommId());
                Intent intent=new Intent(getApplicationContext(),NoticeDetailsActivity.class);
                intent.putExtra("CmBcArrayBean",cmBcArrayBean);
                intent.putExtra("code","2");
                startActivityForResult(intent,2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        });
        // First page: startRow=0&noOfRows=20.
        network(url+"&startRow="+min+"&noOfRows="+max);

    }

    /**
     * Pull-to-refresh restarts from offset 0 with an emptied list; saveTripBean's recorded changes
     * are kept, so network re-applies them to the reloaded rows.
     */
    @Override
    public void onRefresh() {
        min=0;
        upperShelfBean.getTripCommArray().clear();
        adapter.notifyDataSetChanged();
        network(url+"&startRow="+min+"&noOfRows="+max);
    }
    /**
     * Requests one page and, on success, appends it to upperShelfBean after applying selection
     * state; the swipe and load-more indicators are cleared on both success and error.
     */
    public void network(String URL){
        System.out.println("首页URL"+URL);
        RequestParams params = new RequestParams(URL);
        // The request bypasses any system proxy.
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                upperShelfBean1 = gson.fromJson(result.toString(), UpperShelfBean.class);

                //没有更多数据时回退分页起点
                if (upperShelfBean1.getTripCommArray().size() <= 0) {
                    // A page with no rows undoes the step taken by onLoading, so the next scroll
                    // asks for the same offset again: an empty page at 20 sets the offset back to
                    // 0 and the next load-more asks for 20 again. The clamp keeps an empty first
                    // page at 0.
                    min = min - 20;
                    if (min < 0) {
                        min = 0;
                    }
                }
                // New rows take the bulk state: D unticks and S ticks them, while N keeps the
                // isSelected value sent by the server.
                for (int i = 0; i < upperShelfBean1.getTripCommArray().size(); i++) {
                    if (saveTripBean.getSelectType().equals("D")) {
                        upperShelfBean1.getTripCommArray().get(i).setIsSelected("0");
                    } else if (saveTripBean.getSelectType().equals("S")) {
                        upperShelfBean1.getTripCommArray().get(i).setIsSelected("1");
                    }
                }


                // Recorded changes override the bulk state for rows matched on both brand id and
                // commodity id. The caller's changes are applied first and this screen's second,
                // so a local change to the same row wins.
                for (SaveTripBean links : new SaveTripBean[]{saveTripBean1, saveTripBean}) {
                    for (int i = 0; i < upperShelfBean1.getTripCommArray().size(); i++) {
                        for (int j = 0; j < links.getCmCommCtryLinkArray().size(); j++) {
                            if (upperShelfBean1.getTripCommArray().get(i).getCmBrandId().equals(links.getCmCommCtryLinkArray().get(j).getCmBrandId())
                                    && upperShelfBean1.getTripCommArray().get(i).getCmCommId().equals(links.getCmCommCtryLinkArray().get(j).getCmCommId())) {


                                // Status D means unticked; any other status, such as N, means
                                // ticked.
                                if(links.getCmCommCtryLinkArray().get(j).getEntityStatus().equals("D")){
                                    upperShelfBean1.getTripCommArray().get(i).setIsSelected("0");
                                }else{
                                    upperShelfBean1.getTripCommArray().get(i).setIsSelected("1");
                                }


                            }
                        }
                    }
                }
                upperShelfBean.getTripCommArray().addAll(upperShelfBean1.getTripCommArray());



                // defFromBk of the result is taken from the first row, or set to an empty string
                // when the list has no rows.
                if(upperShelfBean.getTripCommArray().size()>0){
                    saveTripBean.setDefFromBk(upperShelfBean.getTripCommArray().get(0).getDefFromBk());
                }else{
                    saveTripBean.setDefFromBk("");
                }


                arraysize = upperShelfBean.getTripCommArray().size();
                adapter.notifyDataSetChanged();
                // Both indicators are stopped because the same method serves refresh and
                // load-more.
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111" + ex);
                // A failed request rolls the offset back like an empty page, clamped at 0, so the
                // same page can be requested again.
                min = min - 20;
                if (min < 0) {
                    min = 0;
                }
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
     * 选择商品调用函数
     * @param i 商品在列表中的位置
     * @param aa 是否选中
     */
    public void add(int i,boolean aa){
            // Records a tick or untick of row i in saveTripBean's link array, matching entries on
            // brand id and commodity id. A matching entry is kept and updated only when the new
            // state still differs from the bulk type (N under D, D under S); otherwise it is
            // removed because the row is back to the default. When nothing matches, a new entry is
            // added with status N for a tick or D for an untick. E.g. under S, unticking adds a D
            // entry and ticking again removes it.
            for(int a=0;a<saveTripBean.getCmCommCtryLinkArray().size();a++) {
                  if (saveTripBean.getCmCommCtryLinkArray().get(a).getCmBrandId().equals(upperShelfBean.getTripCommArray().get(i).getCmBrandId())
                        && saveTripBean.getCmCommCtryLinkArray().get(a).getCmCommId().equals(upperShelfBean.getTripCommArray().get(i).getCmCommId())) {
                          if (aa) {
                                if (saveTripBean.getSelectType().equals("D")) {
                                    saveTripBean.getCmCommCtryLinkArray().get(a).setEntityStatus("N");
                                } else {//选中状态是N时，去掉本条信息存储
                                     saveTripBean.getCmCommCtryLinkArray().remove(a);
                                }
                            } else {
                            if (saveTripBean.getSelectType().equals("S")) {
                                saveTripBean.getCmCommCtryLinkArray().get(a).setEntityStatus("D");
                               } else {//删除选中状态变成了D,去掉本条信息存储
                                saveTripBean.getCmCommCtryLinkArray().remove(a);
                               }
                         }
                           // Returning here keeps each row to a single entry and stops the loop
                           // right after a removal would shift the indices.
                           return;//执行完操作，退出
                    }
           }

            //如果数据不存在，存入数据，存储的是本条数据的有用信息
            SaveTripBean.CmCommCtryLinkArrayBean cmCommCtryLinkArrayBean = new SaveTripBean.CmCommCtryLinkArrayBean();
            if (aa) {//存入等信息信息
                cmCommCtryLinkArrayBean.setEntityStatus("N");//选中
            } else {
                cmCommCtryLinkArrayBean.setEntityStatus("D");//取消选中
            }
            cmCommCtryLinkArrayBean.setCmBrandId(upperShelfBean.getTripCommArray().get(i).getCmBrandId());
            cmCommCtryLinkArrayBean.setCmCommId(upperShelfBean.getTripCommArray().get(i).getCmCommId());
            // The row's link id travels with the entry; rows created locally through request code
            // 2 carry an empty link id.
            cmCommCtryLinkArrayBean.setCmCommCtryLinkId(upperShelfBean.getTripCommArray().get(i).getCmCommCtryLinkId());
            saveTripBean.getCmCommCtryLinkArray().add(cmCommCtryLinkArrayBean);


    }

    /**
     * Adapter over upperShelfBean's rows; positions are indexes into that list, which add and
     * IntPosition also rely on.
     */
    public class MyAdapterlist extends BaseAdapter{

        @Override
        public int getCount() {
            // Falls back to zero rows if the list cannot be read.
            try {
                return upperShelfBean.getTripCommArray().size();
            }catch (Exception e){
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a row object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are inflated once and then reused, so every listener and the checkbox
            // state are set again on each bind.
            if(convertView==null){
                LayoutInflater inflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView=inflater.inflate(R.layout.commodity_shelves_item1,null);
            }

            final LinearLayout cbLayout= (LinearLayout) convertView.findViewById(R.id.ll_cb);
            final LinearLayout dianJi= (LinearLayout) convertView.findViewById(R.id.dianji);
            ImageView jiantou= (ImageView) convertView.findViewById(R.id.IMG);
            final CheckBox cb= (CheckBox) convertView.findViewById(R.id.cb);

            TextView textView= (TextView) convertView.findViewById(R.id.Name);
            //点击跳转商品编辑
            dianJi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is saved because onActivityResult for request code 4 needs to
                    // know which row was edited.
                    IntPosition=position;
                    ListCmBean.CmBcArrayBean cmBcArrayBean = new ListCmBean.CmBcArrayBean();
                    // Without an image file name both parts are sent as empty strings; otherwise
                    // "abc.jpg" gives image name "abc" and extension "jpg" without the dot.
                    if(!upperShelfBean.getTripCommArray().get(position).getCommImgFullName().equals("")){
                        cmBcArrayBean.setImageName(upperShelfBean.getTripCommArray().get(position).getCommImgFullName().substring(0, upperShelfBean.getTripCommArray().get(position).getCommImgFullName().length() - 4));
                        cmBcArrayBean.setExtName(upperShelfBean.getTripCommArray().get(position).getCommImgFullName().substring(upperShelfBean.getTripCommArray().get(position).getCommImgFullName().length() - 3, upperShelfBean.getTripCommArray().get(position).getCommImgFullName().length()));
                    }else{
                        cmBcArrayBean.setImageName("");
                        cmBcArrayBean.setExtName("");
                    }
                    cmBcArrayBean.setCommName(upperShelfBean.getTripCommArray().get(position).getCommName());
                    cmBcArrayBean.setBrandName(upperShelfBean.getTripCommArray().get(position).getBrandName());
                    cmBcArrayBean.setCmBrandId(upperShelfBean.getTripCommArray().get(position).getCmBrandId());
                    cmBcArrayBean.setCmCommId(upperShelfBean.getTripCommArray().get(position).getCmCommId());
                    // The display name joins brand and commodity names with two spaces.
                    cmBcArrayBean.setBcName(upperShelfBean.getTripCommArray().get(position).getBrandName()+"  "+upperShelfBean.getTripCommArray().get(position).getCommName());
                    Intent intent = new Intent(getApplicationContext(), CommodityManagementActivity.class);
                    intent.putExtra("CmBcArrayBean", cmBcArrayBean);
                    intent.putExtra("code", "4");
                    startActivityForResult(intent, 4);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            // The checkbox is driven from the row's isSelected flag: "1" ticks it and any other
            // value leaves it unticked.
            if(upperShelfBean.getTripCommArray().get(position).getIsSelected().equals("1")){//1选中  0没有选中
                cb.setChecked(true);
            }else{
                cb.setChecked(false);
            }

            // The row's checkbox area and the checkbox itself run the same toggle: flip
            // isSelected, update the box, then let add record the change against the bulk select
            // type.
            cbLayout.setOnClickListener(new View.OnClickListener() {//点击选中多选框
                @Override
                public void onClick(View v) {
                    if (upperShelfBean.getTripCommArray().get(position).getIsSelected().equals("1")) {//1选中  0没有选中
                        upperShelfBean.getTripCommArray().get(position).setIsSelected("0");//没有选中
                        cb.setChecked(false);
                        add(position, false);
                        System.out.println("看看状态："+upperShelfBean.getTripCommArray().get(position).getIsSelected());
                    } else {
                        upperShelfBean.getTripCommArray().get(position).setIsSelected("1");
                        cb.setChecked(true);
                        add(position, true);

                        System.out.println("看看状态："+upperShelfBean.getTripCommArray().get(position).getIsSelected());
                    }
                }
            });

            cb.setOnClickListener(new View.OnClickListener() {//点击选中多选框
                @Override
                public void onClick(View v) {
                    if (upperShelfBean.getTripCommArray().get(position).getIsSelected().equals("1")) {//1选中  0没有选中
                        upperShelfBean.getTripCommArray().get(position).setIsSelected("0");//没有选中
                        cb.setChecked(false);
                        add(position, false);
                        System.out.println("看看状态："+upperShelfBean.getTripCommArray().get(position).getIsSelected());
                    } else {
                        upperShelfBean.getTripCommArray().get(position).setIsSelected("1");
                        cb.setChecked(true);
                        add(position, true);

                        System.out.println("看看状态："+upperShelfBean.getTripCommArray().get(position).getIsSelected());
                    }
                }
            });

            // bcName is the row's display text.
            textView.setText(upperShelfBean.getTripCommArray().get(position).getBcName());

            // The thumbnail shows the same default drawable while loading and when loading fails.
            Glide.with(getApplicationContext()).load(upperShelfBean.getTripCommArray().get(position).getCommImgUrl()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(jiantou);

            return convertView;
        }
    }

    /**
     * 修改/增加返回函数
     * 返回事件
     * @param requestCode 2为新增，4为修改
     * @param resultCode 返回码
     * @param data 返回的SaveBcsBean
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If a child returns without data, data is null and the resulting exception is caught,
        // leaving the list as it was.
        try {
            // A created item is inserted at the top, ticked, and recorded through add(0, true) so
            // it goes back to the caller as a change.
            if (requestCode == 2) {
                SaveBcsBean saveBcsBean1 = (SaveBcsBean) data.getSerializableExtra("SaveBcsBean");
                UpperShelfBean.TripCommArrayBean tripCommArrayBean = new UpperShelfBean.TripCommArrayBean();
                // Here bcName joins brand and commodity names with no separator.
                tripCommArrayBean.setBcName(saveBcsBean1.getCmBc().getBrandName() + saveBcsBean1.getCmBc().getCommName());
                tripCommArrayBean.setBrandName(saveBcsBean1.getCmBc().getBrandName());
                tripCommArrayBean.setCmBrandId(saveBcsBean1.getCmBc().getCmBrandId());
                tripCommArrayBean.setCommName(saveBcsBean1.getCmBc().getCommName());
                tripCommArrayBean.setCmCommId(saveBcsBean1.getCmBc().getCmCommId());
                tripCommArrayBean.setIsSelected("1");
                tripCommArrayBean.setCmCommCtryLinkId("");
                tripCommArrayBean.setCountryCode(CountryCode_csSupplierId);
                tripCommArrayBean.setState(true);
                // defFromBk is copied from the current first row, or set to "1" when the list is
                // empty.
                if (upperShelfBean.getTripCommArray().size() > 0) {
                    tripCommArrayBean.setDefFromBk(upperShelfBean.getTripCommArray().get(0).getDefFromBk());
                } else {
                    tripCommArrayBean.setDefFromBk("1");

                }
                // Thumbnail URL: the base in MyApplication.Comm_Img_Thunb, then image name, a dot
                // and extension.
                tripCommArrayBean.setCommImgUrl(MyApplication.Comm_Img_Thunb + saveBcsBean1.getCmBc().getImageName() + "." + saveBcsBean1.getCmBc().getExtName());
                upperShelfBean.getTripCommArray().add(0, tripCommArrayBean);
                // add must run after the insert because it reads the row at index 0.
                add(0, true);
                adapter.notifyDataSetChanged();

            } else if (requestCode == 4) {
                // An edit updates the row saved in IntPosition in place; its selection state and
                // link id are left untouched.
                SaveBcsBean saveBcsBean = (SaveBcsBean) data.getSerializableExtra("SaveBcsBean");
                upperShelfBean.getTripCommArray().get(IntPosition).setBrandName(saveBcsBean.getCmBc().getBrandName());
                upperShelfBean.getTripCommArray().get(IntPosition).setCommName(saveBcsBean.getCmBc().getCommName());
                upperShelfBean.getTripCommArray().get(IntPosition).setCmBrandId(saveBcsBean.getCmBc().getCmBrandId());
                upperShelfBean.getTripCommArray().get(IntPosition).setCmCommId(saveBcsBean.getCmBc().getCmCommId());
                upperShelfBean.getTripCommArray().get(IntPosition).setBcName(saveBcsBean.getCmBc().getBrandName()+ "  "+ saveBcsBean.getCmBc().getCommName());
                // An empty image name clears both the stored file name and the thumbnail URL.
                if(!saveBcsBean.getCmBc().getImageName().equals("")){
                    upperShelfBean.getTripCommArray().get(IntPosition).setCommImgFullName(saveBcsBean.getCmBc().getImageName() + "." + saveBcsBean.getCmBc().getExtName());
                    upperShelfBean.getTripCommArray().get(IntPosition).setCommImgUrl(MyApplication.Comm_Img_Thunb + saveBcsBean.getCmBc().getImageName() + "." + saveBcsBean.getCmBc().getExtName());
                }else{
                    upperShelfBean.getTripCommArray().get(IntPosition).setCommImgFullName("");
                    upperShelfBean.getTripCommArray().get(IntPosition).setCommImgUrl("");
                }
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * callback() 返回失败或成功信息
     * 监听回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled; returning true keeps the default back
        // handling from also finishing the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)) {
            callback();
            return true;
        } else{
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 运行结果到上一级
     */
    public void callback(){
        // Sends saveTripBean back under "SaveTripBean" and turns the caller's code into the result
        // code, e.g. code "2" gives result code 2.
        Intent intent=new Intent();
        intent.putExtra("SaveTripBean",saveTripBean);
        setResult(Integer.valueOf(code),intent);
        finish();
    }
}
