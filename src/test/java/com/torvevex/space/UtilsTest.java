/*
 * Robolectric unit tests that pin the behaviour of the app's helper classes: thousands-separator
 * formatting, UTC and local time conversion, MD5 hashing, a listener that enables a button from
 * its fields, stream reading and the search-history DAOs. Each test builds its own inputs and
 * checks outputs only through the helpers' public calls. The time-zone test changes the JVM
 * default zone and puts it back in a finally block. The database test deletes and rebuilds an
 * on-disk database before opening it through the DAOs.
 */
package com.torvevex.space;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;

import com.torvevex.space.sql.historyinfoDao;
import com.torvevex.space.sql.historyinfoDaoList;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MD5Utile;
import com.torvevex.space.utils.StreamUtils;
import com.torvevex.space.utils.UTC;
import com.torvevex.space.utils.WorksSizeCheckUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: separators, time zones, password hashing, the fill-every-field button, reads and histories. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void divisionAddsAndStripsThousandsSeparators() {
        // The two-decimal formatter groups 1234567.5 by threes and pads it to .50, and an empty
        // string yields 0.00 rather than an exception.
        assertEquals("1,234,567.50", Division.qianweifengetwo("1234567.5"));
        assertEquals("0.00", Division.qianweifengetwo(""));
        assertEquals("1,234", Division.qianweifenge("1234"));
        assertEquals("1234567.50", Division.delQianwei("1,234,567.50"));
        // Input that is only whitespace strips to "0", not to an empty string.
        assertEquals("0", Division.delDoubleQianwei(" "));
        // Formatting 1234.5 and stripping it again must parse back to exactly 1234.5, with zero
        // tolerance.
        assertEquals(1234.5, Double.parseDouble(Division.delDoubleQianwei(Division.qianweifengetwo("1234.5"))), 0);
    }

    @Test
    public void utcConvertsBothWays() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        // Shanghai is UTC+8 with no daylight saving, so 19:04 UTC on Jan 1 always maps to 03:04 on
        // Jan 2.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2026-01-02 03:04", UTC.utc2LocalF("2026-01-01 19:04:00"));
            assertEquals("2026-01-02", UTC.utc2Local("2026-01-01 19:04:00"));
            // Text that cannot be parsed comes back unchanged.
            assertEquals("not a time", UTC.utc2LocalF("not a time"));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // The returned Date, printed in the default zone, must read as the UTC wall-clock
            // time, eight hours earlier than the local input.
            assertEquals("2026-01-01 19:04:00", f.format(UTC.localToUTC("2026-01-02 03:04:00")));
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            long now = System.currentTimeMillis();
            // The current time, rendered as a UTC string and parsed back as UTC, must lie within
            // five seconds of now.
            assertTrue(Math.abs(utc.parse(UTC.Local2UTCf()).getTime() - now) < 5000);
        } finally {
            // Restoring the saved zone keeps other tests from seeing Shanghai time.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void md5IsLowercaseHex() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utile.encode("123456"));
    }

    @Test
    public void buttonIsEnabledOnlyWhenEveryFieldIsFilled() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        EditText phone = new EditText(RuntimeEnvironment.getApplication());
        EditText password = new EditText(RuntimeEnvironment.getApplication());
        List<Boolean> told = new ArrayList<>();
        // The callback is registered after the fields are attached, and it records each reported
        // state in order.
        new WorksSizeCheckUtil2.textChangeListener(button).addAllEditText(phone, password);
        WorksSizeCheckUtil2.setChangeListener(told::add);
        // With only one of the two fields filled, the button stays disabled.
        phone.setText("13900000000");
        assertFalse(button.isEnabled());
        password.setText("pw");
        assertTrue(button.isEnabled());
        phone.setText("");
        assertFalse(button.isEnabled());
        // Three text changes here produce exactly three reports, in the order false, true, false.
        assertEquals(List.of(false, true, false), told);
    }

    @Test
    public void aResponseThatBreaksOffIsAnErrorNotAnEmptyAnswer() {
        // The stream yields five '{' bytes and then throws, like a connection that drops in
        // mid-response.
        InputStream broken = new InputStream() {
            private int sent;

            @Override
            public int read() throws IOException {
                if (sent++ < 5) {
                    return '{';
                }
                throw new IOException("connection reset");
            }
        };
        // The IOException must reach the caller instead of a partial or empty string.
        assertThrows(IOException.class, () -> StreamUtils.streamToString(broken));
    }

    @Test
    public void searchHistoriesTakeACountAndDateOnANewOrAnUpgradedDatabase() {
        Context app = RuntimeEnvironment.getApplication();
        // Both update calls run before the database is rebuilt below, and neither may throw.
        new historyinfoDao(app).update("Canon", 1);
        new historyinfoDaoList(app).update("Canon", 1);

        app.deleteDatabase("haidai.db");
        // These are version-1 tables: History holds only brandName, while Popular has number and
        // date columns.
        SQLiteDatabase first = app.openOrCreateDatabase("haidai.db", Context.MODE_PRIVATE, null);
        first.execSQL("create table Popular(_id integer primary key autoincrement,brandName String,number integer,date datetime)");
        first.execSQL("create table History(_id integer primary key autoincrement,brandName String)");
        first.execSQL("create table HistoryList(_id integer primary key autoincrement,brandName String,brandId String,commName String,"
                + "cmCommId String,specName String, cmSpecId String,imageName String,extName String)");
        first.setVersion(1);
        first.close();
        historyinfoDao history = new historyinfoDao(app);
        history.add("Sony");
        history.update("Sony", 2);
        new historyinfoDaoList(app).update("Sony", 2);
        // After the add and the update to count 2, Sony must be the first entry the history query
        // returns.
        assertEquals("Sony", history.query().get(0).getBrandName());
    }
}
