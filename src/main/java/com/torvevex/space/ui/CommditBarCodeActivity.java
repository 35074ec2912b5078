/*
 * Edits one spec's barcode list, which arrives as JSON and is split by entity status. Entries
 * marked "D" go into deleted and everything else into shown. Barcodes are added by typing or
 * scanning and start as "N" with an empty id. Removing an "N" entry drops it; removing any other
 * entry marks it "D" and moves it to deleted. Leaving by either the back button or system back
 * calls back, which returns shown followed by deleted, so the caller receives both the survivors
 * and the deletions. The caller's position extra is echoed back with the result.
 */
package com.torvevex.space.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.CmSkuBarCodeBean;
import com.torvevex.space.utils.DialogE;
import com.torvevex.space.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑一个规格的条形码（输入或扫码添加、删除）；离开时把列表返回给商品编辑页
 */
public class CommditBarCodeActivity extends AppCompatActivity {

    /**
     * This is the bean parsed from the caller's JSON. back writes the merged list into it and
     * returns it.
     */
    private CmSkuBarCodeBean cmSkuBarCodeBean;
    //页面上显示的条形码（未删除的）
    private List<CmSkuBarCodeBean.CmSkuBarCodeArrayBean> shown = new ArrayList<>();
    //已保存过、被删除的条形码，返回时标记为 D
    private List<CmSkuBarCodeBean.CmSkuBarCodeArrayBean> deleted = new ArrayList<>();
    /**
     * This string is never interpreted here. It is only echoed back so the caller can tell which
     * of its rows the result belongs to.
     */
    private String position;
    /**
     * This is passed to setResult as the result code. It is parsed from the numeric "code" extra.
     */
    private int code;
    private EditText barCode;
    private MyAdapterlist adapter = new MyAdapterlist();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commdit_bar_code);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle extras = getIntent().getExtras();
        position = extras.getString("position");
        code = Integer.valueOf(extras.getString("code"));
        cmSkuBarCodeBean = new Gson().fromJson(extras.getString("CmSkuBarCodeArrayBean"), CmSkuBarCodeBean.class);
        for (CmSkuBarCodeBean.CmSkuBarCodeArrayBean item : cmSkuBarCodeBean.getCmSkuBarCodeArray()) {
            // Calling equals on the constant handles entries whose status is null; they land in
            // shown.
            if ("D".equals(item.getEntityStatus())) {
                deleted.add(item);
            } else {
                shown.add(item);
            }
        }

        barCode = (EditText) findViewById(R.id.barCode);
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(adapter);

        LinearLayout fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        TextView add = (TextView) findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is cleared only when the code is accepted, so an empty or duplicate
                // entry stays in the box for the user to correct.
                if (addBarCode(barCode.getText().toString().trim())) {
                    barCode.setText("");
                }
            }
        });
        TextView saoma = (TextView) findViewById(R.id.saoma);
        saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    scan();
                } else {
                    // This asks for camera permission with request code 1. A grant in
                    // onRequestPermissionsResult starts the scan straight away.
                    ActivityCompat.requestPermissions(CommditBarCodeActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                }
            }
        });
    }

    private void scan() {
        Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
        intent.putExtra("code", "111");
        // 111 is the request code onActivityResult looks for. The scanner's text comes back in the
        // "result" extra.
        startActivityForResult(intent, 111);
    }

    /**
     * Returns true only when the code is added. Empty input and exact duplicates show a toast and
     * return false. Duplicates are checked only against shown: if a saved "123" was deleted and is
     * typed again, a new "N" entry is added and the old "D" entry is still returned.
     */
    private boolean addBarCode(String code) {
        if (code.equals("")) {
            ToastUtils.toast(getApplicationContext(), "请输入条形码");
            return false;
        }
        for (CmSkuBarCodeBean.CmSkuBarCodeArrayBean item : shown) {
            if (code.equals(item.getBarCode())) {
                ToastUtils.toast(getApplicationContext(), "该条形码已存在");
                return false;
            }
        }
        CmSkuBarCodeBean.CmSkuBarCodeArrayBean item = new CmSkuBarCodeBean.CmSkuBarCodeArrayBean();
        item.setBarCode(code);
        item.setCmSkuBarCodeId("");
        item.setEntityStatus("N");
        shown.add(item);
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Entries still marked "N" were never saved, so they are simply dropped. Any other entry is
     * flagged "D" and kept in deleted so the caller can remove it.
     */
    private void delBarCode(int index) {
        CmSkuBarCodeBean.CmSkuBarCodeArrayBean item = shown.remove(index);
        if (!"N".equals(item.getEntityStatus())) {
            item.setEntityStatus("D");
            deleted.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    //返回编辑后的列表：保留的在前，删除的在后
    private void back() {
        // The new list is built from copies of shown and deleted, so kept entries come before
        // deleted ones in the result.
        List<CmSkuBarCodeBean.CmSkuBarCodeArrayBean> list = new ArrayList<>(shown);
        list.addAll(deleted);
        cmSkuBarCodeBean.setCmSkuBarCodeArray(list);
        Intent intent = new Intent();
        intent.putExtra("CmSkuBarCodeBean", cmSkuBarCodeBean);
        intent.putExtra("position", position);
        // The caller's own code is the result code, not RESULT_OK, so the caller must match on
        // that value.
        setResult(code, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a scanner result with data is handled. A null intent, for example when the scanner
        // closes without returning one, is ignored.
        if (requestCode == 111 && data != null) {
            String content = data.getStringExtra("result");
            // Scanned text containing "http" is treated as a link and opened in a browser dialog
            // instead of being added as a barcode.
            if (content.contains("http")) {
                DialogE.Browser(this, content);
            } else {
                addBarCode(content.trim());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refused or empty grant shows a dialog explaining that the camera permission is needed.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scan();
        } else {
            DialogE.quanxian(this, "应用缺少必要摄像头或拍照权限,APP将无法继续使用！请点击\"权限、部分手机为权限管理\"，打开摄像头或拍照权限。");
        }
    }

    public class MyAdapterlist extends BaseAdapter {

        @Override
        public int getCount() {
            return shown.size();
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
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_bar_code, null);
            }
            ((TextView) convertView.findViewById(R.id.barCode)).setText(shown.get(position).getBarCode());
            // The listener is re-attached on every getView because it captures this call's
            // position. A recycled row would otherwise delete the row it used to show.
            convertView.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delBarCode(position);
                }
            });
            return convertView;
        }
    }
}
