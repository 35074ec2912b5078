/*
 * Shows a paged list of brand rows fetched from the server and returns the one the user picks to
 * the calling screen through setResult, carrying the caller's code and Position. onCreate loads
 * the login record, reads the caller's extras, pre-fills three text fields and issues the first
 * query. Text watchers, added the first time each field gains focus, re-query from row 0 on every
 * edit. huoqu replaces the list and huoqu2 appends the next page, and both filter rows through
 * addBrands. The screen returns a result on a row tap, on the wancheng button, or on Enter in the
 * spec field, which runs wancheng() and may query a second endpoint through huoqu1.
 */
package com.torvevex.space.selector;

import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.Adapter.CMBCAdapter;
import com.torvevex.space.R;
import com.torvevex.space.bean.LoginBean_success;
import com.torvevex.space.bean.PrkBcsReturn;
import com.torvevex.space.bean.SaveBkBean;
import com.torvevex.space.bean.cmPkrBcsArray;
import com.torvevex.space.utils.LoadListView;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommodityManagementBCSelectorActivity extends AppCompatActivity {
    /**
     * Read once from the application-wide static when the activity is constructed; every request
     * URL below is this value plus a path.
     */
    String IPv4s = com.torvevex.space.utils.MyApplication.IPv4s;
    /**
     * Set in onCreate from the stored login record and sent as sysUserId on every query.
     */
    String SysUserId;
    LoginBean_success loginBean_success;
    LoadListView lv;
    Context mcontext = this;
    CMBCAdapter cbcAdapter;
    TextView quxiao;
    EditText brandName;
    EditText commName;
    EditText specName;
    TextView jiaodian;
    /**
     * Parsed from the caller's "code" extra and used as the result code (not a request code) in
     * every setResult call; the extra must be a decimal string or onCreate throws.
     */
    int code;
    /**
     * Copied from the caller's extras and sent back unchanged in every result intent.
     */
    String Position;
    /**
     * Holds the most recently parsed list response; each huoqu or huoqu2 success overwrites it
     * before addBrands reads it.
     */
    cmPkrBcsArray cpba = new cmPkrBcsArray();
    /**
     * Rows kept by addBrands; addBrands also checks it for duplicate brand ids, and wancheng()
     * matches the typed text against it.
     */
    ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean> arrayListCPBA = new ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean>();
    /**
     * The same rows in the same order as arrayListCPBA, because addBrands adds to both in one step
     * and huoqu clears both; this is the list handed to the adapter, so a tapped position indexes
     * it.
     */
    ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean> arrayListCPBA1 = new ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean>();
    /**
     * Filled in onCreate from the caller's "Bean" extra with one entry per distinct
     * brand/commodity/spec name triple.
     */
    ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean> arrayListCPBA2 = new ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean>();
    /**
     * Start-row offset for paging; reset to 0 on every edit, raised by 20 when the list asks for
     * more, and lowered by 20 again when that page comes back empty.
     */
    private int min = 0;
    /**
     * Page size sent as noOfRows; the step of 20 used for min matches it.
     */
    private int max = 20;
    /**
     * Returned by the wancheng button; only its brand name is filled in, from the brand field, so
     * its ids keep whatever the constructor gives them.
     */
    cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBeanG = new cmPkrBcsArray.CmPkrBcsArrayBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, so this comes before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_selector);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //获取SysUserId
        logn_state();
        // Depends on logn_state having parsed a login record; if the stored state is not "1" or
        // parsing failed, loginBean_success is null and this line throws.
        SysUserId= loginBean_success.getSysUser().getSysUserId();
        brandName=(EditText)findViewById(R.id.brandName);
        commName=(EditText)findViewById(R.id.commName);
        specName=(EditText)findViewById(R.id.specName);
        Intent intent1 = getIntent();
        LinearLayout ll=(LinearLayout)findViewById(R.id.specName_ll);
        LinearLayout ccommName_ll=(LinearLayout)findViewById(R.id.commName_ll);
        // The commodity and spec rows are hidden, but their fields still exist and are read into
        // every URL, so values pre-filled from the extras still filter the queries.
        ccommName_ll.setVisibility(View.GONE);
        ll.setVisibility(View.GONE);
        jiaodian = (TextView)findViewById(R.id.jiaodian);
        Bundle bundle1 = intent1.getExtras();
        code=Integer.parseInt(bundle1.getString("code"));
        Position=bundle1.getString("Position");
        String BrandName=bundle1.getString("BrandName");
        String CommName=bundle1.getString("CommName");
        String SpecName=bundle1.getString("SpecName");
        // If the "Bean" extra is missing or is not valid JSON, the resulting exception ends in the
        // empty catch, and arrayListCPBA2 keeps whatever entries it had by then.
        try {
            String Bean = bundle1.getString("Bean");
            Gson gson = new Gson();
            SaveBkBean.BkHeaderBean bean2 = new SaveBkBean.BkHeaderBean();
            bean2 = gson.fromJson(Bean, SaveBkBean.BkHeaderBean.class);
            //制作提示选框数据
            for (int j1 = 0; j1 < bean2.getBkCommArray().size(); j1++) {
                // A line counts when its brand id or commodity id is empty, or when its spec id is
                // empty but its spec name is not. For example, brand id "7" with commodity id ""
                // counts, while all three ids set does not.
                if (bean2.getBkCommArray().get(j1).getCmBrandId().equals("") || bean2.getBkCommArray().get(j1).getCmCommId().equals("") || (bean2.getBkCommArray().get(j1).getCmSpecId().equals("") && !bean2.getBkCommArray().get(j1).getSpecName().equals(""))) {
                    cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBean = new cmPkrBcsArray.CmPkrBcsArrayBean();
                    // Removes duplicates by the three names together, so the first line with a
                    // given brand/commodity/spec triple is kept; the else branch makes the same
                    // copy when the list is still empty.
                    if (arrayListCPBA2.size()>0){
                        boolean isNull2=true;
                        // The scan does not break, but any matching entry clears the flag, so one
                        // match is enough to skip the line.
                        for(int j2=0;j2<arrayListCPBA2.size();j2++){
                            if (arrayListCPBA2.get(j2).getBrandName().equals(bean2.getBkCommArray().get(j1).getBrandName()) && arrayListCPBA2.get(j2).getCommName().equals(bean2.getBkCommArray().get(j1).getCommName()) && arrayListCPBA2.get(j2).getSpecName().equals(bean2.getBkCommArray().get(j1).getSpecName())){
                                isNull2 = false;
                            }
                        }
                        if (isNull2){
                            cmPkrBcsArrayBean.setBrandName(bean2.getBkCommArray().get(j1).getBrandName());
                            cmPkrBcsArrayBean.setCommName(bean2.getBkCommArray().get(j1).getCommName());
                            cmPkrBcsArrayBean.setSpecName(bean2.getBkCommArray().get(j1).getSpecName());
                            cmPkrBcsArrayBean.setCmBrandId(bean2.getBkCommArray().get(j1).getCmBrandId());
                            cmPkrBcsArrayBean.setCmCommId(bean2.getBkCommArray().get(j1).getCmCommId());
                            cmPkrBcsArrayBean.setCmSpecId(bean2.getBkCommArray().get(j1).getCmSpecId());
                            arrayListCPBA2.add(cmPkrBcsArrayBean);
                        }
                    }else{
                        cmPkrBcsArrayBean.setBrandName(bean2.getBkCommArray().get(j1).getBrandName());
                        cmPkrBcsArrayBean.setCommName(bean2.getBkCommArray().get(j1).getCommName());
                        cmPkrBcsArrayBean.setSpecName(bean2.getBkCommArray().get(j1).getSpecName());
                        cmPkrBcsArrayBean.setCmBrandId(bean2.getBkCommArray().get(j1).getCmBrandId());
                        cmPkrBcsArrayBean.setCmCommId(bean2.getBkCommArray().get(j1).getCmCommId());
                        cmPkrBcsArrayBean.setCmSpecId(bean2.getBkCommArray().get(j1).getCmSpecId());
                        arrayListCPBA2.add(cmPkrBcsArrayBean);
                    }

                }
            }
        }catch (Exception e){

        }
        // These calls run before any watcher is attached, so they trigger no query; the first
        // query is issued explicitly below.
        brandName.setText(BrandName);
        commName.setText(CommName);
        specName.setText(SpecName);

        quxiao=(TextView)findViewById(R.id.quxiao);
        final TextView wancheng=(TextView)findViewById(R.id.wancheng);
        // The button stays disabled until one of the field watchers enables it.
        wancheng.setEnabled(false);

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmPkrBcsArrayBeanG.setBrandName(brandName.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("CmPkrBcsArrayBean",cmPkrBcsArrayBeanG);
                intent.putExtra("Position",Position);
                // The result code is the value the caller passed in, not RESULT_OK.
                setResult(code,intent);
                finish();

            }
        });
        lv=(LoadListView)findViewById(R.id.lv);
        // First query, for page 0. The brand name is trimmed and the other two are not, and all
        // three are encoded with Uri.encode.
        String aaa =IPv4s+"/cm/get_pkr_bcs.php?sysUserId="+SysUserId+"&brandName="+Uri.encode(brandName.getText().toString().trim())+"&commName="+Uri.encode(commName.getText().toString())+"&specName="+Uri.encode(specName.getText().toString())+"&startRow="+min+"&noOfRows="+max;
        huoqu(aaa);
        // The watcher is added only on the first focus gain, and the focus listener removes itself
        // first. Without that, each later focus would add another watcher and every keystroke
        // would send one more duplicate query.
        brandName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {

                    //获得焦点
                    int s1 = brandName.getText().toString().length();
                    brandName.setOnFocusChangeListener(null);

                    brandName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // The button is enabled whenever the brand field has non-blank text.
                            if (charSequence.toString().trim().length() > 0){
                                wancheng.setEnabled(true);
                                wancheng.setTextColor(getResources().getColor(R.color.baise));
                            }else{
                                wancheng.setEnabled(false);
                                wancheng.setTextColor(getResources().getColor(R.color.colorNO));
                            }
                            int s = charSequence.toString().length();
                            // Clearing the brand also clears commodity and spec; if those fields
                            // already have watchers, each of these setText calls sends its own
                            // query as well.
                            if (s <= 0) {
                                commName.setText("");
                                specName.setText("");


                            }
                            // Every edit starts a new search, so paging goes back to row 0.
                            min = 0;

                            String aaa = (IPv4s+"/cm/get_pkr_bcs.php?sysUserId="+SysUserId+"&brandName="+Uri.encode(brandName.getText().toString().trim())+"&commName="+Uri.encode(commName.getText().toString())+"&specName="+Uri.encode(specName.getText().toString())+"&startRow="+min+"&noOfRows="+max);
                            huoqu(aaa);
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            String content = editable.toString();
                            // Enter inserts a line break. It is stripped, which runs this watcher
                            // again (and so sends another query); the second pass finds no break
                            // and stops. Focus then moves to the commodity field with the cursor
                            // at the end.
                            if ((content.indexOf("\r") >= 0) || (content.indexOf("\n") >= 0)){

                                brandName.setText(content.replace("\r","").replace("\n",""));
                                //光标显示在最后面的机制
                                commName.requestFocus();
                                commName.setSelection(commName.getText().length());
                            }
                        }
                    });
                }
            }
        });
        commName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    //获得焦点
                    int s1 = commName.getText().toString().length();
                    commName.setOnFocusChangeListener(null);
                    commName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // For the commodity field, the button needs both the commodity and the
                            // brand to be non-blank.
                            if (charSequence.toString().trim().length() > 0 && brandName.getText().toString().trim().length() > 0){
                                wancheng.setEnabled(true);
                                wancheng.setTextColor(getResources().getColor(R.color.baise));
                            }else{
                                wancheng.setEnabled(false);
                                wancheng.setTextColor(getResources().getColor(R.color.colorNO));
                            }
                            int s = charSequence.toString().length();
                            // Clearing the commodity also clears the spec.
                            if (s <= 0) {
                                specName.setText("");
                            }
                            min = 0;
                            String aaa = (IPv4s + "/cm/get_pkr_bcs.php?sysUserId=" + SysUserId + "&brandName=" + Uri.encode(brandName.getText().toString().trim()) + "&commName=" + Uri.encode(commName.getText().toString()) + "&specName=" + Uri.encode(specName.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
                            huoqu(aaa);
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            String content = editable.toString();
                            if ((content.indexOf("\r") >= 0) || (content.indexOf("\n") >= 0)){

                                commName.setText(content.replace("\r","").replace("\n",""));
                                //光标显示在最后面的机制
                                specName.requestFocus();
                                specName.setSelection(specName.getText().length());
                            }
                        }
                    });
                }
            }
        });
        specName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    //获得焦点
                    int s1 = specName.getText().toString().length();
                    specName.setOnFocusChangeListener(null);
                    specName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // Any edit in the spec field enables the button, even one that leaves
                            // the field empty.
                            wancheng.setEnabled(true);
                            wancheng.setTextColor(getResources().getColor(R.color.baise));
                            int s = charSequence.toString().length();
                            min = 0;
                            String aaa = (IPv4s + "/cm/get_pkr_bcs.php?sysUserId=" + SysUserId + "&brandName=" + Uri.encode(brandName.getText().toString().trim()) + "&commName=" + Uri.encode(commName.getText().toString()) + "&specName=" + Uri.encode(specName.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
                            huoqu(aaa);
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            String content = editable.toString();
                            // Enter in the spec field strips the line break and calls wancheng(),
                            // which either returns a matched row or asks the detail endpoint.
                            if ((content.indexOf("\r") >= 0) || (content.indexOf("\n") >= 0)){

                                //按下完成后的响应
                                specName.setText(content.replace("\r","").replace("\n",""));
                                wancheng();
                            }
                        }
                    });
                }
            }
        });
        //点击商品选择
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The position is used directly as the index into arrayListCPBA1, which is the
                // adapter's list.
                intent.putExtra("CmPkrBcsArrayBean",arrayListCPBA1.get(i));
                intent.putExtra("Position",Position);
                setResult(code,intent);
                System.out.println("执行到关闭页面");
                finish();

            }
        });
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                // Moves to the next page of 20; huoqu2 appends the rows instead of replacing them.
                min+=20;
                String aaa= IPv4s+"/cm/get_pkr_bcs.php?sysUserId="+SysUserId+"&brandName="+Uri.encode(brandName.getText().toString().trim())+"&commName="+Uri.encode(commName.getText().toString())+"&specName="+Uri.encode(specName.getText().toString())+"&startRow="+min+"&noOfRows="+max;
                huoqu2(aaa);
            }
        });

    }
    /**
     * Replaces the whole list with the response for the given URL. Nothing cancels an earlier
     * request, so during fast typing the list shows whichever response arrives last.
     */
    public void huoqu(String aaa){
        System.out.println("商品选择器URL:"+aaa);
        RequestParams requestParams = new RequestParams(aaa);
        // Proxy.NO_PROXY makes the request connect directly, ignoring any system proxy.
        requestParams.setProxy(Proxy.NO_PROXY);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                // Both lists are cleared before parsing, so addBrands removes duplicates only
                // within this response.
                arrayListCPBA.clear();
                arrayListCPBA1.clear();
                Gson gson = new Gson();
                cpba = gson.fromJson((result.toString()),cmPkrBcsArray.class);
                addBrands();
                // A new adapter is built over arrayListCPBA1 each time; huoqu2 later relies on it
                // through notifyDataSetChanged.
                cbcAdapter = new CMBCAdapter(arrayListCPBA1,mcontext);
                lv.setAdapter(cbcAdapter);
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // On failure the message is only printed, and the list keeps its previous rows.
                System.out.println("失败NameActivity");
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
     * Appends the next page. The lists are not cleared, so addBrands checks duplicates against
     * every row loaded so far.
     */
    public void huoqu2(String aaa){
        System.out.println("商品选择器URL2:"+aaa);
        RequestParams requestParams = new RequestParams(aaa);
        requestParams.setProxy(Proxy.NO_PROXY);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                cpba = gson.fromJson((result.toString()),cmPkrBcsArray.class);
                // An empty page undoes the offset step, so the next scroll asks for the same rows
                // again. For example, min goes 0 to 20, the page is empty, min returns to 0, and
                // the next scroll asks for row 20 again. A page whose rows are all filtered out
                // still keeps the offset.
                if (cpba.getCmPkrBcsArray().size()<=0) {
                    min=min-20;
                }
                addBrands();

                // The adapter built by huoqu already holds arrayListCPBA1, so a notify is enough;
                // this relies on huoqu having succeeded at least once.
                cbcAdapter.notifyDataSetChanged();
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败NameActivity");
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
     * Asks for the single record matching the typed names, copies its eight fields into a new row,
     * and returns that row. On error nothing is returned and the screen stays open.
     */
    public void huoqu1(String aaa){
        System.out.println("品牌选择器URL："+aaa);
        RequestParams requestParams = new RequestParams(aaa);
        requestParams.setProxy(Proxy.NO_PROXY);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                PrkBcsReturn pbr = new PrkBcsReturn();
                cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBean = new cmPkrBcsArray.CmPkrBcsArrayBean();
                pbr = gson.fromJson((result.toString()),PrkBcsReturn.class);
                cmPkrBcsArrayBean.setImageName(pbr.getCmPkrBcs().getImageName());
                cmPkrBcsArrayBean.setExtName(pbr.getCmPkrBcs().getExtName());
                cmPkrBcsArrayBean.setBrandName(pbr.getCmPkrBcs().getBrandName());
                cmPkrBcsArrayBean.setCommName(pbr.getCmPkrBcs().getCommName());
                cmPkrBcsArrayBean.setSpecName(pbr.getCmPkrBcs().getSpecName());
                cmPkrBcsArrayBean.setCmBrandId(pbr.getCmPkrBcs().getCmBrandId());
                cmPkrBcsArrayBean.setCmCommId(pbr.getCmPkrBcs().getCmCommId());
                cmPkrBcsArrayBean.setCmSpecId(pbr.getCmPkrBcs().getCmSpecId());
                Intent intent = new Intent();
                intent.putExtra("CmPkrBcsArrayBean",cmPkrBcsArrayBean);
                intent.putExtra("Position",Position);
                setResult(code,intent);
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败NameActivity");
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
     * Replaces each literal backslash-u escape with four hex digits by the character it encodes.
     * For example, the text backslash, u, 0041, bc becomes "Abc". Each found escape is replaced
     * everywhere in the string, and the matcher keeps scanning the original text.
     */
    public static String unicodeToString(String str) {

        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            // Four hex digits give at most 0xFFFF, which always fits in a char.
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            str = str.replace(matcher.group(1), ch + "");
        }
        return str;
    }
    /**
     * On a touch-down outside the focused EditText, hides the keyboard and moves focus to jiaodian
     * so the field loses focus. Down events then go on to the normal dispatch; other events go to
     * the window first, then to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v
                                    .getWindowToken(),
                            0);
                    // Making jiaodian focusable in touch mode is what lets requestFocusFromTouch
                    // take focus away from the text field.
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
     * Returns true only when an EditText has focus and the touch is outside its window bounds. For
     * a field at left 40, top 300, 200 wide and 50 high, a touch at (100, 320) returns false and
     * one at (100, 360) returns true. Because the comparisons are strict, a touch exactly on an
     * edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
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
     * Matches the typed names, ignoring case, against the loaded rows after decoding escapes. ss
     * records how far the last examined row matched: "1" no brand, "2" brand only, "3" brand and
     * commodity, and "4" all three with a non-empty spec, which stops the loop.
     */
    public void wancheng(){
        cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBean=new cmPkrBcsArray.CmPkrBcsArrayBean();
        String ss="";
        // Every row overwrites ss, so the outcome depends on the last row checked. For example,
        // with rows A then B and "a" typed, row A sets the brand fields but row B sets ss to "1",
        // and the branch below then replaces them with the typed text.
        for (int j1=0;j1<arrayListCPBA.size();j1++){
            if (brandName.getText().toString().toLowerCase().equals(unicodeToString(arrayListCPBA.get(j1).getBrandName().toLowerCase()))){
                cmPkrBcsArrayBean.setBrandName(unicodeToString(arrayListCPBA.get(j1).getBrandName()));
                cmPkrBcsArrayBean.setCmBrandId(arrayListCPBA.get(j1).getCmBrandId());
                // addBrands blanks the commodity name of every kept row, so this comparison can
                // only succeed when the commodity field is empty.
                if (commName.getText().toString().toLowerCase().equals(unicodeToString(arrayListCPBA.get(j1).getCommName().toLowerCase()))){
                    cmPkrBcsArrayBean.setCommName(unicodeToString(arrayListCPBA.get(j1).getCommName()));
                    cmPkrBcsArrayBean.setCmCommId(arrayListCPBA.get(j1).getCmCommId());
                    if (specName.getText().toString().toLowerCase().equals(unicodeToString(arrayListCPBA.get(j1).getSpecName().toLowerCase())) && !specName.getText().toString().equals("") && !specName.getText().toString().equals(null))  {
                        cmPkrBcsArrayBean.setSpecName(unicodeToString(arrayListCPBA.get(j1).getSpecName()));
                        cmPkrBcsArrayBean.setCmSpecId(arrayListCPBA.get(j1).getCmSpecId());
                        ss="4";
                        break;
                    }else{
                        ss="3";
                    }
                }else{
                    ss="2";
                }
            }else{
                ss="1";
            }
        }
        // The == comparisons hold because ss is only ever assigned string literals, which Java
        // interns. With no rows, or a brand mismatch, the typed text is used with all ids empty.
        if (ss=="1" || arrayListCPBA.size()<=0){
            cmPkrBcsArrayBean.setBrandName(brandName.getText().toString());
            cmPkrBcsArrayBean.setCmBrandId("");
            cmPkrBcsArrayBean.setCommName(commName.getText().toString());
            cmPkrBcsArrayBean.setCmCommId("");
            cmPkrBcsArrayBean.setSpecName(specName.getText().toString());
            cmPkrBcsArrayBean.setCmSpecId("");
        }else{
            // For "2", the matched brand id is kept and commodity and spec come from the typed
            // text with empty ids; for "3", brand and commodity are kept and only the spec is
            // typed.
            if (ss=="2") {
                cmPkrBcsArrayBean.setCommName(commName.getText().toString());
                cmPkrBcsArrayBean.setCmCommId("");
                cmPkrBcsArrayBean.setSpecName(specName.getText().toString());
                cmPkrBcsArrayBean.setCmSpecId("");
            }else if(ss=="3") {
                cmPkrBcsArrayBean.setSpecName(specName.getText().toString());
                cmPkrBcsArrayBean.setCmSpecId("");
            }
        }
        // Only a full match returns at once. Otherwise the untrimmed typed names go to
        // get_pkr_bcs_dat, and huoqu1 returns the server's record instead of the row built above.
        if(ss.equals("4")){
            Intent intent = new Intent();
            intent.putExtra("CmPkrBcsArrayBean",cmPkrBcsArrayBean);
            intent.putExtra("Position",Position);
            setResult(code,intent);
            finish();
        }else{
            String aaa= IPv4s+"/cm/get_pkr_bcs_dat.php?sysUserId="+SysUserId+"&brandName="+Uri.encode(brandName.getText().toString())+"&commName="+Uri.encode(commName.getText().toString())+"&specName="+Uri.encode(specName.getText().toString());
            huoqu1(aaa);
        }


    }
    /**
     * Returns true and sets loginBean_success only when the stored state is "1", in which case the
     * "username" entry is parsed as login JSON. Any exception is printed and false is returned.
     */
    public boolean logn_state(){
        boolean result = false;
        SharedPreferences preferences = null;
        try {
            preferences = getApplication().getSharedPreferences("userinfo.txt", MODE_PRIVATE);
            String username=preferences.getString("username","");
            String state=preferences.getString("state","");
            if (state.equals("1")){
                Gson gson = new Gson();
                loginBean_success=gson.fromJson((username.toString()),LoginBean_success.class);
                result = true;
            }else{
                result=false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }
    //只取不带规格的品牌行，同一品牌只取一次
    private void addBrands() {
        // Rows with a null or empty spec id are kept, and only the first row for each brand id;
        // for rows (brand 5, spec ""), (brand 5, spec ""), (brand 6, spec "3"), only the first is
        // kept.
        for (int j=0;j<(cpba.getCmPkrBcsArray().size());j++){
            if(cpba.getCmPkrBcsArray().get(j).getCmSpecId() == null || cpba.getCmPkrBcsArray().get(j).getCmSpecId().equals("")) {
                boolean isNull = true;
                for (int j1 = 0; j1 < arrayListCPBA.size(); j1++) {
                    if (cpba.getCmPkrBcsArray().get(j).getCmBrandId().equals(arrayListCPBA.get(j1).getCmBrandId())) {
                        isNull = false;
                    }
                }
                if (isNull) {
                    // The parsed object itself is changed, and that same instance goes into both
                    // lists, so they share it.
                    cpba.getCmPkrBcsArray().get(j).setCommName("");
                    arrayListCPBA.add(cpba.getCmPkrBcsArray().get(j));
                    arrayListCPBA1.add(cpba.getCmPkrBcsArray().get(j));
                }
            }
        }
    }
}
