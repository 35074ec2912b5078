/*
 * Enables or disables a TextView used as a button depending on whether every TextView passed to
 * addAllEditText has non-empty text, and reports that result to an IEditTextChangeListener. That
 * listener is static, so all instances share it. addAllEditText stores the views and attaches a
 * watcher to each, and every text change rechecks all of them.
 */
package com.torvevex.space.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

public class WorksSizeCheckUtil_TextView_Textview {

    static IEditTextChangeListener mChangeListener;

    public static void setChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }


    public static class textChangeListener{
        private TextView button;
        private TextView[] editTexts;

        public textChangeListener(TextView button){
            this.button = button;
        }

        public textChangeListener addAllEditText(TextView... editTexts){
            // The varargs array is kept as passed, and checkAllEdit reads it again on every
            // change.
            this.editTexts = editTexts;
            initEditListener();
            return this;
        }

        private void initEditListener(){

            for (TextView editText:editTexts){
                editText.addTextChangedListener(new textChange());
            }
        }

        private boolean checkAllEdit(){

            for (TextView editText:editTexts){
                if(TextUtils.isEmpty(""+editText.getText())){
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
                // mChangeListener is used without a null check, so setChangeListener must be
                // called before any watched view changes.
                if(checkAllEdit()){
                    mChangeListener.textChange(true);
                    button.setEnabled(true);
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
