/*
 * Feeds a list of search-result beans to an Android list view, one row per bean, with brand,
 * commodity and spec names on a single text line and the image view hidden. The list is held by
 * reference and swapped through notifyDataSetChanged(List), which then asks the view to redraw.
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
import com.torvevex.space.bean.cmPkrBcsArray;
import com.torvevex.space.utils.MyApplication;
import com.bumptech.glide.Glide;

import java.util.List;

public class CMBCAdapter extends BaseAdapter {
    List<cmPkrBcsArray.CmPkrBcsArrayBean> searchResult;
    public CMBCAdapter(){}
    public CMBCAdapter(List<cmPkrBcsArray.CmPkrBcsArrayBean> searchResult, Context mcontext) {
        this.mcontext = mcontext;
        this.searchResult = searchResult;

    }
    /**
     * Swaps the list first so that the redraw triggered next reads getCount and getView from the
     * new data.
     */
    public void notifyDataSetChanged(List<cmPkrBcsArray.CmPkrBcsArrayBean> List) {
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
        // A new row is inflated only when the view passes no recycled one; a reused row keeps its
        // layout and is fully rebound below.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mcontext.getSystemService(mcontext.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.layout_searchview, null);

        }

        TextView tv = (TextView) v.findViewById(R.id.text);
        ImageView iv = (ImageView) v.findViewById(R.id.IMG);

        iv.setVisibility(View.GONE);


        tv.setText(searchResult.get(i).getBrandName() + "　　" + searchResult.get(i).getCommName() + "　　"+ searchResult.get(i).getSpecName());


        // The image URL is the MyApplication prefix + image name + "." + extension, so names a1
        // and jpg give prefix + "a1.jpg".
        Glide.with(mcontext).load(MyApplication.Comm_Img_Thunb+searchResult.get(i).getImageName()+"."+searchResult.get(i).getExtName()).
                error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(iv);


        return v;
    }
}
