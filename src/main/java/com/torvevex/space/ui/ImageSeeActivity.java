/*
 * Shows the images of one item in a swipeable, zoomable pager with a "current/total" counter.
 * initData reads the CmCommId extra and starts imgData's asynchronous request. It also attaches an
 * adapter that shares the Urls list, so when the JSON arrives imgData fills that list, calls
 * notifyDataSetChanged, and the pages appear only then. Each page first looks for its image file
 * in the app's cache directory and otherwise loads the URL with Glide, with one shared progress
 * bar shown while loading. Tapping an image closes the screen.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.base.BaseActivity;
import com.torvevex.space.bean.SaveBkBean;
import com.torvevex.space.bean.imgDataBean;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.PhotoViewPager;
import com.torvevex.space.utils.fileIsExists;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.Gson;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ImageSeeActivity extends BaseActivity {

    public static final String TAG = "ImageSeeActivity";
    /**
     * Shared with MyImageAdapter by reference: imgData appends to this same list, which is why
     * notifyDataSetChanged alone makes the new pages visible.
     */
    private ArrayList<String> Urls = new ArrayList<>();

    private PhotoViewPager mViewPager;
    /**
     * Index of the page on screen; it is still 0 when initData runs, so the pager opens on the
     * first image.
     */
    private int currentPosition;
    private MyImageAdapter adapter;
    private TextView mTvImageCount, mTvSaveImage;
    /**
     * One progress bar serves all pages: each page shows it when built, and whichever image
     * finishes loading hides it.
     */
    private ProgressBar jiazai;
    private imgDataBean imgdataBean;
    private String CmCommId;
    private List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> cmCommImageArrayBean;
    private Context mcontext = this;


    @Override
    public void initView() {
        mViewPager = (PhotoViewPager) findViewById(R.id.imageBrowseViewPager);
        mTvImageCount = (TextView) findViewById(R.id.mTvImageCount);
        jiazai = (ProgressBar) findViewById(R.id.jiazai);
    }

    @Override
    public void initData() {
        CmCommId = getIntent().getStringExtra("CmCommId");

        // The request is asynchronous, so Urls is still empty when the adapter and counter below
        // are set up.
        imgData(MyApplication.ImageData_url + CmCommId);

        adapter = new MyImageAdapter(Urls, mcontext);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentPosition, false);
        // Before the response arrives this reads "1/0" (position 0, empty list); onSuccess
        // rewrites it.
        mTvImageCount.setText((currentPosition + 1) + "/" + Urls.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swiping to the third of five images, for example, gives position 2 and the label
                // "3/5".
                currentPosition = position;
                mTvImageCount.setText((currentPosition + 1) + "/" + Urls.size());

            }
        });
    }


    public void imgData(String url) {

        System.out.println("请求图片URL：" + url);

        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                Gson gson = new Gson();
                // If the body parses to null, no URLs are added and the pager keeps no pages.
                imgdataBean = gson.fromJson(result.toString(), imgDataBean.class);

                if (imgdataBean != null) {
                    for (int i = 0; i < imgdataBean.getCmCommImageArray().size(); i++) {

                        // Each URL is Comm_Img_Head + imageName + "." + extName, so image "a1"
                        // with extension "jpg" gives Comm_Img_Head + "a1.jpg". instantiateItem
                        // rebuilds the same string to find the matching entry, so both must stay
                        // identical.
                        Urls.add(MyApplication.Comm_Img_Head+imgdataBean.getCmCommImageArray().get(i).getImageName() + "." + imgdataBean.getCmCommImageArray().get(i).getExtName());

                    }
                }

                // 显示张数
                mTvImageCount.setText((currentPosition + 1) + "/" + Urls.size());
                // This is enough because getItemPosition returns POSITION_NONE, which makes the
                // pager rebuild its pages against the grown list.
                adapter.notifyDataSetChanged();

            }


            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failure is only printed; the pager stays empty and the counter keeps its last
                // text.
                System.out.println("失败1111111111");

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_image_browse;
    }


    public class MyImageAdapter extends PagerAdapter {

        public final String TAG = MyImageAdapter.class.getSimpleName();

        private ArrayList<String> imageUrls;
        private Context activity;

        public MyImageAdapter(ArrayList<String> urls, Context activity) {
            this.imageUrls = urls;
            this.activity = activity;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages exist only once onSuccess has filled Urls, and by then imgdataBean is set, so
            // the lookup below can read it.
            String imageUrl = imageUrls.get(position);
            jiazai.setVisibility(View.VISIBLE);
            PhotoView photoView = new PhotoView(activity);
            photoView.enable();

            // Linear search for the entry whose rebuilt URL equals this page's URL, giving the
            // image name and extension for the cache file name. If none matches, the view is added
            // with no image and the progress bar stays visible.
            for (int i = 0; i < imgdataBean.getCmCommImageArray().size(); i++) {

                if (imageUrl.equals(MyApplication.Comm_Img_Head+ imgdataBean.getCmCommImageArray().get(i).getImageName() + "." + imgdataBean.getCmCommImageArray().get(i).getExtName())) {

                    //找到对应图片，优先加载本地缓存
                    String disk_cache_path = getApplication().getCacheDir()
                            .getPath() + "/image_manager_disk_cache/";
                    // Looks for a file named imageName.extName in the cache's
                    // image_manager_disk_cache folder and loads it from disk when present,
                    // skipping the network.
                    File file = new File(disk_cache_path, imgdataBean.getCmCommImageArray().get(i).getImageName() + "." + imgdataBean.getCmCommImageArray().get(i).getExtName());
                    System.out.println("路径："+file.getPath());
                    if (fileIsExists.fileIsExists(file.getPath())) {
                        //文件存在
                        System.out.println("加载本地图片");
                        Glide.with(getApplicationContext())
                                .load(file.getPath())
                                .into(new GlideDrawableImageViewTarget(photoView) {
                                    @Override
                                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {

                                        super.onResourceReady(glideDrawable, glideAnimation);
                                        // Hides the shared bar once this image is ready, even if
                                        // other pages are still loading.
                                        jiazai.setVisibility(View.GONE);
                                    }
                                });
                    } else {
                        //文件不存在
                        //下载网络图片
                        System.out.println("加载网络图片1");
                        Glide.with(getApplicationContext())
                                .load(imageUrl)
                                .into(new GlideDrawableImageViewTarget(photoView) {
                                    @Override
                                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {

                                        super.onResourceReady(glideDrawable, glideAnimation);
                                        jiazai.setVisibility(View.GONE);
                                    }
                                });

                    }
                    // Stops at the first match, so duplicate entries start only one load per page.
                    break;

                }
            }


            container.addView(photoView);

            photoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // A tap anywhere on an image closes the viewer.
                    finish();
                }
            });


            return photoView;

        }

        @Override
        public int getCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every existing page be destroyed and rebuilt on
            // notifyDataSetChanged instead of being kept as it is.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the PhotoView itself, as returned by instantiateItem.
            return arg0 == arg1;
        }
    }


}
