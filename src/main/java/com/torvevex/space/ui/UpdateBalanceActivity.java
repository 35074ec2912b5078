/*
 * Lets the user edit a customer's opening balance, name and contacts, then saves all of it in one
 * JSON POST. onCreate reads the customer name and id from the extras and starts a GET for the
 * customer details. The GET's success handler fills two contact lists that stay index-aligned: one
 * shown on screen (customerDetailsBean) and one sent on save (saveCustomerBean). It also builds
 * the row-type list that the adapter renders. Contact rows and the add button open
 * AddContactNameActivity, and onActivityResult applies each edit, deletion or addition to both
 * lists, adjusts default-contact flags and refreshes the rows. The save button appends the removed
 * server-side contacts kept in delArray and posts saveCustomerBean.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.CustomerDetailsBean;
import com.torvevex.space.bean.ModCustBalanceBean;
import com.torvevex.space.bean.SaveCustomerBean;
import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改期初余额画面
 *
 */

public class UpdateBalanceActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    /**
     * Row types for the adapter, in order: one 34 header row (balance and name editors), one 35
     * row per displayed contact, then one 36 add-button row. The adapter renders from this same
     * list object, so it must be updated whenever the displayed contact list changes length.
     */
    private List<Type.Balance> list = new ArrayList<Type.Balance>();
    /**
     * Shows the name from the extras as soon as the screen opens, before any details arrive.
     */
    private TextView customerName;               //客户名
    /**
     * Save button; its click handler validates the customer fields and calls SaveNetwork.
     */
    private TextView baocun;
    /**
     * Cancel button; closes the screen without posting anything.
     */
    private TextView quxiao;
    /**
     * Read from the "CustomerName" extra.
     */
    private String CustomerName;                 //从上一页传过来的客户名
    /**
     * Read from the "csCustomerId" extra and appended to the details GET URL.
     */
    private String csCustomerId;                 //从上一页传过来的ID
    /**
     * Focus sink: dispatchTouchEvent moves focus here when a touch lands outside the focused
     * EditText, which fires the editors' focus-loss handlers.
     */
    private TextView jiaodian;
    /**
     * Parsed details response; its contact list is what the contact rows display, and index i must
     * match the same contact in saveCustomerBean's list. It is null until the GET succeeds, and
     * contact rows are only added to list after that point.
     */
    private CustomerDetailsBean customerDetailsBean;//客户详情

    /**
     * Contacts that had a server id and were deleted here, each carrying status "D". They are
     * taken out of the save list and appended back onto it only when save is pressed.
     */
    private List<SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean> delArray = new ArrayList<>();  //被删除的联系人数组
    /**
     * Request body for the save POST: user id, customer fields, and the contact list with a status
     * code per contact. The editors' text watchers and onActivityResult change it in place.
     */
    private SaveCustomerBean saveCustomerBean=new SaveCustomerBean();
    private ModCustBalanceBean.CsCustomerBean csCustomerBean=new ModCustBalanceBean.CsCustomerBean();

    /**
     * Builds the screen and starts the details GET; list stays empty, so no rows render, until
     * that request succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so this call comes
        // ahead of setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_balance);
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Gives the save bean an empty customer and an empty contact list up front, so the success
        // handler can add contacts and the handlers can read and write the customer without
        // creating it first.
        saveCustomerBean.setCsCustomer(new SaveCustomerBean.CsCustomerBean());
        saveCustomerBean.getCsCustomer().setCsCustContactArray(new ArrayList<SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean>());

        //初始化组件
        customerName = (TextView) findViewById(R.id.customerName);
        baocun = (TextView) findViewById(R.id.baocun);
        quxiao = (TextView) findViewById(R.id.quxiao);
        jiaodian=(TextView)findViewById(R.id.jiaodian);

        // Both extras are read unconditionally, so the caller must supply them.
        Bundle bundle = this.getIntent().getExtras();
        CustomerName = bundle.getString("CustomerName");
        csCustomerId = bundle.getString("csCustomerId");
        customerName.setText(CustomerName);
        // The URL is the details base URL followed by the logged-in user's id and then the
        // customer id. The GET runs asynchronously and fills the list later.
        CustomerDetailsNetWork(MyApplication.CustomerDetails_url + MyApplication.loginBean_success.getSysUser().getSysUserId()+"&csCustomerId="+csCustomerId);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Three spans combined with the lookup below, which gives every row all three spans, so
        // each row takes the full width and the grid behaves as a single column.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(manager);

        // The adapter holds the same list object as this activity, so rows change by editing list
        // and calling notifyDataSetChanged.
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 3;
            }
        });

        // A blank balance is sent as "0", and a blank customer name stops the save with a toast.
        // Example: balance "" with a non-empty name means the balance becomes "0", deleted
        // contacts are appended, and the POST is sent.
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(saveCustomerBean.getCsCustomer().getBalance().equals("")){
                    saveCustomerBean.getCsCustomer().setBalance("0");
                }
                if(saveCustomerBean.getCsCustomer().getCustomerName().equals("")){
                    ToastUtils.toast(UpdateBalanceActivity.this.getApplicationContext(),"请输入客户名称");
                }else {
                    //加删除的data，再传
                    for (int i = 0; i < delArray.size(); i++) {
                        // Deleted server-side contacts go back into the list just before posting,
                        // still marked "D", so the body carries them alongside the kept contacts.
                        saveCustomerBean.getCsCustomer().getCsCustContactArray().add(delArray.get(i));
                    }


                    SaveNetwork(MyApplication.SaveBalance_url);
                }
            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without posting; edits made here live only in this activity's beans.
                finish();
            }
        });
    }

    /**
     * 修改期初余额查询
     */

    public void CustomerDetailsNetWork(String url) {

        // Fetches the customer's details, and on success builds both contact lists and the row
        // list. On error it sets the balance and name to empty strings, so the save button's
        // checks turn the balance into "0" and refuse the save with the name toast.
        RequestParams requestParams = new RequestParams(url);
        x.http().get(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                // Returning false tells xUtils not to take a cached body as the result.
                return false;
            }

            @Override
            public void onSuccess(String s) {

                System.out.println("行程总览数据：" + s);
                Gson gson = new Gson();
                // The contact rows read from this bean by index.
                customerDetailsBean = gson.fromJson(s, CustomerDetailsBean.class);
                // Header first, one contact row per contact, add button last. Example: 2 contacts
                // give the types 34, 35, 35, 36.
                list.add(new Type.Balance(34));
                for (int ii = 0; ii < customerDetailsBean.getCsCustomer().getCsCustContactArray().size(); ii++) {
                    list.add(new Type.Balance(35));
                }
                list.add(new Type.Balance(36));

                System.out.println("行程总览数据1：" + gson.toJson(customerDetailsBean));

                // Customer fields are copied into the save bean with status "B"; the text watchers
                // switch the status to "C" once the user types.
                saveCustomerBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
                saveCustomerBean.getCsCustomer().setBalance(customerDetailsBean.getCsCustomer().getBalance());//期初余额
                saveCustomerBean.getCsCustomer().setCsCustomerId(customerDetailsBean.getCsCustomer().getCsCustomerId());  // 客户Id
                saveCustomerBean.getCsCustomer().setCurrencyCode(customerDetailsBean.getCsCustomer().getCurrencyCode()); //币种
                saveCustomerBean.getCsCustomer().setEntityStatus("B"); //状态
                saveCustomerBean.getCsCustomer().setCustomerName(customerDetailsBean.getCsCustomer().getCustomerName());//客户名称
                //存联系人
                for (int iii = 0; iii < customerDetailsBean.getCsCustomer().getCsCustContactArray().size(); iii++) {
                    // Each contact is copied into a save-side bean at the same index with status
                    // "B". From here on, position i in both lists refers to the same contact,
                    // which onActivityResult relies on.
                    SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean arrayBean = new SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean();
                    arrayBean.setAddress(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(iii).getAddress());  //详细地址
                    arrayBean.setContactName(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(iii).getContactName());  //联系人名称
                    arrayBean.setCsCustContactId(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(iii).getCsCustContactId());   //联系人ID  新增的话，传空
                    arrayBean.setDefaultFlag(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(iii).getDefaultFlag());    //默认联系人 0/1
                    arrayBean.setMobilePhone(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(iii).getMobilePhone());    //电话号码
                    arrayBean.setEntityStatus("B"); //状态
                    arrayBean.setCountyName(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(iii).getCountyName());
                    arrayBean.setProvinceName(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(iii).getProvinceName());
                    arrayBean.setCountryName(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(iii).getCountryName());
                    arrayBean.setCityName(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(iii).getCityName());

                    // The display-side contact also gets "B", since onActivityResult compares the
                    // statuses in this list against "D" and "N".
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(iii).setEntityStatus("B");
                    saveCustomerBean.getCsCustomer().getCsCustContactArray().add(arrayBean);

                }

                // Redraws with the newly built rows.
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("失败：" + throwable);
                // Empty strings make the save button turn the balance into "0" and block on the
                // empty name, so nothing is posted without loaded details.
                saveCustomerBean.getCsCustomer().setBalance("");
                saveCustomerBean.getCsCustomer().setCustomerName("");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 保存
     */
    public void SaveNetwork(String url) {

        // Serializes the whole save bean, deleted contacts included, and posts it as a JSON body.
        // The response's state decides the outcome. The screen closes in both the success and the
        // failure branch, and stays open only if the request itself errors.
        final Gson gson = new Gson();
        String result = gson.toJson(saveCustomerBean);
        System.out.println("UpdateBalanceActivity转换："+result);

        RequestParams entity =new RequestParams(url);
        entity.setAsJsonContent(true);
        entity.setBodyContent(result);
        x.http().post(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                System.out.println("UpdateBalanceActivity返回："+s);
                // Only a state of exactly "success" counts; any other state shows a save-failure
                // toast.
                Succes_Bean succes_bean=gson.fromJson(s,Succes_Bean.class);
                if(succes_bean.getState().equals("success")){
                    // Result code 5 goes back to the caller; the intent passed to setResult also
                    // gets the saved balance under "deposit".
                    Intent intent=new Intent(); //返回结果
                    setResult(5,intent);
                    intent.putExtra("deposit", saveCustomerBean.getCsCustomer().getBalance());      //期初余额
                    finish();
                }else {
                    ToastUtils.toast(UpdateBalanceActivity.this.getApplicationContext(),"保存失败");
                    finish();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A transport error only prints; the screen stays open, so save can be pressed
                // again.
                System.out.println("UpdateBalenceActivity失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Renders the three row types from list. Contact rows map layout position p to contact index p
     * - 1 because row 0 is the header. For the add row, p - 1 equals the current contact count.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.Balance, BaseViewHolder> {

        public MyAdapter(List<Type.Balance> data) {
            super(data);
            // 34 is the header with the balance and name editors, 35 is a contact row, and 36 is
            // the add-button row.
            addItemType(34, R.layout.update_balance_item3);
            addItemType(35, R.layout.update_balance_item1);
            addItemType(36, R.layout.update_balance_item2);
        }


        /**
         * Binds a row by its type. The header reads from and writes to saveCustomerBean, and
         * contact rows read customerDetailsBean. Contact rows and the add row start
         * AddContactNameActivity for a result.
         */
        @Override
        protected void convert(final BaseViewHolder helper, Type.Balance item) {

            switch (helper.getItemViewType()) {
                case 34:
                    final EditText et_balance = (EditText) helper.itemView.findViewById(R.id.et_balance);  //期初余额
                    final EditText et_CustomerName = (EditText) helper.itemView.findViewById(R.id.et_CustomerName); // 客户姓名
                    // The editors start with the save bean's values, which the details GET filled,
                    // or empty strings after a failed GET.
                    et_balance.setText(saveCustomerBean.getCsCustomer().getBalance());
                    et_CustomerName.setText(saveCustomerBean.getCsCustomer().getCustomerName());

                    // On focus gain the field shows the stored balance unless it is "0", the
                    // keyboard opens, and a watcher saves each change. On focus loss the field
                    // shows the stored balance passed through Division.qianweifengetwo.
                    et_balance.setOnFocusChangeListener(new View.OnFocusChangeListener() { //期初余额的焦点变化
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                if (!saveCustomerBean.getCsCustomer().getBalance().equals("0")) {
                                    et_balance.setText(saveCustomerBean.getCsCustomer().getBalance());
                                }
                                InputMethodManager imm = (InputMethodManager) et_balance.getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(et_balance, 0);
                                int length = et_balance.getText().toString().length();
                                TextWatcher mTextWatcher = new TextWatcher() {

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // The stored balance is what save posts, so the posted
                                        // value is the field text after Division.delQianwei, not
                                        // the text as displayed; the customer is marked "C".
                                        saveCustomerBean.getCsCustomer().setBalance(Division.delQianwei(s.toString()));
                                        saveCustomerBean.getCsCustomer().setEntityStatus("C");
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                };
                                et_balance.addTextChangedListener(mTextWatcher);
                            } else {
                                // Focus is usually lost when dispatchTouchEvent moves it to
                                // jiaodian after a touch outside the field.
                                et_balance.setText(Division.qianweifengetwo(saveCustomerBean.getCsCustomer().getBalance()));
                            }
                        }
                    });


                    // Same pattern as the balance, but the name watcher copies the raw text into
                    // the save bean and marks the customer "C". Focus loss rewrites the field with
                    // the stored name.
                    et_CustomerName.setOnFocusChangeListener(new View.OnFocusChangeListener() { //客户名称的焦点变化
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                if (!saveCustomerBean.getCsCustomer().getCustomerName().equals("0")) {
                                    et_CustomerName.setText(saveCustomerBean.getCsCustomer().getCustomerName());
                                }
                                InputMethodManager imm = (InputMethodManager) et_CustomerName.getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(et_CustomerName, 0);
                                TextWatcher mTextWatcher = new TextWatcher() {

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // An empty name here makes the save button show the name
                                        // toast instead of posting.
                                        saveCustomerBean.getCsCustomer().setCustomerName(s.toString());
                                        saveCustomerBean.getCsCustomer().setEntityStatus("C");
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                };
                                et_CustomerName.addTextChangedListener(mTextWatcher);
                            } else {
                                et_CustomerName.setText(saveCustomerBean.getCsCustomer().getCustomerName());
                            }
                        }
                    });
                    break;
                case 35:
                    LinearLayout dianji = (LinearLayout) helper.itemView.findViewById((R.id.dianji));
                    TextView tv_ContactName = (TextView) helper.itemView.findViewById(R.id.tv_ContactName); //联系人
                    TextView moren = (TextView) helper.itemView.findViewById(R.id.moren); //默认联系人
                    TextView tv_phone = (TextView) helper.itemView.findViewById(R.id.tv_phone); // 手机
                    TextView tv_address = (TextView) helper.itemView.findViewById(R.id.tv_address); // 地址

                    // The row at layout position p shows contact p - 1. Example: with 2 contacts,
                    // position 1 shows contact 0 and position 2 shows contact 1.
                    tv_ContactName.setText(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(helper.getLayoutPosition()-1).getContactName());
                    // The address line joins province, city, county and street address with no
                    // separator.
                    tv_address.setText(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(helper.getLayoutPosition()-1).getProvinceName()+customerDetailsBean.getCsCustomer().getCsCustContactArray().get(helper.getLayoutPosition()-1).getCityName()+customerDetailsBean.getCsCustomer().getCsCustContactArray().get(helper.getLayoutPosition()-1).getCountyName()+customerDetailsBean.getCsCustomer().getCsCustContactArray().get(helper.getLayoutPosition()-1).getAddress());
                    tv_phone.setText(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(helper.getLayoutPosition()-1).getMobilePhone());


                    // The default badge shows only when the default flag is exactly "1".
                    if (customerDetailsBean.getCsCustomer().getCsCustContactArray().get(helper.getLayoutPosition()-1).getDefaultFlag().equals("1")) {
                        moren.setVisibility(View.VISIBLE); //是默认联系人就显示
                    } else {
                        moren.setVisibility(View.GONE);
                    }


                    // Sends the save-side contact at the same index, that index as a string, state
                    // "xg" and code "9". The edited contact comes back to onActivityResult under
                    // request code 9.
                    dianji.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean cust = new SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean();
                            Intent intent = new Intent(getApplicationContext(), AddContactNameActivity.class);
                            intent.putExtra("CsCustContactArrayBean",(Serializable) saveCustomerBean.getCsCustomer().getCsCustContactArray().get(helper.getLayoutPosition()-1));
                            intent.putExtra("position", String.valueOf(helper.getLayoutPosition()-1));
                            intent.putExtra("State", "xg");
                            intent.putExtra("code","9");
                            startActivityForResult(intent, 9);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    break;
                case 36:
                    // The add row sits after every contact, so p - 1 is the contact count; it
                    // becomes the insert index when the new contact returns under request code 10.
                    // Example: 2 contacts put the add row at position 3, which sends "2".
                    Button add = (Button) helper.itemView.findViewById((R.id.add));
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(getApplicationContext(), AddContactNameActivity.class);
                            intent.putExtra("position", String.valueOf(helper.getLayoutPosition()-1));
                            intent.putExtra("State", "xz");
                            intent.putExtra("code","10");
                            startActivityForResult(intent, 10);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    break;

            }
        }

    }

    //获取触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, if an EditText holds focus and the touch lands outside it, the
        // keyboard is hidden and focus moves to jiaodian, which triggers the editors' focus-loss
        // formatting. The down event is then dispatched normally. Other actions go to the window
        // first and fall back to onTouchEvent when the window does not consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) { //判断触点是否在控件范围外
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  //隐藏键盘
                    // jiaodian is made focusable in touch mode before the request, because a view
                    // must be focusable in touch mode for requestFocusFromTouch to give it focus.
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断是否应隐藏软键盘
     */
    public boolean isShouldHideInput(View view, MotionEvent ev) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // rectangle in window coordinates. The comparisons are strict, so a touch exactly on an
        // edge counts as outside. Example: an EditText at (40, 200) sized 300x50 spans x 40..340
        // and y 200..250. A touch at (100, 260) gives true, and one at (100, 220) gives false. A
        // null or non-EditText view gives false.
        if (view != null && (view instanceof EditText)) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }


    /**
     * 联系人修改/新增画面的返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Request code 9 returns an edited or deleted contact with its index; a null intent skips
        // this branch. A returned status of "D" selects deletion, and any other status selects an
        // in-place edit. Any exception is caught and only printed, leaving the lists with whatever
        // changes were made before it.
        if(requestCode == 9 && intent !=null){ //9的时候在进行操作
            try {
                SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean Add=(SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean) intent.getSerializableExtra("CsCustContactArrayBean");
                //传回来的实体类
                String pp=intent.getStringExtra("position");
                // The contact index the row sent: its layout position minus one.
                int position=Integer.valueOf(pp)+0;//修改的位置

                // Deletion: the returned bean, already marked "D", first overwrites the entry at
                // position in both lists, so the default-flag loops below skip it.
                if(Add.getEntityStatus().equals("D")){ //进行了删除操作
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).setContactName(Add.getContactName()); //联系人名称
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).setAddress(Add.getAddress());  //地址
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).setMobilePhone(Add.getMobilePhone()); //电话号码
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).setDefaultFlag(Add.getDefaultFlag());  //默认联系人
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).setEntityStatus(Add.getEntityStatus());   //状态
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).setCsCustContactId(Add.getCsCustContactId()); //联系人id
                    saveCustomerBean.getCsCustomer().getCsCustContactArray().set(position,Add);

                    // If the deleted contact was the default, every remaining default is cleared,
                    // and then the first contact not marked "D" in each list becomes default. Each
                    // cleared or promoted contact becomes "C" unless it is new ("N"). Example:
                    // contacts A (default), B and C with A deleted: B becomes default in both
                    // lists.
                    if(Add.getDefaultFlag().equals("1")){ //如果是默认联系人
                        for (int i = 0; i < saveCustomerBean.getCsCustomer().getCsCustContactArray().size(); i++) {
                            System.out.println("S1看看状态："+saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus());
                            if(!saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("D")){
                                if(saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).getDefaultFlag().equals("1")){ //判断是否之前有默认联系人  改变了状态
                                    saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).setDefaultFlag("0");
                                    if(!saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("N")) { //新建状态一直保持为N
                                        saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).setEntityStatus("C");
                                    }
                                    System.out.println("S1看看执行了几次："+i);
                                }
                            }

                        }
                        for (int i = 0; i < customerDetailsBean.getCsCustomer().getCsCustContactArray().size(); i++) {
                            if(!customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("D")){
                                if(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).getDefaultFlag().equals("1")){ //判断是否之前有默认联系人  改变了状态
                                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).setDefaultFlag("0");
                                    if(!customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("N")){ //保持新建状态
                                        customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).setEntityStatus("C");
                                    }

                                    System.out.println("C1看看执行了几次："+i);
                                }
                            }

                        }

                        // The break stops after the first contact not marked "D", so only that one
                        // gets the flag.
                        for (int i = 0; i < saveCustomerBean.getCsCustomer().getCsCustContactArray().size(); i++) {
                            if(saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("D")){
                                continue;
                            }else {
                                saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).setDefaultFlag("1");
                                if(!saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("N")){   //新建状态保持为N
                                    saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).setEntityStatus("C");
                                }
                                System.out.println("S2看看执行了几次："+i);
                                break;
                            }

                        }
                        for (int i = 0; i < customerDetailsBean.getCsCustomer().getCsCustContactArray().size(); i++) {
                            if(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("D")){
                                continue;
                            }else {
                                customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).setDefaultFlag("1");
                                if(!customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("N")){
                                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).setEntityStatus("C");
                                }
                                System.out.println("C2看看执行了几次："+i);
                                break;
                            }

                        }


                        // Debug output that reads both lists at the same index, which relies on
                        // their equal length.
                        for (int j = 0; j < customerDetailsBean.getCsCustomer().getCsCustContactArray().size(); j++) {
                            System.out.println("2循环状态C："+customerDetailsBean.getCsCustomer().getCsCustContactArray().get(j).getEntityStatus());
                            System.out.println("2循环状态S："+saveCustomerBean.getCsCustomer().getCsCustContactArray().get(j).getEntityStatus());
                        }
                    }

                    //这个修改后如果是新建的就仅仅是删除，如果是老数据就传回到save
                    if(Add.getCsCustContactId().equals("")){//如果返回的ID为空  直接删除
                        // An empty id means the contact was only added on this screen, so it is
                        // removed from both lists at position and nothing about it is sent.
                        customerDetailsBean.getCsCustomer().getCsCustContactArray().remove(position); //删除本地联系人
                        saveCustomerBean.getCsCustomer().getCsCustContactArray().remove(position); //删除保存联系人
                        System.out.println("1看看删除后长度："+customerDetailsBean.getCsCustomer().getCsCustContactArray().size());

                    }else {//如果返回的ID不为空
                        // The contact has a server id: the matching save-side entry, found by id
                        // rather than position, is marked "D", kept in delArray so the save
                        // includes it, and removed from the save list.
                        for (int i = 0; i < saveCustomerBean.getCsCustomer().getCsCustContactArray().size(); i++) {
                            if(saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).getCsCustContactId().equals(Add.getCsCustContactId())){
                                saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i+0).setEntityStatus("D");//删除传回去的信息
                                SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean csCustContactArrayBean=new SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean();
                                csCustContactArrayBean=saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i+0);
                                delArray.add(csCustContactArrayBean);
                                saveCustomerBean.getCsCustomer().getCsCustContactArray().remove(i);

                            }

                        }

                        // The display list drops the same contact by id, so both lists keep the
                        // same length and order.
                        for (int i = 0; i < customerDetailsBean.getCsCustomer().getCsCustContactArray().size(); i++) {
                            if(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).getCsCustContactId().equals(Add.getCsCustContactId())){

                                customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).setEntityStatus("D");
                                customerDetailsBean.getCsCustomer().getCsCustContactArray().remove(i);
                                System.out.println("C2看看删除后长度："+customerDetailsBean.getCsCustomer().getCsCustContactArray().size());



                            }
                        }
                    }

                    // A contact row is gone, so the row list is rebuilt from scratch: header, one
                    // row per remaining contact, then the add row.
                    list.clear();
                    list.add(new Type.Balance(34));
                    for (int ii = 0; ii < customerDetailsBean.getCsCustomer().getCsCustContactArray().size(); ii++) {
                        list.add(new Type.Balance(35));
                    }
                    list.add(new Type.Balance(36));

                    myAdapter.notifyDataSetChanged();

                }else {
                    // Edit: if the returned contact is now default, the flag is cleared on every
                    // contact in both lists, here without skipping "D" entries. Each changed
                    // contact is marked "C" unless it is "N". The returned values copied below
                    // then leave the edited contact as the only one flagged "1".
                    if (Add.getDefaultFlag().equals("1")) { //如果默认联系人是是  就一直删除默认状态
                        for (int i = 0; i < saveCustomerBean.getCsCustomer().getCsCustContactArray().size(); i++) {
                            if (saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).getDefaultFlag().equals("1")) {
                                saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).setDefaultFlag("0");
                                if(!saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("N")) { //新建状态保持为N
                                    saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).setEntityStatus("C");
                                }
                            }

                        }
                        for (int i = 0; i < customerDetailsBean.getCsCustomer().getCsCustContactArray().size(); i++) {
                            if (customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).getDefaultFlag().equals("1")) {
                                customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).setDefaultFlag("0");
                                if(!customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("N")) { //新建状态保持为N
                                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).setEntityStatus("C");
                                }
                            }

                        }


                    } else if (customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).getDefaultFlag().equals("1")) {
                        // Reached when the edited contact was the default and the returned bean is
                        // not: the first contact not marked "D" in each list is promoted to
                        // default, marked "C" unless it is "N".
                        for (int i = 0; i < saveCustomerBean.getCsCustomer().getCsCustContactArray().size(); i++) {
                            if (saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("D")) {
                                continue;
                            } else {
                                saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).setDefaultFlag("1");
                                if(!saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("N")) { //新建状态保持为N
                                    saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).setEntityStatus("C");
                                }
                                break;
                            }
                        }

                        for (int i = 0; i < customerDetailsBean.getCsCustomer().getCsCustContactArray().size(); i++) {
                            if (customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("D")) {
                                continue;
                            } else {
                                customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).setDefaultFlag("1");
                                if(!customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("N")) {
                                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).setEntityStatus("C");
                                }
                                break;
                            }
                        }

                    }
                    // The edited values go into the display contact at position, and the returned
                    // bean replaces the save-side entry, so both lists reflect the edit. The row
                    // count is unchanged, so a redraw is enough.
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).setContactName(Add.getContactName());
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).setAddress(Add.getAddress());
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).setMobilePhone(Add.getMobilePhone());
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).setDefaultFlag(Add.getDefaultFlag());
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position+0).setEntityStatus(Add.getEntityStatus());
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).setCountryName(Add.getCountryName());
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).setProvinceName(Add.getProvinceName());
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).setCityName(Add.getCityName());
                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(position).setCountyName(Add.getCountyName());

                    saveCustomerBean.getCsCustomer().getCsCustContactArray().set(position,Add);

                    myAdapter.notifyDataSetChanged();
                }


            }catch (Exception e){
                System.out.println("1 看看异常："+e);
            }
        }else if(requestCode == 10){
            // Request code 10 returns a new contact together with the index the add row sent,
            // which equals the contact count at that time. Any exception thrown here is caught and
            // printed.
            try {
                SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean Add=(SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean) intent.getSerializableExtra("CsCustContactArrayBean");
                String position=intent.getStringExtra("position");

                // A new default clears the flag on every other contact not marked "D" in both
                // lists, marking each changed one "C" unless it is "N".
                if(Add.getDefaultFlag().equals("1")) { //如果默认联系人是是  就一直删除默认状态
                    for (int i = 0; i < saveCustomerBean.getCsCustomer().getCsCustContactArray().size(); i++) {
                        if (!saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("D")) {
                            if(saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).getDefaultFlag().equals("1")){
                                saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).setDefaultFlag("0");
                                if(!saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("N")) { //新建状态保持为N
                                    saveCustomerBean.getCsCustomer().getCsCustContactArray().get(i).setEntityStatus("C");
                                }
                            }

                        }

                    }
                    for (int i = 0; i < customerDetailsBean.getCsCustomer().getCsCustContactArray().size(); i++) {
                        if (!customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("D")) {
                            if(customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).getDefaultFlag().equals("1")){
                                customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).setDefaultFlag("0");
                                if(!customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).getEntityStatus().equals("N")) { //新建状态保持为N
                                    customerDetailsBean.getCsCustomer().getCsCustContactArray().get(i).setEntityStatus("C");
                                }
                            }

                        }

                    }


                }else {
                    // With no contacts yet, the first new contact becomes default even if it was
                    // not marked so. Example: an empty list and a returned flag of "0" give a flag
                    // of "1".
                    if(customerDetailsBean.getCsCustomer().getCsCustContactArray().size() <= 0){
                        Add.setDefaultFlag("1");
                    }

                }

                // The display copy always gets status "N" and an empty id. The empty id is what
                // later lets a deletion of this contact drop it locally instead of queuing it in
                // delArray.
                CustomerDetailsBean.CsCustomerBean.CsCustContactArrayBean arrayBean2=new CustomerDetailsBean.CsCustomerBean.CsCustContactArrayBean();
                arrayBean2.setContactName(Add.getContactName());
                arrayBean2.setAddress(Add.getAddress());
                arrayBean2.setMobilePhone(Add.getMobilePhone());
                arrayBean2.setDefaultFlag(Add.getDefaultFlag());
                arrayBean2.setEntityStatus("N"); //新建的先写死N
                arrayBean2.setCsCustContactId("");
                arrayBean2.setCountryName(Add.getCountryName());
                arrayBean2.setProvinceName(Add.getProvinceName());
                arrayBean2.setCityName(Add.getCityName());
                arrayBean2.setCountyName(Add.getCountyName());

                // Appending to both lists keeps them index-aligned; the save list gets the
                // returned bean itself with whatever status it carries.
                customerDetailsBean.getCsCustomer().getCsCustContactArray().add(arrayBean2);
                saveCustomerBean.getCsCustomer().getCsCustContactArray().add(Add);
                // Inserts the contact row at position + 1, which is after the existing contact
                // rows and ahead of the add row. Example: 2 contacts send position "2", so the row
                // goes in at list index 3 and the add row moves to 4.
                list.add(Integer.valueOf(position)+1,new Type.Balance(35));
                myAdapter.notifyDataSetChanged();


            }catch (Exception e){
                System.out.println("2看看异常："+e);
            }
        }

        // Every request code, handled here or not, is also passed to the superclass.
        super.onActivityResult(requestCode, resultCode, intent);
    }


}
