/*
 * A full-screen viewer that pages through image URLs and shows a counter such as 1/1, loading each
 * page with Glide into a PhotoView. initData builds the list from the logged-in user's head image
 * alone, built as User_Img_Head plus image name, a dot and extension. It opens at the
 * currentPosition extra and keeps the counter in step with page changes. Tapping an image closes
 * the viewer.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.base.BaseActivity;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.PhotoViewPager;
import com.torvevex.space.utils.ToastUtils;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageBrowseActivity extends BaseActivity {
    public static final String TAG = "ImageBrowseActivity";
    private Context mcontext = this;

    private TextView mTvSaveImage;
    /**
    *图片数量
    */
    private TextView mTvImageCount;
    /**
    *图片ViewPager
    */
    private PhotoViewPager mViewPager;
    /**
     * 图片地址集合
     */
    private ArrayList<String> Urls =new ArrayList<>();
    private int currentPosition;
    private MyImageAdapter adapter;

    @Override
    public void initView() {
        mViewPager = (PhotoViewPager) findViewById(R.id.imageBrowseViewPager);
        mTvImageCount = (TextView) findViewById(R.id.mTvImageCount);
    }

    @Override
    public void initData() {
        // Defaults to page 0 when the extra is absent.
        currentPosition = getIntent().getIntExtra("currentPosition",0);

        //添加用户头像
        Urls.add(MyApplication.User_Img_Head+MyApplication.loginBean_success.getSysUser().getImageName()+"."+MyApplication.loginBean_success.getSysUser().getExtName());

        // The adapter holds the same list object, so Urls.size() and the adapter's count agree.
        adapter = new MyImageAdapter(Urls, mcontext);
        mViewPager.setAdapter(adapter);
        //设置当前角标
        mViewPager.setCurrentItem(currentPosition,false);
        //设置当前角标与数量
        mTvImageCount.setText((currentPosition+1)+"/" +Urls.size());
        // The counter is 1-based, e.g. page 0 of a one-image list shows 1/1, and it is rewritten
        // on every page selection.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                mTvImageCount.setText((currentPosition+1)+"/" +Urls.size());

            }
        });
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_image_browse;
    }

    /**
     * Creates one PhotoView per page on demand and removes it when the pager drops that page.
     */
    public class MyImageAdapter extends PagerAdapter {
        public final String TAG = MyImageAdapter.class.getSimpleName();

        private ArrayList<String> imageUrls;

        private Context activity;

        public MyImageAdapter(ArrayList<String> imageUrls,Context activity) {
            this.imageUrls = imageUrls;
            this.activity = activity;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String imageUrl = imageUrls.get(position);

            PhotoView photoView = new PhotoView(activity);
            photoView.enable();

            //加载图片
            Glide.with(ImageBrowseActivity.this.getApplicationContext())
                    .load(imageUrl)
                    .into(photoView);
            // Glide is given the application context, so the load is not bound to this activity's
            // lifecycle. The view is added to the container and returned as the page key.
            container.addView(photoView);

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: ");
                    // A tap on any image closes the viewer.
                    finish();
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ToastUtils.toast(mcontext,"长按了");

                    // Returning false leaves the long press unconsumed after the toast.
                    return false;
                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the view itself, so an identity check links each page to its
            // view.
            return view == obj;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
            // recreates all pages.
            return POSITION_NONE;
        }
    }

}
