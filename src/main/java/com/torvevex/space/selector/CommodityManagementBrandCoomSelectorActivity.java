/*
 * Lets a logged-in user pick a brand and commodity pair and returns it to the calling screen.
 * onCreate restores the login bean through logn_state and fills both fields from the intent
 * extras. It then queries the server endpoint with the typed text and shows the rows in a paging
 * list. Typing resets the offset min and calls huoqu, which replaces the list; scrolling to the
 * end calls huoqu2, which appends the next page to the same lists and the adapter that huoqu
 * built. Tapping a row, or pressing the finish button, puts the chosen or typed pair into the
 * result under the caller's code and closes the screen.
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

import com.torvevex.space.Adapter.CmBrandCommAdapter;
import com.torvevex.space.R;
import com.torvevex.space.bean.CmBranCommBean;
import com.torvevex.space.bean.LoginBean_success;
import com.torvevex.space.bean.PrkBcsReturn;
import com.torvevex.space.bean.cmPkrBcsArray;
import com.torvevex.space.utils.LoadListView;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommodityManagementBrandCoomSelectorActivity extends AppCompatActivity {
    /**
     * Base server address, read from the application class once when the activity is constructed;
     * every request URL starts with it.
     */
    String IPv4s = com.torvevex.space.utils.MyApplication.IPv4s;
    Context mcontext=this;
    /**
     * Filled by logn_state from the stored JSON; onCreate finishes at once if it stays null, since
     * SysUserId is taken from it for every request.
     */
    LoginBean_success loginBean_success;
    String SysUserId;
    EditText brandName,commName,specName;



    CmBrandCommAdapter cbcAdapter;
    CmBranCommBean cpba =new CmBranCommBean();
    /**
     * Rows of the latest search plus any pages appended by huoqu2; the finish button scans this
     * list for a name match.
     */
    List<CmBranCommBean.CmPkrBcArrayBean> arrayListCPBA= new ArrayList<CmBranCommBean.CmPkrBcArrayBean>();
    /**
     * Holds the same rows as arrayListCPBA and backs the list adapter, so an item click position
     * indexes straight into it.
     */
    List<CmBranCommBean.CmPkrBcArrayBean> arrayListCPBA1= new ArrayList<CmBranCommBean.CmPkrBcArrayBean>();
    List<CmBranCommBean.CmPkrBcArrayBean> arrayListCPBA2= new ArrayList<CmBranCommBean.CmPkrBcArrayBean>();

    LoadListView lv;
    TextView quxiao,jiaodian;
    /**
     * Parsed from the "code" extra and used as the result code in setResult, not as a request
     * code.
     */
    int code;
    String Position;
    /**
     * Each field gets its text watcher only on its first focus, so the setText calls in onCreate
     * fire no extra requests, and later focus changes don't stack duplicate watchers.
     */
    private boolean brandWatcherAdded=false;
    private boolean commWatcherAdded=false;
    /**
     * Paging state: min is the startRow sent to the server and max is noOfRows; onLoading steps
     * min by a literal 20, which equals max.
     */
    private  int min=0;
    private int max=20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题

        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_selector);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
        if (!logn_state() || loginBean_success == null) {
            finish();
            return;
        }
        SysUserId= loginBean_success.getSysUser().getSysUserId();
        brandName=(EditText)findViewById(R.id.brandName);
        commName=(EditText)findViewById(R.id.commName);
        commName.setVisibility(View.VISIBLE);
        specName=(EditText)findViewById(R.id.specName);
        LinearLayout specName_ll=(LinearLayout) findViewById(R.id.specName_ll);
        specName_ll.setVisibility(View.GONE);
        jiaodian=(TextView) findViewById(R.id.jiaodian);
        Bundle bundle = getIntent().getExtras();
        // Throws NumberFormatException if the "code" extra is missing or not numeric.
        code=Integer.parseInt(bundle.getString("code"));
        Position=bundle.getString("Position");
        String BrandName_ss=bundle.getString("BrandName");
        String CommName_ss=bundle.getString("CommName");
        brandName.setText(BrandName_ss);
        commName.setText(CommName_ss);
        quxiao=(TextView)findViewById(R.id.quxiao);
        final TextView wancheng=(TextView)findViewById(R.id.wancheng);
        // Stays disabled until a watcher sees non-blank brand text.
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
                // Names start empty so the checks below can tell whether any row matched.
                CmBranCommBean.CmPkrBcArrayBean cbpas= new CmBranCommBean.CmPkrBcArrayBean();
                cbpas.setBrandName("");
                cbpas.setCommName("");

                    for (int i=0;i<arrayListCPBA.size();i++){
                        if(brandName.getText().toString().toLowerCase().equals(unicodeToString(arrayListCPBA.get(i).getBrandName().toLowerCase()))){
                            cbpas.setBrandName(arrayListCPBA.get(i).getBrandName());
                            cbpas.setCmBrandId(arrayListCPBA.get(i).getCmBrandId());
                            if(commName.getText().toString().toLowerCase().equals(unicodeToString(arrayListCPBA.get(i).getCommName().toLowerCase()))){
                                cbpas.setCommName(unicodeToString(arrayListCPBA.get(i).getCommName()));
                                cbpas.setCmCommId(arrayListCPBA.get(i).getCmCommId());
                            }

                        }

                    }

                // With no matching row, the typed text is returned with an empty id, which marks
                // that the name did not come from the list.
                if(cbpas.getBrandName().equals("")){
                    cbpas.setBrandName(brandName.getText().toString());
                    cbpas.setCmBrandId("");
                }
                if(cbpas.getCommName().equals("")){
                    cbpas.setCommName(commName.getText().toString());
                    cbpas.setCmCommId("");
                }

               Intent intent=new Intent();
                intent.putExtra("CmPkrBcsArrayBean",cbpas);
                intent.putExtra("Position",Position);
                setResult(code,intent);
                finish();
            }
        });

        lv=(LoadListView)findViewById(R.id.lv);
        // First search uses the prefilled names; the brand is trimmed but the commodity is sent as
        // typed, both percent-encoded by Uri.encode.
        huoqu(IPv4s+"/cm/get_pkr_bc.php?sysUserId="+SysUserId+"&brandName="+Uri.encode(brandName.getText().toString().trim())+"&commName="+Uri.encode(commName.getText().toString())+"&startRow="+min+"&noOfRows="+max);

        brandName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !brandWatcherAdded) {
                    brandWatcherAdded=true;
                    int name_size=brandName.getText().toString().length();
                    brandName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if(s.toString().trim().length()>0){
                                wancheng.setEnabled(true);
                                wancheng.setTextColor(getResources().getColor(R.color.baise));
                            }else{
                                wancheng.setEnabled(false);
                                wancheng.setTextColor(getResources().getColor(R.color.colorNO));
                            }


                            // Clearing the brand also clears the commodity; if the commodity
                            // watcher is attached, that fires a second request.
                            if (s.toString().length() <= 0) {
                               commName.setText("");
                            }
                            // A new search always restarts from the first page.
                            min=0;
                            huoqu(IPv4s+"/cm/get_pkr_bc.php?sysUserId="+SysUserId+"&brandName="+Uri.encode(brandName.getText().toString().trim())+"&commName="+Uri.encode(commName.getText().toString())+"&startRow="+min+"&noOfRows="+max);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String inputStr = s.toString();
                            // An Enter key puts a newline into the text; it is stripped and focus
                            // jumps to the commodity field. The setText call runs onTextChanged
                            // again, so another request goes out with the cleaned text.
                            if (inputStr.indexOf("\r") >= 0 || inputStr.indexOf("\n") >= 0) {
                                brandName.setText(inputStr.replace("\r", "").replace("\n", ""));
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
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !commWatcherAdded) {
                    commWatcherAdded=true;
                    int name_size=commName.getText().toString().length();
                    commName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Unlike the brand watcher, the button is enabled here only when both
                            // brand and commodity are non-blank.
                            if(s.toString().trim().length()>0&&brandName.getText().toString().trim().length()>0){
                                wancheng.setEnabled(true);
                                wancheng.setTextColor(getResources().getColor(R.color.baise));
                            }else{
                                wancheng.setEnabled(false);
                                wancheng.setTextColor(getResources().getColor(R.color.colorNO));
                            }
                            // specName sits in a row hidden in onCreate, but it is still cleared
                            // when the commodity is emptied.
                            if (s.toString().length() <= 0) {
                               specName.setText("");
                            }
                            min=0;

                            huoqu(IPv4s+"/cm/get_pkr_bc.php?sysUserId="+SysUserId+"&brandName="+Uri.encode(brandName.getText().toString().trim())+"&commName="+Uri.encode(commName.getText().toString())+"&startRow="+min+"&noOfRows="+max);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String inputStr = s.toString();
                            if (inputStr.indexOf("\r") >= 0 || inputStr.indexOf("\n") >= 0) {
                                commName.setText(inputStr.replace("\r", "").replace("\n", ""));
                                // Enter in the commodity field moves focus to specName, whose row
                                // is hidden.
                                specName.requestFocus();
                                specName.setSelection(specName.getText().length());
                            }
                        }
                    });

                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1=new Intent();
               // position maps directly to arrayListCPBA1 because that list backs the adapter; the
               // row object is returned unchanged.
               intent1.putExtra("CmPkrBcsArrayBean",arrayListCPBA1.get(position));
                intent1.putExtra("Position",Position);
                setResult(code,intent1);
                System.out.println("执行到关闭页面");
               finish();

            }
        });
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                // Moves the offset one page forward before asking for it; huoqu2 moves it back if
                // that page is empty.
                min=min+20;
                huoqu2(IPv4s+"/cm/get_pkr_bc.php?sysUserId="+SysUserId+"&brandName="+Uri.encode(brandName.getText().toString().trim())+"&commName="+Uri.encode(commName.getText().toString())+"&startRow="+min+"&noOfRows="+max);

            }
        });

    }

    /**
     * Runs a fresh search: it clears both lists, fills them from the response and builds a new
     * adapter. Each keystroke starts a request, so the response that arrives last decides what is
     * shown.
     */
    public void huoqu(String url){
        System.out.println("商品选择器URL:"+url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                arrayListCPBA.clear();
                arrayListCPBA1.clear();
                // 使用Gson
                Gson gson = new Gson();
                // The JSON body is parsed into CmBranCommBean, whose CmPkrBcArray holds the rows.
                cpba= gson.fromJson(result.toString(), CmBranCommBean.class);
                for(int i=0;i<cpba.getCmPkrBcArray().size();i++){
                    arrayListCPBA.add(cpba.getCmPkrBcArray().get(i));
                    arrayListCPBA1.add(cpba.getCmPkrBcArray().get(i));
                }

                // huoqu2 relies on this adapter existing; it only notifies it and never creates
                // one.
                cbcAdapter=new CmBrandCommAdapter(arrayListCPBA1,mcontext);
                lv.setAdapter(cbcAdapter);
                // Called after every successful load so the list leaves its loading state.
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
     * Loads the next page at the current min and appends it to both lists without clearing them.
     */
    public void huoqu2(String url){
        System.out.println("商品选择器URL2:"+url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // 使用Gson
                Gson gson = new Gson();
                cpba= gson.fromJson(result.toString(), CmBranCommBean.class);
                // An empty page rolls the offset back so the next scroll asks for the same rows
                // again. Example: min 40 becomes 60, nothing comes back, and min returns to 40.
                if(cpba.getCmPkrBcArray().size()<=0){
                    min=min-20;
                }
                for(int i=0;i<cpba.getCmPkrBcArray().size();i++){
                    arrayListCPBA.add(cpba.getCmPkrBcArray().get(i));
                    arrayListCPBA1.add(cpba.getCmPkrBcArray().get(i));
                }
                // Works only if a huoqu call has already succeeded and created cbcAdapter.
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
     * Fetches a single record and copies all of its fields, including spec and image names, into a
     * cmPkrBcsArray bean. It returns that bean under the same extras as an item click and closes
     * the screen.
     */
    public void huoqu1(String url){
        System.out.println("品牌选择器URL："+url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // 使用Gson
                Gson gson = new Gson();
                PrkBcsReturn pbr=new PrkBcsReturn();
                cmPkrBcsArray.CmPkrBcsArrayBean cpa= new cmPkrBcsArray.CmPkrBcsArrayBean();
                pbr= gson.fromJson(result.toString(),PrkBcsReturn.class);
                cpa.setImageName(pbr.getCmPkrBcs().getImageName());
                cpa.setExtName(pbr.getCmPkrBcs().getExtName());
                cpa.setBrandName(pbr.getCmPkrBcs().getBrandName());
                cpa.setCommName(pbr.getCmPkrBcs().getCommName());
                cpa.setSpecName(pbr.getCmPkrBcs().getSpecName());
                cpa.setCmBrandId(pbr.getCmPkrBcs().getCmBrandId());
                cpa.setCmCommId(pbr.getCmPkrBcs().getCmCommId());
                cpa.setCmSpecId(pbr.getCmPkrBcs().getCmSpecId());
                Intent intent1=new Intent();
                intent1.putExtra("CmPkrBcsArrayBean",cpa);
                intent1.putExtra("Position",Position);
                setResult(code,intent1);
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            // The press is still dispatched normally, so the tapped view receives it.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its bounds
     * in window coordinates. The bounds are strict, so a touch exactly on an edge counts as
     * outside. Example: a field at left 0, top 100, 300 wide and 50 high hides the keyboard for a
     * touch at y 160.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {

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
    // 从SharedPreferences读取登录状态和用户信息
    public boolean logn_state() {
        try {
            SharedPreferences settings = getApplication().getSharedPreferences("userinfo.txt", 0);
            String username = settings.getString("username", "");
            String aa=settings.getString("state","");
            if(aa.equals("1")){
                Gson gson = new Gson();
                loginBean_success = gson.fromJson(username.toString(), LoginBean_success.class);
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
