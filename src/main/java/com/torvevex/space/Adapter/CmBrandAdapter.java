/*
 * Shows a list of brand beans as text-only rows, one per bean, in the shared search row layout.
 * The list is held by reference; notifyDataSetChanged(List) replaces it and then triggers the base
 * redraw, so counts and rows come from the new list.
 */
package com.torvevex.space.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.CmBrandBean;

import java.util.List;

public class CmBrandAdapter extends BaseAdapter {
    List<CmBrandBean.CmPkrBrandArrayBean> searchResult;

    public CmBrandAdapter() {
    }

    public CmBrandAdapter(List<CmBrandBean.CmPkrBrandArrayBean> searchResult, Context mcontext) {
        this.searchResult = searchResult;
        this.mcontext = mcontext;
    }

    public void notifyDataSetChanged(List<CmBrandBean.CmPkrBrandArrayBean> List) {
        searchResult = List;
        super.notifyDataSetChanged();
    }

    Context mcontext;

    public int getCount() {
        return searchResult.size();
    }

    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mcontext.getSystemService(mcontext.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated only when no recycled one is passed in.
            v = vi.inflate(R.layout.layout_searchview, null);

        }

        TextView tv = (TextView) v.findViewById(R.id.text);
        ImageView iv = (ImageView) v.findViewById(R.id.IMG);

        // Hidden on every bind; no image is loaded for brand rows.
        iv.setVisibility(View.GONE);
        tv.setText(searchResult.get(i).getBrandName() + "　　");


        return v;
    }
}
