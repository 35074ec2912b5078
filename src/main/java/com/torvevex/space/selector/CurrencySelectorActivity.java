/*
 * Shows a fixed list of two currency codes in the shared area-selector layout with its search box
 * hidden. Tapping a row returns that code to the caller and closes the screen.
 */
package com.torvevex.space.selector;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.R;

/** Picks a currency; returns extra "CurrencyCode" with the caller's "code" as result code. */
public class CurrencySelectorActivity extends AppCompatActivity {

    /** The currencies the app works with. */
    private static final String[] CURRENCY_CODES = {"CNY", "JPY"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_selector);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The caller must pass "code" as a numeric string; a missing or non-numeric extra makes
        // parseInt throw here. The parsed value is later passed to setResult as the result code,
        // not RESULT_OK.
        final int code = Integer.parseInt(getIntent().getStringExtra("code"));
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("hint"));
        // The list is fixed and short, so the layout's search box is hidden instead of being wired
        // to a filter.
        findViewById(R.id.search).setVisibility(View.GONE);
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(new ArrayAdapter<>(this, R.layout.item_area_selector, R.id.display, CURRENCY_CODES));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes CURRENCY_CODES directly because the adapter shows that same
                // array in order. For example, position 1 returns "JPY".
                intent.putExtra("CurrencyCode", CURRENCY_CODES[position]);
                setResult(code, intent);
                finish();
            }
        });
    }
}
