/*
 * Runs the home tab's booking jobs through the real screens: new orders built with their customer,
 * trip and commodity pickers, line edits in BkActivity, deposits and receipts, delivery picks, and
 * orders that buyers place through a link. home() signs up a user and records uid. Bulk data is
 * then written directly, by posting JSON to the app's own endpoints (book, post) or by adding rows
 * to the store (linkOrder). Child screens are driven in pairs: start() clicks, keeps the started
 * intent and opens the screen, and back() waits for the child to finish and passes its result
 * back, because Robolectric does not route results. Checks read visible texts and the store's
 * booking, receipt, pick, cs and commimg tables.
 */
package com.torvevex.space;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvevex.space.selector.CommoditySelectorActivity;
import com.torvevex.space.service.UploadImgService;
import com.torvevex.space.service.UploadImgServiceThumb;
import com.torvevex.space.ui.AddOrderDetailsActivity;
import com.torvevex.space.ui.BkActivity;
import com.torvevex.space.ui.CustomerListActivity;
import com.torvevex.space.ui.DeliverGoodsActivity;
import com.torvevex.space.ui.GalleryActivity;
import com.torvevex.space.ui.MainActivity;
import com.torvevex.space.ui.OrderActivity;
import com.torvevex.space.ui.ReceivablesBkActivity;
import com.torvevex.space.ui.SearchMoreBkActivity;
import com.torvevex.space.ui.SplashActivity;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The booking jobs of the home tab: list, new order, line edits, deposits and receipts, delivery, link orders. */
public class BookingTest extends AppTest {

    /**
     * SYS_USER_ID of the user home() registered. book, customer and the raw posts use it, so
     * home() must run first.
     */
    private String uid;

    /**
     * Before each test, both upload services are bound for their explicit component intents, so
     * the screens' bindService calls reach real binders. External storage is also reported as
     * MEDIA_MOUNTED.
     */
    @Before
    public void bindUploads() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName thumb = new ComponentName(app, UploadImgServiceThumb.class);
        ComponentName full = new ComponentName(app, UploadImgService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(thumb), thumb,
                Robolectric.setupService(UploadImgServiceThumb.class).onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(full), full,
                Robolectric.setupService(UploadImgService.class).onBind(null));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // ---- helpers ----

    /** The view with this id in row n of the screen's RecyclerView. */
    static <T extends View> T row(Activity a, int n, int id) {
        // Waits until the RecyclerView has more than n laid-out children. n is a child index, not
        // an adapter position, so it only matches rows that are currently on screen.
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        await(() -> rv.getChildCount() > n);
        return rv.getChildAt(n).findViewById(id);
    }

    static String rowText(Activity a, int n, int id) {
        return ((TextView) row(a, n, id)).getText().toString();
    }

    /** Lets the answers still on their way arrive (a screen may have asked more than once). */
    static void settle() {
        // await keeps idling the main looper for 300 ms, so late duplicate answers land before a
        // count is checked.
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    static ListView list(Activity a, int count) {
        // Settling first keeps an earlier request's answer from replacing the list after the count
        // has matched.
        settle();
        ListView lv = a.findViewById(R.id.lv);
        // The rows are the adapter count minus footers, and the match must be exact. For example,
        // a LoadListView with one footer and an adapter count of 21 has 20 rows.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getFooterViewsCount() == count);
        return lv;
    }

    static void clickIn(Dialog d, int id) {
        // Clicks a view inside a dialog and idles, the dialog counterpart of AppTest.click.
        d.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks a view that starts a screen for its result, and opens that screen. */
    static <T extends Activity> T start(Activity from, View v, Intent[] started) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
        // The started intent is kept in started[0] so the caller can later pass it to back() as
        // the request to answer.
        started[0] = next(from);
        return follow(started[0]);
    }

    /** Picks "brand comm spec" in CommoditySelectorActivity, started by clicking v. */
    static void pickCommodity(Activity from, View v, String brand, String comm, String spec) {
        Intent[] started = new Intent[1];
        CommoditySelectorActivity selector = start(from, v, started);
        type(selector, R.id.brandName, brand);
        type(selector, R.id.commName, comm);
        type(selector, R.id.specName, spec);
        click(selector, R.id.wancheng);
        // Waits for the selector to finish after wancheng, then passes its result back to the
        // screen that started it.
        await(selector::isFinishing);
        back(from, started[0], selector);
    }

    /** Fills line n of a new order: the commodity through CommoditySelectorActivity, then quantity and price. */
    static void line(OrderActivity order, int n, String brand, String comm, String spec, String qty, String price) {
        // Rows 0 and 1 of the order screen come before the lines, so line n is row n + 2. Quantity
        // and price use enter because those fields read their text when they lose focus.
        pickCommodity(order, row(order, n + 2, R.id.brandName), brand, comm, spec);
        enter(row(order, n + 2, R.id.bkQty), qty);
        enter(row(order, n + 2, R.id.priceSell), price);
    }

    /** Picks a customer in MerchantSelectorActivity, started by clicking v: from the list, or a new name. */
    static void pickCustomer(Activity from, View v, String name) {
        Intent[] started = new Intent[1];
        Activity merchants = start(from, v, started);
        // If this seller already has a customer with that name, the test waits until the list
        // shows all of the seller's customers before typing, so the loaded list cannot arrive
        // after the name. In both cases the name is then typed and confirmed.
        if (backend.store.where("cs", "customerName", name).stream().anyMatch(cs -> str(cs, "sysUserId").equals(MyApplication.SYS_USER_ID))) {
            list(merchants, backend.store.where("cs", "sysUserId", MyApplication.SYS_USER_ID).size());
        }
        type(merchants, R.id.edit, name);
        click(merchants, R.id.wancheng);
        back(from, started[0], merchants);
    }

    /** Creates a trip through TripSelectorActivity → AddTripActivity (started by clicking v) and picks it. */
    static void newTrip(Activity from, View v) {
        Intent[] started = new Intent[1];
        Activity trips = start(from, v, started);
        // The trip selector starts with a single row, the "全部" entry at position 0.
        list(trips, 1);
        Intent[] addStarted = new Intent[1];
        Activity add = start(trips, trips.findViewById(R.id.add), addStarted);
        click(add, R.id.date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May and the trip's date is 2030-05-01, as the
        // order screen later shows ("2030-05-01 日本").
        date.updateDate(2030, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] countryStarted = new Intent[1];
        Activity countries = start(add, add.findViewById(R.id.country), countryStarted);
        await(() -> ((ListView) countries.findViewById(R.id.lv)).getAdapter().getCount() > 0);
        type(countries, R.id.search, "日本");
        ((ListView) countries.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        back(add, countryStarted[0], countries);
        click(add, R.id.baocun);
        await(add::isFinishing);
        back(trips, addStarted[0], add);
        // Row 1 is the trip just added, after "全部" in row 0.
        clickItem(trips, 1);
        back(from, started[0], trips);
    }

    /** Saves a booking as OrderActivity sends it; lines are {brand, comm, spec, qty, price}. */
    String book(String customer, String trip, String[]... lines) throws Exception {
        // Each line array is {brand, comm, spec, qty, price}, with an optional sixth image name
        // that adds one cover image record. For example, book("Carl", "",
        // {"Sony","Camera","Black","1","10"}) saves one line of 1 × 10 CNY. The customer is given
        // by name with an empty csCustomerId, and the method returns the id the store gave Carl.
        JsonArray comm = new JsonArray();
        for (String[] l : lines) {
            JsonObject line = new JsonObject();
            String[] f = {"brandName", "commName", "specName", "bkQty", "priceSell"};
            for (int i = 0; i < f.length; i++) {
                line.addProperty(f[i], l[i]);
            }
            line.addProperty("currencyCode", "CNY");
            JsonArray images = new JsonArray();
            if (l.length > 5) {
                // JsonParser.parseString accepts this lenient JSON, with unquoted keys and values.
                images.add(JsonParser.parseString("{entityStatus:N,coverFlag:'1',specName:'',extName:jpg,imageName:'" + l[5] + "'}"));
            }
            line.add("cmCommImageArray", images);
            comm.add(line);
        }
        JsonObject head = new JsonObject();
        head.addProperty("customerName", customer);
        head.addProperty("csCustomerId", "");
        head.addProperty("cdTripId", trip);
        head.add("bkCommArray", comm);
        JsonObject in = new JsonObject();
        in.addProperty("sysUserId", uid);
        in.addProperty("currentDatetime", "2030-05-01 10:00:00");
        in.add("bkHeader", head);
        post(MyApplication.SaveBk_url, in.toString());
        return customer(customer);
    }

    String customer(String name) {
        // Returns the id of the first of this user's customers with that exact name, or null if
        // none.
        for (JsonObject cs : backend.store.where("cs", "sysUserId", uid)) {
            if (str(cs, "customerName").equals(name)) {
                return str(cs, "csCustomerId");
            }
        }
        return null;
    }

    static JsonObject post(String url, String json) throws Exception {
        // POSTs the UTF-8 JSON body and parses the reply as a JSON object. The request goes
        // through the URL handler AppTest installs.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static View bkTab(MainActivity main) {
        // The view of the BkFragment on the main screen, where the state filter lives.
        return main.getSupportFragmentManager().findFragmentByTag("BkFragment").getView();
    }

    MainActivity home() {
        MainActivity main = signUp();
        uid = MyApplication.SYS_USER_ID;
        return main;
    }

    List<JsonObject> bookings(String customerId) {
        // Booking rows of one customer in store order. Tests index them by the order the lines
        // were saved.
        return backend.store.where("booking", "csCustomerId", customerId);
    }

    // ---- jobs ----

    @Test
    public void newOrderWithDepositAndPhotoShowsInTheList() throws Exception {
        MainActivity main = home();
        click(main, R.id.add);
        OrderActivity order = follow(next(main));
        pickCustomer(order, row(order, 0, R.id.customerNam), "Alice");
        newTrip(order, row(order, 0, R.id.tripName));
        // The trip cell shows the date set in newTrip followed by the country.
        assertEquals("2030-05-01 日本", rowText(order, 0, R.id.tripName));
        line(order, 0, "Sony", "Camera", "Black", "2", "150");
        assertEquals("Sony  Camera  Black", rowText(order, 2, R.id.brandName));
        // 2 × 150 gives receivables of 300.00.
        assertEquals("300.00", text(order, R.id.receivables));

        Intent[] started = new Intent[1];
        Activity deposit = start(order, order.findViewById(R.id.bt_Deposit), started);
        // The deposit screen shows the order total. After a deposit of 50, the order's deposit
        // button changes to its cancel text.
        assertEquals("300.00", text(deposit, R.id.heji));
        type(deposit, R.id.et_deposit, "50");
        click(deposit, R.id.determine);
        back(order, started[0], deposit);
        assertEquals("取消定金", text(order, R.id.bt_Deposit));
        // The add button in row 3 opens a second line, which becomes row 3. Its Lens at 1 × 100
        // raises the total to 400.
        row(order, 3, R.id.add).performClick();
        line(order, 1, "Sony", "Lens", "", "1", "100");

        // a photo from the album on the second line: the camera permission is asked first
        row(order, 3, R.id.main).performLongClick();
        clickIn(ShadowDialog.getLatestDialog(), R.id.uploadImg);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission callback is invoked directly with request code 1 and grant result 0,
        // which is PERMISSION_GRANTED.
        order.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent album = next(order);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File photo = new File(order.getCacheDir(), "camera.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(order).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        row(order, 3, R.id.main).performLongClick();
        clickIn(ShadowDialog.getLatestDialog(), R.id.uploadImg);
        assertEquals(Intent.ACTION_GET_CONTENT, next(order).getAction()); // asked once, the album opens at once now

        click(order, R.id.baocun);
        await(order::isFinishing);
        String cust = customer("Alice");
        // get(0) is the Camera line. The commimg lookup goes through get(1), the Lens line that
        // received the photo, whose thumbnail upload the test waits for.
        JsonObject bk = bookings(cust).get(0);
        assertEquals("Camera", str(bk, "commName"));
        assertEquals("2", str(bk, "bkQty"));
        assertEquals("150", str(bk, "priceSell"));
        assertEquals(str(backend.store.where("trip", "sysUserId", uid).get(0), "cdTripId"), str(bk, "cdTripId"));
        JsonObject image = backend.store.find("commimg", "cmCommId", str(bookings(cust).get(1), "cmCommId"));
        await(() -> backend.store.images.containsKey("/contents/usr/" + uid + "/img/comm/thumb/" + str(image, "imageName") + ".jpg"));

        MainActivity again = open(MainActivity.class, new Intent());
        list(again, 1);
        List<String> seen = visibleTexts(again);
        // The main list shows one order: deposit 50.00, quantity 2 + 1 = 3 and total 300 + 100 =
        // 400.00.
        assertTrue(seen.toString(), seen.containsAll(List.of("2030-05-01 日本", "Alice", "定金：50.00CNY", "数量：3", "合计：400.00CNY")));

        // the selector remembers the brand in its history
        OrderActivity next = open(OrderActivity.class, new Intent().putExtra("fetchType", "B"));
        row(next, 2, R.id.brandName).performClick();
        // next(next) calls the helper next on the order screen held in the local variable next.
        Activity selector = follow(next(next));
        assertTrue(visibleTexts(selector).contains("Sony"));

        // an order with fewer lines than the last one is saved through the same photo service
        pickCustomer(next, row(next, 0, R.id.customerNam), "Bob");
        line(next, 0, "Sony", "Camera", "Black", "1", "150");
        click(next, R.id.baocun);
        await(next::isFinishing);
        assertEquals("Camera", str(bookings(customer("Bob")).get(0), "commName"));
    }

    @Test
    public void anOrderWithoutCustomerOrQuantityIsRefused() {
        home();
        OrderActivity order = open(OrderActivity.class, new Intent().putExtra("fetchType", "B"));
        // Refusals come one per save in this order: customer, then brand, then quantity. Nothing
        // reaches the store.
        click(order, R.id.baocun);
        assertEquals("请输入客户名称", toast());
        pickCustomer(order, row(order, 0, R.id.customerNam), "Bob");
        click(order, R.id.baocun);
        assertEquals("缺少品牌名称", toast());
        pickCommodity(order, row(order, 2, R.id.brandName), "Sony", "Camera", "");
        click(order, R.id.baocun);
        assertEquals("缺少商品数量", toast());
        assertFalse(order.isFinishing());
        assertTrue(backend.store.where("booking", "sysUserId", uid).isEmpty());
    }

    @Test
    public void anOrderCanBePaidAtOnceFromTheBalance() throws Exception {
        home();
        String carl = book("Carl", "", new String[]{"Sony", "Camera", "Black", "1", "10"});
        // Carl is created by a first booking, then given a 50 deposit through the RecDeposit
        // endpoint.
        post(MyApplication.RecDeposit_url, "{sysUserId:'" + uid + "',csCustomerId:'" + carl + "',deposit:'50',currencyCode:CNY}");
        OrderActivity order = open(OrderActivity.class, new Intent().putExtra("fetchType", "B"));
        newTrip(order, row(order, 0, R.id.tripName));
        pickCustomer(order, row(order, 0, R.id.customerNam), "Carl");
        assertEquals("Carl", rowText(order, 0, R.id.customerNam));
        pickCommodity(order, row(order, 2, R.id.brandName), "Sony", "Camera", "Black");
        enter(row(order, 2, R.id.bkQty), "1000");
        // The quantity is shown with grouping once the field is left.
        assertEquals("1,000", rowText(order, 2, R.id.bkQty));
        row(order, 2, R.id.priceSell).requestFocus();
        // Focusing the price shows this customer's last sale price, 10.00. Tapping the reference
        // row applies it: 1000 × 10 = 10,000.00.
        await(() -> rowText(order, 2, R.id.tv_QoType).equals("最近该客户销售价:"));
        assertEquals("10.00", rowText(order, 2, R.id.tv_PriceQo));
        row(order, 2, R.id.ll_CankaoJiage).performClick();
        row(order, 2, R.id.priceSell).clearFocus();
        assertEquals("10,000.00", text(order, R.id.receivables));

        Intent[] started = new Intent[1];
        Activity sheet = start(order, order.findViewById(R.id.bt_Receivables), started);
        assertEquals("50.00", text(sheet, R.id.deposit));
        assertEquals("50.00", text(sheet, R.id.dk_deposit));
        // The whole 50 deposit is offset, leaving 10,000 − 50 = 9,950.00 to receive.
        assertEquals("9,950.00", text(sheet, R.id.amountRr));
        click(sheet, R.id.determine);
        back(order, started[0], sheet);
        assertEquals("取消收款", text(order, R.id.bt_Receivables));
        click(order, R.id.baocun);
        await(order::isFinishing);

        // get(1) because get(0) is the booking that created Carl. The receipt stores plain numbers
        // such as "9950.00", and Carl's balance drops to 0.00 once the deposit is used.
        JsonObject bk = bookings(carl).get(1);
        assertEquals("1000", str(bk, "bkQty"));
        JsonObject rp = backend.store.find("receipt", "csCustomerId", carl);
        assertEquals("9950.00", str(rp, "amountRr"));
        assertEquals("50.00", str(rp, "depositOffset"));
        assertEquals(str(bk, "cdTripId"), str(rp, "cdTripId"));
        assertFalse(str(rp, "cdTripId").isEmpty());
        assertEquals("0.00", str(backend.store.find("cs", "csCustomerId", carl), "balance"));
    }

    @Test
    public void bookingListFiltersSearchesPagesAndOpensACustomer() throws Exception {
        home();
        JsonObject trip = post(MyApplication.TripKeep_url, "{sysUserId:'" + uid + "',cdTrip:{startDate:'2030-06-01',countryCode:JP}}").getAsJsonObject("cdTrip");
        String zed = book("Zed", str(trip, "cdTripId"), new String[]{"Sony", "Camera", "Black", "1", "10"});
        // Zed plus 21 more customers makes 22 orders, and the first page shows 20 of them.
        for (int i = 0; i < 21; i++) {
            book("C" + i, "", new String[]{"Sony", "Camera", "Black", "1", "10"});
        }
        JsonObject line = bookings(zed).get(0);
        post(MyApplication.RecBk_url, "{sysUserId:'" + uid + "',rpReceipt:{csCustomerId:'" + zed + "',amountRr:'10',depositOffset:'0',rpItemArray:[{bkBookingId:'"
                + str(line, "bkBookingId") + "',bkQty:'1',qty:'1',price:'10'}]}}");
        MainActivity main = open(MainActivity.class, new Intent());
        LoadListView lv = (LoadListView) list(main, 20);
        // Simulates scrolling to the end of 21 items and coming to rest, which makes the list load
        // the next page, giving 22.
        lv.onScroll(lv, 0, 21, 21);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        list(main, 22);

        // The lower-case "zed" finds the customer Zed.
        type(main, R.id.edit, "zed");
        list(main, 1);
        // Each filter holds its label and Zed's expected row count. Zed's only line is paid, so
        // the unpaid filter shows 0 and the other three show 1.
        String[][] popup = {{"查未收款", "0"}, {"查未发货", "1"}, {"查未完成", "1"}, {"查看全部", "1"}};
        int[] ids = {R.id.action_about_us, R.id.action_help_center, R.id.action_clear, R.id.action_device_token};
        for (int i = 0; i < ids.length; i++) {
            bkTab(main).findViewById(R.id.state).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(ids[i]).performClick();
            list(main, Integer.parseInt(popup[i][1]));
            assertEquals(popup[i][0], ((TextView) bkTab(main).findViewById(R.id.state)).getText().toString());
        }
        // A search text of "&" must give an empty list, not every row.
        type(main, R.id.edit, "&");
        list(main, 0);
        type(main, R.id.edit, "");
        list(main, 20);
        Intent[] started = new Intent[1];
        // Picking trip row 1, the trip kept above, leaves only Zed. The header shows startDate and
        // countryName.
        Activity trips = start(main, main.findViewById(R.id.xingcheng), started);
        clickItem(trips, 1);
        back(main, started[0], trips);
        list(main, 1);
        assertEquals(str(trip, "startDate") + " " + str(trip, "countryName"), text(main, R.id.shijian));
        assertEquals("Zed", ((TextView) lv.getChildAt(0).findViewById(R.id.customerName)).getText().toString());

        clickItem(main, 0);
        Intent bk = next(main);
        assertEquals(zed, bk.getStringExtra("csCustomerId"));
        BkActivity screen = follow(bk);
        assertEquals("Sony  Camera", rowText(screen, 1, R.id.brandName));

        Activity sku = open(SearchMoreBkActivity.class, new Intent().putExtra("skuId", str(line, "cmSpecId")).putExtra("spuId", str(line, "cmCommId"))
                .putExtra("TripName", text(main, R.id.shijian)).putExtra("cdTripId", str(trip, "cdTripId")));
        list(sku, 1);
        assertTrue(visibleTexts(sku).contains("Zed"));
        trips = start(sku, sku.findViewById(R.id.xingcheng), started); // another trip: 全部
        clickItem(trips, 0);
        back(sku, started[0], trips);
        clickItem(sku, 0);
        // After "全部" is chosen on the SKU screen, the row tap passes an empty "ID" extra.
        assertEquals("", next(sku).getStringExtra("ID"));
    }

    @Test
    public void aBookingLineIsEditedDeletedAndAdded() throws Exception {
        home();
        String bob = book("Bob", "", new String[]{"Sony", "Camera", "Black", "2", "10"}, new String[]{"Sony", "Camera", "White", "1", "10"});
        BkActivity bk = open(BkActivity.class, new Intent().putExtra("csCustomerId", bob).putExtra("CustomerName", "Bob").putExtra("deposit", "0")
                .putExtra("riqi", "全部").putExtra("heji", "30.00").putExtra("isMissingPrice", "0").putExtra("ID", "").putExtra("EpStatus", "U").putExtra("RrStatus", "U"));
        // The header row sums the quantities: 2 + 1 = 3.
        assertEquals("数量：3", rowText(bk, 0, R.id.bkQty));

        Intent[] started = new Intent[1];
        Activity update = start(bk, row(bk, 1, R.id.dianji), started);
        synchronized (backend.store) { // the reference price is tapped before it has come
            update.findViewById(R.id.priceSell).requestFocus();
            click(update, R.id.ll_CankaoJiage);
        }
        enter(update.findViewById(R.id.bkQty), "5");
        click(update, R.id.determine);
        await(update::isFinishing);
        back(bk, started[0], update);
        // The first line now reads price 10.00 times quantity 5.
        await(() -> rowText(bk, 1, R.id.priceSell_PcQty).equals("10.00CNY  ×  5"));

        update = start(bk, row(bk, 2, R.id.dianji), started);
        enter(update.findViewById(R.id.bkQty), "0");
        click(update, R.id.determine);
        // A quantity of 0 is refused with a toast. The line is then deleted after confirming in
        // the dialog, leaving one booking and a total of 5.
        assertEquals("请输入商品数量", toast());
        click(update, R.id.del);
        clickIn(ShadowDialog.getLatestDialog(), R.id.del);
        await(update::isFinishing);
        back(bk, started[0], update);
        await(() -> bookings(bob).size() == 1);
        await(() -> rowText(bk, 0, R.id.bkQty).equals("数量：5"));

        update = start(bk, row(bk, 2, R.id.add), started);
        // The added line gets its own new trip and the Canon Lens at 3 × 20, so the header total
        // becomes 5 + 3 = 8.
        newTrip(update, update.findViewById(R.id.tripName));
        pickCommodity(update, update.findViewById(R.id.brandName), "Canon", "Lens", "");
        enter(update.findViewById(R.id.bkQty), "3");
        enter(update.findViewById(R.id.priceSell), "20");
        click(update, R.id.determine);
        await(update::isFinishing);
        back(bk, started[0], update);
        await(() -> rowText(bk, 0, R.id.bkQty).equals("数量：8"));
        JsonObject added = bookings(bob).get(1);
        assertEquals("Lens", str(added, "commName"));
        assertEquals(str(added, "cdTripId"), MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId()); // the trip picked is the last one used
        assertEquals("20", str(added, "priceSell"));
    }

    @Test
    public void depositAndReceiptChangeTheCustomersSums() throws Exception {
        home();
        // Carol has Camera 3 × 10 with cover image "cam" and Lens 1 × 20, so the total is 50.00.
        String carol = book("Carol", "", new String[]{"Sony", "Camera", "Black", "3", "10", "cam"}, new String[]{"Canon", "Lens", "", "1", "20"});
        // The controller is kept so that pause then resume makes the main screen reload and show
        // the new deposit.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        ListView lv = list(main, 1);
        Intent[] started = new Intent[1];
        Activity deposit = start(main, lv.getChildAt(0).findViewById(R.id.tv_deposit), started);
        assertEquals("50.00", text(deposit, R.id.heji));
        type(deposit, R.id.et_deposit, "25");
        click(deposit, R.id.determine);
        await(deposit::isFinishing);
        home.pause().resume();
        await(() -> visibleTexts(main).contains("定金：25.00CNY"));

        Activity rr = start(main, lv.getChildAt(0).findViewById(R.id.tv_rrStatus), started);
        await(() -> text(rr, R.id.heji).equals("50.00"));
        // Tapping the camera's image starts GalleryActivity with that line's commId and commName.
        row(rr, 2, R.id.IMG).performClick();
        Intent gallery = next(rr);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(str(bookings(carol).get(0), "cmCommId"), gallery.getStringExtra("commId"));
        assertEquals("Camera", gallery.getStringExtra("commName"));
        click(rr, R.id.quanxuan);
        click(rr, R.id.bt_receivables);
        // After quanxuan nothing is selected, so receiving is refused. Ticking the camera row
        // gives 3 × 10 = 30.00.
        assertEquals("请选择要收款的商品", toast());
        row(rr, 2, R.id.checkbox).performClick();
        assertEquals("30.00", text(rr, R.id.heji));

        Intent[] pay = new Intent[1];
        ReceivablesBkActivity sheet = start(rr, rr.findViewById(R.id.bt_receivables), pay);
        assertEquals("25.00", text(sheet, R.id.dk_deposit));
        // The 25 deposit is offset, leaving 30 − 25 = 5.00.
        assertEquals("5.00", text(sheet, R.id.amountRr));
        View offset = sheet.findViewById(R.id.dk_deposit);
        offset.requestFocus();
        ((EditText) offset).setText(".");
        enter(offset, "25");
        assertEquals("5.00", text(sheet, R.id.amountRr));
        click(sheet, R.id.determine);
        await(sheet::isFinishing);
        back(rr, pay[0], sheet);
        // After the receipt, the list is rebuilt with three rows, and the Lens is in row 2.
        await(() -> ((RecyclerView) rr.findViewById(R.id.recyclerView)).getChildCount() == 3);
        assertEquals("Canon  Lens  ", rowText(rr, 2, R.id.bcsName));

        JsonObject rp = backend.store.find("receipt", "csCustomerId", carol);
        assertEquals("5.00", str(rp, "amountRr"));
        assertEquals("25.00", str(rp, "depositOffset"));
        assertEquals("3", str(rp.getAsJsonArray("rpItemArray").get(0).getAsJsonObject(), "qty"));
        home.pause().resume();
        // Once reloaded, the deposit is 0.00 and only the Lens's 20.00 remains.
        await(() -> visibleTexts(main).containsAll(List.of("定金：0.00CNY", "合计：20.00CNY")));
    }

    @Test
    public void deliveryPicksTheTickedLines() throws Exception {
        home();
        String dan = book("Dan", "", new String[]{"Sony", "Camera", "Black", "2", "10"}, new String[]{"Canon", "Lens", "", "3", "20"});
        Activity dg;
        synchronized (backend.store) { // the backend answers nothing yet: deliver is tapped before the lines have come
            dg = open(DeliverGoodsActivity.class, new Intent().putExtra("csCustomerId", dan).putExtra("CustomerName", "Dan").putExtra("deposit", "0")
                    .putExtra("riqi", "全部").putExtra("isMissingPrice", "0").putExtra("ID", ""));
            click(dg, R.id.deliverGoods);
        }
        // Dan has 2 cameras and 3 lenses, so 5 are undelivered. Row 3 is the Lens, with no stock.
        assertEquals("未发货：5", rowText(dg, 0, R.id.bkQtyTotal));
        assertEquals("库存：0  库存不足 ›", rowText(dg, 3, R.id.pcQty));
        Intent[] started = new Intent[1];
        // Tapping the stock text lists the customers waiting for this item, here Dan with 3.
        Activity customers = start(dg, row(dg, 3, R.id.pcQty), started);
        assertEquals(CustomerListActivity.class, customers.getClass());
        list(customers, 1);
        assertTrue(visibleTexts(customers).containsAll(List.of("Dan", "×3")));

        row(dg, 3, R.id.checkbox).performClick();
        row(dg, 3, R.id.del).performClick();
        // The del button lowers the ticked Lens count from 3 to 2 before the retain choice in the
        // dialog.
        assertEquals("2", rowText(dg, 3, R.id.number));
        clickIn(ShadowDialog.getLatestDialog(), R.id.retain);
        Activity transit = start(dg, dg.findViewById(R.id.deliverGoods), started);
        assertEquals("Canon  Lens", rowText(transit, 1, R.id.brandName).trim());
        assertEquals("2", rowText(transit, 1, R.id.number));
        click(transit, R.id.preservation);
        await(transit::isFinishing);
        back(dg, started[0], transit);
        // Delivering 2 lenses leaves 5 − 2 = 3 undelivered and 1 Lens still open.
        await(() -> rowText(dg, 0, R.id.bkQtyTotal).equals("未发货：3"));
        assertEquals("1", rowText(dg, 3, R.id.number)); // the ticked lens keeps its tick, for the one still open
        JsonObject pk = backend.store.find("pick", "csCustomerId", dan);
        JsonObject item = pk.getAsJsonArray("epItemArray").get(0).getAsJsonObject();
        assertEquals(str(bookings(dan).get(1), "bkBookingId"), str(item, "bkBookingId"));
        // The pick row records the Lens booking, get(1), with quantity 2.
        assertEquals("2", str(item, "qty"));

        // the delivery screen edits the part not picked yet
        Activity update = start(dg, row(dg, 3, R.id.dianji), started);
        assertEquals("1", text(update, R.id.bkQty));
        enter(update.findViewById(R.id.bkQty), "4");
        click(update, R.id.determine);
        await(update::isFinishing);
        back(dg, started[0], update);
        await(() -> rowText(dg, 0, R.id.bkQtyTotal).equals("未发货：6"));
        // The edit screen shows only the unpicked 1. Setting it to 4 gives 2 cameras + 4 = 6
        // undelivered, and the stored bkQty becomes 2 picked + 4 = 6.
        assertEquals("6", str(bookings(dan).get(1), "bkQty"));
    }

    /** An order as a customer places it through the seller's link. */
    JsonObject linkOrder(String buyer) {
        // Builds a pending ("P") order of one Camera at 1 × 10 with new ids and adds it straight
        // to the mpBk table. The mpUserId "mp-" + buyer ties the buyer's later orders together.
        JsonObject mp = JsonParser.parseString("{mpBkConfId:'',confType:L,headImgUrl:'',bkDate:'2030-05-01 10:00:00',bkStatus:P,bkCommArray:[{mpBkCommId:'"
                + backend.store.newId() + "',cmBrandId:'',brandName:Sony,cmCommId:'',commName:Camera,cmSpecId:'',specName:Black,bkQty:'1',priceSell:'10',currencyCode:CNY}]}")
                .getAsJsonObject();
        mp.addProperty("mpBkHeaderId", backend.store.newId());
        mp.addProperty("sysUserId", uid);
        mp.addProperty("mpUserId", "mp-" + buyer);
        mp.addProperty("customerName", buyer);
        backend.store.table("mpBk").add(mp);
        return mp;
    }

    @Test
    public void aLinkOrderIsShownSavedAcceptedOrRejected() throws Exception {
        // a link opened while nobody is logged in closes its screen
        assertTrue(open(AddOrderDetailsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("space://bk?mpBkHeaderId=1"))).isFinishing());
        home();
        // Alice is booked first, so she exists as a customer to relate the buyer to.
        String alice = book("Alice", "", new String[]{"Canon", "Lens", "", "1", "20"});
        JsonObject mp = linkOrder("Eve");
        AddOrderDetailsActivity a = open(AddOrderDetailsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("space://bk?mpBkHeaderId=" + str(mp, "mpBkHeaderId"))));
        assertEquals("Eve", rowText(a, 0, R.id.customerName));
        assertEquals("待接单", text(a, R.id.bkStatus_tv));
        assertEquals("Sony  Camera  Black", rowText(a, 1, R.id.brandName));
        enter(row(a, 1, R.id.bkQty), "1200");
        row(a, 1, R.id.bkQty).requestFocus();
        // While the field has focus, the quantity shows the raw "1200" without grouping.
        assertEquals("1200", rowText(a, 1, R.id.bkQty));
        enter(row(a, 1, R.id.bkQty), "4");
        click(a, R.id.receipt_bk);
        assertEquals("请先保存数据", toast());
        click(a, R.id.baocun);
        await(() -> "保存成功".equals(toast()));
        // mp is the same object that sits in the store table, so the saved quantity of 4 shows up
        // on it directly.
        assertEquals("4", str(mp.getAsJsonArray("bkCommArray").get(0).getAsJsonObject(), "bkQty"));

        click(a, R.id.receipt_bk);
        Dialog relation = ShadowDialog.getLatestDialog();
        // Accepting asks how to relate the buyer. tv_old picks the existing customer Alice, and
        // the dialog's del button confirms.
        pickCustomer(a, relation.findViewById(R.id.tv_old), "Alice");
        clickIn(ShadowDialog.getLatestDialog(), R.id.del);
        await(a::isFinishing);
        assertEquals(SplashActivity.class.getName(), next(a).getComponent().getClassName());
        // After acceptance the order is "R", Alice has the Camera × 4 as her second booking, and
        // mpCust maps mp-Eve to Alice.
        assertEquals("R", str(mp, "bkStatus"));
        JsonObject bk = bookings(alice).get(1);
        assertEquals("Camera", str(bk, "commName"));
        assertEquals("4", str(bk, "bkQty"));
        assertEquals(alice, str(backend.store.find("mpCust", "mpUserId", "mp-Eve"), "csCustomerId"));

        // the buyer's next order is already linked to the customer, so accepting needs no question
        JsonObject again = linkOrder("Eve");
        AddOrderDetailsActivity c = open(AddOrderDetailsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("space://bk?mpBkHeaderId=" + str(again, "mpBkHeaderId"))));
        await(() -> "待接单".equals(text(c, R.id.bkStatus_tv)));
        // the buyer cancels meanwhile: the accept is refused and the screen stays
        again.addProperty("bkStatus", "C");
        // Toasts are reset so that showedToast only sees this attempt.
        ShadowToast.reset();
        click(c, R.id.receipt_bk);
        await(() -> "操作失败".equals(toast()));
        assertFalse(c.isFinishing() || ShadowToast.showedToast("已插入订单"));
        again.addProperty("bkStatus", "P");
        click(c, R.id.receipt_bk);
        await(c::isFinishing);
        // The second accepted order adds Alice's third booking.
        await(() -> bookings(alice).size() == 3);

        JsonObject other = linkOrder("Fay");
        AddOrderDetailsActivity b;
        synchronized (backend.store) { // 接单 is tapped before the order has come
            b = open(AddOrderDetailsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("space://bk?mpBkHeaderId=" + str(other, "mpBkHeaderId"))));
            click(b, R.id.receipt_bk);
        }
        await(() -> "待接单".equals(text(b, R.id.bkStatus_tv)));
        click(b, R.id.reject_bk);
        clickIn(ShadowDialog.getLatestDialog(), R.id.del);
        await(b::isFinishing);
        // Rejecting after confirming sets the order's status to "J".
        assertEquals("J", str(other, "bkStatus"));
    }
}
