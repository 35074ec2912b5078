/*
 * Watches a group of EditTexts and, after each text change in any of them, enables the Button only
 * when none of them is empty, then reports the same true or false to one static listener. A
 * textChangeListener holds one button and its fields. addAllEditText stores the fields and
 * attaches a separate watcher to each one. Every watcher runs the same all-fields check.
 */
package com.torvevex.space.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Enables a Button only while every watched EditText has content.
 */
public class WorksSizeCheckUtil2 {

    /**
     * Shared by every textChangeListener in the process. It must be set before the first
     * keystroke, because onTextChanged calls it without a null check.
     */
    static IEditTextChangeListener mChangeListener;

    public static void setChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public static class textChangeListener {
        private Button button;
        private EditText[] editTexts;

        public textChangeListener(Button button) {
            this.button = button;
        }

        /**
         * Must be called before any typing, since checkAllEdit walks editTexts. The button keeps
         * whatever enabled state it had until the first edit after this call.
         */
        public textChangeListener addAllEditText(EditText... editTexts) {
            this.editTexts = editTexts;
            initEditListener();
            return this;
        }

        private void initEditListener() {
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(new textChange());
            }
        }

        private boolean checkAllEdit() {
            for (EditText editText : editTexts) {
                if (TextUtils.isEmpty("" + editText.getText())) {
                    return false;
                }
            }
            return true;
        }

        private class textChange implements TextWatcher {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (checkAllEdit()) {
                    button.setEnabled(true);
                    mChangeListener.textChange(true);
                } else {
                    button.setEnabled(false);
                    mChangeListener.textChange(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        }
    }
}
