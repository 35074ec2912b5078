/*
 * Lets the user pick a brand, commodity and spec triple and hands it back to the launching screen
 * through setResult, using the request code and Position taken from the launch intent. The user
 * can type into three fields that drive a paged server search, tap a result row, tap a saved
 * history row, or tap a history or popular brand tag. onCreate restores the login, loads the local
 * history and popular data through the DAO objects, and merges entries without ids from the "Bean"
 * extra into arrayListCPBA2. It then fires the first search. huoqu rebuilds both result lists,
 * huoqu2 appends the next page, and the confirm paths match the typed text against arrayListCPBA,
 * either returning at once or asking the server through huoqu1.
 */
package com.torvevex.space.selector;

import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.Adapter.CbcAdapter;
import com.torvevex.space.R;
import com.torvevex.space.bean.LoginBean_success;
import com.torvevex.space.bean.Popular;
import com.torvevex.space.bean.PrkBcsReturn;
import com.torvevex.space.bean.SaveBkBean;
import com.torvevex.space.bean.cmPkrBcsArray;
import com.torvevex.space.sql.historyinfoDao;
import com.torvevex.space.sql.historyinfoDaoList;
import com.torvevex.space.sql.popularinfoDao;
import com.torvevex.space.utils.FlowLayoutHistory;
import com.torvevex.space.utils.FlowLayoutPopular;
import com.torvevex.space.utils.LoadListView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Results go back with the launch "code" extra as the result code, not RESULT_OK. They carry the
 * extras "CmPkrBcsArrayBean" (the chosen bean) and "Position" (echoed unchanged).
 */
public class CommoditySelectorActivity extends AppCompatActivity {

    /**
     * Base URL for every request, copied once from the static MyApplication field when the
     * activity is constructed.
     */
    String IPv4s = com.torvevex.space.utils.MyApplication.IPv4s;
    final Handler handler = new Handler();
    Context mcontext = this;
    /**
     * Holds the most recently parsed list response; huoqu and huoqu2 both overwrite it.
     */
    cmPkrBcsArray cpba = new cmPkrBcsArray();


    String Position;
    EditText brandName, specName, commName;
    /**
     * Parsed from the "code" string extra and used as the result code in every setResult call.
     */
    int code;
    String SysUserId;
    /**
     * Filled by logn_state; onCreate dereferences it right afterwards, so a saved login with state
     * "1" must exist before this screen opens.
     */
    LoginBean_success loginBean_success;

    /**
     * Pool that the confirm logic matches typed text against; huoqu and huoqu2 fill it with the
     * same items as arrayListCPBA1.
     */
    ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean> arrayListCPBA = new ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean>();  //所有品牌信
    /**
     * Backs cbcAdapter in lv, so the click position on lv indexes this list.
     */
    ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean> arrayListCPBA1 = new ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean>();
    /**
     * Saved commodities from hdlist shown in search_lv; search_lv click positions index this list.
     */
    ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean> arrayListhistory = new ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean>();


    /**
     * Popular brands from pd; onCreate prunes brands that are also in the brand history before
     * tags are built.
     */
    ArrayList<Popular.PopularArrayBean> arrayBeansPd;
    ArrayList<Popular.PopularArrayBean> arrayBeansHdList;


    CbcAdapter cbcAdapter;
    CbcAdapter cbcAdapterhistory;


    private LayoutInflater mInflater;
    ListView search_lv;

    LoadListView lv;
    /**
     * Paging window: min is the start row sent to the server and max is the page size, not an
     * upper bound. min is reset to 0 on text changes, rises by 20 per load-more, and drops back by
     * 20 when a page comes back empty.
     */
    private int min = 0;
    private int max = 20;
    Runnable runnable;


    popularinfoDao pd;     //sql驱动
    historyinfoDao hd;    //sql驱动
    historyinfoDaoList hdlist;

    /**
     * Entries from the "Bean" extra that lack a server id, deduplicated by brand, commodity and
     * spec name; huoqu puts the matching ones ahead of server rows.
     */
    ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean> arrayListCPBA2 = new ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean>();

    FlowLayoutHistory flowLayoutHistory;
    FlowLayoutPopular flowLayoutPopular;
    LinearLayout ll_search;
    TextView quxiao;
    /**
     * Focus sink: dispatchTouchEvent moves focus here so the edited field loses focus when the
     * keyboard is dismissed.
     */
    TextView jiaodian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);    //这句一定要放在setContentView()方法前面
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_selector);

        flowLayoutHistory = (FlowLayoutHistory) findViewById(R.id.flowlayoutHistory);   //历史记录标签容器
        flowLayoutPopular = (FlowLayoutPopular) findViewById(R.id.flowLayoutPopular);     //热门标签容器
        ll_search = (LinearLayout) findViewById(R.id.ll_search);     //控制标签容器显或隐
        lv = (LoadListView) findViewById(R.id.lv);
        search_lv = (ListView) findViewById(R.id.search_lv);


        TextView historicalCommodities;
        TextView historicalBrand;
        historicalCommodities = (TextView) findViewById(R.id.historicalCommodities);
        historicalBrand = (TextView) findViewById(R.id.historicalBrand);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        // Must run before the next line, which reads the user id from the bean this call fills.
        logn_state();
        SysUserId = loginBean_success.getSysUser().getSysUserId();

        brandName = (EditText) findViewById(R.id.brandName);
        commName = (EditText) findViewById(R.id.commName);
        specName = (EditText) findViewById(R.id.specName);
        jiaodian = (TextView) findViewById(R.id.jiaodian);

        pd = new popularinfoDao(getApplication());   //驱动
        hd = new historyinfoDao(getApplication());   //驱动
        hdlist = new historyinfoDaoList(getApplication());
        arrayBeansPd = pd.query();  //热门
        arrayBeansHdList = hd.query();   //历史

        // The history headings are shown only when the brand history has at least one entry.
        if (arrayBeansHdList.size() > 0) {
            historicalCommodities.setVisibility(View.VISIBLE);
            historicalBrand.setVisibility(View.VISIBLE);
        } else {
            historicalCommodities.setVisibility(View.GONE);
            historicalBrand.setVisibility(View.GONE);
        }

        arrayListhistory = hdlist.querylist();  //历史商品
        cbcAdapterhistory = new CbcAdapter(arrayListhistory, mcontext);
        search_lv.setAdapter(cbcAdapterhistory);

        // Drops from the popular list the brands that also appear in the brand history, so a brand
        // is tagged in the history flow layout rather than in both; this has to happen before
        // initDataPopular builds the tags.
        for (int i = 0; i < arrayBeansHdList.size(); i++) {              //商品历史

            for (int j = 0; j < arrayBeansPd.size(); j++) {        //热门
                if (arrayBeansPd.get(j).getBrandName().equals(arrayBeansHdList.get(i).getBrandName())) {
                    arrayBeansPd.remove(j);
                }
            }
        }


        Bundle bundle = getIntent().getExtras();
        // Integer.parseInt throws NumberFormatException when the extra is missing or not a decimal
        // string, so callers must pass the code as text.
        code = Integer.parseInt(bundle.getString("code"));
        Position = bundle.getString("Position");
        String BrandName = bundle.getString("BrandName");

        String CommName = bundle.getString("CommName");
        String SpecName = bundle.getString("SpecName");

        // An empty prefilled brand shows the tag panel and hides the result list; any prefilled
        // brand shows the list instead.
        if (BrandName.equals("") || BrandName.equals(null)) {
            ll_search.setVisibility(View.VISIBLE);  //箭头
            lv.setVisibility(View.GONE);

        } else {
            ll_search.setVisibility(View.GONE);  //箭头
            lv.setVisibility(View.VISIBLE);
        }


        // The inflater must exist before the two tag builders below, which inflate one label per
        // brand.
        mInflater = LayoutInflater.from(this);
        initDataHistory();    //初始化 历史的热门商品
        initDataPopular();  //初始化你想知道的热门商品


        // Parses the "Bean" extra as a header bean. Because && binds tighter than ||, an entry is
        // kept when its brand id is empty, when its commodity id is empty, or when its spec id is
        // empty while its spec name is not. For example, an entry with brand id "" is kept, and
        // one with all three ids set is skipped. Any exception, such as a missing extra or bad
        // JSON, is swallowed, leaving whatever was added so far.
        try {
            String s = bundle.getString("Bean");
            Gson gson = new Gson();
            SaveBkBean.BkHeaderBean headerBean = new SaveBkBean.BkHeaderBean();
            headerBean = gson.fromJson(s, SaveBkBean.BkHeaderBean.class);

            for (int i = 0; i < headerBean.getBkCommArray().size(); i++) {
                if (headerBean.getBkCommArray().get(i).getCmBrandId().equals("")
                        || headerBean.getBkCommArray().get(i).getCmCommId().equals("")
                        || headerBean.getBkCommArray().get(i).getCmSpecId().equals("") && !((SaveBkBean.BkHeaderBean.BkCommArrayBean) headerBean.getBkCommArray().get(i)).getSpecName().equals("")) {

                    cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBean = new cmPkrBcsArray.CmPkrBcsArrayBean();
                    // An entry is added only if no earlier one has the same brand, commodity and
                    // spec names; the else branch covers the first entry, when there is nothing to
                    // compare against.
                    if (arrayListCPBA2.size() > 0) {
                        boolean isNew = true;
                        for (int j = 0; j < arrayListCPBA2.size(); j++) {
                            if (arrayListCPBA2.get(j).getBrandName().equals(headerBean.getBkCommArray().get(i).getBrandName())) {
                                if (arrayListCPBA2.get(j).getCommName().equals(headerBean.getBkCommArray().get(i).getCommName())) {
                                    if (arrayListCPBA2.get(j).getSpecName().equals(headerBean.getBkCommArray().get(i).getSpecName())) {
                                        isNew = false;
                                    }
                                }
                            }
                        }
                        if (isNew == true) {
                            cmPkrBcsArrayBean.setBrandName(headerBean.getBkCommArray().get(i).getBrandName());
                            cmPkrBcsArrayBean.setCommName(headerBean.getBkCommArray().get(i).getCommName());
                            cmPkrBcsArrayBean.setSpecName(headerBean.getBkCommArray().get(i).getSpecName());
                            cmPkrBcsArrayBean.setCmBrandId(headerBean.getBkCommArray().get(i).getCmBrandId());
                            cmPkrBcsArrayBean.setCmCommId(headerBean.getBkCommArray().get(i).getCmCommId());
                            cmPkrBcsArrayBean.setCmSpecId(headerBean.getBkCommArray().get(i).getCmSpecId());

                            arrayListCPBA2.add(cmPkrBcsArrayBean);//把所有品牌信
                        }
                    } else {
                        cmPkrBcsArrayBean.setBrandName(headerBean.getBkCommArray().get(i).getBrandName());
                        cmPkrBcsArrayBean.setCommName(headerBean.getBkCommArray().get(i).getCommName());
                        cmPkrBcsArrayBean.setSpecName(headerBean.getBkCommArray().get(i).getSpecName());
                        cmPkrBcsArrayBean.setCmBrandId(headerBean.getBkCommArray().get(i).getCmBrandId());
                        cmPkrBcsArrayBean.setCmCommId(headerBean.getBkCommArray().get(i).getCmCommId());
                        cmPkrBcsArrayBean.setCmSpecId(headerBean.getBkCommArray().get(i).getCmSpecId());

                        arrayListCPBA2.add(cmPkrBcsArrayBean);//把所有品牌信

                    }
                }


            }

        } catch (Exception e) {

        }


        // Prefill happens before any text watcher exists, because watchers are attached on first
        // focus, so these setText calls do not trigger searches.
        brandName.setText(BrandName);
        commName.setText(CommName);
        specName.setText(SpecName);

        quxiao = (TextView) findViewById(R.id.quxiao);
        final TextView wancheng = (TextView) findViewById(R.id.wancheng);

        // Stays disabled until a text watcher or a list click enables it.
        wancheng.setEnabled(false);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();   //取消按钮

            }
        });

        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // matchState codes: 4 is a full match, 3 means brand and commodity match, 2 means
                // only the brand matches, 1 means no match. Each item that is not a full match
                // overwrites the state, so after the loop it reflects the last item unless a full
                // match broke out early. Example: with items [A/x, B/y] and typed B/z, item 0
                // gives 1 and item 1 gives 2, so the result is 2; with the order reversed, the
                // result is 1.
                String matchState = "";
                cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBean2 = new cmPkrBcsArray.CmPkrBcsArrayBean();
                for (int i = 0; i < arrayListCPBA.size(); i++) {
                    if (brandName.getText().toString().toLowerCase().equals(unicodeToString(arrayListCPBA.get(i).getBrandName().toLowerCase()))) {
                        cmPkrBcsArrayBean2.setBrandName(unicodeToString(arrayListCPBA.get(i).getBrandName()));
                        cmPkrBcsArrayBean2.setCmBrandId(arrayListCPBA.get(i).getCmBrandId());
                        if (commName.getText().toString().toLowerCase().equals(unicodeToString(arrayListCPBA.get(i).getCommName().toLowerCase()))) {
                            cmPkrBcsArrayBean2.setCommName(unicodeToString(arrayListCPBA.get(i).getCommName()));
                            cmPkrBcsArrayBean2.setCmCommId(arrayListCPBA.get(i).getCmCommId());
                            // A full match also needs a non-empty spec field, so an empty spec
                            // never yields state 4.
                            if (specName.getText().toString().toLowerCase().equals(unicodeToString(arrayListCPBA.get(i).getSpecName().toLowerCase())) && !specName.getText().toString().equals("") && !specName.getText().toString().equals(null)) {
                                cmPkrBcsArrayBean2.setSpecName(unicodeToString(arrayListCPBA.get(i).getSpecName()));
                                cmPkrBcsArrayBean2.setCmSpecId(arrayListCPBA.get(i).getCmSpecId());
                                matchState = "4";   //完成全匹配
                                break;
                            } else
                                matchState = "3";   //3品牌 商品可以匹配 但规格错误
                        } else
                            matchState = "2";   //2品牌匹配  但商品错误
                    } else
                        matchState = "1";    //1未匹配成功

                }

                // States 2 and 3 keep the ids of the matched parts and fill the unmatched parts
                // from the typed text with empty ids. State 1, or an empty pool (state still ""),
                // takes every name from the fields with all ids empty.
                if (matchState != "1" && arrayListCPBA.size() > 0) {  //品牌已匹配
                    if (matchState == "2") {
                        cmPkrBcsArrayBean2.setCommName(commName.getText().toString());
                        cmPkrBcsArrayBean2.setCmCommId("");
                        cmPkrBcsArrayBean2.setSpecName(specName.getText().toString());
                        cmPkrBcsArrayBean2.setCmSpecId("");
                    } else if (matchState == "3") {
                        cmPkrBcsArrayBean2.setSpecName(specName.getText().toString());
                        cmPkrBcsArrayBean2.setCmSpecId("");
                    }
                } else {
                    cmPkrBcsArrayBean2.setBrandName(brandName.getText().toString());
                    cmPkrBcsArrayBean2.setCmBrandId("");
                    cmPkrBcsArrayBean2.setCommName(commName.getText().toString());
                    cmPkrBcsArrayBean2.setCmCommId("");
                    cmPkrBcsArrayBean2.setSpecName(specName.getText().toString());
                    cmPkrBcsArrayBean2.setCmSpecId("");

                }

                // A full match is recorded in the popular, brand-history and commodity-history
                // stores and returned at once; any other state asks the server for a single record
                // via huoqu1, which records and returns that record.
                if (matchState.equals("4")) {

                    pd.add(cmPkrBcsArrayBean2.getBrandName(), 0);   //热门

                    hd.add(cmPkrBcsArrayBean2.getBrandName());   //历史

                    hdlist.add(cmPkrBcsArrayBean2);// 历史商品
                    Intent intent = new Intent();
                    intent.putExtra("CmPkrBcsArrayBean", cmPkrBcsArrayBean2);
                    intent.putExtra("Position", Position);
                    setResult(code, intent);

                    finish();
                } else {

                    String ss = IPv4s + "/cm/get_pkr_bcs_dat.php?sysUserId=" + SysUserId + "&brandName=" + Uri.encode(brandName.getText().toString()) + "&commName=" + Uri.encode(commName.getText().toString()) + "&specName=" + Uri.encode(specName.getText().toString());
                    huoqu1(ss);
                }


            }
        });

        // Initial search from row 0 with the prefilled values; only the brand is trimmed, here and
        // in every list query.
        String ss = IPv4s + "/cm/get_pkr_bcs.php?sysUserId=" + SysUserId + "&brandName=" + Uri.encode(brandName.getText().toString().trim()) + "&commName=" + Uri.encode(commName.getText().toString()) + "&specName=" + Uri.encode(specName.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max;

        huoqu(ss);

        // Each field's watcher is attached only on its first focus gain; the watcherAdded flag
        // stops a new watcher from stacking up on every refocus.
        brandName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            boolean watcherAdded = false;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true && !watcherAdded) {
                    watcherAdded = true;

                    int y = brandName.getText().toString().length();
                    brandName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            // Confirm is enabled only when both brand and commodity contain
                            // non-whitespace text.
                            if (s.toString().trim().length() > 0 && commName.getText().toString().trim().length() > 0) {
                                wancheng.setEnabled(true);
                                wancheng.setTextColor(getResources().getColor(R.color.baise));
                            } else {
                                wancheng.setEnabled(false);
                                wancheng.setTextColor(getResources().getColor(R.color.colorNO));
                            }


                            // Clearing the brand clears commodity and spec too; if those fields
                            // already have watchers, each setText fires them and issues its own
                            // search.
                            if (s.toString().length() <= 0) {
                                commName.setText("");
                                specName.setText("");
                            }
                            if (s.toString().length() > 0) {
                                ll_search.setVisibility(View.GONE);  //箭头
                                lv.setVisibility(View.VISIBLE);
                            } else if (s.toString().length() <= 0 && commName.getText().toString().length() <= 0 && specName.getText().toString().length() <= 0) {
                                ll_search.setVisibility(View.VISIBLE);  //箭头
                                lv.setVisibility(View.GONE);
                            }
                            // Paging restarts at row 0 for every edit, so the rebuilt list starts
                            // from the first page of the new query.
                            min = 0;
                            String s1 = IPv4s + "/cm/get_pkr_bcs.php?sysUserId=" + SysUserId + "&brandName=" + Uri.encode(brandName.getText().toString().trim()) + "&commName=" + Uri.encode(commName.getText().toString()) + "&specName=" + Uri.encode(specName.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max;

                            huoqu(s1);


                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Enter in the brand field is stripped and moves focus to the
                            // commodity field with the cursor at the end. The setText call re-runs
                            // onTextChanged, which searches again, and re-enters this method,
                            // which finds no newline and stops.
                            String editable = brandName.getText().toString();
                            int k = editable.indexOf("\r");
                            int h = editable.indexOf("\n");
                            if (k >= 0 || h >= 0) {
                                String str = editable.replace("\r", "").replace("\n", "");
                                brandName.setText(str);
                                commName.requestFocus();//让第二个EditText获得焦点
                                commName.setSelection(commName.getText().length()); //让光标跳到第二个EditText里的末尾
                            }
                        }
                    });


                }
            }
        });
        commName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            boolean watcherAdded = false;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true && !watcherAdded) {
                    watcherAdded = true;

                    int y = commName.getText().toString().length();
                    commName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            // Same rule as the brand watcher, seen from the commodity side: both
                            // fields need non-whitespace text.
                            if (s.toString().trim().length() > 0 && brandName.getText().toString().trim().length() > 0) {
                                wancheng.setEnabled(true);
                                wancheng.setTextColor(getResources().getColor(R.color.baise));
                            } else {
                                wancheng.setEnabled(false);
                                wancheng.setTextColor(getResources().getColor(R.color.colorNO));
                            }

                            // Clearing the commodity clears the spec, which fires the spec watcher
                            // if it is attached.
                            if (s.toString().length() <= 0) {
                                specName.setText("");
                            }

                            if (s.toString().length() > 0) {
                                ll_search.setVisibility(View.GONE);  //箭头
                                lv.setVisibility(View.VISIBLE);
                            } else if (s.toString().length() <= 0 && brandName.getText().toString().length() <= 0 && specName.getText().toString().length() <= 0) {
                                ll_search.setVisibility(View.VISIBLE);  //箭头
                                lv.setVisibility(View.GONE);
                            }

                            min = 0;
                            String s1 = IPv4s + "/cm/get_pkr_bcs.php?sysUserId=" + SysUserId + "&brandName=" + Uri.encode(brandName.getText().toString().trim()) + "&commName=" + Uri.encode(commName.getText().toString()) + "&specName=" + Uri.encode(specName.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max;

                            huoqu(s1);

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String editable = commName.getText().toString();
                            int k = editable.indexOf("\r");
                            int h = editable.indexOf("\n");
                            if (k >= 0 || h >= 0) {
                                String str = editable.replace("\r", "").replace("\n", "");
                                commName.setText(str);
                                specName.requestFocus();//让第二个EditText获得焦点
                                specName.setSelection(specName.getText().length()); //让光标跳到第二个EditText里的末尾
                            }
                        }
                    });


                }
            }
        });
        specName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            boolean watcherAdded = false;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true && !watcherAdded) {
                    watcherAdded = true;

                    int y = specName.getText().toString().length();
                    specName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            // Any spec edit enables confirm, even when brand and commodity are
                            // empty.
                            wancheng.setEnabled(true);
                            wancheng.setTextColor(getResources().getColor(R.color.baise));

                            if (s.toString().length() > 0) {
                                ll_search.setVisibility(View.GONE);  //箭头
                                lv.setVisibility(View.VISIBLE);
                            } else if (s.toString().length() <= 0 && brandName.getText().toString().length() <= 0 && commName.getText().toString().length() <= 0) {
                                ll_search.setVisibility(View.VISIBLE);  //箭头
                                lv.setVisibility(View.GONE);
                            }

                            min = 0;
                            String s1 = IPv4s + "/cm/get_pkr_bcs.php?sysUserId=" + SysUserId + "&brandName=" + Uri.encode(brandName.getText().toString().trim()) + "&commName=" + Uri.encode(commName.getText().toString()) + "&specName=" + Uri.encode(specName.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max;

                            huoqu(s1);


                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String editable = specName.getText().toString();
                            int k = editable.indexOf("\r");
                            int h = editable.indexOf("\n");
                            // Enter in the spec field strips the newline and submits through
                            // wancheng instead of moving focus.
                            if (k >= 0 || h >= 0) {
                                String str = editable.replace("\r", "").replace("\n", "");
                                specName.setText(str);

                                wancheng();  //提交
                            }
                        }
                    });


                }
            }
        });


        // A history row is recorded in the three stores first, then re-queried by its saved names;
        // NetWorkHistory decides whether the server's row or the saved one is returned.
        search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                wancheng.setEnabled(true);
                pd.add(arrayListhistory.get(position).getBrandName(), 0);   //热门

                hd.add(arrayListhistory.get(position).getBrandName());   //历史

                hdlist.add(arrayListhistory.get(position));// 历史商品


                String ss = IPv4s + "/cm/get_pkr_bcs.php?sysUserId=" + SysUserId + "&brandName=" + arrayListhistory.get(position).getBrandName() + "&commName=" + arrayListhistory.get(position).getCommName() + "&specName=" + arrayListhistory.get(position).getSpecName() + "&startRow=" + 0 + "&noOfRows=" + 20;
                NetWorkHistory(ss, arrayListhistory.get(position));//进行匹配，

            }


        });


        // A result row is recorded and returned as is, with no further server check; position
        // indexes arrayListCPBA1, the adapter's list.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                wancheng.setEnabled(true);
                pd.add(arrayListCPBA1.get(position).getBrandName(), 0);   //热门

                hd.add(arrayListCPBA1.get(position).getBrandName());   //历史

                hdlist.add(arrayListCPBA1.get(position));// 历史商品


                Intent intent = new Intent();
                intent.putExtra("CmPkrBcsArrayBean", arrayListCPBA1.get(position));
                intent.putExtra("Position", Position);
                setResult(code, intent);

                System.out.println("执行到关闭页面");
                finish();

            }


        });

        // Load-more advances the start row by 20, the same as max, and appends through huoqu2
        // instead of rebuilding the list.
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                min = min + 20;
                String s = IPv4s + "/cm/get_pkr_bcs.php?sysUserId=" + SysUserId + "&brandName=" + Uri.encode(brandName.getText().toString().trim()) + "&commName=" + Uri.encode(commName.getText().toString()) + "&specName=" + Uri.encode(specName.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max;

                huoqu2(s);

            }
        });

    }


    /**
     * Rebuilds the result lists from one list response. Both lists are cleared first, matching
     * local entries from arrayListCPBA2 go in next, and the server rows follow. A fresh adapter is
     * set each time, and lv is told that loading finished. On error only a log line is printed and
     * the lists keep their old contents.
     */
    public void huoqu(String url) {
        System.out.println("商品选择器URL:" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);

        Callback.Cancelable cancelable = x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                arrayListCPBA.clear();
                arrayListCPBA1.clear();
                Gson gson = new Gson();
                cpba = gson.fromJson(result.toString(), cmPkrBcsArray.class);

                if (arrayListCPBA2.size() > 0) {

                    for (int j = 0; j < arrayListCPBA2.size(); j++) {
                        // A local entry is kept when its unescaped brand contains the typed brand,
                        // ignoring case. For example, typed "ab" keeps "Abc". An empty brand field
                        // keeps every entry, since any string contains "".
                        if (unicodeToString(arrayListCPBA2.get(j).getBrandName()).toLowerCase().contains(brandName.getText().toString().toLowerCase())) {  //品牌
                            arrayListCPBA.add(arrayListCPBA2.get(j));//把所有品牌信
                            arrayListCPBA1.add(arrayListCPBA2.get(j));//显示品牌信
                        } else if (unicodeToString(arrayListCPBA2.get(j).getBrandName()).toLowerCase().contains(brandName.getText().toString().toLowerCase())) {  //品牌
                            if (unicodeToString(arrayListCPBA2.get(j).getCommName()).toLowerCase().contains(commName.getText().toString().toLowerCase())) { //商品
                                arrayListCPBA.add(arrayListCPBA2.get(j));//把所有品牌信
                                arrayListCPBA1.add(arrayListCPBA2.get(j));//显示品牌信
                            }

                        } else if (unicodeToString(arrayListCPBA2.get(j).getBrandName()).toLowerCase().contains(brandName.getText().toString().toLowerCase())) {  //品牌
                            if (unicodeToString(arrayListCPBA2.get(j).getCommName()).toLowerCase().contains(commName.getText().toString().toLowerCase())) { //商品
                                if (unicodeToString(arrayListCPBA2.get(j).getSpecName()).toLowerCase().contains(specName.toString().toLowerCase())) { //规格
                                    arrayListCPBA.add(arrayListCPBA2.get(j));//把所有品牌信
                                    arrayListCPBA1.add(arrayListCPBA2.get(j));//显示品牌信
                                }
                            }
                        }
                    }
                }
                // Server rows always come after the local entries, so the local ones appear at the
                // top of lv.
                for (int i = 0; i < cpba.getCmPkrBcsArray().size(); i++) {
                    arrayListCPBA.add(cpba.getCmPkrBcsArray().get(i));//把所有品牌信
                    arrayListCPBA1.add(cpba.getCmPkrBcsArray().get(i));//显示品牌信
                }


                // huoqu2 notifies this adapter, so a page can only be appended after a huoqu
                // response has set it.
                cbcAdapter = new CbcAdapter(arrayListCPBA1, mcontext);
                lv.setAdapter(cbcAdapter);
                lv.setLoadComplete();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败NameActivity");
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
     * Appends the next page to both lists and refreshes the existing adapter. An empty page steps
     * min back by 20 so the next load-more asks for the same offset again; for example, min 40
     * returns nothing and falls back to 20, and the next scroll computes 40 again.
     */
    public void huoqu2(String url) {
        System.out.println("商品选择器URL2:" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);

        Callback.Cancelable cancelable = x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                cpba = gson.fromJson(result.toString(), cmPkrBcsArray.class);
                if (cpba.getCmPkrBcsArray().size() <= 0) {
                    min = min - 20;
                }


                for (int i = 0; i < cpba.getCmPkrBcsArray().size(); i++) {
                    arrayListCPBA.add(cpba.getCmPkrBcsArray().get(i));//把所有品牌信
                    arrayListCPBA1.add(cpba.getCmPkrBcsArray().get(i));//显示品牌信

                }
                cbcAdapter.notifyDataSetChanged();
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败NameActivity");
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
     * Handles the single-record response. The returned record, including its image name and
     * extension, is copied into a new bean, recorded in the three stores, and returned as the
     * result. On error nothing is returned and the screen stays open.
     */
    public void huoqu1(String url) {
        System.out.println("品牌选择器URL：" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);

        Callback.Cancelable cancelable = x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                PrkBcsReturn prkBcsReturn = new PrkBcsReturn();
                cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBean2 = new cmPkrBcsArray.CmPkrBcsArrayBean();
                prkBcsReturn = gson.fromJson(result.toString(), PrkBcsReturn.class);
                cmPkrBcsArrayBean2.setImageName(prkBcsReturn.getCmPkrBcs().getImageName());
                cmPkrBcsArrayBean2.setExtName(prkBcsReturn.getCmPkrBcs().getExtName());
                cmPkrBcsArrayBean2.setBrandName(prkBcsReturn.getCmPkrBcs().getBrandName());
                cmPkrBcsArrayBean2.setCommName(prkBcsReturn.getCmPkrBcs().getCommName());
                cmPkrBcsArrayBean2.setSpecName(prkBcsReturn.getCmPkrBcs().getSpecName());
                cmPkrBcsArrayBean2.setCmBrandId(prkBcsReturn.getCmPkrBcs().getCmBrandId());
                cmPkrBcsArrayBean2.setCmCommId(prkBcsReturn.getCmPkrBcs().getCmCommId());
                cmPkrBcsArrayBean2.setCmSpecId(prkBcsReturn.getCmPkrBcs().getCmSpecId());


                pd.add(cmPkrBcsArrayBean2.getBrandName(), 0);   //热门

                hd.add(cmPkrBcsArrayBean2.getBrandName());   //历史

                hdlist.add(cmPkrBcsArrayBean2);// 历史商品

                Intent intent = new Intent();
                intent.putExtra("CmPkrBcsArrayBean", cmPkrBcsArrayBean2);
                intent.putExtra("Position", Position);
                setResult(code, intent);

                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败NameActivity");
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
     * Returns the server's first row, with its ids, when its brand, commodity and spec names all
     * equal the saved bean's (case-sensitive). Otherwise, including an empty response, the saved
     * bean is returned unchanged. On error the screen stays open.
     */
    public void NetWorkHistory(String url, cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBean22) {
        System.out.println("商品选择器URL:" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);

        Callback.Cancelable cancelable = x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                cmPkrBcsArray c = new cmPkrBcsArray();
                c = gson.fromJson(result.toString(), cmPkrBcsArray.class);
                if (c.getCmPkrBcsArray().size() > 0) {
                    if (c.getCmPkrBcsArray().get(0).getBrandName().equals(cmPkrBcsArrayBean22.getBrandName()) && c.getCmPkrBcsArray().get(0).getCommName().equals(cmPkrBcsArrayBean22.getCommName()) && c.getCmPkrBcsArray().get(0).getSpecName().equals(cmPkrBcsArrayBean22.getSpecName())) { //全匹配

                        System.out.println("全匹配了");

                        Intent intent = new Intent();
                        intent.putExtra("CmPkrBcsArrayBean", (Serializable) c.getCmPkrBcsArray().get(0));
                        intent.putExtra("Position", Position);
                        setResult(code, intent);

                        System.out.println("执行到关闭页面");
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("CmPkrBcsArrayBean", cmPkrBcsArrayBean22);
                        intent.putExtra("Position", Position);
                        setResult(code, intent);
                        System.out.println("执行到关闭页面");
                        finish();

                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("CmPkrBcsArrayBean", cmPkrBcsArrayBean22);
                    intent.putExtra("Position", Position);
                    setResult(code, intent);
                    System.out.println("执行到关闭页面");
                    finish();

                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败NameActivity");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    public static String unicodeToString(String str) {
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            str = str.replace(matcher.group(1), ch + "");
        }
        return str;
    }


    /**
     * On each touch-down outside the focused text field, the keyboard is hidden and focus moves to
     * jiaodian. The down event is still dispatched normally, so taps on other views keep working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  //输入法隐藏
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the raw touch coordinates with the field's window location using strict
     * inequalities, so a touch exactly on an edge counts as outside. When nothing is focused, or
     * the focused view is not an EditText, it returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Submit path for Enter in the spec field, using the same matching as the confirm button. A
     * full match is returned without being written to the popular or history stores; other states
     * go through huoqu1, which does record.
     */
    public void wancheng() {
        String matchState = "";
        cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBean2 = new cmPkrBcsArray.CmPkrBcsArrayBean();
        for (int i = 0; i < arrayListCPBA.size(); i++) {
            if (brandName.getText().toString().toLowerCase().equals(unicodeToString(arrayListCPBA.get(i).getBrandName().toLowerCase()))) {
                cmPkrBcsArrayBean2.setBrandName(unicodeToString(arrayListCPBA.get(i).getBrandName()));
                cmPkrBcsArrayBean2.setCmBrandId(arrayListCPBA.get(i).getCmBrandId());
                if (commName.getText().toString().toLowerCase().equals(unicodeToString(arrayListCPBA.get(i).getCommName().toLowerCase()))) {
                    cmPkrBcsArrayBean2.setCommName(unicodeToString(arrayListCPBA.get(i).getCommName()));
                    cmPkrBcsArrayBean2.setCmCommId(arrayListCPBA.get(i).getCmCommId());
                    if (specName.getText().toString().toLowerCase().equals(unicodeToString(arrayListCPBA.get(i).getSpecName().toLowerCase())) && !specName.getText().toString().equals("") && !specName.getText().toString().equals(null)) {
                        cmPkrBcsArrayBean2.setSpecName(unicodeToString(arrayListCPBA.get(i).getSpecName()));
                        cmPkrBcsArrayBean2.setCmSpecId(arrayListCPBA.get(i).getCmSpecId());
                        matchState = "4";   //完成全匹配
                        break;
                    } else
                        matchState = "3";   //3品牌 商品可以匹配 但规格错误
                } else
                    matchState = "2";   //2品牌匹配  但商品错误
            } else
                matchState = "1";    //1未匹配成功

        }

        if (matchState != "1" && arrayListCPBA.size() > 0) {  //品牌已匹配
            if (matchState == "2") {
                cmPkrBcsArrayBean2.setCommName(commName.getText().toString());
                cmPkrBcsArrayBean2.setCmCommId("");
                cmPkrBcsArrayBean2.setSpecName(specName.getText().toString());
                cmPkrBcsArrayBean2.setCmSpecId("");
            } else if (matchState == "3") {
                cmPkrBcsArrayBean2.setSpecName(specName.getText().toString());
                cmPkrBcsArrayBean2.setCmSpecId("");
            }
        } else {
            cmPkrBcsArrayBean2.setBrandName(brandName.getText().toString());
            cmPkrBcsArrayBean2.setCmBrandId("");
            cmPkrBcsArrayBean2.setCommName(commName.getText().toString());
            cmPkrBcsArrayBean2.setCmCommId("");
            cmPkrBcsArrayBean2.setSpecName(specName.getText().toString());
            cmPkrBcsArrayBean2.setCmSpecId("");

        }

        if (matchState.equals("4")) {
            Intent intent = new Intent();
            intent.putExtra("CmPkrBcsArrayBean", cmPkrBcsArrayBean2);
            intent.putExtra("Position", Position);
            setResult(code, intent);

            finish();
        } else {

            String ss = IPv4s + "/cm/get_pkr_bcs_dat.php?sysUserId=" + SysUserId + "&brandName=" + Uri.encode(brandName.getText().toString()) + "&commName=" + Uri.encode(commName.getText().toString()) + "&specName=" + Uri.encode(specName.getText().toString());
            huoqu1(ss);
        }
    }

    /**
     * Returns true and fills loginBean_success only when the saved "state" is "1". Otherwise the
     * field is left as it was, and any parsing exception is printed and yields false.
     */
    public boolean logn_state() {
        try {

            SharedPreferences preferences = getApplication().getSharedPreferences("userinfo.txt", MODE_PRIVATE);
            String user = preferences.getString("username", "");
            String name = preferences.getString("state", "");
            if (name.equals("1")) {

                Gson gson = new Gson();
                loginBean_success = gson.fromJson(user.toString(), LoginBean_success.class);
                return true;

            } else
                return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Builds one tag per popular brand. Tapping a tag puts the brand in the field and searches
     * with the current min, which is not reset here. If the brand field's watcher is already
     * attached, the setText also triggers that watcher's own search from row 0.
     */
    private void initDataPopular() {
        for (int i = 0; i < arrayBeansPd.size(); i++) {
            TextView tv = (TextView) mInflater.inflate(R.layout.search_label_tv, flowLayoutPopular, false);
            tv.setText(arrayBeansPd.get(i).getBrandName());
            final String brandText = tv.getText().toString();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    brandName.setText(brandText);
                    String s1 = IPv4s + "/cm/get_pkr_bcs.php?sysUserId=" + SysUserId + "&brandName=" + Uri.encode(brandName.getText().toString().trim()) + "&commName=" + Uri.encode(commName.getText().toString()) + "&specName=" + Uri.encode(specName.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max;

                    huoqu(s1);
                    ll_search.setVisibility(View.GONE);  //箭头
                    lv.setVisibility(View.VISIBLE);

                }
            });
            // Inflating with the parent and attachToRoot false yields layout params, which are
            // then forced to wrap the tag's text.
            ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setLayoutParams(layoutParams);
            flowLayoutPopular.addView(tv);
        }
    }

    /**
     * Same tag building as the popular brands, but for brand history, placed in the history flow
     * layout.
     */
    private void initDataHistory() {
        for (int i = 0; i < arrayBeansHdList.size(); i++) {
            TextView tv = (TextView) mInflater.inflate(R.layout.search_label_tv, flowLayoutHistory, false);
            tv.setText(arrayBeansHdList.get(i).getBrandName());
            final String brandText = tv.getText().toString();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    brandName.setText(brandText);
                    String s1 = IPv4s + "/cm/get_pkr_bcs.php?sysUserId=" + SysUserId + "&brandName=" + Uri.encode(brandName.getText().toString().trim()) + "&commName=" + Uri.encode(commName.getText().toString()) + "&specName=" + Uri.encode(specName.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max;

                    huoqu(s1);
                    ll_search.setVisibility(View.GONE);  //箭头
                    lv.setVisibility(View.VISIBLE);

                }
            });
            ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setLayoutParams(layoutParams);
            flowLayoutHistory.addView(tv);
        }
    }


}
