/*
 * Drives the sign-up, login, area picker, password reset, main-screen and account screens through
 * their real views under Robolectric, and checks what each one shows (dialogs, toasts, the next
 * started intent) and what ended up in the backend's store. Users come from newPhone and signUp,
 * and each SMS code is read back with SMSSDK.lastCode, so a code must be requested with the sms_tv
 * click before it can be typed. Answers that arrive off the main thread are waited for with await.
 * Screens opened through screen() are recorded and taken down after each test, while screens from
 * open() or follow() are left running.
 */
package com.torvevex.space;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvevex.space.Fragment.UserFragment;
import com.torvevex.space.selector.Global_roamingSelectorActivity;
import com.torvevex.space.service.UploadImgService;
import com.torvevex.space.ui.AboutActivity;
import com.torvevex.space.ui.AccountActivity;
import com.torvevex.space.ui.AssembleActivity;
import com.torvevex.space.ui.BillListActivity;
import com.torvevex.space.ui.CustomerManagementActivity;
import com.torvevex.space.ui.EpListActivity;
import com.torvevex.space.ui.ExpListActivity;
import com.torvevex.space.ui.ListCommoditytActivity;
import com.torvevex.space.ui.LiveInformationActivity;
import com.torvevex.space.ui.LognActivity;
import com.torvevex.space.ui.MainActivity;
import com.torvevex.space.ui.NoticeActivity;
import com.torvevex.space.ui.PcListActivity;
import com.torvevex.space.ui.RegisterActivity;
import com.torvevex.space.ui.ResetPasswordActivity;
import com.torvevex.space.ui.RrListActivity;
import com.torvevex.space.ui.SetActivity;
import com.torvevex.space.ui.ShareCouponActivity;
import com.torvevex.space.ui.SplashActivity;
import com.torvevex.space.ui.TripOverViewActivity;
import com.torvevex.space.ui.UpdatePasswordActivity;
import com.torvevex.space.ui.UsrCouponListActivity;
import com.torvevex.space.ui.WebHelpActivity;
import com.torvevex.space.ui.WebPrivacyActivity;
import com.torvevex.space.ui.WxCodeActivity;
import com.torvevex.space.utils.MD5Utile;
import com.torvevex.space.utils.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Mp;
import backend.Store;
import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, logins, the area picker, reset password, the main screen, account and about. */
public class AccountTest extends AppTest {

    /**
     * Controllers of the screens opened through screen(), in opening order. endScreens walks this
     * list after each test, so a test that ends a screen itself must also remove it here, as the
     * register test does, or the screen would be destroyed twice.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a screen whose life this test ends (the SMS screens keep handlers until they are destroyed). */
    private <T extends Activity> T screen(Class<T> type, Intent intent) {
        // setup() carries the activity through create, start and resume to a visible state. The
        // controller is stored rather than only the activity so the test can later drive pause,
        // stop, restart and destroy.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /**
     * Runs after every test and tears down each recorded screen in lifecycle order: pause, then
     * stop, then destroy.
     */
    @After
    public void endScreens() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Reads the activity class named by an explicit intent so tests can compare it with a class
     * literal. An intent with no component would fail at getComponent(). The checked
     * ClassNotFoundException is rethrown unchecked.
     */
    private static Class<?> screenOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns "" while no dialog has been shown yet, so await conditions can poll this before the
     * dialog appears. Otherwise it reads the android.R.id.message TextView of the latest dialog.
     */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Looks up the store's user row by mobilePhone. Numbers from newPhone differ for every user,
     * so each phone names the one user that test registered.
     */
    private static JsonObject user(String phone) {
        return backend.store.find("user", "mobilePhone", phone);
    }

    /**
     * Writes a 400×300 bitmap as a JPEG at quality 90 into the activity's cache directory. The
     * test hands it back to a screen as a picked image through Uri.fromFile. try-with-resources
     * closes the stream before the file is read.
     */
    private static File picture(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /**
     * Grants the permissions on the application's shadow, so the app's runtime checks pass without
     * a prompt.
     */
    private static void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void registerNeedsEveryFieldAndRefusesATakenPhone() {
        String phone = newPhone();
        RegisterActivity register = screen(RegisterActivity.class, new Intent());
        View button = register.findViewById(R.id.register);
        type(register, R.id.phone, phone);
        // Requesting a code is what makes SMSSDK.lastCode(phone) non-null. With only the phone
        // filled in, the register button stays disabled.
        click(register, R.id.sms_tv);
        assertNotNull(SMSSDK.lastCode(phone));
        assertFalse(button.isEnabled());
        type(register, R.id.password, "pw123");
        // The button follows the phone and password fields: both filled enables it, and clearing
        // the phone disables it again.
        assertTrue(button.isEnabled());
        type(register, R.id.phone, "");
        assertFalse(button.isEnabled());
        type(register, R.id.phone, phone);
        // The SMS code field is still empty, so registration is refused with a toast and no user
        // row is written. String.valueOf keeps the condition from failing on a null toast text
        // before any toast has been shown.
        click(register, R.id.register);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码错误"));
        assertTrue(backend.store.where("user", "mobilePhone", phone).isEmpty());
        // the SMS is read in another app, and the code typed on return
        screens.get(0).pause().stop().restart().start().resume();
        // The code typed is the last one sent to this phone, which the earlier sms_tv click
        // requested.
        type(register, R.id.sms_et, SMSSDK.lastCode(phone));
        click(register, R.id.register);
        assertEquals(MainActivity.class, screenOf(next(register)));
        // The store keeps the MD5 of the password, not the typed text. The area code is "+86"
        // because no area was picked.
        assertEquals(MD5Utile.encode("pw123"), Store.str(user(phone), "pinCode"));
        assertEquals("+86", Store.str(user(phone), "areaCode"));
        // Removed from the list before it is destroyed, so endScreens does not destroy it a second
        // time.
        screens.remove(0).pause().stop().destroy();

        // Registers the same phone again with a valid fresh code and a different password. The
        // test expects an error dialog and still exactly one user row for that phone.
        RegisterActivity again = screen(RegisterActivity.class, new Intent());
        type(again, R.id.phone, phone);
        click(again, R.id.sms_tv);
        type(again, R.id.sms_et, SMSSDK.lastCode(phone));
        type(again, R.id.password, "other");
        click(again, R.id.register);
        await(() -> dialogMessage().equals("手机号码已存在"));
        assertEquals(1, backend.store.where("user", "mobilePhone", phone).size());
    }

    @Test
    public void passwordLoginShowsTheErrorsThenOpensMain() {
        String phone = newPhone();
        signUp(phone, "secret1");
        signUp(); // another user is logged in now
        LognActivity login = screen(LognActivity.class, new Intent());
        // A fresh newPhone is never registered, so the first attempt must give the unknown-number
        // dialog. The next attempt, with the right phone and a wrong password, gives the other
        // dialog.
        type(login, R.id.user, newPhone());
        type(login, R.id.password, "secret1");
        click(login, R.id.logn);
        await(() -> dialogMessage().equals("手机号码不存在"));
        type(login, R.id.user, phone);
        type(login, R.id.password, "wrong");
        click(login, R.id.logn);
        await(() -> dialogMessage().equals("手机号码或密码输入错误"));
        type(login, R.id.password, "secret1");
        click(login, R.id.logn);
        assertEquals(MainActivity.class, screenOf(next(login)));
        // The logged-in user in MyApplication changes from the second signUp's user to this phone.
        assertEquals(phone, MyApplication.loginBean_success.getSysUser().getMobilePhone());
    }

    @Test
    public void smsCodeLoginChecksTheCode() {
        String phone = newPhone();
        signUp(phone, "secret1");
        signUp(); // another user is logged in now
        LognActivity login = screen(LognActivity.class, new Intent());
        // img_phone switches the login screen to SMS-code mode, and the title shows the change.
        click(login, R.id.img_phone);
        assertEquals("短信验证码登录", text(login, R.id.title));
        type(login, R.id.user, phone);
        click(login, R.id.sms_tv);
        type(login, R.id.sms_et, "wrong");
        click(login, R.id.logn);
        // An exact match is used here, unlike the register test's startsWith.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.sms_et, SMSSDK.lastCode(phone));
        click(login, R.id.logn);
        assertEquals(MainActivity.class, screenOf(next(login)));
        assertEquals(phone, MyApplication.loginBean_success.getSysUser().getMobilePhone());
    }

    /** Picks the first area the search finds on the picker the screen opens, and hands it back to the screen. */
    private void pickArea(Activity from, String search) {
        click(from, R.id.country_LinearLayout);
        Intent pick = next(from);
        // The picker is started with a "hint" extra that the test checks before opening it.
        assertEquals("请输入国家、地区、区号", pick.getStringExtra("hint"));
        // Opened through screen() so that endScreens takes it down.
        Global_roamingSelectorActivity picker = screen(Global_roamingSelectorActivity.class, pick);
        ListView lv = (ListView) picker.findViewById(R.id.lv);
        // Waits for the area list to load before filtering, so the search runs over the full data.
        await(() -> lv.getCount() > 1);
        type(picker, R.id.search, search);
        // The search text must narrow the list to exactly one row. For example, "日本" matches by
        // name and "852" matches by code.
        assertEquals(1, lv.getCount());
        shadowOf(lv).performItemClick(0);
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver activity results by itself. This hands the picker's result
        // intent to the starting screen's onActivityResult, matched against the intent that
        // started the picker.
        shadowOf(from).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void areaPickerSetsCodeAndCountryOnLoginAndRegister() {
        LognActivity login = screen(LognActivity.class, new Intent());
        pickArea(login, "日本");
        assertEquals("+81", text(login, R.id.code));
        assertEquals("日本", text(login, R.id.country));

        String phone = newPhone();
        RegisterActivity register = screen(RegisterActivity.class, new Intent());
        pickArea(register, "852");
        assertEquals("+852", text(register, R.id.code));
        assertEquals("中国香港", text(register, R.id.country));
        type(register, R.id.phone, phone);
        click(register, R.id.sms_tv);
        type(register, R.id.sms_et, SMSSDK.lastCode(phone));
        type(register, R.id.password, "pw");
        click(register, R.id.register);
        // Waiting for the next screen means the registration answer has arrived, so the store
        // check that follows sees the new user row.
        next(register);
        assertEquals("+852", Store.str(user(phone), "areaCode"));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        String phone = newPhone();
        signUp(phone, "old-pw");
        LognActivity login = screen(LognActivity.class, new Intent());
        // wangji starts ResetPasswordActivity, which the next lines check and open.
        click(login, R.id.wangji);
        Intent resetIntent = next(login);
        assertEquals(ResetPasswordActivity.class, screenOf(resetIntent));
        ResetPasswordActivity reset = screen(ResetPasswordActivity.class, resetIntent);
        type(reset, R.id.phone, phone);
        click(reset, R.id.sms_tv);
        type(reset, R.id.sms_et, SMSSDK.lastCode(phone));
        type(reset, R.id.password, "new-pw");
        click(reset, R.id.register);
        assertEquals(MainActivity.class, screenOf(next(reset)));

        // The login screen opened before the reset is reused. The old password must now be refused
        // and the new one accepted.
        type(login, R.id.user, phone);
        type(login, R.id.password, "old-pw");
        click(login, R.id.logn);
        await(() -> dialogMessage().equals("手机号码或密码输入错误"));
        type(login, R.id.password, "new-pw");
        click(login, R.id.logn);
        assertEquals(MainActivity.class, screenOf(next(login)));
    }

    @Test
    public void mainScreenTabsAndTheMeTab() {
        String phone = newPhone();
        MainActivity main = signUp(phone, "secret1");
        // tags and tabs are aligned by index: clicking tabs[i] should leave only the fragment
        // tagged tags[i] visible.
        String[] tags = {"BkFragment", "PcFragment", "EpFragment", "CommodityStockFragment", "UserFragment"};
        int[] tabs = {R.id.tab_bk, R.id.tab_pc, R.id.tab_ep, R.id.tab_stock, R.id.tab_user};
        // Clicks the tabs from last to first. After each click, every fragment is checked. A
        // fragment that was never created (null) counts as not visible, and the tag is passed as
        // the assertion message.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            for (int j = 0; j < tags.length; j++) {
                android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag(tags[j]);
                assertEquals(tags[j], i == j, f != null && f.isVisible());
            }
        }
        click(main, R.id.tab_user);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("UserFragment") instanceof UserFragment);
        assertEquals(phone, text(main, R.id.nickname));
        // The three counts load asynchronously, so the test waits for the notice count before
        // checking the rest.
        await(() -> text(main, R.id.tv_cntT).equals("0"));
        // With nothing pending, tv_cntT is GONE while the live and group counts still show "0".
        assertEquals(View.GONE, main.findViewById(R.id.tv_cntT).getVisibility());
        assertEquals("0", text(main, R.id.tv_cntL));
        assertEquals("0", text(main, R.id.tv_cntG));

        // Each pair holds a view on the Me tab and the activity its click is expected to start.
        Object[][] entries = {{R.id.user, AccountActivity.class}, {R.id.customerManagement, CustomerManagementActivity.class},
                {R.id.commodity, ListCommoditytActivity.class}, {R.id.ll_dp, EpListActivity.class},
                {R.id.ll_pc, PcListActivity.class}, {R.id.ll_rp, RrListActivity.class}, {R.id.ll_exp, ExpListActivity.class},
                {R.id.ll_notice, NoticeActivity.class}, {R.id.ll_live, LiveInformationActivity.class},
                {R.id.ll_assemble, AssembleActivity.class}, {R.id.excel, TripOverViewActivity.class},
                {R.id.usrCoupon, UsrCouponListActivity.class}, {R.id.ll_bill, BillListActivity.class},
                {R.id.ll_Share, ShareCouponActivity.class}, {R.id.help, WebHelpActivity.class},
                {R.id.set, SetActivity.class}, {R.id.about, AboutActivity.class}};
        for (Object[] e : entries) {
            // The cast is needed because the table is Object[][]. next(main) consumes each started
            // intent, so every click is checked against its own intent.
            click(main, (Integer) e[0]);
            assertEquals(e[1], screenOf(next(main)));
        }
    }

    /** A live or notice (confType "L"/"T") or, without a type, a group buy of the user, open for orders, as Mp keeps them. */
    private static String conf(String sysUserId, String confType) {
        // Adds the row while holding backend.store's lock, the same lock the tests hold elsewhere
        // around store changes. A null confType makes a group-buy row in mpGpConf keyed by
        // mpGpConfId. Any other type makes an mpConf row keyed by mpBkConfId, with isEnable "1"
        // and a far expiry that keep it open. For example, conf(uid, "T") returns a new id stored
        // as mpBkConfId with confType "T".
        synchronized (backend.store) {
            JsonObject c = new JsonObject();
            String id = backend.store.newId();
            c.addProperty(confType == null ? "mpGpConfId" : "mpBkConfId", id);
            c.addProperty("sysUserId", sysUserId);
            c.addProperty("confType", confType);
            c.addProperty("isEnable", "1");
            c.addProperty("expiryDatetime", "2999-12-31 00:00:00");
            backend.store.table(confType == null ? "mpGpConf" : "mpConf").add(c);
            return id;
        }
    }

    @Test
    public void meTabCountsPendingMiniProgramOrders() {
        signUp();
        // This booking belongs to the first user. signUp() then logs in a second user, so the
        // booking must not be counted on the Me tab below.
        Mp.placeBooking(backend, conf(MyApplication.SYS_USER_ID, "T"), "客人Z");
        MainActivity main = signUp();
        String notice = conf(MyApplication.SYS_USER_ID, "T");
        Mp.placeBooking(backend, notice, "客人A");
        Mp.placeBooking(backend, notice, "客人B");
        String accepted = Mp.placeBooking(backend, notice, "客人C");
        synchronized (backend.store) {
            // Marks the third notice booking "R", which takes it out of the pending count.
            backend.store.find("mpBk", "mpBkHeaderId", accepted).addProperty("bkStatus", "R");
        }
        Mp.placeBooking(backend, conf(MyApplication.SYS_USER_ID, "L"), "客人A");
        Mp.placeGroupOrder(backend, conf(MyApplication.SYS_USER_ID, null), "客人D");
        click(main, R.id.tab_user);
        // Expected counts: notice bookings A, B and C minus the accepted C gives tv_cntT "2", now
        // VISIBLE. One live booking gives "1", and one group order gives "1". 客人Z is not counted
        // because it belongs to the other user.
        await(() -> text(main, R.id.tv_cntT).equals("2"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_cntT).getVisibility());
        assertEquals("1", text(main, R.id.tv_cntL));
        assertEquals("1", text(main, R.id.tv_cntG));
    }

    @Test
    public void accountNicknameAndAvatar() throws Exception {
        String phone = newPhone();
        signUp(phone, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and registered under its component name, so the account screen's
        // bindService call receives this binder.
        UploadImgService service = Robolectric.setupService(UploadImgService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadImgService.class), service.onBind(new Intent()));
        AccountActivity account = screen(AccountActivity.class, new Intent());
        assertEquals(phone, text(account, R.id.phone));

        View nickname = account.findViewById(R.id.nickname);
        nickname.requestFocus();
        shadowOf(account).setCurrentFocus(nickname); // Robolectric's getCurrentFocus() doesn't follow the views' focus
        type(account, R.id.nickname, "小王");
        // The same uptimeMillis value is used for downTime and eventTime, as for the first event
        // of a gesture.
        long t = SystemClock.uptimeMillis();
        account.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 400, 0)); // a tap below the rows
        await(() -> "小王".equals(Store.str(user(phone), "nickname"))
                && "小王".equals(MyApplication.loginBean_success.getSysUser().getNickname())); // the app stored the answer
        // Splash is opened and the test waits for the intent it starts, then opens it. The
        // nickname shown there comes from the reloaded login.
        MainActivity again = follow(next(open(SplashActivity.class, new Intent()))); // the app started again
        click(again, R.id.tab_user);
        assertEquals("小王", text(again, R.id.nickname));

        // The camera permission is granted first, so tapping LL_modify_img starts the
        // ACTION_GET_CONTENT picker, which the next lines check.
        grant(Manifest.permission.CAMERA);
        click(account, R.id.LL_modify_img);
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = picture(account, "me.jpg");
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The image name is read from the login right after the result is handled. The test then
        // waits for both the thumbnail and the full image under the head directory, for example
        // dir + "thumb/" + name + ".jpg" and dir + name + ".jpg", and for the store to hold the
        // same name.
        String name = MyApplication.loginBean_success.getSysUser().getImageName();
        String dir = "/contents/usr/" + MyApplication.SYS_USER_ID + "/img/head/";
        await(() -> backend.store.images.containsKey(dir + "thumb/" + name + ".jpg")
                && backend.store.images.containsKey(dir + name + ".jpg")
                && name.equals(Store.str(user(phone), "imageName")));
        assertEquals("jpg", Store.str(user(phone), "extName"));
        // After another start from Splash, imageName plus "." plus extName must again give the
        // uploaded file's name.
        open(SplashActivity.class, new Intent()); // started again, the stored login names the avatar's file
        assertEquals(name + ".jpg", MyApplication.loginBean_success.getSysUser().getImageName() + "." + MyApplication.loginBean_success.getSysUser().getExtName());
    }

    @Test
    public void accountChangesThePassword() {
        String phone = newPhone();
        signUp(phone, "secret1");
        AccountActivity account = screen(AccountActivity.class, new Intent());
        click(account, R.id.Change_Password);
        UpdatePasswordActivity update = follow(next(account));
        // A wrong old password is refused by the server with a dialog, which is why the test waits
        // for it.
        type(update, R.id.oldPassword, "wrong");
        type(update, R.id.newPassword, "secret2");
        type(update, R.id.confirmPassword, "secret2");
        click(update, R.id.submit);
        await(() -> dialogMessage().equals("原密码输入错误"));
        type(update, R.id.oldPassword, "secret1");
        type(update, R.id.confirmPassword, "secret3");
        click(update, R.id.submit);
        // The mismatch toast is checked at once, without await, so this check happens on the
        // screen before any request is sent.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(update, R.id.confirmPassword, "secret2");
        click(update, R.id.submit);
        await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(update.isFinishing());
        // After success, the stored pinCode is the MD5 of the new password.
        assertEquals(MD5Utile.encode("secret2"), Store.str(user(phone), "pinCode"));
    }

    @Test
    public void accountWxCodeWeChatAndLogout() throws Exception {
        String phone = newPhone();
        MainActivity main = signUp(phone, "secret1");
        AccountActivity account = screen(AccountActivity.class, new Intent());
        assertEquals("未绑定", text(account, R.id.bindWX_tv));
        click(account, R.id.bindWX);
        // The test environment has no WeChat client, so binding only shows a toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        click(account, R.id.inputWX);
        WxCodeActivity wx = follow(next(account));
        click(wx, R.id.upload);
        Intent pick = shadowOf(wx).getNextStartedActivityForResult().intent;
        shadowOf(wx).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(wx, "qr.jpg"))));
        await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored wxQrCode must equal the one in the logged-in user. The image is kept under
        // the head directory by that code as it stands, with no extension added.
        String code = Store.str(user(phone), "wxQrCode");
        assertEquals(MyApplication.loginBean_success.getSysUser().getWxQrCode(), code);
        assertTrue(backend.store.images.containsKey("/contents/usr/" + MyApplication.SYS_USER_ID + "/img/head/" + code));

        click(account, R.id.out);
        // Logging out starts the login screen and finishes the main screen opened at sign-up.
        assertEquals(LognActivity.class, screenOf(next(account)));
        assertTrue(main.isFinishing());
        // With the login gone, Splash now leads to the login screen instead of the main screen.
        assertEquals(LognActivity.class, screenOf(next(open(SplashActivity.class, new Intent()))));
        LognActivity login = screen(LognActivity.class, new Intent());
        click(login, R.id.wx_login);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutChecksTheVersionAndOpensPages() {
        signUp();
        // Storage permissions are granted before the About screen opens and its update check runs.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutActivity about = open(AboutActivity.class, new Intent());
        // The backend's latest version equals the app's "1.0", so the first check only shows the
        // up-to-date toast.
        assertEquals("版本1.0", text(about, R.id.versionName));
        click(about, R.id.update);
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // backend is static and shared by every test, so the version is raised only inside try,
        // and finally puts it back to "1.0".
        backend.latestVersion = "1.1";
        try {
            click(about, R.id.update);
            // Waits for a dialog that has the neirong view, not just any dialog, before reading
            // the text "新版本 1.1".
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.neirong) != null);
            assertEquals("新版本 1.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.neirong)).getText().toString());
        } finally {
            backend.latestVersion = "1.0";
        }

        click(about, R.id.Privacy);
        WebPrivacyActivity privacy = follow(next(about));
        assertEquals("隐私政策", text(privacy, R.id.title));
        // Page URLs are MyApplication.IPv4 followed by the page path.
        assertEquals(MyApplication.IPv4 + "/contents/sys/pages/privacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        WebHelpActivity help = open(WebHelpActivity.class, new Intent());
        assertEquals("使用帮助", text(help, R.id.title));
        assertEquals(MyApplication.IPv4 + "/contents/sys/pages/help.html",
                shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());

        SetActivity set = open(SetActivity.class, new Intent());
        // A directory is made inside the cache. mkdirs() || exists() also accepts one left behind
        // by an earlier run.
        File cached = new File(set.getCacheDir(), "old.tmp");
        assertTrue(cached.mkdirs() || cached.exists());
        click(set, R.id.clearCache);
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // The clear-cache toast is checked without waiting, and the directory must be gone.
        assertFalse(cached.exists());
        click(set, R.id.about);
        assertEquals(AboutActivity.class, screenOf(next(set)));
    }
}
