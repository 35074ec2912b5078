/*
 * Shows the consignee (cnee) and consignor (cnor) contact details of one item passed in the
 * extras, and lets the user replace either side with a contact picked in ListAddressActivity.
 * onCreate copies the item's fields into cnInfoBean, which is the shared working state: the labels
 * are redrawn from it, and SavaModPkCn sends it inside modPkCnBean together with the header id
 * list from the extras. Request code 1 replaces the cnee side and request code 2 the cnor side. A
 * replaced side is posted to MyApplication.ModPkCn_url only when all seven of its fields are
 * non-empty. A server reply with state "error" is turned into one of three toasts by its error
 * code.
 */
package com.torvevex.space.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.CsCustContact;
import com.torvevex.space.bean.LoginBean_Error;
import com.torvevex.space.bean.ModPkCnBean;
import com.torvevex.space.bean.epExpPdItem;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.google.gson.Gson;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddressInformationActivity extends AppCompatActivity {

    /**
     * Item from the extras. It seeds cnInfoBean and supplies the csCustomerId passed to the
     * contact list.
     */
    epExpPdItem.EpExpPdItemArrayBean ep;
    private LinearLayout finsh;
    private TextView cneeAddress;
    private TextView cneeMobilePhone;
    private TextView cneeName;
    private TextView cnorAddress;
    private TextView cnorMobilePhone;
    private TextView cnorName;
    /**
     * Request body for SavaModPkCn. It holds the header ids set in onCreate and the cnInfoBean
     * below.
     */
    ModPkCnBean modPkCnBean = new ModPkCnBean();
    /**
     * Working copy of both addresses. Picked contacts overwrite one side while the other side
     * keeps its earlier values.
     */
    ModPkCnBean.CnInfoBean cnInfoBean = new ModPkCnBean.CnInfoBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_information);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle data = getIntent().getExtras();
        // The extras must contain this bean and the id list below; a missing bundle or list throws
        // in onCreate.
        ep = (epExpPdItem.EpExpPdItemArrayBean) data.getSerializable("EpExpPdItemArrayBean");
        //ModPkCn/ModPkCn修改集货地址需要的id集合
        ArrayList<String> ArrayEpHeaderId = data.getStringArrayList("ArrayEpHeaderId");

        cneeAddress = (TextView) findViewById(R.id.cneeAddress);
        cneeMobilePhone = (TextView) findViewById(R.id.cneeMobilePhone);
        cneeName = (TextView) findViewById(R.id.cneeName);
        cnorAddress = (TextView) findViewById(R.id.cnorAddress);
        cnorMobilePhone = (TextView) findViewById(R.id.cnorMobilePhone);
        cnorName = (TextView) findViewById(R.id.cnorName);

        // Copies the ids into a new list for the request body. An empty list yields an empty
        // epHeaderIdArray.
        List<String> is = new ArrayList<>();
        for (int i = 0; i < ArrayEpHeaderId.size(); i++) {
            is.add(ArrayEpHeaderId.get(i));
        }
        modPkCnBean.setEpHeaderIdArray(is);
        //收件地址
        cnInfoBean.setCneeAddress(ep.getCneeAddress());
        cnInfoBean.setCneeCityName(ep.getCneeCityName());
        cnInfoBean.setCneeCountryName(ep.getCneeCountryName());
        cnInfoBean.setCneeCountyName(ep.getCneeCountyName());
        cnInfoBean.setCneeMobilePhone(ep.getCneeMobilePhone());
        cnInfoBean.setCneeName(ep.getCneeName());
        cnInfoBean.setCneeProvinceName(ep.getCneeProvinceName());
        //寄件地址
        cnInfoBean.setCnorAddress(ep.getCnorAddress());
        cnInfoBean.setCnorCityName(ep.getCnorCityName());
        cnInfoBean.setCnorCountryName(ep.getCnorCountryName());
        cnInfoBean.setCnorCountyName(ep.getCnorCountyName());
        cnInfoBean.setCnorMobilePhone(ep.getCnorMobilePhone());
        cnInfoBean.setCnorName(ep.getCnorName());
        cnInfoBean.setCnorProvinceName(ep.getCnorProvinceName());

        // Province, city, county and street are joined with single spaces; the country name is
        // stored but not shown. Because this is string concatenation, a null part appears as
        // "null".
        cneeAddress.setText(cnInfoBean.getCneeProvinceName() + " " + cnInfoBean.getCneeCityName() + " "
                + cnInfoBean.getCneeCountyName() + " " + cnInfoBean.getCneeAddress());
        cneeMobilePhone.setText(cnInfoBean.getCneeMobilePhone());
        cneeName.setText(cnInfoBean.getCneeName());

        cnorAddress.setText(cnInfoBean.getCnorProvinceName() + " " + cnInfoBean.getCnorCityName() + " "
                + cnInfoBean.getCnorCountyName() + " " + cnInfoBean.getCnorAddress());
        cnorMobilePhone.setText(cnInfoBean.getCnorMobilePhone());
        cnorName.setText(cnInfoBean.getCnorName());

        // Attaches the initial addresses. SavaModPkCn attaches cnInfoBean again before each post.
        modPkCnBean.setCnInfo(cnInfoBean);

        finsh = (LinearLayout) findViewById(R.id.fanhui);
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //3.修改集货地址= = =跳转联系人列表
        LinearLayout Addressee = (LinearLayout) findViewById(R.id.Addressee);
        LinearLayout Sender = (LinearLayout) findViewById(R.id.Sender);
        //5.修改集货地址（寄件修改）
        Sender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sender side opens the list with state "Sender" and code "2" under request
                // code 2, which onActivityResult maps to the cnor fields.
                Intent myIntent = new Intent(getApplicationContext(), ListAddressActivity.class);
                myIntent.putExtra("state", "Sender");
                myIntent.putExtra("csCustomerId", ep.getCsCustomerId());
                myIntent.putExtra("code", "2");
                startActivityForResult(myIntent, 2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        //4.修改集货地址（收件修改）
        Addressee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The addressee side uses state "Addressee", code "1" and request code 1, which
                // onActivityResult maps to the cnee fields.
                Intent myIntent = new Intent(getApplicationContext(), ListAddressActivity.class);
                myIntent.putExtra("state", "Addressee");
                myIntent.putExtra("csCustomerId", ep.getCsCustomerId());
                myIntent.putExtra("code", "1");
                startActivityForResult(myIntent, 1);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 replaces the cnor fields. A null intent leaves everything unchanged and
        // nothing is posted.
        if (requestCode == 2) {
            if (data != null) {
                // The list must return the chosen contact as a serializable bean under
                // "CsCustContactArrayBean".
                CsCustContact.CsCustContactArrayBean csCustContactArrayBean = (CsCustContact.CsCustContactArrayBean) data.getSerializableExtra("CsCustContactArrayBean");
                cnInfoBean.setCnorProvinceName(csCustContactArrayBean.getProvinceName());
                cnInfoBean.setCnorName(csCustContactArrayBean.getContactName());
                cnInfoBean.setCnorMobilePhone(csCustContactArrayBean.getMobilePhone());
                cnInfoBean.setCnorCountyName(csCustContactArrayBean.getCountyName());
                cnInfoBean.setCnorCountryName(csCustContactArrayBean.getCountryName());
                cnInfoBean.setCnorCityName(csCustContactArrayBean.getCityName());
                cnInfoBean.setCnorAddress(csCustContactArrayBean.getAddress());
                // Both sides are redrawn even though only the cnor side changed.
                cneeAddress.setText(cnInfoBean.getCneeProvinceName() + " " + cnInfoBean.getCneeCityName() + " "
                        + cnInfoBean.getCneeCountyName() + " " + cnInfoBean.getCneeAddress());
                cneeMobilePhone.setText(cnInfoBean.getCneeMobilePhone());
                cneeName.setText(cnInfoBean.getCneeName());

                cnorAddress.setText(cnInfoBean.getCnorProvinceName() + " " + cnInfoBean.getCnorCityName() + " "
                        + cnInfoBean.getCnorCountyName() + " " + cnInfoBean.getCnorAddress());
                cnorMobilePhone.setText(cnInfoBean.getCnorMobilePhone());
                cnorName.setText(cnInfoBean.getCnorName());
                // Only the cnor fields are checked, using equals(""), so each field must be
                // non-null. On failure the new values stay in cnInfoBean and on screen but are not
                // posted; a later successful save posts them with the other side.
                if (cnInfoBean.getCnorName().equals("")
                        || cnInfoBean.getCnorMobilePhone().equals("")
                        || cnInfoBean.getCnorProvinceName().equals("")
                        || cnInfoBean.getCnorCountyName().equals("")
                        || cnInfoBean.getCnorCountryName().equals("")
                        || cnInfoBean.getCnorCityName().equals("")
                        || cnInfoBean.getCnorAddress().equals("")) {
                    ToastUtils.toast(MobSDK.getContext(), "请填写寄件信息");
                    return;
                } else {
                    // Sends both sides, not only the changed one, because modPkCnBean carries the
                    // whole cnInfoBean.
                    SavaModPkCn(MyApplication.ModPkCn_url);
                }
            }
        } else if (requestCode == 1) {
            if (data != null) {
                // Same contact extra as the sender branch, mapped onto the cnee fields instead.
                CsCustContact.CsCustContactArrayBean csCustContactArrayBean = (CsCustContact.CsCustContactArrayBean) data.getSerializableExtra("CsCustContactArrayBean");
                cnInfoBean.setCneeProvinceName(csCustContactArrayBean.getProvinceName());
                cnInfoBean.setCneeName(csCustContactArrayBean.getContactName());
                cnInfoBean.setCneeMobilePhone(csCustContactArrayBean.getMobilePhone());
                cnInfoBean.setCneeCountyName(csCustContactArrayBean.getCountyName());
                cnInfoBean.setCneeCountryName(csCustContactArrayBean.getCountryName());
                cnInfoBean.setCneeCityName(csCustContactArrayBean.getCityName());
                cnInfoBean.setCneeAddress(csCustContactArrayBean.getAddress());
                cneeAddress.setText(cnInfoBean.getCneeProvinceName() + " " + cnInfoBean.getCneeCityName() + " "
                        + cnInfoBean.getCneeCountyName() + " " + cnInfoBean.getCneeAddress());
                cneeMobilePhone.setText(cnInfoBean.getCneeMobilePhone());
                cneeName.setText(cnInfoBean.getCneeName());

                cnorAddress.setText(cnInfoBean.getCnorProvinceName() + " " + cnInfoBean.getCnorCityName() + " "
                        + cnInfoBean.getCnorCountyName() + " " + cnInfoBean.getCnorAddress());
                cnorMobilePhone.setText(cnInfoBean.getCnorMobilePhone());
                cnorName.setText(cnInfoBean.getCnorName());
                // The mirror of the sender check: all seven cnee fields must be non-empty before
                // posting.
                if (cnInfoBean.getCneeName().equals("")
                        || cnInfoBean.getCneeMobilePhone().equals("")
                        || cnInfoBean.getCneeProvinceName().equals("")
                        || cnInfoBean.getCneeCountyName().equals("")
                        || cnInfoBean.getCneeCountryName().equals("")
                        || cnInfoBean.getCneeCityName().equals("")
                        || cnInfoBean.getCneeAddress().equals("")) {
                    ToastUtils.toast(MobSDK.getContext(), "请填写收件信息");
                    return;
                } else {
                    // Posting does not close the screen, so the user can go on to change the other
                    // side.
                    SavaModPkCn(MyApplication.ModPkCn_url);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //修改集货地址（寄件或收件修改）ModPkCn/ModPkCn
    public void SavaModPkCn(final String url) {
        // Re-attaching ensures the request carries the latest edits from onActivityResult.
        modPkCnBean.setCnInfo(cnInfoBean);
        Gson json = new Gson();
        String jsondata = json.toJson(modPkCnBean);
        final RequestParams para = new RequestParams(url);
        para.setAsJsonContent(true);
        para.setBodyContent(jsondata);
        // Asynchronous JSON post. Its reply is handled only in the callbacks below.
        org.xutils.x.http().post(para, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Any reply is parsed as LoginBean_Error. Only state "error" triggers feedback;
                // any other state shows nothing, and the state must be non-null.
                LoginBean_Error we = gson.fromJson(result.toString(), LoginBean_Error.class);
                if (we.getState().equals("error")) {
                    // Codes whose first two characters are "G4" get the system-error toast.
                    // "G21006" starts with "G2", so it falls through to the exact match below. A
                    // code shorter than two characters makes substring throw.
                    if (we.getErrorInfo().getErrorCode().substring(0, 2).equals("G4")) {
                        ToastUtils.toast(getApplicationContext(), "系统错误，请稍后重试");
                    } else if (we.getErrorInfo().getErrorCode().equals("G21006")) {
                        // Exact code "G21006" gets the message asking the user to pick the correct
                        // province, city and county.
                        ToastUtils.toast(getApplicationContext(), "京东无法解析寄件地址或收件地址，请选择正确省、市、县");
                    } else {
                        // Every other error code gets the server-busy toast.
                        ToastUtils.toast(getApplicationContext(), "京东服务器繁忙。请稍后重试");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failure: the exception is printed and a toast is shown, while
                // cnInfoBean keeps the unsent edits.
                System.out.println("失败ReceuotActivity" + ex);
                ToastUtils.toast(MobSDK.getContext(), "ReceuotActivity保存失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


}
