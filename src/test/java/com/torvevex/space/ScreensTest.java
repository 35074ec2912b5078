/*
 * Opens every activity declared in the app's manifest under Robolectric and reports each one that
 * throws while starting, settling or closing. Before the loop it creates linked records (a trip,
 * booking, receipt, pick, settlement, express, bill and mini-program orders) by posting to the
 * backend's endpoints, and keeps their ids in a shared static map. intentFor reads that map so
 * detail screens receive ids of rows that exist. After each setup, settle pumps the main looper
 * until the xUtils HTTP pool stays idle, so replies are handled while the screen is still open.
 * All failures are gathered and asserted together at the end.
 */
package com.torvevex.space;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvevex.space.bean.AssembleBean;
import com.torvevex.space.bean.GroupSpecBean;
import com.torvevex.space.bean.ListCmBean;
import com.torvevex.space.bean.LiveInforMationBean;
import com.torvevex.space.bean.NotPurchaseBean;
import com.torvevex.space.bean.NoticeBean;
import com.torvevex.space.bean.PcBean;
import com.torvevex.space.bean.ReceivablesBean;
import com.torvevex.space.bean.SavaLiveBean;
import com.torvevex.space.bean.SaveCommodityBean;
import com.torvevex.space.bean.SaveTripBean;
import com.torvevex.space.bean.ShoppingCartBean;
import com.torvevex.space.bean.SrcAllBean;
import com.torvevex.space.bean.epExpPdItem;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.wxapi.GalleryArrayBean;

import backend.Mp;
import backend.Receipt;

import org.junit.Test;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import static android.os.Looper.getMainLooper;
import static backend.Store.str;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every activity in the manifest opens, with the extras its callers pass. */
public class ScreensTest extends AppTest {

    @Test
    public void everyScreenInTheManifestOpens() throws Exception {
        // Runs before makeRecords, which reads MyApplication.SYS_USER_ID for every request.
        // makeRecords must finish before the loop because intentFor takes record ids from the map
        // it fills.
        signUp();
        makeRecords();
        // GET_ACTIVITIES makes the package info carry the manifest's activity entries, so screens
        // are discovered rather than listed by hand.
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Failures are collected instead of thrown, so one run reports every broken screen and not
        // only the first.
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : screens) {
            // This sits outside the try, so an entry that is not an Activity subclass ends the
            // test with a ClassCastException instead of being added to the list.
            Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intentFor(screen));
            try {
                // setup() drives the activity through create, start, post-create, resume and
                // visible. settle then lets its network replies come back and run their callbacks.
                controller.setup();
                settle();
            } catch (Throwable e) {
                failures.add(screen.getSimpleName() + ": " + describe(e));
                e.printStackTrace(System.out);
            }
            // Closing has its own try so that it still happens after a failed setup. A failure
            // while closing is reported as a separate line marked "(closing)".
            try {
                controller.close();
            } catch (Throwable e) {
                failures.add(screen.getSimpleName() + " (closing): " + describe(e));
                e.printStackTrace(System.out);
            }
        }
        // The message puts each failure on its own line, for example "BkActivity:
        // java.lang.NullPointerException at ...". The assertion passes only when the list is
        // empty.
        assertTrue("screens that don't open:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** Lets the answers to the screen's requests arrive and be handled: runs the main looper until xUtils has none left. */
    private static void settle() throws Exception {
        // HTTP_EXECUTOR is a private static field of xUtils' HttpTask, so it is read through
        // reflection. The PriorityExecutor it holds gives access to the underlying
        // ThreadPoolExecutor, whose active count and queue show pending requests.
        Field field = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor http = ((PriorityExecutor) field.get(null)).getThreadPoolExecutor();
        // A 10-second limit bounds the wait. When it passes, settle simply returns, and a screen
        // whose requests are still running is not reported from here.
        long end = System.currentTimeMillis() + 10000;
        // Loops until three checks in a row find the pool quiet. For example, if a reply's
        // callback starts another request, the active count goes above zero, quiet resets to 0,
        // and the count starts again.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            // idle() runs everything already posted to the main looper, which is where request
            // callbacks reach the screen. The 10 ms sleep gives worker threads time to finish and
            // post.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
            quiet = http.getActiveCount() == 0 && http.getQueue().isEmpty() ? quiet + 1 : 0;
        }
        // One last pass handles callbacks posted during the final quiet check.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reduces a throwable to one line for the failure list. It walks to the innermost cause,
     * because the error from a screen can arrive wrapped in other exceptions.
     */
    private static String describe(Throwable e) {
        while (e.getCause() != null) {
            e = e.getCause();
        }
        // Points at the first stack frame in a class under com.torvevex.space, which includes this
        // test's own package. If no frame matches, only the exception's text is returned.
        for (StackTraceElement f : e.getStackTrace()) {
            if (f.getClassName().startsWith("com.torvevex.space")) {
                return e + " at " + f;
            }
        }
        return String.valueOf(e);
    }

    /**
     * Ids of the records that the detail screens' callers list: made through the stand-in's endpoints as the app
     * sends them, and those that come from outside the app (a payment bill, mini-program orders) as those add them.
     */
    private static final Map<String, String> ids = new HashMap<>();

    /**
     * Builds records in dependency order, because each request needs ids from earlier ones. The
     * trip comes first because every later record refers to it. The booking then creates the
     * customer, brand, commodity, spec and receipt. The pick needs the booking and customer. The
     * settlement creates the supplier. The bill refers to the express, and the live configuration
     * needs the supplier. The group configuration needs the brand and commodity, and both
     * mini-program orders need the spec.
     */
    private static void makeRecords() {
        String uid = MyApplication.SYS_USER_ID;
        String now = "2024-05-01 08:00:00";
        // The trip is saved with an empty cdTripId, and the id given back inside the reply's
        // cdTrip object is used everywhere after.
        String trip = str(post("/cd/save_trip.php", "{sysUserId:'" + uid + "',cdTrip:{cdTripId:'',startDate:'2024-05-01',countryCode:'JP'}}")
                .getAsJsonObject("cdTrip"), "cdTripId");
        // receiptFlag '1' goes with this booking. The receipt id is afterwards taken from the
        // newest row of the "receipt" table. The line orders two of the item at a sell price of
        // 100.
        post("/bk/save_bk.php", "{sysUserId:'" + uid + "',currentDatetime:'" + now + "',receiptFlag:'1',cdTripIdRr:'" + trip + "',"
                + "bkHeader:{customerName:'客户',cdTripId:'" + trip + "',amountRr:'100',depositOffset:'0',currencyCodeRr:'CNY',"
                + "bkCommArray:[{brandName:'Sony',commName:'Camera',specName:'Black',bkQty:'2',priceSell:'100',currencyCode:'CNY'}]}}");
        // The reply is not read here. The ids come from the newest row of the backend's "booking"
        // table, which also holds the customer, brand, commodity and spec ids created with it.
        JsonObject bk = last("booking");
        for (String f : new String[]{"bkBookingId", "csCustomerId", "cmBrandId", "cmCommId", "cmSpecId"}) {
            ids.put(f, str(bk, f));
        }
        ids.put("rpReceiptId", str(last("receipt"), "rpReceiptId"));
        // Picks 1 of the 2 booked units, using the booking and customer ids just stored.
        post("/ep/save_pk.php", "{sysUserId:'" + uid + "',currentDate:'2024-05-02',currentDatetime:'" + now + "',epHeader:{csCustomerId:'"
                + ids.get("csCustomerId") + "',cdTripId:'" + trip + "',epCommArray:[{bkBookingId:'" + ids.get("bkBookingId")
                + "',bkQty:'2',epQty:'1'}]}}");
        ids.put("epHeaderId", str(last("pick"), "epHeaderId"));
        // Sets the supplier by name only. csSupplierId is then read from the new "pc" row, so the
        // live configuration below can use it.
        post("/pc/save_settlement.php", "{sysUserId:'" + uid + "',currentDatetime:'" + now + "',pcHeader:{supplierName:'商家',"
                + "pcDate:'2024-05-01',cdTripId:'" + trip + "',amountRp:'0',currencyCodeRp:'CNY',pcCommArray:[{brandName:'Sony',"
                + "commName:'Camera',specName:'Black',pcQty:'1',priceCost:'50',currencyCode:'CNY'}]}}");
        ids.put("pcHeaderId", str(last("pc"), "pcHeaderId"));
        ids.put("csSupplierId", str(last("pc"), "csSupplierId"));
        // Each area string holds three comma-separated parts (province, city, county), which
        // address splits into its fields.
        String cnor = "北京市,北京市,朝阳区", cnee = "上海市,上海市,黄浦区";
        // Creates an express shipment for the booked customer, with sender and receiver fields
        // built by address. Its id is read from the "exp" table.
        post("/ep/new_exp.php", "{sysUserId:'" + uid + "',csCustomerId:'" + ids.get("csCustomerId") + "',cdTripId:'" + trip
                + "',expressCode:'JD',deliveryType:'1',weight:'1',isValueInsured:'0',declaredValue:'0',currencyCodeDcv:'CNY',"
                + address("cnor", "寄件人", cnor) + "," + address("cnee", "收件人", cnee) + "}");
        ids.put("epExpressId", str(last("exp"), "epExpressId"));
        // This bill does not go through an app endpoint. It is added straight to the backend
        // through Receipt.addBill. Its single item refers to the express through refModule EP and
        // refId, which ties the bill to that shipment.
        ids.put("usrBillId", Receipt.addBill(backend, uid, JsonParser.parseString("{ppPartnerCode:'WX',ppPartnerName:'微信支付',"
                + "ppTradeType:'PAY',ppTradeStatus:'C',ppTradeDatetime:'" + now + "',billNo:'1',billDesc:'运费',amount:'10',cdTripId:'"
                + trip + "',usrBillItemArray:[{refModule:'EP',refId:'" + ids.get("epExpressId") + "',itemDesc:'运费',priceDisc:'10',"
                + "currencyCode:'CNY'}]}").getAsJsonObject()));
        // An empty mpBkConfId creates a new live configuration. The id given back in the reply's
        // liveHeader object is the one placeBooking orders against.
        String conf = str(post("/mp/save_live.php", "{sysUserId:'" + uid + "',mpBkConfId:'',cdTripId:'" + trip + "',csSupplierId:'"
                + ids.get("csSupplierId") + "',expiryDatetime:'2999-12-31 00:00:00',isEnable:'1',selectType:'N',cmCommSuppLinkArray:[]}")
                .getAsJsonObject("liveHeader"), "mpBkConfId");
        // Orders one unit of the booked spec under that live configuration. The returned id is
        // what AddOrderDetailsActivity receives.
        ids.put("mpBkHeaderId", Mp.placeBooking(backend, conf, "客人", ids.get("cmSpecId"), "1"));
        // Creates a group configuration for the booked brand and commodity with a minimum of two
        // customers. Its id is read from the "mpGpConf" table.
        post("/mp/save_group.php", "{sysUserId:'" + uid + "',mpGpConfId:'',cdTripId:'" + trip + "',cmBrandId:'" + ids.get("cmBrandId")
                + "',cmCommId:'" + ids.get("cmCommId") + "',expiryDatetime:'2999-12-31 00:00:00',isEnable:'1',minNoOfCust:'2',"
                + "mpGpConfSpecArray:[]}");
        ids.put("mpGpHeaderId", Mp.placeGroupOrder(backend, str(last("mpGpConf"), "mpGpConfId"), "客人", ids.get("cmSpecId"), "1"));
        // The mini-program user id comes from the newest "mpGp" row, which the group order just
        // wrote.
        ids.put("mpUserId", str(last("mpGp"), "mpUserId"));
    }

    /**
     * Returns a JSON fragment of seven fields, each name starting with who. For example, who
     * "cnor" gives cnorName, cnorMobilePhone, cnorCountryName and so on. area must have at least
     * three comma-separated parts, or a[2] throws ArrayIndexOutOfBoundsException.
     */
    private static String address(String who, String name, String area) {
        String[] a = area.split(",");
        return who + "Name:'" + name + "'," + who + "MobilePhone:'13800000000'," + who + "CountryName:'中国'," + who + "ProvinceName:'"
                + a[0] + "'," + who + "CityName:'" + a[1] + "'," + who + "CountyName:'" + a[2] + "'," + who + "Address:'1号'";
    }

    /**
     * Sends one JSON request and returns the reply as a JSON object. Any failure, including an
     * error status (getInputStream throws for those) or a reply that is not an object, becomes a
     * RuntimeException that stops makeRecords.
     */
    private static JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(MyApplication.IPv4s + path).openConnection();
            // setDoOutput(true) makes HttpURLConnection send the request as a POST with a body.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // JsonParser.parseString is lenient, so the single-quoted, unquoted-key text
                // written in makeRecords is accepted. toString() then re-serializes it as standard
                // JSON before sending it as UTF-8.
                out.write(JsonParser.parseString(json).toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the row appended most recently to a backend table. An empty table makes get(-1)
     * throw IndexOutOfBoundsException.
     */
    private static JsonObject last(String table) {
        // The read holds the store's monitor, so it is serialized with any other code that
        // synchronizes on the same object.
        synchronized (backend.store) {
            List<JsonObject> rows = backend.store.table(table);
            return rows.get(rows.size() - 1);
        }
    }

    /** The intent each screen's caller builds: string extras as key/value pairs, beans as the caller fills them. */
    private static Intent intentFor(Class<?> screen) {
        // The customer id is read once and used by several cases below. It is null if makeRecords
        // has not run.
        String uid = MyApplication.SYS_USER_ID;
        String cs = ids.get("csCustomerId");
        // Matches on the simple class name. Any screen without a case gets an empty Intent through
        // the default.
        switch (screen.getSimpleName()) {
            case "BCSelectorActivity":
                return strings("Position", "0", "code", "1", "BcName", "", "BrandName", "", "CommName", "");
            case "CommodityManagementBCSelectorActivity":
                return strings("Position", "1", "code", "1", "BrandName", "", "CommName", "", "SpecName", "");
            case "CommodityManagementBrandCoomSelectorActivity":
                return strings("Position", "1", "code", "1", "BrandName", "", "CommName", "");
            case "CommodityManagementBrandSelectorActivity":
                return strings("Position", "1", "code", "1", "BrandName", "");
            case "CommoditySelectorActivity":
                return strings("Position", "1", "code", "1", "BrandName", "", "CommName", "", "SpecName", "");
            case "CountrySelectorActivity":
                return strings("hint", "请输入国家");
            case "CurrencySelectorActivity":
                return strings("hint", "请选择币种", "code", "2");
            case "ExpressFeeSelectorActivity":
                // frclistpost carries JSON text as an ordinary string extra, not as a bean.
                return strings("code", "1", "attribute", "yc", "frclistpost", "{\"deliveryType\":\"1\",\"weight\":\"1\"}");
            case "Global_roamingSelectorActivity":
                return strings("hint", "请输入国家、地区、区号");
            case "MerchantSelectorActivity":
                return strings("url", MyApplication.csPkCsArray_url + uid, "hint", "请输入客户名称");
            case "TripSelectorActivity":
                return strings("riqi", "全部", "code", "1", "attribute", "yc");
            case "AddCartActivity":
                return strings("cntCart", "0", "cdTripId", "", "state", "PcFragment", " Code", "1", "currencyCode", "");
            case "AddContactNameActivity":
                return strings("position", "0", "State", "xz", "code", "10");
            case "AddOrderDetailsActivity":
                // Detail screens such as this one get real ids from makeRecords, so the records
                // they request exist on the backend.
                return strings("MpUserId", ids.get("mpUserId"), "bkStatus", "P", "mpBkHeaderId", ids.get("mpBkHeaderId"));
            case "AddTripActivity":
                return strings("cdTripId", "", "countryCode", "", "startDate", "", "countryName", "");
            case "AddressInformationActivity":
                // strings() with no arguments returns an empty Intent that the chained putExtra
                // calls fill. The id list is an empty ArrayList.
                return strings().putStringArrayListExtra("ArrayEpHeaderId", new ArrayList<String>())
                        .putExtra("EpExpPdItemArrayBean", bean(epExpPdItem.EpExpPdItemArrayBean.class, "{csCustomerId:''}"));
            case "AssembleDetailsActivity":
                return strings("sata", "xz").putExtra("GroupHeaderArrayBean", bean(AssembleBean.GroupHeaderArrayBean.class,
                        "{minNoOfCust:'',bcName:'',brandName:'',commName:'',isEnable:'1',expiryDatetime:'',priceSell:'0.00',"
                                + "countryCode:'CNY',isMissingPriceSell:'1',isPriceSellRange:'0',priceGp:'0.00',tripName:'',"
                                + "allowEdit:'1',isPriceGpRange:'0',mpGpConfId:''}"));
            case "AssembleOrderDetailsActivity":
                return strings("bkStatus", "P", "MpUserId", ids.get("mpUserId"), "mpGpHeaderId", ids.get("mpGpHeaderId"), "csCustomerId", "");
            case "AssembleSpecificationsActivity":
                return strings("code", "9", "cmCommId", "", "mpGpConfId", "")
                        .putExtra("GroupSpecBean", bean(GroupSpecBean.class, "{groupSpecArray:[]}"));
            case "BillDetailsActivity":
                return strings("usrBillId", ids.get("usrBillId"));
            case "BkActivity":
                return strings("csCustomerId", cs, "CustomerName", "客户", "deposit", "0", "riqi", "全部", "heji", "200",
                        "isMissingPrice", "0", "ID", "", "EpStatus", "U", "RrStatus", "U");
            case "BusinessActivity":
                // This bean is passed as JSON text in a string extra, unlike the Serializable
                // beans built with bean().
                return strings("cmSpecArrayBean", "{cmBc:{cmSpecArray:[]},csSupplierArray:[]}");
            case "CommditBarCodeActivity":
                return strings("position", "0", "code", "10", "CmSkuBarCodeArrayBean", "{cmSkuBarCodeArray:[]}");
            case "CommodityManagementActivity":
                return strings("code", "2").putExtra("CmBcArrayBean", bean(ListCmBean.CmBcArrayBean.class, "{cmCommId:''}"));
            case "CommodityStockActivity":
                return strings("state", "add", "code", "2");
            case "CustomerListActivity":
                return strings("CmCommId", ids.get("cmCommId"), "CmSpecId", ids.get("cmSpecId"), "cdTripId", "", "pcQty", "1",
                        "bcsName", "Sony  Camera  Black");
            case "DeliverGoodsActivity":
            case "ReceivablesActivity1":
                return strings("csCustomerId", cs, "CustomerName", "客户", "deposit", "0", "riqi", "全部", "isMissingPrice", "0", "ID", "");
            case "DepositActivity":
                return strings("code", "5", "customerName", "客户", "heji", "0", "deposit", "0", "isMissingPrice", "false",
                        "deposit_local", "0");
            case "DepositBkActivity":
                return strings("state", "1", "heji", "200", "b_deposit", "0", "CsCustomerId", cs, "b_customerName", "客户",
                        "isMissingPrice", "0");
            case "ExpDetailsActivity":
                return strings("epExpressId", ids.get("epExpressId"));
            case "ExpTraceActivity":
                return strings("expressNo", "1", "expressCode", "JD", "expressName", "京东");
            case "ExpressDetailsActivity":
                return strings("CdTripId", "", "customerName", "客户", "epExpressId", ids.get("epExpressId"), "code", "3");
            case "GalleryActivity":
                return strings("isCommImage", "0", "commId", "1", "commName", "商品", "ImgState", "CK", "code", "1",
                        "specName", "规格", "specId", "1");
            case "ImageBrowseGalleryActivity":
                return strings("dizhi", "", "state", "").putExtra("galleryArrayBean",
                        bean(GalleryArrayBean.class, "{cmCommImageArray:[]}"));
            case "ImageBrowseOrderActivity":
                // An empty ArrayList is Serializable, so this call resolves to putExtra(String,
                // Serializable).
                return strings("Position", "0").putExtra("CmCommImageArrayBean", new ArrayList<>());
            case "ImageSeeActivity":
                return strings("CmCommId", "1");
            case "InvoiceActivity":
                return strings("epHeaderId", ids.get("epHeaderId"), "state", "EpListActivity");
            case "InvoiceModifyActivity":
                return strings("code", "1", "Position", "0", "qty", "1", "extName", "", "imageName", "", "specName", "规格",
                        "brandName", "品牌", "commName", "商品", "specId", "1", "customerName", "客户", "cmCommId", "1");
            case "ListAddressActivity":
                return strings("state", "UserSender", "csCustomerId", "", "code", "2");
            case "LiveDetailsActivity":
                return strings("sata", "xz").putExtra("LiveHeaderArrayBean", bean(LiveInforMationBean.LiveHeaderArrayBean.class,
                        "{cdTripId:'',tripName:'',isEnable:'1',expiryDatetime:'',allowEdit:'1'}"));
            case "LiveUpperShelfListActivity":
                // The url extra repeats the supplier id in its query string, so the list it names
                // belongs to the supplier created in makeRecords.
                return strings("code", "4", "csSupplierId", ids.get("csSupplierId"), "url", MyApplication.IPv4s
                        + "/mp/get_live_comm_list.php?sysUserId=" + uid + "&csSupplierId=" + ids.get("csSupplierId"))
                        .putExtra("SavaLiveBean", bean(SavaLiveBean.class, "{selectType:'N',cmCommSuppLinkArray:[],sysUserId:'" + uid
                                + "',cdTripId:'',expiryDatetime:'',isEnable:'1',csSupplierId:'" + ids.get("csSupplierId") + "'}"));
            case "NoticeDetailsActivity":
                return strings("sata", "xz").putExtra("TripHeaderArrayBean", bean(NoticeBean.TripHeaderArrayBean.class,
                        "{cdTripId:'',tripName:'',isEnable:'1',expiryDatetime:'',allowEdit:'1'}"));
            case "NoticeUpperShelfListActivity":
                return strings("code", "3", "CountryCode||csSupplierId", "JP",
                        "url", MyApplication.IPv4s + "/mp/get_trip_comm_list.php?sysUserId=" + uid + "&countryCode=JP")
                        .putExtra("SaveTripBean", bean(SaveTripBean.class, "{countryCode:'JP',selectType:'N',cmCommCtryLinkArray:[],"
                                + "sysUserId:'" + uid + "',cdTripId:'',expiryDatetime:'',isEnable:'1'}"));
            case "NotPurchaseActivity":
                // Position is put as an int here, while the other cases pass it as a string.
                return strings("cntCart", "0", "cdTripId", "").putExtra("Position", 0)
                        .putExtra("PcPendingArrayBean", bean(NotPurchaseBean.PcPendingArrayBean.class,
                                "{pcCartId:'',cmBrandId:'1',brandName:'品牌',cmCommId:'1',commName:'商品',cmSpecId:'1',specName:'规格',"
                                        + "pdQty:'2',cartQty:'0',priceCost:'0',currencyCode:'CNY',imageName:'',extName:''}"));
            case "OrderActivity":
                return strings("fetchType", "B");
            case "OrderAddActivity":
                return strings("customerName", "客户", "csCustomerId", cs);
            case "OrderUpdateActivity":
                return strings("csCustomerId", cs, "customerName", "客户", "fetchType", "ADD");
            case "PaymentActivity":
                return strings("amountAp", "8.50", "currencyCode", "CNY", "cdTripId", "", "payeeId", "JDWL", "payeeCode", "JDWL",
                        "payeeName", "京东快递").putExtra("SrcAllBean", bean(SrcAllBean.class, "{epSrcRvwArray:[]}"));
            case "PcActivity":
                return strings("pcHeaderId", ids.get("pcHeaderId"));
            case "PcModifyActivity":
                return strings("code", "1", "Position", "0", "customerName", "商家").putExtra("PcCommArrayBean",
                        bean(PcBean.PcHeaderBean.PcCommArrayBean.class, "{cmCommId:'1',cmSpecId:'1',currencyCode:'CNY',"
                                + "brandName:'品牌',commName:'商品',specName:'规格',pcQty:'1',priceCost:'1'}"));
            case "PostExpressActivity":
                return strings("cdTripId", "", "TripName", "全部");
            case "PurchaseCartDelCActivity":
                return strings("cntCart", "1", "cdTripId", "").putExtra("pcCartArrayBeans", bean(ShoppingCartBean.PcCartArrayBean.class,
                        "{pcCartId:'1',cmBrandId:'1',brandName:'品牌',cmCommId:'1',commName:'商品',cmSpecId:'1',specName:'规格',"
                                + "cartQty:'1',priceCost:'10',currencyCode:'CNY',imageName:'',extName:''}"));
            case "PurchaseOrderActivity":
                return strings("currencyCode", "CNY");
            case "PurchaseOrderAddAndDelActivity":
                return strings("code", "4", "Position", "0");
            case "ReceiptActivity":
                return strings("rpReceiptId", ids.get("rpReceiptId"));
            case "ReceiptModifyActivity":
                return strings("code", "1", "Position", "0", "itemDesc", "商品", "price", "1", "qty", "1", "extName", "",
                        "imageName", "", "customerName", "客户", "specName", "规格", "cmSpecId", "1", "cmCommId", "1",
                        "commName", "", "CurrencyCode", "CNY");
            case "ReceivablesActivity":
                return strings("code", "4", "customerName", "客户", "heji", "0", "cdTripIdRr", "", "cdTripIdRrId", "",
                        "deposit", "0", "deposit_local", "0", "isMissingPrice", "false");
            case "ReceivablesBkActivity":
                return strings("b_deposit", "0", "CsCustomerId", cs, "b_customerName", "客户", "ID", "", "TripName", "全部",
                        "isMissingPrice", "0").putExtra("ReceivablesBean", bean(ReceivablesBean.class,
                        "{bkBookingArray:[{cdTripId:'',tripName:'',priceSell:'10',bkQty:'1',number:1,dagou:true}]}"));
            case "ScanActivity":
                return strings("code", "111");
            case "SearchBarCodeActivity":
                return strings("state", "PC", "cdTripId", "", "barCode", "690", "TripName", "全部");
            case "SearchMoreBkActivity":
                return strings("skuId", ids.get("cmSpecId"), "spuId", ids.get("cmCommId"), "TripName", "全部", "cdTripId", "");
            case "SearchMoreListActivity":
                return strings("SkuId", ids.get("cmSpecId"), "SpuId", ids.get("cmCommId"), "cdTripId", "", "TripName", "全部");
            case "SetPasswordActivity":
                return strings("WxAccessToken", "t", "WxOpenId", "o", "WxRefreshToken", "r", "WxUnionId", "u", "code", "1234",
                        "phone", "13900000000");
            case "BindingPhoneActivity":
                return strings("WxAccessToken", "t", "WxOpenId", "o", "WxRefreshToken", "r", "WxUnionId", "u");
            case "ShoppingCartActivity":
                return strings("code", "3", "cdTripId", "");
            case "SpecificationsActivity":
                // no caller left: opened as CommodityManagementActivity's result handler for request 4 (edit a spec) implies
                return strings("code", "4", "Posotion", "0", "state", "XG", "ImgState", "XG")
                        .putExtra("GalleryArrayBean", bean(GalleryArrayBean.class,
                                "{cmCommImageArray:[{cmCommId:'1',commName:'',cmSpecId:'1',specName:'规格',imageArray:[]},"
                                        + "{cmCommId:'1',commName:'商品',cmSpecId:'',specName:'',imageArray:[]}]}"))
                        .putExtra("CmSpecArrayBean", bean(SaveCommodityBean.CmBcBean.CmSpecArrayBean.class, "{cmBrandId:'1',cmCommId:'1',"
                                + "cmSpecId:'1',specName:'规格',priceSell:'10',currencyCodeSell:'CNY',imageName:'',extName:'',"
                                + "entityStatus:'B',cmCommImageArray:[],cmSkuBarCodeArray:[]}"));
            case "TransitActivity":
                // Both beans travel as JSON text in string extras. Each holds one line with
                // quantities of 1.
                return strings("name", "客户", "csCustomerId", cs, "riqi", "全部", "ID", "",
                        "PicKingBean", "{epHeader:{epCommArray:[{bkBookingId:'1',cmCommId:'1',cmSpecId:'1',bkQty:'1',epQty:'1',cdTripId:''}]}}",
                        "DeliverGoodsBean", "{bkBookingArray:[{bkBookingId:'1',bkQty:'1',number:1,dagou:true,brandName:'品牌',"
                                + "commName:'商品',specName:'规格',cmCommId:'1',cmSpecId:'1',cdTripId:''}]}");
            case "UpdateBalanceActivity":
                return strings("CustomerName", "客户", "csCustomerId", cs);
            case "UpdateBrandActivity":
                // No string extras are needed here, so a plain Intent carries only the bean.
                return new Intent().putExtra("CmBcArrayBean", bean(ListCmBean.CmBcArrayBean.class, "{cmBrandId:'1',brandName:'品牌'}"));
            case "UsrCouponSelectorActivity":
                return strings("AmountDisc", "10", "typeCode", "EP", "code", "2");
            case "WebActivity":
                // Uses MyApplication.IPv4, not the IPv4s base that the request urls above use.
                return strings("url", MyApplication.IPv4 + "/contents/sys/pages/exp_notes.html", "title", "寄件须知");
            default:
                return new Intent();
        }
    }

    /**
     * Treats its arguments as alternating keys and values. For example, strings("a", "1", "b",
     * "2") gives extras a=1 and b=2. An odd count makes the last key's value index run past the
     * end and throw. A repeated key keeps the later value.
     */
    private static Intent strings(String... keysAndValues) {
        Intent intent = new Intent();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    /**
     * Fills a bean of the given type from JSON with Gson. Fields not named in the text keep their
     * defaults. The Serializable bound lets the result go to putExtra(String, Serializable).
     */
    private static <T extends Serializable> T bean(Class<T> type, String json) {
        return new Gson().fromJson(json, type);
    }
}
