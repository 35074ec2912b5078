/*
 * Lets a logged-in user choose a brand from a paged server list or by typing a name, then hands
 * the choice back to the calling screen. onCreate checks the saved login state, reads the request
 * code, position and starting brand text from the intent extras, and loads the first page of
 * matching brands. Editing the brand field reloads from row zero, and scrolling to the end of the
 * list appends the next page. Tapping a row or the finish button sends a brand bean and the
 * unchanged position back through setResult, then closes the screen. The huoqu methods share the
 * min offset, the two result lists and the adapter.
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

import com.torvevex.space.Adapter.CmBrandAdapter;
import com.torvevex.space.R;
import com.torvevex.space.bean.CmBrandBean;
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

public class CommodityManagementBrandSelectorActivity extends AppCompatActivity{
    LoadListView lv;
    /**
     * Parsed from the "code" extra, then reused as the result code in every setResult call.
     */
    int code;
    EditText commName, specName, brandName;
    CmBrandAdapter cbcAdapter;
    /**
     * Replaced by each parsed server response.
     */
    CmBrandBean cpba = new CmBrandBean();
    LoginBean_success loginBean_success;
    String SysUserId;
    /**
     * Base address put in front of every request path.
     */
    String IPv4s = com.torvevex.space.utils.MyApplication.IPv4s;
    /**
     * Kept in step with arrayListCPBA1; the finish button searches this list for a brand whose
     * name matches the typed text.
     */
    List<CmBrandBean.CmPkrBrandArrayBean> arrayListCPBA = new ArrayList<>();
    /**
     * Backing list for the adapter, so a tapped row position indexes straight into it.
     */
    List<CmBrandBean.CmPkrBrandArrayBean> arrayListCPBA1 = new ArrayList<>();
    List<CmBrandBean.CmPkrBrandArrayBean> arrayListCPBA2 = new ArrayList<>();
    /**
     * Taken from the extras and returned unchanged with every result.
     */
    String Position;
    Context mcontext = this;
    /**
     * Takes focus when the keyboard is dismissed, so the edit text loses focus.
     */
    TextView jiaodian;
    TextView quxiao;
    /**
     * Focus can arrive many times, and this flag keeps the brand text watcher from being attached
     * more than once.
     */
    boolean brandWatcherAdded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_selector);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//只允许竖屏
        if (!logn_state()) {//验证登录
            finish();
            return;
        }
        SysUserId = loginBean_success.getSysUser().getSysUserId();
        brandName = (EditText) findViewById(R.id.brandName);
        commName = (EditText) findViewById(R.id.commName);
        specName = (EditText) findViewById(R.id.specName);
        // The commodity and spec rows are hidden, leaving only the brand field on screen, though
        // listeners are still attached to commName below.
        LinearLayout specName_ll = (LinearLayout) findViewById(R.id.specName_ll);
        LinearLayout commName_ll = (LinearLayout) findViewById(R.id.commName_ll);
        commName_ll.setVisibility(View.GONE);
        specName_ll.setVisibility(View.GONE);
        jiaodian = (TextView) findViewById(R.id.jiaodian);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Throws if the "code" extra is missing or not numeric.
        code = Integer.parseInt(bundle.getString("code"));
        Position = bundle.getString("Position");
        final String BrandName = bundle.getString("BrandName");




        brandName.setText(BrandName);
        quxiao = (TextView) findViewById(R.id.quxiao);
        final TextView wancheng = (TextView) findViewById(R.id.wancheng);
        // Stays disabled until the brand watcher sees non-blank text.
        wancheng.setEnabled(false);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();//关闭页面
            }
        });

        //完成
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CmBrandBean.CmPkrBrandArrayBean cmPkrBrandArrayBean = new CmBrandBean.CmPkrBrandArrayBean();
                cmPkrBrandArrayBean.setBrandName("");
                for (int i = 0; i < arrayListCPBA.size(); i++) {
                    if (brandName.getText().toString().toLowerCase().equals(unicodeToString
                            (arrayListCPBA.get(i).getBrandName().toLowerCase()))) {
                        cmPkrBrandArrayBean.setBrandName(arrayListCPBA.get(i).getBrandName());
                        cmPkrBrandArrayBean.setCmBrandId(arrayListCPBA.get(i).getCmBrandId());
                    }
                }
                if (cmPkrBrandArrayBean.getBrandName().equals("")) {
                    cmPkrBrandArrayBean.setBrandName(brandName.getText().toString());
                    cmPkrBrandArrayBean.setCmBrandId("");
                }
                Intent intent = new Intent();

                intent.putExtra("CmPkrBcsArrayBean", cmPkrBrandArrayBean);
                intent.putExtra("Position", Position);
                //设置返回码和返回携带的数据
                setResult(code, intent);
                finish();
            }
        });

        lv = (LoadListView) findViewById(R.id.lv);
        // Field initializers run before onCreate, so this first page starts at row 0 and asks for
        // 20 rows.
        huoqu(IPv4s + "/cm/get_pkr_brand.php?sysUserId=" + SysUserId + "&searchText=" + Uri.encode(brandName.getText().toString().trim()) + "&startRow=" + min + "&noOfRows=" + max);

        //品牌名称输入框监听
        brandName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !brandWatcherAdded) {
                    brandWatcherAdded = true;
                    int len = brandName.getText().toString().length();
                    brandName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // Blank input such as "  " trims to nothing and disables the button
                            // again.
                            if (charSequence.toString().trim().length() > 0) {
                                wancheng.setEnabled(true);
                                wancheng.setTextColor(getResources().getColor(R.color.baise));
                            } else {
                                wancheng.setEnabled(false);
                                wancheng.setTextColor(getResources().getColor(R.color.colorNO));
                            }
                            int len = charSequence.toString().length();
                            // A changed search restarts at the first page, and huoqu replaces the
                            // old results instead of appending to them.
                            min = 0;
                            huoqu(IPv4s + "/cm/get_pkr_brand.php?sysUserId=" + SysUserId + "&searchText=" + Uri.encode(brandName.getText().toString().trim()) + "&startRow=" + min + "&noOfRows=" + max);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String text = s.toString();
                            // An Enter key puts a line break into the text, which is stripped
                            // before focus moves on. The setText call runs onTextChanged again and
                            // starts one more fetch; the second afterTextChanged finds no line
                            // break and stops.
                            if (text.indexOf("\r") >= 0 || text.indexOf("\n") >= 0) {
                                brandName.setText(text.replace("\r", "").replace("\n", ""));
                                commName.requestFocus();
                                commName.setSelection(commName.getText().length());//光标移至末尾
                            }
                        }
                    });
                }
            }
        });

        commName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int len = commName.getText().toString().length();
                    commName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            // Finishing here also requires a non-blank brand.
                            if (charSequence.toString().trim().length() > 0 && brandName.getText().toString().trim().length() > 0) {
                                wancheng.setEnabled(true);
                                wancheng.setTextColor(getResources().getColor(R.color.baise));
                            } else {
                                wancheng.setEnabled(false);
                                wancheng.setTextColor(getResources().getColor(R.color.colorNO));
                            }
                            // Clearing the commodity text also clears the spec text.
                            if (charSequence.length() <= 0) {
                                specName.setText("");
                            }
                            min = 0;
                            // The search still uses the brand text, not the commodity text.
                            huoqu(IPv4s + "/cm/get_pkr_brand.php?sysUserId=" + SysUserId + "&searchText=" + Uri.encode(brandName.getText().toString().trim()) + "&startRow=" + min + "&noOfRows=" + max);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String text = s.toString();
                            if (text.indexOf("\r") >= 0 || text.indexOf("\n") >= 0) {
                                commName.setText(text.replace("\r", "").replace("\n", ""));
                                specName.requestFocus();
                                specName.setSelection(specName.getText().length());//光标移至末尾
                            }
                        }
                    });
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                Intent intent = new Intent();

                // arg2 is the tapped row position in arrayListCPBA1, the same list the adapter
                // shows.
                intent.putExtra("CmPkrBcsArrayBean", arrayListCPBA1.get(arg2));
                intent.putExtra("Position", Position);
                //设置返回码和返回携带的数据
                setResult(code, intent);
                System.out.println("执行到关闭页面");
                finish();//关闭页面
            }
        });
        //加载更多监听
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                // Moves the start row forward by one page of 20, the value of max.
                min += 20;
                // huoqu2 appends to the current lists instead of replacing them.
                huoqu2(IPv4s + "/cm/get_pkr_brand.php?sysUserId=" + SysUserId + "&searchText=" + Uri.encode(brandName.getText().toString().trim()) + "&startRow=" + min + "&noOfRows=" + max);
            }
        });

    }

    /**
     * Runs a GET without any proxy and rebuilds the whole list from the response; it is used for
     * the first page and for new searches.
     */
    public void huoqu(String url) {
        System.out.println("商品选择器URL:" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Both lists are cleared first so a new search replaces the earlier results rather
                // than mixing with them.
                arrayListCPBA.clear();
                arrayListCPBA1.clear();
                Gson gson = new Gson();
                cpba = gson.fromJson(s.toString(), CmBrandBean.class);
                for (int i = 0; i < cpba.getCmPkrBrandArray().size(); i++) {
                    arrayListCPBA.add(cpba.getCmPkrBrandArray().get(i));
                    arrayListCPBA1.add(cpba.getCmPkrBrandArray().get(i));
                }
                // A new adapter is created for each full reload; huoqu2 later relies on this
                // instance.
                cbcAdapter = new CmBrandAdapter(arrayListCPBA1, mcontext);
                lv.setAdapter(cbcAdapter);
                // Clears the list's loading state so a later scroll can trigger another load.
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only printed; the list keeps its previous contents.
                System.out.println("失败NameActivity");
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
     * min is the start row for the next request, and max is the page size, which this code never
     * changes.
     */
    private int min = 0;
    private int max = 20;

    /**
     * Fetches one more page and appends it to the lists already on screen.
     */
    public void huoqu2(String url) {
        System.out.println("商品选择器URL2:" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                cpba = gson.fromJson(s.toString(), CmBrandBean.class);
                // An empty page moves the offset back, so the next scroll asks for the same rows
                // again. For example, if min is 40 and the page is empty, min returns to 20, and
                // the next scroll requests 40 again.
                if (cpba.getCmPkrBrandArray().size() <= 0) {
                    min = min - 20;
                }
                for (int i = 0; i < cpba.getCmPkrBrandArray().size(); i++) {
                    arrayListCPBA.add(cpba.getCmPkrBrandArray().get(i));
                    arrayListCPBA1.add(cpba.getCmPkrBrandArray().get(i));
                }
                // Both lists were extended in place, so notifying the existing adapter is enough
                // to show the new rows.
                cbcAdapter.notifyDataSetChanged();
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("失败NameActivity");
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
     * Fetches a single record and copies its image, ext, brand, commodity and spec names and its
     * three ids into a CmPkrBcsArrayBean. That bean is returned to the caller in the same way as a
     * row tap.
     */
    public void huoqu1(String url) {
        System.out.println("品牌选择器URL：" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                PrkBcsReturn prkBcsReturn = new PrkBcsReturn();
                cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBean = new cmPkrBcsArray.CmPkrBcsArrayBean();
                PrkBcsReturn prkBcsReturn1 = gson.fromJson(s.toString(), PrkBcsReturn.class);
                cmPkrBcsArrayBean.setImageName(prkBcsReturn1.getCmPkrBcs().getImageName());
                cmPkrBcsArrayBean.setExtName(prkBcsReturn1.getCmPkrBcs().getExtName());
                cmPkrBcsArrayBean.setBrandName(prkBcsReturn1.getCmPkrBcs().getBrandName());
                cmPkrBcsArrayBean.setCommName(prkBcsReturn1.getCmPkrBcs().getCommName());
                cmPkrBcsArrayBean.setSpecName(prkBcsReturn1.getCmPkrBcs().getSpecName());
                cmPkrBcsArrayBean.setCmBrandId(prkBcsReturn1.getCmPkrBcs().getCmBrandId());
                cmPkrBcsArrayBean.setCmCommId(prkBcsReturn1.getCmPkrBcs().getCmCommId());
                cmPkrBcsArrayBean.setCmSpecId(prkBcsReturn1.getCmPkrBcs().getCmSpecId());
                Intent intent = new Intent();
                intent.putExtra("CmPkrBcsArrayBean", cmPkrBcsArrayBean);
                intent.putExtra("Position", Position);
                setResult(code, intent);
                finish();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("失败NameActivity");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //unicode转字符串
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
     * 点击空白处隐藏输入法键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only an ACTION_DOWN with a focused EditText and a touch outside that field hides the
            // keyboard; focus then moves to jiaodian so the field no longer holds it.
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
            // Down events still reach the normal dispatch after the keyboard check.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds in window
     * coordinates.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // getLocationInWindow fills in the field's top-left corner, and its width and height
            // give the opposite edges.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //验证用户是否曾经登陆成功
    public boolean logn_state() {
        try {
            // State "1" marks a saved login, and the "username" entry holds the login data as
            // JSON, which is parsed into loginBean_success.
            SharedPreferences sharedPreferences = getApplication().getSharedPreferences("userinfo.txt", MODE_PRIVATE);
            String logindata = sharedPreferences.getString("username", "");
            String state = sharedPreferences.getString("state", "");
            if (state.equals("1")) {
                Gson gson = new Gson();
                loginBean_success = gson.fromJson(logindata.toString(), LoginBean_success.class);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any failure while reading or parsing counts as not logged in, and onCreate then
            // closes the screen.
            e.printStackTrace();
            return false;
        }
    }

}
