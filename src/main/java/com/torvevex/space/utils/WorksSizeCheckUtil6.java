/*
 * Enables or disables a button depending on whether every EditText in a list of registered groups
 * has text, and reports the same result to one IEditTextChangeListener. setAae inserts a group at
 * an index and remove deletes one; each call then attaches a text watcher to every EditText in all
 * groups. Every text change rescans all groups. The listener field is static, so all
 * textChangeListener instances share it, and it must be set through setChangeListener before any
 * text changes.
 */
package com.torvevex.space.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;

public class WorksSizeCheckUtil6 {

    static IEditTextChangeListener mChangeListener;

    public static void setChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }


    public static class textChangeListener{
        private Button button;
        private EditText[] editTexts;
        private ArrayList<EditText> arrayList;
        private ArrayList<EditText> arrayList1 = new ArrayList<>();
        private ArrayList<ArrayList<EditText>> aae = new ArrayList<>();
        private EditText[] editTexts1;
        private EditText[] editTexts2;

        /**
         * Leaves button null, yet onTextChanged calls button.setEnabled, so use the Button
         * constructor whenever a watched field can change.
         */
        public textChangeListener(){

        }

        public textChangeListener(Button button){
            this.button = button;
        }

        public textChangeListener setAae(int i, ArrayList<EditText> arrayList){
            // i must lie between 0 and the current group count, as List.add(int, E) requires; with
            // two groups, for example, i may be 0, 1 or 2.
            aae.add(i,arrayList);
            initEditListener();
            return this;
        }
        public textChangeListener remove(int i){
            aae.remove(i);
            initEditListener();
            return this;
        }

        private void initEditListener(){
            Iterator<ArrayList<EditText>> iterator = aae.iterator();
            while (iterator.hasNext()){
                for (EditText editText:iterator.next()){
                    editText.addTextChangedListener(new textChange());
                }
            }
        }

        private boolean checkAllEdit(){

            for (ArrayList<EditText> editTexts : aae){
                for (EditText editText:editTexts){
                    // A single empty field in any group makes the whole check false and stops the
                    // scan early.
                    if(TextUtils.isEmpty(""+editText.getText())){
                        return false;
                    }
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
                // In the true branch the listener is notified before the button is enabled; in the
                // false branch the button is disabled first.
                if(checkAllEdit()){
                    System.out.println("所有edittext有值了");
                    mChangeListener.textChange(true);
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                    System.out.println("有edittext没值了");
                    mChangeListener.textChange(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        }
    }

}
