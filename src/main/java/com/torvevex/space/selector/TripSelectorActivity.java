/*
 * Lists the user's trips so one can be picked and returned to the calling screen. onCreate reads
 * the "code", "attribute" and "riqi" extras and seeds tripArray with a placeholder row unless code
 * is 44. It then fetches the user's trips with an xUtils GET and appends them after that row. A
 * tap returns the chosen row with code as the result code. A long press or the add button opens
 * AddTripActivity with request 1, and onActivityResult merges the edited or new trip back into
 * tripArray. The adapter and every listener index the same tripArray, so any change to it needs
 * reflesh().
 */
package com.torvevex.space.selector;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.AddTripBean;
import com.torvevex.space.bean.cdPkrTripArray;
import com.torvevex.space.ui.AddTripActivity;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.UserInfo;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TripSelectorActivity extends AppCompatActivity {

	/**
	 * Used by the adapter to inflate row views.
	 */
	Context mContext = TripSelectorActivity.this;

	/**
	 * Parsed from the "code" extra. It decides which placeholder row is added and is passed back
	 * as the result code.
	 */
	int code;
	ListView lv;
	LinearLayout fanhui;
	/**
	 * Holds the "riqi" extra; the row whose value equals this text shows the checkmark.
	 */
	String date;
	/**
	 * When this is "yc" the add button is hidden. equals is called on it, so the caller must
	 * supply the extra.
	 */
	String attribute;
	XCAdapter xc;

	ArrayList<HashMap<String, String>> itemList;
	private ImageView add;
	/**
	 * The list the screen shows and the listeners read. The parsed server reply in tripArray1 is
	 * copied into it.
	 */
	cdPkrTripArray tripArray = new cdPkrTripArray();
	cdPkrTripArray tripArray1 = new cdPkrTripArray();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before the content view is set, so this comes first.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xingcheng_activity);
		// 设置为竖屏显示，需禁止横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Bundle bundle = this.getIntent().getExtras();
		// This is outside the try, so a missing or non-numeric "code" is not caught by the
		// fallback below.
		code = Integer.parseInt(bundle.getString("code"));
		attribute=bundle.getString("attribute");
		try {
			date = bundle.getString("riqi");
			List<cdPkrTripArray.CdPkrTripArrayBean> trip = new ArrayList<>();
			// Code 44 gets no placeholder, so its list holds only server trips. Code 1 gets an
			// "all" row, and any other code gets a "not in any trip" row.
			if(code!=44){
				cdPkrTripArray.CdPkrTripArrayBean cb1 = new cdPkrTripArray.CdPkrTripArrayBean();
				if(code==1){
					cb1.setValue("全部");
				}else{
					cb1.setValue("不属于任何行程");
				}
				// An empty id marks the placeholder. Picking it returns "" as ID and sets
				// MyApplication.cdTripId to "".
				cb1.setId("");
				trip.add(cb1);
			}
			tripArray.setCdPkrTripArray(trip);
		} catch (Exception e) {
			List<cdPkrTripArray.CdPkrTripArrayBean> trip = new ArrayList<>();
			if(code!=44){
				cdPkrTripArray.CdPkrTripArrayBean cb1 = new cdPkrTripArray.CdPkrTripArrayBean();
				cb1.setValue("不属于任何行程");
				cb1.setId("");
				trip.add(cb1);
			}
			tripArray.setCdPkrTripArray(trip);
		}
		add=(ImageView)findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), AddTripActivity.class);
				intent.putExtra("cdTripId","");
				intent.putExtra("countryCode","");
				intent.putExtra("startDate","");
				intent.putExtra("countryName","");
				// Empty extras open the editor blank for a new trip. Request 1 routes its result
				// to case 1 of onActivityResult.
				startActivityForResult(intent,1);
			}
		});
		if(attribute.equals("yc")){
			add.setVisibility(View.GONE);
		}
		fanhui = ((LinearLayout) findViewById(R.id.fanhui));

		System.out.println("日期" + date);

		lv = (ListView) findViewById(R.id.lv);
		// The request URL is the base Trip address with the user id appended.
		String url= MyApplication.Trip+ MyApplication.SYS_USER_ID;
		triphuoqu(url);
		// The adapter is only attached in onSuccess, so the list stays empty until the request
		// succeeds.
		xc= new XCAdapter();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// Positions map one to one onto tripArray, so the row is read straight from it.
				data.putExtra("riqi", tripArray.getCdPkrTripArray().get(position).getValue());
				data.putExtra("ID", tripArray.getCdPkrTripArray().get(position).getId());
				data.putExtra("countryCode", tripArray.getCdPkrTripArray().get(position).getCountryCode());
				data.putExtra("countryName", tripArray.getCdPkrTripArray().get(position).getCountryName());
				System.out.println("打印code"+code);
				MyApplication.cdTripId=tripArray.getCdPkrTripArray().get(position).getId();

				// The caller tells selections apart by this result code, which is the code it sent
				// in.
				setResult(code, data);
				finish();

			}
		});

		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(),AddTripActivity.class);
				intent.putExtra("cdTripId",tripArray.getCdPkrTripArray().get(position).getId());
				intent.putExtra("countryCode",tripArray.getCdPkrTripArray().get(position).getCountryCode());
				intent.putExtra("startDate",tripArray.getCdPkrTripArray().get(position).getStartDate());
				intent.putExtra("countryName",tripArray.getCdPkrTripArray().get(position).getCountryName());
				// Same request code as the add button, so edits and new trips share one merge
				// path.
				startActivityForResult(intent,1);
				return true;
			}
		});

		initData();
	}
	protected void initData() {

		fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	public void triphuoqu(String strURL){
		System.out.println("URL地址"+strURL);
		RequestParams params = new RequestParams(strURL);
		params.setProxy(Proxy.NO_PROXY);
		x.http().get(params, new Callback.CommonCallback<String>(){
			@Override
			public void onSuccess(String result) {
				Gson gson=new Gson();
				// Server rows are appended after the placeholder, so the placeholder stays at
				// index 0.
				tripArray1=gson.fromJson(result.toString(), cdPkrTripArray.class);
				ArrayList<cdPkrTripArray.CdPkrTripArrayBean> list =new ArrayList<>();
				cdPkrTripArray.CdPkrTripArrayBean cb = new cdPkrTripArray.CdPkrTripArrayBean();
				for(int i=0;i<tripArray1.getCdPkrTripArray().size();i++){
					tripArray.getCdPkrTripArray().add(tripArray1.getCdPkrTripArray().get(i));
				}
				// Attaching the adapter here is what first makes the rows appear.
				lv.setAdapter(xc);
			}
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				System.out.println("TripActivity失败1111111111");
			}
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}
			@Override
			public void onFinished() {

			}
		});
	}

	public class XCAdapter extends BaseAdapter {
		public XCAdapter() {
		}
		public void reflesh(){
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// The count comes live from tripArray, so every insert must be followed by reflesh().
			return tripArray.getCdPkrTripArray().size();
		}

		@Override
		public Object getItem(int position) {

			// Callers read rows from tripArray by position instead of using this.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				// A recycled row is reused as is; a new one is inflated only when none is offered.
				convertView = View.inflate(mContext, R.layout.lv_xingcheng, null);

			}
			TextView dizhi = (TextView) convertView.findViewById(R.id.dizhi);
			TextView qiri = (TextView) convertView.findViewById(R.id.qiri);//日期
			ImageView dagou = (ImageView) convertView.findViewById(R.id.dagou);//勾勾显示
			qiri.setText(tripArray.getCdPkrTripArray().get(position).getValue());
			// If date is null, equals(null) is false for every row, so no checkmark shows.
			if (tripArray.getCdPkrTripArray().get(position).getValue().equals(date)) {
				dagou.setVisibility(View.VISIBLE);
			} else {
				dagou.setVisibility(View.GONE);
			}
			return convertView;
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case  1:
				// data is null when the editor closes without setting a result, for example on
				// back.
				if(data == null) {
					break;
				}
				AddTripBean addTripBean=new AddTripBean();
				String bean=data.getStringExtra("AddTripBean");
				Gson gson=new Gson();
				// The editor returns the saved trip as JSON in the "AddTripBean" extra.
				addTripBean =gson.fromJson(bean.toString(), AddTripBean.class);

				boolean ret=true;
				try {
					//Trip中已有的，修改
					for(int i=0;i<tripArray.getCdPkrTripArray().size();i++) {
						if(tripArray.getCdPkrTripArray().get(i).getId().equals(addTripBean.getCdTrip().getCdTripId())){
							ret=false;
							tripArray.getCdPkrTripArray().get(i).setStartDate(addTripBean.getCdTrip().getStartDate());
							tripArray.getCdPkrTripArray().get(i).setCountryCode(addTripBean.getCdTrip().getCountryCode());
							tripArray.getCdPkrTripArray().get(i).setCountryName(addTripBean.getCdTrip().getCountryName());
							// The label, search and display texts are all the start date and
							// country name joined by a space: start "S" and name "N" give "S N".
							tripArray.getCdPkrTripArray().get(i).setValue(addTripBean.getCdTrip().getStartDate()+" "+addTripBean.getCdTrip().getCountryName());
							tripArray.getCdPkrTripArray().get(i).setSearch(addTripBean.getCdTrip().getStartDate()+" "+addTripBean.getCdTrip().getCountryName());
							tripArray.getCdPkrTripArray().get(i).setDisplay(addTripBean.getCdTrip().getStartDate()+" "+addTripBean.getCdTrip().getCountryName());

							// If the edited trip is the user's last-used trip, the cached login
							// settings get the new name and are saved again as JSON, so the stored
							// name stays current.
							if(addTripBean.getCdTrip().getCdTripId().equals(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId())) {
								MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastCdTripId(addTripBean.getCdTrip().getCdTripId());
								MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastTripName(addTripBean.getCdTrip().getStartDate() + " " + addTripBean.getCdTrip().getCountryName());

								Gson gson1 = new Gson();
								String loginBeanSuccess = gson1.toJson(MyApplication.loginBean_success);
								UserInfo.saveUserInfo_android(getApplicationContext(), loginBeanSuccess);
							}
							break;
						}
					}
					// No id matched, so the trip is new. It goes in at index 1, just after the
					// placeholder. With code 44 there is no placeholder, so index 1 falls after
					// the first server trip. An empty list takes index 0.
					if(ret==true){
						cdPkrTripArray.CdPkrTripArrayBean cb=new cdPkrTripArray.CdPkrTripArrayBean();
						cb.setCountryCode(addTripBean.getCdTrip().getCountryCode());
						cb.setCountryName(addTripBean.getCdTrip().getCountryName());
						cb.setId(addTripBean.getCdTrip().getCdTripId());
						cb.setStartDate(addTripBean.getCdTrip().getStartDate());
						cb.setDisplay(addTripBean.getCdTrip().getStartDate() + " " + addTripBean.getCdTrip().getCountryName());
						cb.setSearch(addTripBean.getCdTrip().getStartDate() + " " + addTripBean.getCdTrip().getCountryName());
						cb.setValue(addTripBean.getCdTrip().getStartDate() + " " + addTripBean.getCdTrip().getCountryName());
						if(tripArray.getCdPkrTripArray().size()>0){
							tripArray.getCdPkrTripArray().add(1,cb);
						}else{
							tripArray.getCdPkrTripArray().add(0,cb);
						}
					}
					xc.reflesh();
				}catch (Exception e){
					cdPkrTripArray.CdPkrTripArrayBean cb=new cdPkrTripArray.CdPkrTripArrayBean();
					cb.setCountryCode(addTripBean.getCdTrip().getCountryCode());
					cb.setCountryName(addTripBean.getCdTrip().getCountryName());
					cb.setId(addTripBean.getCdTrip().getCdTripId());
					cb.setStartDate(addTripBean.getCdTrip().getStartDate());
					cb.setDisplay(addTripBean.getCdTrip().getStartDate() + " " + addTripBean.getCdTrip().getCountryName());
					cb.setSearch(addTripBean.getCdTrip().getStartDate() + " " + addTripBean.getCdTrip().getCountryName());
					cb.setValue(addTripBean.getCdTrip().getStartDate() + " " + addTripBean.getCdTrip().getCountryName());
					if(tripArray.getCdPkrTripArray().size()>0){
						tripArray.getCdPkrTripArray().add(1,cb);
					}else{
						tripArray.getCdPkrTripArray().add(0,cb);
					}
				}
				// This refresh also covers the catch path, which skips the one above.
				xc.reflesh();

				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
