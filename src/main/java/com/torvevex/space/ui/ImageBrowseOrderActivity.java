/*
 * Shows one order's image list, passed in the intent, as a swipeable full-screen pager that lets
 * the user delete images and then hands the edited list back to the caller. initData builds Urls
 * from entries not marked "D", taking a non-empty stored path or else the server head plus name
 * and extension. A long press opens a bottom dialog. Deleting removes an entry with a stored path
 * from the bean list outright; any other entry stays in the list, marked "D". When page 0 is
 * deleted, the next bean's cover flag is also set. Tapping an image, pressing back, or deleting
 * the last image sets result code 8 with the bean list and the original "Position" string, then
 * finishes.
 */
package com.torvevex.space.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.base.BaseActivity;
import com.torvevex.space.bean.SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.PhotoViewPager;
import com.torvevex.space.utils.fileIsExists;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowseOrderActivity extends BaseActivity {
    public static final String TAG = ImageBrowseOrderActivity.class.getSimpleName();
    private PhotoViewPager mViewPager;
    private TextView mTvSaveImage, mTvImageCount;
    private MyImageAdapter adapter;
    private int currentPosition;

    /**
     * Page addresses only; "D" entries are skipped, so a page index need not equal a bean index,
     * and tiaochuan2 maps a page back to its bean by address.
     */
    private ArrayList<String> Urls = new ArrayList<>();
    private List<CmCommImageArrayBean> cmCommImageArrayBean;
    /**
     * Caller's "Position" extra, parsed here and sent back unchanged as a string in every result.
     */
    private int AcPosition;
    private Context mcontext = this;
    private ProgressBar jiazai;

    @Override
    public void initView() {
        mViewPager = (PhotoViewPager) findViewById(R.id.imageBrowseViewPager);
        mTvImageCount = (TextView) findViewById(R.id.mTvImageCount);
        jiazai = (ProgressBar) findViewById(R.id.jiazai);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Integer.valueOf throws NumberFormatException if the "Position" extra is missing or not a
        // whole number.
        AcPosition = Integer.valueOf(intent.getStringExtra("Position"));
        cmCommImageArrayBean = (List<CmCommImageArrayBean>) intent.getSerializableExtra("CmCommImageArrayBean");

        // Always opens on the first page.
        currentPosition = 0;

        // Same address rule as the adapter relies on: a stored path wins, otherwise Comm_Img_Head
        // + imageName + "." + extName.
        for (int i = 0; i < cmCommImageArrayBean.size(); i++) {
            if (!cmCommImageArrayBean.get(i).getEntityStatus().equals("D")) {
                if (cmCommImageArrayBean.get(i).getPath() != null&&
                        !cmCommImageArrayBean.get(i).getPath().equals("")) {
                    Urls.add(cmCommImageArrayBean.get(i).getPath());
                } else {
                    Urls.add(MyApplication.Comm_Img_Head + cmCommImageArrayBean.get(i).getImageName() + "." + cmCommImageArrayBean.get(i).getExtName());
                }
            }
        }

        // Logs each page address.
        for (int i = 0; i < Urls.size(); i++) {
            System.out.println("图片地址：" + Urls.get(i));
        }

        adapter = new MyImageAdapter(Urls, this.mcontext);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentPosition, false);
        mTvImageCount.setText(currentPosition + 1 + "/" + Urls.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                mTvImageCount.setText(currentPosition
                        + 1 + "/" + Urls.size());
            }
        });
    }

    /**
     * Position is the page index into Urls that the long-pressed page captured when it was built.
     */
    private void tiaochuan2(final int Position) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_del_img, null);
        final Dialog Photo = new Dialog(this, R.style.common_dialog);
        Photo.setContentView(view);
        Photo.show();
        TextView del = (TextView) view.findViewById(R.id.del);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the first bean whose server-built address or stored path equals the page's
                // address; with no match, weiPosition stays 0.
                int weiPosition = 0;
                for (int i = 0; i < cmCommImageArrayBean.size(); i++) {
                    if (Urls.get(Position).equals(MyApplication.Comm_Img_Head + cmCommImageArrayBean.get(i).getImageName() + "." + cmCommImageArrayBean.get(i).getExtName()) || Urls.get(Position).equals(cmCommImageArrayBean.get(i).getPath())) {
                        weiPosition = i;
                        break;
                    }
                }

                // Beans with a stored path are removed from the list; the others stay in it with
                // status "D", so the caller still receives them.
                if (cmCommImageArrayBean.get(weiPosition).getPath() != null &&
                        !cmCommImageArrayBean.get(weiPosition).getPath().equals("")) {
                    System.out.println("执行到这里删除");
                    cmCommImageArrayBean.remove(weiPosition);
                } else {
                    cmCommImageArrayBean.get(weiPosition).setEntityStatus("D");
                    // Deleting page 0 moves the cover to the next bean by bean index, if one
                    // exists. Example: beans [X, Y] with X on page 0: X becomes "D" and Y gets
                    // cover flag "1", plus status "C" when Y has no stored path.
                    if (Position == 0) {
                        weiPosition++;
                        if (cmCommImageArrayBean.size() > weiPosition) {
                            if (cmCommImageArrayBean.get(weiPosition).getPath() != null &&
                                    !cmCommImageArrayBean.get(weiPosition).getPath().equals("")) {
                                cmCommImageArrayBean.get(weiPosition).setCoverFlag("1");
                            } else {
                                cmCommImageArrayBean.get(weiPosition).setEntityStatus("C");
                                System.out.println("执行图片改变状态C");
                                cmCommImageArrayBean.get(weiPosition).setCoverFlag("1");
                            }
                        }
                    }
                }

                // Removing the address shifts later pages down by one; because getItemPosition
                // returns POSITION_NONE, notifyDataSetChanged rebuilds every page, so each
                // long-press listener captures its new index.
                Urls.remove(Position);
                adapter.notifyDataSetChanged();
                // The counter total is recomputed from the shortened list.
                mTvImageCount.setText(currentPosition + 1 + "/" + Urls.size());
                // Once no pages remain, the edited bean list is returned at once, in the same form
                // as a tap or a back press.
                if (Urls.size() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("CmCommImageArrayBean", (Serializable) cmCommImageArrayBean);
                    intent.putExtra("Position", String.valueOf(AcPosition));
                    setResult(8, intent);
                    finish();
                }
                Photo.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Photo.dismiss();
            }
        });
        //调节界面大小
        DisplayMetrics d = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(d);
        int screenWidth = d.widthPixels;
        // Side margin is one fourteenth of the screen width; a 1080-pixel-wide screen gives 77
        // pixels on each side.
        int margin = screenWidth / 14; //设置间隔
        Window dialogWindow = Photo.getWindow();
        dialogWindow.getDecorView().setPadding(margin, 0, margin, 0);  //设置边距
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog spans the width, inset by the margins, and sits at the bottom of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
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
     * Reads the same Urls list that tiaochuan2 shortens, so deletions show after
     * notifyDataSetChanged.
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
        public Object instantiateItem(ViewGroup container, final int position2) {
            String imgUrl = imageUrls.get(position2);
            PhotoView photoView = new PhotoView(this.activity);
            photoView.enable();
            // The single activity progress bar is shown for this page and hidden by the next image
            // load that completes.
            jiazai.setVisibility(View.VISIBLE);
            // Every bean is compared with the page address. A match loads its cache file if one
            // exists, or else the address; each bean that does not match starts a load of the page
            // address into the same view.
            for (int i = 0; i < cmCommImageArrayBean.size(); i++) {
                if (imgUrl.equals(MyApplication.Comm_Img_Head + cmCommImageArrayBean.get(i).getImageName() + "." + cmCommImageArrayBean.get(i).getExtName())) {
                    // Cache file name is image name plus extension inside the app cache's
                    // image_manager_disk_cache folder.
                    File dir = new File(ImageBrowseOrderActivity.this.getApplication().getCacheDir().getPath()+"/image_manager_disk_cache/");
                    File file = new File(dir, cmCommImageArrayBean.get(i).getImageName() + "." + cmCommImageArrayBean.get(i).getExtName());
                    if (fileIsExists.fileIsExists(file.getPath())) {
                        System.out.println("加载本地图片");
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
                    System.out.println("加载网络图片");
                    Glide.with(getApplicationContext()).load(imgUrl).into(new GlideDrawableImageViewTarget(photoView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation animation) {
                            super.onResourceReady(resource, animation);
                            jiazai.setVisibility(View.GONE);
                        }
                    });
                }
            }


            // Now just add ImageView to ViewPager and return it
            container.addView(photoView);
            // A tap returns the bean list as edited so far with result code 8 and closes the
            // screen.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("CmCommImageArrayBean", (Serializable) cmCommImageArrayBean);
                    intent.putExtra("Position", String.valueOf(AcPosition));
                    setResult(8, intent);
                    finish();
                }
            });

            // The long press opens the delete dialog for this page's index and returns false,
            // reporting the event as not consumed.
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    System.out.println("执行图片Position" + position2);
                    tiaochuan2(position2);
                    return false;
                }
            });
            return photoView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE forces every page to be rebuilt on notifyDataSetChanged, which keeps
            // captured page indexes current after a deletion.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the same result as a tap, code 8 with the bean list and Position, and returns
        // false without passing the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("CmCommImageArrayBean", (Serializable) cmCommImageArrayBean);
            intent.putExtra("Position", String.valueOf(AcPosition));
            setResult(8, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
