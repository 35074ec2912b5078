/*
 * Province, city and district picker built entirely in code: a header row of three level tabs plus
 * a 确定 button, over a single-choice list. The host loads each level and hands it in through
 * initData1–3. Each handoff makes that level the one shown. Picking a row in the list stores the
 * choice and clears every lower level. It then calls the province or city listener so the host can
 * load the next level. Picking a district only records it. 确定 checks that the choice is complete
 * before calling the final listener. The list, the tab texts and the tab visibility all follow the
 * same fields: the three lists, the three choices and level.
 */
package com.torvevex.space.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevex.space.bean.YwpAddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / district picker. The host loads each level from the server and hands it in:
 * initData1 (provinces, YwpAddressBean.getProvince()), initData2 (cities of the picked province,
 * getCity()) and initData3 (districts of the picked city, getDistrict()).
 * Picking a province calls OnAddressPickerSureListener1 so the host can load its cities; picking a city
 * calls OnAddressPickerSureListener2 so the host can load its districts; "确定" calls
 * OnAddressPickerSureListener with the whole choice.
 */
public class AddressPickerView extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#DE1060");
    private static final int COLOR_NORMAL = Color.parseColor("#3C3F41");

    /**
     * Tab i stands for level i (0 province, 1 city, 2 district). It shows that level's chosen name
     * or 请选择.
     */
    private TextView[] tabs = new TextView[3];
    private ListView listView;
    private ArrayAdapter<String> adapter;

    private List<YwpAddressBean.AddressItemBean> provinces;
    private List<YwpAddressBean.AddressItemBean> cities;
    private List<YwpAddressBean.AddressItemBean> districts;
    private YwpAddressBean.AddressItemBean province;
    private YwpAddressBean.AddressItemBean city;
    private YwpAddressBean.AddressItemBean district;
    /**
     * Index of the level whose list is shown and whose tab is highlighted; pick() uses it to
     * decide which choice a row click sets.
     */
    private int level;

    private OnAddressPickerSureListener sureListener;
    private OnAddressPickerSureListener1 provinceListener;
    private OnAddressPickerSureListener2 cityListener;

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dp(12);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(context);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The loop index is copied into a final local so the anonymous listener can capture
            // it.
            final int tabLevel = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab only switches the list once its level's data has been handed in. After
                    // a province is picked, the city tab shows but does nothing until initData2
                    // runs.
                    if (levelItems(tabLevel) != null) {
                        showLevel(tabLevel);
                    }
                }
            });
            header.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tabs[i] = tab;
        }
        View space = new View(context);
        // The zero-width view with weight 1 takes the leftover width, pushing 确定 to the right end
        // of the header.
        header.addView(space, new LayoutParams(0, 1, 1));
        TextView sure = new TextView(context);
        sure.setText("确定");
        sure.setTextColor(COLOR_SELECTED);
        sure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        sure.setPadding(padding, padding, padding, padding);
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
        header.addView(sure, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The activated item layout together with CHOICE_MODE_SINGLE highlights the checked row
        // that showLevel marks.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(300)));
        // With nothing chosen yet, this shows only tab 0 with 请选择.
        updateTabs();
    }

    /** Provinces (level 2 areas). */
    public void initData1(YwpAddressBean bean) {
        provinces = bean.getProvince();
        showLevel(0);
    }

    /** Cities of the picked province. */
    public void initData2(YwpAddressBean bean) {
        cities = bean.getCity();
        showLevel(1);
    }

    /** Districts of the picked city. */
    public void initData3(YwpAddressBean bean) {
        districts = bean.getDistrict();
        showLevel(2);
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        sureListener = listener;
    }

    public void setOnAddressPickerSure1(OnAddressPickerSureListener1 listener) {
        provinceListener = listener;
    }

    public void setOnAddressPickerSure2(OnAddressPickerSureListener2 listener) {
        cityListener = listener;
    }

    private void pick(int position) {
        YwpAddressBean.AddressItemBean item = levelItems(level).get(position);
        if (level == 0) {
            province = item;
            // The lower choices and lists are cleared so a city or district from the previous
            // province can neither be shown nor submitted.
            city = null;
            district = null;
            cities = null;
            districts = null;
            updateTabs();
            // The arguments follow OnAddressPickerSureListener1's order (province, provinceCode,
            // cityCode, city); no city exists yet, so both city arguments are "".
            provinceListener.onSureClick(province.getN(), province.getI(), "", "");
        } else if (level == 1) {
            city = item;
            district = null;
            districts = null;
            updateTabs();
            // The argument order here differs from the province callback: code first, then name,
            // as OnAddressPickerSureListener2 declares.
            cityListener.onSureClick(province.getI(), province.getN(), city.getI(), city.getN());
        } else {
            // Level 2 is the last one, so no loading callback follows; the user still has to press
            // 确定.
            district = item;
            updateTabs();
        }
    }

    private void sure() {
        // Province and city are required. The district may be missing only when the city's
        // district list was loaded and came back empty. Example: a city whose initData3 gives an
        // empty list passes with district ""; a city whose districts were never loaded fails.
        boolean complete = province != null && city != null
                && (district != null || (districts != null && districts.isEmpty()));
        if (!complete) {
            Toast.makeText(getContext(), "地址还没有选完整哦", Toast.LENGTH_SHORT).show();
            return;
        }
        String districtName = district == null ? "" : district.getN();
        String districtCode = district == null ? "" : district.getI();
        // trim removes the trailing space left by an empty district, so "P C " becomes "P C".
        String address = (province.getN() + " " + city.getN() + " " + districtName).trim();
        sureListener.onSureClick(province.getN(), city.getN(), districtName, address,
                province.getI(), city.getI(), districtCode);
    }

    private List<YwpAddressBean.AddressItemBean> levelItems(int level) {
        // Any level other than 0 or 1 maps to the district list.
        return level == 0 ? provinces : level == 1 ? cities : districts;
    }

    private YwpAddressBean.AddressItemBean levelChoice(int level) {
        return level == 0 ? province : level == 1 ? city : district;
    }

    /**
     * The adapter is rebuilt from the level's names. The row whose code (getI) equals the current
     * choice is checked again, so going back to the province tab re-highlights the earlier
     * province.
     */
    private void showLevel(int level) {
        this.level = level;
        List<YwpAddressBean.AddressItemBean> items = levelItems(level);
        YwpAddressBean.AddressItemBean chosen = levelChoice(level);
        adapter.clear();
        listView.clearChoices();
        for (int i = 0; i < items.size(); i++) {
            adapter.add(items.get(i).getN());
            if (chosen != null && items.get(i).getI().equals(chosen.getI())) {
                listView.setItemChecked(i, true);
            }
        }
        adapter.notifyDataSetChanged();
        // The list scrolls back to the top, because the row count usually changes between levels.
        listView.setSelection(0);
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.length; i++) {
            YwpAddressBean.AddressItemBean chosen = levelChoice(i);
            tabs[i].setText(chosen != null ? chosen.getN() : "请选择");
            tabs[i].setTextColor(i == level ? COLOR_SELECTED : COLOR_NORMAL);
            // A tab is shown only once the level above it has a choice, so after a province pick
            // tabs 0 and 1 show and tab 2 stays hidden.
            boolean reachable = i == 0 || levelChoice(i - 1) != null;
            tabs[i].setVisibility(reachable ? VISIBLE : GONE);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to nearest through + 0.5 and truncation; at density
        // 2.625, dp(12) = 31.5 + 0.5, which gives 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The whole choice: names, "province city district" and codes. */
    public interface OnAddressPickerSureListener {
        void onSureClick(String province, String city, String district, String address,
                         String provinceCode, String cityCode, String districtCode);
    }

    /** A province was picked; provinceCode is the parent code of its cities (city is not picked yet: ""). */
    public interface OnAddressPickerSureListener1 {
        void onSureClick(String province, String provinceCode, String cityCode, String city);
    }

    /** A city was picked; cityCode is the parent code of its districts. */
    public interface OnAddressPickerSureListener2 {
        void onSureClick(String provinceCode, String province, String cityCode, String city);
    }
}
