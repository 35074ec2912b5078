/*
 * Adds a new inventory record (state "add") or edits the quantity of an existing one (any other
 * state). The commodity identity lives in inventory, which is filled from one of four sources:
 * empty strings in add mode, the passed bean in edit mode, the commodity selector's result, or a
 * barcode lookup after a scan. A scanned barcode that no commodity uses yet can be remembered in
 * barCode. The user then picks a commodity, and save sends both so the server can bind them. Save
 * posts an UpdateInventoryData JSON body and, on success, returns the server's quantity with the
 * caller's code as the result code.
 */
package com.torvevex.space.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.BcsBarCodeBean;
import com.torvevex.space.bean.CommoditStockBean;
import com.torvevex.space.bean.InventoryDataBean;
import com.torvevex.space.bean.ModIvReturnBean;
import com.torvevex.space.bean.UpdateInventoryData;
import com.torvevex.space.bean.cmPkrBcsArray;
import com.torvevex.space.selector.CommoditySelectorActivity;
import com.torvevex.space.utils.DialogE;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 添加（state=add，选择或扫码确定商品）或修改（state=xg）一条库存；保存后返回 pcQty
 */
public class CommodityStockActivity extends AppCompatActivity {

    /**
     * Every field is set before use, either to empty strings or to real values. This lets
     * showCommodity and the save check compare with "" without a null check.
     */
    private InventoryDataBean.CmInventoryBean inventory = new InventoryDataBean.CmInventoryBean();
    /**
     * This is cleared when a scan finds an already-bound commodity. Picking a commodity by hand
     * does not clear it, so a pending binding stays until save.
     */
    private String barCode = "";//扫到的未绑定条形码，保存时绑定到所选商品
    /**
     * This is the result code sent back with pcQty. It is parsed from the numeric "code" extra.
     */
    private int code;
    private TextView brandName;
    private ImageView IMG;
    private EditText pcQty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_stock);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle extras = getIntent().getExtras();
        code = Integer.valueOf(extras.getString("code"));
        // Only the exact string "add" selects add mode. Any other value is treated as edit mode
        // and requires the "CmInventoryArrayBean" extra.
        boolean add = extras.getString("state").equals("add");

        TextView title = (TextView) findViewById(R.id.title);
        brandName = (TextView) findViewById(R.id.brandName);
        IMG = (ImageView) findViewById(R.id.IMG);
        pcQty = (EditText) findViewById(R.id.pcQty);
        LinearLayout dianji = (LinearLayout) findViewById(R.id.dianji);
        LinearLayout ll_barCode = (LinearLayout) findViewById(R.id.ll_barCode);

        if (add) {
            title.setText("添加库存");
            // All identity fields start as empty strings. An empty brand name is how the save
            // button detects that no commodity has been chosen yet.
            inventory.setCmInventoryId("");
            inventory.setCmBrandId("");
            inventory.setBrandName("");
            inventory.setCmCommId("");
            inventory.setCommName("");
            inventory.setCmSpecId("");
            inventory.setSpecName("");
            inventory.setImageName("");
            inventory.setExtName("");
            // Only add mode makes the commodity row and the barcode row clickable. In edit mode
            // the commodity is fixed and only the quantity can change.
            dianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCommodity();
                }
            });
            ll_barCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        scan();
                    } else {
                        ActivityCompat.requestPermissions(CommodityStockActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    }
                }
            });
        } else {
            title.setText("修改库存");
            // Edit mode hides the barcode row because a scan could only change the commodity,
            // which is fixed here.
            ll_barCode.setVisibility(View.GONE);
            CommoditStockBean.CmInventoryArrayBean bean = (CommoditStockBean.CmInventoryArrayBean) extras.getSerializable("CmInventoryArrayBean");
            inventory.setCmInventoryId(bean.getCmInventoryId());
            inventory.setCmBrandId(bean.getCmBrandId());
            inventory.setBrandName(bean.getBrandName());
            inventory.setCmCommId(bean.getCmCommId());
            inventory.setCommName(bean.getCommName());
            inventory.setCmSpecId(bean.getCmSpecId());
            inventory.setSpecName(bean.getSpecName());
            inventory.setImageName(bean.getImageName());
            inventory.setExtName(bean.getExtName());
            // The existing quantity is pre-filled, and the cursor is placed at its end so the user
            // can edit it directly.
            pcQty.setText(bean.getPcQty());
            pcQty.setSelection(pcQty.getText().length());
        }
        // This runs in both modes. In add mode the brand name is empty, so only the image is
        // loaded, and it falls back to the default drawable.
        showCommodity();

        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.baocun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty brand name means no commodity was chosen. An empty quantity is also
                // refused; beyond that, the value is not checked before sending.
                if (inventory.getBrandName().equals("")) {
                    ToastUtils.toast(getApplicationContext(), "请选择商品");
                } else if (pcQty.getText().toString().trim().equals("")) {
                    ToastUtils.toast(getApplicationContext(), "请输入库存数量");
                } else {
                    save(MyApplication.SaveIv_url);
                }
            }
        });
    }

    /**
     * The text is only overwritten when a commodity is set, but the image is always reloaded from
     * Comm_Img_Thunb + imageName + "." + extName. The placeholder and error drawables cover
     * loading and failure.
     */
    private void showCommodity() {
        if (!inventory.getBrandName().equals("")) {
            brandName.setText(inventory.getBrandName() + "  " + inventory.getCommName() + "  " + inventory.getSpecName());
        }
        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + inventory.getImageName() + "." + inventory.getExtName())
                .error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
    }

    private void selectCommodity() {
        Intent intent = new Intent(getApplicationContext(), CommoditySelectorActivity.class);
        intent.putExtra("Position", "1");
        intent.putExtra("code", "1");
        intent.putExtra("BrandName", inventory.getBrandName());
        intent.putExtra("CommName", inventory.getCommName());
        intent.putExtra("SpecName", inventory.getSpecName());
        // Request code 1 is the branch in onActivityResult that copies the chosen commodity into
        // inventory.
        startActivityForResult(intent, 1);
    }

    private void scan() {
        Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
        intent.putExtra("code", "111");
        startActivityForResult(intent, 111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any result with data for request 1 is treated as a commodity
        // choice. barCode is left as it is, so a pending binding carries over to save.
        if (requestCode == 1 && data != null) {
            cmPkrBcsArray.CmPkrBcsArrayBean cpabs = (cmPkrBcsArray.CmPkrBcsArrayBean) data.getSerializableExtra("CmPkrBcsArrayBean");
            inventory.setCmBrandId(cpabs.getCmBrandId());
            inventory.setBrandName(cpabs.getBrandName());
            inventory.setCmCommId(cpabs.getCmCommId());
            inventory.setCommName(cpabs.getCommName());
            inventory.setCmSpecId(cpabs.getCmSpecId());
            inventory.setSpecName(cpabs.getSpecName());
            inventory.setImageName(cpabs.getImageName());
            inventory.setExtName(cpabs.getExtName());
            showCommodity();
        } else if (requestCode == 111 && data != null) {
            String cord = data.getStringExtra("result");
            // Scanned text containing "http" opens in a browser dialog instead of being looked up
            // as a barcode.
            if (cord.contains("http")) {
                DialogE.Browser(this, cord);
            } else {
                // The lookup URL is BcsBarCode_url followed by the logged-in user's id, then
                // "&barCode=" and the scanned text as it stands.
                BcsBarCode(MyApplication.BcsBarCode_url + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&barCode=" + cord, cord);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant only starts the scan. Only the first result is checked, since only the camera
        // permission was requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scan();
        } else {
            DialogE.quanxian(this, "应用缺少必要摄像头或拍照权限,APP将无法继续使用！请点击\"权限、部分手机为权限管理\"，打开摄像头或拍照权限。");
        }
    }

    //按条形码查商品品规，未绑定时询问是否绑定
    public void BcsBarCode(String url, final String cord) {
        // Looks up the scanned code. A non-empty brand id means the code already belongs to a
        // commodity, which is copied into inventory. Otherwise the user is asked whether to bind
        // the code to a commodity they then pick.
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BcsBarCodeBean map = new Gson().fromJson(result, BcsBarCodeBean.class);
                if (!map.getCmBcs().getCmBrandId().equals("")) {
                    // Clearing barCode stops an earlier unbound scan from being sent with a
                    // commodity that came from this lookup.
                    barCode = "";
                    inventory.setCmBrandId(map.getCmBcs().getCmBrandId());
                    inventory.setBrandName(map.getCmBcs().getBrandName());
                    inventory.setCmCommId(map.getCmBcs().getCmCommId());
                    inventory.setCommName(map.getCmBcs().getCommName());
                    inventory.setCmSpecId(map.getCmBcs().getCmSpecId());
                    inventory.setSpecName(map.getCmBcs().getSpecName());
                    inventory.setImageName(map.getCmBcs().getImageName());
                    inventory.setExtName(map.getCmBcs().getExtName());
                    showCommodity();
                } else {
                    new AlertDialog.Builder(CommodityStockActivity.this)
                            .setMessage("该条形码暂未绑定商品，是否绑定?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The code is stored before the selector opens. The binding
                                    // only reaches the server when save runs, and it stays pending
                                    // even if the selector returns nothing.
                                    barCode = cord;
                                    selectCommodity();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("CommodityStockActivity条形码查询失败" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void save(String url) {
        // Builds the request from inventory, the typed quantity and barCode, stamped with the user
        // id and the current time converted to UTC.
        UpdateInventoryData data = new UpdateInventoryData();
        data.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        data.setCurrentDatetime(UTC.Local2UTCf());
        UpdateInventoryData.CmInventoryBean cmInventory = new UpdateInventoryData.CmInventoryBean();
        // This is empty unless the user agreed to bind a scanned code. An empty value leaves the
        // commodity's barcodes untouched.
        cmInventory.setBarCode(barCode);
        // In add mode the id is empty; in edit mode it is the existing record's id.
        cmInventory.setCmInventoryId(inventory.getCmInventoryId());
        cmInventory.setCmBrandId(inventory.getCmBrandId());
        cmInventory.setBrandName(inventory.getBrandName());
        cmInventory.setCmCommId(inventory.getCmCommId());
        cmInventory.setCommName(inventory.getCommName());
        cmInventory.setCmSpecId(inventory.getCmSpecId());
        cmInventory.setSpecName(inventory.getSpecName());
        cmInventory.setPcQty(pcQty.getText().toString().trim());
        // An empty image array is always sent, so this screen never changes commodity images.
        cmInventory.setCmCommImageArray(new ArrayList<UpdateInventoryData.CmInventoryBean.CmCommImageArrayBean>());
        data.setCmInventory(cmInventory);

        final Gson gson = new Gson();
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(data));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ModIvReturnBean modIvReturnBean = gson.fromJson(result, ModIvReturnBean.class);
                // Only the state "success" counts as saved. Any other state keeps the screen open
                // with an error toast.
                if (modIvReturnBean.getState().equals("success")) {
                    Intent intent = new Intent();
                    // The quantity returned is the server's value from the response, not the text
                    // the user typed.
                    intent.putExtra("pcQty", modIvReturnBean.getCmInventory().getPcQty());
                    setResult(code, intent);
                    finish();
                } else {
                    ToastUtils.toast(getApplicationContext(), "保存库存错误");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败CommodityStockActivity" + ex);
                // A network failure shows the same toast as a rejected save, so the user can try
                // again from the same screen.
                ToastUtils.toast(getApplicationContext(), "保存库存错误");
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
