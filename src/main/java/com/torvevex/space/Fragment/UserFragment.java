/*
 * Renders the user menu tab and keeps its badges, avatar, nickname and VIP row current. init binds
 * the views from the layout given by setView, and initData fills the version and nickname and
 * routes every menu row's click to onClick, which opens one activity per view id. Each onResume
 * starts an asynchronous count request in cntData, whose Gson-parsed CntTLG is stored in the
 * cntTLG field before message 0 asks handler to redraw the three badges. Every method reads the
 * logged-in user from MyApplication.loginBean_success, so that object and its SysUser must be set
 * before this fragment is shown.
 */
package com.torvevex.space.Fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.base.BaseFragment;
import com.torvevex.space.bean.CntTLG;
import com.torvevex.space.ui.AboutActivity;
import com.torvevex.space.ui.AccountActivity;
import com.torvevex.space.ui.AssembleActivity;
import com.torvevex.space.ui.BillListActivity;
import com.torvevex.space.ui.CustomerManagementActivity;
import com.torvevex.space.ui.EpListActivity;
import com.torvevex.space.ui.ExpListActivity;
import com.torvevex.space.ui.ListCommoditytActivity;
import com.torvevex.space.ui.LiveInformationActivity;
import com.torvevex.space.ui.MainActivity;
import com.torvevex.space.ui.NoticeActivity;
import com.torvevex.space.ui.PcListActivity;
import com.torvevex.space.ui.RrListActivity;
import com.torvevex.space.ui.SetActivity;
import com.torvevex.space.ui.ShareCouponActivity;
import com.torvevex.space.ui.TripOverViewActivity;
import com.torvevex.space.ui.UsrCouponListActivity;
import com.torvevex.space.ui.WebHelpActivity;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.fileIsExists;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    private TextView versionName;
    private LinearLayout about;
    private LinearLayout set;
    private LinearLayout excel;
    private ImageView Head_portrait;
    private LinearLayout user;
    private TextView nickname;
    private LinearLayout ll_mp;
    private LinearLayout ll_notice;
    private LinearLayout customerManagement;
    private LinearLayout ll_dp;//开单列表
    private LinearLayout ll_pc;//采购列表
    private LinearLayout ll_rp;//返修开单列表
    private LinearLayout help;//帮助
    private LinearLayout ll_live;//限时直播
    private LinearLayout commodity;//商品列表
    private LinearLayout ll_assemble;//拼团订单
    private LinearLayout ll_exp;//支出单
    private LinearLayout usrCoupon;//优惠劵
    private LinearLayout ll_bill;//月结账单
    private LinearLayout ll_Share;//邀请别人
    private LinearLayout ll_vip;//用户升级成为VIP
    private TextView cntT;//挂单
    private TextView cntG;//拼团
    private TextView cntL;//限时
    /**
     * Last successful count response; cntData writes it before sending message 0 and handler reads
     * it, so handler never sees it unset for that message.
     */
    private CntTLG cntTLG;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * badge updates posted from the network callback run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only message 0 is handled; cntData sends it after it has assigned cntTLG.
            if (msg.what == 0) {

                cntL.setText(String.valueOf(cntTLG.getCntL()));
                // A badge shows only for a count above zero. A cntL of 3 sets the text "3" and
                // makes it VISIBLE, and 0 hides it with GONE so it takes no space in the layout.
                if (Integer.valueOf(cntTLG.getCntL()) > 0) {
                    cntL.setVisibility(View.VISIBLE);
                } else {
                    cntL.setVisibility(View.GONE);
                }
                cntG.setText(String.valueOf(cntTLG.getCntG()));
                if (Integer.valueOf(cntTLG.getCntG()) > 0) {
                    cntG.setVisibility(View.VISIBLE);
                } else {
                    cntG.setVisibility(View.GONE);
                }

                cntT.setText(String.valueOf(cntTLG.getCntT()));
                if (Integer.valueOf(cntTLG.getCntT()) > 0) {
                    cntT.setVisibility(View.VISIBLE);
                } else {
                    cntT.setVisibility(View.GONE);
                }
            }

        }
    };

    @Override
    public void init(View v) {
        // Every later method, the handler included, dereferences these fields, so this lookup has
        // to run before initData, onResume or any message.
        versionName = (TextView) v.findViewById(R.id.versionName);
        about = (LinearLayout) v.findViewById(R.id.about);
        set = (LinearLayout) v.findViewById(R.id.set);
        excel = (LinearLayout) v.findViewById(R.id.excel);
        Head_portrait = (ImageView) v.findViewById(R.id.Headportrait);
        user = (LinearLayout) v.findViewById(R.id.user);
        nickname = (TextView) v.findViewById(R.id.nickname);
        ll_mp = (LinearLayout) v.findViewById(R.id.ll_mp);
        ll_notice = (LinearLayout) v.findViewById(R.id.ll_notice);
        customerManagement = (LinearLayout) v.findViewById(R.id.customerManagement);
        ll_dp = (LinearLayout) v.findViewById(R.id.ll_dp);
        ll_pc = (LinearLayout) v.findViewById(R.id.ll_pc);
        ll_rp = (LinearLayout) v.findViewById(R.id.ll_rp);
        ll_live = (LinearLayout) v.findViewById(R.id.ll_live);
        ll_exp = (LinearLayout) v.findViewById(R.id.ll_exp);
        help = (LinearLayout) v.findViewById(R.id.help);
        commodity = (LinearLayout) v.findViewById(R.id.commodity);
        ll_assemble = (LinearLayout) v.findViewById(R.id.ll_assemble);
        cntT = (TextView) v.findViewById(R.id.tv_cntT);
        cntG = (TextView) v.findViewById(R.id.tv_cntG);
        cntL = (TextView) v.findViewById(R.id.tv_cntL);
        usrCoupon = (LinearLayout) v.findViewById(R.id.usrCoupon);
        ll_bill = (LinearLayout) v.findViewById(R.id.ll_bill);
        ll_Share = (LinearLayout) v.findViewById(R.id.ll_Share);
        ll_vip = (LinearLayout) v.findViewById(R.id.ll_vip);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // dangqianbanben gives null when the package lookup fails, and the label then gets that
        // null.
        versionName.setText(dangqianbanben());
        user.setOnClickListener(this);
        // The nickname is set first and then overwritten by the fallback below when it turns out
        // blank.
        nickname.setText(MyApplication.loginBean_success.getSysUser().getNickname());


        // The null check comes first so equals is never called on a null nickname. A null or ""
        // nickname shows the mobile phone instead.
        if (MyApplication.loginBean_success.getSysUser().getNickname() == null || MyApplication.loginBean_success.getSysUser().getNickname().equals("")) {
            nickname.setText(MyApplication.loginBean_success.getSysUser().getMobilePhone());
        }


        // This fragment is the single listener for all rows, and onClick picks the target by view
        // id, so a row registered here needs a matching case there.
        about.setOnClickListener(this);
        set.setOnClickListener(this);
        excel.setOnClickListener(this);
        customerManagement.setOnClickListener(this);
        ll_dp.setOnClickListener(this);
        ll_pc.setOnClickListener(this);
        ll_rp.setOnClickListener(this);
        help.setOnClickListener(this);
        ll_notice.setOnClickListener(this);
        ll_live.setOnClickListener(this);
        commodity.setOnClickListener(this);
        ll_assemble.setOnClickListener(this);
        ll_exp.setOnClickListener(this);
        usrCoupon.setOnClickListener(this);
        ll_bill.setOnClickListener(this);
        ll_Share.setOnClickListener(this);
        ll_vip.setOnClickListener(this);
    }

    //获取版本号
    public String dangqianbanben() {
        // Returns the versionName of this app's own package, looked up with flags 0.
        PackageManager manager = getActivity().getApplication().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The NameNotFoundException is only printed, so a failed lookup leaves info null and the
        // method returns null rather than throwing.
        String version = info == null ? null : info.versionName;


        return version;
    }

    @Override
    public void onClick(View v) {
        // Unmatched ids fall out of the switch and do nothing.
        switch (v.getId()) {
            case R.id.about:
                // The Intent is built from the application context, and the fragment's
                // startActivity launches it.
                startActivity(new Intent(getActivity().getApplicationContext(), AboutActivity.class));
                // Called right after startActivity so the fade replaces the default window
                // animation for that launch.
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.set:
                startActivity(new Intent(getActivity().getApplicationContext(), SetActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.customerManagement://客户管理
                startActivity(new Intent(getActivity().getApplicationContext(), CustomerManagementActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.ll_dp://开单列表
                startActivity(new Intent(getActivity().getApplicationContext(), EpListActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.ll_pc://采购列表
                startActivity(new Intent(getActivity().getApplicationContext(), PcListActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.ll_rp://返修开单列表
                startActivity(new Intent(getActivity().getApplicationContext(), RrListActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.help://帮助指南
                startActivity(new Intent(getActivity().getApplicationContext(), WebHelpActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.ll_live://直播功能
                startActivity(new Intent(getActivity().getApplicationContext(), LiveInformationActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.commodity://商品
                startActivity(new Intent(getActivity().getApplicationContext(), ListCommoditytActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.ll_notice://公告
                startActivity(new Intent(getActivity().getApplicationContext(), NoticeActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);


                break;
            case R.id.ll_assemble://拼团列表
                startActivity(new Intent(getActivity().getApplicationContext(), AssembleActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.excel://销售数据
                startActivity(new Intent(getActivity().getApplicationContext(), TripOverViewActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.ll_exp://支出单
                startActivity(new Intent(getActivity().getApplicationContext(), ExpListActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.usrCoupon://优惠劵
                startActivity(new Intent(getActivity().getApplicationContext(), UsrCouponListActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.ll_bill://月结账单
                startActivity(new Intent(getActivity().getApplicationContext(), BillListActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.ll_Share://邀请好友注册领券
                startActivity(new Intent(getActivity().getApplicationContext(), ShareCouponActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            // The account row, unlike the others, uses the activity as context and sets no
            // transition, so the default animation applies.
            case R.id.user:
                startActivity(new Intent(getActivity(), AccountActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {

        // The counts arrive later and asynchronously through handler, so the badges may show older
        // values until the response is handled.
        cntData();
        MainActivity.getIn().date();

        // The Glide disk cache folder under the app cache dir is checked for a local copy of the
        // avatar. An imageName of "abc" with extName "jpg" gives
        // <cacheDir>/image_manager_disk_cache/abc.jpg.
        String path = getActivity().getCacheDir().getPath() + "/image_manager_disk_cache/";
        File file = new File(path, MyApplication.loginBean_success.getSysUser().getImageName() + "." + MyApplication.loginBean_success.getSysUser().getExtName());

        // If the file exists the avatar loads from it. Otherwise it loads from User_Img_Thumb
        // followed by the same name.ext, and both branches show user_1242 while loading and on
        // error.
        if (fileIsExists.fileIsExists(file.getPath())) {
            Glide.with(getActivity()).load(file.getPath())
                    .error(R.drawable.user_1242)
                    .placeholder(R.drawable.user_1242)
                    .into(Head_portrait);
        } else {
            Glide.with(getActivity()).load(MyApplication.User_Img_Thumb + MyApplication.loginBean_success.getSysUser().getImageName() + "." + MyApplication.loginBean_success.getSysUser().getExtName())
                    .error(R.drawable.user_1242)
                    .placeholder(R.drawable.user_1242)
                    .into(Head_portrait);
        }


        // The nickname is recomputed on each resume so that changes to loginBean_success since
        // initData show up. The fallback rule is the same as in initData.
        nickname.setText(MyApplication.loginBean_success.getSysUser().getNickname());
        if (MyApplication.loginBean_success.getSysUser().getNickname() == null || MyApplication.loginBean_success.getSysUser().getNickname().equals("")) {
            nickname.setText(MyApplication.loginBean_success.getSysUser().getMobilePhone());
        }

        // Only an isVip value of exactly "1" hides the upgrade row, and any other value shows it.
        // equals is called on the value, so it must not be null.
        if (MyApplication.loginBean_success.getSysUser().getIsVip().equals("1")) {
            ll_vip.setVisibility(View.GONE);
        } else {
            ll_vip.setVisibility(View.VISIBLE);
        }
        // The base class's onResume runs only after all of the refresh work above.
        super.onResume();
    }

    /**
     * Clicks are already wired in initData, so nothing is needed here.
     */
    @Override
    protected void initClick() {

    }

    @Override
    protected int setView() {
        // init looks up its view ids in this layout.
        return R.layout.user_fragment;
    }

    //拿取数据
    public void cntData() {
        String stringbuff = MyApplication.IPv4s
                + "/mp/get_pd_cnt.php?sysUserId=" + MyApplication.loginBean_success.getSysUser().getSysUserId();
        RequestParams request = new RequestParams(stringbuff);
        // The xUtils GET returns at once, and the result comes back through the callback methods
        // below.
        x.http().get(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The response replaces the shared cntTLG field even when its state is not
                // success, but the badges are redrawn only for success.
                cntTLG = gson.fromJson(result, CntTLG.class);
                // Any state other than "success" sends no message, so the badges keep what they
                // last showed.
                if (cntTLG.getState().equals("success")) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request only shows a toast, and cntTLG and the badges stay as they
                // were.
                ToastUtils.toast(getContext(), "请求失败");
            }

            // Cancellation is ignored, so the badges remain unchanged.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // No cleanup is needed once the request ends, whatever the outcome.
            @Override
            public void onFinished() {

            }
        });
    }
}
