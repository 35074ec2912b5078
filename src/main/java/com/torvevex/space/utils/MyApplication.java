/*
 * Application class that sets up the xUtils, MobSDK and WeChat SDKs in onCreate and holds app-wide
 * static state. That state is the logged-in user, per-user image folder prefixes and the table of
 * server endpoint strings. Every endpoint is built from IPv4 or IPv4s when the class is
 * initialised. setUser must run after loginBean_success is set; it derives SYS_USER_ID and the
 * image prefixes that screens join with file names. Two static registries track activities: a list
 * pruned of finishing ones, and a map that lets one screen finish another by name.
 */
package com.torvevex.space.utils;

import android.app.Activity;
import android.app.Application;

import com.mob.MobSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torvevex.space.bean.LoginBean_success;

import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Application: SDK setup, the logged-in user, the open activities and every server address.
 */
public class MyApplication extends Application {

    // The server base address is a setting (system property "space.server"); it defaults to this machine.
    public static String IPv4 = System.getProperty("space.server", "http://127.0.0.1:8086/go_test");
    /**
     * Static fields initialise once, in textual order, when the class loads. This prefix and every
     * endpoint below capture IPv4's value at that moment; assigning IPv4 later does not change
     * them.
     */
    public static String IPv4s = IPv4 + "/sai/2.6";

    // The WeChat AppID is issued by WeChat's open platform to the publisher; it is not part of this source.
    public static String WEIXIN_APP_ID = System.getProperty("space.wxAppId", "");
    /**
     * Created and registered in onCreate; null before that.
     */
    public static IWXAPI mWxApi;
    public static int WX_state;

    /**
     * Read by setUser and by screens such as WxCodeActivity. setUser fails if this or its
     * getSysUser() is null.
     */
    public static LoginBean_success loginBean_success;
    /**
     * Appended to endpoints that end in "?sysUserId=", e.g. UploadWxQrCode_url + SYS_USER_ID +
     * "&imageName=...".
     */
    public static String SYS_USER_ID;
    public static String cdTripId;
    /**
     * The four prefixes below are null until setUser runs. Each ends with "/" so a file name can
     * be appended directly, as WxCodeActivity does with User_Img_Head + wxQrCode.
     */
    public static String Comm_Img_Thunb;
    public static String Comm_Img_Head;
    public static String User_Img_Thumb;
    public static String User_Img_Head;

    // account
    public static String Login = IPv4s + "/usr/login.php";
    public static String Login_sms = IPv4s + "/usr/login_sms.php";
    public static String Register = IPv4s + "/usr/register.php";
    public static String Reset_password = IPv4s + "/usr/reset_pwd.php";
    public static String Wx_BingDingPhone_url = IPv4s + "/usr/bind_phone.php";
    public static String NickName = IPv4s + "/usr/mod_nickname.php";
    public static String UploadImgData = IPv4s + "/usr/mod_head_image.php";
    public static String UploadWxQrCode_url = IPv4s + "/usr/upload_wx_qrcode.php?sysUserId=";
    public static String unBingXg_url = IPv4s + "/usr/unbind_xg.php";
    public static String UnBindWx_url = IPv4s + "/usr/unbind_wx.php?sysUserId=";
    public static String UserContactList_url = IPv4s + "/usr/get_contact_lst.php?sysUserId=";
    public static String SaveUserContact_url = IPv4s + "/usr/save_contact.php";
    public static String BillList_url = IPv4s + "/usr/get_bill_lst.php?sysUserId=";
    public static String BillDat_url = IPv4s + "/usr/get_bill_dat.php?usrBillId=";
    public static String ModBill_url = IPv4s + "/usr/mod_bill.php";
    public static String Refund_url = IPv4s + "/usr/refund.php";
    public static String CouponList_url = IPv4s + "/usr/get_coupon_lst.php?sysUserId=";
    public static String PkrCoupon_url = IPv4s + "/usr/get_pkr_coupon.php?sysUserId=";
    public static String PaymentMode_url = IPv4s + "/rp/get_payment_mode.php?sysUserId=";
    public static String SavePayment_url = IPv4s + "/rp/save_payment.php";
    public static String PaymentState_url = IPv4s + "/rp/get_payment_state.php?paymentNo=";
    public static String version_url = IPv4s + "/sys/get_version.php";
    public static String ResolveAddr_url = IPv4s + "/sys/resolve_addr.php?address=";
    /**
     * Built from IPv4, not the versioned IPv4s, because share pages live under /contents like the
     * help and privacy pages.
     */
    public static String WxShare = IPv4 + "/contents/sys/pages/share.html?sysUserId=";

    // trips
    public static String Trip = IPv4s + "/cd/get_pkr_trip.php?sysUserId=";
    public static String TripKeep_url = IPv4s + "/cd/save_trip.php";
    /**
     * Ends with "?", so the caller supplies the entire query string.
     */
    public static String TravelOverview = IPv4s + "/cd/get_trip_overview.php?";

    // customers and suppliers
    public static String csPkCsArray_url = IPv4s + "/cs/get_pkr_customer.php?sysUserId=";
    public static String BusinessSelector_url = IPv4s + "/cs/get_pkr_supplier.php?sysUserId=";
    public static String CustomerDetails_url = IPv4s + "/cs/get_customer_dat.php?sysUserId=";
    public static String SaveBalance_url = IPv4s + "/cs/save_customer.php";
    public static String CustContactaList_url = IPv4s + "/cs/get_contact_lst.php?sysUserId=";
    public static String SaveCustContact_url = IPv4s + "/cs/save_contact.php";
    public static String CustomerList_url = IPv4s + "/cs/get_customer_lst.php?sysUserId=";

    // bookings and receipts
    public static String SaveBk_url = IPv4s + "/bk/save_bk.php";
    public static String AddBk_url = IPv4s + "/bk/add_bk.php";
    public static String ModBk_url = IPv4s + "/bk/mod_bk.php";
    public static String Quotation_url = IPv4s + "/bk/get_quotation.php";
    public static String DeliverGoods_url = IPv4s + "/bk/get_dg_bk_lst.php?csCustomerId=";
    public static String Receivables_url = IPv4s + "/bk/get_rr_bk_lst.php?csCustomerId=";
    public static String RecBk_url = IPv4s + "/rr/rec_bk.php";
    public static String RecDeposit_url = IPv4s + "/rr/rec_deposit.php";
    public static String RrItemList_url = IPv4s + "/rr/get_rr_dat.php?rpReceiptId=";
    public static String ModRr_url = IPv4s + "/rr/mod_rr.php";
    public static String RrList_url = IPv4s + "/rr/get_rr_lst.php?sysUserId=";

    // purchases
    public static String SaveCart_url = IPv4s + "/pc/save_cart.php";
    public static String DelCart_url = IPv4s + "/pc/del_cart.php";
    public static String SaveSettlement_url = IPv4s + "/pc/save_settlement.php";
    public static String NotPurchaseList_url = IPv4s + "/pc/get_cart_all.php?sysUserId=";
    public static String PcCoom_url = IPv4s + "/pc/get_pc_dat.php?pcHeaderId=";
    public static String ModPc_url = IPv4s + "/pc/mod_pc.php";

    // commodities and stock
    public static String SaveBCS_url = IPv4s + "/cm/save_bcs.php";
    public static String CommodityDetails_url = IPv4s + "/cm/get_comm_dat.php?cmCommId=";
    public static String ImageData_url = IPv4s + "/cm/get_comm_img.php?cmCommId=";
    public static String BcsBarCode_url = IPv4s + "/cm/get_bcs_barcode.php?sysUserId=";
    public static String BinDingBarCode_url = IPv4s + "/cm/bind_barcode.php";
    public static String SearchBarCode_url = IPv4s + "/sch/sch_barcode.php?sysUserId=";
    public static String CommodityStock_url = IPv4s + "/iv/get_iv_lst.php?sysUserId=";
    public static String SaveIv_url = IPv4s + "/iv/save_iv.php";
    public static String SaveBrand_url = IPv4s + "/cm/save_brand.php";

    // picking and express
    public static String PicKing = IPv4s + "/ep/save_pk.php";
    public static String PkCommList_url = IPv4s + "/ep/get_pk_dat.php?epHeaderId=";
    public static String ModPk_url = IPv4s + "/ep/mod_pk.php";
    public static String ModPkCn_url = IPv4s + "/ep/mod_pk_cn.php";
    public static String Newexp_url = IPv4s + "/ep/new_exp_pd.php";
    public static String Delexp_url = IPv4s + "/ep/del_exp_pd.php";
    public static String NewExpress_url = IPv4s + "/ep/new_exp.php";
    public static String DelExp_url = IPv4s + "/ep/del_exp.php";
    public static String NewContact_url = IPv4s + "/ep/new_contact.php";
    public static String GetFrc_Url = IPv4s + "/ep/get_frc.php";
    public static String Insc_url = IPv4s + "/ep/get_insc.php?";
    public static String PartnerDat_url = IPv4s + "/ep/get_partner_dat.php";
    public static String ModExpPd_url = IPv4s + "/ep/mod_exp_pd.php";
    public static String ModExpTrip_url = IPv4s + "/ep/mod_exp_trip.php";
    public static String PdRvwAll_url = IPv4s + "/ep/pd_rvw_all.php?sysUserId=";
    public static String SrcRvwAll_url = IPv4s + "/ep/src_rvw_all.php?sysUserId=";
    public static String GetExpDetail_url = IPv4s + "/ep/get_exp_dat.php?sysUserId=";
    public static String ModExp_url = IPv4s + "/ep/mod_exp.php";
    public static String CancelExp_url = IPv4s + "/ep/cancel_exp.php";
    public static String Intercept_url = IPv4s + "/ep/intercept_exp.php";
    public static String ExpTrace_url = IPv4s + "/ep/get_exp_trace.php?expressCode=";

    // lives, trip notices and groups
    public static String SaveLive_url = IPv4s + "/mp/save_live.php";
    public static String SaveTrip_url = IPv4s + "/mp/save_trip.php";
    public static String DekBkConf_url = IPv4s + "/mp/del_bk_conf.php";
    public static String SaveGroup_url = IPv4s + "/mp/save_group.php";
    public static String DelGroupConf_url = IPv4s + "/mp/del_group_conf.php";

    /**
     * Pruned of finishing activities on every addActivity call.
     */
    private static List<Activity> activities = new ArrayList<>();
    /**
     * Keyed by a caller-chosen name; a second activity stored under the same name replaces the
     * first.
     */
    private static Map<String, Activity> destroyMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils and MobSDK are initialised first. The WeChat API is then created and registered
        // with WEIXIN_APP_ID as read at class load.
        x.Ext.init(this);
        MobSDK.init(this);
        mWxApi = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, false);
        mWxApi.registerApp(WEIXIN_APP_ID);
    }

    /**
     * Sets the per-user values from loginBean_success, after a login or a restored one.
     */
    public static void setUser() {
        SYS_USER_ID = loginBean_success.getSysUser().getSysUserId();
        // Example: with SYS_USER_ID "42", User_Img_Head becomes IPv4 +
        // "/contents/usr/42/img/head/".
        String usr = IPv4 + "/contents/usr/" + SYS_USER_ID;
        Comm_Img_Thunb = usr + "/img/comm/thumb/";
        Comm_Img_Head = usr + "/img/comm/head/";
        User_Img_Thumb = usr + "/img/head/thumb/";
        User_Img_Head = usr + "/img/head/";
    }

    public static void addActivity(Activity activity) {
        // Removing through the iterator avoids a ConcurrentModificationException. The same
        // activity added twice is kept twice.
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    public static void addDestoryActivity(Activity activity, String activityName) {
        destroyMap.put(activityName, activity);
    }

    public static void destoryActivity(String activityName) {
        // Removing before finishing makes a second call with the same name do nothing; an unknown
        // name is also ignored.
        Activity activity = destroyMap.remove(activityName);
        if (activity != null) {
            activity.finish();
        }
    }
}
