/*
 * Shows a pull-to-refresh list of contact addresses for the logged-in user and lets the user pick,
 * add or edit one. onCreate reads the "state", "code" and optional "csCustomerId" extras, builds
 * one request URL and wires the back, add, tap and long-press handlers. huoqu fetches the list as
 * JSON, turns it into the shared csCustContact model and tells MyAdapterlist to redraw. The
 * adapter and both click handlers read entries by position from that same model. onResume fetches
 * again, so the list reloads after returning from AddContactNameActivity.
 */
package com.torvevex.space.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.CsCustContact;
import com.torvevex.space.bean.SaveCustomerBean;
import com.torvevex.space.bean.usrContactArrayBean;
import com.torvevex.space.utils.MyApplication;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ListAddressActivity extends AccountActivity implements SwipeRefreshLayout.OnRefreshListener{
	private LinearLayout fanhui, add;
	/**
	 * Has no list of its own; it reads csCustContact each time the ListView asks for a count or a
	 * row.
	 */
	MyAdapterlist adapter;
	ListView lv;
	/**
	 * Shared model for the adapter and click handlers. It is null until the first successful
	 * response and is replaced whole on each fetch.
	 */
	CsCustContact csCustContact;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Built once in onCreate and reused by pull-to-refresh and onResume.
	 */
	String url;
	TextView title;
	/**
	 * "Addressee" selects the customer contact list, and "UserSender" makes a tap open the edit
	 * screen. Any other value loads the user contact list and makes a tap return the entry.
	 */
	String state;
	/**
	 * Parsed with Integer.valueOf when a tapped entry is returned, so it must be a numeric string
	 * in that path.
	 */
	String code;
	/**
	 * Set only in the "Addressee" branch; otherwise the empty string is what gets forwarded to the
	 * add screen.
	 */
	String csCustomerId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_address);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		fanhui = (LinearLayout) findViewById(R.id.fanhui);
		title = (TextView) findViewById(R.id.title);
		fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		add = (LinearLayout) findViewById(R.id.add);
		adapter = new MyAdapterlist();
		lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(adapter);
		Bundle bundle = getIntent().getExtras();
		// The launching Intent must carry extras and a non-null "state"; otherwise the equals call
		// below throws.
		state = bundle.getString("state");
		code = bundle.getString("code");
		if (state.equals("Addressee")) {// 传过来是收件人
			title.setText("收件地址");
			csCustomerId = bundle.getString("csCustomerId");
			// The user id is appended straight onto the base URL, so CustContactaList_url must
			// already end ready for that value. The customer id follows as a second query
			// parameter.
			url = MyApplication.CustContactaList_url
					+ MyApplication.loginBean_success.getSysUser()
			.getSysUserId() + "&csCustomerId=" + csCustomerId;
		}else{
			// Same pattern with only the user id appended.
			url = MyApplication.UserContactList_url+MyApplication.loginBean_success.getSysUser().getSysUserId();
		}

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));// 设置刷新进度条的颜色
		swipeRefreshLayout.setSize(25);// 设置刷新进度条大小
		swipeRefreshLayout.setOnRefreshListener(this);
		// Opens the add screen with request code 1. The "State" value tells AddContactNameActivity
		// which list the new contact belongs to.
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						AddContactNameActivity.class);
				if (state.equals("Addressee")) {
					intent.putExtra("State", "ListAddressCustxz");
				}else{
					intent.putExtra("State", "ListAddressUserxz");
				}
				intent.putExtra("CsCustomerId", csCustomerId);
				intent.putExtra("position", "1");
				intent.putExtra("code", "1");
				startActivityForResult(intent, 1);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// In the "UserSender" state a tap edits the entry instead of returning it.
				if (state.equals("UserSender")) {
					Intent intent = new Intent(getApplicationContext(),
							AddContactNameActivity.class);
					// Copies the row into the SaveCustomerBean nested type that the edit screen
					// reads. The customer id is not copied into the bean; it travels as the
					// separate "CsCustomerId" extra.
					SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean csCustContactArrayBean = new SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean();
					csCustContactArrayBean.setCountyName(csCustContact.getCsCustContactArray().get(position).getCountyName());
					csCustContactArrayBean.setCityName(csCustContact.getCsCustContactArray().get(position).getCityName());
					csCustContactArrayBean.setProvinceName(csCustContact.getCsCustContactArray().get(position).getProvinceName());
					csCustContactArrayBean.setCountryName(csCustContact.getCsCustContactArray().get(position).getCountryName());
					csCustContactArrayBean.setEntityStatus(csCustContact.getCsCustContactArray().get(position).getEntityStatus());
					csCustContactArrayBean.setDefaultFlag(csCustContact.getCsCustContactArray().get(position).getDefaultFlag());
					csCustContactArrayBean.setCsCustContactId(csCustContact.getCsCustContactArray().get(position).getCsCustContactId());
					csCustContactArrayBean.setMobilePhone(csCustContact.getCsCustContactArray().get(position).getMobilePhone());
					csCustContactArrayBean.setContactName(csCustContact.getCsCustContactArray().get(position).getContactName());
					csCustContactArrayBean.setAddress(csCustContact.getCsCustContactArray().get(position).getAddress());
					intent.putExtra("CsCustContactArrayBean",
							csCustContactArrayBean);
					intent.putExtra("State", "ListAddressUserxg");
					intent.putExtra("CsCustomerId", csCustContact
							.getCsCustContactArray().get(position)
							.getCsCustomerId());
					intent.putExtra("position", "1");
					intent.putExtra("code", "1");
					startActivityForResult(intent, 1);
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);

				} else {
						// Returns the tapped entry to the caller. For example, code "3" gives
						// result code 3, and the entry is attached under "CsCustContactArrayBean"
						// before finish().
						Intent intent = new Intent();
						setResult(Integer.valueOf(code), intent);
						intent.putExtra("CsCustContactArrayBean",
								(Serializable) csCustContact
								.getCsCustContactArray().get(position));
						finish();
				}

			}

		});


		// Long press opens the edit screen in every state, using request code 2 and "2" for
		// position and code, so it differs from the add path's 1.
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				Intent intent = new Intent(getApplicationContext(),
						AddContactNameActivity.class);
				SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean csCustContactArrayBean = new SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean();
				csCustContactArrayBean.setCountyName(csCustContact.getCsCustContactArray().get(position).getCountyName());
				csCustContactArrayBean.setCityName(csCustContact.getCsCustContactArray().get(position).getCityName());
				csCustContactArrayBean.setProvinceName(csCustContact.getCsCustContactArray().get(position).getProvinceName());
				csCustContactArrayBean.setCountryName(csCustContact.getCsCustContactArray().get(position).getCountryName());
				csCustContactArrayBean.setEntityStatus(csCustContact.getCsCustContactArray().get(position).getEntityStatus());
				csCustContactArrayBean.setDefaultFlag(csCustContact.getCsCustContactArray().get(position).getDefaultFlag());
				csCustContactArrayBean.setCsCustContactId(csCustContact.getCsCustContactArray().get(position).getCsCustContactId());
				csCustContactArrayBean.setMobilePhone(csCustContact.getCsCustContactArray().get(position).getMobilePhone());
				csCustContactArrayBean.setContactName(csCustContact.getCsCustContactArray().get(position).getContactName());
				csCustContactArrayBean.setAddress(csCustContact.getCsCustContactArray().get(position).getAddress());
				intent.putExtra("CsCustContactArrayBean",
						csCustContactArrayBean);
				if (state.equals("Addressee")) {
					intent.putExtra("State", "ListAddressCustxg");
				}else{
					intent.putExtra("State", "ListAddressUserxg");
				}
				intent.putExtra("CsCustomerId", csCustContact
						.getCsCustContactArray().get(position)
						.getCsCustomerId());
				intent.putExtra("position", "2");
				intent.putExtra("code", "2");
				startActivityForResult(intent, 2);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				// Returning true consumes the long press, so the item click handler does not also
				// run for it.
				return true;
			}

		});
		// Initial load; onResume runs right after onCreate and calls huoqu too, so the first
		// launch sends two requests.
		huoqu(url);

	}

	public class MyAdapterlist extends BaseAdapter {
		@Override
		public int getCount() {
			// Before the first response csCustContact is null. The caught exception then yields 0
			// rows instead of a crash.
			try {
				return csCustContact.getCsCustContactArray().size();
			} catch (Exception e) {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			// Gives back the index, not the entry; the click handlers index csCustContact
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 自定义视图
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getApplication().getSystemService(
						android.content.Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.update_balance_item1, null);
			}

			TextView tv_ContactName = (TextView) convertView
					.findViewById(R.id.tv_ContactName);
			TextView tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);
			TextView tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			TextView moren = (TextView) convertView.findViewById(R.id.moren);
			tv_ContactName.setText(csCustContact.getCsCustContactArray()
					.get(position).getContactName());
			tv_phone.setText(csCustContact.getCsCustContactArray()
					.get(position).getMobilePhone());
			// Joins province, city, county and street with single spaces, for example "P C D 12
			// Road".
			tv_address
					.setText(csCustContact.getCsCustContactArray()
							.get(position).getProvinceName()
							+ " "
							+ csCustContact.getCsCustContactArray()
							.get(position).getCityName()
							+ " "
							+ csCustContact.getCsCustContactArray()
							.get(position).getCountyName()
							+ " "
							+ csCustContact.getCsCustContactArray()
							.get(position).getAddress());
			// Only a defaultFlag of exactly "1" shows the moren badge; any other value hides it,
			// which also clears it on recycled rows.
			if(csCustContact.getCsCustContactArray()
					.get(position).getDefaultFlag().equals("1")){
				moren.setVisibility(View.VISIBLE);
			}else{
				moren.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	@Override
	public void onRefresh() {
		huoqu(url);
	}

	/**
	 * Sends an asynchronous GET through xUtils and rebuilds csCustContact from the body when it
	 * succeeds.
	 */
	public void huoqu(String url) {
		System.out.println("地址列表URL："+url);
		RequestParams params = new RequestParams(url); // 封装请求参数
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {

				Gson gson = new Gson();
				// The customer list parses directly into the shared model, and every entry's
				// entityStatus is forced to "B".
				if (state.equals("Addressee")) {
					csCustContact = gson.fromJson(result.toString(),
							CsCustContact.class);
					for(int i=0;i<csCustContact.getCsCustContactArray().size();i++){
						csCustContact.getCsCustContactArray().get(i).setEntityStatus("B");
					}
				}else{
					// The user list has a different JSON shape, so each item is copied into a
					// CsCustContact entry. The adapter and handlers then deal with one type.
					csCustContact = new CsCustContact();
					usrContactArrayBean usrContactArrayBean = gson.fromJson(result.toString(), usrContactArrayBean.class);
					List<CsCustContact.CsCustContactArrayBean> list = new ArrayList<CsCustContact.CsCustContactArrayBean>();
					for(int i=0;i<usrContactArrayBean.getUsrContactArray().size();i++){
						CsCustContact.CsCustContactArrayBean csCustContactArrayBean = new CsCustContact.CsCustContactArrayBean();
						csCustContactArrayBean.setAddress(usrContactArrayBean.getUsrContactArray().get(i).getAddress());
						csCustContactArrayBean.setCityName(usrContactArrayBean.getUsrContactArray().get(i).getCityName());
						csCustContactArrayBean.setContactName(usrContactArrayBean.getUsrContactArray().get(i).getContactName());
						csCustContactArrayBean.setCountryName(usrContactArrayBean.getUsrContactArray().get(i).getCountryName());
						csCustContactArrayBean.setCountyName(usrContactArrayBean.getUsrContactArray().get(i).getCountyName());
						// sysUserId goes into CsCustContactId and usrContactId into CsCustomerId.
						// The edit screen therefore receives usrContactId as its "CsCustomerId"
						// extra.
						csCustContactArrayBean.setCsCustContactId(usrContactArrayBean.getUsrContactArray().get(i).getSysUserId());
						csCustContactArrayBean.setCsCustomerId(usrContactArrayBean.getUsrContactArray().get(i).getUsrContactId());
						csCustContactArrayBean.setDefaultFlag(usrContactArrayBean.getUsrContactArray().get(i).getDefaultFlag());
						csCustContactArrayBean.setMobilePhone(usrContactArrayBean.getUsrContactArray().get(i).getMobilePhone());
						csCustContactArrayBean.setProvinceName(usrContactArrayBean.getUsrContactArray().get(i).getProvinceName());
						// Matches the "B" status set in the customer branch above.
						csCustContactArrayBean.setEntityStatus("B");
						list.add(csCustContactArrayBean);
					}
					csCustContact.setCsCustContactArray(list);
				}
				// Stops the refresh spinner once the new model is in place, then redraws the rows
				// from it.
				swipeRefreshLayout.setRefreshing(false);
				swipeRefreshLayout.setRefreshing(false);
				adapter.notifyDataSetChanged();

			}

			// Only logs; csCustContact keeps its previous contents, so the list still shows the
			// last loaded data.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// 请求失败
				System.out.println("失败1111111111" + ex);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {

			}

		});
	}

	/**
	 * Only delegates; the list reloads through onResume, not from the result here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		// Refetches on every resume, including the return from the add or edit screen, so changes
		// made there appear without a manual refresh.
		huoqu(url);
		super.onResume();
	}

}
