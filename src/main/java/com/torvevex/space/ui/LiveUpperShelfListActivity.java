/*
 * Shows a paged, pull-to-refresh list of brand and commodity entries loaded as JSON from a URL
 * passed in the launching intent, and tracks which entries the user has ticked. Each entry's
 * selection flag ("1" or "0") lives in the list bean, while the user's changes are kept in a
 * separate save bean as link records marked "N" or "D", read against a select-all mode of "N", "S"
 * or "D". network appends each page and reapplies both the incoming and the working link records,
 * so flags survive paging and refresh. The adapter's checkbox handlers call add to keep those
 * records in step with the flags. Adding or editing an entry goes through
 * CommodityManagementActivity and returns through onActivityResult, and leaving the screen hands
 * the save bean back through callback.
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.ListCmBean;
import com.torvevex.space.bean.ListCmBean1;
import com.torvevex.space.bean.LiveUpperShelfBean;
import com.torvevex.space.bean.SavaLiveBean;
import com.torvevex.space.bean.SaveBcsBean;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LiveUpperShelfListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Result code handed back by callback; it is parsed with Integer.valueOf, so it must be a
     * numeric string.
     */
    private String code;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Base request URL; every request appends "&startRow=" and "&noOfRows=" to it.
     */
    private String url;
    /**
     * Start row of the most recent page request; the +20 and -20 steps in paging must match the
     * page size in max.
     */
    private int min = 0;
    private int max = 20;
    private int arraysize = 0;

    private LinearLayout add;
    private EditText editText;
    private LoadListView lv;
    private MyAdapterlist adapter;
    /**
     * Every row loaded so far plus rows added locally; this list backs the adapter and all
     * position lookups.
     */
    private LiveUpperShelfBean LiveupperShelfBean;
    /**
     * Only the page most recently parsed in network, before it is merged into the full list.
     */
    private LiveUpperShelfBean LiveupperShelfBean1;
    private String State = "D";

    /**
     * Working selection state returned to the caller: the select-all mode plus this screen's link
     * records.
     */
    private SavaLiveBean saveLiveBean;
    /**
     * Selection state received from the caller; its mode seeds saveLiveBean and its link records
     * are reapplied to every loaded page.
     */
    private SavaLiveBean saveLiveBean1;
    /**
     * Row opened for editing with request code 4, so the result can update that same row.
     */
    private int IntPosition;
    private CheckBox quanxuan;
    private String csSupplierId;
    private LinearLayout fanhui;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_list_commodit_shelves);

        // The launching intent must carry these extras, and SavaLiveBean must be present because
        // its select type is read straight away.
        Bundle bundle = getIntent().getExtras();
        csSupplierId = bundle.getString("csSupplierId");
        saveLiveBean1= (SavaLiveBean) bundle.getSerializable("SavaLiveBean");
        code = bundle.getString("code");
        url = bundle.getString("url");

        quanxuan = (CheckBox) findViewById(R.id.quanxuan);
        // The working bean copies only the mode and starts with no link records; records the
        // caller sent stay in saveLiveBean1.
        saveLiveBean = new SavaLiveBean();
        saveLiveBean.setSelectType(saveLiveBean1.getSelectType());
        ArrayList<SavaLiveBean.CmCommSuppLinkArrayBean> CmCommSuppLinkArray1 = new ArrayList<SavaLiveBean.CmCommSuppLinkArrayBean>();
        saveLiveBean.setCmCommSuppLinkArray(CmCommSuppLinkArray1);
        LiveupperShelfBean = new LiveUpperShelfBean();
        ArrayList<LiveUpperShelfBean.LiveCommArrayBean> LiveCommArray = new ArrayList<LiveUpperShelfBean.LiveCommArrayBean>();
        LiveupperShelfBean.setLiveCommArray(LiveCommArray);

        add = (LinearLayout) findViewById(R.id.add);

        fanhui= (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback();
            }
        });

        // Only mode "S" shows the select-all box ticked; any other value leaves it unticked.
        if (saveLiveBean.getSelectType().equals("N")){
            quanxuan.setChecked(false);
        }else if (saveLiveBean.getSelectType().equals("D")){
            quanxuan.setChecked(false);
        }else if (saveLiveBean.getSelectType().equals("S")){
            quanxuan.setChecked(true);
        }

        // Select-all cycles the mode: from "N" or "D" it goes to "S" and flags every loaded row
        // "1"; from "S" it goes to "D" and flags every row "0". Rows loaded later get their
        // default flag from the new mode in network.
        quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveLiveBean.getSelectType().equals("N")) {
                    quanxuan.setChecked(true);

                    saveLiveBean.setSelectType("S");
                    for (int i = 0; i < LiveupperShelfBean.getLiveCommArray().size(); i++) {
                        LiveupperShelfBean.getLiveCommArray().get(i).setIsSelected("1");
                    }
                } else if (saveLiveBean.getSelectType().equals("S")) {
                    quanxuan.setChecked(false);

                    saveLiveBean.setSelectType("D");
                    for (int i = 0; i < LiveupperShelfBean.getLiveCommArray().size(); i++) {
                        LiveupperShelfBean.getLiveCommArray().get(i).setIsSelected("0");
                    }

                } else if (saveLiveBean.getSelectType().equals("D")) {
                    quanxuan.setChecked(true);

                    saveLiveBean.setSelectType("S");
                    for (int i = 0; i < LiveupperShelfBean.getLiveCommArray().size(); i++) {
                        LiveupperShelfBean.getLiveCommArray().get(i).setIsSelected("1");
                    }

                }

                // Clearing the working records lets the new mode alone decide the flags of the
                // rows shown; records in saveLiveBean1 are not cleared and still apply to pages
                // loaded later.
                saveLiveBean.getCmCommSuppLinkArray().clear();
                adapter.notifyDataSetChanged();
            }
        });


        // Opens the commodity screen with an empty commodity id and code "2"; the picked entry
        // comes back under request code 2.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiveUpperShelfListActivity.this.getApplicationContext(), CommodityManagementActivity.class);
                ListCmBean1.CmBcArrayBean cmBcArrayBean = new ListCmBean1.CmBcArrayBean();
                cmBcArrayBean.setCmCommId("");
                intent.putExtra("CmBcArrayBean", cmBcArrayBean);
                intent.putExtra("code", "2");
                startActivityForResult(intent, 2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        adapter = new LiveUpperShelfListActivity.MyAdapterlist();
        lv = (LoadListView) findViewById(R.id.lv);
        lv.setAdapter(adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(this);


        // Load-more advances min by one page before requesting, so after the first page the next
        // request is startRow=20&noOfRows=20; network rolls min back if that page is empty or
        // fails.
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {

                min = min + 20;
                network(url + "&startRow=" + min + "&noOfRows=" + max);

            }

        });

        // First page: startRow=0&noOfRows=20.
        network(url + "&startRow=" + min + "&noOfRows=" + max);


    }

    @Override
    public void onRefresh() {
        // The list is emptied and redrawn before the request so stale rows are not shown; the
        // working link records are kept, so earlier ticks are reapplied to the reloaded rows.
        min = 0;
        LiveupperShelfBean.getLiveCommArray().clear();
        adapter.notifyDataSetChanged();
        network(url + "&startRow=" + min + "&noOfRows=" + max);
    }

    /**
     * Issues an asynchronous GET through xUtils with no proxy; all list, paging and spinner
     * updates happen in the callbacks below.
     */
    public void network(String url) {
        System.out.println("首页URL" + url);
        RequestParams requestParams = new RequestParams(url);
        requestParams.setProxy(Proxy.NO_PROXY);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {

                Gson gson = new Gson();
                LiveupperShelfBean1 = gson.fromJson(result.toString(), LiveUpperShelfBean.class);

                // An empty page undoes the advance made by load-more, so the next scroll asks for
                // the same start row again. For example, min 20 returns to 0, and min 0 stays 0
                // because of the clamp.
                if (LiveupperShelfBean1.getLiveCommArray().size() <= 0) {
                    min = min - 20;
                    if (min < 0) {
                        min = 0;
                    }
                }


                // Default flags come from the mode: "D" clears and "S" sets every new row, while
                // in mode "N" the flags from the server are kept.
                for (int i = 0; i < LiveupperShelfBean1.getLiveCommArray().size(); i++) {
                    if (saveLiveBean.getSelectType().equals("D")) {
                        LiveupperShelfBean1.getLiveCommArray().get(i).setIsSelected("0");
                    } else if (saveLiveBean.getSelectType().equals("S")) {
                        LiveupperShelfBean1.getLiveCommArray().get(i).setIsSelected("1");
                    }
                }


                // Link records overlay the defaults, first the caller's and then this screen's, so
                // a working record wins for the same pair. A row matches only when both brand id
                // and commodity id are equal; a "D" record clears the flag and any other status
                // sets it.
                for (SavaLiveBean links : new SavaLiveBean[]{saveLiveBean1, saveLiveBean}) {
                    for (int i = 0; i < LiveupperShelfBean1.getLiveCommArray().size(); i++) {
                        for (int j = 0; j < links.getCmCommSuppLinkArray().size(); j++) {
                            if (LiveupperShelfBean1.getLiveCommArray().get(i).getCmBrandId().equals(links.getCmCommSuppLinkArray().get(j).getCmBrandId()) && LiveupperShelfBean1.getLiveCommArray().get(i).getCmCommId().equals(links.getCmCommSuppLinkArray().get(j).getCmCommId())) {
                                if (links.getCmCommSuppLinkArray().get(j).getEntityStatus().equals("D")) {
                                    LiveupperShelfBean1.getLiveCommArray().get(i).setIsSelected("0");
                                } else {
                                    LiveupperShelfBean1.getLiveCommArray().get(i).setIsSelected("1");
                                }
                            }
                        }
                    }
                }

                LiveupperShelfBean.getLiveCommArray().addAll(LiveupperShelfBean1.getLiveCommArray());

                // The save bean takes its defFromPc from the first row, or "" when nothing is
                // loaded.
                if (LiveupperShelfBean.getLiveCommArray().size()>0) {
                    saveLiveBean.setDefFromPc(LiveupperShelfBean.getLiveCommArray().get(0).getDefFromPc());
                }else {
                    saveLiveBean.setDefFromPc("");
                }

                arraysize = LiveupperShelfBean.getLiveCommArray().size();
                adapter.notifyDataSetChanged();
                // Both the pull-to-refresh spinner and the list's loading state are ended once the
                // page is shown.
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111" + ex);
                // A failed request rolls min back like an empty page, clamped at 0, so a failed
                // refresh at min 0 stays at 0.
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
     * Rows are drawn straight from LiveupperShelfBean's list; the adapter keeps no copy of its
     * own.
     */
    public class MyAdapterlist extends BaseAdapter {

        @Override
        public int getCount() {
            // Any exception while reading the size yields an empty list instead of failing the
            // layout.
            try {
                return LiveupperShelfBean.getLiveCommArray().size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the entry; callers index the shared list directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {

            // Row views are recycled, so every listener and widget value below is set again on
            // each call, tied to the current position.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.commodity_shelves_item1, null);
            }

            LinearLayout dianji = (LinearLayout) view.findViewById(R.id.dianji);
            LinearLayout ll_cb = (LinearLayout) view.findViewById(R.id.ll_cb);
            ImageView IMG = (ImageView) view.findViewById(R.id.IMG);
            final CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
            TextView Name = (TextView) view.findViewById(R.id.Name);

            dianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers the row so that the request code 4 result updates it.
                    IntPosition = position;
                    ListCmBean.CmBcArrayBean CmBcArray = new ListCmBean.CmBcArrayBean();
                    // The stored full name is split with fixed widths that assume a dot and a
                    // three-letter extension: "photo.jpg" has length 9, giving image name "photo"
                    // (0 to 5) and extension "jpg" (6 to 9). An empty name gives empty parts.
                    if (!LiveupperShelfBean.getLiveCommArray().get(position).getCommImgFullName().equals("")) {
                        CmBcArray.setImageName(LiveupperShelfBean.getLiveCommArray().get(position).getCommImgFullName().substring(0, LiveupperShelfBean.getLiveCommArray().get(position).getCommImgFullName().length() - 4));
                        CmBcArray.setExtName(LiveupperShelfBean.getLiveCommArray().get(position).getCommImgFullName().substring(LiveupperShelfBean.getLiveCommArray().get(position).getCommImgFullName().length() - 3, LiveupperShelfBean.getLiveCommArray().get(position).getCommImgFullName().length()));
                    } else {
                        CmBcArray.setImageName("");
                        CmBcArray.setExtName("");
                    }
                    CmBcArray.setCommName(LiveupperShelfBean.getLiveCommArray().get(position).getCommName());
                    CmBcArray.setBrandName(LiveupperShelfBean.getLiveCommArray().get(position).getBrandName());
                    CmBcArray.setCmBrandId(LiveupperShelfBean.getLiveCommArray().get(position).getCmBrandId());
                    CmBcArray.setCmCommId(LiveupperShelfBean.getLiveCommArray().get(position).getCmCommId());
                    // The display name joins brand and commodity with two spaces.
                    CmBcArray.setBcName(LiveupperShelfBean.getLiveCommArray().get(position).getBrandName() + "  " + LiveupperShelfBean.getLiveCommArray().get(position).getCommName());
                    Intent intent = new Intent(LiveUpperShelfListActivity.this.getApplicationContext(), CommodityManagementActivity.class);
                    intent.putExtra("CmBcArrayBean", CmBcArray);
                    intent.putExtra("code", "4");
                    startActivityForResult(intent, 4);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            // The checkbox mirrors the entry's flag; any value other than "1" shows unticked.
            if (LiveupperShelfBean.getLiveCommArray().get(position).getIsSelected().equals("1")) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }


            // Tapping the checkbox area flips the flag, sets the box to match and records the
            // change through add.
            ll_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LiveupperShelfBean.getLiveCommArray().get(position).getIsSelected().equals("1")) {
                        LiveupperShelfBean.getLiveCommArray().get(position).setIsSelected("0");
                        cb.setChecked(false);
                        add(position, false);
                        System.out.println("看看状态：" + LiveupperShelfBean.getLiveCommArray().get(position).getIsSelected());
                    } else {
                        LiveupperShelfBean.getLiveCommArray().get(position).setIsSelected("1");
                        cb.setChecked(true);
                        add(position, true);
                        System.out.println("看看状态：" + LiveupperShelfBean.getLiveCommArray().get(position).getIsSelected());
                    }
                }
            });


            // Same flip as the checkbox area. The box toggles itself on click, so it is set again
            // from the flag to keep widget and data in step.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LiveupperShelfBean.getLiveCommArray().get(position).getIsSelected().equals("1")) {
                        LiveupperShelfBean.getLiveCommArray().get(position).setIsSelected("0");
                        cb.setChecked(false);
                        add(position,false);
                        System.out.println("看看状态：" + LiveupperShelfBean.getLiveCommArray().get(position).getIsSelected());
                    } else {
                        LiveupperShelfBean.getLiveCommArray().get(position).setIsSelected("1");
                        cb.setChecked(true);
                        add(position,true);
                        System.out.println("看看状态：" + LiveupperShelfBean.getLiveCommArray().get(position).getIsSelected());
                    }
                }
            });


            Name.setText(LiveupperShelfBean.getLiveCommArray().get(position).getBcName());
            Glide.with(getApplicationContext()).load(LiveupperShelfBean.getLiveCommArray().get(position).getCommImgUrl()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);


            return view;
        }

    }

    // An existing link entry for the item is updated or dropped; otherwise a new entry is appended.
    public void add(int postions, boolean TrueOrFalse) {
        // Records are kept relative to the mode. In "D" a tick adds an "N" record and an untick
        // removes it. In "S" an untick adds a "D" record and a re-tick removes it. In "N" the
        // first change adds a record and the reverse change removes it.
        for (int j = 0; j < saveLiveBean.getCmCommSuppLinkArray().size(); j++) {
            if (saveLiveBean.getCmCommSuppLinkArray().get(j).getCmBrandId().equals(LiveupperShelfBean.getLiveCommArray().get(postions).getCmBrandId()) && saveLiveBean.getCmCommSuppLinkArray().get(j).getCmCommId().equals(LiveupperShelfBean.getLiveCommArray().get(postions).getCmCommId())) {
                if (TrueOrFalse) {
                    if (saveLiveBean.getSelectType().equals("D")) {
                        saveLiveBean.getCmCommSuppLinkArray().get(j).setEntityStatus("N");
                    }else {
                        saveLiveBean.getCmCommSuppLinkArray().remove(j);
                    }
                } else {
                    if (saveLiveBean.getSelectType().equals("S")) {
                        saveLiveBean.getCmCommSuppLinkArray().get(j).setEntityStatus("D");
                    }else {
                        saveLiveBean.getCmCommSuppLinkArray().remove(j);
                    }
                }
                // Only the first record matching brand and commodity id is changed, so each pair
                // keeps at most one record.
                return;
            }
        }
        SavaLiveBean.CmCommSuppLinkArrayBean CmCommSuppLinkArrayBean = new SavaLiveBean.CmCommSuppLinkArrayBean();
        if (TrueOrFalse) {
            CmCommSuppLinkArrayBean.setEntityStatus("N");
        } else {
            CmCommSuppLinkArrayBean.setEntityStatus("D");
        }
        CmCommSuppLinkArrayBean.setCmBrandId(LiveupperShelfBean.getLiveCommArray().get(postions).getCmBrandId());
        CmCommSuppLinkArrayBean.setCmCommId(LiveupperShelfBean.getLiveCommArray().get(postions).getCmCommId());
        // Carries the row's existing link id; rows added from the commodity screen have "".
        CmCommSuppLinkArrayBean.setCmCommSuppLinkId(LiveupperShelfBean.getLiveCommArray().get(postions).getCmCommSuppLinkId());
        saveLiveBean.getCmCommSuppLinkArray().add(CmCommSuppLinkArrayBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception here, including a missing result intent when the child closes without
        // data, is swallowed and the list is left as it was. resultCode is not checked.
        try {
            // The returned entry is built as a new row, ticked and stamped with this supplier id.
            if (requestCode == 2) {

                SaveBcsBean SaveBcsBean = (SaveBcsBean) data.getSerializableExtra("SaveBcsBean");
                LiveUpperShelfBean.LiveCommArrayBean LiveCommArrayBean = new LiveUpperShelfBean.LiveCommArrayBean();


                LiveCommArrayBean.setBcName(SaveBcsBean.getCmBc().getBrandName() + " " + SaveBcsBean.getCmBc().getCommName());

                LiveCommArrayBean.setBrandName(SaveBcsBean.getCmBc().getBrandName());
                LiveCommArrayBean.setCmBrandId(SaveBcsBean.getCmBc().getCmBrandId());
                LiveCommArrayBean.setCommName(SaveBcsBean.getCmBc().getCommName());
                LiveCommArrayBean.setCmCommId(SaveBcsBean.getCmBc().getCmCommId());

                if (SaveBcsBean.getCmBc().getImageName().equals("")) {
                    LiveCommArrayBean.setCommImgFullName("");
                } else {
                    LiveCommArrayBean.setCommImgFullName(SaveBcsBean.getCmBc().getImageName() + "." + SaveBcsBean.getCmBc().getExtName());
                }
                LiveCommArrayBean.setIsSelected("1");
                LiveCommArrayBean.setCmCommSuppLinkId("");
                LiveCommArrayBean.setCsSupplierId(csSupplierId);
                // A new row copies defFromPc from the current first row, or "1" when the list is
                // empty.
                if (LiveupperShelfBean.getLiveCommArray().size()>0) {
                    LiveCommArrayBean.setDefFromPc(LiveupperShelfBean.getLiveCommArray().get(0).getDefFromPc());
                }else {
                    LiveCommArrayBean.setDefFromPc("1");
                }
                LiveCommArrayBean.setCommImgUrl(MyApplication.Comm_Img_Thunb + SaveBcsBean.getCmBc().getImageName() + "." + SaveBcsBean.getCmBc().getExtName());

                // The row must be inserted at position 0 before add(0, true), because add reads
                // the brand and commodity ids from that position.
                LiveupperShelfBean.getLiveCommArray().add(0, LiveCommArrayBean);
                add(0, true);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 4) {

                SaveBcsBean SaveBcsBean = (SaveBcsBean) data.getSerializableExtra("SaveBcsBean");
                LiveupperShelfBean.getLiveCommArray().get(IntPosition).setBrandName(SaveBcsBean.getCmBc().getBrandName());
                LiveupperShelfBean.getLiveCommArray().get(IntPosition).setCommName(SaveBcsBean.getCmBc().getCommName());
                LiveupperShelfBean.getLiveCommArray().get(IntPosition).setCmBrandId(SaveBcsBean.getCmBc().getCmBrandId());
                LiveupperShelfBean.getLiveCommArray().get(IntPosition).setCmCommId(SaveBcsBean.getCmBc().getCmCommId());
                LiveupperShelfBean.getLiveCommArray().get(IntPosition).setBcName(SaveBcsBean.getCmBc().getBrandName() + "  " + SaveBcsBean.getCmBc().getCommName());

                // An empty image name clears both the stored file name and the image URL.
                if (!SaveBcsBean.getCmBc().getImageName().equals("")) {
                    LiveupperShelfBean.getLiveCommArray().get(IntPosition).setCommImgFullName(SaveBcsBean.getCmBc().getImageName() + "." + SaveBcsBean.getCmBc().getExtName());
                    LiveupperShelfBean.getLiveCommArray().get(IntPosition).setCommImgUrl(MyApplication.Comm_Img_Thunb + SaveBcsBean.getCmBc().getImageName() + "." + SaveBcsBean.getCmBc().getExtName());
                } else {
                    LiveupperShelfBean.getLiveCommArray().get(IntPosition).setCommImgFullName("");
                    LiveupperShelfBean.getLiveCommArray().get(IntPosition).setCommImgUrl("");
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }


        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, with a repeat count of 0, goes through callback so the selection
        // is returned; repeats from a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            callback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns only the working bean, which holds the current mode and this screen's link records;
     * records that arrived in saveLiveBean1 are not copied into it.
     */
    public void callback() {
        Intent intent = new Intent();
        intent.putExtra("SavaLiveBean", saveLiveBean);
        // The result code is the numeric value of the "code" extra, so the caller tells the
        // screens apart by result code rather than by request code.
        setResult(Integer.valueOf(code), intent);
        finish();
    }

}
