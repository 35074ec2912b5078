/*
 * Edits one commodity (brand and commodity name, specs with price, barcodes and images, and a
 * supplier count) and posts it as JSON. onCreate chooses create or edit from the commodity id in
 * the passed bean; edit shows no rows until huoqu has fetched the details. Every change lands in
 * the shared saveCommodityBean: MyAdapter's text watchers write into it directly, and
 * onActivityResult merges what the selector, gallery, barcode and scan screens return, keyed by
 * request code. Saving prunes the bean and posts it; the handler then gives the images to the
 * bound upload service and finishes with a result.
 */
package com.torvevex.space.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevex.space.R;
import com.torvevex.space.bean.CmBranCommBean;
import com.torvevex.space.bean.CmSkuBarCodeBean;
import com.torvevex.space.bean.ListCmBean;
import com.torvevex.space.bean.QuotationGetBean;
import com.torvevex.space.bean.QuotationPostBean;
import com.torvevex.space.bean.SaveBcsBean;
import com.torvevex.space.bean.SaveBkBean;
import com.torvevex.space.bean.SaveCommodityBean;
import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.bean.cmSpecArrayBean;
import com.torvevex.space.bean.imgDataBean;
import com.torvevex.space.selector.CommodityManagementBrandCoomSelectorActivity;
import com.torvevex.space.service.UploadImgServiceThumb;
import com.torvevex.space.service.UploadImgThumb;
import com.torvevex.space.utils.DialogE;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.torvevex.space.utils.dp;
import com.torvevex.space.wxapi.GalleryArrayBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.yanzhenjie.album.Album;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Adapter rows and spec data are kept in step: row 0 is the name header (type 34), then one row of
 * type 35 per spec, then the add-spec row (36) and the supplier row (37). A spec row at adapter
 * position p therefore edits cmSpecArray index p - 1. Each insertion into one list needs a
 * matching insertion into the other.
 */
public class CommodityManagementActivity extends AppCompatActivity {
    /**
     * Commodity entry passed in by the caller. An empty commodity id selects the create path. Its
     * imageName and extName are also the last fallback thumbnail for spec rows that have no image
     * of their own.
     */
    private ListCmBean.CmBcArrayBean cmBcArrayBean = new ListCmBean.CmBcArrayBean();
    private TextView baocun;
    private RecyclerView recyclerView;
    /**
     * The request body for the save call. onCreate builds it, the row watchers and result branches
     * change it in place, and the save click and handler message 0 read it. Its CmBc must be set
     * before the adapter binds any row, because every row reads through getCmBc().
     */
    SaveCommodityBean saveCommodityBean = new SaveCommodityBean();
    private MyAdapter myAdapter;
    /**
     * Kept so onDestroy can unbind the upload service bound in onCreate.
     */
    private MyConn conn;
    /**
     * Set in MyConn.onServiceConnected. The handler's save-success branch calls imgPath on it, so
     * it is only usable once the service has connected.
     */
    private UploadImgThumb myBinder;
    /**
     * Row models for MyAdapter. Each entry carries only its view type (34, 35, 36 or 37); the row
     * contents are read from saveCommodityBean when the row is bound.
     */
    private List<Type.Commodity> list = new ArrayList<>();
    /**
     * In edit mode this holds the parsed detail response; in create mode it holds an empty
     * scaffold. New specs take their brand and commodity ids from its CmBc, and the supplier row
     * reads its supplier list. It must never be left with a null CmBc or supplier list, because
     * both are dereferenced while rows are bound.
     */
    cmSpecArrayBean cmSpecArrayBean = new cmSpecArrayBean();
    /**
     * Filled by get_quotation and read only by handler message 1, which turns each quotation into
     * a cost-price label.
     */
    private QuotationGetBean quotationGetBean;
    private TextView finsh;
    /**
     * Holds the Uri returned by request 7.
     */
    private Uri imageUri;//用于拍照时存放照片的地址

    /**
     * Only the camera permission is checked and requested. onRequestPermissionsResult therefore
     * normally gets a single result.
     */
    private String[] allpermissions = {Manifest.permission.CAMERA};
    /**
     * Set to the menu position minus 2 when the upload entry is tapped. Passed to img() once the
     * camera permission is granted.
     */
    private int ImageListPosition = 0;
    /**
     * Passed to the album picker as its checked list. img() empties it first, so the picker opens
     * with nothing pre-selected.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    private Button add;
    /**
     * Container into which handler message 1 appends one cost-price TextView per quotation.
     */
    LinearLayout add_ll;
    /**
     * Read from the launching extras and parsed with Integer.valueOf as the result code when the
     * save succeeds. A missing or non-numeric value makes that parse throw.
     */
    private String code;

    /**
     * A view that takes focus whenever the keyboard is dismissed by a tap outside an EditText. The
     * EditText then loses focus instead of keeping the cursor.
     */
    private TextView jiaodian;
    /**
     * Raw JSON of the last successful save response. It is stored before message 0 is sent,
     * because the handler parses it as SaveBcsBean.
     */
    private String resultReturnData;

    /**
     * Activity context passed to DialogE.Browser when a scanned code is a link.
     */
    Activity mcontext = this;

    /**
     * "XG" (the default, kept in edit mode) leaves the name fields editable. onCreate switches it
     * to "XZ" on the create path, where tapping a name field opens the brand/commodity selector
     * instead. It is also passed to the gallery screen.
     */
    private String ImgState = "XG";//标记图片处于那个状态

    /**
     * 初始化视图控件
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both calls come before super.onCreate and setContentView. A window feature must be
        // requested before any content is set, and the screen is locked to portrait.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commodity);
        // The extras are dereferenced without a null check, so the launcher must pass at least
        // "code".
        Bundle bundle = getIntent().getExtras();
        // Gives the default bean an empty id. If the cast below throws, this default stays in
        // place and the create path is taken.
        cmBcArrayBean.setCmCommId("");
        code = bundle.getString("code");
        try {
            cmBcArrayBean = (ListCmBean.CmBcArrayBean) bundle.getSerializable("CmBcArrayBean");
        } catch (Exception e) {
            System.out.println("异常了啊啊啊啊啊" + e);
        }

        /**
         * 获取sysuserid
         */
        saveCommodityBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        finsh = (TextView) findViewById(R.id.finsh);
        baocun = (TextView) findViewById(R.id.baocun);
        /**
         * 焦点
         */
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        //标题栏返回按钮点击
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Binding with BIND_AUTO_CREATE starts the upload service if needed. MyConn receives the
        // binder asynchronously, so myBinder stays null until then.
        Intent intent = new Intent(CommodityManagementActivity.this, UploadImgServiceThumb.class);
        conn = new MyConn();
        bindService(intent, conn, Service.BIND_AUTO_CREATE);
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 删除没有用的空的删除图片
                 */
                for (int x = 0; x < saveCommodityBean.getCmBc().getCmCommImageArray().size(); x++) {
                    // First pruning pass: product images with status "D" and an empty image id are
                    // removed from the list. The loop re-reads size() on each pass because removal
                    // shrinks the list, and the index is reset after each removal.
                    if (saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getEntityStatus().equals("D") && saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getCmCommImageId().equals("")) {
                        saveCommodityBean.getCmBc().getCmCommImageArray().remove(x);
                        x = 0;
                    }
                }
                // Same pruning for each spec's own image list: entries with status "D" and an
                // empty image id are dropped before posting.
                for (int i = 0; i < saveCommodityBean.getCmBc().getCmSpecArray().size(); i++) {
                    for (int j = 0; j < saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmCommImageArray().size(); j++) {
                        if (saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmCommImageArray().get(j).getEntityStatus().equals("D") && saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmCommImageArray().get(j).getCmCommImageId().equals("")) {
                            saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmCommImageArray().remove(j);
                            i = 0;
                        }
                    }
                }


                // Every spec is stamped with currency "CNY" before posting. A barcode whose text
                // is empty but which already has an id is marked "D". Example: barcodes {"" , id
                // "17"} and {"" , id ""} give the first status "D" and leave the second unchanged.
                for (int i = 0; i < saveCommodityBean.getCmBc().getCmSpecArray().size(); i++) {
                    saveCommodityBean.getCmBc().getCmSpecArray().get(i).setCurrencyCodeSell("CNY");
                    for (int a = 0; a < saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmSkuBarCodeArray().size(); a++) {
                        if (saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmSkuBarCodeArray().get(a).getBarCode().equals("") && !saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmSkuBarCodeArray().get(a).getCmSkuBarCodeId().equals("")) {
                            saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmSkuBarCodeArray().get(a).setEntityStatus("D");
                        }
                    }
                }
                // The post runs only after all three passes, so the JSON reflects the pruned lists
                // and the updated statuses.
                PreservationNetwork(MyApplication.SaveBCS_url);

            }
        });


        // A three-column grid whose span lookup below returns 3 for every row. Each row therefore
        // fills the full width and the grid behaves as a single column.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //定义网格布局管理器，传入3，即告知其为三列。
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);


        //网格布局管理器设置给recyclerView.
        recyclerView.setLayoutManager(gridLayoutManager);

        //构造自己的BaseMultiItemQuickAdapter，加载数据。
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        //设置每个item占三个部分。
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 3;
            }
        });

        /*
          做赋值处理 因为肯能是新增或是修改。**/
        if (!cmBcArrayBean.getCmCommId().equals("")) {
            // Edit path. The header fields are copied from the passed bean and the product image
            // list starts empty. No rows are added here; huoqu adds them when the details arrive,
            // so the screen stays empty until then or if the request fails.
            SaveCommodityBean.CmBcBean cmBcBean = new SaveCommodityBean.CmBcBean();
            saveCommodityBean.setCmBc(cmBcBean);
            saveCommodityBean.getCmBc().setBrandName(cmBcArrayBean.getBrandName());
            saveCommodityBean.getCmBc().setCmBrandId(cmBcArrayBean.getCmBrandId());
            saveCommodityBean.getCmBc().setCmCommId(cmBcArrayBean.getCmCommId());
            saveCommodityBean.getCmBc().setCommName(cmBcArrayBean.getCommName());
            ArrayList<SaveCommodityBean.CmBcBean.CmCommImageArrayBeanX> cmCommImageArrayBeanXES = new ArrayList<>();
            saveCommodityBean.getCmBc().setCmCommImageArray(cmCommImageArrayBeanXES);
            //调用网络获取方法
            huoqu(MyApplication.CommodityDetails_url + cmBcArrayBean.getCmCommId());


        } else {
            // Create path. The adapter binds rows 34, 36 and 37 right away, and those rows read
            // saveCommodityBean.getCmBc() and cmSpecArrayBean's CmBc and supplier list. So every
            // one of those lists and beans is given an empty value here first.
            ImgState = "XZ";
            SaveCommodityBean.CmBcBean cmBcBean = new SaveCommodityBean.CmBcBean();
            ArrayList<SaveCommodityBean.CmBcBean.CmSpecArrayBean> cmSpecArrayBeans = new ArrayList<>();
            saveCommodityBean.setCmBc(cmBcBean);
            /**
             * 老的数据
             */
            cmSpecArrayBean.CmBcBean cmBcBean1 = new cmSpecArrayBean.CmBcBean();
            List<cmSpecArrayBean.CmBcBean.CmSpecArrayBean> specArrayBeans = new ArrayList<>();
            cmBcBean1.setCmSpecArray(specArrayBeans);
            List<cmSpecArrayBean.CsSupplierArrayBean> csSupplierArrayBeans = new ArrayList<>();
            cmSpecArrayBean.setCsSupplierArray(csSupplierArrayBeans);
            cmSpecArrayBean.setCmBc(cmBcBean1);

            /**
             * 新的数据
             */
            saveCommodityBean.getCmBc().setBrandName("");
            saveCommodityBean.getCmBc().setCmBrandId("");
            saveCommodityBean.getCmBc().setCmCommId("");
            saveCommodityBean.getCmBc().setCommName("");
            ArrayList<SaveCommodityBean.CmBcBean.CmCommImageArrayBeanX> cmCommImageArrayBeanXES = new ArrayList<>();
            saveCommodityBean.getCmBc().setCmCommImageArray(cmCommImageArrayBeanXES);
            saveCommodityBean.getCmBc().setCmSpecArray(cmSpecArrayBeans);
            // The create path starts with no spec rows: header, add-spec button and supplier row
            // only. Example: list becomes [34, 36, 37], and the first tap on add inserts a 35 at
            // index 1.
            list.add(new Type.Commodity(34));
            list.add(new Type.Commodity(36));
            list.add(new Type.Commodity(37));
            myAdapter.notifyDataSetChanged();


        }

    }

    /**
     * Spec index whose scan icon was tapped last. Branch 111 adds the scanned barcode to this
     * spec.
     */
    int saomaPosition;
    /**
     * Set when the scan icon asks for the camera permission. onRequestPermissionsResult uses it to
     * open the scanner instead of the album, then clears it.
     */
    private boolean scanRequested;

    /**
     * 返回接收点
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Brand/commodity selector result. It was started with RESULT_FIRST_USER, whose value is
        // 1. Names and ids go into saveCommodityBean for saving. The ids also go into
        // cmSpecArrayBean's CmBc, so specs added afterwards inherit them. A null data (user backed
        // out) throws inside the try and is ignored.
        if (requestCode == 1) {//是否是品牌返回渲染数据
            CmBranCommBean.CmPkrBcArrayBean cmPkrBcsArrayBean = new CmBranCommBean.CmPkrBcArrayBean();
            try {
                cmPkrBcsArrayBean = (CmBranCommBean.CmPkrBcArrayBean) data.getSerializableExtra("CmPkrBcsArrayBean");
                saveCommodityBean.getCmBc().setBrandName(cmPkrBcsArrayBean.getBrandName());
                saveCommodityBean.getCmBc().setCmBrandId(cmPkrBcsArrayBean.getCmBrandId());
                cmSpecArrayBean.getCmBc().setCmBrandId(cmPkrBcsArrayBean.getCmBrandId());
                cmSpecArrayBean.getCmBc().setCmCommId(cmPkrBcsArrayBean.getCmCommId());
                saveCommodityBean.getCmBc().setCommName(cmPkrBcsArrayBean.getCommName());
                saveCommodityBean.getCmBc().setCmCommId(cmPkrBcsArrayBean.getCmCommId());
                myAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        } else if (requestCode == 3) {//添加款式，返回数据

            try {
                // The position arrives as a string and Integer.valueOf throws on a missing or
                // non-numeric value. The surrounding catch then skips the whole merge and nothing
                // is inserted.
                String Posotion = data.getStringExtra("Posotion");
                int Positonx = Integer.valueOf(Posotion);
                SaveCommodityBean.CmBcBean.CmSpecArrayBean cmSpecArrayBean = (SaveCommodityBean.CmBcBean.CmSpecArrayBean) data.getSerializableExtra("CmSpecArrayBean");
                GalleryArrayBean galleryArrayBean = (GalleryArrayBean) data.getSerializableExtra("GalleryArrayBean");
                // The returned gallery is split by group. A group with an empty specName replaces
                // the whole product image list. Any other group's images become the returned
                // spec's image list. Each matching group replaces the list rather than appending
                // to it.
                for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
                    System.out.println("执行规格名称：" + galleryArrayBean.getCmCommImageArray().get(i).getSpecName());
                    if (galleryArrayBean.getCmCommImageArray().get(i).getSpecName().equals("")) {//说明是商品图片。
                        List<SaveCommodityBean.CmBcBean.CmCommImageArrayBeanX> cmCommImageArrayBeanXES = new ArrayList<>();
                        for (int j = 0; j < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                            SaveCommodityBean.CmBcBean.CmCommImageArrayBeanX cmCommImageArrayBeanX = new SaveCommodityBean.CmBcBean.CmCommImageArrayBeanX();
                            cmCommImageArrayBeanX.setCmCommId(galleryArrayBean.getCmCommImageArray().get(i).getCmCommId());
                            cmCommImageArrayBeanX.setCmCommImageId(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCmCommImageId());
                            cmCommImageArrayBeanX.setCmSpecId(galleryArrayBean.getCmCommImageArray().get(i).getCmSpecId());
                            cmCommImageArrayBeanX.setCoverFlag(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag());
                            cmCommImageArrayBeanX.setEntityStatus(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getEntityStatus());
                            cmCommImageArrayBeanX.setExtName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());
                            cmCommImageArrayBeanX.setImageName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getImageName());
                            cmCommImageArrayBeanX.setPath(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getPath());
                            cmCommImageArrayBeanXES.add(cmCommImageArrayBeanX);
                        }
                        saveCommodityBean.getCmBc().setCmCommImageArray(cmCommImageArrayBeanXES);
                    } else {//说明是规格图片。
                        List<SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean> cmCommImageArrayBeans = new ArrayList<>();
                        for (int j = 0; j < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                            System.out.println("执行规格次数：" + j);
                            SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean cmCommImageArrayBeanX = new SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean();
                            cmCommImageArrayBeanX.setCmCommId(galleryArrayBean.getCmCommImageArray().get(i).getCmCommId());
                            cmCommImageArrayBeanX.setCmCommImageId(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCmCommImageId());
                            cmCommImageArrayBeanX.setCmSpecId(galleryArrayBean.getCmCommImageArray().get(i).getCmSpecId());
                            cmCommImageArrayBeanX.setCoverFlag(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag());
                            cmCommImageArrayBeanX.setEntityStatus(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getEntityStatus());
                            cmCommImageArrayBeanX.setExtName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());
                            cmCommImageArrayBeanX.setImageName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getImageName());
                            cmCommImageArrayBeanX.setPath(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getPath());
                            cmCommImageArrayBeans.add(cmCommImageArrayBeanX);
                        }
                        cmSpecArrayBean.setCmCommImageArray(cmCommImageArrayBeans);
                    }
                }

                // The spec goes in at index Positonx and its row at Positonx + 1, which keeps the
                // header offset. Example: Posotion "2" puts the spec at index 2 and a type-35 row
                // at adapter position 3.
                saveCommodityBean.getCmBc().getCmSpecArray().add(Positonx, cmSpecArrayBean);
                list.add(Positonx + 1, new Type.Commodity(35));
                myAdapter.notifyDataSetChanged();
                System.out.println("正常执行");
            } catch (Exception e) {
                System.out.println("返回异常了啊啊啊啊" + e);
            }
        } else if (requestCode == 10 && data != null && data.getSerializableExtra("CmSkuBarCodeBean") != null) {//接收条形码传回
            // Barcode editor result. The returned list replaces the spec's barcodes wholesale:
            // ids, texts and statuses are copied, so deletions made in the editor arrive as
            // statuses rather than as missing entries.
            CmSkuBarCodeBean cmSkuBarCodeBean = new CmSkuBarCodeBean();
            cmSkuBarCodeBean = (CmSkuBarCodeBean) data.getSerializableExtra("CmSkuBarCodeBean");
            // The "position" extra is the spec index that the listBarcode click sent as
            // layoutPosition - 1, returned unchanged.
            String pposition = data.getStringExtra("position");//获取当前条形码数据所在的行数
            System.out.println("看看条形码：" + pposition);
            List<SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmSkuBarCodeArrayBean> cmSkuBarCodeArrayBeans = new ArrayList<>();
            for (int i = 0; i < cmSkuBarCodeBean.getCmSkuBarCodeArray().size(); i++) {
                SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmSkuBarCodeArrayBean cmSkuBarCodeArrayBean = new SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmSkuBarCodeArrayBean();
                cmSkuBarCodeArrayBean.setCmSkuBarCodeId(cmSkuBarCodeBean.getCmSkuBarCodeArray().get(i).getCmSkuBarCodeId());
                cmSkuBarCodeArrayBean.setBarCode(cmSkuBarCodeBean.getCmSkuBarCodeArray().get(i).getBarCode());
                cmSkuBarCodeArrayBean.setEntityStatus(cmSkuBarCodeBean.getCmSkuBarCodeArray().get(i).getEntityStatus());
                cmSkuBarCodeArrayBeans.add(cmSkuBarCodeArrayBean);
            }
            try {
                saveCommodityBean.getCmBc().getCmSpecArray().get(Integer.valueOf(pposition)).setCmSkuBarCodeArray(cmSkuBarCodeArrayBeans);
                myAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                System.out.println("看看条形码异常：" + e.getMessage());
            }
        } else if (requestCode == 2) {//供货商返回
        } else if (requestCode == 4) {//修改款式返回
            try {
                // ImagePosition was set by the last IMG click, so the returned spec replaces the
                // spec whose image was tapped. The gallery merge below follows the same rules as
                // request 3.
                int Position = ImagePosition;
                SaveCommodityBean.CmBcBean.CmSpecArrayBean cmSpecArrayBean = (SaveCommodityBean.CmBcBean.CmSpecArrayBean) data.getSerializableExtra("CmSpecArrayBean");
                GalleryArrayBean galleryArrayBean = (GalleryArrayBean) data.getSerializableExtra("GalleryArrayBean");
                for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
                    System.out.println("执行规格名称：" + galleryArrayBean.getCmCommImageArray().get(i).getSpecName());
                    if (galleryArrayBean.getCmCommImageArray().get(i).getSpecName().equals("")) {//说明是商品图片。
                        List<SaveCommodityBean.CmBcBean.CmCommImageArrayBeanX> cmCommImageArrayBeanXES = new ArrayList<>();
                        for (int j = 0; j < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                            SaveCommodityBean.CmBcBean.CmCommImageArrayBeanX cmCommImageArrayBeanX = new SaveCommodityBean.CmBcBean.CmCommImageArrayBeanX();
                            cmCommImageArrayBeanX.setCmCommId(galleryArrayBean.getCmCommImageArray().get(i).getCmCommId());
                            cmCommImageArrayBeanX.setCmCommImageId(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCmCommImageId());
                            cmCommImageArrayBeanX.setCmSpecId(galleryArrayBean.getCmCommImageArray().get(i).getCmSpecId());
                            cmCommImageArrayBeanX.setCoverFlag(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag());
                            cmCommImageArrayBeanX.setEntityStatus(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getEntityStatus());
                            cmCommImageArrayBeanX.setExtName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());
                            cmCommImageArrayBeanX.setImageName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getImageName());
                            cmCommImageArrayBeanX.setPath(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getPath());
                            cmCommImageArrayBeanXES.add(cmCommImageArrayBeanX);
                        }
                        saveCommodityBean.getCmBc().setCmCommImageArray(cmCommImageArrayBeanXES);
                    } else {//说明是规格图片。
                        List<SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean> cmCommImageArrayBeans = new ArrayList<>();
                        for (int j = 0; j < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                            System.out.println("执行规格次数：" + j);
                            SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean cmCommImageArrayBeanX = new SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean();
                            cmCommImageArrayBeanX.setCmCommId(galleryArrayBean.getCmCommImageArray().get(i).getCmCommId());
                            cmCommImageArrayBeanX.setCmCommImageId(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCmCommImageId());
                            cmCommImageArrayBeanX.setCmSpecId(galleryArrayBean.getCmCommImageArray().get(i).getCmSpecId());
                            cmCommImageArrayBeanX.setCoverFlag(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag());
                            cmCommImageArrayBeanX.setEntityStatus(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getEntityStatus());
                            cmCommImageArrayBeanX.setExtName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());
                            cmCommImageArrayBeanX.setImageName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getImageName());
                            cmCommImageArrayBeanX.setPath(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getPath());
                            cmCommImageArrayBeans.add(cmCommImageArrayBeanX);
                        }
                        cmSpecArrayBean.setCmCommImageArray(cmCommImageArrayBeans);

                    }
                }

                // set() replaces the spec in place. No row is added or removed, so the row count
                // still matches.
                saveCommodityBean.getCmBc().getCmSpecArray().set(Position, cmSpecArrayBean);
                myAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                System.out.println("错误信息：" + e);
            }
        } else if (requestCode == 5 && data != null) {//看看图片方法返回
            // Gallery result for request 5, which the IMG click starts. The IMG click marks the
            // product group with both specId and specName empty, and this check relies on that
            // marker. There is no try here, so a null bean or list would throw.
            GalleryArrayBean galleryArrayBean = (GalleryArrayBean) data.getSerializableExtra("GalleryArrayBean");
            Gson gson = new Gson();
            System.out.println("看看图片数据：" + gson.toJson(galleryArrayBean));
            for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
                System.out.println("执行规格名称：" + galleryArrayBean.getCmCommImageArray().get(i).getSpecName());
                // Both id and name must be empty for the group to count as product images. Spec
                // groups are matched to specs by equal specName and specId, and every spec that
                // matches both gets the same new image list.
                if (galleryArrayBean.getCmCommImageArray().get(i).getCmSpecId().equals("") && galleryArrayBean.getCmCommImageArray().get(i).getSpecName().equals("")) {//说明是商品图片。
                    List<SaveCommodityBean.CmBcBean.CmCommImageArrayBeanX> cmCommImageArrayBeanXES = new ArrayList<>();
                    for (int j = 0; j < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                        SaveCommodityBean.CmBcBean.CmCommImageArrayBeanX cmCommImageArrayBeanX = new SaveCommodityBean.CmBcBean.CmCommImageArrayBeanX();
                        cmCommImageArrayBeanX.setCmCommId(galleryArrayBean.getCmCommImageArray().get(i).getCmCommId());
                        cmCommImageArrayBeanX.setCmCommImageId(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCmCommImageId());
                        cmCommImageArrayBeanX.setCmSpecId(galleryArrayBean.getCmCommImageArray().get(i).getCmSpecId());
                        cmCommImageArrayBeanX.setCoverFlag(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag());
                        cmCommImageArrayBeanX.setEntityStatus(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getEntityStatus());
                        cmCommImageArrayBeanX.setExtName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());
                        cmCommImageArrayBeanX.setImageName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getImageName());
                        cmCommImageArrayBeanX.setPath(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getPath());
                        cmCommImageArrayBeanXES.add(cmCommImageArrayBeanX);
                    }
                    saveCommodityBean.getCmBc().setCmCommImageArray(cmCommImageArrayBeanXES);
                } else {//说明是规格图片。
                    List<SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean> cmCommImageArrayBeans = new ArrayList<>();
                    for (int j = 0; j < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                        System.out.println("执行规格次数：" + j);
                        SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean cmCommImageArrayBeanX = new SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean();
                        cmCommImageArrayBeanX.setCmCommId(galleryArrayBean.getCmCommImageArray().get(i).getCmCommId());
                        cmCommImageArrayBeanX.setCmCommImageId(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCmCommImageId());
                        cmCommImageArrayBeanX.setCmSpecId(galleryArrayBean.getCmCommImageArray().get(i).getCmSpecId());
                        cmCommImageArrayBeanX.setCoverFlag(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag());
                        cmCommImageArrayBeanX.setEntityStatus(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getEntityStatus());
                        cmCommImageArrayBeanX.setExtName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());
                        cmCommImageArrayBeanX.setImageName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getImageName());
                        cmCommImageArrayBeanX.setPath(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getPath());
                        cmCommImageArrayBeans.add(cmCommImageArrayBeanX);
                    }
                    for (int x = 0; x < saveCommodityBean.getCmBc().getCmSpecArray().size(); x++) {
                        if (saveCommodityBean.getCmBc().getCmSpecArray().get(x).getSpecName().equals(galleryArrayBean.getCmCommImageArray().get(i).getSpecName()) && saveCommodityBean.getCmBc().getCmSpecArray().get(x).getCmSpecId().equals(galleryArrayBean.getCmCommImageArray().get(i).getCmSpecId())) {
                            saveCommodityBean.getCmBc().getCmSpecArray().get(x).setCmCommImageArray(cmCommImageArrayBeans);
                        }
                    }

                }
            }
            myAdapter.notifyDataSetChanged();

        } else if (requestCode == 7) {//摄像头拍照返回
            try {
                // Camera result. The Uri is opened and decoded, but the decoded bitmap is not
                // kept, and a null data throws into the catch.
                imageUri = data.getData();
                if (imageUri != null) {
                    System.out.println("图片地址" + imageUri);
                    BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 999) {//图库返回
            // Album picker result from img(). Only RESULT_OK is handled, and the rows are then
            // redrawn.
            if (resultCode == RESULT_OK) {
                // 解析选中数据。
                Album.parseResult(data);
                myAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 111) {//扫码返回
            // Scanner result. A result containing "http" is shown in a browser dialog, and the
            // early return skips the super call at the end. Anything else becomes a barcode of the
            // spec at saomaPosition.
            if (data != null) {
                String content = data.getStringExtra("result");
                /**
                 * 扫一扫码来源调用
                 */

                if (content.contains("http")) {
                    DialogE.Browser(mcontext, content);
                    return;
                } else {
                    /**
                     * 本地码来源调用
                     */

                    SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmSkuBarCodeArrayBean cmSkuBarCodeArrayBean = new SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmSkuBarCodeArrayBean();
                    // A scanned barcode has status "N" and an empty id. It is inserted at index 0
                    // because the barcode EditText in the spec row shows only the first entry.
                    cmSkuBarCodeArrayBean.setBarCode(content);
                    cmSkuBarCodeArrayBean.setEntityStatus("N");
                    cmSkuBarCodeArrayBean.setCmSkuBarCodeId("");
                    saveCommodityBean.getCmBc().getCmSpecArray().get(saomaPosition).getCmSkuBarCodeArray().add(0, cmSkuBarCodeArrayBean);
                    Toast.makeText(this, "解析结果:" + content, Toast.LENGTH_LONG).show();
                    myAdapter.notifyDataSetChanged();
                }
            }
        }

        // Reached by every branch except the scanned-link branch, which returns early.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Only ACTION_DOWN runs the keyboard check; every other action goes to the window and then to
     * onTouchEvent, the same order as Activity's default dispatch. Example: an EditText has focus
     * and the user taps elsewhere. The keyboard hides and jiaodian takes focus, which fires the
     * EditText's focus-loss listener.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // jiaodian is made focusable just before it requests focus, so the request can
                    // succeed from a touch.
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. Example: an EditText at (40,200) sized 300x60 covers x 40..340 and y 200..260. A tap
     * at (100,230) returns false and one at (100,300) returns true. The strict comparisons count a
     * tap exactly on an edge as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Spec index of the last IMG tap. Request 4 uses it to choose which spec to replace.
     */
    int ImagePosition;


    /**
     * Shows a dialog with upload and delete entries. Only upload has a listener. On API 23 and
     * above it goes through applypermission, and the album opens only from the permission
     * callback; below 23 it opens the album directly.
     */
    private void menu(final int position) {
        View view = LayoutInflater.from(CommodityManagementActivity.this).inflate(R.layout.dialog_menu, null);
        final Dialog dialog = new Dialog(CommodityManagementActivity.this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView uploadImg = (TextView) view.findViewById(R.id.uploadImg);
        TextView del = (TextView) view.findViewById(R.id.del);

        uploadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageListPosition = position - 2;
                if (Build.VERSION.SDK_INT >= 23) {
                    applypermission();
                } else {
                    img(position);
                }
                dialog.dismiss();
            }
        });
        // Dialog sizing: the window spans the full width with a side padding of one sixth of the
        // screen on each side. Example: on a 1080 px wide screen the padding is 180 px each side,
        // leaving 720 px of content.
        DisplayMetrics d = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
        int width = d.widthPixels / 6;
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(width, 0, width, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 保存网络请求方法
     *
     * @param url 请求地址
     */
    public void PreservationNetwork(String url) {
        //设置当前时间（UTC）
        saveCommodityBean.setCurrentDatetime(UTC.Local2UTCf());
        // PreservationNetwork stamps the current UTC time, serialises the whole saveCommodityBean
        // to JSON and posts it as the request body. On success the raw response is stored and
        // handler message 0 finishes the save.
        Gson gson = new Gson();
        String json = gson.toJson(saveCommodityBean);
        System.out.println("转换后json:" + json);
        RequestParams params = new RequestParams(url);
        //以json格式提交
        params.setAsJsonContent(true);
        //传递给服务器的参数
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("CommodityManagementActivity返回数据" + result);
                Succes_Bean succes_bean = null;
                Gson gson2 = new Gson();
                // A Succes_Bean whose state is "error" stops with a toast. If the check throws
                // (for example on a null bean or state), the catch falls through and the response
                // is treated as a success.
                succes_bean = gson2.fromJson(result.toString(), Succes_Bean.class);
                try {
                    if (succes_bean.getState().equals("error")) {
                        ToastUtils.toast(getApplicationContext(), "保存失败");
                        return;
                    }
                } catch (Exception e) {
                }
                // resultReturnData must be stored before the message is sent, because handler case
                // 0 parses it.
                resultReturnData = result;
                handler.sendEmptyMessage(0);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败CommodityManagementActivity" + ex);
                ToastUtils.toast(getApplicationContext(), "CommodityManagementActivity保存失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 图片请求服务器
     *
     * @param url      请求图片地址
     * @param Position 放的位置
     */
    public void imgData(String url, final int Position) {
        // imgData fetches an image list with no proxy and parses it as imgDataBean. Rows are
        // redrawn only when the list is non-empty.
        System.out.println("请求图片URL：" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                Gson gson = new Gson();
                imgDataBean imgDataBean = gson.fromJson(result.toString(), imgDataBean.class);

                if (!imgDataBean.equals(null) && imgDataBean.getCmCommImageArray().size() > 0) {
                    for (int i = 0; i < imgDataBean.getCmCommImageArray().size(); i++) {
                    }
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 适配器
     */

    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.Commodity, BaseViewHolder> {


        /**
         * Registers one layout per row type. convert() switches on the same four numbers, so a new
         * type needs an entry both here and there.
         */
        public MyAdapter(List<Type.Commodity> data) {
            super(data);
            addItemType(34, R.layout.commodity_management_item_1);
            addItemType(35, R.layout.commodity_management_item_6);
            addItemType(36, R.layout.commodity_management_item_4);
            addItemType(37, R.layout.commodity_management_item_5);
        }

        @Override
        protected void convert(BaseViewHolder helper, Type.Commodity item) {
            // Rows are rebuilt from saveCommodityBean on every bind. Listeners are attached again
            // each time, and each reads its spec through helper.getLayoutPosition() - 1 when it
            // fires.
            switch (helper.getItemViewType()) {
                case 34:
                    /**
                     * 品牌名与商品名
                     */

                    final EditText commName = helper.itemView.findViewById(R.id.commName);
                    final EditText brandName = (EditText) helper.itemView.findViewById(R.id.brandName);
                    // With "XG" both name fields are editable. Otherwise both are made
                    // non-focusable, and a tap opens the selector with the current names; its
                    // result comes back to branch 1 of onActivityResult.
                    if (ImgState.equals("XG")) {
                        brandName.setEnabled(true);
                        commName.setEnabled(true);
                    } else {
                        commName.setFocusable(false);
                        commName.setFocusableInTouchMode(false);
                        brandName.setFocusable(false);
                        brandName.setFocusableInTouchMode(false);
                        brandName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), CommodityManagementBrandCoomSelectorActivity.class);
                                intent.putExtra("Position", "1");
                                intent.putExtra("code", "1");
                                intent.putExtra("BrandName", saveCommodityBean.getCmBc().getBrandName());
                                intent.putExtra("CommName", saveCommodityBean.getCmBc().getCommName());
                                startActivityForResult(intent, RESULT_FIRST_USER);
                            }
                        });
                        commName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), CommodityManagementBrandCoomSelectorActivity.class);
                                intent.putExtra("Position", "1");
                                intent.putExtra("code", "1");
                                intent.putExtra("BrandName", saveCommodityBean.getCmBc().getBrandName());
                                intent.putExtra("CommName", saveCommodityBean.getCmBc().getCommName());
                                startActivityForResult(intent, RESULT_FIRST_USER);
                            }
                        });
                    }


                    // Text is set before the focus listener is installed. Binding therefore writes
                    // the bean's values without going through a watcher.
                    brandName.setText(saveCommodityBean.getCmBc().getBrandName());
                    commName.setText(saveCommodityBean.getCmBc().getCommName());
                    // On focus, non-empty text is reloaded from the bean and the keyboard is
                    // shown. A watcher is then added that copies every edit into CommName, so the
                    // save body has the typed name without a separate read at save time.
                    commName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                if (commName.getText().toString().length() > 0) {
                                    commName.setText(saveCommodityBean.getCmBc().getCommName());
                                    InputMethodManager imm = (InputMethodManager) commName.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(commName, 0); // 显示键盘
                                }
                                commName.addTextChangedListener(new TextWatcher() {

                                    @Override
                                    public void onTextChanged(CharSequence sss, int arg1,
                                                              int arg2, int arg3) {
                                        saveCommodityBean.getCmBc().setCommName(sss.toString());
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable sss) {

                                    }
                                });
                            }
                        }
                    });
                    break;
                case 35:
                    // Spec row. Every lookup below uses helper.getLayoutPosition() - 1 as the spec
                    // index because of the header row. Example: the first spec row sits at
                    // position 1 and edits spec 0.
                    ImageView saomaImg = (ImageView) helper.itemView.findViewById(R.id.saomaImg);
                    final ImageView listBarcode = (ImageView) helper.itemView.findViewById(R.id.listBarcode);
                    // The barcode-list icon appears only when a spec has more than one barcode.
                    // With one or none, the inline field is enough.
                    if (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSkuBarCodeArray().size() > 1) {
                        listBarcode.setVisibility(View.VISIBLE);
                    } else {
                        listBarcode.setVisibility(View.GONE);
                    }
                    // Copies the spec's barcodes (text, id, status) into a CmSkuBarCodeBean and
                    // sends it to the editor as JSON, together with the spec index as a string.
                    // The result comes back under request 10.
                    listBarcode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CmSkuBarCodeBean cmSkuBarCodeBean = new CmSkuBarCodeBean();
                            List<CmSkuBarCodeBean.CmSkuBarCodeArrayBean> cmSkuBarCodeArrayBeans = new ArrayList<>();
                            cmSkuBarCodeBean.setCmSkuBarCodeArray(cmSkuBarCodeArrayBeans);
                            for (int i = 0; i < saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSkuBarCodeArray().size(); i++) {
                                CmSkuBarCodeBean.CmSkuBarCodeArrayBean cmSkuBarCodeArrayBean = new CmSkuBarCodeBean.CmSkuBarCodeArrayBean();
                                cmSkuBarCodeArrayBean.setBarCode(saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSkuBarCodeArray().get(i).getBarCode());
                                cmSkuBarCodeArrayBean.setCmSkuBarCodeId(saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSkuBarCodeArray().get(i).getCmSkuBarCodeId());
                                cmSkuBarCodeArrayBean.setBarCode(saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSkuBarCodeArray().get(i).getBarCode());
                                cmSkuBarCodeArrayBean.setEntityStatus(saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSkuBarCodeArray().get(i).getEntityStatus());
                                cmSkuBarCodeBean.getCmSkuBarCodeArray().add(cmSkuBarCodeArrayBean);
                            }
                            Intent intent = new Intent(getApplicationContext(), CommditBarCodeActivity.class);
                            intent.putExtra("position", String.valueOf(helper.getLayoutPosition() - 1));
                            intent.putExtra("code", "10");
                            intent.putExtra("CmSkuBarCodeArrayBean", new Gson().toJson(cmSkuBarCodeBean));
                            startActivityForResult(intent, 10);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    saomaImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // saomaPosition is saved before launching, because the scan result has
                            // no index of its own. With the camera permission held the scanner
                            // opens directly; otherwise scanRequested tells the permission
                            // callback to open the scanner once access is granted.
                            saomaPosition = helper.getLayoutPosition() - 1;
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    Intent intent = new Intent(getApplication(), ScanActivity.class);
                                    intent.putExtra("code", "111");
                                    startActivityForResult(intent, 111);
                                } else {//请求权限方法
                                    scanRequested = true;
                                    applypermission();
                                }
                            } else {//这个说明系统版本在6.0之下，不需要动态获取权限。
                                Intent intent = new Intent(getApplication(), ScanActivity.class);
                                intent.putExtra("code", "111");
                                startActivityForResult(intent, 111);
                            }
                        }
                    });
                    // Price is shown through Division.qianweifengetwo and parsed back through
                    // Division.delDoubleQianwei in the watcher below.
                    final EditText PriceSell = helper.itemView.findViewById(R.id.PriceSell);
                    PriceSell.setText(Division.qianweifengetwo(saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getPriceSell()));
                    // Only the first barcode is shown inline; the others are reached through the
                    // list icon.
                    final EditText barCode = helper.itemView.findViewById(R.id.barCode);
                    if (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSkuBarCodeArray().size() > 0) {
                        barCode.setText(saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSkuBarCodeArray().get(0).getBarCode());
                    }
                    barCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                if (barCode.getText().toString().length() > 0) {
                                    InputMethodManager imm = (InputMethodManager) barCode.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(barCode, 0); // 显示键盘
                                }
                                barCode.addTextChangedListener(new TextWatcher() {

                                    @Override
                                    public void onTextChanged(CharSequence sss, int arg1,
                                                              int arg2, int arg3) {
                                        // The watcher edits barcode 0 and sets its status to "C",
                                        // or, when the spec has no barcodes yet, inserts one with
                                        // status "N" and an empty id. Example: typing "6" into a
                                        // spec with no barcodes adds {barCode "6", "N", id ""};
                                        // the next keystroke finds it and rewrites the text with
                                        // status "C".
                                        if (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSkuBarCodeArray().size() > 0) {
                                            saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSkuBarCodeArray().get(0).setBarCode(sss.toString());
                                            saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSkuBarCodeArray().get(0).setEntityStatus("C");
                                        } else {
                                            SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmSkuBarCodeArrayBean cmSkuBarCodeArrayBean = new SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmSkuBarCodeArrayBean();
                                            cmSkuBarCodeArrayBean.setBarCode(sss.toString());
                                            cmSkuBarCodeArrayBean.setEntityStatus("N");
                                            cmSkuBarCodeArrayBean.setCmSkuBarCodeId("");
                                            saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSkuBarCodeArray().add(0, cmSkuBarCodeArrayBean);
                                        }
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable sss) {

                                    }
                                });
                            }
                        }
                    });
                    PriceSell.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {

                            if (hasFocus) {
                                if (PriceSell.getText().toString().length() > 0) {
                                    PriceSell.setText(Division.qianweifengetwo(saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getPriceSell()));
                                    InputMethodManager imm = (InputMethodManager) PriceSell.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(PriceSell, 0); // 显示键盘
                                }
                                PriceSell.addTextChangedListener(new TextWatcher() {

                                    @Override
                                    public void onTextChanged(CharSequence sss, int arg1,
                                                              int arg2, int arg3) {
                                        // Specs loaded by huoqu carry status "B". The first edit
                                        // changes that to "C", while new specs keep "N". The new
                                        // price is then written into PriceSell.
                                        if (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getEntityStatus().equals("B")) {
                                            saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).setEntityStatus("C");
                                        }
                                        saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).setPriceSell(Division.delDoubleQianwei(sss.toString()));


                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable sss) {

                                    }
                                });
                            }
                        }
                    });


                    EditText sku = (EditText) helper.itemView.findViewById(R.id.sku);
                    sku.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {

                            if (hasFocus) {
                                if (sku.getText().toString().length() > 0) {
                                    InputMethodManager imm = (InputMethodManager) sku.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(sku, 0); // 显示键盘
                                }
                                sku.addTextChangedListener(new TextWatcher() {

                                    @Override
                                    public void onTextChanged(CharSequence sss, int arg1,
                                                              int arg2, int arg3) {
                                        // Same status rule as the price watcher: a spec with
                                        // status "B" becomes "C" on edit, and the text becomes the
                                        // spec name.
                                        if (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getEntityStatus().equals("B")) {
                                            saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).setEntityStatus("C");
                                        }
                                        saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).setSpecName(sss.toString());


                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable sss) {

                                    }
                                });
                            }
                        }
                    });
                    ImageView IMG = (ImageView) helper.itemView.findViewById(R.id.IMG);
                    IMG.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The gallery payload has two groups. The first holds this spec's ids,
                            // name and images. The second holds the product images, with specId
                            // and specName set to empty. Branch 5 relies on those empty values to
                            // tell product images from spec images. It is built only for specs
                            // whose spec id equals this row's.
                            GalleryArrayBean galleryArrayBean = new GalleryArrayBean();
                            for (int a = 0; a < saveCommodityBean.getCmBc().getCmSpecArray().size(); a++) {
                                if (saveCommodityBean.getCmBc().getCmSpecArray().get(a).getCmSpecId().equals(saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSpecId())) {
                                    List<GalleryArrayBean.CmCommImageArrayBean> cmCommImageArrayBeans = new ArrayList<>();
                                    GalleryArrayBean.CmCommImageArrayBean z = new GalleryArrayBean.CmCommImageArrayBean();
                                    GalleryArrayBean.CmCommImageArrayBean cmCommImageArrayBeans2 = new GalleryArrayBean.CmCommImageArrayBean();
                                    z.setCmCommId(saveCommodityBean.getCmBc().getCmCommId());
                                    z.setCmSpecId(saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSpecId());
                                    z.setCommName(saveCommodityBean.getCmBc().getCommName());
                                    z.setSpecName(saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getSpecName());
                                    List<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean> imageArrayBeans2 = new ArrayList<>();//系列对象
                                    for (int b = 0; b < saveCommodityBean.getCmBc().getCmSpecArray().get(a).getCmCommImageArray().size(); b++) {
                                        GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean zz = new GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean();
                                        zz.setState(false);
                                        System.out.println("进来执行：" + b);
                                        zz.setEntityStatus(saveCommodityBean.getCmBc().getCmSpecArray().get(a).getCmCommImageArray().get(b).getEntityStatus());
                                        zz.setPath(saveCommodityBean.getCmBc().getCmSpecArray().get(a).getCmCommImageArray().get(b).getPath());
                                        zz.setCoverFlag(saveCommodityBean.getCmBc().getCmSpecArray().get(a).getCmCommImageArray().get(b).getCoverFlag());
                                        zz.setCmCommImageId(saveCommodityBean.getCmBc().getCmSpecArray().get(a).getCmCommImageArray().get(b).getCmCommImageId());
                                        zz.setExtName(saveCommodityBean.getCmBc().getCmSpecArray().get(a).getCmCommImageArray().get(b).getExtName());
                                        zz.setImageName(saveCommodityBean.getCmBc().getCmSpecArray().get(a).getCmCommImageArray().get(b).getImageName());
                                        imageArrayBeans2.add(zz);
                                    }
                                    z.setImageArray(imageArrayBeans2);
                                    cmCommImageArrayBeans.add(z);

                                    cmCommImageArrayBeans2.setCmCommId(saveCommodityBean.getCmBc().getCmCommId());
                                    cmCommImageArrayBeans2.setCmSpecId("");
                                    cmCommImageArrayBeans2.setCommName(saveCommodityBean.getCmBc().getCommName());
                                    cmCommImageArrayBeans2.setSpecName("");
                                    List<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean> imageArrayBeans3 = new ArrayList<>();//系列对象
                                    for (int b = 0; b < saveCommodityBean.getCmBc().getCmCommImageArray().size(); b++) {
                                        GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean zz = new GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean();
                                        zz.setState(false);
                                        zz.setEntityStatus(saveCommodityBean.getCmBc().getCmCommImageArray().get(b).getEntityStatus());
                                        zz.setPath(saveCommodityBean.getCmBc().getCmCommImageArray().get(b).getPath());
                                        zz.setCoverFlag(saveCommodityBean.getCmBc().getCmCommImageArray().get(b).getCoverFlag());
                                        zz.setCmCommImageId(saveCommodityBean.getCmBc().getCmCommImageArray().get(b).getCmCommImageId());
                                        zz.setExtName(saveCommodityBean.getCmBc().getCmCommImageArray().get(b).getExtName());
                                        zz.setImageName(saveCommodityBean.getCmBc().getCmCommImageArray().get(b).getImageName());
                                        imageArrayBeans3.add(zz);
                                    }
                                    cmCommImageArrayBeans2.setImageArray(imageArrayBeans3);
                                    cmCommImageArrayBeans.add(cmCommImageArrayBeans2);
                                    galleryArrayBean.setCmCommImageArray(cmCommImageArrayBeans);
                                }
                            }


                            // ImagePosition is saved so that request 4 knows which spec to
                            // replace. The gallery itself is started under request 5.
                            ImagePosition = helper.getLayoutPosition() - 1;
                            Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
                            intent.putExtra("isCommImage", "0");
                            intent.putExtra("commId", saveCommodityBean.getCmBc().getCmCommId());
                            intent.putExtra("commName", saveCommodityBean.getCmBc().getCommName());
                            // The bean is passed as a Serializable extra, and results return the
                            // same type as GalleryArrayBean.
                            intent.putExtra("GalleryArrayBean", galleryArrayBean);
                            intent.putExtra("specName", saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getSpecName());
                            intent.putExtra("specId", saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmSpecId());
                            intent.putExtra("code", "5");
                            intent.putExtra("Posotion", String.valueOf(helper.getLayoutPosition() - 1));
                            intent.putExtra("ImgState", ImgState);//一个标记
                            startActivityForResult(intent, 5);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                        }
                    });
                    sku.setText(saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getSpecName());

                    /**
                     *新的请求判断缩略图处理
                     */

                    if (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getImageName().equals("")) {//说明是新增的
                        // The thumbnail is chosen in this order: a non-deleted cover image of the
                        // spec itself, then a cover image of the product, then a server thumbnail,
                        // then the passed bean's thumbnail. This branch handles specs with no
                        // server image name.
                        System.out.println("我进来判断");
                        if (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().size() > 0) {//说明该实体有该款式单独的商品图
                            System.out.println("我进来取大于0");
                            int x = 0;
                            boolean xx = false;//标记是true 还是false
                            // xx becomes true if any of the spec's own images has a status other
                            // than "D". If all of them are "D", the search moves to the product
                            // images.
                            for (int z = 0; z < saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().size(); z++) {
                                if (!saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(z).getEntityStatus().equals("D")) {
                                    System.out.println("我进来取true");
                                    xx = true;
                                }
                            }
                            if (xx == false) {//说明已经没有规格图了，取商品图
                                System.out.println("我进来取商品图片");
                                if (saveCommodityBean.getCmBc().getCmCommImageArray().size() > 0) {//说明有商品图
                                    xx = true;
                                    // Skips entries that are "D" or have CoverFlag "0". On
                                    // reaching the last index it loads the default drawable and
                                    // clears xx, so nothing else loads. Example: [D, cover "0", C
                                    // cover "1"] stops at index 2. A single skipped entry falls
                                    // straight to the default because 0 >= size - 1.
                                    while (saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getEntityStatus().equals("D") || saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getCoverFlag().equals("0")) {//跳过删除状态和非封面的图片
                                        if (x >= saveCommodityBean.getCmBc().getCmCommImageArray().size() - 1) {//已到最后一张，加载默认图
                                            Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                            xx = false;
                                            break;
                                        }
                                        x++;
                                    }
                                    if (xx == true) {
                                        // Status "N" loads the local path. Other statuses build a
                                        // server URL from Comm_Img_Thunb, the chosen image's name
                                        // and the extension of element 0.
                                        if (saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getEntityStatus().equals("N")) {//说明是新增的本地图片
                                            Glide.with(getApplicationContext()).load(saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getPath()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                        } else if (saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getEntityStatus().equals("C")) {//说明是修改过的
                                            Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getImageName() + "." + saveCommodityBean.getCmBc().getCmCommImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                        } else {//说明走了加载服务器获取缩略图
                                            Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getImageName() + "." + saveCommodityBean.getCmBc().getCmCommImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                        }
                                    }
                                } else {//说明是原有的缩略图数据

                                    Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + cmBcArrayBean.getImageName() + "." + cmBcArrayBean.getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);

                                }
                            } else {//说明有该商品规格缩略图
                                // Same cover search over the spec's own images. Here xx is already
                                // true, so the search reaches the load below unless it ends at the
                                // default drawable.
                                while (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(x).getEntityStatus().equals("D") || saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(x).getCoverFlag().equals("0")) {//跳过删除状态和非封面的图片
                                    if (x >= saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().size() - 1) {//已到最后一张，加载默认图
                                        Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                        xx = false;
                                        break;
                                    }
                                    x++;
                                }
                                if (xx == true) {
                                    if (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(x).getEntityStatus().equals("N")) {//说明是新增的本地图片
                                        Glide.with(getApplicationContext()).load(saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(x).getPath()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);

                                    } else if (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(x).getEntityStatus().equals("C")) {//说明是修改过的

                                        // In this branch a spec image with status "C" is loaded
                                        // from the Comm_Img_Head prefix. The other statuses use
                                        // Comm_Img_Thunb.
                                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Head + saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(x).getImageName() + "." + saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                    } else {//说明走了加载服务器获取缩略图

                                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(x).getImageName() + "." + saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                    }
                                }

                            }

                        } else {//说明是追加的，需要判断商品有没有大图片
                            // A spec without images of its own shows the product's first
                            // non-deleted cover image. If the product has no images, the passed
                            // bean's thumbnail is shown.
                            if (saveCommodityBean.getCmBc().getCmCommImageArray().size() > 0) {//说明有商品图
                                int x = 0;
                                boolean xx = true;//标记是true 还是false
                                while (saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getEntityStatus().equals("D") || saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getCoverFlag().equals("0")) {//跳过删除状态和非封面的图片
                                    if (x >= saveCommodityBean.getCmBc().getCmCommImageArray().size() - 1) {//已到最后一张，加载默认图
                                        Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                        xx = false;
                                        break;
                                    }
                                    x++;
                                }
                                if (xx == true) {
                                    if (saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getEntityStatus().equals("N")) {//说明是新增的本地图片
                                        Glide.with(getApplicationContext()).load(saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getPath()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                    } else if (saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getEntityStatus().equals("C")) {//说明是修改过的
                                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getImageName() + "." + saveCommodityBean.getCmBc().getCmCommImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                    } else {//说明走了加载服务器获取缩略图
                                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getImageName() + "." + saveCommodityBean.getCmBc().getCmCommImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                    }
                                }
                            } else if (!saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getImageName().equals("")) {
                                Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getImageName() + "." + saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                            } else {//说明是原有的缩略图数据
                                Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + cmBcArrayBean.getImageName() + "." + cmBcArrayBean.getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                            }
                        }
                    } else {//说明是原有的缩略图数据
                        // This branch covers specs that have a server image name. Their own
                        // non-deleted images still take priority, with the same cover search as
                        // above.
                        System.out.println("我进来取else");
                        if (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().size() > 0) {//说明该实体有该款式单独的商品图
                            System.out.println("我进来判断");
                            System.out.println("我进来取大于0");
                            int x = 0;
                            boolean xx = false;//标记是true 还是false
                            for (int z = 0; z < saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().size(); z++) {
                                if (!saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(z).getEntityStatus().equals("D")) {
                                    System.out.println("我进来取true");
                                    xx = true;
                                }
                            }
                            if (xx == false) {//说明已经没有规格图了，取商品图
                                System.out.println("我进来取商品图片");
                                if (saveCommodityBean.getCmBc().getCmCommImageArray().size() > 0) {//说明有商品图
                                    xx = true;
                                    while (saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getEntityStatus().equals("D") || saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getCoverFlag().equals("0")) {//跳过删除状态和非封面的图片
                                        if (x >= saveCommodityBean.getCmBc().getCmCommImageArray().size() - 1) {//已到最后一张，加载默认图
                                            Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                            xx = false;
                                            break;
                                        }
                                        x++;
                                    }
                                    if (xx == true) {
                                        if (saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getEntityStatus().equals("N")) {//说明是新增的本地图片
                                            Glide.with(getApplicationContext()).load(saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getPath()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                        } else if (saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getEntityStatus().equals("C")) {//说明是修改过的
                                            Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getImageName() + "." + saveCommodityBean.getCmBc().getCmCommImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                        } else {//说明走了加载服务器获取缩略图
                                            Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getImageName() + "." + saveCommodityBean.getCmBc().getCmCommImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                        }
                                    }
                                } else if (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getImageName().equals("")) {//说明是原有的缩略图数据

                                    Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + cmBcArrayBean.getImageName() + "." + cmBcArrayBean.getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);

                                }
                            } else {//说明有该商品规格缩略图
                                while (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(x).getEntityStatus().equals("D") || saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(x).getCoverFlag().equals("0")) {//跳过删除状态和非封面的图片
                                    if (x >= saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().size() - 1) {//已到最后一张，加载默认图
                                        Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                        xx = false;
                                        break;
                                    }
                                    x++;
                                }
                                if (xx == true) {
                                    if (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(x).getEntityStatus().equals("N")) {//说明是新增的本地图片
                                        Glide.with(getApplicationContext()).load(saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(x).getPath()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                    } else if (saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(x).getEntityStatus().equals("C")) {//说明是修改过的
                                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(x).getImageName() + "." + saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                    } else {//说明走了加载服务器获取缩略图

                                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(x).getImageName() + "." + saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                    }
                                }

                            }

                        } else if (!saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getImageName().equals("")) {//说明有规格缩略图，就取服务器请求
                            // When the spec has no images of its own, its server thumbnail is
                            // built from Comm_Img_Thunb, its image name and its extension.
                            Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getImageName() + "." + saveCommodityBean.getCmBc().getCmSpecArray().get(helper.getLayoutPosition() - 1).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                        } else if (saveCommodityBean.getCmBc().getCmCommImageArray().size() > 0) {//说明有商品图
                            // A product cover image is used only when the spec has neither its own
                            // images nor a server image name.
                            int x = 0;
                            boolean xx = true;//标记是true 还是false
                            while (saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getEntityStatus().equals("D") || saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getCoverFlag().equals("0")) {//跳过删除状态和非封面的图片
                                if (x >= saveCommodityBean.getCmBc().getCmCommImageArray().size() - 1) {//已到最后一张，加载默认图
                                    Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                    xx = false;
                                    break;
                                }
                                x++;
                            }
                            if (xx == true) {
                                if (saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getEntityStatus().equals("N")) {//说明是新增的本地图片
                                    Glide.with(getApplicationContext()).load(saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getPath()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                } else if (saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getEntityStatus().equals("C")) {//说明是修改过的
                                    Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getImageName() + "." + saveCommodityBean.getCmBc().getCmCommImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                } else {//说明走了加载服务器获取缩略图
                                    Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + saveCommodityBean.getCmBc().getCmCommImageArray().get(x).getImageName() + "." + saveCommodityBean.getCmBc().getCmCommImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                }
                            }
                        } else {
                            // Last fallback: the thumbnail of the bean the screen was opened with.
                            Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + cmBcArrayBean.getImageName() + "." + cmBcArrayBean.getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                        }

                    }


                    break;
                case 36://添加款式
                    // Adds an empty spec. The row goes in before the last two rows (add and
                    // supplier), and the spec goes at the end of the spec list, so the index rule
                    // p - 1 still holds.
                    Button add = (Button) helper.itemView.findViewById(R.id.add);
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Example: list [34, 35, 36, 37] has size 4, so the new 35 goes in at
                            // index 2. The list becomes [34, 35, 35, 36, 37], and
                            // notifyItemInserted receives 5 - 3 = 2, which matches.
                            list.add(list.size() - 2, new Type.Commodity(35));

                            SaveCommodityBean.CmBcBean.CmSpecArrayBean cmSpecArrayBean = new SaveCommodityBean.CmBcBean.CmSpecArrayBean();
                            // The outer field is named explicitly because the local of the same
                            // name shadows it. Brand and commodity ids come from the detail
                            // response or from the selector result.
                            cmSpecArrayBean.setCmBrandId(CommodityManagementActivity.this.cmSpecArrayBean.getCmBc().getCmBrandId());
                            cmSpecArrayBean.setCmCommId(CommodityManagementActivity.this.cmSpecArrayBean.getCmBc().getCmCommId());
                            cmSpecArrayBean.setCmSpecId("");
                            cmSpecArrayBean.setCurrencyCodeSell("CNY");
                            cmSpecArrayBean.setSpecName("");
                            cmSpecArrayBean.setPriceSell("0.00");
                            cmSpecArrayBean.setImageName("");
                            cmSpecArrayBean.setExtName("");
                            // New specs start with status "N", price "0.00", currency "CNY", empty
                            // names and empty barcode and image lists. The spec row's watchers and
                            // thumbnail logic need those lists to exist.
                            cmSpecArrayBean.setEntityStatus("N");
                            List<SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmSkuBarCodeArrayBean> cmSkuBarCodeArrayBeans = new ArrayList<>();
                            cmSpecArrayBean.setCmSkuBarCodeArray(cmSkuBarCodeArrayBeans);
                            List<SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean> cmCommImageArrayBeans = new ArrayList<>();
                            cmSpecArrayBean.setCmCommImageArray(cmCommImageArrayBeans);
                            saveCommodityBean.getCmBc().getCmSpecArray().add(cmSpecArrayBean);
                            myAdapter.notifyItemInserted(list.size() - 3);
                        }
                    });

                    break;
                case 37://供货商
                    // The supplier row is hidden and disabled when the supplier list is empty. In
                    // create mode it is always empty, because onCreate sets an empty list.
                    LinearLayout business = helper.itemView.findViewById(R.id.business);
                    if (cmSpecArrayBean.getCsSupplierArray().size() > 0) {
                        business.setEnabled(true);
                        business.setVisibility(View.VISIBLE);
                    } else {
                        business.setEnabled(false);
                        business.setVisibility(View.GONE);
                    }

                    // Sends the whole cmSpecArrayBean to the supplier screen as JSON under request
                    // 2. That request's branch in onActivityResult does nothing.
                    business.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), BusinessActivity.class);
                            intent.putExtra("cmSpecArrayBean", new Gson().toJson(cmSpecArrayBean));
                            startActivityForResult(intent, 2);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    TextView tv_business = helper.itemView.findViewById(R.id.tv_business);
                    // Label text with the supplier count, e.g. 3 suppliers gives "共3家商家可以购买此商品".
                    tv_business.setText("共" + cmSpecArrayBean.getCsSupplierArray().size() + "家商家可以购买此商品");

                    break;


            }


        }


    }


    /**
     * 做回显的识别
     *
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked. Every permission result is handled the same way, and
        // the scanRequested flag chooses what follows a grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            // A value of 0 equals PackageManager.PERMISSION_GRANTED. A grant opens the scanner
            // when the scan icon made the request, otherwise the album for ImageListPosition. A
            // denial shows a dialog explaining how to enable the camera.
            if (grantResults[i] == 0) {
                //说明用户同意了
                if (scanRequested) {
                    Intent intent = new Intent(getApplication(), ScanActivity.class);
                    intent.putExtra("code", "111");
                    startActivityForResult(intent, 111);
                } else {
                    img(ImageListPosition);
                }
            } else {
                //说明用户拒绝了
                DialogE.quanxian(this, "应用缺少必要摄像头或拍照权限,APP将无法继续使用！请点击\"权限、部分手机为权限管理\"，打开摄像头或拍照权限。");
            }
        }
        // Cleared after every callback, so a later album request is not mistaken for a scan.
        scanRequested = false;
    }

    /**
     * 请求权限方法
     */
    public void applypermission() {
        // Requests every permission in allpermissions when any one of them is missing, using
        // request code 1. No request is made when all are already held, and in that case no
        // permission callback follows.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            boolean needApply = false;
            //验证是否许可权限
            for (int i = 0; i < allpermissions.length; i++) {
                int chechPermission = ContextCompat.checkSelfPermission(this.getApplicationContext(), allpermissions[i]);
                if (chechPermission != PackageManager.PERMISSION_GRANTED) {
                    //说明没有该权限
                    needApply = true;
                }
            }
            if (needApply) {
                //请求权限方法
                ActivityCompat.requestPermissions(this, allpermissions, 1);
            }

        }
    }

    @SuppressLint("ResourceAsColor")
    public void img(final int position) {


        // The checked list is emptied before each launch, so the album opens with nothing
        // pre-selected.
        if (mImageList.size() > 0) {
            mImageList.clear();
        }

        // Album picker: request code 999, at most 9 images, 3 columns and a camera entry. Branch
        // 999 of onActivityResult receives the result.
        Album.album(this) // Context.
                .requestCode(999) // Request code.
                .toolBarColor(Color.parseColor("#DE1060")) // Toolbar color.
                .statusBarColor(Color.parseColor("#DE1060")) // StatusBar color.
                .navigationBarColor(Color.parseColor("#DE1060")) // NavigationBar color.
                .title("图库") // Title.
                .selectCount(9) // Choose up to a few images.
                .columnCount(3) // Number of columns in the album.
                .camera(true) // Whether the camera appears in the Item.
                .checkedList(mImageList) // Original data set.
                .start(); // Image selection.

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when a connection object exists. It was created in onCreate alongside
        // bindService.
        if (conn != null) {
            unbindService(conn);
        }
    }

    /**
     * Receives the upload service's binder and casts it to UploadImgThumb. The cast assumes the
     * service returns that type. The disconnect callback leaves myBinder unchanged.
     */
    private class MyConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (UploadImgThumb) service;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * 获取商品详情网络请求方法
     *
     * @param url
     */
    public void huoqu(String url) {
        // huoqu fetches the commodity details with no proxy and replaces the cmSpecArrayBean field
        // with the parsed response. It then builds the row list and saveCommodityBean's spec list
        // in step: header, one spec row per spec, add row, supplier row.
        System.out.println("请求商品详情URL：" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                Gson gson = new Gson();
                cmSpecArrayBean = gson.fromJson(result.toString(), cmSpecArrayBean.class);
                //位置0
                list.add(new Type.Commodity(34));
                //循环遍历追加款式
                List<SaveCommodityBean.CmBcBean.CmSpecArrayBean> cmSpecArrayBeans = new ArrayList<>();
                for (int i = 0; i < cmSpecArrayBean.getCmBc().getCmSpecArray().size(); i++) {
                    // Each spec adds exactly one type-35 row, which keeps spec index i at row i +
                    // 1. Example: a response with two specs gives rows [34, 35, 35, 36, 37].
                    list.add(new Type.Commodity(35));
                    SaveCommodityBean.CmBcBean.CmSpecArrayBean cmSpecArrayBeanXES = new SaveCommodityBean.CmBcBean.CmSpecArrayBean();
                    cmSpecArrayBeanXES.setCmBrandId(cmSpecArrayBean.getCmBc().getCmSpecArray().get(i).getCmBrandId());
                    cmSpecArrayBeanXES.setCmCommId(cmSpecArrayBean.getCmBc().getCmSpecArray().get(i).getCmCommId());
                    cmSpecArrayBeanXES.setCmSpecId(cmSpecArrayBean.getCmBc().getCmSpecArray().get(i).getCmSpecId());
                    cmSpecArrayBeanXES.setCurrencyCodeSell(cmSpecArrayBean.getCmBc().getCmSpecArray().get(i).getCurrencyCodeSell());
                    cmSpecArrayBeanXES.setSpecName(cmSpecArrayBean.getCmBc().getCmSpecArray().get(i).getSpecName());
                    cmSpecArrayBeanXES.setPriceSell(cmSpecArrayBean.getCmBc().getCmSpecArray().get(i).getPriceSell());
                    cmSpecArrayBeanXES.setImageName(cmSpecArrayBean.getCmBc().getCmSpecArray().get(i).getImageName());
                    System.out.println("打印图片名称：" + cmSpecArrayBeanXES.getImageName());
                    cmSpecArrayBeanXES.setExtName(cmSpecArrayBean.getCmBc().getCmSpecArray().get(i).getExtName());

                    // Loaded specs and their barcodes get status "B". Editing later changes it to
                    // "C", and the save pass marks emptied barcodes that have ids as "D".
                    cmSpecArrayBeanXES.setEntityStatus("B");
                    List<SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmSkuBarCodeArrayBean> cmSkuBarCodeArrayBeans = new ArrayList<>();
                    for (int x = 0; x < cmSpecArrayBean.getCmBc().getCmSpecArray().get(i).getCmSkuBarCodeArray().size(); x++) {
                        SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmSkuBarCodeArrayBean cmSkuBarCodeArrayBeanXES = new SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmSkuBarCodeArrayBean();
                        cmSkuBarCodeArrayBeanXES.setCmSkuBarCodeId(cmSpecArrayBean.getCmBc().getCmSpecArray().get(i).getCmSkuBarCodeArray().get(x).getCmSkuBarCodeId());
                        cmSkuBarCodeArrayBeanXES.setEntityStatus("B");
                        cmSkuBarCodeArrayBeanXES.setBarCode(cmSpecArrayBean.getCmBc().getCmSpecArray().get(i).getCmSkuBarCodeArray().get(x).getBarCode());
                        cmSkuBarCodeArrayBeans.add(cmSkuBarCodeArrayBeanXES);
                    }
                    cmSpecArrayBeanXES.setCmSkuBarCodeArray(cmSkuBarCodeArrayBeans);
                    // Spec image lists start empty after a load. Thumbnails then come from each
                    // spec's imageName and extName until the gallery returns images.
                    List<SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean> cmCommImageArrayBeans = new ArrayList<>();
                    cmSpecArrayBeanXES.setCmCommImageArray(cmCommImageArrayBeans);
                    cmSpecArrayBeans.add(cmSpecArrayBeanXES);
                }

                //循环遍历结束
                saveCommodityBean.getCmBc().setCmSpecArray(cmSpecArrayBeans);
                // The trailing add and supplier rows are appended after the spec rows. This is the
                // order the add button's list.size() - 2 index depends on.
                list.add(new Type.Commodity(36));
                list.add(new Type.Commodity(37));
                myAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Created as a field, so the handler belongs to the thread that constructs the activity.
     * Message 0 finishes a successful save and message 1 shows cost prices.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://保存成功，返回数据

                    // Collects the images to upload: one BkCommArray entry per spec that has
                    // images, then one more for the product images if there are any. Example: spec
                    // A with 2 images, spec B with none and 3 product images give two entries.
                    SaveBkBean saveBkBean = new SaveBkBean();
                    SaveBkBean.BkHeaderBean bkHeaderBean = new SaveBkBean.BkHeaderBean();
                    saveBkBean.setBkHeader(bkHeaderBean);
                    List<SaveBkBean.BkHeaderBean.BkCommArrayBean> bkCommArrayBeans = new ArrayList<>();
                    saveBkBean.getBkHeader().setBkCommArray(bkCommArrayBeans);
                    for (int i = 0; i < saveCommodityBean.getCmBc().getCmSpecArray().size(); i++) {
                        SaveBkBean.BkHeaderBean.BkCommArrayBean bkCommArrayBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean();
                        List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> cmCommImageArrayBeans = new ArrayList<>();
                        if (saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmCommImageArray().size() > 0) {
                            for (int x = 0; x < saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmCommImageArray().size(); x++) {
                                SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean cmCommImageArrayBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean();
                                cmCommImageArrayBean.setCmCommId(saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmCommImageArray().get(x).getCmCommId());
                                cmCommImageArrayBean.setCmCommImageId(saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmCommImageArray().get(x).getCmCommImageId());
                                cmCommImageArrayBean.setExtName(saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmCommImageArray().get(x).getExtName());
                                cmCommImageArrayBean.setCoverFlag(saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmCommImageArray().get(x).getCoverFlag());
                                cmCommImageArrayBean.setEntityStatus(saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmCommImageArray().get(x).getEntityStatus());
                                cmCommImageArrayBean.setImageName(saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmCommImageArray().get(x).getImageName());
                                cmCommImageArrayBean.setPath(saveCommodityBean.getCmBc().getCmSpecArray().get(i).getCmCommImageArray().get(x).getPath());
                                cmCommImageArrayBeans.add(cmCommImageArrayBean);
                            }
                            bkCommArrayBean.setCmCommImageArray(cmCommImageArrayBeans);
                            saveBkBean.getBkHeader().getBkCommArray().add(bkCommArrayBean);
                        }
                    }
                    if (saveCommodityBean.getCmBc().getCmCommImageArray().size() > 0) {
                        SaveBkBean.BkHeaderBean.BkCommArrayBean bkCommArrayBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean();
                        List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> cmCommImageArrayBeans = new ArrayList<>();
                        for (int i = 0; i < saveCommodityBean.getCmBc().getCmCommImageArray().size(); i++) {
                            SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean cmCommImageArrayBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean();
                            cmCommImageArrayBean.setCmCommId(saveCommodityBean.getCmBc().getCmCommImageArray().get(i).getCmCommId());
                            cmCommImageArrayBean.setCmCommImageId(saveCommodityBean.getCmBc().getCmCommImageArray().get(i).getCmCommImageId());
                            cmCommImageArrayBean.setExtName(saveCommodityBean.getCmBc().getCmCommImageArray().get(i).getExtName());
                            cmCommImageArrayBean.setCoverFlag(saveCommodityBean.getCmBc().getCmCommImageArray().get(i).getCoverFlag());
                            cmCommImageArrayBean.setEntityStatus(saveCommodityBean.getCmBc().getCmCommImageArray().get(i).getEntityStatus());
                            cmCommImageArrayBean.setImageName(saveCommodityBean.getCmBc().getCmCommImageArray().get(i).getImageName());
                            cmCommImageArrayBean.setPath(saveCommodityBean.getCmBc().getCmCommImageArray().get(i).getPath());
                            cmCommImageArrayBeans.add(cmCommImageArrayBean);
                        }
                        bkCommArrayBean.setCmCommImageArray(cmCommImageArrayBeans);
                        saveBkBean.getBkHeader().getBkCommArray().add(bkCommArrayBean);
                    }
                    // The upload service receives the image list before the activity finishes, so
                    // it needs the binder from MyConn to be set by now.
                    myBinder.imgPath(saveBkBean);
                    ToastUtils.toast(MobSDK.getContext(), "保存成功");
                    Gson gson = new Gson();
                    // The stored save response is parsed again, this time as SaveBcsBean, and
                    // returned to the caller. The result code is the "code" extra parsed as an
                    // int.
                    SaveBcsBean success = gson.fromJson(resultReturnData.toString(), SaveBcsBean.class);

                    Intent intent = new Intent();
                    intent.putExtra("SaveBcsBean", success);
                    setResult(Integer.valueOf(code), intent);
                    finish();
                    break;
                case 1://显示成本价
                    // Appends one right-aligned grey TextView per quotation with a formatted price
                    // and currency code. Any exception, such as quotationGetBean being null, is
                    // only logged.
                    try {
                        for (int i = 0; i < quotationGetBean.getCmQuotationArray().size(); i++) {
                            TextView textView = new TextView(MobSDK.getContext());
                            textView.setText("成本价:" + (Division.qianweifengetwo(quotationGetBean.getCmQuotationArray().get(i).getPriceQo())) + quotationGetBean.getCmQuotationArray().get(i).getCurrencyCode());
                            textView.setTextColor(Color.parseColor("#8F8F8F"));
                            LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            LayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            LayoutParams.gravity = Gravity.RIGHT;
                            // Margins of 15 dp on the right and 5 dp at the bottom, converted to
                            // pixels by dp.dip2px.
                            LayoutParams.rightMargin = dp.dip2px(MobSDK.getContext(), 15);
                            LayoutParams.bottomMargin = dp.dip2px(MobSDK.getContext(), 5);
                            textView.setLayoutParams(LayoutParams);
                            textView.setGravity(Gravity.RIGHT);
                            add_ll.addView(textView);
                        }
                    } catch (Exception e) {
                        System.out.println("异常2：" + e);
                    }
                    break;
            }
        }
    };

    /**
     * 获取商品价格网络请求方法
     *
     * @param url
     * @param quotationPostBean
     */
    public void get_quotation(String url, final QuotationPostBean quotationPostBean) {
        // get_quotation posts the quotation request as JSON with no proxy. The parsed reply is
        // stored in quotationGetBean, and handler message 1 adds the cost-price labels.
        System.out.println("请求商品价格URL：" + url);
        Gson gson = new Gson();
        String json = gson.toJson(quotationPostBean);
        System.out.println("QuotationPostBean转换后json:" + json);
        RequestParams params = new RequestParams(url);
        //以json格式提交
        params.setAsJsonContent(true);
        //传递给服务器的参数
        params.setBodyContent(json);
        params.setProxy(Proxy.NO_PROXY);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                System.out.println("返回数据：" + result);
                quotationGetBean = gson.fromJson(result, QuotationGetBean.class);
                // The message is sent only when a request bean was given. The reply is stored even
                // when it is not.
                if (quotationPostBean != null) {
                    handler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
