/*
 * Settles courier charges: it shows the amount payable, applies at most one coupon, posts a
 * payment order and then shows that order's status. onCreate reads the charges and amounts from
 * the extras, then calls huoqu. huoqu fills the single-choice list of payment partners, checks the
 * first one, and either applies the recommended coupon or shows why it cannot be used.
 * usrCouponId, amountCoupon and the derived amountRp are shared by useCoupon, showAmount and pay,
 * so pay sends the coupon applied last, whether recommended or picked in
 * UsrCouponSelectorActivity. After a successful post, state makes one GET for the trade status.
 */
package com.torvevex.space.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvevex.space.R;
import com.torvevex.space.bean.PayMentBean;
import com.torvevex.space.bean.PayMentModeBean;
import com.torvevex.space.bean.PaymentAliReturn;
import com.torvevex.space.bean.PrkCouponBean;
import com.torvevex.space.bean.SrcAllBean;
import com.torvevex.space.bean.WxPayStateReturnBean;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付：快递费用的结算（待付的运费，超重费和拦截费）。显示应付金额、推荐的优惠券（点击另选京东快递券）、券后的实付金额
 * 和支付方式；点击支付提交付款单，再查询付款状态并显示。由 EpFragment 和 PostExpressActivity 的结算打开，
 * extras：SrcAllBean（要付的费用）、amountAp、currencyCode、cdTripId 和收款方 payeeId、payeeCode、payeeName。
 * 微信支付、支付宝的 SDK 不在本工程中：付款单交给后台后直接查询它的状态。
 */
public class PaymentActivity extends AppCompatActivity {

    private SrcAllBean srcAllBean;
    private PayMentModeBean payMentModeBean;
    private String amountAp, currencyCode;
    /**
     * With no coupon, amountCoupon "0" makes the first showAmount display the full amountAp, and
     * an empty usrCouponId is what pay sends.
     */
    private String usrCouponId = "", amountCoupon = "0", amountRp;
    private TextView usrCoupon, amount, ppTradeStatus;
    private ListView lv;
    /**
     * Blocks double submission: it is set before posting and reset on a failed state, an error or
     * a cancel, but stays true after success, so the same charges cannot be submitted again from
     * this screen.
     */
    private boolean paying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final Bundle extras = getIntent().getExtras();
        srcAllBean = (SrcAllBean) extras.getSerializable("SrcAllBean");
        // amountAp is kept after Division.delDoubleQianwei because it is parsed with
        // Double.valueOf, sent in the query string and put in the payment body.
        amountAp = Division.delDoubleQianwei(extras.getString("amountAp"));
        currencyCode = extras.getString("currencyCode");

        usrCoupon = (TextView) findViewById(R.id.usrCoupon);
        amount = (TextView) findViewById(R.id.amount);
        ppTradeStatus = (TextView) findViewById(R.id.ppTradeStatus);
        lv = (ListView) findViewById(R.id.lv);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ((TextView) findViewById(R.id.amountAp)).setText(Division.qianweifengetwo(amountAp) + currencyCode);
        // Runs before any coupon is known, so the amount due appears at once, equal to amountAp.
        showAmount();

        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //另选优惠券：京东快递券
        findViewById(R.id.ll_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), UsrCouponSelectorActivity.class);
                // The selector receives the pre-coupon amount, and request code 1 is what
                // onActivityResult checks for.
                intent.putExtra("AmountDisc", amountAp);
                intent.putExtra("typeCode", "JDWL");
                intent.putExtra("code", "1");
                startActivityForResult(intent, 1);
            }
        });
        //支付
        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment is blocked until huoqu has filled the list and checked a row; until then
                // getCheckedItemPosition returns INVALID_POSITION and the toast is shown.
                if (lv.getCheckedItemPosition() == ListView.INVALID_POSITION) {
                    ToastUtils.toast(getApplicationContext(), "请选择支付方式");
                } else if (!paying) {
                    paying = true;
                    pay(extras);
                }
            }
        });
        //支付方式和推荐的优惠券
        huoqu(MyApplication.PaymentMode_url + MyApplication.SYS_USER_ID + "&typeCode=JDWL&amountAp=" + amountAp + "&currentDate=" + UTC.Local());
    }

    /**
     * One GET returns both the partner list and the recommended coupon for the pre-coupon amount
     * with typeCode JDWL; errors are only logged, which leaves the list empty and keeps pay
     * blocked.
     */
    public void huoqu(String url) {
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                payMentModeBean = new Gson().fromJson(result, PayMentModeBean.class);
                List<String> names = new ArrayList<>();
                for (PayMentModeBean.PaymentModeArrayBean mode : payMentModeBean.getPaymentModeArray()) {
                    names.add(mode.getPartnerName());
                }
                // The rows are partner names in the server's order, so row i matches
                // getPaymentModeArray().get(i), which pay relies on.
                lv.setAdapter(new ArrayAdapter<>(PaymentActivity.this, android.R.layout.simple_list_item_single_choice, names));
                // Checking row 0 preselects the first partner, which also lets the pay button pass
                // its selection check.
                lv.setItemChecked(0, true);
                PayMentModeBean.UsrCouponBean coupon = payMentModeBean.getUsrCoupon();
                if (coupon == null) {
                    usrCoupon.setText("无可用优惠券");
                } else if (coupon.getIsUsable().equals("1")) {
                    useCoupon(coupon.getUsrCouponId(), coupon.getTypeName(), coupon.getAmountCoupon());
                } else {
                    usrCoupon.setText(coupon.getTypeName() + " " + coupon.getUnusableReason());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("PaymentActivity失败" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //使用优惠券，重算实付金额
    private void useCoupon(String id, String typeName, String amountCoupon) {
        usrCouponId = id;
        this.amountCoupon = amountCoupon;
        usrCoupon.setText(typeName + " -" + Division.qianweifengetwo(amountCoupon) + currencyCode);
        showAmount();
    }

    private void showAmount() {
        // Clamped at zero so a coupon larger than the charge never gives a negative payment:
        // amountAp 12.00 with a 15.00 coupon gives 0, and with a 5.00 coupon it gives 7.0.
        double left = Math.max(0, Double.valueOf(amountAp) - Double.valueOf(amountCoupon));
        // The difference goes through Division.qianweifengetwo and back through
        // Division.delDoubleQianwei, so amountRp is held in the same form as amountAp before it is
        // shown and sent.
        amountRp = Division.delDoubleQianwei(Division.qianweifengetwo(String.valueOf(left)));
        amount.setText(Division.qianweifengetwo(amountRp) + currencyCode);
    }

    public void pay(Bundle extras) {
        PayMentBean.RpPaymentBean rpPayment = new PayMentBean.RpPaymentBean();
        rpPayment.setPayeeId(extras.getString("payeeId"));
        rpPayment.setPayeeCode(extras.getString("payeeCode"));
        rpPayment.setPayeeName(extras.getString("payeeName"));
        // The payee name is also used as the payment description.
        rpPayment.setPaymentDesc(extras.getString("payeeName"));
        rpPayment.setCdTripId(extras.getString("cdTripId"));
        rpPayment.setAmount(amountRp);
        rpPayment.setCurrencyCodeRp(currencyCode);
        rpPayment.setAmountAp(amountAp);
        rpPayment.setCurrencyCodeAp(currencyCode);
        rpPayment.setAmountCoupon(amountCoupon);
        rpPayment.setUsrCouponId(usrCouponId);
        // The checked row indexes the partner array in the same order huoqu listed it.
        rpPayment.setPpPartnerCode(payMentModeBean.getPaymentModeArray().get(lv.getCheckedItemPosition()).getPartnerCode());
        List<PayMentBean.RpPaymentBean.RpPaymentItemArrayBean> items = new ArrayList<>();
        // Each charge becomes one payment item carrying only its refModule and refId; the amounts
        // are sent once, at the order level.
        for (SrcAllBean.EpSrcRvwArrayBean src : srcAllBean.getEpSrcRvwArray()) {
            PayMentBean.RpPaymentBean.RpPaymentItemArrayBean item = new PayMentBean.RpPaymentBean.RpPaymentItemArrayBean();
            item.setRefModule(src.getRefModule());
            item.setRefId(src.getRefId());
            items.add(item);
        }
        rpPayment.setRpPaymentItemArray(items);
        PayMentBean payMentBean = new PayMentBean();
        payMentBean.setSysUserId(MyApplication.SYS_USER_ID);
        payMentBean.setRpPayment(rpPayment);

        RequestParams params = new RequestParams(MyApplication.SavePayment_url);
        // The whole PayMentBean, user id included, is sent as a JSON body.
        params.setAsJsonContent(true);
        params.setBodyContent(new Gson().toJson(payMentBean));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PaymentAliReturn paymentAliReturn = new Gson().fromJson(result, PaymentAliReturn.class);
                if (paymentAliReturn.getState().equals("success")) {
                    // On success the flow moves to a single status query keyed by the returned
                    // ppOutTradeNo, and paying stays true.
                    state(MyApplication.PaymentState_url + paymentAliReturn.getPpTrade().getPpOutTradeNo());
                } else {
                    paying = false;
                    ToastUtils.toast(getApplicationContext(), "数据错误请稍后重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                paying = false;
                System.out.println("PaymentActivity失败" + ex);
                ToastUtils.toast(getApplicationContext(), "数据错误请稍后重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                paying = false;
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //查询付款状态
    public void state(String url) {
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                WxPayStateReturnBean wxPayStateReturnBean = new Gson().fromJson(result, WxPayStateReturnBean.class);
                String status = wxPayStateReturnBean.getRpPayment().getPpTradeStatus();
                // S shows paid and P shows processing; every other status shows unpaid.
                if (status.equals("S")) {
                    ppTradeStatus.setText("已付款");
                } else if (status.equals("P")) {
                    ppTradeStatus.setText("处理中");
                } else {
                    ppTradeStatus.setText("未付款");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("PaymentActivity失败" + ex);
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
        // data is null when the selector closes without a choice, and the current coupon then
        // stays in place.
        if (requestCode == 1 && data != null) {
            PrkCouponBean.UsrPkrCouponArrayBean coupon = (PrkCouponBean.UsrPkrCouponArrayBean) data.getSerializableExtra("UsrPkrCouponArrayBean");
            // A picked coupon replaces the recommended one, and amountRp is recomputed through
            // showAmount.
            useCoupon(coupon.getUsrCouponId(), coupon.getTypeName(), coupon.getAmountCoupon());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
