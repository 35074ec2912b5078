/*
 * Drives the trip, trip overview, live, trip notice and group buy screens under Robolectric and
 * checks both what they display and the records the backend keeps. Each test signs up, seeds
 * records by posting JSON to the app's own endpoint URLs, then walks the screens with the shared
 * helpers: it opens a screen, clicks, catches the started Intent, follows it, and hands the result
 * back to the caller. Results are read from adapters, toasts, dialogs and backend.store. Some
 * tests pin the default time zone so that saved expiry times are predictable, and the zone is
 * restored after every test.
 */
package com.torvevex.space;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.torvevex.space.selector.BCSelectorActivity;
import com.torvevex.space.selector.CountrySelectorActivity;
import com.torvevex.space.selector.MerchantSelectorActivity;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.ui.AccountActivity;
import com.torvevex.space.ui.AddOrderDetailsActivity;
import com.torvevex.space.ui.AddTripActivity;
import com.torvevex.space.ui.AssembleActivity;
import com.torvevex.space.ui.AssembleDetailsActivity;
import com.torvevex.space.ui.AssembleOrderDetailsActivity;
import com.torvevex.space.ui.AssembleSpecificationsActivity;
import com.torvevex.space.ui.LiveDetailsActivity;
import com.torvevex.space.ui.LiveInformationActivity;
import com.torvevex.space.ui.LiveUpperShelfListActivity;
import com.torvevex.space.ui.NoticeActivity;
import com.torvevex.space.ui.NoticeDetailsActivity;
import com.torvevex.space.ui.NoticeUpperShelfListActivity;
import com.torvevex.space.ui.TripOverViewActivity;
import com.torvevex.space.ui.WxCodeActivity;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

import backend.Mp;
import backend.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trips, the trip overview, lives, trip notices and group buys. */
public class MpTest extends AppTest {

    /**
     * The default zone is captured when each test instance is created, before any test body
     * changes it, so restoreTimeZone can always put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * Tests that call TimeZone.setDefault would otherwise leak their zone into later tests, which
     * would shift every expiry time those tests assert.
     */
    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * The trip selector is opened with extras "code" and "attribute". A trip is added through
     * AddTripActivity, then edited in place through a long click, then picked with a normal click.
     * Row 1 holds the user's trip in every step.
     */
    @Test
    public void tripsAreAddedEditedAndPicked() {
        signUp();
        TripSelectorActivity trips = open(TripSelectorActivity.class, new Intent().putExtra("code", "2").putExtra("attribute", "xs"));
        ListView lv = view(trips, R.id.lv);
        await(() -> lv.getAdapter() != null);
        click(trips, R.id.add);
        Intent started = next(trips);
        AddTripActivity add = follow(started);
        click(add, R.id.date);
        pickDate(2030, 5, 1);
        pickCountry(add, "日本");
        click(add, R.id.baocun);
        back(trips, started, add);
        assertEquals("2030-05-01 日本", row(lv, 1, R.id.qiri));
        // The id is read straight from the store so the picked result can be checked against the
        // real record, not against what the list shows.
        String tripId = Store.str(backend.store.where("trip", "sysUserId", MyApplication.SYS_USER_ID).get(0), "cdTripId");

        // the user's last trip (what the last order was saved under) is renamed in the saved login too
        MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastCdTripId(tripId);
        // A long click on row 1 opens the same trip for editing, and the date field comes back
        // already filled with the saved date.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
        started = next(trips);
        add = follow(started);
        assertEquals("2030-05-01", text(add, R.id.date_tv));
        pickCountry(add, "韩国");
        click(add, R.id.baocun);
        back(trips, started, add);
        assertEquals("2030-05-01 韩国", row(lv, 1, R.id.qiri));
        // The edit leaves the store with one trip for the user, so saving an existing trip updates
        // it instead of adding a second one.
        assertEquals(1, backend.store.where("trip", "sysUserId", MyApplication.SYS_USER_ID).size());
        assertTrue(trips.getSharedPreferences("userinfo.txt", 0).getString("username", "").contains("\"lastTripName\":\"2030-05-01 韩国\""));

        // A plain click ends the selector with result code 2 and returns the trip's id, its
        // display name, and the country as both code ("KR") and name.
        lv.performItemClick(null, 1, 1);
        Intent picked = shadowOf(trips).getResultIntent();
        assertEquals(2, shadowOf(trips).getResultCode());
        assertEquals(tripId, picked.getStringExtra("ID"));
        assertEquals("2030-05-01 韩国", picked.getStringExtra("riqi"));
        assertEquals("KR", picked.getStringExtra("countryCode"));
        assertEquals("韩国", picked.getStringExtra("countryName"));
    }

    /**
     * Seeds two trips and checks the overview's figures, first for all trips and then for trip A
     * alone. In trip A, 王五's line has an empty price, and the JPY line is converted at the rate
     * the screen shows.
     */
    @Test
    public void tripOverviewSumsTheTripsRecords() {
        signUp();
        String uid = MyApplication.SYS_USER_ID;
        String tripA = trip("2030-06-01", "JP");
        String tripB = trip("2030-07-01", "KR");
        book(tripA, "张三", "B1", "C1", "S1", "2", "100", "CNY", "0");
        book(tripA, "张三", "B2", "C2", "S1", "1", "1000", "JPY", "0");
        book(tripA, "李四", "B1", "C1", "S2", "5", "10", "CNY", "50");
        book(tripA, "王五", "B1", "C1", "S1", "1", "", "CNY", "0");
        book(tripB, "赵六", "B1", "C1", "S1", "9", "1", "CNY", "9");
        // One purchase settlement on trip A: 4 units bought and 30 CNY paid. This is what
        // pcQtyTotal and amountRp report.
        post(MyApplication.SaveSettlement_url, "{'sysUserId':'" + uid + "','currentDatetime':'2030-06-01 10:00:00','pcHeader':{'supplierName':'商家甲',"
                + "'cdTripId':'" + tripA + "','amountRp':'30','currencyCodeRp':'CNY','pcCommArray':[{'brandName':'B1','commName':'C1',"
                + "'specName':'S1','pcQty':'4','priceCost':'5','currencyCode':'CNY'}]}}");

        TripOverViewActivity overview = open(TripOverViewActivity.class, new Intent());
        assertEquals("全部", text(overview, R.id.tripTextView));
        // With "全部" selected, every booking counts: 2+1+5+1 from trip A plus 9 from trip B gives
        // 18.
        await(() -> text(overview, R.id.bkQtyTotal).equals("18"));
        click(overview, R.id.Trip);
        Intent started = next(overview);
        TripSelectorActivity trips = follow(started);
        ListView lv = view(trips, R.id.lv);
        await(() -> lv.getAdapter() != null);
        // Opened from the overview, the selector's row 0 is "全部", so position 1 is the first real
        // trip.
        assertEquals("全部", row(lv, 0, R.id.qiri));
        lv.performItemClick(null, 1, 1);
        back(overview, started, trips);
        assertEquals("2030-06-01 日本", text(overview, R.id.tripTextView));
        // Only trip A's bookings remain: 2+1+5+1 = 9.
        await(() -> text(overview, R.id.bkQtyTotal).equals("9"));
        // Priced lines add up to 2×100 + 1000 JPY (≈48 CNY at 4.8 per 100) + 5×10 = 298. The "≥"
        // marks that 王五's unpriced line is not in that sum.
        assertEquals("≥  298.00", text(overview, R.id.amountAr));
        assertEquals("50.00", text(overview, R.id.amountRr));
        assertEquals("30.00", text(overview, R.id.amountRp));
        // The figures fit profit = received 50 − paid 30 = 20, and a margin of 20/50 = 40%.
        assertEquals("20.00", text(overview, R.id.profit));
        assertEquals("40%", text(overview, R.id.profitMargin));
        // Three customers (张三, 李四, 王五), two brands (B1, B2) and two commodities (C1, C2) in trip
        // A. Trip B's 赵六 is not counted.
        assertEquals("3", text(overview, R.id.cntCustomer));
        assertEquals("2", text(overview, R.id.cntBrand));
        assertEquals("2", text(overview, R.id.cntComm));
        assertEquals("4", text(overview, R.id.pcQtyTotal));
        assertEquals("0", text(overview, R.id.cntEp));
        // 李四 booked the largest quantity (5, against 张三's 3 and 王五's 1). 张三 has the largest
        // amount, 200 + 48 = 248.
        assertEquals("李四", text(overview, R.id.customerName4Bk));
        assertEquals("5", text(overview, R.id.bkQtyTotal4Bk));
        assertEquals("张三", text(overview, R.id.customerName4R));
        assertEquals("248.00", text(overview, R.id.amount4R));
        assertTrue(text(overview, R.id.exchangeRate).contains("100JPY≈4.8CNY"));
    }

    /**
     * Builds a live through its whole path: the QR-code gate, validation toasts, trip, expiry,
     * supplier and shelf. It then checks the saved record, the list row, and that a later save
     * keeps the expiry.
     */
    @Test
    public void liveIsCreatedWithTripExpirySupplierAndShelf() throws IOException {
        // The zone is fixed at UTC+8 so the picked 20:30 is saved as the fixed value 12:30:59
        // asserted below, whatever zone the machine runs in.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        signUp();
        String tripId = trip("2030-08-01", "JP");
        purchase(tripId, "商家甲", "B1", "C1", "S1");
        purchase(tripId, "商家甲", "B2", "C2", "S1");
        ActivityController<LiveInformationActivity> screen = Robolectric.buildActivity(LiveInformationActivity.class, new Intent()).setup();
        LiveInformationActivity lives = screen.get();
        // Without an uploaded QR code, adding a live only shows a dialog. Its negative button
        // starts AccountActivity.
        click(lives, R.id.add);
        assertEquals("使用该功能请先绑定微信并上传微信二维码", dialogMessage());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(AccountActivity.class.getName(), next(lives).getComponent().getClassName());
        uploadQrCode();

        click(lives, R.id.add);
        LiveDetailsActivity live = follow(next(lives));
        assertEquals("新增直播", text(live, R.id.title));
        click(live, R.id.baocun);
        assertEquals("请选择时间行程和商家", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = view(live, R.id.recyclerView);
        await(() -> rv.getAdapter().getItemCount() == 1);
        pickTrip(live, item(rv, 0).findViewById(R.id.tripName), 1);
        item(rv, 0).findViewById(R.id.expiryDatetime).performClick();
        pickDate(2030, 12, 31);
        pickTime(20, 30);
        // The toast is cleared so the assertion below sees a toast shown by this second save, not
        // the one left from the first. Trip and expiry are set, but the supplier is still missing.
        ShadowToast.reset();
        click(live, R.id.baocun);
        assertEquals("请选择时间行程和商家", ShadowToast.getTextOfLatestToast());
        item(rv, 0).findViewById(R.id.supplierName).performClick();
        Intent started = next(live);
        MerchantSelectorActivity suppliers = follow(started);
        ListView sl = view(suppliers, R.id.lv);
        await(() -> sl.getCount() > 0);
        sl.performItemClick(null, 0, 0);
        back(live, started, suppliers);
        // After the supplier is picked, the live takes in both commodities bought from 商家甲 on this
        // trip.
        await(() -> itemText(rv, 0, R.id.cntComm).equals("2"));

        item(rv, 0).findViewById(R.id.sj).performClick();
        started = next(live);
        LiveUpperShelfListActivity shelf = follow(started);
        ListView gl = view(shelf, R.id.lv);
        await(() -> rows(gl) == 2);
        // Row 1 on the shelf starts checked. Clicking its checkbox area unchecks it, so one
        // commodity is left when the shelf returns.
        assertTrue(((CheckBox) gl.getAdapter().getView(1, null, gl).findViewById(R.id.cb)).isChecked());
        gl.getAdapter().getView(1, null, gl).findViewById(R.id.ll_cb).performClick();
        click(shelf, R.id.fanhui);
        back(live, started, shelf);
        assertEquals("1", itemText(rv, 0, R.id.cntComm));
        assertEquals("商家甲", itemText(rv, 0, R.id.supplierName));
        assertEquals("2030-08-01 日本", itemText(rv, 0, R.id.tripName));
        assertEquals("2030-12-31 20:30", itemText(rv, 0, R.id.expiryDatetime));
        click(live, R.id.baocun);
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = backend.store.where("mpConf", "sysUserId", MyApplication.SYS_USER_ID).get(0);
        // The picked 2030-12-31 20:30 in Shanghai is saved eight hours earlier with seconds 59.
        // That matches UTC, and the expiry stays valid to the end of the minute.
        assertEquals("2030-12-31 12:30:59", Store.str(saved, "expiryDatetime"));

        // listed on return; opened again, saving other changes keeps the expiry
        screen.pause().resume();
        ListView lv = view(lives, R.id.lv);
        await(() -> rows(lv) == 1);
        assertEquals("商家甲", row(lv, 0, R.id.supplierName));
        assertEquals("2030-08-01 日本", row(lv, 0, R.id.tripName));
        assertEquals("", row(lv, 0, R.id.isValid));
        lv.performItemClick(null, 0, 0);
        LiveDetailsActivity again = follow(next(lives));
        RecyclerView rv2 = view(again, R.id.recyclerView);
        await(() -> rv2.getAdapter().getItemCount() == 1);
        assertEquals("1", itemText(rv2, 0, R.id.cntComm));
        item(rv2, 0).findViewById(R.id.isEnable).performClick();
        click(again, R.id.baocun);
        // The wait polls the record fetched earlier. It only passes if the store updates that same
        // object when isEnable flips to "0".
        await(() -> "0".equals(Store.str(saved, "isEnable")));
        assertEquals("2030-12-31 12:30:59", Store.str(saved, "expiryDatetime"));
    }

    /**
     * Two lives share one trip and supplier, and only the first gets a booking. The test checks
     * the booking display, sharing, opening the order, and that the delete control appears only on
     * the live with no bookings.
     */
    @Test
    public void liveBookingsShowAndOnlyALiveWithoutThemIsDeleted() throws IOException {
        signUp();
        String tripId = trip("2030-08-01", "JP");
        purchase(tripId, "商家乙", "B1", "C1", "S1");
        String supplier = Store.str(backend.store.find("cs", "customerName", "商家乙"), "csSupplierId");
        String booked = saveLive(tripId, supplier);
        String empty = saveLive(tripId, supplier);
        // The spec id comes from the name lookup in spec(). The avatar is uploaded next, before
        // any screen opens.
        Mp.placeBooking(backend, booked, "小明", spec("S1"), "2");
        avatar();

        LiveInformationActivity lives = open(LiveInformationActivity.class, new Intent());
        ListView lv = view(lives, R.id.lv);
        await(() -> rows(lv) == 2);
        // The booked live is shown at row 1 with one booking, and the unbooked live at row 0.
        assertEquals("1", row(lv, 1, R.id.cntBk));
        lv.performItemClick(null, 1, 1);
        LiveDetailsActivity live = follow(next(lives));
        assertEquals("直播详情", text(live, R.id.title));
        RecyclerView rv = view(live, R.id.recyclerView);
        // Item 0 is the live itself and item 1 its booking. The delete area is hidden because a
        // booking exists.
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("小明", itemText(rv, 1, R.id.customerName));
        assertEquals("待接单", itemText(rv, 1, R.id.bkStatus));
        assertEquals(View.GONE, item(rv, 0).findViewById(R.id.del_ll).getVisibility());
        String[] shared = share(live);
        assertEquals("pages/zbdetail/zbdetail?mpBkConfId=" + booked, shared[0]);
        assertEquals(" 正在 商家乙 抢购", shared[1]);

        // Opening a booking starts AddOrderDetailsActivity with status "P" (shown as 待接单) and the
        // booking's header id.
        item(rv, 1).findViewById(R.id.dianji).performClick();
        Intent order = next(live);
        assertEquals(AddOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("P", order.getStringExtra("bkStatus"));
        assertEquals(Store.str(backend.store.find("mpBk", "mpBkConfId", booked), "mpBkHeaderId"), order.getStringExtra("mpBkHeaderId"));

        lv.performItemClick(null, 0, 0);
        LiveDetailsActivity unbooked = follow(next(lives));
        RecyclerView rv2 = view(unbooked, R.id.recyclerView);
        await(() -> rv2.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, item(rv2, 0).findViewById(R.id.del_ll).getVisibility());
        // The first del click opens a confirmation dialog, and its own del button performs the
        // delete, after which the details screen finishes.
        item(rv2, 0).findViewById(R.id.del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        await(unbooked::isFinishing);
        assertEquals(null, backend.store.find("mpConf", "mpBkConfId", empty));
        assertEquals(booked, Store.str(backend.store.find("mpConf", "sysUserId", MyApplication.SYS_USER_ID), "mpBkConfId"));
    }

    /**
     * Saves 21 lives, the first on the Korea trip and the rest on the Japan trip. The test checks
     * that a page holds 20 rows, that scrolling to the end loads the 21st, that resume keeps all
     * 21, and that searching filters them.
     */
    @Test
    public void liveListPagesSearchesAndKeepsItsRowsOnReturn() {
        signUp();
        String japan = trip("2030-08-01", "JP");
        String korea = trip("2030-09-01", "KR");
        purchase(japan, "商家丙", "B1", "C1", "S1");
        String supplier = Store.str(backend.store.find("cs", "customerName", "商家丙"), "csSupplierId");
        for (int i = 0; i < 21; i++) {
            saveLive(i == 0 ? korea : japan, supplier);
        }
        ActivityController<LiveInformationActivity> screen = Robolectric.buildActivity(LiveInformationActivity.class, new Intent()).setup();
        LoadListView lv = view(screen.get(), R.id.lv);
        // The first load stops at 20 rows, so one live is left for the next page.
        await(() -> rows(lv) == 20);
        // Reports rows 0–20 of 21 as visible and then an idle scroll state. This is what
        // LoadListView treats as reaching the bottom, which starts the next page.
        lv.onScroll(lv, 0, 21, 21);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> rows(lv) == 21);
        // The Korea live, saved first, ends up last, at row 20.
        assertEquals("2030-09-01 韩国", row(lv, 20, R.id.tripName));
        screen.pause().resume();
        await(() -> rows(lv) == 21);
        assertEquals("2030-08-01 日本", row(lv, 0, R.id.tripName));
        assertEquals("2030-09-01 韩国", row(lv, 20, R.id.tripName));
        // Searching "韩国" leaves only the one live on the Korea trip.
        type(screen.get(), R.id.edit, "韩国");
        await(() -> rows(lv) == 1);
        assertEquals("商家丙", row(lv, 0, R.id.supplierName));
    }

    /**
     * A trip notice takes its goods from the trip: the two commodities booked on the Japan trip.
     * The test checks the order of the validation toasts, a date-only expiry, unshelving one
     * commodity, the saved country, sharing and the list row.
     */
    @Test
    public void noticeIsCreatedWithTripExpiryAndTheCountrysGoods() throws IOException {
        signUp();
        String japan = trip("2030-10-01", "JP");
        book(japan, "张三", "B1", "C1", "S1", "1", "10", "CNY", "0");
        book(japan, "李四", "B2", "C2", "S1", "1", "10", "CNY", "0");
        uploadQrCode();
        avatar();
        ActivityController<NoticeActivity> screen = Robolectric.buildActivity(NoticeActivity.class, new Intent()).setup();
        click(screen.get(), R.id.add);
        NoticeDetailsActivity notice = follow(next(screen.get()));
        assertEquals("新增行程预告", text(notice, R.id.title));
        click(notice, R.id.baocun);
        // With nothing picked yet, the first check to fail is that there are no shelved goods.
        assertEquals("请上架商品", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = view(notice, R.id.recyclerView);
        await(() -> rv.getAdapter().getItemCount() == 1);
        // Here the selector's row 0 is the Japan trip, unlike the live screen, which picks row 1.
        pickTrip(notice, item(rv, 0).findViewById(R.id.tripName), 0);
        await(() -> itemText(rv, 0, R.id.cntComm).equals("2"));
        click(notice, R.id.baocun);
        assertEquals("请选择时间和行程", ShadowToast.getTextOfLatestToast());
        item(rv, 0).findViewById(R.id.expiryDatetime).performClick();
        // A notice's expiry is a date only. No time dialog follows, and the field shows just the
        // date.
        pickDate(2030, 12, 31);
        assertEquals("2030-12-31", itemText(rv, 0, R.id.expiryDatetime));

        item(rv, 0).findViewById(R.id.sj).performClick();
        Intent started = next(notice);
        NoticeUpperShelfListActivity shelf = follow(started);
        ListView gl = view(shelf, R.id.lv);
        await(() -> rows(gl) == 2);
        gl.getAdapter().getView(1, null, gl).findViewById(R.id.ll_cb).performClick();
        click(shelf, R.id.fanhui);
        back(notice, started, shelf);
        assertEquals("1", itemText(rv, 0, R.id.cntComm));
        click(notice, R.id.baocun);
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = backend.store.find("mpConf", "sysUserId", MyApplication.SYS_USER_ID);
        assertEquals("JP", Store.str(saved, "countryCode"));
        String[] shared = share(notice);
        assertEquals("pages/routeDetail/routeDetail?mpBkConfId=" + Store.str(saved, "mpBkConfId"), shared[0]);
        assertEquals(" 即将前往 日本 采购", shared[1]);

        screen.pause().resume();
        ListView lv = view(screen.get(), R.id.lv);
        await(() -> rows(lv) == 1);
        assertEquals("2030-10-01 日本", row(lv, 0, R.id.tripName));
        assertEquals("", row(lv, 0, R.id.isValid));
        // Notice rows hide the booking-count area that live rows show.
        assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.cntBk_ll).getVisibility());
    }

    /**
     * Creates a group buy for commodity B9 C9 with a per-spec group price, trip, expiry and
     * minimum customer count. It then reopens, shares, re-saves and deletes it. A first pick of B8
     * C8 checks that choosing another commodity fetches that commodity's own specs.
     */
    @Test
    public void groupBuyIsCreatedWithCommoditySpecsSharedAndDeleted() throws IOException {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        signUp();
        trip("2030-11-01", "JP");
        commodity();
        uploadQrCode();
        ActivityController<AssembleActivity> screen = Robolectric.buildActivity(AssembleActivity.class, new Intent()).setup();
        click(screen.get(), R.id.add);
        AssembleDetailsActivity group = follow(next(screen.get()));
        assertEquals("新增拼团", text(group, R.id.title));
        RecyclerView rv = view(group, R.id.recyclerView);
        click(group, R.id.baocun);
        assertEquals("请输入拼团价格", ShadowToast.getTextOfLatestToast());
        // B8 C8 is saved with a single spec, so its spec screen below shows one row, against B9's
        // two.
        post(MyApplication.SaveBCS_url, "{'sysUserId':'" + MyApplication.SYS_USER_ID + "','cmBc':{'brandName':'B8','commName':'C8','cmCommImageArray':[],"
                + "'cmSpecArray':[{'entityStatus':'N','specName':'T1','priceSell':'50','currencyCodeSell':'CNY','cmSkuBarCodeArray':[]}]}}");
        pickCommodity(group, rv, "B8", "C8");
        item(rv, 0).findViewById(R.id.spec_ll).performClick();
        Intent started = next(group);
        AssembleSpecificationsActivity other = follow(started);
        await(() -> ((RecyclerView) view(other, R.id.recyclerView)).getAdapter().getItemCount() == 1);
        click(other, R.id.fanhui);
        back(group, started, other);
        pickCommodity(group, rv, "B9", "C9"); // another product: its own specs are fetched
        // The price shown is the range of B9's spec prices: S1 at 100 and S2 at 120.
        await(() -> itemText(rv, 0, R.id.priceSell).equals("100.00~120.00"));
        assertEquals("B9  C9", itemText(rv, 0, R.id.bcName));

        item(rv, 0).findViewById(R.id.spec_ll).performClick();
        started = next(group);
        AssembleSpecificationsActivity specs = follow(started);
        RecyclerView sv = view(specs, R.id.recyclerView);
        await(() -> sv.getAdapter().getItemCount() == 2);
        assertEquals("S1", itemText(sv, 0, R.id.specName));
        // Only S1 gets a group price of 80, so the min–max display collapses to the single value
        // 80.00.
        enter(item(sv, 0).findViewById(R.id.priceGp), "80", item(sv, 1).findViewById(R.id.priceGp));
        click(specs, R.id.fanhui);
        back(group, started, specs);
        assertEquals("80.00", itemText(rv, 0, R.id.priceGpMinMax));
        pickTrip(group, item(rv, 0).findViewById(R.id.tripName), 1);
        item(rv, 0).findViewById(R.id.expiryDatetime).performClick();
        pickDate(2030, 12, 31);
        pickTime(12, 0);
        enter(item(rv, 0).findViewById(R.id.minNoOfCust), "3", item(rv, 0).findViewById(R.id.priceGp));
        click(group, R.id.baocun);
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = backend.store.find("mpGpConf", "sysUserId", MyApplication.SYS_USER_ID);
        assertEquals("3", Store.str(saved, "minNoOfCust"));
        assertEquals("80", Store.str(saved.getAsJsonArray("specArray").get(0).getAsJsonObject(), "priceGp"));
        // Noon on 2030-12-31 in Shanghai (UTC+8) is saved as 04:00, with seconds 59.
        assertEquals("2030-12-31 04:00:59", Store.str(saved, "expiryDatetime"));

        screen.pause().resume();
        ListView lv = view(screen.get(), R.id.lv);
        await(() -> rows(lv) == 1);
        assertEquals("B9  C9", row(lv, 0, R.id.bcName));
        assertEquals("3人成团", row(lv, 0, R.id.minNoOfCust));
        assertEquals("2030-11-01 日本", row(lv, 0, R.id.tripName));
        lv.performItemClick(null, 0, 0);
        AssembleDetailsActivity opened = follow(next(screen.get()));
        RecyclerView rv2 = view(opened, R.id.recyclerView);
        await(() -> rv2.getAdapter().getItemCount() == 1);
        assertEquals("80.00", itemText(rv2, 0, R.id.priceGpMinMax));
        String[] shared = share(opened);
        assertEquals("pages/pintuanshangpinxq/pintuanshangpinxq?mpGpConfId=" + Store.str(saved, "mpGpConfId"), shared[0]);
        assertEquals("B9  C9 正在火热拼团中", shared[1]);
        item(rv2, 0).findViewById(R.id.spec_ll).performClick();
        started = next(opened);
        AssembleSpecificationsActivity again = follow(started);
        await(() -> ((RecyclerView) view(again, R.id.recyclerView)).getAdapter().getItemCount() == 2);
        click(again, R.id.fanhui);
        back(opened, started, again);
        ShadowToast.reset();
        click(opened, R.id.baocun);
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Saving again after only opening the spec screen leaves the stored expiry unchanged.
        assertEquals("2030-12-31 04:00:59", Store.str(saved, "expiryDatetime"));
        item(rv2, 0).findViewById(R.id.del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        await(opened::isFinishing);
        assertTrue(backend.store.where("mpGpConf", "sysUserId", MyApplication.SYS_USER_ID).isEmpty());
    }

    /**
     * Two customers order one group buy. The first order has its quantity edited, is saved and
     * accepted, which turns it into a normal booking on the group's trip. The second is rejected
     * and makes no booking.
     */
    @Test
    public void groupOrdersAreAcceptedIntoBookingsOrRejected() {
        signUp();
        String japan = trip("2030-11-01", "JP");
        String spec = commodity();
        // The group is posted directly in the shape AssembleDetailsActivity saves. The returned
        // groupHeader carries the new mpGpConfId.
        String groupId = post(MyApplication.SaveGroup_url, "{'sysUserId':'" + MyApplication.SYS_USER_ID + "','commChanged':'1','isEnable':'1',"
                + "'mpGpConfId':'','cdTripId':'" + japan + "','cmCommId':'" + Store.str(backend.store.find("spec", "cmSpecId", spec), "cmCommId")
                + "','expiryDatetime':'2030-12-31 12:00:59','minNoOfCust':'2','mpGpConfSpecArray':[{'cmSpecId':'" + spec
                + "','currencyCode':'CNY','mpGpConfSpecId':'','priceGp':'80'}]}").getAsJsonObject("groupHeader").get("mpGpConfId").getAsString();
        String first = Mp.placeGroupOrder(backend, groupId, "小红", spec, "2");
        String second = Mp.placeGroupOrder(backend, groupId, "小刚", spec, "1");

        AssembleActivity groups = open(AssembleActivity.class, new Intent());
        ListView lv = view(groups, R.id.lv);
        await(() -> rows(lv) == 1);
        assertEquals("2", row(lv, 0, R.id.cntBk));
        lv.performItemClick(null, 0, 0);
        AssembleDetailsActivity group = follow(next(groups));
        RecyclerView rv = view(group, R.id.recyclerView);
        // Item 0 is the group and items 1 and 2 are the orders, with 小红's first order at position
        // 2. Delete is hidden while orders exist.
        await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, item(rv, 0).findViewById(R.id.del_ll).getVisibility());
        assertEquals("小红", itemText(rv, 2, R.id.customerName));
        assertEquals("待接单", itemText(rv, 2, R.id.bkStatus));

        item(rv, 2).findViewById(R.id.dianji).performClick();
        AssembleOrderDetailsActivity order = follow(next(group));
        RecyclerView ov = view(order, R.id.recyclerView);
        await(() -> ov.getAdapter().getItemCount() == 2);
        assertEquals("待接单", text(order, R.id.bkStatus_tv));
        assertEquals("2", itemText(ov, 1, R.id.bkQty));
        assertEquals("80.00", itemText(ov, 1, R.id.priceSell));
        // Quantity 2 is changed to 3, and focus moves to the price field so the edit is committed.
        enter(item(ov, 1).findViewById(R.id.bkQty), "3", item(ov, 1).findViewById(R.id.priceSell));
        click(order, R.id.receipt_bk);
        // Accepting is refused until the edited order has been saved.
        assertEquals("请先保存数据", ShadowToast.getTextOfLatestToast());
        click(order, R.id.baocun);
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        click(order, R.id.receipt_bk);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_new).performClick();
        await(() -> text(order, R.id.bkStatus_tv).equals("已接单"));
        JsonObject booked = backend.store.find("booking", "sysUserId", MyApplication.SYS_USER_ID);
        assertEquals("小红", Store.str(booked, "customerName"));
        assertEquals(japan, Store.str(booked, "cdTripId"));
        assertEquals("3", Store.str(booked, "bkQty"));
        assertEquals("80", Store.str(booked, "priceSell"));
        // Accepting marks the group order "R" and creates a booking that carries over the
        // customer, the trip, the edited quantity 3 and the group price 80.
        assertEquals("R", Store.str(backend.store.find("mpGp", "mpGpHeaderId", first), "bkStatus"));
        ShadowToast.reset();
        click(order, R.id.baocun);
        // Once accepted, a further save of the same order fails.
        await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));

        // The second order's screen is opened straight from an Intent with the extras the group
        // screen passes, with empty customer and user ids.
        AssembleOrderDetailsActivity other = follow(new Intent(group, AssembleOrderDetailsActivity.class).putExtra("mpGpHeaderId", second)
                .putExtra("bkStatus", "P").putExtra("csCustomerId", "").putExtra("MpUserId", ""));
        await(() -> text(other, R.id.bkStatus_tv).equals("待接单"));
        click(other, R.id.baocun);
        click(other, R.id.reject_bk);
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        await(() -> text(other, R.id.bkStatus_tv).equals("卖家取消"));
        // Rejecting marks the order "J" and shows 卖家取消. The booking count stays at 1, from the
        // accepted order only.
        assertEquals("J", Store.str(backend.store.find("mpGp", "mpGpHeaderId", second), "bkStatus"));
        assertEquals(1, backend.store.where("booking", "sysUserId", MyApplication.SYS_USER_ID).size());
    }

    // ---- helpers ----

    /** Sends what the app sends to an address of the stand-in (records other jobs make), and returns its answer. */
    private static JsonObject post(String url, String json) {
        // Single quotes in the test's JSON are turned into double quotes before sending. This lets
        // the literals avoid escaping, but no value can contain an apostrophe. The body is UTF-8
        // so Chinese names arrive intact.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            // Checked IOException is wrapped so callers, including those without a throws clause,
            // need no handling.
            throw new RuntimeException(e);
        }
    }

    /**
     * Saves a new trip (empty cdTripId) with the given country code and start date, and returns
     * the id the server assigned.
     */
    private static String trip(String date, String country) {
        JsonObject out = post(MyApplication.TripKeep_url, "{'sysUserId':'" + MyApplication.SYS_USER_ID + "','cdTrip':{'cdTripId':'','countryCode':'"
                + country + "','startDate':'" + date + "'}}");
        return out.getAsJsonObject("cdTrip").get("cdTripId").getAsString();
    }

    /** An order of one line, as OrderActivity saves it, with the amount received at once. */
    private static void book(String tripId, String customer, String brand, String comm, String spec, String qty, String price, String currency,
                             String received) {
        // receiptFlag is "0" only when received is exactly the string "0", and "1" otherwise. For
        // example "50" sends receiptFlag 1 with amountRr 50 on the same trip.
        post(MyApplication.SaveBk_url, "{'sysUserId':'" + MyApplication.SYS_USER_ID + "','currentDatetime':'2030-06-01 10:00:00','receiptFlag':'"
                + (received.equals("0") ? "0" : "1") + "','cdTripIdRr':'" + tripId + "','bkHeader':{'customerName':'" + customer + "','cdTripId':'"
                + tripId + "','amountRr':'" + received + "','depositOffset':'0','currencyCodeRr':'CNY','bkCommArray':[{'brandName':'" + brand
                + "','commName':'" + comm + "','specName':'" + spec + "','bkQty':'" + qty + "','priceSell':'" + price + "','currencyCode':'"
                + currency + "'}]}}");
    }

    /**
     * A settlement of one unit at cost 1 with nothing paid. It ties the supplier, by name, to the
     * commodity on the trip, which the live screens then list.
     */
    private static void purchase(String tripId, String supplier, String brand, String comm, String spec) {
        post(MyApplication.SaveSettlement_url, "{'sysUserId':'" + MyApplication.SYS_USER_ID + "','currentDatetime':'2030-06-01 10:00:00',"
                + "'pcHeader':{'supplierName':'" + supplier + "','cdTripId':'" + tripId + "','amountRp':'0','currencyCodeRp':'CNY',"
                + "'pcCommArray':[{'brandName':'" + brand + "','commName':'" + comm + "','specName':'" + spec + "','pcQty':'1','priceCost':'1',"
                + "'currencyCode':'CNY'}]}}");
    }

    /** Uploads a WeChat QR code picture through WxCodeActivity, as the account screen leads there. */
    private static void uploadQrCode() throws IOException {
        // The upload button starts a picker Intent. Its result is delivered below with a file Uri,
        // in place of a real picker.
        WxCodeActivity wx = open(WxCodeActivity.class, new Intent());
        click(wx, R.id.upload);
        Intent pick = next(wx);
        // A real 20×20 JPEG is written to a temp file so the upload sends actual image bytes.
        File file = File.createTempFile("wxqr", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(wx).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks a trip (its row in TripSelectorActivity) through a screen's trip field. */
    private static void pickTrip(Activity screen, View field, int position) {
        // The position is used as both adapter position and id. The wait also requires the list to
        // have more rows than the position, so the click never falls outside the list.
        field.performClick();
        Intent started = next(screen);
        TripSelectorActivity trips = follow(started);
        ListView lv = view(trips, R.id.lv);
        await(() -> lv.getAdapter() != null && lv.getCount() > position);
        lv.performItemClick(null, position, position);
        back(screen, started, trips);
    }

    /**
     * Reads the standard message view of the latest dialog. It fails if that dialog has no such
     * view.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** A RecyclerView's item, laid out as on a phone screen. */
    private static View item(RecyclerView rv, int position) {
        // A Robolectric RecyclerView creates no ViewHolders until it is measured and laid out. The
        // 1080×8000 box is tall enough to bind every item these tests use; a position left unbound
        // would yield null and throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String itemText(RecyclerView rv, int position, int id) {
        return ((TextView) item(rv, position).findViewById(id)).getText().toString();
    }

    /**
     * Headers and footers, such as a loading footer, are subtracted so the count is data rows
     * only. A list with no adapter yet counts as 0, which lets await poll it safely.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** A live as LiveDetailsActivity saves it. */
    private static String saveLive(String tripId, String supplierId) {
        // Each call adds a new, enabled live (empty mpBkConfId) with the fixed expiry and no
        // linked commodities, and returns the new mpBkConfId.
        return post(MyApplication.SaveLive_url, "{'sysUserId':'" + MyApplication.SYS_USER_ID + "','mpBkConfId':'','expiryDatetime':'2030-12-31 12:00:59',"
                + "'isEnable':'1','csSupplierId':'" + supplierId + "','cdTripId':'" + tripId + "','selectType':'N','cmCommSuppLinkArray':[]}")
                .getAsJsonObject("liveHeader").get("mpBkConfId").getAsString();
    }

    /** The user's avatar, uploaded as UploadImgService does. */
    private static void avatar() throws IOException {
        // nanoTime makes the image name differ between calls. The login bean is then pointed at
        // the uploaded image, because the upload alone does not change the in-memory user.
        String name = "avatar" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(MyApplication.IPv4s + "/usr/upload_head_image.php?sysUserId=" + MyApplication.SYS_USER_ID
                + "&imageName=" + name + "&extName=jpg").openConnection();
        c.setDoOutput(true);
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, c.getOutputStream());
        assertEquals(200, c.getResponseCode());
        MyApplication.loginBean_success.getSysUser().setImageName(name);
        MyApplication.loginBean_success.getSysUser().setExtName("jpg");
    }

    /**
     * Shares through a screen's share button: the mini-program path and title that reach the WeChat SDK, which refuses it here
     * only with its log (WeChat is not installed): the screen shows no message.
     */
    private static String[] share(Activity screen) {
        // The real API is kept so the proxy can forward to it and the finally block can restore
        // it, even if the wait times out.
        IWXAPI sdk = MyApplication.mWxApi;
        SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        String[] shared = new String[2];
        // The dynamic proxy implements IWXAPI. It records the mini-program path and title from
        // sendReq and passes every call on to the real API unchanged.
        MyApplication.mWxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
            if (m.getName().equals("sendReq")) {
                sent[0] = (SendMessageToWX.Req) args[0];
                shared[0] = ((WXMiniProgramObject) sent[0].message.mediaObject).path;
                shared[1] = sent[0].message.title;
                return sdk.sendReq(sent[0]);
            }
            return m.invoke(sdk, args);
        });
        try {
            // Toasts are cleared first so the check after the click proves the share itself showed
            // none.
            ShadowToast.reset();
            click(screen, R.id.fx);
            await(() -> sent[0] != null);
        } finally {
            MyApplication.mWxApi = sdk;
        }
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The message must be sent to a chat session, not to the timeline or to favourites.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent[0].scene);
        return shared;
    }

    /** Commodity B9 C9 with specs S1 (100) and S2 (120) and a cover image, as CommodityManagementActivity saves it; returns S1's id. */
    private static String commodity() {
        String uid = MyApplication.SYS_USER_ID;
        try {
            // The cover image is uploaded before the commodity is saved, because the saved
            // commodity refers to it by name (c9.jpg).
            HttpURLConnection c = (HttpURLConnection) new URL(MyApplication.IPv4s + "/cm/upload_comm_image.php?sysUserId=" + uid
                    + "&imageName=c9&extName=jpg").openConnection();
            c.setDoOutput(true);
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, c.getOutputStream());
            assertEquals(200, c.getResponseCode());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        post(MyApplication.SaveBCS_url, "{'sysUserId':'" + uid + "','cmBc':{'brandName':'B9','commName':'C9','cmCommImageArray':[{'entityStatus':'N',"
                + "'imageName':'c9','extName':'jpg','coverFlag':'1'}],'cmSpecArray':[{'entityStatus':'N','specName':'S1','priceSell':'100',"
                + "'currencyCodeSell':'CNY','cmSkuBarCodeArray':[]},{'entityStatus':'N','specName':'S2','priceSell':'120','currencyCodeSell':'CNY',"
                + "'cmSkuBarCodeArray':[]}]}}");
        // Both specs are saved as new ("N"). The lookup by name returns S1's id.
        return spec("S1");
    }

    private static void pickCommodity(AssembleDetailsActivity group, RecyclerView rv, String brand, String comm) {
        // The picker is filtered by brand and commodity name until exactly one row is left,
        // showing both names joined by two ideographic spaces. That row is then picked.
        item(rv, 0).findViewById(R.id.bcName).performClick();
        Intent started = next(group);
        BCSelectorActivity picker = follow(started);
        type(picker, R.id.brandName, brand);
        type(picker, R.id.commName, comm);
        ListView bl = view(picker, R.id.lv);
        await(() -> rows(bl) == 1 && row(bl, 0, R.id.text).equals(brand + "　　" + comm));
        bl.performItemClick(null, 0, 0);
        back(group, started, picker);
    }

    /** The id of the user's spec of that name. */
    private static String spec(String name) {
        // A linear scan of the user's specs; if two share a name, the first one found wins. A
        // missing name fails the test with an AssertionError and no null is returned.
        for (JsonObject spec : backend.store.where("spec", "sysUserId", MyApplication.SYS_USER_ID)) {
            if (Store.str(spec, "specName").equals(name)) {
                return Store.str(spec, "cmSpecId");
            }
        }
        throw new AssertionError("no spec " + name);
    }

    /** Types into a field the way a person does: focus it, type, then move on to the next field. */
    private static void enter(View field, String text, View next) {
        // Moving focus to another field fires any focus-loss handling on this field. idle then
        // runs the main-looper work that handling queued.
        field.requestFocus();
        ((TextView) field).setText(text);
        next.requestFocus();
        idle();
    }

    /**
     * The cast is unchecked. A wrong type parameter shows up as a ClassCastException where the
     * caller uses the result, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity a, int id) {
        return (T) a.findViewById(id);
    }

    private static void idle() {
        // Runs all main-looper tasks due now, so UI callbacks that were posted take effect before
        // the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    private static String row(ListView lv, int position, int id) {
        // Builds a fresh row view for the position (no recycled view). Any adapter position can be
        // read, whether or not it is on screen.
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months run from 0, so the calendar month is shifted: pickDate(2030, 5,
        // 1) sets month 4, May.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog must already be showing, since the date dialog's positive click opens it;
        // otherwise the cast fails on whatever dialog is latest.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickCountry(AddTripActivity add, String name) {
        click(add, R.id.country);
        Intent started = next(add);
        CountrySelectorActivity countries = follow(started);
        ListView lv = view(countries, R.id.lv);
        await(() -> lv.getAdapter().getCount() > 0);
        // Searching by name is meant to put the wanted country at row 0, which is then clicked.
        // The final check confirms the screen shows that name.
        type(countries, R.id.search, name);
        lv.performItemClick(null, 0, 0);
        back(add, started, countries);
        assertEquals(name, text(add, R.id.country_tv));
    }
}
