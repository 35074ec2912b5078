/*
 * Drives the purchase side of the app end to end under Robolectric. Each test seeds bookings,
 * trips, cart lines and purchase orders by posting JSON to the app's own endpoints, then opens the
 * real screens, taps views, and checks both what the screens show and what the backend store holds
 * afterwards. Moving between screens goes through intents: a test takes the intent an activity
 * started, builds the target activity from it, and for screens that return results hands the
 * target's result back to the starter. The helpers at the bottom find views by id or text, read
 * every row of a list, drive list selectors and the scanner, and build the seed requests. Setup
 * signs a user up and keeps its id, which every seed request and store lookup uses.
 */
package com.torvevex.space;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvevex.space.bean.SaveBkBean;
import com.torvevex.space.bean.SaveCartBean;
import com.torvevex.space.bean.cmPkrBcsArray;
import com.torvevex.space.service.UploadImgServiceThumb;
import com.torvevex.space.ui.AddCartActivity;
import com.torvevex.space.ui.GalleryActivity;
import com.torvevex.space.ui.ImageBrowseGalleryActivity;
import com.torvevex.space.ui.MainActivity;
import com.torvevex.space.ui.NotPurchaseActivity;
import com.torvevex.space.ui.PcActivity;
import com.torvevex.space.ui.PcListActivity;
import com.torvevex.space.ui.PcModifyActivity;
import com.torvevex.space.ui.PurchaseCartDelCActivity;
import com.torvevex.space.ui.PurchaseOrderActivity;
import com.torvevex.space.ui.PurchaseOrderAddAndDelActivity;
import com.torvevex.space.ui.ScanActivity;
import com.torvevex.space.ui.ShoppingCartActivity;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.currencyCodeRW;
import com.torvevex.space.wxapi.GalleryArrayBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The purchase tab's jobs, on a tall screen so that whole lists are laid out. */
@Config(qualifiers = "w400dp-h2000dp")
public class PurchaseTest extends AppTest {

    /**
     * Main screen, built and set up before each test. Tests pause it while a child screen is in
     * front and resume it afterwards, and the awaits that follow each resume expect the cart total
     * and lists to be refreshed by then.
     */
    private ActivityController<MainActivity> main;
    /**
     * Id of the user signed up in setup. Every seed request carries it and every store lookup
     * filters on it, so this test's cart, booking and order records are found through it.
     */
    private String uid;

    /**
     * Runs before each test: it creates a signed-up user, the main screen, a bound upload service,
     * camera permission and mounted external storage, so every test starts from the same state.
     */
    @Before
    public void signUpAndBindUploads() {
        signUp();
        // Read only after signUp, so that it holds the id of the user just signed up.
        uid = MyApplication.SYS_USER_ID;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric does not start a service when the app calls bindService. Registering this
        // service's binder for the bind intent gives the app's bindings a working upload service,
        // and the photo test waits on uploads that go through it.
        UploadImgServiceThumb service = Robolectric.setupService(UploadImgServiceThumb.class);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), UploadImgServiceThumb.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        // Granted up front so screens that check the camera permission go on without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Marks external storage as mounted for code that checks the storage state before it
        // writes photos.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Pending list, with worked numbers: Alice books 3 cameras in a trip and Bob books 2 phones in
     * no trip. Both rows show until a search or trip filter hides one, and one tap on the
     * add-to-cart button moves the camera's whole pending 3 into the cart.
     */
    @Test
    public void pendingPurchasesFilterSearchAndOneTapToCart() {
        String trip = trip("JP", "2024-05-01");
        book("Alice", trip, "Sony", "Camera", "Black", "3");
        // An empty trip id books outside any trip, so the trip filter below hides this row.
        book("Bob", "", "Apple", "Phone", "Red", "2");
        MainActivity m = main.get();
        View pc = pcTab(m);
        // Row text is brand, commodity and spec joined by two spaces each.
        await(() -> visibleTexts(m).contains("Sony  Camera  Black") && visibleTexts(m).contains("Apple  Phone  Red"));

        ((EditText) pc.findViewById(R.id.edit)).setText("phone");
        // The lower-case search "phone" still matches "Phone", so the search ignores case.
        await(() -> !visibleTexts(m).contains("Sony  Camera  Black") && visibleTexts(m).contains("Apple  Phone  Red"));
        ((EditText) pc.findViewById(R.id.edit)).setText("");
        await(() -> visibleTexts(m).contains("Sony  Camera  Black") && visibleTexts(m).contains("Apple  Phone  Red"));

        pc.findViewById(R.id.xingcheng).performClick();
        // Selector position 1 is the trip seeded above. Position 0 is the no-trip choice that the
        // settlement test picks.
        pick(m, 1);
        assertEquals("2024-05-01 日本", ((TextView) pc.findViewById(R.id.shijian)).getText().toString());
        await(() -> visibleTexts(m).contains("Sony  Camera  Black") && !visibleTexts(m).contains("Apple  Phone  Red"));

        // The state button opens a popup window whose menu item changes the button's label.
        pc.findViewById(R.id.state).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.action_help_center).performClick();
        assertEquals("查看原单", ((TextView) pc.findViewById(R.id.state)).getText().toString());

        item(m, "Sony  Camera  Black").findViewById(R.id.addCart).performClick();
        TextView count = pc.findViewById(R.id.cartQtyTotal);
        // Booked 3 and carted 3 leave nothing to buy, so the row drops out and the cart count
        // reads 3.
        await(() -> count.getText().toString().equals("3") && !visibleTexts(m).contains("Sony  Camera  Black"));
        JsonObject line = backend.store.find("cart", "sysUserId", uid);
        assertEquals("3", Store.str(line, "cartQty"));
        // The one-tap cart line takes CNY when no other currency has been chosen.
        assertEquals("CNY", Store.str(line, "currencyCode"));
    }

    /**
     * Not-purchased screen: two bookings of the same phone (2 + 3 = 5) are merged into one item.
     * Four are bought at 1500 JPY with a new photo of the spec, and the test checks the cart line,
     * the remembered currency, the uploaded image and the main list afterwards.
     */
    @Test
    public void notPurchasedItemSavedToCartWithCurrencyAndPhoto() throws Exception {
        book("Alice", "", "Apple", "Phone", "Red", "2");
        book("Bob", "", "Apple", "Phone", "Red", "3");
        MainActivity m = main.get();
        View pc = pcTab(m);
        await(() -> visibleTexts(m).contains("Apple  Phone  Red"));
        item(m, "Apple  Phone  Red").findViewById(R.id.dianji).performClick();
        Intent started = next(m);
        // The main screen is paused while the child is in front, as the platform would do, so the
        // later resume runs its refresh.
        main.pause();
        NotPurchaseActivity np = follow(started);
        await(() -> text(np, R.id.textlist).equals("购买该商品的客户列表"));
        // One row per booking, with the customer and the booked quantity; 2 + 3 gives the
        // still-to-buy 5.
        assertEquals(List.of("Alice", "×2", "Bob", "×3"), rows((ListView) np.findViewById(R.id.listview)));
        assertEquals("还需采购：5", text(np, R.id.number));

        click(np, R.id.currencyCode);
        pick(np, 1);
        assertEquals("JPY", text(np, R.id.currencyCode));
        enter(np.findViewById(R.id.pdQty), "4");
        // 5 needed less 4 entered leaves 1.
        assertEquals("还需采购：1", text(np, R.id.number));
        enter(np.findViewById(R.id.priceCost), "1500");
        // 4 × 1500 = 6000, shown with a thousands separator and two decimals, with the currency
        // code appended.
        assertEquals("6,000.00JPY", text(np, R.id.Total));

        // The screen's private image bean is read by reflection. The gallery is opened only after
        // its image array has loaded, so the gallery gets the spec's images.
        await(() -> ((GalleryArrayBean) ReflectionHelpers.getField(np, "gab")).getCmCommImageArray() != null);
        click(np, R.id.IMG);
        Intent galleryStarted = next(np);
        GalleryActivity gallery = follow(galleryStarted);
        assertEquals(List.of("Phone", "Red"), texts(gallery, R.id.Name));
        // The second add button belongs to the second name row, the spec "Red", so the photo is
        // attached to the spec.
        views(gallery, R.id.add).get(1).performClick();
        // The album result is handed straight back to the gallery with a real JPEG file in its
        // data URI.
        shadowOf(gallery).receiveResult(next(gallery), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        click(gallery, R.id.fanhui);
        back(np, galleryStarted, gallery);
        click(np, R.id.baocun);
        await(np::isFinishing);

        JsonObject line = backend.store.find("cart", "sysUserId", uid);
        assertEquals("4", Store.str(line, "cartQty"));
        assertEquals("1500", Store.str(line, "priceCost"));
        assertEquals("JPY", Store.str(line, "currencyCode"));
        // The chosen currency is also stored locally, and the add-cart test relies on this when it
        // reopens with JPY.
        assertEquals("JPY", currencyCodeRW.currencyCodeRead(np));
        // The image record is tied to the cart line by spec id. Its name plus ".jpg" is the file
        // path the upload service writes under the user's folder.
        JsonObject image = backend.store.find("commimg", "cmSpecId", Store.str(line, "cmSpecId"));
        String file = Store.str(image, "imageName") + ".jpg";
        await(() -> backend.store.images.containsKey("/contents/usr/" + uid + "/img/comm/head/" + file));
        // Both the thumbnail and the head URL must serve a non-empty body for the uploaded file.
        assertTrue(get(MyApplication.Comm_Img_Thunb + file).length > 0);
        assertTrue(get(MyApplication.Comm_Img_Head + file).length > 0);

        back(m, started, np);
        main.resume();
        await(() -> text(m, R.id.cartQtyTotal).equals("4") && item(m, "Apple  Phone  Red") != null);
        // After 4 of the 5 went to the cart, the main list still shows the item with 1 left to
        // buy.
        assertEquals("1", ((TextView) item(m, "Apple  Phone  Red").findViewById(R.id.pdQty)).getText().toString());
    }

    /**
     * Add-cart screen by scan: an unbound barcode asks to bind, the item is then picked, and the
     * line is saved with the barcode. A second scan of the same code fills the item by itself, the
     * remembered JPY is preselected, and a scanned URL only raises a notice dialog.
     */
    @Test
    public void addToCartByPickOrScanWithRememberedCurrency() {
        book("Alice", "", "Sony", "Camera", "Black", "3");
        MainActivity m = main.get();
        View pc = pcTab(m);
        await(() -> visibleTexts(m).contains("Sony  Camera  Black"));
        pc.findViewById(R.id.add).performClick();
        AddCartActivity add = follow(next(m));
        scan(add, "4901234567894");
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("该条形码暂未绑定商品，是否绑定?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // The dialog's del button is the choice to go on binding, after which the screen starts
        // the item picker whose result is delivered below.
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        JsonObject booked = backend.store.find("booking", "sysUserId", uid);
        // The picked item is filled from the booking's own ids and names, so it refers to the
        // booked camera; fields are set by reflection on their names.
        cmPkrBcsArray.CmPkrBcsArrayBean picked = new cmPkrBcsArray.CmPkrBcsArrayBean();
        for (String f : new String[]{"cmBrandId", "brandName", "cmCommId", "commName", "cmSpecId", "specName"}) {
            ReflectionHelpers.setField(picked, f, Store.str(booked, f));
        }
        // Result code 1 with the bean and a position extra is what the add screen takes as a
        // picked item.
        shadowOf(add).receiveResult(next(add), 1, new Intent().putExtra("CmPkrBcsArrayBean", picked).putExtra("Position", "1"));
        assertEquals("Sony  Camera  Black", text(add, R.id.brandName));
        // Alice's 3 booked cameras are still to buy.
        await(() -> text(add, R.id.number).equals("还需采购：3"));
        enter(add.findViewById(R.id.pdQty), "5");
        // 5 entered less 3 needed leaves 2 as extra stock.
        assertEquals("囤货：2", text(add, R.id.storeGoods));
        enter(add.findViewById(R.id.priceCost), "20");
        click(add, R.id.currencyCode);
        pick(add, 1);
        // 5 × 20 = 100, in the newly picked JPY.
        assertEquals("100.00JPY", text(add, R.id.Total));
        click(add, R.id.baocun);
        await(add::isFinishing);
        JsonObject line = backend.store.find("cart", "sysUserId", uid);
        // The barcode is saved with the line, which binds it to the item for the next scan.
        assertEquals(List.of("5", "20", "JPY", "4901234567894"), List.of(Store.str(line, "cartQty"),
                Store.str(line, "priceCost"), Store.str(line, "currencyCode"), Store.str(line, "barCode")));

        main.pause();
        main.resume();
        await(() -> text(m, R.id.cartQtyTotal).equals("5"));
        pc.findViewById(R.id.add).performClick();
        AddCartActivity again = follow(next(m));
        assertEquals("JPY", text(again, R.id.currencyCode));
        click(again, R.id.currencyCode);
        // Once a currency is remembered, the test expects that tapping the currency opens no
        // picker.
        assertNull(shadowOf(again).getNextStartedActivity());
        scan(again, "4901234567894");
        await(() -> text(again, R.id.brandName).equals("Sony  Camera  Black") && text(again, R.id.storeGoods).equals("囤货：2"));
        // Scanning something that is not a product barcode leaves a dialog whose title contains
        // the notice text.
        scan(again, "http://example.com/item");
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString().contains("提示"));
    }

    /**
     * Cart screen with worked numbers: Sony 3 at 20 gives 60.00, and Apple 2 has no price, so its
     * subtotal shows "-" and the missing-price marker is visible. Editing Sony to 4 gives 6 items
     * and 80.00, removing Apple leaves 4, and clearing the cart empties the store.
     */
    @Test
    public void cartSearchTotalsEditRemoveAndClear() {
        book("Alice", "", "Sony", "Camera", "Black", "3");
        cart("Sony", "Camera", "Black", "3", "20");
        cart("Apple", "Phone", "Red", "2", "");
        MainActivity m = main.get();
        View pc = pcTab(m);
        await(() -> text(m, R.id.cartQtyTotal).equals("5"));
        pc.findViewById(R.id.shopping).performClick();
        Intent cartStarted = next(m);
        // Built through a controller, not by following the intent, so the test can pause and
        // resume it around its child screens.
        ActivityController<ShoppingCartActivity> screen = Robolectric.buildActivity(ShoppingCartActivity.class, cartStarted).setup();
        ShoppingCartActivity cart = screen.get();
        await(() -> ((ListView) cart.findViewById(R.id.lv)).getAdapter() != null && text(cart, R.id.cartQtyTotal).equals("5"));
        // Only priced lines add to the amount: 3 × 20 = 60.00, and Apple adds nothing.
        assertEquals("60.00", text(cart, R.id.amountAp));
        assertTrue(cart.findViewById(R.id.isMissingPrice).isShown());
        assertEquals(List.of("Sony  Camera  Black", "×", "购物车： 3", "小计： 60.00CNY", "Apple  Phone  Red", "×", "购物车： 2", "小计： -"),
                rows((ListView) cart.findViewById(R.id.lv)));
        type(cart, R.id.edit, "phone");
        await(() -> rows((ListView) cart.findViewById(R.id.lv)).equals(List.of("Apple  Phone  Red", "×", "购物车： 2", "小计： -")));
        type(cart, R.id.edit, "");
        await(() -> ((ListView) cart.findViewById(R.id.lv)).getAdapter() != null && ((ListView) cart.findViewById(R.id.lv)).getAdapter().getCount() == 3);

        shadowOf((ListView) cart.findViewById(R.id.lv)).performItemClick(0);
        Intent editStarted = next(cart);
        screen.pause();
        PurchaseCartDelCActivity edit = follow(editStarted);
        // The edit screen lists the customers who booked this item, here only Alice with 3.
        await(() -> rows((ListView) edit.findViewById(R.id.listview)).equals(List.of("Alice", "×3")));
        enter(edit.findViewById(R.id.pdQty), "4");
        click(edit, R.id.baocun);
        await(edit::isFinishing);
        back(cart, editStarted, edit);
        screen.resume();
        // Quantity 4 + 2 = 6, amount 4 × 20 = 80.00.
        await(() -> text(cart, R.id.cartQtyTotal).equals("6") && text(cart, R.id.amountAp).equals("80.00"));

        shadowOf((ListView) cart.findViewById(R.id.lv)).performItemClick(1);
        Intent removeStarted = next(cart);
        screen.pause();
        PurchaseCartDelCActivity remove = follow(removeStarted);
        click(remove, R.id.delCart);
        // The confirm dialog's del button carries out the removal of the cart line.
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        await(remove::isFinishing);
        back(cart, removeStarted, remove);
        screen.resume();
        await(() -> text(cart, R.id.cartQtyTotal).equals("4") && rows((ListView) cart.findViewById(R.id.lv)).contains("Sony  Camera  Black")
                && !rows((ListView) cart.findViewById(R.id.lv)).contains("Apple  Phone  Red"));

        click(cart, R.id.del);
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        await(cart::isFinishing);
        // Clearing the whole cart finishes the screen with result code 3.
        assertEquals(3, shadowOf(cart).getResultCode());
        assertTrue(backend.store.where("cart", "sysUserId", uid).isEmpty());
    }

    @Test
    public void settleCartIntoPurchaseOrder() {
        trip("JP", "2024-05-01");
        cart("Sony", "Camera", "Black", "3", "20");
        cart("Apple", "Phone", "Red", "2", "");
        MainActivity m = main.get();
        View pc = pcTab(m);
        await(() -> text(m, R.id.cartQtyTotal).equals("5"));
        pc.findViewById(R.id.settlement).performClick();
        PurchaseOrderActivity po = follow(next(m));
        await(() -> find(po.getWindow().getDecorView(), "Apple  Phone  Red") != null);
        assertEquals("5", text(po, R.id.Total));
        // 3 + 2 = 5 items; price 3 × 20 = 60.00, since Apple has no price.
        assertEquals("60.00", text(po, R.id.totalPrice));

        click(po, R.id.business);
        Intent merchantStarted = next(po);
        Activity merchant = follow(merchantStarted);
        type(merchant, R.id.edit, "Tokyo Camera Shop");
        click(merchant, R.id.wancheng);
        back(po, merchantStarted, merchant);
        click(po, R.id.date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 5 is June and the field shows 2024-06-05.
        date.updateDate(2024, 5, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(po, R.id.tripName);
        pick(po, 1);
        click(po, R.id.payCurrencyCode);
        pick(po, 1);
        // A payment of 50 is stored as "50.00" in amountRp.
        enter(po.findViewById(R.id.pay), "50");
        assertEquals(List.of("Tokyo Camera Shop", "2024-06-05", "2024-05-01 日本", "JPY"),
                List.of(text(po, R.id.business), text(po, R.id.date), text(po, R.id.tripName), text(po, R.id.payCurrencyCode)));

        item(po, "Apple  Phone  Red").findViewById(R.id.dianji).performClick();
        Intent editStarted = next(po);
        PurchaseOrderAddAndDelActivity edit = follow(editStarted);
        // The edit screen's image bean is read by reflection to wait for its images to load, as on
        // the not-purchased screen.
        await(() -> ((GalleryArrayBean) ReflectionHelpers.getField(edit, "galleryArrayBean")).getCmCommImageArray() != null);
        click(edit, R.id.IMG);
        assertEquals(List.of("Phone", "Red"), texts(follow(next(edit)), R.id.Name));
        enter(edit.findViewById(R.id.priceCost), "30");
        click(edit, R.id.baocun);
        back(po, editStarted, edit);

        item(po, "Sony  Camera  Black").findViewById(R.id.dianji).performClick();
        Intent removeStarted = next(po);
        PurchaseOrderAddAndDelActivity remove = follow(removeStarted);
        click(remove, R.id.delCart);
        back(po, removeStarted, remove);

        // The first visible add button opens the line editor in add mode.
        views(po, R.id.add).get(0).performClick();
        Intent addStarted = next(po);
        PurchaseOrderAddAndDelActivity add = follow(addStarted);
        click(add, R.id.dianji);
        // Blank ids with only names make a new item that is not yet in the catalogue.
        cmPkrBcsArray.CmPkrBcsArrayBean picked = new cmPkrBcsArray.CmPkrBcsArrayBean();
        for (String f : new String[]{"cmBrandId", "cmCommId", "cmSpecId"}) {
            ReflectionHelpers.setField(picked, f, "");
        }
        picked.setBrandName("Nikon");
        picked.setCommName("Lens");
        picked.setSpecName("Wide");
        shadowOf(add).receiveResult(next(add), 1, new Intent().putExtra("CmPkrBcsArrayBean", picked));
        enter(add.findViewById(R.id.pdQty), "1");
        enter(add.findViewById(R.id.priceCost), "100");
        click(add, R.id.baocun);
        back(po, addStarted, add);
        // Apple 2 × 30 = 60 plus Nikon 1 × 100 = 100 gives 160.00; Sony's 60 is gone.
        assertEquals("160.00", text(po, R.id.totalPrice));

        click(po, R.id.baocun);
        await(po::isFinishing);
        JsonObject order = backend.store.find("pc", "sysUserId", uid);
        assertEquals("Tokyo Camera Shop", Store.str(order, "supplierName"));
        assertEquals("50.00", Store.str(order, "amountRp"));
        assertEquals("JPY", Store.str(order, "currencyCodeRp"));
        // Two lines remain: Apple and Nikon.
        assertEquals(2, order.getAsJsonArray("pcCommArray").size());
        assertTrue(backend.store.where("cart", "sysUserId", uid).isEmpty());

        PcListActivity list = open(PcListActivity.class, new Intent());
        await(() -> visibleTexts(list).contains("Tokyo Camera Shop"));
        // The list row's quantity 3 is Apple's 2 plus Nikon's 1.
        assertTrue(visibleTexts(list).containsAll(List.of("2024-06-05", "数量：3")));

        cart("Sony", "Camera", "Black", "1", "20"); // the next settlement, in no trip, leaves no last trip behind
        pc.findViewById(R.id.settlement).performClick();
        PurchaseOrderActivity none = follow(next(m));
        click(none, R.id.tripName);
        // Position 0 is the no-trip choice, which the final assertion checks is saved as an empty
        // last-trip id.
        pick(none, 0);
        click(none, R.id.business);
        merchantStarted = next(none);
        merchant = follow(merchantStarted);
        type(merchant, R.id.edit, "Osaka Shop");
        click(merchant, R.id.wancheng);
        back(none, merchantStarted, merchant);
        click(none, R.id.baocun);
        await(none::isFinishing);
        assertEquals("", MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId());
    }

    /**
     * Order list: 20 Shop A orders in no trip and one Shop B order in the trip. The list is paged
     * and then filtered by trip, and Shop B is edited to a new merchant, payment and line before
     * being deleted.
     */
    @Test
    public void purchaseOrdersListFilterPagingEditAndDelete() {
        String trip = trip("JP", "2024-05-01");
        for (int i = 0; i < 20; i++) {
            order("Shop A", "", "Apple", "Phone", "Red", "1", "10");
        }
        order("Shop B", trip, "Sony", "Camera", "Black", "2", "15");
        PcListActivity list = open(PcListActivity.class, new Intent());
        LoadListView lv = (LoadListView) list.findViewById(R.id.lv);
        // Each order row gives 4 texts, so 80 texts are the first 20 orders.
        await(() -> lv.getAdapter() != null && rows(lv).size() == 80);
        // Shop B, saved last, is listed first. Its amount is the seeded amountRp of 0.
        assertEquals(List.of("Shop B", "2024-05-01", "数量：2", "金额：0.00CNY"), rows(lv).subList(0, 4));
        // Scrolling to the end and reporting the idle scroll state is what makes the load list
        // fetch the next page: 84 texts are 21 orders.
        lv.scrollListBy(lv.getHeight());
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> rows(lv).size() == 84);

        click(list, R.id.xingcheng);
        pick(list, 1);
        // Filtering by the trip leaves Shop B's single row of 4 texts.
        await(() -> rows(lv).size() == 4);
        shadowOf((ListView) lv).performItemClick(0);
        Intent started = next(list);
        PcActivity order = follow(started);
        await(() -> find(order.getWindow().getDecorView(), "Sony  Camera  Black") != null);
        assertEquals(List.of("Shop B", "2", "30.00", "2024-05-01 日本"),
                List.of(text(order, R.id.supplierName), text(order, R.id.sum), text(order, R.id.amountAp), text(order, R.id.tripName)));

        enter(order.findViewById(R.id.amountRp), "50");
        click(order, R.id.supplierName);
        Intent merchantStarted = next(order);
        Activity merchant = follow(merchantStarted);
        type(merchant, R.id.edit, "Shop C");
        click(merchant, R.id.wancheng);
        back(order, merchantStarted, merchant);
        // The payment typed before the trip to the merchant screen is still there after returning.
        assertEquals("50.00", text(order, R.id.amountRp));
        click(order, R.id.dianji);
        Intent lineStarted = next(order);
        PcModifyActivity line = follow(lineStarted);
        enter(line.findViewById(R.id.pdQty), "3");
        enter(line.findViewById(R.id.priceCost), "12");
        click(line, R.id.baocun);
        back(order, lineStarted, line);
        // 3 × 12 = 36.00 after the line edit.
        assertEquals("36.00", text(order, R.id.amountAp));
        click(order, R.id.baocun);
        await(order::isFinishing);
        // Shop B is the only order in the trip, so the trip id finds it.
        JsonObject saved = backend.store.find("pc", "cdTripId", trip);
        assertEquals("Shop C", Store.str(saved, "supplierName"));
        assertEquals("50.00", Store.str(saved, "amountRp"));
        JsonObject savedLine = saved.getAsJsonArray("pcCommArray").get(0).getAsJsonObject();
        assertEquals(List.of("3", "12"), List.of(Store.str(savedLine, "pcQty"), Store.str(savedLine, "priceCost")));

        // A fresh order screen is built from the same intent to test deletion on the saved order.
        PcActivity again = follow(started);
        await(() -> find(again.getWindow().getDecorView(), "Sony  Camera  Black") != null);
        click(again, R.id.del);
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        await(again::isFinishing);
        assertNull(backend.store.find("pc", "cdTripId", trip));
    }

    /**
     * Photos: a cart line for the phone with two photos, "front" as cover and "back". The view
     * gallery browses both, and the edit gallery deletes the cover, after which the one photo left
     * is saved as the new cover.
     */
    @Test
    public void commodityPhotosViewBrowseAndEdit() {
        book("Alice", "", "Apple", "Phone", "Red", "3");
        cart("Apple", "Phone", "Red", "1", "5", "front", "back");
        MainActivity m = main.get();
        View pc = pcTab(m);
        await(() -> visibleTexts(m).contains("Apple  Phone  Red"));
        item(m, "Apple  Phone  Red").findViewById(R.id.IMG).performClick();
        GalleryActivity view = follow(next(m));
        await(() -> views(view, R.id.IMG).size() == 2);
        // This gallery shows only the spec name, unlike the one opened from the not-purchased
        // screen, which shows commodity and spec.
        assertEquals(List.of("Red"), texts(view, R.id.Name));
        views(view, R.id.IMG).get(1).performClick();
        ImageBrowseGalleryActivity browse = follow(next(view));
        // Opening the second image shows its place as 2 of 2; paging to the first updates the
        // counter.
        assertEquals("2/2", text(browse, R.id.mTvImageCount));
        ((ViewPager) browse.findViewById(R.id.imageBrowseViewPager)).setCurrentItem(0);
        assertEquals("1/2", text(browse, R.id.mTvImageCount));

        item(m, "Apple  Phone  Red").findViewById(R.id.dianji).performClick();
        Intent started = next(m);
        NotPurchaseActivity np = follow(started);
        await(() -> ((GalleryArrayBean) ReflectionHelpers.getField(np, "gab")).getCmCommImageArray() != null);
        click(np, R.id.IMG);
        Intent galleryStarted = next(np);
        GalleryActivity edit = follow(galleryStarted);
        // Select mode must be on before tapping an image marks it for deletion.
        click(edit, R.id.xuanze);
        views(edit, R.id.IMG).get(0).performClick();
        click(edit, R.id.del);
        assertEquals(1, views(edit, R.id.IMG).size());
        click(edit, R.id.fanhui);
        back(np, galleryStarted, edit);
        click(np, R.id.baocun);
        await(np::isFinishing);
        List<JsonObject> images = backend.store.where("commimg", "sysUserId", uid);
        assertEquals(1, images.size());
        // With "front" deleted, "back" is the only image left and carries cover flag "1".
        assertEquals(List.of("back", "1"), List.of(Store.str(images.get(0), "imageName"), Store.str(images.get(0), "coverFlag")));
    }

    /**
     * Pending is booked minus bought minus cart, with bookings and orders counted only inside the
     * chosen trip. With all trips shown: 5 + 2 − 3 − 1 = 3. For the trip: 5 − 3 − 1 = 1. A further
     * 2 in the cart gives 5 − 3 − 3 below zero, so the row disappears.
     */
    @Test
    public void pendingIsBookedLessBoughtLessCartWithinTheTrip() {
        String trip = trip("JP", "2024-05-01");
        book("Alice", trip, "Sony", "Camera", "Black", "5");
        book("Bob", "", "Sony", "Camera", "Black", "2");
        order("Shop A", trip, "Sony", "Camera", "Black", "3", "10");
        cart("Sony", "Camera", "Black", "1", "10");
        MainActivity m = main.get();
        View pc = pcTab(m);
        await(() -> pending(m, "Sony  Camera  Black").equals("3"));
        pc.findViewById(R.id.xingcheng).performClick();
        pick(m, 1);
        await(() -> pending(m, "Sony  Camera  Black").equals("1"));
        cart("Sony", "Camera", "Black", "2", "10");
        main.pause();
        main.resume();
        await(() -> find(m.getWindow().getDecorView(), "Sony  Camera  Black") == null);
    }

    /**
     * Saves are refused without a quantity or a merchant name: each shows a toast, and the order
     * screen stays open with the cart line untouched.
     */
    @Test
    public void savesWithoutQuantityOrSupplierAreRefused() {
        MainActivity m = main.get();
        View pc = pcTab(m);
        // A new user starts with a cart total of "0".
        await(() -> ((TextView) pc.findViewById(R.id.cartQtyTotal)).getText().toString().equals("0"));
        pc.findViewById(R.id.add).performClick();
        AddCartActivity add = follow(next(m));
        click(add, R.id.baocun);
        assertEquals("请输入商品数量", ShadowToast.getTextOfLatestToast());
        cart("Sony", "Camera", "Black", "1", "10");
        // Opened directly with a currency extra, without going through the main screen's settle
        // button.
        PurchaseOrderActivity po = open(PurchaseOrderActivity.class, new Intent().putExtra("currencyCode", "CNY"));
        await(() -> find(po.getWindow().getDecorView(), "Sony  Camera  Black") != null);
        click(po, R.id.baocun);
        assertEquals("请输入商家名称", ShadowToast.getTextOfLatestToast());
        assertFalse(po.isFinishing());
        assertEquals(1, backend.store.where("cart", "sysUserId", uid).size());
    }

    // ---- helpers ----

    /** Shows the purchase tab and returns its view. */
    static View pcTab(MainActivity m) {
        // The tab click must come first, so that the fragment with this tag is shown and its view
        // can be returned.
        click(m, R.id.tab_pc);
        return m.getSupportFragmentManager().findFragmentByTag("PcFragment").getView();
    }

    /** The quantity still to buy that the pending list shows for an item. */
    static String pending(MainActivity m, String name) {
        // Returns an empty string when no shown view has the name, so awaits can compare without a
        // null check.
        View v = find(m.getWindow().getDecorView(), name);
        return v == null ? "" : ((TextView) item(m, name).findViewById(R.id.pdQty)).getText().toString();
    }

    /** The item view (a RecyclerView or ListView row) that shows text. */
    static View item(Activity a, String text) {
        // Fails with the text as message if no shown view has it.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        // Climbs from the text view to the child directly under a RecyclerView or ListView, which
        // is the whole row.
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Every shown view with the id anywhere in the window, in depth-first order, so an index picks
     * the nth on screen.
     */
    static List<View> views(Activity a, int id) {
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View v, int id, List<View> found) {
        // isShown is false for a view or any of its ancestors that is not visible, so hidden
        // copies of an id are skipped.
        if (v.getId() == id && v.isShown()) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    /** The texts of all rows of a list, scrolled into view or not. */
    static List<String> rows(ListView lv) {
        // Returns the texts in row order, flattened, so one row gives several entries.
        List<String> texts = new ArrayList<>();
        // Header and footer views are left out by reading the wrapped adapter, so only data rows
        // are counted.
        ListAdapter a = lv.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Each row is built fresh from the adapter, so rows that are scrolled off screen are
            // read too.
            View row = a.getView(i, null, lv);
            collectTexts(row, texts);
        }
        return texts;
    }

    private static void collectTexts(View v, List<String> texts) {
        // Only visible, non-empty texts are kept; visibility is checked on the view itself, not
        // its ancestors.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /**
     * Texts of every shown view with the id. Each must be a TextView, or the cast fails.
     */
    static List<String> texts(Activity a, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : views(a, id)) {
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** A photo in the phone's storage, as the album would hand it over. */
    static File photo() throws Exception {
        // A 64 × 48 JPEG at quality 90 in the app's cache dir, so the photo has real image bytes
        // to decode and upload.
        File f = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /**
     * Reads the whole body at the URL, which the photo test uses to check that a served image is
     * not empty.
     */
    static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Depth-first search of the view tree. It returns the first shown TextView whose text equals
     * the given text exactly, or null.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Opens the list selector the activity just started, picks row position and hands its result back. */
    static void pick(Activity from, int position) {
        // The selector is whatever activity the caller started last, so the caller must have just
        // tapped the view that opens it.
        Intent started = next(from);
        Activity selector = follow(started);
        ListView lv = selector.findViewById(R.id.lv);
        // Waits until the list has loaded at least position + 1 rows.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > position);
        // Lays out the rows so getChildAt(position) is a real child. The tall screen in the config
        // keeps every row laid out, so the child index equals the position.
        shadowOf(lv).populateItems();
        lv.performItemClick(lv.getChildAt(position), position, position);
        ShadowActivity s = shadowOf(selector);
        // The selector's result is forwarded to the caller by hand, as the platform would on
        // return.
        shadowOf(from).receiveResult(started, s.getResultCode(), s.getResultIntent());
        // Runs the main-thread work the result posted before the caller's views are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scans a code from the screen's scan button (ScanActivity hands back what the scanner read). */
    static void scan(Activity a, String code) {
        click(a, R.id.ll_barCode);
        Intent scan = next(a);
        // Checks the scan button really starts the scanner before its result, the code under the
        // "result" extra, is delivered.
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", code));
    }

    /**
     * Saves a trip that starts on the date in the country and returns the cdTripId the server
     * assigned, for use in bookings, orders and lookups.
     */
    String trip(String country, String date) {
        JsonObject t = new JsonObject();
        t.addProperty("startDate", date);
        t.addProperty("countryCode", country);
        JsonObject in = new JsonObject();
        in.addProperty("sysUserId", uid);
        in.add("cdTrip", t);
        return post(MyApplication.TripKeep_url, in.toString()).getAsJsonObject("cdTrip").get("cdTripId").getAsString();
    }

    /** A customer's booking of one item, sent as OrderActivity sends it. */
    void book(String customer, String trip, String brand, String comm, String spec, String qty) {
        // One booking header with one line, priced 10 CNY to sell and with no photos; an empty
        // trip id means the booking is in no trip.
        SaveBkBean bk = new SaveBkBean();
        bk.setSysUserId(uid);
        // A fixed timestamp keeps the booking's time the same on every run.
        bk.setCurrentDatetime("2024-05-01 10:00:00");
        bk.setBkHeader(new SaveBkBean.BkHeaderBean());
        bk.getBkHeader().setCustomerName(customer);
        bk.getBkHeader().setCsCustomerId("");
        bk.getBkHeader().setCdTripId(trip);
        SaveBkBean.BkHeaderBean.BkCommArrayBean line = new SaveBkBean.BkHeaderBean.BkCommArrayBean();
        line.setBrandName(brand);
        line.setCommName(comm);
        line.setSpecName(spec);
        line.setBkQty(qty);
        line.setPriceSell("10");
        line.setCurrencyCode("CNY");
        line.setCmCommImageArray(new ArrayList<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean>());
        List<SaveBkBean.BkHeaderBean.BkCommArrayBean> lines = new ArrayList<>();
        lines.add(line);
        bk.getBkHeader().setBkCommArray(lines);
        post(MyApplication.SaveBk_url, new Gson().toJson(bk));
    }

    /** A cart line with new photos of its spec (the first is the cover), sent as the cart screens send it. */
    void cart(String brand, String comm, String spec, String qty, String price, String... photos) {
        // Each photo becomes a new image record of the spec in JPEG format; with no photos, the
        // line has an empty image list.
        SaveCartBean bean = new SaveCartBean();
        bean.setSysUserId(uid);
        bean.setPcCart(new SaveCartBean.PcCartBean());
        bean.getPcCart().setBrandName(brand);
        bean.getPcCart().setCommName(comm);
        bean.getPcCart().setSpecName(spec);
        bean.getPcCart().setCartQty(qty);
        bean.getPcCart().setPriceCost(price);
        bean.getPcCart().setCurrencyCode("CNY");
        bean.getPcCart().setCmCommImageArray(new ArrayList<SaveCartBean.PcCartBean.CmCommImageArrayBean>());
        for (String photo : photos) {
            SaveCartBean.PcCartBean.CmCommImageArrayBean image = new SaveCartBean.PcCartBean.CmCommImageArrayBean();
            image.setImageName(photo);
            image.setExtName("jpg");
            image.setSpecName(spec);
            // "N" marks each image as new for the save request.
            image.setEntityStatus("N");
            // Only the first photo, added while the list is still empty, gets cover flag "1"; the
            // rest get "0".
            image.setCoverFlag(bean.getPcCart().getCmCommImageArray().isEmpty() ? "1" : "0");
            bean.getPcCart().getCmCommImageArray().add(image);
        }
        post(MyApplication.SaveCart_url, new Gson().toJson(bean));
    }

    /** A purchase order of one line, sent as PurchaseOrderActivity sends it. */
    void order(String supplier, String trip, String brand, String comm, String spec, String qty, String price) {
        // One-line order dated 2024-05-01 with a payment of 0 in CNY. The order list therefore
        // shows an amount of 0.00CNY for seeded orders.
        JsonObject line = new JsonObject();
        line.addProperty("brandName", brand);
        line.addProperty("commName", comm);
        line.addProperty("specName", spec);
        line.addProperty("pcQty", qty);
        line.addProperty("priceCost", price);
        line.addProperty("currencyCode", "CNY");
        JsonObject head = new JsonObject();
        head.addProperty("supplierName", supplier);
        head.addProperty("pcDate", "2024-05-01");
        head.addProperty("cdTripId", trip);
        head.addProperty("amountRp", "0");
        head.addProperty("currencyCodeRp", "CNY");
        head.add("pcCommArray", new JsonArray());
        head.getAsJsonArray("pcCommArray").add(line);
        JsonObject in = new JsonObject();
        in.addProperty("sysUserId", uid);
        in.add("pcHeader", head);
        post(MyApplication.SaveSettlement_url, in.toString());
    }

    /**
     * Posts the JSON body as UTF-8 and parses the reply as a JSON object. An HTTP error status
     * makes getInputStream throw, so a failed seed fails the test.
     */
    static JsonObject post(String url, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            // Checked I/O and parse errors are rethrown unchecked so helpers and tests need no
            // throws clauses.
            throw new RuntimeException(e);
        }
    }
}
