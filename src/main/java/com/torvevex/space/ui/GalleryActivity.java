/*
 * Lets the user view and edit a product's images, grouped by spec, in an eight-column grid, and
 * hands the edited GalleryArrayBean back to the screen that opened it. onCreate reads the bean and
 * flags from the intent, and init either shows the bean directly or first fetches server data
 * through homehuoqu or homehuoqu2. Refresh and Refresh2 flatten the bean into list, whose rows
 * point back into it by group index (positionx) and image index (positiony), and MyAdapter renders
 * those rows. Adding, deleting and cover changes edit the bean in place through entityStatus and
 * coverFlag codes, and callback returns it as the result.
 */
package com.torvevex.space.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.Type;
import com.torvevex.space.utils.DialogE;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.wxapi.GalleryArrayBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.yanzhenjie.album.Album;

import java.io.Serializable;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Keeps two structures in step: galleryArrayBean holds the data that callback returns, and list
 * holds the grid rows, which refer into the bean only by indices, so any change to a group's image
 * array must be matched by a change in list.
 */
public class GalleryActivity extends AppCompatActivity {
    //图库recyclerview布局
    private RecyclerView recyclerView;
    //设置适配器
    private MyAdapter myAdapter;
    //图库集合
    private List<Type.Gallery> list = new ArrayList<>();
    /**
     * Index in getCmCommImageArray of the group whose add button was last tapped; onActivityResult
     * appends the picked images to this group.
     */
    private int ImgPosition;//当前点击那个图集的位置
    private String id;//商品id
    private TextView xuanze, jiaodian;//选择图片，用于刷新点击事件
    private LinearLayout bianji;
    private TextView set, del;//设为封面，删除
    private LinearLayout fanhui;//返回
    private String[] allpermissions = new String[]{Manifest.permission.CAMERA};//需要动态申请的权限
    private ArrayList<String> mImageList = new ArrayList<>();//选择照片使用的集合
    /**
     * Adapter position of the tapped add button; new image rows are inserted at this index, which
     * pushes the button one step right per image so it stays last in its group.
     */
    private int Position;//item中的position
    /**
     * Parsed from the string extra "code" and passed to setResult, so the caller receives this
     * number as the result code instead of RESULT_OK.
     */
    private int code;//返回码
    /**
     * "CK" hides the select button and loads the full server gallery; "XG" lets init merge saved
     * server images into empty groups; other values show the passed bean as it is.
     */
    private String ImgState;//判断是否是查看
    /**
     * 0 is normal browsing and 1 is selection mode; convert and the image click handler read it to
     * show checkboxes and to choose between checking an image and opening it.
     */
    private int state = 0;//显示checkbox
    /**
     * Starts empty, but onCreate overwrites it with the extra, which may be null; init and Refresh
     * treat null as having no spec to put first.
     */
    private String specId="";
    private String specName="";
    private String commName="";
    private String isCommImage;

    /**
     * Adapter positions of rows removed by delete; filled, sorted and emptied within one call.
     */
    ArrayList<Integer> arrayListDel = new ArrayList<>();//用于存储要删除的内容的位置

    /**
     * Replaced in onCreate by the bean from the intent and, in view mode, by the server response;
     * edited in place everywhere else.
     */
    GalleryArrayBean galleryArrayBean = new GalleryArrayBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before the content view is set, since features cannot be
        // added after that point.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_gallery);
        //设置横竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //接收商品id
        Bundle bundle = this.getIntent().getExtras();
        // getExtras is used without a null check, so the activity must be started with extras;
        // getString returns null for any absent key.
        id = bundle.getString("commId");
        specId = bundle.getString("specId");
        specName = bundle.getString("specName");
        commName = bundle.getString("commName");
        isCommImage = bundle.getString("isCommImage");
        // Only specName is turned from null into empty, because init and Refresh call equals on
        // it; specId can stay null and is tested with != null.
        if (specName==null){
            specName="";
        }
        //接收返回码
        code = Integer.valueOf(bundle.getString("code"));
        //接收图片内容
        galleryArrayBean = (GalleryArrayBean) bundle.getSerializable("GalleryArrayBean");
        Gson json = new Gson();
        String s = json.toJson(galleryArrayBean);
        //接收固化标识
        ImgState = bundle.getString("ImgState");
        //找到组件
        bianji = (LinearLayout) findViewById(R.id.bianji);


        xuanze = (TextView) findViewById(R.id.xuanze);//选择，用于刷新编辑布局
        jiaodian = (TextView) findViewById(R.id.jiaodian);//用于接收焦点
        fanhui = (LinearLayout) findViewById(R.id.fanhui);//返回有数据


        set = (TextView) findViewById(R.id.set);//设为封面
        del = (TextView) findViewById(R.id.del);//删除
        // Both actions work on the checked flags stored in the bean across every spec group, not
        // only the group listed first.
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCover();
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete();
            }
        });
        /**
         * 选择，重载page界面
         */
        xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between normal and selection mode. Leaving selection mode here does not
                // clear the checked flags in the bean, so the checks reappear when it is entered
                // again.
                if (state == 0) {//点击选择，改变状态
                    state = 1;
                } else {
                    state = 0;
                }
                // notifyDataSetChanged makes every image row rebind, and convert then shows or
                // hides its checkbox from state.
                if (state == 1) {
                    xuanze.setText("取消");
                    //刷新显示底部布局
                    bianji.setVisibility(View.VISIBLE);
                    //刷新page出现复选框
                    myAdapter.notifyDataSetChanged();
                } else {
                    xuanze.setText("选择");
                    bianji.setVisibility(View.GONE);
                    myAdapter.notifyDataSetChanged();
                }
            }
        });
        /**
         * 点击返回键
         */
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback();
            }
        });
        // init needs xuanze, bianji and the intent fields, so it runs after they are set.
        init();
    }

    /**
     * 页面初始化
     */
    protected void init() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //设置布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 8);
        recyclerView.setLayoutManager(gridLayoutManager);
        //设置适配器
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        // The span of each row is read from list at the row's position, so list and the adapter's
        // rows must be in the same order.
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {//i是item的position
                return list.get(i).getSpanSize();//返回该item的SpanSize数值
            }
        });
        // View mode offers no editing; the whole gallery is fetched with homehuoqu2, which
        // replaces the bean and renders only groups that have image entries.
        if (ImgState.equals("CK")) {//如果是查看的话，直接刷新页面
            xuanze.setVisibility(View.GONE);//设置选中按钮不可见
            //刷新页面，显示已保存的图片
            if(specName.equals("")){
                // The query is built by plain concatenation, so a null specId or other null value
                // appears in it as the text null.
                homehuoqu2(MyApplication.ImageData_url + id+"&commName="+commName+"&cmSpecId="+specId+"&specName="+specName+"&isCommImage="+isCommImage);
            }else {
                homehuoqu2(MyApplication.ImageData_url + id+"&commName="+commName+"&cmSpecId="+specId+"&specName="+specName+"&isCommImage="+isCommImage);
            }
        } else {//固化或者修改，页面刷新总图集
            // If the bean has no groups, nothing is added to list and the grid stays empty.
            if (galleryArrayBean.getCmCommImageArray().size() > 0) {
                // When the first group is the requested spec and still has no images, edit mode
                // ("XG") may pull saved images from the server; otherwise the passed data is shown
                // directly.
                if (galleryArrayBean.getCmCommImageArray().get(0).getCmSpecId().equals(specId) && galleryArrayBean.getCmCommImageArray().get(0).getImageArray().size() <= 0) {//如果规格等于默认规格并且该规格的图集没有图片，再判断是否为修改
                    if (ImgState.equals("XG")) {//刷新页面，显示默认规格的图集
                        // An empty id gives no product to query, so the grid is built from the
                        // passed bean alone.
                        if (id.equals("") || id.equals(null)) {
                            System.out.println("哈哈我执行了2");
                            Refresh();
                        } else {
                            System.out.println("哈哈我执行了1");
                            //刷新页面，显示已保存的图片
                            if(specName.equals("")){
                                // homehuoqu fills only groups that are still empty and calls
                                // Refresh when the response arrives; until then the grid is empty.
                                homehuoqu(MyApplication.ImageData_url + id+"&commName="+commName+"&cmSpecId="+specId+"&specName="+specName+"&isCommImage="+isCommImage);
                            }else {
                                homehuoqu(MyApplication.ImageData_url + id+"&commName="+commName+"&cmSpecId="+specId+"&specName="+specName+"&isCommImage="+isCommImage);
                            }
                        }
                    } else {
                        System.out.println("哈哈我执行了3");
                        Refresh();
                    }
                } else if (specId == null) {//没有规格时，第一个图集已有图片就不再请求
                    if (galleryArrayBean.getCmCommImageArray().get(0).getImageArray().size() <= 0) {
                        if (ImgState.equals("XG")) {//刷新页面，显示默认规格的图集
                            System.out.println("哈哈我执行了4");
                            if(specName.equals("")){
                                homehuoqu(MyApplication.ImageData_url + id+"&commName="+commName+"&cmSpecId="+specId+"&specName="+specName+"&isCommImage="+isCommImage);
                            }else {
                                homehuoqu(MyApplication.ImageData_url + id+"&commName="+commName+"&cmSpecId="+specId+"&specName="+specName+"&isCommImage="+isCommImage);
                            }
                        } else {
                            System.out.println("哈哈我执行了5");
                            Refresh();
                        }
                    } else {
                        System.out.println("哈哈我执行了6");
                        Refresh();
                    }
                } else {
                    // Every remaining case shows the passed bean without a request.
                    System.out.println("哈哈我执行了7");
                    Refresh();
                }
            }
        }
    }

    /**
     * 点击返回，保存数据返回上一页
     */
    public void callback() {
        // The serialized text is only printed; the bean object itself is what gets returned.
        Gson json = new Gson();
        String s = json.toJson(galleryArrayBean);
        System.out.println("输出看看数据：" + s);
        Intent intent = new Intent();
        // The edited bean, with its B, C, N and D status codes and cover flags, goes back under
        // the same key it came in with.
        intent.putExtra("GalleryArrayBean", (Serializable) galleryArrayBean);
        // setResult uses the code taken from the intent, then finish closes the screen.
        setResult(code, intent);
        finish();
    }

    /**
     * 点击返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press runs callback, so holding the key does not
        // return the result repeatedly; returning true skips the default back handling, which
        // would close the screen without this result.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            callback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 网络请求，获取图库数据
     *
     * @param url
     */
    public void homehuoqu(String url) {
        System.out.println("图片地址：" + url);
        RequestParams params = new RequestParams(url);
        // Proxy.NO_PROXY makes the request connect directly, ignoring any system proxy.
        params.setProxy(Proxy.NO_PROXY);
        // The GET runs asynchronously and the grid is built only in onSuccess, so after a failure
        // or cancel the screen keeps whatever list held before.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson json = new Gson();
                System.out.println("图片数据：" + s);
                GalleryArrayBean s2 = new GalleryArrayBean();
                // The response is parsed into a separate bean, s2, so it can be merged into the
                // local one instead of replacing it.
                s2 = json.fromJson(s.toString(), GalleryArrayBean.class);
                //设置状态码，固化||B 更新||C 新建||N 删除||D
                for (int i = 0; i < s2.getCmCommImageArray().size(); i++) {
                    for (int j = 0; j < s2.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                        // Every server image is marked unchanged ("B"), unchecked, and given an
                        // empty path; because its status is not "N", convert later loads it by
                        // image name from the server rather than by path.
                        s2.getCmCommImageArray().get(i).getImageArray().get(j).setEntityStatus("B");//这里全部设置成B状态
                        s2.getCmCommImageArray().get(i).getImageArray().get(j).setState(false);//设置状态，用于用户标记删除哪些
                        s2.getCmCommImageArray().get(i).getImageArray().get(j).setPath("");
                    }
                }
                //完整数据更新到本地图集
                for (int i = 0; i < s2.getCmCommImageArray().size(); i++) {
                    // A server group with empty spec id and empty spec name is treated as the
                    // product-level group; its images go into every local group that also has
                    // empty id and name and no images yet.
                    if (s2.getCmCommImageArray().get(i).getCmSpecId().equals("") && s2.getCmCommImageArray().get(i).getSpecName().equals("") && s2.getCmCommImageArray().get(i).getImageArray().size() > 0) {//如果出现是空的数据，并且图片长度大于0
                        for (int j = 0; j < galleryArrayBean.getCmCommImageArray().size(); j++) {//遍历本地图集
                            if (galleryArrayBean.getCmCommImageArray().get(j).getCmSpecId().equals("") && galleryArrayBean.getCmCommImageArray().get(j).getSpecName().equals("") && galleryArrayBean.getCmCommImageArray().get(j).getImageArray().size() <= 0) {
                                galleryArrayBean.getCmCommImageArray().get(j).setImageArray(s2.getCmCommImageArray().get(i).getImageArray());
                            }
                        }
                    } else {
                        // Other server groups match local groups by both spec id and spec name. A
                        // local group that already has images keeps them: if local spec A holds
                        // two newly added images, the server's images for A are not copied in.
                        for (int j = 0; j < galleryArrayBean.getCmCommImageArray().size(); j++) {
                            //遍历本地图集
                            if (galleryArrayBean.getCmCommImageArray().get(j).getCmSpecId().equals(s2.getCmCommImageArray().get(i).getCmSpecId()) &&
                                    galleryArrayBean.getCmCommImageArray().get(j).getSpecName().equals(s2.getCmCommImageArray().get(i).getSpecName()) &&
                                    galleryArrayBean.getCmCommImageArray().get(j).getImageArray().size() <= 0) {
                                galleryArrayBean.getCmCommImageArray().get(j).setImageArray(s2.getCmCommImageArray().get(i).getImageArray());
                            }
                        }
                    }
                }
                //刷新page数据
                Refresh();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failure is only logged; the bean and the grid stay unchanged.
                System.out.println("GallertActivity失败" + throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 网络请求，获取所有图片时用
     *
     * @param url
     */
    public void homehuoqu2(String url) {
        System.out.println("图片地址2：" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson json = new Gson();
                System.out.println("图片数据2：" + s);
                // Unlike homehuoqu, the response replaces the whole bean, so whatever came in
                // through the intent is discarded in view mode.
                galleryArrayBean = json.fromJson(s.toString(), GalleryArrayBean.class);
                //设置状态码，固化||B 更新||C 新建||N 删除||D
                for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
                    for (int j = 0; j < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                        galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).setEntityStatus("B");//这里全部设置成B状态
                        galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).setState(false);//设置状态，用于用户标记删除哪些
                        galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).setPath("");
                    }
                }
                //刷新page数据
                Refresh2();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("GallertActivity失败" + throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 申请权限
     */
    public void applypermission() {
        // Below Marshmallow this does nothing; the add button calls img directly on those versions
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限
            boolean needApply = false;
            for (int i = 0; i < allpermissions.length; i++) {
                int checkPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                        allpermissions[i]);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    needApply = true;
                }
            }
            if (needApply) {
                // Request code 1 ties the answer to onRequestPermissionsResult; the picker opens
                // only after the grant arrives.
                ActivityCompat.requestPermissions(this, allpermissions, 1);
            } else {//有权限
                img();
            }
        }
    }

    /**
     * 接收选择权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each granted entry opens the picker and each denied entry shows a dialog explaining how
        // to enable the camera permission; with the single camera permission this runs once.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                img();
            } else {
                DialogE.quanxian(this, "应用缺少必要摄像头或拍照权限,APP将无法继续使用！请点击\"权限、部分手机为权限管理\"，打开摄像头或拍照权限。");
            }
        }
    }

    /**
     * 打开图片选择页面
     */
    @SuppressLint("ResourceAsColor")
    public void img() {
        //选择图片前，清除之前选中的
        mImageList.clear();
        /**
         * 打开相册，选择图片
         */
        Album.album(this) // Activity or Fragment.
                .requestCode(999)//requestCode 在onActivityResult中使用
                .toolBarColor(Color.parseColor("#DE1060"))//toolBarColor 设置ToolBar颜色
                .statusBarColor(Color.parseColor("#DE1060"))//statusBarColor 设置状态栏的颜色
                .navigationBarColor(Color.parseColor("#DE1060"))//navigationBarColor 设置底部导航栏颜色
                .title("图库")//title ToolBar中心的标题.
                .selectCount(30)//selectCount 可选图片的个数
                .columnCount(3)// columnCount 列表内容每行个数
                .camera(true)// camera 是否拍照
                .checkedList(mImageList) //传入此数据，可以给默认选择上已选中的图片
                .start();
    }

    /**
     * Handles the album picker result (999): picked images are appended to group ImgPosition in
     * the bean, and matching rows are inserted before that group's add button. Other request
     * codes, including 1 and the browser's 8, only reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {

        } else if (requestCode == 999) {
            // A cancelled picker leaves the bean and list untouched.
            if (resultCode == RESULT_OK) {
                /**
                 * 存放访问路径的集合
                 */
                ArrayList<String> pathlist = new ArrayList<>();
                /**
                 * 接收回调数据
                 */
                pathlist = Album.parseResult(data);
                // p is the bean index the last picked image will get. Example: the group has 3
                // images and 2 are picked, so p = 3 + 2 - 1 = 4; row k=0 gets positiony 4 and row
                // k=1 gets 3.
                int p = galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray().size() + pathlist.size() - 1;
                for (int k = 0; k < pathlist.size(); k++) {
                    Type.Gallery model = new Type.Gallery(34);//34是图库图片的item
                    model.setSpanSize(2);
                    model.setPositionx(ImgPosition);
                    model.setPositiony(p - k);
                    // Each row is inserted at the same position, pushing earlier inserts to the
                    // right; in the example the rows end up as positiony 3 then 4, which is picker
                    // order, just before the add button.
                    list.add(Position, model);
                    //在对应图集中添加一个位置
                    GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean imageArrayBean = new GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean();
                    imageArrayBean.setCoverFlag("");
                    // The image is appended to the group, so its index is size - 1 until the next
                    // pick is added.
                    galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray().add(imageArrayBean);
                    if (k == 0) {
                        // Only the first picked image can become the cover: it gets "1" when the
                        // group's first entry has an empty cover flag (as when the group was empty
                        // and that entry is the one just added) or is marked deleted; otherwise,
                        // and for every later pick, it gets "0".
                        if (galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray().get(0).getCoverFlag().equals("")||galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray().get(0).getEntityStatus().equals("D")) {//如果是空，证明是之前没有任何图片，就把这次添加的第一个图片设为封面
                            galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                                    .get(galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                                            .size() - 1).setCoverFlag("1");//1代表封面
                        } else {//如果之前设置过封面就设为0
                            galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                                    .get(galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                                            .size() - 1).setCoverFlag("0");//0代表不是封面
                        }
                    }else {
                        galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                                .get(galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                                        .size() - 1).setCoverFlag("0");//0代表不是封面
                    }
                    // New images get status "N" and an empty server id, so convert loads them from
                    // the local picker path set below.
                    galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                            .get(galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                                    .size() - 1).setEntityStatus("N");//设置新增状态
                    galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                            .get(galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                                    .size() - 1).setCmCommImageId("");
                    galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                            .get(galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                                    .size() - 1).setPath(pathlist.get(k));//设置访问路径
                    // A random UUID gives each new image a distinct name; the extension is fixed
                    // as jpg.
                    String ImaName = UUID.randomUUID().toString();
                    galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                            .get(galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                                    .size() - 1).setImageName(ImaName);
                    galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                            .get(galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                                    .size() - 1).setExtName("jpg");
                    galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                            .get(galleryArrayBean.getCmCommImageArray().get(ImgPosition).getImageArray()
                                    .size() - 1).setState(false);//设置状态，false：表示复选框未选中，用于删除
                }
                // One full refresh after all inserts rebinds every row, which also re-stamps each
                // image's adapter position.
                myAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 触碰空白，隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得当前得到焦点的View，一般情况下就是EditText
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // v and view are the same focused view; one is tested and the other supplies the
            // window token.
            View v = getCurrentFocus();
            View view = this.getCurrentFocus();
            // The keyboard is hidden only when an EditText has focus and the touch lands outside
            // it.
            if (isShouldHideInput(v, ev)) {//如果是点击的EditText区域那就不关闭键盘
                //点击之后隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // After hiding the keyboard, focus moves to the jiaodian view, so the EditText
                    // stops being focused.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    //失去焦点，点击屏幕其他地方，隐藏键盘。
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            // ACTION_DOWN always continues through normal dispatch after the keyboard check; other
            // actions go to the window first and then to onTouchEvent if the window did not
            // consume them.
            return super.dispatchTouchEvent(ev);
        }
        //先交给窗口分发Touch事件
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        //如果以上没消费掉，就交给自己的onTouchEvent
        return onTouchEvent(ev);
    }

    /**
     * 判断你点击的是不是EditText区域
     * @param view
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        // Only a focused EditText can lead to hiding; any other view, or none, returns false.
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Bounds are in window coordinates and compared strictly, so a touch exactly on an
            // edge counts as outside. Example: an EditText with left 100 and width 200 gives right
            // 300; x 150 returns false and x 300 returns true.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 给page刷新数据，包括特定规格和总图库用
     */
    public void Refresh() {
        //先判断有没有specId，如果有的话先显示该规格
        int p = 0;
        // Refresh appends to list and expects it to be empty beforehand, as it is on the first
        // call from init or homehuoqu. b marks that a matching group was placed first, and p is
        // that group's index.
        boolean b = false;
        // The priority group is searched for only when a spec id and a non-empty spec name were
        // both passed; a group matches on id or on name, and only the first match is used.
        if (specId != null && !specName.equals("") && !specName.equals(null)) {
            for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
                System.out.println("打印规格1："+galleryArrayBean.getCmCommImageArray().get(i).getSpecName()+"----"+specName+"--"+specId);
                if (galleryArrayBean.getCmCommImageArray().get(i).getCmSpecId().equals(specId)||galleryArrayBean.getCmCommImageArray().get(i).getSpecName().equals(specName)) {
                    Type.Gallery model = new Type.Gallery(36); //文件头
                    model.setPositionx(i);//当前点击图集的Position
                    model.setSpanSize(8);//设置模块横向占用8格
                    list.add(model);
                    for (int k = 0; k < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); k++) {
                        // Deleted images get no row, but each row keeps its original index k, so
                        // rows still point at the right bean entry. Example: statuses B, D, N give
                        // rows with positiony 0 and 2.
                        if (!galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k).getEntityStatus().equals("D")) {
                            Type.Gallery model2 = new Type.Gallery(34);//图片
                            model2.setSpanSize(2);
                            model2.setPositionx(i);
                            model2.setPositiony(k);
                            list.add(model2);
                        }
                    }
                    Type.Gallery model3 = new Type.Gallery(35);//按钮
                    model3.setPositionx(i);
                    model3.setSpanSize(2);
                    list.add(model3);
                    b = true;
                    // p alone would be ambiguous, since 0 is also its default; the skip below
                    // requires b as well.
                    p = i;
                    break;
                }
            }
        }
        // The remaining groups follow in bean order, each as a header, its image tiles and an add
        // button.
        for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {//再遍历一遍所有的
            if (i == p && b) {//如果扫描到了符合规格的就跳过
                continue;
            }
            Type.Gallery model = new Type.Gallery(36); //文件头
            model.setPositionx(i);//当前点击图集的Position
            model.setSpanSize(8);//设置模块横向占用8格
            list.add(model);
            for (int k = 0; k < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); k++) {
                if (!galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k).getEntityStatus().equals("D")) {
                    Type.Gallery model2 = new Type.Gallery(34);//图片
                    model2.setSpanSize(2);
                    model2.setPositionx(i);
                    model2.setPositiony(k);
                    list.add(model2);
                }
            }
            Type.Gallery model3 = new Type.Gallery(35);//按钮
            model3.setPositionx(i);
            model3.setSpanSize(2);
            list.add(model3);
        }
        // list was changed directly, so the adapter is told to rebind everything.
        myAdapter.notifyDataSetChanged();
    }

    /**
     * 给page刷新数据，包括所有图集用
     */
    public void Refresh2() {
        //先判断有没有specId，如果有的话先显示该规格
        int p = 0;
        // Lays rows out as Refresh does but for viewing only: it adds no add buttons and skips
        // groups with no image entries.
        boolean b = false;
        if (specId != null) {
            for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
                // Here the priority group matches on spec id only and must contain at least one
                // image entry.
                if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size()>0&&galleryArrayBean.getCmCommImageArray().get(i).getCmSpecId().equals(specId)) {
                    Type.Gallery model = new Type.Gallery(36); //文件头
                    model.setPositionx(i);//当前点击图集的Position
                    model.setSpanSize(8);//设置模块横向占用8格
                    list.add(model);
                    for (int k = 0; k < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); k++) {
                        if (!galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k).getEntityStatus().equals("D")) {
                            Type.Gallery model2 = new Type.Gallery(34);//图片
                            model2.setSpanSize(2);
                            model2.setPositionx(i);
                            model2.setPositiony(k);
                            list.add(model2);
                        }
                    }
                    b = true;
                    p = i;
                    break;
                }
            }
        }
        for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {//再遍历一遍所有的
            if (i == p && b) {//如果扫描到了符合规格的就跳过
                continue;
            }
            // The count includes deleted entries, so a group whose images are all deleted still
            // shows its header with no tiles.
            if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size()>0) {
                Type.Gallery model = new Type.Gallery(36); //文件头
                model.setPositionx(i);//当前点击图集的Position
                model.setSpanSize(8);//设置模块横向占用8格
                list.add(model);
                for (int k = 0; k < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); k++) {
                    if (!galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k).getEntityStatus().equals("D")) {
                        Type.Gallery model2 = new Type.Gallery(34);//图片
                        model2.setSpanSize(2);
                        model2.setPositionx(i);
                        model2.setPositiony(k);
                        list.add(model2);
                    }
                }
            }
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * 删除方法
     */
    public void delete() {
        // Both loops run backwards, so within a group image 1 is handled before image 0; if both
        // are checked, image 1 is already marked deleted when the cover is moved after deleting
        // image 0.
        for (int i = galleryArrayBean.getCmCommImageArray().size() - 1; i >= 0; i--) {
            for (int j = galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size() - 1; j >= 0; j--) {
                //找到被勾选的，设置状态为删除
                if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getState()) {
                    // Entries stay in the bean marked "D" so the caller receives the deletion;
                    // only their rows leave the grid.
                    galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).setEntityStatus("D");//设置为删除状态
                    galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).setState(false);//状态重置
                    // When the deleted image was the cover, a new cover is chosen from the first
                    // two entries.
                    if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag().equals("1")) {//如果被删掉的图，是封面
                        galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).setCoverFlag("0");//先将删除的图标记为不是封面

                        //如果规格的长度大于2，并且j不等于0（被删除的不是第一个）并且第一个不是是D，那就把第一个设为封面
                        if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size() >= 2 && j != 0 && !galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(0).getEntityStatus().equals("D")) {
                            // Deleting a cover that is not entry 0 moves the cover to entry 0 if
                            // it is not deleted; entry 0 is marked updated ("C") unless it is new
                            // ("N"), which must stay new.
                            galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(0).setCoverFlag("1");//再将第1张图设为封面
                            if (!galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(0).getEntityStatus().equals("N")) {//新增的保持新增状态
                                galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(0).setEntityStatus("C");//设置为更新状态
                            }
                        } else if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size() >= 2 && j == 0 && !galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(1).getEntityStatus().equals("D")&& !galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(1).getEntityStatus().equals("N")){//如果删的是第一个，并且第二个不是删除或新增状态，就把第二个设为封面
                            galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(1).setCoverFlag("1");//将第2张图设为封面
                            galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(1).setEntityStatus("C");//设置为更新状态
                        } else if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size() >= 2 && j == 0 && !galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(1).getEntityStatus().equals("D")){//第二个是新增状态时，设为封面并保持新增状态
                            galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(1).setCoverFlag("1");//将第2张图设为封面
                            galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(1).setEntityStatus("N");//设置为新增状态
                        }
                    }
                    // The adapter position stamped by convert when this row was last bound is
                    // recorded so the row can be removed below.
                    int a = galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getPosition();
                    arrayListDel.add(a);
                }
            }
        }
        //编号从小到大排序
        for (int i = 0; i < arrayListDel.size() - 1; i++) {
            // Bubble sort into ascending order. Example: 7, 3, 5 becomes 3, 5, 7.
            for (int j = 1; j < arrayListDel.size() - i; j++)
                if (arrayListDel.get(j - 1).compareTo(arrayListDel.get(j)) > 0) {//比较两个整数的大小
                    Integer temp = arrayListDel.get(j - 1);
                    arrayListDel.set(j - 1, arrayListDel.get(j));
                    arrayListDel.set(j, temp);
                }

        }
        //排序后，从大到小开始删除，避免位置错乱
        for (int i = arrayListDel.size() - 1; i >= 0; i--) {
            list.remove((Object) arrayListDel.get(i));
            // Rows are removed from the highest position down, so a removal never shifts rows
            // still waiting to be removed; in the example 7 goes first, then 5, then 3.
            myAdapter.remove(arrayListDel.get(i));
        }
        // Cleared so the next delete starts with no positions.
        arrayListDel.clear();
        // Selection mode stays on after deleting, with the action bar still shown.
        myAdapter.notifyDataSetChanged();
    }

    /**
     * 设为封面
     */
    public void setCover() {
        //轮询所有的规格，如果扫描到勾了两张或两张以上的，就冲突
        for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
            // j counts checked images within one group; a second check in any group ends the
            // method with a toast before anything is changed.
            int j = 0;
            for (int k = 0; k < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); k++) {
                if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k).getState()) {
                    j++;
                    if (j >= 2) {
                        ToastUtils.toast(getApplicationContext(),"一个规格只能勾选一张为封面");
                        return;
                    }
                }
            }
        }
        //把每个规格中被勾选的图设为封面
        for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
            // Groups with fewer than two entries are skipped, so checking the only image of a
            // group changes nothing except clearing its check below.
            if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size() >= 2) {
                for (int k = 0; k < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); k++) {
                    //遍历这些图，找到被勾选的
                    if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k).getState()) {
                        for (int k2 = 0; k2 < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); k2++) {
                            //设置原封面不为封面
                            if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k2).getCoverFlag().equals("1")&&(!galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k2).getEntityStatus().equals("N")&&!galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k).getEntityStatus().equals("D"))) {//找到原封面的图,并且状态不是新增与删除（新增的覆盖掉还是新增，删除了还是删除，不用理会）
                                // The old cover is marked updated unless it is new or the chosen
                                // image is deleted.
                                galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k2).setEntityStatus("C");//设为更新
                            }
                            // Every entry of the group loses its cover flag before the chosen one
                            // is set.
                            galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k2).setCoverFlag("0");//设为不是封面
                        }
                        //设置为封面，设置状态更新
                        galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k).setCoverFlag("1");//设为封面
                        // The chosen image becomes the cover and is marked updated unless it is
                        // new or deleted, whose status must stay as it is.
                        if (!galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k).getEntityStatus().equals("N")&&!galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k).getEntityStatus().equals("D")) {//如果不是新增的，标记为更新图片，
                            //如果是删除的就不用了，防冲突
                            galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k).setEntityStatus("C");//设为封面是更新
                        }
                        // Only the first checked image of each group is used; the first pass
                        // ensured there is at most one.
                        break;
                    }
                }
            }
        }
        // Checks are cleared in every group, including the groups skipped above.
        for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
            for (int k = 0; k < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); k++) {
                galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(k).setState(false);
            }
        }
        // The screen then leaves selection mode the same way the cancel button does.
        ToastUtils.toast(getApplicationContext(),"已设为封面");
        //状态重置
        xuanze.setText("选择");
        state = 0;
        //隐藏底部布局
        bianji.setVisibility(View.GONE);
        //刷新page界面，隐藏选择框
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the three row types in list; each row carries positionx and positiony into
     * galleryArrayBean, and the adapter reads and writes the activity's fields directly.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.Gallery, BaseViewHolder> {

        public MyAdapter(List<Type.Gallery> data) {
            super(data);
            // 34 is an image tile, 35 an add button and 36 a group header, matching the codes that
            // Refresh and onActivityResult create.
            addItemType(34, R.layout.gallery_item1);//图片
            addItemType(35, R.layout.gallery_item2);//按钮
            addItemType(36, R.layout.gallery_item3);//规格
        }

        @Override
        protected void convert(BaseViewHolder helper, Type.Gallery item) {
            switch (helper.getItemViewType()) {
                case 34://显示图片界面

                    // Stores the row's current adapter position on its bean image; delete later
                    // uses it to remove the row.
                    galleryArrayBean.getCmCommImageArray().get(list.get(helper.getLayoutPosition()).getPositionx())
                            .getImageArray().get(list.get(helper.getLayoutPosition()).getPositiony()).setPosition(helper.getLayoutPosition());
                    LinearLayout dianji = (LinearLayout) helper.itemView.findViewById(R.id.dianji);
                    ImageView IMG = (ImageView) helper.itemView.findViewById(R.id.IMG);//找到图像控件
                    // Images not marked new load a thumbnail from MyApplication.Comm_Img_Thunb
                    // followed by name, a dot and extension; new images load from their local
                    // path. Both show the default drawable while loading and on error.
                    if (!galleryArrayBean.getCmCommImageArray().get(list.get(helper.getLayoutPosition()).getPositionx())
                            .getImageArray().get(list.get(helper.getLayoutPosition()).getPositiony()).getEntityStatus().equals("N")) {//如果不是新建，加载服务器图片
                        Glide.with(getApplicationContext())
                                .load(MyApplication.Comm_Img_Thunb + galleryArrayBean.getCmCommImageArray().get(list.get(helper.getLayoutPosition()).getPositionx())
                                        .getImageArray().get(list.get(helper.getLayoutPosition()).getPositiony()).getImageName()+"."
                                        + galleryArrayBean.getCmCommImageArray().get(list.get(helper.getLayoutPosition()).getPositionx())
                                        .getImageArray().get(list.get(helper.getLayoutPosition()).getPositiony()).getExtName())
                                .error(R.drawable.default_1242)
                                .placeholder(R.drawable.default_1242).into(IMG);
                        IMG.setVisibility(View.VISIBLE);//设置图片可见
                        dianji.setVisibility(View.VISIBLE);//设置点击事件
                    } else {
                        Glide.with(getApplicationContext())
                                .load(galleryArrayBean.getCmCommImageArray().get(list.get(helper.getLayoutPosition()).getPositionx())
                                        .getImageArray().get(list.get(helper.getLayoutPosition()).getPositiony()).getPath())
                                .error(R.drawable.default_1242)
                                .placeholder(R.drawable.default_1242).into(IMG);
                        IMG.setVisibility(View.VISIBLE);//设置图片可见
                        dianji.setVisibility(View.VISIBLE);//设置点击事件
                    }
                    // The listeners call getLayoutPosition when clicked rather than when bound, so
                    // the indices they use follow later inserts and removals.
                    CheckBox checkBox = helper.itemView.findViewById(R.id.checkbox);
                    /**
                     * 点击放大图片
                     */
                    IMG.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // In selection mode a tap toggles the checkbox and the bean flag
                            // together; otherwise it opens the browser with the image name and the
                            // whole bean under request code 8.
                            if (state == 1) {
                                if (!checkBox.isChecked()) {
                                    checkBox.setChecked(true);
                                    galleryArrayBean.getCmCommImageArray().get(list.get(helper.getLayoutPosition()).getPositionx())
                                            .getImageArray().get(list.get(helper.getLayoutPosition()).getPositiony()).setState(true);
                                } else {
                                    galleryArrayBean.getCmCommImageArray().get(list.get(helper.getLayoutPosition()).getPositionx())
                                            .getImageArray().get(list.get(helper.getLayoutPosition()).getPositiony()).setState(false);
                                    checkBox.setChecked(false);
                                }
                            } else {
                                //定位当前查看的是哪一张图片，用于判断是哪个标签和第几个
                                String dizhi = galleryArrayBean.getCmCommImageArray().get(list.get(helper.getLayoutPosition()).getPositionx())
                                        .getImageArray().get(list.get(helper.getLayoutPosition()).getPositiony()).getImageName();
                                Intent intent = new Intent(getApplicationContext(), ImageBrowseGalleryActivity.class);
                                intent.putExtra("dizhi", dizhi);
                                intent.putExtra("state", "");
                                intent.putExtra("galleryArrayBean", (Serializable) galleryArrayBean);
                                startActivityForResult(intent, 8);
                            }
                        }
                    });
                    /**
                     * 判断选中框可见不可见
                     */
                    //如果点击选择了，恢复页面的时候也跟着进行对之前保存的checkbox判断
                    if (state == 1) {
                        // Visibility follows state on every bind, so one notifyDataSetChanged
                        // shows or hides all checkboxes.
                        checkBox.setVisibility(View.VISIBLE);
                    } else {
                        checkBox.setVisibility(View.GONE);
                    }
                    /**
                     * 选中框被勾选
                     */
                    if (galleryArrayBean.getCmCommImageArray().get(list.get(helper.getLayoutPosition()).getPositionx())
                            .getImageArray().get(list.get(helper.getLayoutPosition()).getPositiony()).getState()) {
                        // The check mark is restored from the bean on each bind, because a
                        // recycled view may still show an earlier row's mark.
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    /**
                     * checkBox点击事件
                     */
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A CheckBox toggles itself before its click listener runs, so
                            // isChecked already holds the new value, which is copied into the
                            // bean.
                            if (checkBox.isChecked() == false) {
                                checkBox.setChecked(false);
                                galleryArrayBean.getCmCommImageArray().get(list.get(helper.getLayoutPosition()).getPositionx())
                                        .getImageArray().get(list.get(helper.getLayoutPosition()).getPositiony()).setState(false);
                            } else {
                                galleryArrayBean.getCmCommImageArray().get(list.get(helper.getLayoutPosition()).getPositionx())
                                        .getImageArray().get(list.get(helper.getLayoutPosition()).getPositiony()).setState(true);
                                checkBox.setChecked(true);
                            }
                        }
                    });
                    break;
                case 35://+号
                    LinearLayout add = (LinearLayout) helper.itemView.findViewById(R.id.add);

                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //定位被点击的是第几个标签，并以此为依据来修改特定标签值
                            ImgPosition = list.get(helper.getLayoutPosition()).getPositionx();//当前点击图集的Position
                            // The group index and this row's position are saved for
                            // onActivityResult, which needs them after the picker returns.
                            Position = helper.getLayoutPosition();//当前item的Position
                            // From Marshmallow on, the camera permission is checked first, and
                            // applypermission opens the picker once it is granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                applypermission();
                            } else {
                                img();//打开选择图片页面
                            }
                        }

                    });
                    break;
                case 36://图集名称
                    TextView Name = (TextView) helper.itemView.findViewById(R.id.Name);
                    // The header shows the spec name, or the product name from getCommName when
                    // the spec name is empty.
                    if (!galleryArrayBean.getCmCommImageArray()
                            .get(list.get(helper.getLayoutPosition()).getPositionx()).getSpecName().equals("")) {
                        Name.setText(galleryArrayBean.getCmCommImageArray()
                                .get(list.get(helper.getLayoutPosition()).getPositionx()).getSpecName());
                    } else {
                        Name.setText(galleryArrayBean.getCmCommImageArray()
                                .get(list.get(helper.getLayoutPosition()).getPositionx()).getCommName());
                    }
                    break;
            }
        }
    }
}
