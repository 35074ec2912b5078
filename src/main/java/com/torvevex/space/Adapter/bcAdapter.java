/*
 * Adapts an ArrayList of brand-commodity beans for a list view, each row showing brand and
 * commodity names followed by an image loaded from the bean's URL. Unlike the List-based adapters,
 * it needs an ArrayList in both the constructor and notifyDataSetChanged, which swaps the
 * reference and then redraws.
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
import com.torvevex.space.bean.CmPkrbcBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class bcAdapter extends BaseAdapter {
     ArrayList<CmPkrbcBean.CmPkrBcArrayBean> searchResult;
     public bcAdapter(){}
    public bcAdapter(ArrayList<CmPkrbcBean.CmPkrBcArrayBean> searchResult, Context mcontext) {
        this.mcontext = mcontext;
        this.searchResult = searchResult;

    }
    public void notifyDataSetChanged(ArrayList<CmPkrbcBean.CmPkrBcArrayBean> List) {
        searchResult = List;
        super.notifyDataSetChanged();
    }

        Context mcontext;

        /**
         * Both getCount and getView index searchResult, so it must be non-null before the adapter
         * is attached; the no-argument constructor leaves it unset.
         */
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
                v = vi.inflate(R.layout.layout_searchview, null);

            }

            TextView tv = (TextView) v.findViewById(R.id.text);
            ImageView iv = (ImageView) v.findViewById(R.id.IMG);

            // Brand and commodity names are joined by two full-width spaces, with none trailing.
            tv.setText(searchResult.get(i).getBrandName() + "　　" + searchResult.get(i).getCommName());


            Glide.with(mcontext).load(searchResult.get(i).getCommImgUrl()).
                    error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(iv);


            return v;
        }}
