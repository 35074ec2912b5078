package com.torvevex.space.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the "get SMS code" view: shows the seconds left and is not clickable
 * until the time is up.
 */
public class TimeCount extends CountDownTimer {

    private TextView textView;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 59 500 ms left shows 59.
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        // This is the only place the view becomes clickable again. The colour changes only here,
        // at the end.
        textView.setClickable(true);
        textView.setTextColor(Color.parseColor("#DE1060"));
    }
}
