/*
 * Shows a swipeable full-screen gallery of the images carried in a GalleryArrayBean intent extra,
 * opening on the first image whose name contains the "dizhi" extra. initData flattens the nested
 * image groups into two parallel lists, list of image beans and Urls of load addresses, leaving
 * out entries whose entity status is "D". MyImageAdapter builds one zoomable PhotoView per
 * address. It loads from a file in the app cache's image_manager_disk_cache folder when one with
 * the image's name and extension exists, and from the address otherwise. One shared progress bar
 * is shown while pages load, and tapping any image closes the screen.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.base.BaseActivity;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.PhotoViewPager;
import com.torvevex.space.utils.fileIsExists;
import com.torvevex.space.wxapi.GalleryArrayBean;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowseGalleryActivity extends BaseActivity {
    public static final String TAG = ImageBrowseGalleryActivity.class.getSimpleName();
    private PhotoViewPager mViewPager;
    private TextView mTvSaveImage, mTvImageCount;
    private MyImageAdapter adapter;
    private int currentPosition;

    /**
     * Load addresses in page order; index i here matches index i in list because initData appends
     * to both in the same step.
     */
    private ArrayList<String> Urls = new ArrayList<>();
    private int AcPosition;
    private Context mcontext = this;
    private ProgressBar jiazai;
    /**
     * dizhi is the text searched for in image names to choose the starting page.
     */
    private String state,dizhi;
    private GalleryArrayBean galleryArrayBean = new GalleryArrayBean();

    @Override
    public void initView() {
        mViewPager = (PhotoViewPager) findViewById(R.id.imageBrowseViewPager);
        mTvImageCount = (TextView) findViewById(R.id.mTvImageCount);
        jiazai = (ProgressBar) findViewById(R.id.jiazai);


    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        state = intent.getStringExtra("state");
        dizhi = intent.getStringExtra("dizhi");
        galleryArrayBean = (GalleryArrayBean) intent.getSerializableExtra("galleryArrayBean");
        currentPosition =0;
        // Walks every image of every group; "D" entries go into neither list, so page numbers
        // count only kept images. Example: groups [A, B marked D] and [C] give pages A=0, C=1.
        for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
            for (int j = 0; j < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                if(!galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getEntityStatus().equals("D")){
                    list.add(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j));
                    // A non-null, non-empty stored path is used as the address as is; otherwise it
                    // is built as Comm_Img_Head + imageName + "." + extName.
                    if(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getPath() != null&&
                            !galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getPath().equals("")){
                        Urls.add(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getPath());
                       }else{
                        Urls.add(MyApplication.Comm_Img_Head + galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getImageName() + "." + galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());
                    }
                }

            }
        }

        // The first kept image whose name contains dizhi sets the start page; with no match the
        // gallery stays at page 0.
        for (int i = 0; i <list.size() ; i++) {
            if(list.get(i).getImageName().contains(dizhi)){
                currentPosition = i;
                break;
            }
        }

        adapter = new MyImageAdapter(Urls, this.mcontext);
        mViewPager.setAdapter(adapter);
        // false jumps straight to the page without the slide animation; the counter is one-based,
        // so page 0 of 5 reads "1/5".
        mViewPager.setCurrentItem(currentPosition, false);
        mTvImageCount.setText(currentPosition + 1 + "/" + Urls.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Keeps currentPosition and the counter text in step with swipes.
                currentPosition = position;
                mTvImageCount.setText(currentPosition
                        + 1 + "/" + Urls.size());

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

    /**
     * Pages are backed by the same Urls list the activity holds, so any change to it shows once
     * notifyDataSetChanged is called.
     */
    public class MyImageAdapter extends PagerAdapter {
        public final String TAG = MyImageAdapter.class.getSimpleName();

        private ArrayList<String> imageUrls;
        private Context activity;

        public MyImageAdapter(ArrayList<String> images, Context context) {
            this.imageUrls = images;
            this.activity = context;
        }

        @Override
        public int getCount() {
            return (imageUrls != null) ? imageUrls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String imgUrl = imageUrls.get(position);
            final PhotoView photoView = new PhotoView(this.activity);
            photoView.enable();
            // The progress bar belongs to the activity, not the page: every page being built shows
            // it, and whichever image becomes ready next hides it.
            jiazai.setVisibility(View.VISIBLE);

            // 99999 marks that no image in the list matches this url
            int weiPosition = 99999;
            String url;
            for (int i = 0; i <list.size() ; i++) {
                // Only server-built addresses can match here; a page whose address came from a
                // stored path finds no bean and takes the plain load below.
                url = MyApplication.Comm_Img_Head + list.get(i).getImageName()+"."+list.get(i).getExtName();
                if(imgUrl.equals(url)){
                    weiPosition = i;
                    break;
                }
            }
            if (weiPosition != 99999) {
                // The cache file is looked up by image name plus extension inside the app cache's
                // image_manager_disk_cache folder.
                File dir = new File(ImageBrowseGalleryActivity.this.getApplication().getCacheDir().getPath()+"/image_manager_disk_cache/");
                File file = new File(dir,list.get(weiPosition).getImageName() + "." + list.get(weiPosition).getExtName());
                // A cached file is loaded from disk; without one, the image is fetched from its
                // address.
                if (fileIsExists.fileIsExists(file.getPath())) {

                    Glide.with(getApplicationContext()).load(file.getPath()).into(new GlideDrawableImageViewTarget(photoView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation animation) {
                            super.onResourceReady(resource, animation);
                            jiazai.setVisibility(View.GONE);
                        }
                    });

                } else {
                    System.out.println("加载网络图片");
                    Glide.with(getApplicationContext()).load(imgUrl).into(new GlideDrawableImageViewTarget(photoView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation animation) {
                            super.onResourceReady(resource, animation);
                            jiazai.setVisibility(View.GONE);

                        }
                    });
                }
            } else {
                // No bean matched, so the address itself (a stored path or a remote address) is
                // loaded.
                Glide.with(getApplicationContext()).load(imgUrl).into(new GlideDrawableImageViewTarget(photoView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation animation) {
                        super.onResourceReady(resource, animation);
                        jiazai.setVisibility(View.GONE);
                    }
                });
            }

            // Now just add ImageView to ViewPager and return it
            container.addView(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageBrowseGalleryActivity.this.finish();
                }
            });

            return photoView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Kept image beans in page order, parallel to Urls; filled by initData and read by the adapter
     * to find cache file names.
     */
    List<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean> list = new ArrayList<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean>();
}
