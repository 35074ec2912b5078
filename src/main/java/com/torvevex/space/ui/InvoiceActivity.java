/*
 * Shows one shipping document fetched by its id and lets the user edit its date, trip, sender and
 * recipient addresses and per-item quantities. The user can then post the edits, or post the same
 * items with zero quantities to delete it. onCreate reads the id, builds an empty request payload
 * and calls homehuoqu, whose success handler stores the parsed document in invoiceBean, copies its
 * header fields into modPkBean and fills the list that MyAdapter renders as one header row, one
 * row per item and one footer row. invoiceBean feeds the display while modPkBean is what
 * SavaReceipt serialises, so each picker result in onActivityResult writes to one or both and then
 * refreshes the adapter. Quantity edits stay in invoiceBean until the save button copies them into
 * modPkBean.
 */
package com.torvevex.space.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.CsCustContact;
import com.torvevex.space.bean.InvoiceBean;
import com.torvevex.space.bean.LoginBean_Error;
import com.torvevex.space.bean.ModPkBean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mob.MobSDK;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发货单
 */
public class InvoiceActivity extends AppCompatActivity {
	/**
	 * Activity context handed to the DatePickerDialog built in birthSetting.
	 */
	private Context mcontext = this;
	private RecyclerView recyclerView;
	private MyAdapter myAdapter;
	/**
	 * Backing list of MyAdapter, built from type numbers alone (34, 35, 36); the row contents are
	 * read from invoiceBean and the fields below each time a row is bound.
	 */
	private List<Type.InvoiceActivity> list = new ArrayList<>();
	private String customerName;
	/**
	 * Trip text shown in the header row; set from the loaded document and replaced by the trip
	 * picker's result.
	 */
	private String tripName;
	private TextView finsh;
	/**
	 * Quantity total shown in the header row, recomputed on every bind of that row.
	 */
	private int sum = 0;
	private TextView baocun;
	private String epHeaderId;
	/**
	 * View that takes focus once dispatchTouchEvent hides the keyboard, so the EditText that had
	 * focus loses it.
	 */
	private TextView jiaodian;
	// 判断从哪个页面进来
	String state = "";
	/**
	 * Parsed document, null until the load succeeds, which is why the save button checks it; rows
	 * are only added after it is set, so the adapter reads it without a null check.
	 */
	InvoiceBean invoiceBean;
	/**
	 * Request body for SavaReceipt; its header is created in onCreate, filled from invoiceBean on
	 * load and updated by the pickers.
	 */
	ModPkBean modPkBean = new ModPkBean();
	private String csCustomerId;
	private String amountRr;
	private String cdTripId;
	private String depositOffset;
	int mYear;
	int mMonth;
	int mDay;
	private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			int month = monthOfYear + 1;
			String days;
			if (month < 10) {
				if (dayOfMonth < 10) {
					days = new StringBuffer().append(year).append("年").append("0").append(month).append("月").append("0")
							.append(dayOfMonth).append("日").toString();
				} else {
					days = new StringBuffer().append(year).append("年").append("0").append(month).append("月").append(dayOfMonth)
							.append("日").toString();
				}
			} else if (dayOfMonth < 10) {
				days = new StringBuffer().append(year).append("年").append(month).append("月").append("0").append(dayOfMonth)
						.append("日").toString();
			} else {
				days = new StringBuffer().append(year).append("年").append(month).append("月").append(dayOfMonth).append("日")
						.toString();
			}
			myAdapter.notifyDataSetChanged();
		}
	};
	String currencyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, or the window refuses it
		// once content is added.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receipt);
		// 设置屏幕显示方向
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Both extras are read without a check, so callers must start this screen with epHeaderId
		// and state; state is later compared with equals when the header row binds.
		Bundle bundle = getIntent().getExtras();
		epHeaderId = bundle.getString("epHeaderId");
		state = bundle.getString("state");
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("发货单");

		// The payload starts with the logged-in user id and the current time, and its header gets
		// an empty commodity array so the save and delete handlers can clear and append without a
		// null check.
		modPkBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
		modPkBean.setCurrentDatetime(UTC.Local2UTCf());
		ModPkBean.EpHeaderBean epHeaderBean = new ModPkBean.EpHeaderBean();
		epHeaderBean.setEpCommArray(new ArrayList<ModPkBean.EpHeaderBean.EpCommArrayBean>());
		modPkBean.setEpHeader(epHeaderBean);

		finsh = (TextView) findViewById(R.id.finsh);
		baocun = (TextView) findViewById(R.id.baocun);
		jiaodian = (TextView) findViewById(R.id.jiaodian);
		finsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		baocun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Saving before the load finishes would have no items to copy, so it only shows a
				// retry toast.
				if (invoiceBean == null) {
					ToastUtils.toast(getApplicationContext(), "数据加载失败，请稍后重试");
					return;
				}
				// The array is rebuilt from scratch on each save so repeated taps don't stack
				// entries; each item sends only quantity, booking id and commodity id, e.g. two
				// loaded items give a two-entry array.
				modPkBean.getEpHeader().getEpCommArray().clear();
				for (int i = 0; i < invoiceBean.getEpHeader().getEpCommArray().size(); i++) {
					ModPkBean.EpHeaderBean.EpCommArrayBean epCommArrayBean = new ModPkBean.EpHeaderBean.EpCommArrayBean();
					epCommArrayBean.setEpQty(invoiceBean.getEpHeader().getEpCommArray().get(i).getEpQty());
					epCommArrayBean.setBkBookingId(invoiceBean.getEpHeader().getEpCommArray().get(i).getBkBookingId());
					epCommArrayBean.setEpCommId(invoiceBean.getEpHeader().getEpCommArray().get(i).getEpCommId());
					modPkBean.getEpHeader().getEpCommArray().add(epCommArrayBean);
				}

				SavaReceipt(MyApplication.ModPk_url);
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		// Every row returns span 3 of 3 below, so the grid behaves as a single column.
		GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
		recyclerView.setLayoutManager(layoutManager);
		myAdapter = new MyAdapter(list);

		recyclerView.setAdapter(myAdapter);
		recyclerView.setNestedScrollingEnabled(false);
		myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
			@Override
			public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
				return 3;
			}
		});


		// The document id is appended straight to the list URL; the adapter stays empty until the
		// response arrives.
		homehuoqu(MyApplication.PkCommList_url + epHeaderId);

		myAdapter.notifyDataSetChanged();

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press, a tap outside the focused EditText hides the keyboard and moves focus to
		// jiaodian; the event still goes to super so the tapped view receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					//清除焦点
					jiaodian.setClickable(true);
					jiaodian.setFocusable(true);
					jiaodian.setFocusableInTouchMode(true);
					//请求焦点
					jiaodian.requestFocusFromTouch();
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		// Other actions go straight to the window and fall back to onTouchEvent, the same route
		// the default Activity dispatch takes.
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies strictly outside
	 * its bounds in window coordinates; any other focused view, or none, gives false. Example: a
	 * field at left 100, top 400, 300 wide and 80 high keeps the keyboard for a tap at (250, 450)
	 * but hides it for (250, 500), since the bottom is 480.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}


	/**
	 * Loads the document with a GET; it is called once from onCreate, and each success appends
	 * rows to list without clearing it.
	 */
	public void homehuoqu(final String url) {
		RequestParams params = new RequestParams(url);
		// Proxy.NO_PROXY makes the request bypass any system proxy setting.
		params.setProxy(Proxy.NO_PROXY);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// 解析
				System.out.println(result);
				Gson gson = new Gson();
				invoiceBean = gson.fromJson(result.toString(), InvoiceBean.class);
				// One header row, one row per commodity, then one footer row; three items give
				// five rows, with the items at positions 1 to 3.
				list.add(new Type.InvoiceActivity(34));
				for (int i = 0; i < invoiceBean.getEpHeader().getEpCommArray().size(); i++) {
					list.add(new Type.InvoiceActivity(35));
				}
				list.add(new Type.InvoiceActivity(36));
				// Header fields are copied into the payload so a save sends the loaded values back
				// even when the user changes nothing.
				modPkBean.getEpHeader().setCdTripId(invoiceBean.getEpHeader().getCdTripId());
				modPkBean.getEpHeader().setEpDate(invoiceBean.getEpHeader().getEpDate());
				modPkBean.getEpHeader().setEpHeaderId(invoiceBean.getEpHeader().getEpHeaderId());
				modPkBean.getEpHeader().setCneeAddress(invoiceBean.getEpHeader().getCneeAddress());
				modPkBean.getEpHeader().setCneeCityName(invoiceBean.getEpHeader().getCneeCityName());
				modPkBean.getEpHeader().setCneeCountryName(invoiceBean.getEpHeader().getCneeCountryName());
				modPkBean.getEpHeader().setCneeCountyName(invoiceBean.getEpHeader().getCneeCountyName());
				modPkBean.getEpHeader().setCneeMobilePhone(invoiceBean.getEpHeader().getCneeMobilePhone());
				modPkBean.getEpHeader().setCneeName(invoiceBean.getEpHeader().getCneeName());
				modPkBean.getEpHeader().setCneeProvinceName(invoiceBean.getEpHeader().getCneeProvinceName());
				modPkBean.getEpHeader().setCnorAddress(invoiceBean.getEpHeader().getCnorAddress());
				modPkBean.getEpHeader().setCnorCityName(invoiceBean.getEpHeader().getCnorCityName());
				modPkBean.getEpHeader().setCnorCountryName(invoiceBean.getEpHeader().getCnorCountryName());
				modPkBean.getEpHeader().setCnorCountyName(invoiceBean.getEpHeader().getCnorCountyName());
				modPkBean.getEpHeader().setCnorMobilePhone(invoiceBean.getEpHeader().getCnorMobilePhone());
				modPkBean.getEpHeader().setCnorName(invoiceBean.getEpHeader().getCnorName());
				modPkBean.getEpHeader().setCnorProvinceName(invoiceBean.getEpHeader().getCnorProvinceName());
				// Kept in fields because the header row binds them from here, and the trip picker
				// later overwrites tripName.
				customerName = invoiceBean.getEpHeader().getCustomerName();
				tripName = invoiceBean.getEpHeader().getTripName();
				myAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// 失败
				System.out.println("失败1111111111" + ex);
				// On failure list stays empty and invoiceBean stays null, so no rows appear and
				// the save button refuses to send.
				ToastUtils.toast(getApplicationContext(), "数据加载失败，请稍后重试");
			}

			@Override
			public void onCancelled(CancelledException cex) {
				// 取消
			}

			@Override
			public void onFinished() {
				// 完成

			}
		});
	}

	/**
	 * 处理行程、数量和地址选择页面的返回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on requestCode alone; resultCode is not read.
		if (requestCode == 2) {
			// A cancelled picker leaves data null, which throws inside the try and is swallowed,
			// leaving the trip as it was.
			try {
				tripName = data.getStringExtra("riqi");
				// The trip picker returns its display text under riqi and the trip id under ID;
				// only the id goes into the payload.
				modPkBean.getEpHeader().setCdTripId(data.getStringExtra("ID"));
				myAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		} else if (requestCode == 1) {
			try {
				// Position is already the commodity index, shifted by one from the adapter
				// position when the modify screen was opened. The new quantity lands in
				// invoiceBean only and reaches the payload when the save button copies the array.
				int position = Integer.valueOf(data.getStringExtra("Position"));
				invoiceBean.getEpHeader().getEpCommArray().get(position).setEpQty(data.getStringExtra("qty"));

				sum = 0;
				for (int i = 0; i < modPkBean.getEpHeader().getEpCommArray().size(); i++) {
					sum = sum + Integer.valueOf(modPkBean.getEpHeader().getEpCommArray().get(i).getEpQty());
				}

				myAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				System.out.println("错误啊啊啊啊");
			}
		}else if(requestCode == 3){
			// Requests 3 and 4 come from the sender and recipient rows; the chosen contact is
			// written into invoiceBean for display, then copied into the payload's matching
			// fields.
			if(data!=null){
				CsCustContact.CsCustContactArrayBean responsebody_bean =(CsCustContact.CsCustContactArrayBean) data.getSerializableExtra("CsCustContactArrayBean");

				invoiceBean.getEpHeader().setCnorProvinceName(responsebody_bean.getProvinceName());
				invoiceBean.getEpHeader().setCnorName(responsebody_bean.getContactName());
				invoiceBean.getEpHeader().setCnorMobilePhone(responsebody_bean.getMobilePhone());
				invoiceBean.getEpHeader().setCnorCountyName(responsebody_bean.getCountyName());
				invoiceBean.getEpHeader().setCnorCountryName(responsebody_bean.getCountryName());
				invoiceBean.getEpHeader().setCnorCityName(responsebody_bean.getCityName());
				invoiceBean.getEpHeader().setCnorAddress(responsebody_bean.getAddress());

				modPkBean.getEpHeader().setCnorAddress(invoiceBean.getEpHeader().getCnorAddress());
				modPkBean.getEpHeader().setCnorCityName(invoiceBean.getEpHeader().getCnorCityName());
				modPkBean.getEpHeader().setCnorCountryName(invoiceBean.getEpHeader().getCnorCountryName());
				modPkBean.getEpHeader().setCnorCountyName(invoiceBean.getEpHeader().getCnorCountyName());
				modPkBean.getEpHeader().setCnorMobilePhone(invoiceBean.getEpHeader().getCnorMobilePhone());
				modPkBean.getEpHeader().setCnorName(invoiceBean.getEpHeader().getCnorName());
				modPkBean.getEpHeader().setCnorProvinceName(invoiceBean.getEpHeader().getCnorProvinceName());
				myAdapter.notifyDataSetChanged();
			}
		}else if(requestCode == 4){
			if(data!=null){
				// Same as request 3, but for the recipient fields.
				CsCustContact.CsCustContactArrayBean responsebody_bean =(CsCustContact.CsCustContactArrayBean) data.getSerializableExtra("CsCustContactArrayBean");

				invoiceBean.getEpHeader().setCneeProvinceName(responsebody_bean.getProvinceName());
				invoiceBean.getEpHeader().setCneeName(responsebody_bean.getContactName());
				invoiceBean.getEpHeader().setCneeMobilePhone(responsebody_bean.getMobilePhone());
				invoiceBean.getEpHeader().setCneeCountyName(responsebody_bean.getCountyName());
				invoiceBean.getEpHeader().setCneeCountryName(responsebody_bean.getCountryName());
				invoiceBean.getEpHeader().setCneeCityName(responsebody_bean.getCityName());
				invoiceBean.getEpHeader().setCneeAddress(responsebody_bean.getAddress());

				modPkBean.getEpHeader().setCneeAddress(invoiceBean.getEpHeader().getCneeAddress());
				modPkBean.getEpHeader().setCneeCityName(invoiceBean.getEpHeader().getCneeCityName());
				modPkBean.getEpHeader().setCneeCountryName(invoiceBean.getEpHeader().getCneeCountryName());
				modPkBean.getEpHeader().setCneeCountyName(invoiceBean.getEpHeader().getCneeCountyName());
				modPkBean.getEpHeader().setCneeMobilePhone(invoiceBean.getEpHeader().getCneeMobilePhone());
				modPkBean.getEpHeader().setCneeName(invoiceBean.getEpHeader().getCneeName());
				modPkBean.getEpHeader().setCneeProvinceName(invoiceBean.getEpHeader().getCneeProvinceName());
				myAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Serialises the whole payload as the JSON body of a POST; the save button and the delete
	 * dialog both go through here.
	 */
	public void SavaReceipt(String url) {
		Gson gson = new Gson();
		String json = gson.toJson(modPkBean);

		RequestParams params = new RequestParams(url);
		params.setAsJsonContent(true);
		params.setBodyContent(json);

		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				LoginBean_Error error = gson.fromJson(result, LoginBean_Error.class);
				// The reply is parsed as an error bean; any state other than "error" counts as
				// success.
				if (error.getState().equals("error")) {
					// Error codes are sorted first by their two-character prefix, then by one
					// exact code that gets an address message, with a generic busy message for the
					// rest.
					if (error.getErrorInfo().getErrorCode().substring(0, 2).equals("G4")) {
						ToastUtils.toast(getApplicationContext(), "系统错误，请稍后重试");
					}else if(error.getErrorInfo().getErrorCode().equals("G21006")){
						ToastUtils.toast(getApplicationContext(), "京东无法解析寄件地址或收件地址，请选择正确省、市、县");
					}
					else {
						ToastUtils.toast(getApplicationContext(), "京东服务器繁忙。请稍后重试");
					}
				} else {
					// Returns result code 3 with an empty intent and closes the screen.
					Intent intent = new Intent();
					setResult(3, intent);
					finish();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// 失败
				System.out.println("失败InvoiceActivity" + ex);
				ToastUtils.toast(MobSDK.getContext(), "InvoiceActivity保存失败");
			}

			@Override
			public void onCancelled(CancelledException cex) {
				// 取消
			}

			@Override
			public void onFinished() {
				// 完成

			}
		});

	}

	/**
	 * 添加时间选择框
	 */
	private void birthSetting() {
		// 初始化当前时间
		Calendar ca = Calendar.getInstance();
		// These locals hide the fields of the same names; the picker opens at the current date.
		int mYear = ca.get(Calendar.YEAR);
		int mMonth = ca.get(Calendar.MONTH);
		int mDay = ca.get(Calendar.DATE);

		DatePickerDialog dialog = new DatePickerDialog(mcontext,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
						// DatePicker months are zero-based, so one is added, then month and day
						// are zero-padded; month index 2 and day 5 become "03" and "05" in a
						// year-month-day string joined by dashes.
						month += 1;
						String new_month = month >= 10            ? String.valueOf(month) : "0" + String.valueOf(month);
						String new_day = dayOfMonth >= 10            ? String.valueOf(dayOfMonth) : "0" + String.valueOf(dayOfMonth);
						// The date goes into both objects so the header row and the payload agree.
						invoiceBean.getEpHeader().setEpDate(String.valueOf(year + "-" + new_month + "-" + new_day));
						modPkBean.getEpHeader().setEpDate(String.valueOf(year + "-" + new_month + "-" + new_day));
						myAdapter.notifyDataSetChanged();
					}
				},
				mYear, mMonth, mDay);
		dialog.show();
	}


	/**
	 * 删除发货单确认弹窗
	 */
	private void tiaochuan2() {
		// Builds the delete confirmation dialog from a shared layout, relabelling its buttons and
		// hiding the body text.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null);
		final Dialog dialog = new Dialog(this, R.style.common_dialog);
		dialog.setContentView(view);
		dialog.show();
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView neirong = (TextView) view.findViewById(R.id.neirong);
		TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
		TextView del = (TextView) view.findViewById(R.id.del);

		del.setText("确定");
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deleting resends every item with quantity "0", keeping its booking and commodity
				// ids, through the same save request.
				for (int i = 0; i < invoiceBean.getEpHeader().getEpCommArray().size(); i++) {
					ModPkBean.EpHeaderBean.EpCommArrayBean epCommArrayBean = new ModPkBean.EpHeaderBean.EpCommArrayBean();
					epCommArrayBean.setEpQty("0");
					epCommArrayBean.setBkBookingId(invoiceBean.getEpHeader().getEpCommArray().get(i).getBkBookingId());
					epCommArrayBean.setEpCommId(invoiceBean.getEpHeader().getEpCommArray().get(i).getEpCommId());
					modPkBean.getEpHeader().getEpCommArray().add(epCommArrayBean);
				}
				SavaReceipt(MyApplication.ModPk_url);
				dialog.dismiss();
			}
		});
		title.setText("要删除发货单吗?");
		neirong.setVisibility(View.GONE);
		quxiao.setText("取消");
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Side padding is a sixth of the screen width; on a 1080-pixel screen that is 180 each
		// side, leaving 720 for the MATCH_PARENT dialog.
		int width = dm.widthPixels / 6;
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(width, 0, width, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * 创建动态布局
	 */
	public class MyAdapter extends BaseMultiItemQuickAdapter<Type.InvoiceActivity, BaseViewHolder> {

		/**
		 * Maps each row type to its layout: 34 is the header, 35 an item, 36 the footer.
		 */
		public MyAdapter(List<Type.InvoiceActivity> data) {
			super(data);
			addItemType(34, R.layout.invoice_item1);
			addItemType(35, R.layout.invoice_item2);
			addItemType(36, R.layout.invoice_item3);
		}

		@Override
		protected void convert(final BaseViewHolder helper, final Type.InvoiceActivity item) {
			// Rows are filled from invoiceBean and the fields on every rebind, so any
			// notifyDataSetChanged shows the latest edits.
			switch (helper.getItemViewType()) {
				case 34:
					LinearLayout epComm = (LinearLayout) helper.itemView.findViewById(R.id.EpComm);

					// The EpComm block shows only when the opening screen passed state
					// "EpFragment".
					if (state.equals("EpFragment")) {
						epComm.setVisibility(View.VISIBLE);
					} else {
						epComm.setVisibility(View.GONE);
					}

					TextView cneeAddress = (TextView) helper.itemView.findViewById(R.id.cneeAddress);
					TextView cneeMobilePhone = (TextView) helper.itemView.findViewById(R.id.cneeMobilePhone);
					TextView cneeName = (TextView) helper.itemView.findViewById(R.id.cneeName);

					TextView cnorAddress = (TextView) helper.itemView.findViewById(R.id.cnorAddress);
					TextView cnorMobilePhone = (TextView) helper.itemView.findViewById(R.id.cnorMobilePhone);
					TextView cnorName = (TextView) helper.itemView.findViewById(R.id.cnorName);

					// Each address line joins province, city, county and street with single
					// spaces.
					cneeAddress.setText(invoiceBean.getEpHeader().getCneeProvinceName()+" "+invoiceBean.getEpHeader().getCneeCityName()+
							" "+invoiceBean.getEpHeader().getCneeCountyName()+" "+invoiceBean.getEpHeader().getCneeAddress());
					cneeMobilePhone.setText(invoiceBean.getEpHeader().getCneeMobilePhone());
					cneeName.setText(invoiceBean.getEpHeader().getCneeName());

					cnorAddress.setText(invoiceBean.getEpHeader().getCnorProvinceName()+" "+invoiceBean.getEpHeader().getCnorCityName()+
							" "+invoiceBean.getEpHeader().getCnorCountyName()+" "+invoiceBean.getEpHeader().getCnorAddress());
					cnorMobilePhone.setText(invoiceBean.getEpHeader().getCnorMobilePhone());
					cnorName.setText(invoiceBean.getEpHeader().getCnorName());

					LinearLayout hePager = (LinearLayout) helper.itemView.findViewById(R.id.Sender);
					LinearLayout An = (LinearLayout) helper.itemView.findViewById(R.id.Addressee);
					// The sender and recipient rows open the address list with request codes 3 and
					// 4, passing the document's customer id and a code extra matching the request
					// code.
					hePager.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(getApplicationContext(), ListAddressActivity.class);
							// 传递过去的回标识
							intent.putExtra("state", "Sender");
							intent.putExtra("csCustomerId", invoiceBean.getEpHeader().getCsCustomerId());
							intent.putExtra("code","3");
							startActivityForResult(intent, 3);
							overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

						}
					});
					An.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(getApplicationContext(), ListAddressActivity.class);
							// 传递过去的回标识
							intent.putExtra("state", "Addressee");
							intent.putExtra("csCustomerId", invoiceBean.getEpHeader().getCsCustomerId());
							intent.putExtra("code","4");
							startActivityForResult(intent, 4);
							overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

						}
					});
					helper.setText(R.id.customerName, customerName);
					helper.setText(R.id.epDate, invoiceBean.getEpHeader().getEpDate());
					helper.setText(R.id.tripName, tripName);
					// The total is recomputed on each header bind from invoiceBean, so every
					// quantity must be a numeric string; quantities "2", "3" and "5" show 10.
					sum = 0;
					for (int i = 0; i < invoiceBean.getEpHeader().getEpCommArray().size(); i++) {
						sum = sum + Integer.valueOf(invoiceBean.getEpHeader().getEpCommArray().get(i).getEpQty());
					}
					helper.setText(R.id.sum, "发货总数：" + sum);
					// Tapping the date opens birthSetting; tapping the trip opens the trip picker
					// under request 2 with the current trip text.
					helper.setOnClickListener(R.id.epDate, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							birthSetting();
						}
					});


					helper.setOnClickListener(R.id.tripName, new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(getApplicationContext(), TripSelectorActivity.class);
							intent.putExtra("code", "2");
							intent.putExtra("riqi", tripName);
							intent.putExtra("attribute", "yc");

							startActivityForResult(intent, 2);
						}
					});


					break;
				case 35:

					// Item rows sit one below the header, so layout position minus one is the
					// commodity index, e.g. position 1 reads item 0. The image URL is the
					// thumbnail base plus imageName, a dot and extName, with the default drawable
					// shown while loading or on failure.
					ImageView iv = (ImageView) helper.itemView.findViewById(R.id.IMG);
					// 加载网络图片
					Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + invoiceBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getImageName() + "." + invoiceBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getExtName())
							.error(R.drawable.default_1242)
							.placeholder(R.drawable.default_1242)
							.into(iv);

					// Brand and name are joined by two spaces and the quantity is prefixed with "×
					// ".
					helper.setText(R.id.brandName, invoiceBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getBrandName() + "  " + invoiceBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getCommName());
					helper.setText(R.id.epQty, "×  " + invoiceBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getEpQty());
					helper.setText(R.id.specName, invoiceBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getSpecName());
					helper.setOnClickListener(R.id.dianji, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//点击修改数量
							Intent intent = new Intent(getApplicationContext(), InvoiceModifyActivity.class);
							// Opens the modify screen under request 1 with the item index and its
							// details; onActivityResult writes the returned quantity back at that
							// index.
							intent.putExtra("code", String.valueOf("1"));
							intent.putExtra("Position", String.valueOf(helper.getLayoutPosition() - 1));
							intent.putExtra("qty", invoiceBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getEpQty());
							intent.putExtra("extName", invoiceBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getExtName());
							intent.putExtra("imageName", invoiceBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getImageName());
							intent.putExtra("specName", invoiceBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getSpecName());
							intent.putExtra("brandName", invoiceBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getBrandName());
							intent.putExtra("commName", invoiceBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getCommName());
							intent.putExtra("specId", invoiceBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getCmSpecId());
							intent.putExtra("customerName", customerName);

							intent.putExtra("cmCommId", invoiceBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getCmCommId());
							startActivityForResult(intent, 1);

						}
					});
					break;
				case 36:
					// The footer's delete button opens the confirmation dialog built in
					// tiaochuan2.
					helper.setOnClickListener(R.id.del, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//点击删除发货单
							tiaochuan2();

						}
					});
					break;
			}
		}
	}
}
