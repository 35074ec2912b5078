/*
 * Shows a trip summary report. onCreate binds the text views, shows the user's last trip name (or
 * 全部 when there is none) and fetches the summary for the last trip id with a GET. The HTTP
 * callback parses the reply into tripOverViewBean and sends message 0 to the Handler. The Handler
 * formats the figures, derives profit and margin from received and paid amounts, and builds the
 * currency note. Tapping the trip row opens TripSelectorActivity with request code 1; its answer
 * updates the label and repeats the fetch for the chosen id.
 */
package com.torvevex.space.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.TripOverViewBean;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.UTC;
import com.google.gson.Gson;

import java.text.NumberFormat;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import static com.torvevex.space.utils.Division.qianweifenge;
import static com.torvevex.space.utils.Division.qianweifengetwo;

public class TripOverViewActivity extends AppCompatActivity {
    private TextView amountAr, amountRr, amountRp, bkQtyTotal, cntCustomer, cntBrand, cntComm, pcQtyTotal, cntEp
            , customerName4Bk, bkQtyTotal4Bk, customerName4R, amount4R, tripTextView, profit, profitMargin,exchangeRate;
    private LinearLayout fanhui,trip;
    /**
     * Starts as an empty bean and is replaced by each parsed reply; the Handler only reads it
     * after a successful parse.
     */
    private TripOverViewBean tripOverViewBean=new TripOverViewBean();
    /**
     * The anonymous Handler keeps a reference to the activity, which is why the lint warning is
     * suppressed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // When the summary flags missing prices, the receivable amount is prefixed
                    // with ≥.
                    if(tripOverViewBean.getRptTripSummary().getIsMissingPrice().equals("1")){
                        amountAr.setText("≥  " + qianweifengetwo(tripOverViewBean.getRptTripSummary().getAmountAr()));
                    }else {
                        amountAr.setText(qianweifengetwo(tripOverViewBean.getRptTripSummary().getAmountAr()));
                    }
                    amountRr.setText(qianweifengetwo(tripOverViewBean.getRptTripSummary().getAmountRr()));
                    amountRp.setText(qianweifengetwo(tripOverViewBean.getRptTripSummary().getAmountRp()));
                    bkQtyTotal.setText(qianweifenge(tripOverViewBean.getRptTripSummary().getBkQtyTotal()));
                    // cntCustomer and the top-customer fields below are shown as received, without
                    // the qianweifenge formatting the other counts get.
                    cntCustomer.setText(tripOverViewBean.getRptTripSummary().getCntCustomer());
                    cntBrand.setText(qianweifenge(tripOverViewBean.getRptTripSummary().getCntBrand()));
                    cntComm.setText(qianweifenge(tripOverViewBean.getRptTripSummary().getCntComm()));
                    pcQtyTotal.setText(qianweifenge(tripOverViewBean.getRptTripSummary().getPcQtyTotal()));
                    cntEp.setText(qianweifenge(tripOverViewBean.getRptTripSummary().getEpQtyTotal()));
                    customerName4Bk.setText(tripOverViewBean.getRptTripSummary().getTopBkCust());
                    bkQtyTotal4Bk.setText(tripOverViewBean.getRptTripSummary().getTopBkQty());
                    customerName4R.setText(tripOverViewBean.getRptTripSummary().getTopArCust());
                    amount4R.setText(qianweifengetwo(tripOverViewBean.getRptTripSummary().getTopArAmount()));
                    // Profit is amountRr minus amountRp in float; for example, 200 and 150 give
                    // 50.
                    float a=Float.valueOf(tripOverViewBean.getRptTripSummary().getAmountRr())-Float.valueOf(tripOverViewBean.getRptTripSummary().getAmountRp());
                    profit.setText(qianweifengetwo(String.valueOf(a)));
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    numberFormat.setMaximumFractionDigits(2);
                    // Margin is profit over amountRr times 100, with at most two fraction digits;
                    // 50 over 200 gives "25".
                    String maoli=numberFormat.format((Float.valueOf(a)/Float.valueOf(tripOverViewBean.getRptTripSummary().getAmountRr())*100));
                    // The ternary mixes a double and a String, so a zero amountRr shows "0.0";
                    // otherwise the text is the margin plus %, such as "25%".
                    profitMargin.setText(String.valueOf(Double.valueOf(tripOverViewBean.getRptTripSummary().getAmountRr())==0?0.00:maoli+"%"));
                    String EchageRate;
                    // Each rate line states what 100 units of that currency equal in CNY; a sell
                    // rate of "0.5" gives 100 of it ≈ 50.0CNY. The time shown comes from the first
                    // entry only.
                    if(tripOverViewBean.getRptTripSummary().getExchangeRateArray().size()>0){
                        EchageRate="以上金额币种均为CNY，汇率如下:"+"\n\r";
                        for(int i=0;i<tripOverViewBean.getRptTripSummary().getExchangeRateArray().size();i++){
                            EchageRate=EchageRate+"100"+tripOverViewBean.getRptTripSummary().getExchangeRateArray().get(i).getCurrencyCode()+"≈"+
                                    String.valueOf(Double.valueOf(tripOverViewBean.getRptTripSummary().getExchangeRateArray().get(i).getExchangeRateSell())*100)
                                    +"CNY"+"\n\r";
                        }
                        EchageRate=EchageRate+"汇率时间："+ UTC.utc2Localf(tripOverViewBean.getRptTripSummary().getExchangeRateArray().get(0).getSyncDatetime());
                    }else {
                        // With no rates, only the note that all amounts are in CNY is shown.
                        EchageRate="以上金额币种均为CNY";
                    }
                    exchangeRate.setText(EchageRate);

                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        profit = (TextView) findViewById(R.id.profit);
        profitMargin = (TextView) findViewById(R.id.profitMargin);
        tripTextView=(TextView)findViewById(R.id.tripTextView);
        exchangeRate=(TextView)findViewById(R.id.exchangeRate);
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        amountAr = (TextView) findViewById(R.id.amountAr);
        amountRr = (TextView) findViewById(R.id.amountRr);
        amountRp = (TextView) findViewById(R.id.amountRp);
        bkQtyTotal = (TextView) findViewById(R.id.bkQtyTotal);
        cntCustomer = (TextView) findViewById(R.id.cntCustomer);
        cntBrand = (TextView) findViewById(R.id.cntBrand);
        cntComm = (TextView) findViewById(R.id.cntComm);
        pcQtyTotal = (TextView) findViewById(R.id.pcQtyTotal);
        cntEp = (TextView) findViewById(R.id.cntEp);
        customerName4Bk = (TextView) findViewById(R.id.customerName4Bk);
        bkQtyTotal4Bk = (TextView) findViewById(R.id.bkQtyTotal4Bk);
        customerName4R = (TextView) findViewById(R.id.customerName4R);
        amount4R = (TextView) findViewById(R.id.amount4R);
        trip=(LinearLayout)findViewById(R.id.Trip);
        tripTextView.setText(MyApplication.loginBean_success
                .getSysUser().getSysUserSettings().getLastTripName());
        // An unset or empty last trip name is shown as 全部, and that label is what the selector
        // receives as riqi.
        if(MyApplication.loginBean_success
                .getSysUser().getSysUserSettings().getLastTripName() == null ||
                MyApplication.loginBean_success
                        .getSysUser().getSysUserSettings().getLastTripName().equals("")){
            tripTextView.setText("全部");
        }


        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),TripSelectorActivity.class);
                intent.putExtra("riqi",tripTextView.getText().toString());
                intent.putExtra("code","1");
                intent.putExtra("attribute","yc");
                startActivityForResult(intent,1);
            }
        });
        // The URL is built by appending the user id and last trip id as query parameters to
        // MyApplication.TravelOverview.
        TravelOverviewNetWork(MyApplication.TravelOverview+"sysUserId="+MyApplication.SYS_USER_ID+"&cdTripId="+
        MyApplication.loginBean_success
                .getSysUser().getSysUserSettings().getLastCdTripId());
    }
    public void TravelOverviewNetWork(String NetworkAddress){
        final RequestParams params = new RequestParams(NetworkAddress);
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // Returning false means a cached reply is not taken as the result, so the request
                // still goes to the network.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                System.out.println("行程总览数据："+result);
                final Gson gson = new Gson();
                tripOverViewBean= gson.fromJson(result, TripOverViewBean.class);
                // A null parse sends no message, so the views keep their previous text.
                if(tripOverViewBean!=null){
                    handler.sendEmptyMessage(0);
                }
            }
            // Errors are ignored, leaving the last shown summary in place.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Data is null when the selector closes without a result; the label and figures
                // then stay as they were.
                if (data != null) {
                    tripTextView.setText(data.getStringExtra("riqi"));
                    // The summary is fetched again for the trip id the selector returned.
                    TravelOverviewNetWork(MyApplication.TravelOverview+"sysUserId="+MyApplication.SYS_USER_ID+"&cdTripId="+
                            data.getStringExtra("ID"));
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
