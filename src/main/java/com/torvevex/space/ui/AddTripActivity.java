/*
 * Edits one trip and saves it to the server. onCreate reads the trip id, country code, country
 * name and start date from the intent extras into the shared TripKeepBean tkb, along with the
 * logged-in user's id, and shows the date and country name. Picking a country
 * (CountrySelectorActivity, request code 1) or a date (DatePickerDialog) updates both tkb and the
 * matching label. Save posts tkb as JSON to MyApplication.TripKeep_url. On success, handler
 * message 0 returns the raw response to the caller with result code 1 and closes the activity. The
 * save button is enabled only while the two watched labels report content.
 */
package com.torvevex.space.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.AddTripBean;
import com.torvevex.space.bean.SysPkrCountryArray;
import com.torvevex.space.bean.TripKeepBean;
import com.torvevex.space.selector.CountrySelectorActivity;
import com.torvevex.space.utils.IEditTextChangeListener;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.WorksSizeCheckUtil_TextView_Textview;
import com.google.gson.Gson;

import java.util.Calendar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//添加行程
public class AddTripActivity extends AppCompatActivity {
    private TextView baocun;
    private TextView quxiao;
    private LinearLayout date;
    private LinearLayout country;

    /**
     * Copied from the intent extras in onCreate. Only the country name is never written into tkb,
     * because it is used only for display.
     */
    private String cdTripId;
    private String countryCode;
    private String countryName;
    private String startDate;

    private TextView date_tv;
    private TextView coutry_tv;

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity, so
     * handleMessage runs there. It acts only on what == 0, which huoqu's success callback sends
     * after AddTripJson has been set.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Intent resultIntent = new Intent();
                // The caller receives the unparsed response string under the extra "AddTripBean",
                // not the parsed atb.
                resultIntent.putExtra("AddTripBean", AddTripJson);
                setResult(1, resultIntent);
                AddTripActivity.this.finish();
            }
        }
    };

    /**
     * Raw server response from the last successful save. It is assigned before the message is
     * sent, so the handler always reads the current value.
     */
    private String AddTripJson;
    private AddTripBean atb = new AddTripBean();
    private Context mcontext = this;
    /**
     * The request body. Gson serializes it at click time, so it sends whatever the extras, the
     * country picker and the date picker last wrote into it.
     */
    private TripKeepBean tkb = new TripKeepBean();
    private SysPkrCountryArray.SysPkrCountryArrayBean sysPkrCountryArrayBean = new SysPkrCountryArray.SysPkrCountryArrayBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_addtrip);
        // The caller must pass extras. Without them getExtras returns null and the getString call
        // below throws.
        final Bundle data = getIntent().getExtras();
        // The CdTripBean must be attached before the getCdTrip() setters below run, or they would
        // dereference null.
        TripKeepBean.CdTripBean ctb = new TripKeepBean.CdTripBean();
        tkb.setCdTrip(ctb);
        cdTripId = data.getString("cdTripId");
        countryCode = data.getString("countryCode");
        startDate = data.getString("startDate");
        countryName = data.getString("countryName");

        // Depends on MyApplication.loginBean_success already holding the logged-in user when this
        // screen opens.
        tkb.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());

        //修改
        tkb.getCdTrip().setCdTripId(cdTripId);
        // Pre-filled from the extras, so saving without touching the pickers re-sends the original
        // country and date.
        tkb.getCdTrip().setCountryCode(countryCode);
        tkb.getCdTrip().setStartDate(startDate);

        date = (LinearLayout) findViewById(R.id.date);
        country = (LinearLayout) findViewById(R.id.country);
        quxiao = (TextView) findViewById(R.id.quxiao);
        baocun = (TextView) findViewById(R.id.baocun);
        date_tv = (TextView) findViewById(R.id.date_tv);
        coutry_tv = (TextView) findViewById(R.id.country_tv);

        //显示日期和国家
        date_tv.setText(startDate);
        coutry_tv.setText(countryName);

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTripActivity.this.finish();
            }
        });
        country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the only code onActivityResult handles.
                Intent country = new Intent(getApplicationContext(), CountrySelectorActivity.class);
                country.putExtra("hint", "请输入国家");
                startActivityForResult(country, 1);
            }
        });
        //2.保存  行程接口
        //保存点击
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts tkb as it currently stands; nothing else is validated here.
                huoqu(MyApplication.TripKeep_url);
            }
        });


        //根据判断输入内容控制按钮是否可点
        baocun.setEnabled(false);
        // The button starts disabled (set just above), and only the listener callback below can
        // enable it.
        WorksSizeCheckUtil_TextView_Textview.textChangeListener telc = new WorksSizeCheckUtil_TextView_Textview.textChangeListener(baocun);
        WorksSizeCheckUtil_TextView_Textview.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean textStatu) {
                // A true status turns the text white and enables saving. A false status greys the
                // text and disables it.
                if (textStatu == true) {
                    baocun.setTextColor(Color.parseColor("#FFFFFF"));
                    baocun.setEnabled(true);
                } else {
                    baocun.setTextColor(Color.parseColor("#F0A8C0"));
                    baocun.setEnabled(false);
                }
            }
        });
        // Registers the date and country labels with the watcher only after the listener is set,
        // so the first status change has a receiver.
        telc.addAllEditText(date_tv, coutry_tv);

        //选择行程日期
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthSetting();
            }
        });
        initData();
    }

    protected void initData() {

    }

    public void huoqu(final String url) {
        Gson json = new Gson();
        // Snapshot of tkb at click time; later picker changes do not alter a request already sent.
        String jsondata = json.toJson(tkb);
        System.out.println("保存行程接口URL" + url);
        System.out.println("输出转码后数据：" + jsondata);
        final RequestParams para = new RequestParams(url);
        // Sends the JSON string as the raw request body rather than as form fields.
        para.setAsJsonContent(true);
        para.setBodyContent(jsondata);
        org.xutils.x.http().post(para, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("AddTripActivity" + "返回数据" + result);
                Gson gson = new Gson();
                // The parsed bean is only stored; the result sent back to the caller is the raw
                // string on the next line.
                atb = gson.fromJson(result.toString(), AddTripBean.class);
                AddTripJson = result;
                //数据回传
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the activity stays open, so the user can retry with the same tkb.
                System.out.println("失败AddTripActivity");
                ToastUtils.toast(getApplicationContext(), "行程保存失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

        });
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with request code 1 and a non-null intent is taken; resultCode is not
        // checked.
        if (requestCode == 1 && data != null) {
            // The selector must return its choice as a serializable SysPkrCountryArrayBean under
            // this key.
            sysPkrCountryArrayBean = (SysPkrCountryArray.SysPkrCountryArrayBean) data.getSerializableExtra("sysPkrCountryArrayBean");
            // The bean's id becomes the trip's country code, and its display text replaces the
            // shown country name.
            tkb.getCdTrip().setCountryCode(sysPkrCountryArrayBean.getId());
            coutry_tv.setText(sysPkrCountryArrayBean.getDisplay());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //调用日历
    private void birthSetting() {
        Calendar birthday = Calendar.getInstance();
        // Adding zero days leaves today, so the dialog opens on the current date.
        birthday.add(Calendar.DAY_OF_YEAR, 0);

        new DatePickerDialog(mcontext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String monthdata = "";
                String dayofmon = "";
                // DatePicker months are zero-based. For example, month index 2 with day 5 becomes
                // "03" and "05", giving "<year>-03-05".
                month += 1;
                if (month < 10) {
                    monthdata = "0" + String.valueOf(month);
                } else {
                    monthdata = String.valueOf(month);
                }
                if (dayOfMonth < 10) {
                    dayofmon = "0" + String.valueOf(dayOfMonth);
                } else {
                    dayofmon = String.valueOf(dayOfMonth);
                }
                // The label and tkb get the same yyyy-MM-dd string, so what is shown is what is
                // saved.
                date_tv.setText(String.valueOf(year + "-" + monthdata + "-" + dayofmon));
                //保存日期到tkb里面
                tkb.getCdTrip().setStartDate(String.valueOf(year + "-" + monthdata + "-" + dayofmon));
            }
        }, birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
