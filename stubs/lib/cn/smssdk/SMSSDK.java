// Plain stand-in for the Mob SMS verification service (cn.smssdk.SMSSDK): our own code, written from the app's calls.
// No SMS is sent: the code goes to the log (tag "SMSSDK") and handlers are called synchronously on the calling thread.
package cn.smssdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, String> lastCodes = new HashMap<>();
    private static final Random random = new Random();

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (SMSSDK.class) {
            codes.put(country + "|" + phone, code);
            lastCodes.put(phone, code);
        }
        Log.i(TAG, country + " " + phone + ": verification code " + code);
        // The request always reports RESULT_COMPLETE with data true; unlike the real service, it
        // never reports RESULT_ERROR for a bad number or a refused send.
        dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String expected;
        synchronized (SMSSDK.class) {
            expected = codes.get(country + "|" + phone);
        }
        if (expected != null && expected.equals(code)) {
            synchronized (SMSSDK.class) {
                codes.remove(country + "|" + phone);
            }
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("{\"status\":468,\"detail\":\"verification code is wrong\"}"));
        }
    }

    /** The code the last SMS to this phone would show; for tests. */
    public static synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    private static void dispatch(int event, int result, Object data) {
        List<EventHandler> copy;
        synchronized (SMSSDK.class) {
            copy = new ArrayList<>(handlers);
        }
        for (EventHandler handler : copy) {
            handler.afterEvent(event, result, data);
        }
    }
}
