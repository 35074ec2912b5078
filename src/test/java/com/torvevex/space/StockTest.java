/*
 * Drives the stock, commodity, brand and barcode screens end to end under Robolectric and checks
 * both what they show and the rows the backend store keeps. Each test starts from a signed-up user
 * whose id goes into every request body built here; data is seeded by posting JSON straight to the
 * app's endpoint URLs and then read back through the screens. Screens are chained with next,
 * follow and back: the intent an activity started is read, its target is built from it, and the
 * result is returned. Barcodes enter through scan, which runs two nested screens in turn.
 */
package com.torvevex.space;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvevex.space.Fragment.SearchMoreListFragment.SearchEpFragment;
import com.torvevex.space.Fragment.SearchMoreListFragment.SearchPcFragment;
import com.torvevex.space.Fragment.SearchMoreListFragment.SearchRrFragment;
import com.torvevex.space.bean.CmBrandBean;
import com.torvevex.space.bean.ListCmBean;
import com.torvevex.space.bean.cmPkrBcsArray;
import com.torvevex.space.selector.CommodityManagementBCSelectorActivity;
import com.torvevex.space.selector.CommodityManagementBrandSelectorActivity;
import com.torvevex.space.service.UploadImgServiceThumb;
import com.torvevex.space.ui.CommditBarCodeActivity;
import com.torvevex.space.ui.CommodityManagementActivity;
import com.torvevex.space.ui.CommodityStockActivity;
import com.torvevex.space.ui.ListCommoditytActivity;
import com.torvevex.space.ui.MainActivity;
import com.torvevex.space.ui.SearchBarCodeActivity;
import com.torvevex.space.ui.SearchMoreListActivity;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.wxapi.GalleryArrayBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StockTest extends AppTest {

    /**
     * Main screen returned by signUp, from which every tab and its fragment are reached.
     */
    private MainActivity main;
    /**
     * Copied from MyApplication.SYS_USER_ID right after signUp; mine filters rows by it and each
     * posted body carries it.
     */
    private String uid;

    /**
     * Runs before each test: signs up, then prepares the camera permission, the image upload
     * service and external storage that the barcode and photo steps may reach.
     */
    @Before
    public void signUpWithCamera() {
        main = signUp();
        uid = MyApplication.SYS_USER_ID;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Creates the upload service and registers its binder, so a bindService call from the app
        // with an intent for this component connects to this instance; the photo test waits on a
        // thumbnail upload.
        UploadImgServiceThumb uploads = Robolectric.setupService(UploadImgServiceThumb.class);
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), UploadImgServiceThumb.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(name), name, uploads.onBind(null));
        // Makes Environment.getExternalStorageState report mounted for code that checks it before
        // writing files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void stockTabAddsEditsSearchesAndPages() {
        click(main, R.id.tab_stock);
        View tab = main.getSupportFragmentManager().findFragmentByTag("CommodityStockFragment").getView();
        tab.findViewById(R.id.add).performClick();
        Intent started = next(main);
        CommodityStockActivity add = follow(started);
        click(add, R.id.baocun);
        // Saving with no commodity chosen is refused with a toast before any quantity is looked
        // at.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        pickCommodity(add, R.id.dianji, "Sony", "Camera", "Black");
        assertEquals("Sony  Camera  Black", text(add, R.id.brandName));
        click(add, R.id.baocun);
        // With a commodity picked but no quantity, the next check refuses the save.
        assertEquals("请输入库存数量", ShadowToast.getTextOfLatestToast());
        // A fractional quantity gets past the screen's checks, but the save comes back with an
        // error toast, which is awaited because it follows the request.
        type(add, R.id.pcQty, "1.5");
        click(add, R.id.baocun);
        await(() -> "保存库存错误".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.pcQty, "5");
        click(add, R.id.baocun);
        back(main, started, add);
        // The new row is expected to show the quantity as ×, two spaces, then the number.
        await(() -> visibleTexts(main).contains("×  5"));
        assertTrue(visibleTexts(main).contains("Camera"));

        // edit it: the stock becomes what was entered, then a purchase adds to it
        clickRow(tab, 0);
        started = next(main);
        CommodityStockActivity edit = follow(started);
        // The edit screen opens holding the saved quantity.
        assertEquals("5", text(edit, R.id.pcQty));
        type(edit, R.id.pcQty, "7");
        click(edit, R.id.baocun);
        back(main, started, edit);
        await(() -> visibleTexts(main).contains("×  7"));
        // Settles a purchase of 3 of the same commodity.
        buy("Acme", "Sony", "Camera", "Black", "3");
        ((EditText) tab.findViewById(R.id.edit)).setText("camera");
        // The lower-case filter must still match Camera, and the row must show the edited 7 plus
        // the purchased 3.
        await(() -> visibleTexts(main).contains("×  10"));
        ((EditText) tab.findViewById(R.id.edit)).setText("nikon");
        // A filter that matches nothing leaves no rows, since rows leaves out the footer.
        await(() -> rows(tab) == 0);

        // paging: 20 rows a page, the next page is added at the list's end
        for (int i = 0; i < 20; i++) {
            // Each pass saves one more inventory row of quantity 1 under its own brand, giving 21
            // stocks together with the Camera one.
            JsonObject iv = new JsonObject();
            iv.addProperty("brandName", "Brand" + i);
            iv.addProperty("commName", "Comm");
            iv.addProperty("specName", "");
            iv.addProperty("pcQty", "1");
            JsonObject in = new JsonObject();
            in.addProperty("sysUserId", uid);
            in.add("cmInventory", iv);
            post(MyApplication.SaveIv_url, in);
        }
        ((EditText) tab.findViewById(R.id.edit)).setText("");
        // With the filter cleared, only the first page of 20 of the 21 stocks is shown.
        await(() -> rows(tab) == 20);
        LoadListView lv = (LoadListView) tab.findViewById(R.id.lv);
        // Reports the first item visible and 21 of 21 items on screen, as for 20 rows plus one
        // footer, so the end of the list is reached.
        lv.onScroll(lv, 0, 21, 21);
        // Scroll state 0 is OnScrollListener.SCROLL_STATE_IDLE; the list is expected to fetch the
        // next page here and append the one remaining stock, making 21 rows.
        lv.onScrollStateChanged(lv, 0);
        await(() -> rows(tab) == 21);
    }

    @Test
    public void scanOpensBrowserOrBindsAndShowsTheSku() {
        book("Alice", "Sony", "Camera", "Black", "2");
        buy("Acme", "Sony", "Camera", "Black", "3");
        JsonObject cart = new JsonObject();
        cart.addProperty("brandName", "Sony");
        cart.addProperty("commName", "Camera");
        cart.addProperty("specName", "Black");
        cart.addProperty("cartQty", "4");
        JsonObject in = new JsonObject();
        in.addProperty("sysUserId", uid);
        in.add("pcCart", cart);
        post(MyApplication.SaveCart_url, in);

        click(main, R.id.tab_stock);
        View tab = main.getSupportFragmentManager().findFragmentByTag("CommodityStockFragment").getView();
        tab.findViewById(R.id.ll_barCode).performClick();
        // A code shaped like a web address is expected to give an alert dialog naming it rather
        // than a search screen.
        scan(main, "http://example.com/p/1");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("http://example.com/p/1"));

        tab.findViewById(R.id.ll_barCode).performClick();
        scan(main, "4901234");
        // A plain numeric code starts the barcode search with state CSF, the value sent from the
        // stock tab.
        Intent search = next(main);
        assertEquals("CSF", search.getStringExtra("state"));
        SearchBarCodeActivity sku = follow(search);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.del) != null); // not the first scan's dialog
        // Clicking del on the unknown code's dialog is expected to open the commodity selector
        // used for binding.
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        Intent selector = next(sku);
        Activity picker = follow(selector);
        type(picker, R.id.brandName, "Sony");
        type(picker, R.id.commName, "Camera");
        type(picker, R.id.specName, "Black");
        click(picker, R.id.wancheng);
        back(sku, selector, picker);
        // After the pick a second dialog asks for confirmation, its title naming brand, commodity
        // and spec joined by two spaces.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定绑定该条形码到  Sony  Camera  Black?", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        // Confirming binds the code; the screen then shows the purchased 3 in tv_pcQty and the
        // carted 4 in tv_pdQty.
        confirm.findViewById(R.id.del).performClick();
        await(() -> visibleTexts(sku).contains("Sony  Camera  Black"));
        assertEquals("3", text(sku, R.id.tv_pcQty));
        assertEquals("4", text(sku, R.id.tv_pdQty));
        await(() -> visibleTexts(sku).contains("Alice"));

        // the purchase, delivery and receipt tabs, then the bookings
        JsonObject bk = mine("booking", "customerName", "Alice");
        // Builds a delivery of 1 against Alice's booking of 2, referring to her booking and
        // customer ids, so the delivery tab gets one row.
        JsonObject item = new JsonObject();
        item.addProperty("bkBookingId", Store.str(bk, "bkBookingId"));
        item.addProperty("bkQty", "2");
        item.addProperty("epQty", "1");
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject ep = new JsonObject();
        ep.addProperty("csCustomerId", Store.str(bk, "csCustomerId"));
        ep.addProperty("cdTripId", "");
        ep.add("epCommArray", items);
        in = new JsonObject();
        in.addProperty("sysUserId", uid);
        in.add("epHeader", ep);
        // Posts the delivery body to the PicKing endpoint.
        post(MyApplication.PicKing, in);
        click(sku, R.id.ll_More);
        SearchMoreListActivity more = follow(next(sku));
        // tab returns null until the pager has made the fragment and rows turns that into 0, so
        // the wait covers both creation and loading; pages 0 and 1 exist at once under ViewPager's
        // default offscreen limit of 1.
        await(() -> rows(tab(more, SearchPcFragment.class)) == 1 && rows(tab(more, SearchEpFragment.class)) == 1);
        assertTrue(find(tab(more, SearchPcFragment.class), "Acme") != null);
        assertTrue(find(tab(more, SearchEpFragment.class), "Alice") != null);
        ((ViewPager) more.findViewById(R.id.viewpager1)).setCurrentItem(2);
        // The receipt page at index 2 is only made once the pager moves to it.
        await(() -> rows(tab(more, SearchRrFragment.class)) == 1);
        // The booking's amountRr of 20 in CNY, shown with two decimals.
        assertTrue(find(tab(more, SearchRrFragment.class), "20.00CNY") != null);

        // The bookings list is expected to hold Alice's booking alone.
        click(sku, R.id.ll_MoreBk);
        Activity bookings = follow(next(sku));
        await(() -> rows(bookings.getWindow().getDecorView()) == 1);
        assertTrue(visibleTexts(bookings).contains("Alice"));
    }

    @Test
    public void scanningWorksFromEachTabAndTheStockScreen() {
        // an unknown barcode scanned on the stock screen is bound to the commodity chosen, when the stock is saved
        click(main, R.id.tab_stock);
        View tab = main.getSupportFragmentManager().findFragmentByTag("CommodityStockFragment").getView();
        tab.findViewById(R.id.add).performClick();
        Intent started = next(main);
        CommodityStockActivity add = follow(started);
        click(add, R.id.ll_barCode);
        scan(add, "690123");
        // The unknown code is met with an AlertDialog whose positive button leads to the commodity
        // selector.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent picker = next(add);
        Activity selector = follow(picker);
        type(selector, R.id.brandName, "Nikon");
        type(selector, R.id.commName, "Lens");
        type(selector, R.id.specName, "50mm");
        click(selector, R.id.wancheng);
        back(add, picker, selector);
        // This quantity of 2 is what each tab's search must later show in tv_pcQty.
        type(add, R.id.pcQty, "2");
        click(add, R.id.baocun);
        back(main, started, add);
        await(() -> visibleTexts(main).contains("Lens"));

        tab.findViewById(R.id.add).performClick();
        CommodityStockActivity again = follow(next(main));
        click(again, R.id.ll_barCode);
        scan(again, "690123");
        // Scanning the now bound code on a fresh add screen fills in the bound commodity's names.
        await(() -> text(again, R.id.brandName).equals("Nikon  Lens  50mm"));

        // The three arrays line up by index: each tab, the fragment tag holding its scan button,
        // and the state extra its search must carry.
        String[] states = {"BK", "PC", "PC"};
        String[] tags = {"BkFragment", "PcFragment", "EpFragment"};
        int[] tabs = {R.id.tab_bk, R.id.tab_pc, R.id.tab_ep};
        for (int i = 0; i < 3; i++) {
            click(main, tabs[i]);
            main.getSupportFragmentManager().findFragmentByTag(tags[i]).getView().findViewById(R.id.ll_barCode).performClick();
            scan(main, "690123");
            Intent search = next(main);
            assertEquals(states[i], search.getStringExtra("state"));
            SearchBarCodeActivity sku = follow(search);
            await(() -> visibleTexts(sku).contains("Nikon  Lens  50mm"));
            assertEquals("2", text(sku, R.id.tv_pcQty));
        }
    }

    @Test
    public void commodityIsAddedWithSpecPriceBarcodesAndEditedWithItsSuppliers() {
        click(main, R.id.tab_user);
        main.getSupportFragmentManager().findFragmentByTag("UserFragment").getView().findViewById(R.id.commodity).performClick();
        ListCommoditytActivity list = follow(next(main));
        click(list, R.id.add);
        Intent started = next(list);
        CommodityManagementActivity cm = follow(started);
        row(cm, 0, R.id.brandName).performClick();
        Intent pick = next(cm);
        Activity selector = follow(pick);
        // Only brand and commodity are typed here; the spec is entered in the spec row below.
        enter((EditText) selector.findViewById(R.id.brandName), "Canon");
        enter((EditText) selector.findViewById(R.id.commName), "EOS");
        click(selector, R.id.wancheng);
        back(cm, pick, selector);
        row(cm, 1, R.id.add).performClick();
        // Idling lets the RecyclerView lay out the new spec row at position 1 so row can reach its
        // views.
        shadowOf(getMainLooper()).idle();
        enter(row(cm, 1, R.id.sku), "R5");
        enter(row(cm, 1, R.id.PriceSell), "1234.5");
        enter(row(cm, 1, R.id.barCode), "880001");
        // The scanned 880002 takes over the barcode field from the typed 880001, which the store
        // must not end up keeping.
        row(cm, 1, R.id.saomaImg).performClick();
        scan(cm, "880002");
        row(cm, 1, R.id.listBarcode).performClick();
        pick = next(cm);
        // On the barcode list screen 880003 is added, row 0 clicked and row 1 deleted; after
        // returning, 880002 and 880003 must be the bound codes.
        CommditBarCodeActivity codes = follow(pick);
        type(codes, R.id.barCode, "880003");
        click(codes, R.id.add);
        clickRow(codes.getWindow().getDecorView(), 0);
        ((ListView) codes.findViewById(R.id.lv)).getChildAt(1).findViewById(R.id.del).performClick();
        click(codes, R.id.fanhui);
        back(cm, pick, codes);
        click(cm, R.id.baocun);
        back(list, started, cm);
        await(() -> visibleTexts(list).contains("Canon  EOS"));
        // Finds the spec through the comm row this user saved, then collects its bound codes in
        // the order the store returns them.
        JsonObject spec = backend.store.find("spec", "cmCommId", Store.str(mine("comm", "commName", "EOS"), "cmCommId"));
        // The entered 1234.5 is stored with two decimals.
        assertEquals("1234.50", Store.str(spec, "priceSell"));
        List<String> bound = new ArrayList<>();
        for (JsonObject code : backend.store.where("barcode", "cmSpecId", Store.str(spec, "cmSpecId"))) {
            bound.add(Store.str(code, "barCode"));
        }
        assertEquals(Arrays.asList("880002", "880003"), bound);

        // edit it: the saved spec, price and barcodes come back, with the suppliers it was bought from
        buy("Acme", "Canon", "EOS", "R5", "1");
        clickRow(list.getWindow().getDecorView(), 1);
        started = next(list);
        CommodityManagementActivity edit = follow(started);
        await(() -> visibleTexts(edit).contains("R5"));
        // The editor shows the price with a thousands separator, unlike the stored 1234.50.
        assertEquals("1,234.50", ((EditText) row(edit, 1, R.id.PriceSell)).getText().toString());
        assertEquals("880002", ((EditText) row(edit, 1, R.id.barCode)).getText().toString());
        ((RecyclerView) edit.findViewById(R.id.recyclerView)).scrollToPosition(3);
        await(() -> visibleTexts(edit).contains("共1家商家可以购买此商品"));
        click(edit, R.id.business);
        Activity suppliers = follow(next(edit));
        // The supplier screen must list Acme, the supplier of the purchase settled above.
        assertTrue(visibleTexts(suppliers).contains("Acme"));
        enter(row(edit, 1, R.id.PriceSell), "999");
        click(edit, R.id.baocun);
        back(list, started, edit);
        // Reads the spec object fetched before the edit, without looking it up again.
        assertEquals("999", Store.str(spec, "priceSell"));
    }

    @Test
    public void specPhotosDeletedInTheGalleryFallBackToTheCommodityPhotos() throws Exception {
        JsonObject photo = new JsonObject();
        photo.addProperty("imageName", "own" + uid);
        photo.addProperty("extName", "jpg");
        photo.addProperty("coverFlag", "1");
        photo.addProperty("entityStatus", "N");
        JsonObject saved = saveCommodity("Fuji", "X100", photo);

        ListCmBean.CmBcArrayBean item = new ListCmBean.CmBcArrayBean();
        item.setCmBrandId(saved.get("cmBrandId").getAsString());
        item.setBrandName("Fuji");
        item.setCmCommId(saved.get("cmCommId").getAsString());
        item.setCommName("X100");
        // Opens the editor directly on the saved commodity, with code 2 in the extras.
        CommodityManagementActivity edit = open(CommodityManagementActivity.class,
                new Intent().putExtra("CmBcArrayBean", item).putExtra("code", "2"));
        await(() -> visibleTexts(edit).contains("S1"));
        String specId = Store.str(backend.store.find("spec", "cmCommId", item.getCmCommId()), "cmSpecId");
        // Image id of the spec's saved photo, which the gallery results below mark D.
        String own = Store.str(backend.store.find("commimg", "imageName", "own" + uid), "cmCommImageId");
        // the spec's own photo deleted, the commodity without photos
        row(edit, 1, R.id.IMG).performClick();
        // receiveResult finds the request the IMG click started and delivers result code 5 with
        // the gallery bean; idling then runs what the editor posts in response.
        shadowOf(edit).receiveResult(next(edit), 5, new Intent().putExtra("GalleryArrayBean",
                gallery(item, specId, "S1", image(own, "own" + uid, "1", "D", ""))));
        shadowOf(getMainLooper()).idle();
        // then two new commodity photos, the second one the cover
        String path = photoFile();
        row(edit, 1, R.id.IMG).performClick();
        // Group 0 still holds the spec's deleted photo; group 1 holds photos a and b, with b as
        // the cover.
        shadowOf(edit).receiveResult(next(edit), 5, new Intent().putExtra("GalleryArrayBean",
                gallery(item, specId, "S1", image(own, "own" + uid, "0", "D", ""), image("", "a" + uid, "0", "N", path), image("", "b" + uid, "1", "N", path))));
        shadowOf(getMainLooper()).idle();
        // a new spec whose own new photo is deleted again
        row(edit, 2, R.id.add).performClick();
        shadowOf(getMainLooper()).idle();
        enter(row(edit, 2, R.id.sku), "S2");
        row(edit, 2, R.id.IMG).performClick();
        // c is the new spec's own photo, marked D before it was ever saved.
        shadowOf(edit).receiveResult(next(edit), 5, new Intent().putExtra("GalleryArrayBean",
                gallery(item, "", "S2", image("", "c" + uid, "0", "D", path), image("", "a" + uid, "0", "N", path), image("", "b" + uid, "1", "N", path))));
        shadowOf(getMainLooper()).idle();
        click(edit, R.id.baocun);
        // The editor finishing marks the save as done.
        await(edit::isFinishing);
        // The deleted photo's row must be gone, and b, the cover, must carry no spec id.
        assertEquals(null, backend.store.find("commimg", "cmCommImageId", own));
        assertEquals("", Store.str(backend.store.find("commimg", "imageName", "b" + uid), "cmSpecId"));
        // The thumbnail of b is expected under this user's path, so the wait polls the store's
        // image map for that key.
        await(() -> backend.store.images.containsKey("/contents/usr/" + uid + "/img/comm/thumb/b" + uid + ".jpg"));
    }

    @Test
    public void brandsAreListedSearchedRenamedAndPicked() {
        saveCommodity("Canon", "EOS");
        saveCommodity("Sony", "Alpha");
        click(main, R.id.tab_user);
        main.getSupportFragmentManager().findFragmentByTag("UserFragment").getView().findViewById(R.id.commodity).performClick();
        // The controller is kept so the list can be paused while the rename screen runs and
        // resumed afterwards.
        ActivityController<ListCommoditytActivity> screen = Robolectric.buildActivity(ListCommoditytActivity.class, next(main)).setup();
        ListCommoditytActivity list = screen.get();
        // Two commodities give 4 rows, and the later saved Sony Alpha must come before Canon EOS.
        await(() -> rows(list.getWindow().getDecorView()) == 4);
        assertTrue(visibleTexts(list).indexOf("Sony  Alpha") < visibleTexts(list).indexOf("Canon  EOS"));
        type(list, R.id.edit, "eos");
        await(() -> rows(list.getWindow().getDecorView()) == 2 && visibleTexts(list).contains("Canon  EOS"));

        clickRow(list.getWindow().getDecorView(), 0);
        Intent started = next(list);
        screen.pause();
        Activity rename = follow(started);
        // A name of only a space is refused on the screen with a toast.
        type(rename, R.id.brandName, " ");
        click(rename, R.id.baocun);
        assertEquals("请输入品牌名称", ShadowToast.getTextOfLatestToast());
        // SONY differs from the existing Sony only in case and the save is expected to fail, so
        // that toast is awaited.
        type(rename, R.id.brandName, "SONY");
        click(rename, R.id.baocun);
        await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        type(rename, R.id.brandName, "Kanon");
        click(rename, R.id.baocun);
        back(list, started, rename);
        // The list is resumed before its rows are expected to show Kanon.
        screen.resume();
        await(() -> visibleTexts(list).contains("Kanon  EOS"));

        // The same intent is reused below; putExtra adds to it and returns it.
        Intent brands = new Intent().putExtra("code", "1").putExtra("Position", "1").putExtra("BrandName", "");
        Activity brandPicker = open(CommodityManagementBrandSelectorActivity.class, brands);
        // The picker lists the two brands, Kanon and Sony, and the filter sony leaves one.
        await(() -> rows(brandPicker.getWindow().getDecorView()) == 2);
        enter(brandPicker.findViewById(R.id.brandName), "sony");
        await(() -> rows(brandPicker.getWindow().getDecorView()) == 1);
        click(brandPicker, R.id.wancheng);
        // The brand comes back in the result intent under the key CmPkrBcsArrayBean and must carry
        // the brand id of the Alpha commodity.
        CmBrandBean.CmPkrBrandArrayBean brand = (CmBrandBean.CmPkrBrandArrayBean) shadowOf(brandPicker).getResultIntent().getSerializableExtra("CmPkrBcsArrayBean");
        assertEquals("Sony", brand.getBrandName());
        assertEquals(Store.str(mine("comm", "commName", "Alpha"), "cmBrandId"), brand.getCmBrandId());

        Activity bcPicker = open(CommodityManagementBCSelectorActivity.class, brands.putExtra("CommName", "").putExtra("SpecName", ""));
        await(() -> rows(bcPicker.getWindow().getDecorView()) == 2);
        // Upper-case KAN must still match Kanon; clicking its row returns the pick straight away.
        enter(bcPicker.findViewById(R.id.brandName), "KAN");
        await(() -> rows(bcPicker.getWindow().getDecorView()) == 1);
        clickRow(bcPicker.getWindow().getDecorView(), 0);
        cmPkrBcsArray.CmPkrBcsArrayBean picked = (cmPkrBcsArray.CmPkrBcsArrayBean) shadowOf(bcPicker).getResultIntent().getSerializableExtra("CmPkrBcsArrayBean");
        assertEquals("Kanon", picked.getBrandName());
    }

    // ---- helpers ----

    /** Saves a commodity with one spec (and its photos), as CommodityManagementActivity sends it; returns its cmBc answer. */
    JsonObject saveCommodity(String brand, String comm, JsonObject... specPhotos) {
        // One spec S1 priced 5 with no barcodes; the given photos go into the spec's image array
        // while the commodity's own stays empty.
        JsonObject spec = new JsonObject();
        spec.addProperty("entityStatus", "N");
        spec.addProperty("specName", "S1");
        spec.addProperty("priceSell", "5");
        spec.add("cmSkuBarCodeArray", new JsonArray());
        spec.add("cmCommImageArray", new JsonArray());
        for (JsonObject p : specPhotos) {
            spec.getAsJsonArray("cmCommImageArray").add(p);
        }
        JsonObject bc = new JsonObject();
        bc.addProperty("brandName", brand);
        bc.addProperty("commName", comm);
        bc.add("cmCommImageArray", new JsonArray());
        bc.add("cmSpecArray", new JsonArray());
        bc.getAsJsonArray("cmSpecArray").add(spec);
        JsonObject in = new JsonObject();
        in.addProperty("sysUserId", uid);
        in.add("cmBc", bc);
        // Answers with the saved cmBc, whose cmBrandId and cmCommId the photo test reads.
        return post(MyApplication.SaveBCS_url, in).getAsJsonObject("cmBc");
    }

    /** What GalleryActivity hands back: the spec's photos (the first one given) and the commodity's (the others). */
    static GalleryArrayBean gallery(ListCmBean.CmBcArrayBean comm, String specId, String specName, GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean... images) {
        // Builds exactly two groups: index 0 is the spec group with the given id and name, index 1
        // the commodity group with empty ones. For images (x, y, z), group 0 gets [x] and group 1
        // gets [y, z]; at least one image is needed, or subList(0, 1) throws.
        List<GalleryArrayBean.CmCommImageArrayBean> groups = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            GalleryArrayBean.CmCommImageArrayBean g = new GalleryArrayBean.CmCommImageArrayBean();
            g.setCmCommId(comm.getCmCommId());
            g.setCommName(comm.getCommName());
            g.setCmSpecId(i == 0 ? specId : "");
            g.setSpecName(i == 0 ? specName : "");
            // A fresh copy for each group, so each subList is a view of its own list.
            List<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean> list = new ArrayList<>(Arrays.asList(images));
            g.setImageArray(i == 0 ? list.subList(0, 1) : list.subList(1, list.size()));
            groups.add(g);
        }
        GalleryArrayBean bean = new GalleryArrayBean();
        bean.setCmCommImageArray(groups);
        return bean;
    }

    /**
     * Builds one gallery image with extName jpg; in the tests cover is 1 or 0, status is N or D,
     * and an empty id marks a photo not yet saved.
     */
    static GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean image(String id, String name, String cover, String status, String path) {
        GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean im = new GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean();
        im.setCmCommImageId(id);
        im.setImageName(name);
        im.setExtName("jpg");
        im.setCoverFlag(cover);
        im.setEntityStatus(status);
        im.setPath(path);
        return im;
    }

    /**
     * Writes a 64 by 48 JPEG at quality 90 into the app's cache dir and returns its path, giving
     * new photos a real file.
     */
    static String photoFile() throws Exception {
        File f = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    /** This user's row of a table with this field value. */
    JsonObject mine(String table, String field, String value) {
        // Returns the first row of the table with field equal to value that belongs to uid, or
        // null when none does.
        for (JsonObject row : backend.store.where(table, field, value)) {
            if (Store.str(row, "sysUserId").equals(uid)) {
                return row;
            }
        }
        return null;
    }

    /** The view with this id in row n of the screen's RecyclerView. */
    static View row(Activity a, int n, int id) {
        // getChildAt counts laid-out children, not adapter positions, so n must be a row currently
        // on screen.
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(n).findViewById(id);
    }

    /** Runs the scanner stand-in that the activity just started (through ScanActivity) on a typed code. */
    static void scan(Activity from, String code) {
        // The activity starts a scanner screen, which starts a capture screen; both intents are
        // followed in that order.
        Intent started = next(from);
        Activity scanner = follow(started);
        Intent captured = next(scanner);
        Activity capture = follow(captured);
        // The capture screen's content holds a form whose child 0 is the code field and child 1
        // the button that sends it.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        // Results go back innermost first: capture to scanner, then scanner to the caller.
        back(scanner, captured, capture);
        back(from, started, scanner);
    }

    /** The shown TextView under v with this text, or null. */
    static View find(View v, String text) {
        // Depth first; only a shown TextView with exactly this text matches. A null view matches
        // nothing, so find also works on tab results for fragments not made yet.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The view of a screen's fragment of this class (null until it is made). */
    static View tab(FragmentActivity a, Class<?> type) {
        // Returns the view of the first fragment of this class; that view is null until created.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** A customer's booking of one item, paid at once, sent as OrderActivity sends it. */
    void book(String customer, String brand, String comm, String spec, String qty) {
        // One line of qty at price 20 CNY for the named customer.
        JsonObject line = new JsonObject();
        line.addProperty("brandName", brand);
        line.addProperty("commName", comm);
        line.addProperty("specName", spec);
        line.addProperty("bkQty", qty);
        line.addProperty("priceSell", "20");
        line.addProperty("currencyCode", "CNY");
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject head = new JsonObject();
        head.addProperty("customerName", customer);
        head.addProperty("cdTripId", "");
        head.add("bkCommArray", lines);
        head.addProperty("amountRr", "20");
        JsonObject in = new JsonObject();
        in.addProperty("sysUserId", uid);
        // receiptFlag 1 with amountRr 20 records a receipt of 20, which the receipt tab shows as
        // 20.00CNY.
        in.addProperty("receiptFlag", "1");
        in.add("bkHeader", head);
        post(MyApplication.SaveBk_url, in);
    }

    /** Picks a commodity through CommoditySelectorActivity, started by clicking the view, typing its names. */
    static void pickCommodity(Activity a, int id, String brand, String comm, String spec) {
        click(a, id);
        Intent started = next(a);
        Activity selector = follow(started);
        type(selector, R.id.brandName, brand);
        type(selector, R.id.commName, comm);
        type(selector, R.id.specName, spec);
        click(selector, R.id.wancheng);
        back(a, started, selector);
    }

    static void clickRow(View v, int position) {
        ListView lv = (ListView) v.findViewById(R.id.lv);
        // populateItems lays out the list's children so getChildAt(position) is not null; the row
        // id passed equals the position.
        shadowOf(lv).populateItems();
        lv.performItemClick(lv.getChildAt(position), position, position);
        // Runs the main looper so work posted by the click is done before the caller goes on.
        shadowOf(getMainLooper()).idle();
    }

    /** The rows of the screen's list, without its footer. */
    static int rows(View v) {
        // A missing view, list or adapter counts as 0 rows, so await can poll before a screen is
        // ready. Example: 20 rows plus one footer give an adapter count of 21 and a result of 20.
        ListView lv = v == null ? null : (ListView) v.findViewById(R.id.lv);
        return lv == null || lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    /** Settles a purchase order from a supplier, as PurchaseOrderActivity sends it. */
    void buy(String supplier, String brand, String comm, String spec, String qty) {
        // One line at cost 8 CNY; the stock test expects the quantity to be added to the
        // commodity's stock (7 + 3 = 10).
        JsonObject line = new JsonObject();
        line.addProperty("brandName", brand);
        line.addProperty("commName", comm);
        line.addProperty("specName", spec);
        line.addProperty("pcQty", qty);
        line.addProperty("priceCost", "8");
        line.addProperty("currencyCode", "CNY");
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject head = new JsonObject();
        head.addProperty("supplierName", supplier);
        head.addProperty("pcDate", "2024-05-02");
        head.addProperty("cdTripId", "");
        head.add("pcCommArray", lines);
        JsonObject in = new JsonObject();
        in.addProperty("sysUserId", uid);
        in.add("pcHeader", head);
        post(MyApplication.SaveSettlement_url, in);
    }

    static JsonObject post(String url, JsonObject body) {
        try {
            // Blocking POST of the JSON body as UTF-8; the reply is parsed as a single JSON
            // object.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for HTTP error codes, and parsing throws when the reply is not
            // a JSON object.
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            // Any exception is rethrown wrapped in a RuntimeException, so the calling test fails
            // at that point.
            throw new RuntimeException(e);
        }
    }
}
