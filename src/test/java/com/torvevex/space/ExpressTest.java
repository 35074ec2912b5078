/*
 * Runs the shipping screens under Robolectric from end to end against the HTTP endpoints at
 * MyApplication.IPv4s and the in-process backend.store. Each test seeds records by posting JSON
 * through call, then taps views, follows the intents they start into picker or detail screens, and
 * checks both what the screens show and the rows the store holds. The seeding helpers build on one
 * another in order: pickList posts a booking and reads it back with last, customerId finds a
 * customer by name, contact attaches addresses, and ship ticks a pick-list before reading back the
 * newest waybill. Screen helpers poll with await until lists and totals fill in, and they idle the
 * main looper after clicks that post work.
 */
package com.torvevex.space;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvevex.space.bean.CsCustContact;
import com.torvevex.space.ui.EpListActivity;
import com.torvevex.space.ui.ExpDetailsActivity;
import com.torvevex.space.ui.ExpListActivity;
import com.torvevex.space.ui.InvoiceActivity;
import com.torvevex.space.ui.ListAddressActivity;
import com.torvevex.space.ui.MainActivity;
import com.torvevex.space.ui.NewExpActivity;
import com.torvevex.space.ui.PostExpressActivity;
import com.torvevex.space.ui.WebActivity;
import com.torvevex.space.utils.AddressPickerView;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test here calls signUp from AppTest first, before any seeding helper reads uid, and then
 * uses the AppTest helpers open, click, next, follow, back and await to move between screens.
 */
public class ExpressTest extends AppTest {

    // ---- records the shipping screens start from, made through the stand-in's endpoints ----

    static JsonObject call(String path, String body) {
        // When body is non-null, doOutput is set and the body is written as UTF-8, which makes
        // HttpURLConnection send a POST. When body is null, nothing is written and the request
        // stays a GET with its parameters in the path. The response must parse as a single JSON
        // object, so an array or a non-JSON answer fails here.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(MyApplication.IPv4s + path).openConnection();
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            // Every failure becomes unchecked, whether from connecting, from an error status
            // raised by getInputStream, or from parsing, so seeding helpers and test bodies need
            // no throws clauses.
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds an object from alternating key and value arguments, so kv must have even length or
     * kv[i + 1] overruns. Nested objects and arrays are added as elements, and every other value
     * goes through String.valueOf: obj("bkQty", 2) stores the string "2", and a null value becomes
     * the string "null".
     */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof JsonObject || kv[i + 1] instanceof JsonArray) {
                o.add((String) kv[i], (com.google.gson.JsonElement) kv[i + 1]);
            } else {
                o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
            }
        }
        return o;
    }

    /**
     * Reads the app's current user id at call time, so every seeding request and store query is
     * scoped to whoever signUp left signed in.
     */
    static String uid() {
        return MyApplication.SYS_USER_ID;
    }

    /** A trip of the user starting on date; its id. */
    static String trip(String date) {
        // An empty cdTripId is sent, and the id is read from the cdTrip object in the response, so
        // the value returned is whatever the endpoint assigned.
        JsonObject t = call("/cd/save_trip.php", obj("sysUserId", uid(), "cdTrip", obj("cdTripId", "", "startDate", date, "countryCode", "JP")).toString());
        return str(t.getAsJsonObject("cdTrip"), "cdTripId");
    }

    /** An address for the user (customerId null) or a customer, as the contact screens save it. */
    static void contact(String customerId, String name, String province, String city, String county, String street) {
        // Every address is saved as the default, with entityStatus N and one fixed mobile number.
        // A null customerId routes it to the user's own contact endpoint; otherwise csCustomerId
        // is added and the customer endpoint is used.
        JsonObject c = obj("sysUserId", uid(), "contactName", name, "mobilePhone", "13800000000", "countryName", "中国",
                "provinceName", province, "cityName", city, "countyName", county, "address", street, "defaultFlag", "1", "entityStatus", "N");
        if (customerId == null) {
            call("/usr/save_contact.php", c.toString());
        } else {
            c.addProperty("csCustomerId", customerId);
            call("/cs/save_contact.php", c.toString());
        }
    }

    /** A customer's booking of qty pieces, picked for delivery in a trip; the pick-list's epHeaderId. */
    static String pickList(String customer, String tripId, int qty) {
        // One booking line of qty pieces; obj turns qty into a string.
        JsonObject line = obj("brandName", "Sony", "commName", "Camera", "specName", "Black", "bkQty", qty, "priceSell", "100", "currencyCode", "CNY");
        JsonArray lines = new JsonArray();
        lines.add(line);
        // The booking names its customer only by customerName, and csCustomerId is read back from
        // the stored booking afterwards.
        call("/bk/save_bk.php", obj("sysUserId", uid(), "currentDatetime", "2024-05-01 08:00:00",
                "bkHeader", obj("customerName", customer, "cdTripId", tripId, "bkCommArray", lines)).toString());
        // The booking's ids are taken from the newest booking row rather than from the response,
        // so this depends on save_bk appending its row last.
        JsonObject bk = last("booking");
        JsonArray picked = new JsonArray();
        // The whole booked quantity is picked: bkQty and epQty are both qty.
        picked.add(obj("bkBookingId", str(bk, "bkBookingId"), "bkQty", qty, "epQty", qty));
        call("/ep/save_pk.php", obj("sysUserId", uid(), "currentDate", "2024-05-02", "currentDatetime", "2024-05-02 08:00:00",
                "epHeader", obj("csCustomerId", str(bk, "csCustomerId"), "cdTripId", tripId, "epCommArray", picked)).toString());
        // In the same way, the new pick-list's epHeaderId comes from the newest pick row.
        return str(last("pick"), "epHeaderId");
    }

    static String customerId(String name) {
        // Scans the user's customers in store order and returns the first exact name match. When
        // none matches it returns null, and contact(null, ...) would then save the address as the
        // user's own.
        for (JsonObject cs : backend.store.where("cs", "sysUserId", uid())) {
            if (str(cs, "customerName").equals(name)) {
                return str(cs, "csCustomerId");
            }
        }
        return null;
    }

    static JsonObject last(String table) {
        // Returns the newest row of a table. On an empty table size() - 1 is -1, so get throws
        // IndexOutOfBoundsException.
        java.util.List<JsonObject> rows = backend.store.table(table);
        return rows.get(rows.size() - 1);
    }

    // ---- screen helpers ----

    static View ep(MainActivity main) {
        // The tab is tapped first; the fragment is then looked up by its tag EpFragment, and its
        // root view is returned for findViewById lookups.
        click(main, R.id.tab_ep);
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("EpFragment");
        return f.getView();
    }

    static RecyclerView list(View v, int id, int rows) {
        RecyclerView rv = v.findViewById(id);
        // Each poll measures the list and lays it out at 1080 by 10000 pixels, which is tall
        // enough for rows to be attached as children. It waits until both the adapter count and
        // the child count reach rows, so callers can use getChildAt for any index below rows.
        await(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 10000);
            return rv.getAdapter().getItemCount() >= rows && rv.getChildCount() >= rows;
        });
        return rv;
    }

    /** Picks an entry of the status popup that the fragment's state view opens. */
    static void menu(MainActivity main, int id) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("EpFragment");
        // The state view opens a popup, and the latest popup window recorded by the application
        // shadow is taken as that one. The entry with id is clicked inside its content view, so
        // entries are chosen by id whatever their labels read.
        f.getView().findViewById(R.id.state).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void shippingTabTicksPickListsIntoWaybills() {
        MainActivity main = signUp();
        // Alice's pick-list has no trip and gets an address. Bob's is on a 2099 trip and gets no
        // address, which the tab then refuses to tick.
        contact(null, "Me", "上海市", "上海市", "黄浦区", "Road 1");
        pickList("Alice", "", 2);
        contact(customerId("Alice"), "Alice Li", "广东省", "深圳市", "南山区", "Street 9");
        String bobTrip = trip("2099-05-05");
        pickList("Bob", bobTrip, 1);
        View tab = ep(main);
        // Two rows, one per pick-list, with Alice first.
        RecyclerView rv = list(tab, R.id.recyclerView, 2);
        assertEquals("Alice", ((TextView) rv.getChildAt(0).findViewById(R.id.customerName)).getText().toString());
        assertEquals("Alice Li", ((TextView) rv.getChildAt(0).findViewById(R.id.cneeName)).getText().toString());

        // Bob has no address: his pick-list can't be ticked
        rv.getChildAt(1).findViewById(R.id.epExpressId).performClick();
        assertEquals("缺少收件人信息", toast());
        // Ticking Alice's row creates one waybill, so the cart count becomes 1.
        rv.getChildAt(0).findViewById(R.id.epExpressId).performClick();
        TextView count = tab.findViewById(R.id.cartQtyTotal);
        await(() -> count.getText().toString().equals("1"));
        // Shanghai to Shenzhen, first kg: 18.00 list, 15.30 for the app
        await(() -> ((TextView) tab.findViewById(R.id.amountDisc)).getText().toString().equals("15.30"));
        // The new waybill's consignee is copied from the address saved for Alice.
        JsonObject exp = last("exp");
        assertEquals("Alice Li", str(exp, "cneeName"));

        // only the ticked one
        menu(main, R.id.action_help_center);
        // This popup entry restricts the list to ticked rows, which leaves only Alice's.
        await(() -> rv.getAdapter().getItemCount() == 1);
        // search
        menu(main, R.id.action_device_token);
        ((EditText) tab.findViewById(R.id.edit)).setText("Bob");
        list(tab, R.id.recyclerView, 1);
        await(() -> rv.getAdapter().getItemCount() == 1 && ((TextView) rv.getChildAt(0).findViewById(R.id.customerName)).getText().toString().equals("Bob"));
        ((EditText) tab.findViewById(R.id.edit)).setText("");
        list(tab, R.id.recyclerView, 2);
        // by trip
        tab.findViewById(R.id.xingcheng).performClick();
        // The trip picker is followed as its own activity, the 2099 trip is chosen, and back
        // returns its result to main.
        Intent trips = next(main);
        Activity tripList = follow(trips);
        chooseIn(tripList, "2099-05-05");
        back(main, trips, tripList);
        await(() -> rv.getAdapter().getItemCount() == 1 && texts(list(tab, R.id.recyclerView, 1).getChildAt(0)).contains("Bob"));
        // The header shows the chosen trip's date followed by the country name for its countryCode
        // JP.
        assertEquals("2099-05-05 日本", ((TextView) tab.findViewById(R.id.shijian)).getText().toString());

        // unticking deletes the waybill
        menu(main, R.id.action_help_center);
        // The ticked-only filter now combines with the trip filter: Bob's row is unticked, so
        // nothing is left.
        await(() -> rv.getAdapter().getItemCount() == 0);
        tab.findViewById(R.id.xingcheng).performClick();
        trips = next(main);
        tripList = follow(trips);
        // Choosing the all-trips row drops the trip filter, and the ticked-only filter still
        // leaves one row.
        chooseIn(tripList, "全部");
        back(main, trips, tripList);
        list(tab, R.id.recyclerView, 1);
        // The one remaining row is Alice's, still ticked. Clicking it unticks it, and the store
        // loses the user's only waybill.
        CheckBox tick = rv.getChildAt(0).findViewById(R.id.epExpressId);
        assertTrue(tick.isChecked());
        tick.performClick();
        await(() -> backend.store.where("exp", "sysUserId", uid()).isEmpty());
        // With no waybills the cart count is hidden rather than showing 0.
        await(() -> count.getVisibility() == View.GONE);

        // the shipping notes
        tab.findViewById(R.id.ll_cost_web_url).performClick();
        Intent web = next(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("寄件须知", web.getStringExtra("title"));
        // page fetches the URL passed to WebActivity, so this checks the live page contains the
        // notes title as well as the intent.
        assertTrue(page(web.getStringExtra("url")).contains("寄件须知"));
    }

    @Test
    public void contactsAreAddedAndEditedThroughAddContactName() {
        signUp();
        pickList("Alice", "", 1);
        // a sender address, its area picked in AddressPickerView
        Activity senders = open(ListAddressActivity.class, extras("state", "Sender", "csCustomerId", "", "code", "2"));
        click(senders, R.id.add);
        Activity add = follow(next(senders));
        click(add, R.id.tv_address);
        // The area picker lives in the latest dialog. Each pickArea call waits until the next
        // level's list shows its name before clicking it.
        AddressPickerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.apvAddress);
        pickArea(picker, "广东省");
        pickArea(picker, "深圳市");
        pickArea(picker, "南山区");
        ViewGroup head = (ViewGroup) picker.getChildAt(0);
        // The last child of the picker's header row confirms the three chosen levels, and
        // tv_address then shows them separated by spaces.
        head.getChildAt(head.getChildCount() - 1).performClick();
        assertEquals("广东省 深圳市 南山区", text(add, R.id.tv_address));
        enter(add.findViewById(R.id.et_contactName), "Me");
        enter(add.findViewById(R.id.et_mobilePhone), "13700001111");
        enter(add.findViewById(R.id.et_address), "Road 1");
        click(add, R.id.baocun);
        await(add::isFinishing);
        // The row is stored in the user contact table, not the customer one.
        JsonObject mine = last("usr_contact");
        assertEquals("深圳市", str(mine, "cityName"));
        assertEquals("Road 1", str(mine, "address"));

        // editing it changes the same address
        senders = open(ListAddressActivity.class, extras("state", "Sender", "csCustomerId", "", "code", "2"));
        ListView lv = senders.findViewById(R.id.lv);
        await(() -> lv.getAdapter().getCount() == 1);
        // In this Sender list, editing opens on a long press of a row rather than a tap; position
        // 0 is its only row.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        Activity edit = follow(next(senders));
        enter(edit.findViewById(R.id.et_mobilePhone), "13700002222");
        click(edit, R.id.baocun);
        await(edit::isFinishing);
        // Still one row, so the edit changed the address in place. mine was read before the edit,
        // so the next check expects the store to update that same row object.
        assertEquals(1, backend.store.where("usr_contact", "sysUserId", uid()).size());
        assertEquals("13700002222", str(mine, "mobilePhone"));

        // the account screen's list of the user's addresses edits it on a tap
        Activity own = open(ListAddressActivity.class, extras("state", "UserSender", "csCustomerId", "", "code", "2"));
        ListView ownList = own.findViewById(R.id.lv);
        await(() -> ownList.getAdapter().getCount() == 1);
        clickItem(own, 0);
        Activity ownEdit = follow(next(own));
        enter(ownEdit.findViewById(R.id.et_mobilePhone), "13700003333");
        click(ownEdit, R.id.baocun);
        await(ownEdit::isFinishing);
        assertEquals("13700003333", str(mine, "mobilePhone"));

        // a customer's address, resolved from free text
        Activity cust = open(ListAddressActivity.class, extras("state", "Addressee", "csCustomerId", customerId("Alice"), "code", "1"));
        click(cust, R.id.add);
        Activity typed = follow(next(cust));
        // The enter button splits free text made of a name, a phone number and a full address. The
        // areas fill tv_address, the name fills et_contactName, and the rest, 建国路8号, is kept as
        // the street.
        type(typed, R.id.Transformation, "李四 13911112222 北京市朝阳区建国路8号");
        click(typed, R.id.enter);
        await(() -> text(typed, R.id.tv_address).equals("北京市 北京市 朝阳区"));
        assertEquals("李四", text(typed, R.id.et_contactName));
        click(typed, R.id.baocun);
        await(typed::isFinishing);
        JsonObject theirs = last("cs_contact");
        assertEquals(customerId("Alice"), str(theirs, "csCustomerId"));
        assertEquals("13911112222", str(theirs, "mobilePhone"));
        assertEquals("建国路8号", str(theirs, "address"));

        // and picked from the list for the screen that asked
        cust = open(ListAddressActivity.class, extras("state", "Addressee", "csCustomerId", customerId("Alice"), "code", "1"));
        // In Addressee mode, tapping a row returns the chosen contact as a serializable extra with
        // result code 1 instead of opening an editor.
        clickItem(cust, 0);
        CsCustContact.CsCustContactArrayBean picked = (CsCustContact.CsCustContactArrayBean)
                shadowOf(cust).getResultIntent().getSerializableExtra("CsCustContactArrayBean");
        assertEquals("李四", picked.getContactName());
        assertEquals(1, shadowOf(cust).getResultCode());
    }

    @Test
    public void newExpressOrderIsQuotedAndSaved() {
        signUp();
        contact(null, "Me", "上海市", "上海市", "黄浦区", "Road 1");
        pickList("Carol", "", 1);
        contact(customerId("Carol"), "Carol Wu", "广东省", "深圳市", "南山区", "Street 9");
        String tripId = trip("2099-01-01");
        NewExpActivity exp = open(NewExpActivity.class, new Intent());
        // choose follows the sender picker, picks the row containing Me, and hands the result
        // back.
        choose(exp, R.id.Sender, "Me");
        assertEquals("Me", text(exp, R.id.cnorName));
        // the customer, then one of its addresses
        choose(exp, R.id.ll_Customer, "Carol");
        Intent addresses = next(exp);
        Activity list = follow(addresses);
        chooseIn(list, "Carol Wu");
        back(exp, addresses, list);
        assertEquals("Carol Wu", text(exp, R.id.cneeName));
        // Shanghai to Shenzhen quotes 15.30 again. The app price is 85% of the list price in each
        // quote these tests check: 18.00 × 0.85 = 15.30, 23.00 × 0.85 = 19.55, 10.00 × 0.85 =
        // 8.50.
        await(() -> text(exp, R.id.freightChargeDisc).equals("15.30CNY"));
        // the quotes of every delivery type: the faster one
        choose(exp, R.id.ll_trc, "特快送");
        assertEquals("19.55CNY", text(exp, R.id.freightChargeDisc));
        assertEquals("23.00CNY", text(exp, R.id.freightCharge));
        // insured for 1,000: 0.5%
        click(exp, R.id.isValueInsured);
        enter((EditText) exp.findViewById(R.id.declaredValue), "1000");
        // 1000 × 0.5% = 5.00.
        await(() -> text(exp, R.id.insuranceCharge).equals("5.00CNY"));
        choose(exp, R.id.ll_trip, "2099-01-01");
        click(exp, R.id.tv_pending_exp);
        await(exp::isFinishing);
        JsonObject saved = last("exp");
        assertEquals("Carol", str(saved, "customerName"));
        assertEquals("2", str(saved, "deliveryType"));
        assertEquals("19.55", str(saved, "freightChargeDisc"));
        assertEquals("5.00", str(saved, "insuranceCharge"));
        // The saved waybill keeps the faster type's discounted freight, the insurance charge and
        // the chosen trip.
        assertEquals(tripId, str(saved, "cdTripId"));
    }

    @Test
    public void newExpressOrderToATypedRecipientIsPlacedOnce() {
        signUp();
        contact(null, "Me", "上海市", "上海市", "黄浦区", "Road 1");
        NewExpActivity exp = open(NewExpActivity.class, new Intent());
        // Placing an order before any recipient is set is refused with a toast asking for one.
        click(exp, R.id.tv_express);
        assertEquals("请输入收件人信息", toast());
        choose(exp, R.id.Sender, "Me");
        // typed into AddContactNameActivity: saved as a new customer's address
        click(exp, R.id.Addressee);
        Intent typing = next(exp);
        Activity add = follow(typing);
        click(add, R.id.baocun);
        // Saving before any customer name is entered is refused as well.
        assertEquals("请输入客户名称", toast());
        type(add, R.id.Transformation, "王五 13600000000 广东省广州市天河区体育西路1号");
        click(add, R.id.enter);
        await(() -> text(add, R.id.et_contactName).equals("王五"));
        click(add, R.id.baocun);
        // The typed recipient is stored as a customer named after the contact, so customerId finds
        // the new csCustomerId by that same name.
        back(exp, typing, add);
        await(() -> text(exp, R.id.freightChargeDisc).equals("15.30CNY"));
        assertEquals("王五", str(last("cs_contact"), "contactName"));
        assertEquals(str(last("cs_contact"), "csCustomerId"), customerId("王五"));

        click(exp, R.id.tv_express);
        // The del button of the confirm dialog places the order. The test waits until a waybill
        // exists and the screen closes, and then checks the single placed waybill.
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        await(() -> !backend.store.where("exp", "sysUserId", uid()).isEmpty());
        await(exp::isFinishing);
        assertEquals("王五", str(last("exp"), "customerName"));
        assertEquals("天河区", str(last("exp"), "cneeCountyName"));
    }

    @Test
    public void waitingParcelsAreSettledAndEdited() {
        signUp();
        contact(null, "Me", "上海市", "上海市", "黄浦区", "Road 1");
        pickList("Alice", "", 2);
        String alice = customerId("Alice");
        contact(alice, "Alice Gz", "广东省", "广州市", "越秀区", "Street 2");
        contact(alice, "Alice Sh", "上海市", "上海市", "浦东新区", "Street 1");
        // first is the waybill of Alice's two-piece pick-list; a one-piece pick-list is then
        // shipped as a second waybill.
        String first = ship(str(last("pick"), "epHeaderId"));
        pickList("Alice", "", 1);
        ship(str(last("pick"), "epHeaderId"));
        String tripId = trip("2099-02-02");
        Activity post = open(PostExpressActivity.class, extras("cdTripId", "", "TripName", "全部"));
        // Three rows: a header and the two waiting waybills. The cart count of 2 counts waybills,
        // not pieces.
        RecyclerView rv = list(post.findViewById(android.R.id.content), R.id.recyclerView, 3);
        assertEquals("2", text(post, R.id.cartQtyTotal));
        // within Shanghai: 10.00 for 8.50, twice
        await(() -> text(post, R.id.amountAp).equals("17.00"));
        assertEquals("Alice Sh", ((TextView) rv.getChildAt(1).findViewById(R.id.cneeName)).getText().toString());
        // Row 1 is the first waybill, sent to Alice Sh, the address saved last, with its two
        // pieces shown as ×2.
        assertEquals("×2", ((TextView) rv.getChildAt(1).findViewById(R.id.epQty)).getText().toString());

        rv.getChildAt(0).findViewById(R.id.ll_jd_service).performClick();
        Intent terms = next(post);
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("服务细则", terms.getStringExtra("title"));
        // Each row links to the carrier's service terms page in WebActivity.
        assertEquals("http://www.jdwl.com/aging/serviceDetails", terms.getStringExtra("url"));

        // one parcel goes to Guangzhou instead, insured
        rv.getChildAt(1).findViewById(R.id.ll_Details).performClick();
        Intent open = next(post);
        Activity details = follow(open);
        // The details screen receives the waybill's id as the extra epExpressId.
        assertEquals(first, open.getStringExtra("epExpressId"));
        RecyclerView items = list(details.findViewById(android.R.id.content), R.id.recyclerView, 3);
        items.getChildAt(0).findViewById(R.id.Addressee).performClick();
        Intent addresses = next(details);
        Activity pick = follow(addresses);
        chooseIn(pick, "Alice Gz");
        back(details, addresses, pick);
        // Moving the parcel to Guangzhou requotes it at 15.30. Insuring 2000 at 0.5% then gives
        // 2000 × 0.005 = 10.00.
        await(() -> texts(list(details.findViewById(android.R.id.content), R.id.recyclerView, 3).getChildAt(0)).contains("15.30CNY"));
        items.getChildAt(0).findViewById(R.id.isValueInsured).performClick();
        enter(items.getChildAt(0).findViewById(R.id.declaredValue), "2000");
        await(() -> texts(items.getChildAt(0)).contains("10.00CNY"));
        click(details, R.id.baocun);
        await(details::isFinishing);
        // The edited waybill is looked up by its own id, since it is no longer the newest row.
        JsonObject edited = backend.store.find("exp", "epExpressId", first);
        assertEquals("越秀区", str(edited, "cneeCountyName"));
        assertEquals("15.30", str(edited, "freightChargeDisc"));
        assertEquals("10.00", str(edited, "insuranceCharge"));

        // the trip, then settle: every waiting parcel goes on it
        rv.getChildAt(0).findViewById(R.id.ll_trip).performClick();
        Intent trips = next(post);
        Activity tripList = follow(trips);
        chooseIn(tripList, "2099-02-02");
        back(post, trips, tripList);
        click(post, R.id.settlement);
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        await(() -> {
            for (JsonObject e : backend.store.where("exp", "sysUserId", uid())) {
                if (!str(e, "cdTripId").equals(tripId)) {
                    return false;
                }
            }
            return true;
        });
        // The payment screen receives the total the list showed and displays it with the currency
        // appended.
        Activity pay = follow(next(post)); // then the payment screen, with the amount it showed
        assertEquals(text(post, R.id.amountAp) + "CNY", text(pay, R.id.amountAp));
    }

    @Test
    public void shippingNoteIsEditedAndDeleted() {
        signUp();
        contact(null, "Me", "上海市", "上海市", "黄浦区", "Road 1");
        contact(null, "Me Bj", "北京市", "北京市", "朝阳区", "Road 8");
        String tripId = trip("2099-03-03");
        pickList("Dan", "", 3);
        contact(customerId("Dan"), "Dan Li", "广东省", "深圳市", "福田区", "Street 3");
        Activity notes = open(EpListActivity.class, new Intent());
        // Choosing Dan's row starts the note screen with state EpListActivity.
        chooseIn(notes, "Dan");
        Intent opened = next(notes);
        assertEquals("EpListActivity", opened.getStringExtra("state"));
        Activity note = follow(opened);
        RecyclerView rv = list(note.findViewById(android.R.id.content), R.id.recyclerView, 3);
        // Row 0 is the header, which sums the 3 pieces picked.
        assertEquals("发货总数：3", ((TextView) rv.getChildAt(0).findViewById(R.id.sum)).getText().toString());

        // one line's quantity, in InvoiceModifyActivity
        rv.getChildAt(1).findViewById(R.id.dianji).performClick();
        Intent modify = next(note);
        Activity line = follow(modify);
        enter(line.findViewById(R.id.pdQty), "2");
        click(line, R.id.baocun);
        back(note, modify, line);
        await(() -> texts(list(note.findViewById(android.R.id.content), R.id.recyclerView, 3)).contains("发货总数：2"));
        // the sender and the trip
        rv.getChildAt(0).findViewById(R.id.Sender).performClick();
        Intent senders = next(note);
        Activity from = follow(senders);
        chooseIn(from, "Me Bj");
        back(note, senders, from);
        rv.getChildAt(0).findViewById(R.id.tripName).performClick();
        Intent trips = next(note);
        Activity tripList = follow(trips);
        chooseIn(tripList, "2099-03-03");
        back(note, trips, tripList);
        rv.getChildAt(0).findViewById(R.id.epDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so updateDate(2024, 5, 9) means 9 June and is
        // stored as 2024-06-09. Idling lets the date listener run before saving.
        date.updateDate(2024, 5, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        click(note, R.id.baocun);
        await(note::isFinishing);
        assertEquals(3, shadowOf(note).getResultCode());
        assertEquals("2024-06-09", str(last("pick"), "epDate"));
        JsonObject pk = last("pick");
        assertEquals(tripId, str(pk, "cdTripId"));
        assertEquals("2", str(pk.getAsJsonArray("epItemArray").get(0).getAsJsonObject(), "qty"));
        // The sender is checked through the epHeader that the pick data endpoint returns for this
        // epHeaderId.
        JsonObject head = call("/ep/get_pk_dat.php?epHeaderId=" + str(pk, "epHeaderId"), null).getAsJsonObject("epHeader");
        assertEquals("Me Bj", str(head, "cnorName"));
        assertEquals("Road 8", str(head, "cnorAddress"));

        // deleted
        Activity again = open(InvoiceActivity.class, extras("epHeaderId", str(pk, "epHeaderId"), "state", "EpListActivity"));
        // Row 2's delete, confirmed by the dialog's del button, removes the whole pick-list, so
        // the user is left with none.
        list(again.findViewById(android.R.id.content), R.id.recyclerView, 3).getChildAt(2).findViewById(R.id.del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        await(again::isFinishing);
        assertTrue(backend.store.where("pick", "sysUserId", uid()).isEmpty());
    }

    @Test
    public void shippingNotesArePaged() {
        signUp();
        for (int i = 0; i < 20; i++) {
            // Twenty pick-lists fill the list first. A 21st, added later, appears only after
            // scrolling to the end once more.
            pickList("C" + i, "", 1);
        }
        Activity notes = open(EpListActivity.class, new Intent());
        LoadListView lv = notes.findViewById(R.id.lv);
        await(() -> lv.getAdapter() != null && lv.getCount() - lv.getFooterViewsCount() == 20);
        // (the screen loads its first page twice, on create and on resume: let both arrive)
        long until = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > until);
        // the end of the list: nothing more yet
        scrollToEnd(lv);
        // The footer is the last adapter position, and its first child is the loading indicator,
        // which is hidden once the end-of-list load has come back empty.
        View loading = ((ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0);
        await(() -> loading.getVisibility() == View.GONE);
        pickList("C20", "", 1);
        scrollToEnd(lv);
        await(() -> lv.getCount() - lv.getFooterViewsCount() == 21);
    }

    static void scrollToEnd(LoadListView lv) {
        int rows = lv.getCount();
        // Calls the list's scroll callbacks directly: first visible 0 with a visible count equal
        // to the total count marks the last row as shown. The idle state that follows is when the
        // test expects the next page to be requested, and idling the main looper runs the posted
        // work.
        lv.onScroll(lv, 0, rows, rows);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void waitingParcelsLoadTwentyAtATime() {
        signUp();
        contact(null, "Me", "上海市", "上海市", "黄浦区", "Road 1");
        pickList("Alice", "", 1);
        contact(customerId("Alice"), "Alice Sh", "上海市", "上海市", "浦东新区", "Street 1");
        ship(str(last("pick"), "epHeaderId"));
        for (int i = 0; i < 20; i++) {
            // Twenty deep copies of the one waybill, each with an id from newId, are appended
            // straight to the table, giving 21 waiting parcels without further requests.
            JsonObject copy = last("exp").deepCopy();
            copy.addProperty("epExpressId", backend.store.newId());
            backend.store.table("exp").add(copy);
        }
        Activity post = open(PostExpressActivity.class, extras("cdTripId", "", "TripName", "全部"));
        // the header and the first twenty; binding the last row loads the 21st
        list(post.findViewById(android.R.id.content), R.id.recyclerView, 21);
        // 22 rows are 1 header + 20 + the 21st loaded on binding the last row.
        list(post.findViewById(android.R.id.content), R.id.recyclerView, 22);
    }

    @Test
    public void consigneeOfACustomersPickListsIsChanged() {
        MainActivity main = signUp();
        contact(null, "Me", "上海市", "上海市", "黄浦区", "Road 1");
        pickList("Eve", "", 1);
        // Two pick-lists for Eve. The message button of her row sends both epHeaderIds in
        // ArrayEpHeaderId.
        pickList("Eve", "", 2);
        String eve = customerId("Eve");
        contact(eve, "Eve Sz", "广东省", "深圳市", "南山区", "Street 5");
        contact(eve, "Eve Mars", "火星省", "火星市", "一区", "Crater 1");
        contact(eve, "Eve Gz", "广东省", "广州市", "天河区", "Street 6");
        View tab = ep(main);
        RecyclerView rv = list(tab, R.id.recyclerView, 2);
        rv.getChildAt(0).findViewById(R.id.message).performClick();
        Intent opened = next(main);
        assertEquals(2, opened.getStringArrayListExtra("ArrayEpHeaderId").size());
        Activity info = follow(opened);
        // Eve Gz, the address saved last, is the one shown when the screen opens.
        assertEquals("Eve Gz", text(info, R.id.cneeName));

        choose(info, R.id.Addressee, "Eve Mars");
        // An area that cannot be resolved is rejected with a toast. Choosing Eve Sz then has to
        // reach the ep_cn row of every pick-list in the extra.
        await(() -> "京东无法解析寄件地址或收件地址，请选择正确省、市、县".equals(toast()));
        choose(info, R.id.Addressee, "Eve Sz");
        await(() -> {
            for (String id : opened.getStringArrayListExtra("ArrayEpHeaderId")) {
                JsonObject cn = backend.store.find("ep_cn", "epHeaderId", id);
                if (cn == null || !str(cn, "cneeName").equals("Eve Sz")) {
                    return false;
                }
            }
            return true;
        });
        // it returns no result, so the scan handling of request 111 leaves it alone
        info.finish();
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        // With no started activity, the canceled result led to nothing further.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void expressOrderIsCancelledAndTraced() {
        signUp();
        contact(null, "Me", "上海市", "上海市", "黄浦区", "Road 1");
        // The pick-list sits on a 2099 trip, and Fay gets an address before the pick-list is
        // shipped.
        pickList("Fay", trip("2099-04-04"), 1);
        contact(customerId("Fay"), "Fay Li", "广东省", "深圳市", "南山区", "Street 7");
        String id = ship(str(last("pick"), "epHeaderId"));
        Activity orders = open(ExpListActivity.class, new Intent());
        // Order rows show the customer and the consignee joined by a slash, and the first row
        // reads as ordered.
        chooseIn(orders, "Fay/Fay Li");
        assertTrue(texts(((ListView) orders.findViewById(R.id.lv)).getAdapter().getView(0, null, null)).contains("快递已下单"));
        Activity details = follow(next(orders));
        TextView cancel = list(details.findViewById(android.R.id.content), R.id.recyclerView, 1).getChildAt(0).findViewById(R.id.tv_cancel);
        assertEquals("取消快递", cancel.getText().toString());
        cancel.performClick();
        reason(ShadowDialog.getLatestDialog(), "No longer needed");
        await(() -> "快递已取消".equals(toast()));
        assertEquals("C", str(backend.store.find("exp", "epExpressId", id), "expressStatus"));
        // the details come again: nothing left to do, and the trace tells it
        await(() -> texts(list(details.findViewById(android.R.id.content), R.id.recyclerView, 1).getChildAt(0)).contains("快递已取消：No longer needed"));
        View head = list(details.findViewById(android.R.id.content), R.id.recyclerView, 1).getChildAt(0);
        assertEquals(View.GONE, head.findViewById(R.id.tv_cancel).getVisibility());
        head.findViewById(R.id.epExpressTraceArray).performClick();
        Activity trace = follow(next(details));
        ListView events = trace.findViewById(R.id.lv);
        // Two trace events, with the ordering event at position 1.
        await(() -> events.getAdapter() != null && events.getAdapter().getCount() == 2);
        assertTrue(texts(events.getAdapter().getView(1, null, events)).contains("京东快递已下单"));
        // the pick-list can be ticked again
        assertEquals("", str(call("/ep/get_exp_pd_lst.php?sysUserId=" + uid() + "&searchText=&cdTripId=&onlyChecked=0&startRow=0&noOfRows=20", null)
                .getAsJsonArray("epExpPdHeaderArray").get(0).getAsJsonObject().getAsJsonArray("epExpPdItemArray").get(0).getAsJsonObject(), "epExpressId"));
    }

    @Test
    public void collectedExpressIsInterceptedAndCharged() {
        MainActivity main = signUp();
        contact(null, "Me", "上海市", "上海市", "黄浦区", "Road 1");
        // The 2020 trip lies in the past. Moving the waybill onto it is what leads to the cancel
        // refusal below.
        trip("2020-01-01");
        pickList("Gil", "", 1);
        contact(customerId("Gil"), "Gil Wu", "上海市", "上海市", "浦东新区", "Street 8");
        String id = ship(str(last("pick"), "epHeaderId"));
        Activity details = open(ExpDetailsActivity.class, extras("epExpressId", id));
        View head = list(details.findViewById(android.R.id.content), R.id.recyclerView, 1).getChildAt(0);
        // its trip has begun: the carrier has it, so it can't be cancelled any more
        choose(details, R.id.ll_trip, "2020-01-01");
        click(details, R.id.baocun);
        await(() -> "修改成功".equals(toast()));
        head.findViewById(R.id.tv_cancel).performClick();
        reason(ShadowDialog.getLatestDialog(), "Wrong parcel");
        // Cancelling is refused with a toast to intercept instead, and the same button then reads
        // as an intercept. Pressing it with a reason sets expressStatus to I.
        await(() -> "快递已揽件，无法取消，请尝试拦截快递".equals(toast()));
        await(() -> texts(list(details.findViewById(android.R.id.content), R.id.recyclerView, 1).getChildAt(0)).contains("拦截快递"));
        list(details.findViewById(android.R.id.content), R.id.recyclerView, 1).getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        reason(ShadowDialog.getLatestDialog(), "Wrong parcel");
        await(() -> "I".equals(str(backend.store.find("exp", "epExpressId", id), "expressStatus")));

        // the shipping tab now asks for the intercept charge: the freight back, 8.50
        View tab = ep(main);
        await(() -> tab.findViewById(R.id.rl_settlement).getVisibility() == View.VISIBLE);
        RecyclerView charges = list(tab, R.id.ow_recyclerView, 2);
        // The charge is the second row of the owed list. The message argument prints that row's
        // texts if the check fails.
        assertTrue(texts(charges.getChildAt(1)), texts(charges.getChildAt(1)).contains("拦截费：8.50CNY"));
        assertEquals("8.50", ((TextView) tab.findViewById(R.id.ow_amountDisc)).getText().toString());
        tab.findViewById(R.id.ow_ll_cost_web_url).performClick();
        assertTrue(page(next(main).getStringExtra("url")).contains("寄件须知"));
        // 结算 opens the payment screen: the charge, the express coupon suggested (here one of 5.00), what is left, the modes
        call("/usr/get_coupon_lst.php?sysUserId=" + uid() + "&currentDate=" + LocalDate.now(), null);
        synchronized (backend.store) {
            last("coupon").addProperty("amountCoupon", "5");
        }
        tab.findViewById(R.id.ow_settlement).performClick();
        Activity pay = follow(next(main));
        ListView modes = pay.findViewById(R.id.lv);
        await(() -> modes.getAdapter() != null);
        // 8.50 − 5.00 = 3.50 left to pay, followed by the first two payment modes in the list.
        assertEquals(List.of("8.50CNY", "京东快递 -5.00CNY", "3.50CNY", "微信支付", "支付宝"), List.of(text(pay, R.id.amountAp),
                text(pay, R.id.usrCoupon), text(pay, R.id.amount), modes.getAdapter().getItem(0), modes.getAdapter().getItem(1)));
        click(pay, R.id.ll_coupon);
        assertEquals("JDWL", next(pay).getStringExtra("typeCode"));
        // 支付 with Alipay: an unpaid bill of that charge, which is still owed
        shadowOf(modes).performItemClick(1);
        click(pay, R.id.pay);
        await(() -> text(pay, R.id.ppTradeStatus).equals("未付款"));
        JsonObject bill = last("bill");
        // The bill is for the 3.50 left, records the 5.00 coupon, and its single item refers to
        // the intercepted waybill.
        assertEquals(List.of("PAY", "N", "ALIPAY", "3.50", "5.00", id), List.of(str(bill, "ppTradeType"), str(bill, "ppTradeStatus"),
                str(bill, "ppPartnerCode"), str(bill, "amount"), str(bill, "amountCoupon"), str(bill.getAsJsonArray("usrBillItemArray").get(0).getAsJsonObject(), "refId")));
        // The bill list reached from the account tab shows the same bill as unpaid, and the review
        // endpoint lists the waybill.
        assertEquals("未付款", ReceiptTest.item(follow(ReceiptTest.fromMe(main, R.id.ll_bill)), 0, R.id.ppTradeStatus));
        assertEquals(id, str(call("/ep/src_rvw_all.php?sysUserId=" + uid(), null).getAsJsonArray("epSrcRvwArray").get(0).getAsJsonObject(), "refId"));
    }

    /** Types the reason into the cancel dialog and confirms. */
    static void reason(android.app.Dialog dialog, String reason) {
        ((EditText) dialog.findViewById(R.id.et_cancelReason)).setText(reason);
        // This tv_cancel is the dialog's confirm button, not the row's tv_cancel that opened the
        // dialog.
        dialog.findViewById(R.id.tv_cancel).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Ticks a pick-list in the shipping tab's terms: its waybill's id. */
    static String ship(String headerId) {
        // Fetches up to 100 rows of the shipping list. Each item of the matching pick-list is
        // posted to new_exp_pd with the user id and the carrier code JDWL added, the same call the
        // tab's tick makes. Only the newest waybill's id is returned, so if several items match,
        // only the last one's id comes back.
        JsonObject list = call("/ep/get_exp_pd_lst.php?sysUserId=" + uid() + "&searchText=&cdTripId=&onlyChecked=0&startRow=0&noOfRows=100", null);
        for (com.google.gson.JsonElement g : list.getAsJsonArray("epExpPdHeaderArray")) {
            for (com.google.gson.JsonElement i : g.getAsJsonObject().getAsJsonArray("epExpPdItemArray")) {
                JsonObject item = i.getAsJsonObject();
                if (str(item, "epHeaderId").equals(headerId)) {
                    item.addProperty("sysUserId", uid());
                    item.addProperty("expressCode", "JDWL");
                    call("/ep/new_exp_pd.php", item.toString());
                }
            }
        }
        return str(last("exp"), "epExpressId");
    }

    /** Opens the picker that a view of the screen starts and picks the row showing text; the answer goes back. */
    static void choose(Activity screen, int id, String text) {
        click(screen, id);
        Intent started = next(screen);
        Activity picker = follow(started);
        chooseIn(picker, text);
        back(screen, started, picker);
    }

    static void chooseIn(Activity picker, String text) {
        ListView lv = picker.findViewById(R.id.lv);
        // A one-element array lets the lambda record the index. The last matching row wins, and
        // matching is by substring, so "Dan" also matches a row showing "Dan Li". The poll
        // continues until the adapter exists and some row matches.
        int[] at = {-1};
        await(() -> {
            for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
                if (texts(lv.getAdapter().getView(i, null, lv)).contains(text)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // The shadow's item click calls the list's item click listener, and idling runs whatever
        // that listener posts.
        shadowOf(lv).performItemClick(at[0]);
        shadowOf(getMainLooper()).idle();
    }

    static String texts(View v) {
        // Joins the text of every visible TextView under v, depth first, each followed by "|".
        // Hidden views and their subtrees add nothing, so a row showing Alice beside a hidden
        // price gives "Alice|".
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    static void pickArea(AddressPickerView picker, String name) {
        // The area list is the picker's second child. Unlike chooseIn, items must equal name
        // exactly, and no looper idle follows the click because the next call's poll waits for the
        // next level.
        ListView lv = (ListView) picker.getChildAt(1);
        int[] at = {-1};
        await(() -> {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                if (lv.getAdapter().getItem(i).equals(name)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        shadowOf(lv).performItemClick(at[0]);
    }

    static Intent extras(String... kv) {
        // Pairs of string extras; an odd number of arguments throws
        // ArrayIndexOutOfBoundsException.
        Intent i = new Intent();
        for (int n = 0; n < kv.length; n += 2) {
            i.putExtra(kv[n], kv[n + 1]);
        }
        return i;
    }

    static String page(String url) {
        // Returns the page body as UTF-8. On any failure it returns the exception's text instead,
        // so a contains check fails with that text rather than throwing.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }
}
