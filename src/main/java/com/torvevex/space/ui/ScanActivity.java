/*
 * Sits between its caller and the zxing CaptureActivity: it launches the scanner once and passes
 * the scan outcome back to its own caller.
 */
package com.torvevex.space.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/** Runs the scanner and returns the scanned text as extra "result". */
public class ScanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, so a recreated activity does not open a second scanner.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, CaptureActivity.class), 111);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is set only on a successful scan. Otherwise the caller gets the default
        // RESULT_CANCELED with no data.
        if (data != null && data.getExtras() != null
                && data.getExtras().getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
            Intent intent = new Intent();
            intent.putExtra("result", data.getExtras().getString(CodeUtils.RESULT_STRING));
            setResult(RESULT_OK, intent);
        }
        // Finishes whatever the scan outcome.
        finish();
    }
}
