// Plain stand-in for the lib_zxing camera scanner (com.uuzuche.lib_zxing.activity.CaptureActivity): our own code,
// written from the app's calls. The code is typed instead of scanned; it is returned as the library does
// (CodeUtils.RESULT_TYPE / RESULT_STRING) and as extra "result", which PcFragment and EpFragment read.
package com.uuzuche.lib_zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends AppCompatActivity {

    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        codeInput = new EditText(this);
        codeInput.setHint("Code");
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(codeInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button done = new Button(this);
        done.setText("OK");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = codeInput.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
                bundle.putString(CodeUtils.RESULT_STRING, result);
                Intent data = new Intent();
                data.putExtras(bundle);
                data.putExtra("result", result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }
}
