/*
 * Drives the app's "Me" tab screens under Robolectric: receipts, customers with balances and
 * contacts, payment bills, coupons and sharing. Each test signs up a user and seeds data either
 * through the screens or directly. book posts an order JSON to the save-order URL, and bill adds a
 * record through Receipt.addBill. The test then opens screens and compares the texts they show
 * with the JSON kept in backend.store. The helpers at the top find rows in ListView and
 * RecyclerView screens and wait for loads to finish before reading them. Screens are reached by a
 * click, then follow on the intent that next returns.
 */
package com.torvevex.space;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.torvevex.space.service.UploadImgServiceThumb;
import com.torvevex.space.ui.AddTripActivity;
import com.torvevex.space.ui.CustomerManagementActivity;
import com.torvevex.space.ui.MainActivity;
import com.torvevex.space.ui.OrderActivity;
import com.torvevex.space.ui.ReceiptActivity;
import com.torvevex.space.ui.ReceivablesActivity;
import com.torvevex.space.ui.RrListActivity;
import com.torvevex.space.ui.UpdateBalanceActivity;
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

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

import backend.Receipt;

import static android.os.Looper.getMainLooper;
import static backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Receipts, customers, bills and coupons, from the "Me" tab. */
public class ReceiptTest extends AppTest {

    /**
     * Runs before every test and reports external storage as mounted, so code that checks
     * Environment.getExternalStorageState sees MEDIA_MOUNTED.
     */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // ---- helpers ----

    /** A started screen kept with its controller, so that it can be paused and resumed as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        // Builds the activity class named by the intent's explicit component and runs it through
        // setup (create, start, resume, visible). The returned controller lets a test pause and
        // resume the screen around a child screen. The intent must carry a component:
        // getComponent() returns null for an implicit intent, and this line would then throw
        // NullPointerException. The cast to Class<T> is unchecked, so a wrong T fails only where
        // the caller uses the result.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Opens a "Me" tab entry. */
    static Intent fromMe(MainActivity main, int entry) {
        // The tab is selected first so that the entry's view can be clicked; the result is the
        // intent that click raised, for the caller to follow or start.
        click(main, R.id.tab_user);
        click(main, entry);
        return next(main);
    }

    /**
     * Waits until the ListView's adapter holds exactly count rows, then returns the view. Counts
     * include a loading footer row where a screen has one, so list(rr, 3) means two receipts plus
     * the footer, and a screen showing only the footer is list(a, 1).
     */
    static ListView list(Activity a, int count) {
        ListView lv = (ListView) a.findViewById(R.id.lv);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
        return lv;
    }

    /** The text of a view in a ListView's row. */
    static String item(Activity a, int position, int id) {
        // getView with a null convertView inflates and binds a fresh row, so positions outside the
        // visible area can be read; the wait makes sure the position exists first.
        ListView lv = (ListView) a.findViewById(R.id.lv);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > position);
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /** The view with this id in row n of the screen's RecyclerView. */
    static View row(Activity a, int n, int id) {
        // Rows are bound only once they are laid out, so the list is scrolled to n and the test
        // waits until a holder exists for that adapter position; findViewHolderForAdapterPosition
        // returns null before then.
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerView);
        await(() -> rv.getAdapter().getItemCount() > n);
        rv.scrollToPosition(n);
        await(() -> rv.findViewHolderForAdapterPosition(n) != null);
        return rv.findViewHolderForAdapterPosition(n).itemView.findViewById(id);
    }

    static String rowText(Activity a, int n, int id) {
        return ((TextView) row(a, n, id)).getText().toString();
    }

    /**
     * On the screens that use this overload, row 0 holds the record's own fields: receipt,
     * customer and bill details.
     */
    static String rowText(Activity a, int id) {
        return rowText(a, 0, id);
    }

    /** Sets the date in the date picker that is showing. */
    static void pickDate(int year, int month, int day) {
        // Month is zero-based as in DatePicker, so pickDate(2030, 2, 5) is stored as 2030-03-05
        // and pickDate(2030, 0, 15) shows as 2030-01-15. Idling the main looper runs the callbacks
        // posted by the positive click before the caller reads the result.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** In the trip picker that `pick` opened from `from`: adds a trip (AddTripActivity, country picker) and picks it. */
    static void newTrip(Activity from, Intent pick, int day) {
        // Country row 0 is the one that later assertions show as 中国. After the new trip is saved,
        // selector row 1 is picked, and those assertions show that this row carries the new trip.
        // Each child screen is closed with back before the next step reads its parent.
        Activity selector = follow(pick);
        click(selector, R.id.add);
        Intent add = next(selector);
        AddTripActivity trip = follow(add);
        click(trip, R.id.date);
        // The trip falls in January 2030, so its name begins "2030-01-" followed by the day.
        pickDate(2030, 0, day);
        click(trip, R.id.country);
        Intent country = next(trip);
        Activity countries = follow(country);
        clickItem(countries, 0);
        back(trip, country, countries);
        click(trip, R.id.baocun);
        // Waits for AddTripActivity to finish saving before back hands control to the selector.
        await(trip::isFinishing);
        back(selector, add, trip);
        clickItem(selector, 1);
        back(from, pick, selector);
    }

    /** Saves an order as OrderActivity sends it: one line qty × price, a deposit, and a receipt when amountRr != null. */
    static void book(String customer, String qty, String price, String deposit, String amountRr, String depositOffset) throws Exception {
        // One commodity line; the amount due is qty × price, so "2" × "150" gives 300.
        JsonObject line = new JsonObject();
        line.addProperty("brandName", "Sony");
        line.addProperty("commName", "Camera");
        line.addProperty("specName", "Black");
        line.addProperty("bkQty", qty);
        line.addProperty("priceSell", price);
        line.addProperty("currencyCode", "CNY");
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject head = new JsonObject();
        head.addProperty("customerName", customer);
        head.addProperty("cdTripId", "");
        head.addProperty("deposit", deposit);
        // Without a receipt, amountRr is sent as "0.00" and receiptFlag as "0", so only the order
        // and its deposit are stored.
        head.addProperty("amountRr", amountRr == null ? "0.00" : amountRr);
        head.addProperty("depositOffset", depositOffset);
        head.add("bkCommArray", lines);
        JsonObject in = new JsonObject();
        in.addProperty("sysUserId", MyApplication.SYS_USER_ID);
        // Every booked order uses this fixed timestamp. cdTripId and cdTripIdRr are empty, so
        // these receipts have no trip.
        in.addProperty("currentDatetime", "2030-02-01 10:00:00");
        in.addProperty("cdTripIdRr", "");
        in.addProperty("receiptFlag", amountRr == null ? "0" : "1");
        in.add("bkHeader", head);
        HttpURLConnection c = (HttpURLConnection) new URL(MyApplication.SaveBk_url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(in.toString().getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and reads the status; any status other than 200 fails
        // the test at the booking step rather than at a later lookup.
        assertEquals(200, c.getResponseCode());
    }

    /** The signed-up user's customer of that name. */
    static JsonObject customer(String name) {
        // Linear scan of the user's customer rows; the first whose customerName matches is
        // returned, and null means there is no such customer.
        for (JsonObject cs : backend.store.where("cs", "sysUserId", MyApplication.SYS_USER_ID)) {
            if (str(cs, "customerName").equals(name)) {
                return cs;
            }
        }
        return null;
    }

    static JsonObject receipt(String customer) {
        // Looks the receipt up by the customer's id. After deletion it returns null, as the delete
        // step checks.
        return backend.store.find("receipt", "csCustomerId", str(customer(customer), "csCustomerId"));
    }

    // ---- receipts ----

    @Test
    public void paymentSheetReturnsItsAmountsAndReceiptsAreListedByTrip() throws Exception {
        // Registers this started service instance, so a screen calling bindService for
        // UploadImgServiceThumb receives the binder from its onBind.
        UploadImgServiceThumb uploads = Robolectric.setupService(UploadImgServiceThumb.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadImgServiceThumb.class), uploads.onBind(null));
        MainActivity main = signUp();
        click(main, R.id.add);
        OrderActivity order = follow(next(main));
        ((TextView) row(order, 0, R.id.customerNam)).performClick();
        Intent pick = next(order);
        Activity merchants = follow(pick);
        type(merchants, R.id.edit, "Bob");
        click(merchants, R.id.wancheng);
        back(order, pick, merchants);
        row(order, 2, R.id.brandName).performClick();
        pick = next(order);
        Activity commodity = follow(pick);
        type(commodity, R.id.brandName, "Sony");
        type(commodity, R.id.commName, "Camera");
        type(commodity, R.id.specName, "Black");
        click(commodity, R.id.wancheng);
        await(commodity::isFinishing);
        back(order, pick, commodity);
        enter(row(order, 2, R.id.bkQty), "2");
        enter(row(order, 2, R.id.priceSell), "150");

        click(order, R.id.bt_Receivables);
        Intent sheetIntent = next(order);
        ReceivablesActivity sheet = follow(sheetIntent);
        // 2 × 150 gives a total of 300.00, and the amount received starts at the full total before
        // it is lowered to 250.
        assertEquals("300.00", text(sheet, R.id.heji));
        assertEquals("300.00", text(sheet, R.id.amountRr));
        click(sheet, R.id.ll_cdTripId);
        newTrip(sheet, next(sheet), 15);
        assertEquals("2030-01-15 中国", text(sheet, R.id.cdTripIdRrName));
        enter(sheet.findViewById(R.id.amountRr), "250");
        click(sheet, R.id.determine);
        back(order, sheetIntent, sheet);
        // After the sheet returns, the button offers to cancel the receipt, which shows the
        // payment was taken.
        assertEquals("取消收款", text(order, R.id.bt_Receivables));
        click(order, R.id.baocun);
        await(order::isFinishing);
        // A second receipt, for Carol, is posted directly, so the list holds two receipts and only
        // Bob's has a trip.
        book("Carol", "1", "80", "0", "80", "0");

        ActivityController<RrListActivity> screen = start(fromMe(main, R.id.ll_rp));
        RrListActivity rr = screen.get();
        list(rr, 3); // two receipts and the loading footer
        assertEquals("Carol", item(rr, 0, R.id.customerName));
        assertEquals("Bob", item(rr, 1, R.id.customerName));
        assertEquals("收款：250.00CNY", item(rr, 1, R.id.amountRr));
        assertEquals("2030-01-15 中国", item(rr, 1, R.id.tripName));

        click(rr, R.id.xingcheng);
        pick = next(rr);
        // The list screen is paused while the trip picker is in front and resumed afterwards, as
        // the system would do, so any refresh tied to onResume runs.
        screen.pause();
        Activity trips = follow(pick);
        clickItem(trips, 1);
        back(rr, pick, trips);
        screen.resume();
        assertEquals("2030-01-15 中国", text(rr, R.id.shijian));
        // Filtering by the 15 January trip leaves Bob's receipt and the footer.
        list(rr, 2);
        assertEquals("Bob", item(rr, 0, R.id.customerName));
    }

    @Test
    public void receiptListPagesByTwenty() throws Exception {
        MainActivity main = signUp();
        // C0 to C20 are booked in that order. The list shows them in reverse booking order, so row
        // 19 of the first page is C1 and C0 arrives only on the second page.
        for (int i = 0; i < 21; i++) {
            book("C" + i, "1", "10", "0", "10", "0");
        }
        RrListActivity rr = follow(fromMe(main, R.id.ll_rp));
        LoadListView lv = (LoadListView) list(rr, 21); // 20 rows and the loading footer
        assertEquals("C1", item(rr, 19, R.id.customerName));
        // Reports the last row as visible (first 0, 21 visible, 21 in total), then an idle scroll
        // state; together these make LoadListView ask for the next page.
        lv.onScroll(lv, 0, 21, 21);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 21 receipts plus the footer.
        list(rr, 22);
        assertEquals("C0", item(rr, 20, R.id.customerName));
    }

    @Test
    public void receiptIsShownEditedAndDeleted() throws Exception {
        MainActivity main = signUp();
        // The first order leaves Dan a deposit of 100. The second order, 2 × 150 = 300, takes a
        // receipt of 200 with 100 of that deposit offset against it.
        book("Dan", "1", "100", "100", null, "0");
        book("Dan", "2", "150", "0", "200", "100");
        RrListActivity rr = follow(fromMe(main, R.id.ll_rp));
        assertEquals("定金抵扣：100.00CNY", item(rr, 0, R.id.depositOffset));
        clickItem(rr, 0);
        Intent open = next(rr);
        ReceiptActivity receipt = follow(open);
        assertEquals("Dan", rowText(receipt, 0, R.id.customerName));
        assertEquals("300.00", rowText(receipt, 0, R.id.amountAr));
        assertEquals("300.00", rowText(receipt, 0, R.id.amountRr)); // received plus deposit offset
        assertEquals("Sony Camera Black", rowText(receipt, 1, R.id.itemDesc));

        // only the date changes: the amount received stays
        row(receipt, 0, R.id.rrDate).performClick();
        pickDate(2030, 2, 5);
        click(receipt, R.id.baocun);
        await(receipt::isFinishing);
        JsonObject saved = receipt("Dan");
        // Month 2 in the picker is March.
        assertEquals("2030-03-05", str(saved, "rrDate"));
        assertEquals("200.00", str(saved, "amountRr"));
        assertEquals("100.00", str(saved, "depositOffset"));

        // one line in ReceiptModifyActivity, and the amount
        receipt = follow(open);
        row(receipt, 1, R.id.dianji).performClick();
        Intent modify = next(receipt);
        Activity line = follow(modify);
        assertEquals("Sony Camera Black", text(line, R.id.brandName));
        enter(line.findViewById(R.id.pdQty), "1");
        click(line, R.id.baocun);
        back(receipt, modify, line);
        assertEquals("×  1", rowText(receipt, 1, R.id.qty));
        // 150 is entered as the shown total. With 100 still offset from the deposit, the stored
        // amount received becomes 150 − 100 = 50.00, as checked below.
        enter(row(receipt, 0, R.id.amountRr), "150");
        click(receipt, R.id.baocun);
        await(receipt::isFinishing);
        saved = receipt("Dan");
        assertEquals("1", str(saved.getAsJsonArray("rpItemArray").get(0).getAsJsonObject(), "qty"));
        assertEquals("50.00", str(saved, "amountRr"));
        assertEquals("100.00", str(saved, "depositOffset"));

        // deleting it gives the deposit back to the customer
        receipt = follow(open);
        // Row 2 holds the delete control; the dialog's own del view confirms the deletion.
        row(receipt, 2, R.id.del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        await(receipt::isFinishing);
        assertNull(receipt("Dan"));
        // The 100 that was offset goes back to Dan's balance.
        assertEquals("100.00", str(customer("Dan"), "balance"));
    }

    // ---- customers ----

    /** Adds a contact in UpdateBalanceActivity: AddContactNameActivity fills it from a typed address. */
    static void addContact(Activity update, String address) {
        // The last row of the contacts list holds the add control, so its index is the item count
        // minus one.
        int last = ((RecyclerView) update.findViewById(R.id.recyclerView)).getAdapter().getItemCount() - 1;
        row(update, last, R.id.add).performClick();
        Intent add = next(update);
        Activity contact = follow(add);
        type(contact, R.id.Transformation, address);
        click(contact, R.id.enter);
        // Waits until the name field has been filled from the parsed address before saving.
        await(() -> text(contact, R.id.et_contactName).length() > 0);
        click(contact, R.id.baocun);
        back(update, add, contact);
    }

    /**
     * Row 0 holds the customer's own fields, so contact k sits in row k + 1; the moren marker is
     * visible only on the default contact.
     */
    static boolean isDefault(Activity update, int contact) {
        return row(update, contact + 1, R.id.moren).getVisibility() == View.VISIBLE;
    }

    @Test
    public void customersWithBalancesOpeningBalanceNameAndContacts() throws Exception {
        MainActivity main = signUp();
        // Eve pays a deposit of 100 and so has a balance; Fay pays none.
        book("Eve", "1", "100", "100", null, "0");
        book("Fay", "1", "100", "0", null, "0");
        ActivityController<CustomerManagementActivity> screen = start(fromMe(main, R.id.customerManagement));
        CustomerManagementActivity customers = screen.get();
        assertEquals("Eve", item(customers, 0, R.id.tv_name));
        assertEquals("余额：100.00CNY", item(customers, 0, R.id.tv_value));

        clickItem(customers, 0);
        Intent open = next(customers);
        screen.pause();
        UpdateBalanceActivity update = follow(open);
        // The opening-balance field starts at 0.00. Entering 20 is returned to the list as the
        // deposit extra 20.00 and adds to Eve's balance: 100 + 20 = 120.00.
        assertEquals("0.00", rowText(update, R.id.et_balance));
        enter(row(update, 0, R.id.et_balance), "20");
        enter(row(update, 0, R.id.et_CustomerName), "Eve Li");
        addContact(update, "Ann 13800000001 广东省广州市天河区体育西路1号");
        addContact(update, "Ben 13800000002 上海市浦东新区世纪大道2号");
        addContact(update, "Cat 13800000003 北京市海淀区中关村3号");
        // The first contact added becomes the default.
        assertTrue(isDefault(update, 0));
        click(update, R.id.baocun);
        await(update::isFinishing);
        assertEquals("20.00", shadowOf(update).getResultIntent().getStringExtra("deposit"));
        back(customers, open, update);
        screen.resume();
        await(() -> item(customers, 0, R.id.tv_value).equals("余额：120.00CNY"));
        assertEquals("Eve Li", item(customers, 0, R.id.tv_name));

        // edit a contact that is not the default: the default stays where it was
        clickItem(customers, 0);
        update = follow(open = next(customers));
        // Row 3 is the third contact, Cat.
        assertEquals("Cat", rowText(update, 3, R.id.tv_ContactName));
        row(update, 3, R.id.dianji).performClick();
        Intent edit = next(update);
        Activity contact = follow(edit);
        enter(contact.findViewById(R.id.et_mobilePhone), "13900000009");
        click(contact, R.id.baocun);
        back(update, edit, contact);
        assertTrue(isDefault(update, 0));
        assertFalse(isDefault(update, 1));
        // and delete another
        row(update, 2, R.id.dianji).performClick();
        edit = next(update);
        contact = follow(edit);
        click(contact, R.id.bt_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        // Lets the deletion posted from the dialog run before the contact screen is left.
        shadowOf(getMainLooper()).idle();
        back(update, edit, contact);
        click(update, R.id.baocun);
        await(update::isFinishing);
        List<JsonObject> rows = backend.store.where("cs_contact", "csCustomerId", str(customer("Eve Li"), "csCustomerId"));
        // Ann and Cat remain. Ann is still the default with defaultFlag "1", and Cat's phone
        // carries the edit.
        assertEquals(2, rows.size());
        assertEquals("Ann", str(rows.get(0), "contactName"));
        assertEquals("1", str(rows.get(0), "defaultFlag"));
        assertEquals("13900000009", str(rows.get(1), "mobilePhone"));

        // a name another customer has is refused
        update = follow(open);
        enter(row(update, 0, R.id.et_CustomerName), "Fay");
        click(update, R.id.baocun);
        // Renaming Eve Li to Fay clashes with the other customer's name, so the save is refused
        // with a toast.
        await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- bills ----

    /** A bill as the payment service reports it, added to the signed-up user's bills. */
    static String bill(String type, String status, String billNo, String refBillNo, String amount, String datetime) {
        // One bill item repeats the amount. refBillNo ties a refund to the payment it refunds, and
        // the returned string is the new bill's id, later used as usrBillId.
        JsonObject item = new JsonObject();
        item.addProperty("refModule", "USR");
        item.addProperty("refId", "");
        item.addProperty("itemDesc", "会员费");
        item.addProperty("priceDisc", amount);
        item.addProperty("currencyCode", "CNY");
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject b = new JsonObject();
        b.addProperty("ppPartnerCode", "WXPAY");
        b.addProperty("ppPartnerName", "微信支付");
        b.addProperty("ppTradeType", type);
        b.addProperty("ppTradeStatus", status);
        b.addProperty("ppTradeDatetime", datetime);
        b.addProperty("billNo", billNo);
        b.addProperty("refBillNo", refBillNo);
        b.addProperty("billDesc", "会员费");
        b.addProperty("amount", amount);
        b.add("usrBillItemArray", items);
        return Receipt.addBill(backend, MyApplication.SYS_USER_ID, b);
    }

    @Test
    public void billsAreListedShownMovedToATripAndFailedRefundsReissued() {
        MainActivity main = signUp();
        // Four bills with rising times: payment P1 of 80, freeze F1 of 200, and two failed refunds
        // of P1, R1 of 30 and R2 of 100. They are listed newest first (R2, R1, F1, P1), followed
        // by the footer.
        bill("PAY", "S", "P1", "", "80", "2030-01-01 08:00:00");
        String freezeId = bill("PFREEZE", "S", "F1", "", "200", "2030-01-02 08:00:00");
        String refund = bill("REFUND", "E", "R1", "P1", "30", "2030-01-03 08:00:00");
        String tooMuch = bill("REFUND", "E", "R2", "P1", "100", "2030-01-04 08:00:00");
        Activity bills = follow(fromMe(main, R.id.ll_bill));
        list(bills, 5);
        assertEquals("退款R1", item(bills, 1, R.id.billNo));
        assertEquals("退款失败", item(bills, 1, R.id.ppTradeStatus));
        assertEquals("授权F1", item(bills, 2, R.id.billNo));
        assertEquals("-¥ 200.00", item(bills, 2, R.id.amount));
        assertEquals("- ¥ 80.00", item(bills, 3, R.id.amount));

        clickItem(bills, 1);
        Intent open = next(bills);
        Activity details = follow(open);
        assertEquals("退款失败", rowText(details, R.id.ppTradeStatus));
        assertEquals("P1", rowText(details, R.id.refBillNo));
        assertEquals("会员费", rowText(details, 1, R.id.itemDesc));
        // Re-issuing R1 succeeds because 30 does not exceed P1's 80. The status moves to 处理中,
        // stored as P, and the refund control is hidden.
        row(details, 0, R.id.tv_refund).performClick();
        await(() -> "成功退款".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> rowText(details, R.id.ppTradeStatus).equals("处理中"));
        assertEquals(View.GONE, row(details, 0, R.id.tv_refund).getVisibility());

        row(details, 0, R.id.ll_trip).performClick();
        newTrip(details, next(details), 20);
        assertEquals("2030-01-20 中国", rowText(details, R.id.TripName));
        click(details, R.id.baocun);
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Opening the bill afresh shows that the trip was stored, not only shown.
        assertEquals("2030-01-20 中国", rowText(follow(open), R.id.TripName));

        // a refund larger than its payment is not re-issued
        Activity other = follow(new Intent(open).putExtra("usrBillId", tooMuch));
        // R2's 100 exceeds P1's 80, so the refund is refused; R2 keeps status E while R1 stays P.
        row(other, 0, R.id.tv_refund).performClick();
        await(() -> "退款失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("E", str(backend.store.find("bill", "usrBillId", tooMuch), "ppTradeStatus"));
        assertEquals("P", str(backend.store.find("bill", "usrBillId", refund), "ppTradeStatus"));
        ListView again = list(follow(fromMe(main, R.id.ll_bill)), 5); // 处理中 shows in a row recycled from a paid one
        // Row 1 is bound into the view made for row 3, a paid bill. The assertion checks that
        // binding sets both the 处理中 text and VISIBLE instead of keeping the recycled row's state.
        View row = again.getAdapter().getView(1, again.getAdapter().getView(3, null, again), again).findViewById(R.id.ppTradeStatus);
        assertEquals(List.of("处理中", View.VISIBLE), List.of(((TextView) row).getText().toString(), row.getVisibility()));

        Activity freeze = follow(new Intent(open).putExtra("usrBillId", freezeId));
        // A freeze bill shows as frozen, with its amount negative.
        assertEquals("已冻结", rowText(freeze, R.id.ppTradeStatus));
        assertEquals("-¥ 200.00", rowText(freeze, R.id.amount));
    }

    // ---- coupons ----

    @Test
    public void newUserGetsTheExpressCouponValidUntilItExpires() {
        MainActivity main = signUp();
        Intent open = fromMe(main, R.id.usrCoupon);
        Activity coupons = follow(open);
        // The new user's single coupon plus the footer.
        list(coupons, 2);
        assertEquals("京东快递", item(coupons, 0, R.id.typeName));
        assertEquals("50", item(coupons, 0, R.id.couponAmount));
        // The expiry is 30 days from today, shown in ISO form inside the label.
        assertEquals("限" + LocalDate.now().plusDays(30) + "前使用", item(coupons, 0, R.id.expiryDate));

        // Setting expiryDate to yesterday expires the coupon at once. The edit is made under the
        // store's monitor, so it does not interleave with other code that synchronizes on the same
        // store.
        synchronized (backend.store) { // its last day has passed
            backend.store.find("coupon", "sysUserId", MyApplication.SYS_USER_ID).addProperty("expiryDate", LocalDate.now().minusDays(1).toString());
        }
        list(follow(open), 1); // only the loading footer: expired, and no second gift
        // Still one coupon, so reopening the screen did not grant a second one.
        assertEquals(1, backend.store.where("coupon", "sysUserId", MyApplication.SYS_USER_ID).size());
    }

    @Test
    public void shareHandsTheReferralLinkToWeChat() {
        MainActivity main = signUp();
        Activity share = follow(fromMe(main, R.id.ll_Share));
        click(share, R.id.wx);
        Intent sent = next(share); // the WeChat SDK's request to the WeChat app, which is not installed here
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The link is the share base plus the user's id. The extras are read under the keys the
        // WeChat SDK uses when it packs a SendMessageToWX request into an intent, and
        // WXSceneSession targets a chat.
        assertEquals(MyApplication.WxShare + MyApplication.SYS_USER_ID, sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("有人@你，快来领取新人礼包", sent.getStringExtra("_wxobject_title"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }
}
