/*
 * Shows the tracking history of one express shipment named by the expressCode, expressNo and
 * expressName intent extras. onCreate builds the query URL and NetWork fetches it. Once the parsed
 * ExpTraceBean has a trace array, the adapter is attached and renders one row per trace entry.
 * Three static helpers convert text to and from backslash-u escape form.
 */
package com.torvevex.space.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.ExpTraceBean;
import com.torvevex.space.bean.SysPkrCountryArray;
import com.torvevex.space.bean.csPkrCsArray;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.UTC;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ExpTraceActivity  extends AppCompatActivity {
    private csPkrCsArray cpca;
    private SysPkrCountryArray sysPkrCountryArray;
    private ListView lv ;
    private MyAdapterlist myAdapterlist;
    String expressCode;
    String expressNo;
    String expressName;
    ExpTraceBean expTraceBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除标题
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exp_trace);


        //强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getExtras() returns null when the launching intent has no extras, so the caller must
        // supply all three strings.
        Bundle extras = getIntent().getExtras();
        expressNo = extras.getString("expressNo");
        expressCode=extras.getString("expressCode");
        expressName=extras.getString("expressName");
        TextView expressNo1=(TextView)findViewById(R.id.expressNo);
        // The header shows the express name and number separated by a space.
        expressNo1.setText(expressName+" "+expressNo);


        lv = (ListView) findViewById(R.id.lv);
        myAdapterlist = new MyAdapterlist();

        LinearLayout fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //调用了，网络获取数据
        NetWork(MyApplication.ExpTrace_url+ expressCode+"&expressNo="+ expressNo);



    }
    public void NetWork(String url){
        RequestParams params=new RequestParams(url);
        // Proxy.NO_PROXY makes this request bypass any system proxy.
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                expTraceBean = gson.fromJson(result.toString(), ExpTraceBean.class);
                // Returning before setAdapter keeps the adapter detached when the body has no
                // trace array, because getCount dereferences that array without a check.
                if (expTraceBean == null || expTraceBean.getEpExpressTraceArray() == null) {
                    return;
                }

                //适配器
                lv.setAdapter(myAdapterlist);



            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败CountrySelectorActivity1111111111");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public class MyAdapterlist extends BaseAdapter {
        @Override
        public int getCount() {
            return expTraceBean.getEpExpressTraceArray().size();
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
            View view;

            if (convertView == null) {
                view = LayoutInflater.from(ExpTraceActivity.this.getApplication()).inflate(R.layout.exp_trace_item1, null);
            } else {
                view = convertView;
            }
            TextView text = (TextView) view.findViewById(R.id.text);
            TextView Symbol = (TextView) view.findViewById(R.id.Symbol);
            TextView traceDatetime = (TextView) view.findViewById(R.id.traceDatetime);
            TextView traceDesc = (TextView) view.findViewById(R.id.traceDesc);

            // Only the first row gets the bullet marker. Other rows get a space, which also clears
            // a bullet left on a recycled view.
            if (position==0) {
                Symbol.setText("●");
            }else{
                Symbol.setText(" ");
            }

            String time=UTC.utc2LocalF(expTraceBean.getEpExpressTraceArray().get(position).getTraceDatetime());
            // The converted local time is shown without its first five characters. A result
            // shorter than five characters would make substring throw.
            traceDatetime.setText(time.substring(5,time.length()));
            traceDesc.setText(expTraceBean.getEpExpressTraceArray().get(position).getTraceDesc());







            return view;
        }
    }

    //文字转Unicode码
    public static String gbEncoding(final String gbString) {
        char[] utfBytes = gbString.toCharArray();
        String unicodeBytes = "";
        for (int i = 0; i < utfBytes.length; i++) {
            String hexB = Integer.toHexString(utfBytes[i]);
            if (hexB.length() <= 2) {
                hexB = "00" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        return unicodeBytes;
    }


    public static String decodeUnicode(String dataStr) {
        int start = 0;
        int end = 0;
        final StringBuffer buffer = new StringBuffer();
        while (start > -1) {
            end = dataStr.indexOf("\\u", start + 2);
            String charStr = "";
            if (end == -1) {
                charStr = dataStr.substring(start + 2, dataStr.length());
            } else {
                charStr = dataStr.substring(start + 2, end);
            }
            char letter = (char) Integer.parseInt(charStr, 16); // 16进制转字符串
            buffer.append(new Character(letter).toString());
            // After the last escape, end is -1, and assigning it to start ends the loop.
            start = end;
        }
        return buffer.toString();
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


}
