/*
 * Shows a list of rows from the sch_pc_lst.php endpoint, filtered by the spu, sku and trip ids
 * taken from SearchMoreListActivity, with pull-to-refresh and scroll-to-load paging. init wires
 * the list and requests the first page. homehuoqu replaces the data set on first load, pull
 * refresh and a code 1 activity result, while homehuoqu2 appends the next page. homehuoqu3 reloads
 * from row 0 on resume, keeping the held row count. Every loader writes the shared listQ, which
 * MyAdapterlist reads by position, and tapping a row opens PcActivity with that row's pcHeaderId.
 */
package com.torvevex.space.Fragment.SearchMoreListFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.SearchPcBean;
import com.torvevex.space.ui.PcActivity;
import com.torvevex.space.ui.SearchMoreListActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.xg.NotificationService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.logging.Handler;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchPcFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	
	private LoadListView lv;
	private SwipeRefreshLayout swipeRefreshLayout;// 加载控件
	private MyAdapterlist adapter;
    private SearchPcBean listQ;
    private SearchPcBean listQQ;
    private String spuId;
    private String skuId;
	
	private Message m;
	private Handler mHandler;
	private NotificationService notificationService;
	private LinearLayout xingcheng;
	private TextView shijian;
	
	/**
	 * min is the startRow of the latest page request, stepping by 20, and max is the page size
	 * sent as noOfRows. arraysize holds listQ's row count after each successful load and drives
	 * the reload size in onResume.
	 */
	private int min = 0;
	private int max = 20;
	/**
	 * Trip filter sent as cdTripId; it is replaced by an activity result with code 1 and re-read
	 * from SearchMoreListActivity on every resume.
	 */
	private String ID="";
	private int arraysize=0;
	
	    @Override
	    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
	                             Bundle savedInstanceState) {
	        View view=inflater.inflate(R.layout.search_more_list_fragment, container,false);
	        init(view);
	        return view;
	    }
	    public void init(View view)
	    {
	    	// These ids are read once from SearchMoreListActivity's static fields, so they must be
	    	// set before this view is created; later changes to spu or sku are not picked up.
	    	skuId = SearchMoreListActivity.skuId;
	    	spuId =SearchMoreListActivity.spuId;
	    	ID=SearchMoreListActivity.cdTripId;
	    	
	    	adapter = new MyAdapterlist();
	    	lv = (LoadListView) view.findViewById(R.id.lv);
	    	swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
	    	swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));// 加载进度条颜色
	    	swipeRefreshLayout.setSize(25);
	    	swipeRefreshLayout.setOnRefreshListener(this);
	    	lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
	    		@Override
	    		public void onLoading()
	    		     {
	    			// Move to the next page first, e.g. min 20 becomes 40 and rows 40 to 59 are
	    			// requested. homehuoqu2 undoes the step when nothing comes back, so the offset
	    			// is tried again.
	    			min=min+20;
	    			 homehuoqu2(MyApplication.IPv4s+"/sch/sch_pc_lst.php?cmSpuId="+spuId+"&cmSkuId="+skuId+"&cdTripId="+ID+"&startRow="+min+"&noOfRows="+max);
	    		}});
	    	
	    	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						Intent intent = new Intent(getActivity(), PcActivity.class);
						// position maps straight into listQ's array because the adapter shows that
						// array in order; the request code 2 used here is not one that
						// onActivityResult acts on.
						intent.putExtra("pcHeaderId", listQ.getSchPcArray().get(position).getPcHeaderId());
						startActivityForResult(intent, 2);
						getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
				});
	    	 
	    	// Initial request with min at 0; the adapter is only attached once this response
	    	// arrives, in homehuoqu.
	    	homehuoqu(MyApplication.IPv4s+"/sch/sch_pc_lst.php?cmSpuId="+spuId+"&cmSkuId="+skuId+"&cdTripId="+ID+"&startRow="+min+"&noOfRows="+max);		
	    }
		@Override
	    public void onRefresh() {
			// Pull refresh restarts from row 0, and homehuoqu replaces listQ rather than
			// appending, so rows added by scrolling are dropped.
			min=0;
			homehuoqu(MyApplication.IPv4s+"/sch/sch_pc_lst.php?cmSpuId="+spuId+"&cmSkuId="+skuId+"&cdTripId="+ID+"&startRow="+min+"&noOfRows="+max);
			
		}
		 public class MyAdapterlist extends BaseAdapter{

				@Override
				public int getCount() {

					// Before the first response listQ is null; the exception is caught so the list
					// sees zero rows.
					try {
						return listQ.getSchPcArray().size();
					} catch (Exception e) {
						return 0;
					}
				}

				@Override
				public Object getItem(int position) {
					// The index is returned instead of the row bean, so item data must be read
					// from listQ by position.
					return position;
				}

				@Override
				public long getItemId(int position) {
					return position;
				}
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					
					// Inflate only when no recycled view is offered; every field below is set on
					// each call so reused views never keep an earlier row's text.
					if (convertView == null) {
						LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = inflater.inflate(R.layout.search_more_list_item1, null);
					}
					TextView supplierName=(TextView) convertView.findViewById(R.id.tv_SupplierName);
					TextView bcsName=(TextView) convertView.findViewById(R.id.tv_bcsName);
					TextView priceSell=(TextView) convertView.findViewById(R.id.tv_priceSell);
					TextView pcQty=(TextView) convertView.findViewById(R.id.tv_pcQty);
					TextView tripName=(TextView) convertView.findViewById(R.id.tv_tripName);
					ImageView IMG = (ImageView) convertView.findViewById(R.id.IMG);
					supplierName.setText(listQ.getSchPcArray().get(position).getSupplierName());
					bcsName.setText(listQ.getSchPcArray().get(position).getBrandName()+"  "+listQ.getSchPcArray().get(position).getSpuName()+"  "+listQ.getSchPcArray().get(position).getSkuName());
					// The price column shows the row's cost after formatting by the Division
					// helper, with the currency text joined straight on, no space.
					priceSell.setText(Division.qianweifengetwo(listQ.getSchPcArray().get(position).getPriceCost())+"CNY");
					pcQty.setText(listQ.getSchPcArray().get(position).getPcQty());
					tripName.setText(listQ.getSchPcArray().get(position).getTripName());
                    // The thumbnail URL is the common thumbnail base, the image name, a dot and
                    // the extension; the default drawable covers both loading and failure.
                    Glide.with(getActivity()).load(MyApplication.Comm_Img_Thunb+listQ.getSchPcArray().get(position).getImageName()+// 图片路径
                    		"."+listQ.getSchPcArray().get(position).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
					return convertView;
				}
				
			};
			    public void homehuoqu(String url) {
			        	System.out.println("首页URL" + url);
			            RequestParams params = new RequestParams(url);
			            // The request bypasses any proxy configured on the device.
			            params.setProxy(Proxy.NO_PROXY);

			            x.http().get(params, new Callback.CommonCallback<String>() {

			                @Override
			                public void onSuccess(String result) {
			                	System.out.println("首页数据" + result);
			                	Gson gson = new Gson();
			                    // The parsed response becomes the whole data set, and its size is
			                    // saved for onResume.
			                    listQ = gson.fromJson(result.toString(), SearchPcBean.class);
			                    arraysize=listQ.getSchPcArray().size();
			                    
			                    swipeRefreshLayout.setRefreshing(false);
			                    swipeRefreshLayout.setRefreshing(false);
			                    lv.setLoadComplete();
								// The adapter is attached here, not in init, so the list shows
								// rows only once data exists; attaching it again on a refresh
								// rebuilds the list from its first row.
								lv.setAdapter(adapter);
			                    
			                }

			                @Override
			                public void onError(Throwable ex, boolean isOnCallback) {
			                	System.out.println("失败1111111111");
			                	swipeRefreshLayout.setRefreshing(false);
			                	lv.setLoadComplete();
			                }

			                @Override
			                public void onCancelled(Callback.CancelledException cex) {

			                }

			                @Override
			                public void onFinished() {

			                }
			            });

			        }
			    public void homehuoqu2(String url) {
		        	System.out.println("URL地址" + url);
		            RequestParams params = new RequestParams(url);
		            params.setProxy(Proxy.NO_PROXY);

		            x.http().get(params, new Callback.CommonCallback<String>() {

		                @Override
		                public void onSuccess(String result) {

		                	Gson gson = new Gson();
		                    listQQ = gson.fromJson(result.toString(), SearchPcBean.class);
		                    // An empty page marks the end, so min goes back 20 to the last page
		                    // that had rows; e.g. min 60 returning nothing becomes 40, and the
		                    // next scroll asks for 60 again.
		                    if (listQQ.getSchPcArray().size()>0) {
		                    	
		                    }else {
								min=min-20;
							}
							// New rows go after the held ones, so positions of earlier rows stay
							// valid for clicks.
							listQ.getSchPcArray().addAll(listQQ.getSchPcArray());
		                    arraysize=listQ.getSchPcArray().size();
		                    adapter.notifyDataSetChanged();
		                    swipeRefreshLayout.setRefreshing(false);
		                    lv.setLoadComplete();
		                }

		                @Override
		                public void onError(Throwable ex, boolean isOnCallback) {
		                	System.out.println("失败1111111111");
		                	// Reverse the onLoading step so the same page is requested on the next
		                	// scroll.
		                	min=min-20;
		                	lv.setLoadComplete();
		                }

		                @Override
		                public void onCancelled(Callback.CancelledException cex) {

		                }

		                @Override
		                public void onFinished() {

		                }
		            });

		        }
			    public void homehuoqu3(String url) {
		        	System.out.println("URL地址" + url);
		            RequestParams params = new RequestParams(url);
		            params.setProxy(Proxy.NO_PROXY);

		            x.http().get(params, new Callback.CommonCallback<String>() {

		                @Override
		                public void onSuccess(String result) {

		                	Gson gson = new Gson();
		                    // Replaces listQ as homehuoqu does, but only notifies the adapter, so
		                    // the existing adapter stays attached.
		                    listQ = gson.fromJson(result.toString(), SearchPcBean.class);
		                    arraysize=listQ.getSchPcArray().size();
		                    
		                    swipeRefreshLayout.setRefreshing(false);
		                    swipeRefreshLayout.setRefreshing(false);
		                    lv.setLoadComplete();
		                    adapter.notifyDataSetChanged();
		                }

		                @Override
		                public void onError(Throwable ex, boolean isOnCallback) {
		                	System.out.println("失败1111111111");
		                }

		                @Override
		                public void onCancelled(Callback.CancelledException cex) {

		                }

		                @Override
		                public void onFinished() {

		                }
		            });

		        }
			    @Override
			    public void onActivityResult(int requestCode, int resultCode, Intent data) {
			    	// Only request code 1 with data is handled here. The text view shows the
			    	// returned riqi extra, the returned ID becomes the trip filter, and the list
			    	// restarts from row 0 through homehuoqu, replacing all held rows.
			    	if (requestCode==1&&data!=null) {
			    		shijian.setText(data.getStringExtra("riqi"));
			    		ID=data.getStringExtra("ID");
			    		 min=0;
				    	 homehuoqu(MyApplication.IPv4s+"/sch/sch_pc_lst.php?cmSpuId="+spuId+"&cmSkuId="+skuId+"&cdTripId="+ID+"&startRow="+min+"&noOfRows="+max);
					}
			    	
					super.onActivityResult(requestCode, resultCode, data);
				}
			    /**
			     * This runs after onCreateView on first display too, so the first page is
			     * requested both by init and here. It also overwrites any ID set by
			     * onActivityResult with the activity's cdTripId.
			     */
			    @Override
			    public void onResume() {
			    	// Reload as many rows as were already shown
			    	ID=SearchMoreListActivity.cdTripId;
			    	// With 20 or more rows held, all of them are fetched again from row 0. For
			    	// example, arraysize 40 asks for 40 rows and sets min to 20, the start of the
			    	// last held page, so the next scroll requests row 40 onward. Below 20, one
			    	// page of max rows is fetched and min is kept.
			    	if (arraysize>=20) {
			    		min=arraysize;
			    		min=min-20;
				    	homehuoqu3(MyApplication.IPv4s+"/sch/sch_pc_lst.php?cmSpuId="+spuId+"&cmSkuId="+skuId+"&cdTripId="+ID+"&startRow=0&noOfRows="+arraysize);
					}else {
						homehuoqu3(MyApplication.IPv4s+"/sch/sch_pc_lst.php?cmSpuId="+spuId+"&cmSkuId="+skuId+"&cdTripId="+ID+"&startRow=0&noOfRows="+max);
					}
			    	super.onResume();
			    }
	}
