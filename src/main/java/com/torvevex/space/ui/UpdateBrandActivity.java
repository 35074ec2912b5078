package com.torvevex.space.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.ListCmBean;
import com.torvevex.space.bean.SaveBrandBean;
import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改品牌名称；保存后返回，商品列表在 onResume 中重新加载
 */
public class UpdateBrandActivity extends AppCompatActivity {

    private EditText brandName;
    private SaveBrandBean saveBrandBean = new SaveBrandBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_brand);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The caller must pass the brand as "CmBcArrayBean". It is not null-checked.
        ListCmBean.CmBcArrayBean cmBcArrayBean = (ListCmBean.CmBcArrayBean) getIntent().getSerializableExtra("CmBcArrayBean");
        SaveBrandBean.CmBrandBean cmBrand = new SaveBrandBean.CmBrandBean();
        // The brand id from the list identifies which brand is updated. Only the name changes
        // below.
        cmBrand.setCmBrandId(cmBcArrayBean.getCmBrandId());
        cmBrand.setBrandName(cmBcArrayBean.getBrandName());
        saveBrandBean.setCmBrand(cmBrand);
        saveBrandBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());

        brandName = (EditText) findViewById(R.id.brandName);
        brandName.setText(cmBcArrayBean.getBrandName());
        // The cursor is placed at the end of the current name.
        brandName.setSelection(brandName.getText().length());

        LinearLayout fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView baocun = (TextView) findViewById(R.id.baocun);
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed before it is checked and sent. Whitespace alone counts as
                // empty.
                String name = brandName.getText().toString().trim();
                if (name.equals("")) {
                    ToastUtils.toast(getApplicationContext(), "请输入品牌名称");
                    return;
                }
                saveBrandBean.getCmBrand().setBrandName(name);
                // A new timestamp is taken on every save attempt.
                saveBrandBean.setCurrentDatetime(UTC.Local2UTCf());
                save(MyApplication.SaveBrand_url);
            }
        });
    }

    public void save(String url) {
        final Gson gson = new Gson();
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(saveBrandBean));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Succes_Bean succes_bean = gson.fromJson(result, Succes_Bean.class);
                // Only the exact state "success" closes the screen. Any other state keeps the edit
                // open.
                if (succes_bean.getState().equals("success")) {
                    // Result code 2 tells the caller the save succeeded. It is a custom code, not
                    // RESULT_OK.
                    setResult(2);
                    finish();
                } else {
                    ToastUtils.toast(getApplicationContext(), "保存失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("UpdateBrandActivity失败" + ex);
                ToastUtils.toast(getApplicationContext(), "保存失败");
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
