/*
 * Shows the vendor's drivers as an expandable list of groups, fetched twenty per page. The list
 * reloads on resume, on pull-down and on Enter in the name/mobile search box, and a pull-up
 * fetches the next page. The header's right text switches to an edit mode in which drivers are
 * ticked and then allowed or forbidden to grab orders in bulk. Adapter callbacks do the same for
 * one driver, toggle its online state, or open it. Every reply edits the shared listData and
 * itemListData in place before the adapter is told to redraw. Intent extras read at start decide
 * whether a tap opens a driver for editing or passes it on with OrderId.
 */
package com.ralnoza.driver.driver.activity.driver.carmanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.AbPullToRefreshView;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.driver.dispatch.DriverDispatchNewActivity;
import com.ralnoza.driver.driver.adapter.DriverCarAdapter222;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.DriverCarListBean;
import com.ralnoza.driver.driver.bean.DriverCarListInfo;
import com.ralnoza.driver.driver.bean.DriverCarListInfo.DriverView;
import com.ralnoza.driver.driver.bean.DriverCarListNoExpandBean;
import com.ralnoza.driver.driver.bean.DriverCarListNoExpandInfo;
import com.ralnoza.driver.driver.bean.DriverCarSearchListInfo;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述： 司机&车辆管理界面
 */
public class DriverCarManagerActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener,DriverCarAdapter222.AdapterCallback {

	private ExpandableListView driver_car_listview;

	private AbPullToRefreshView driver_car_pull_refresh;

	private TextView driver_car_null;

	Button driver_btn_add_driver_car;

	/**
	 * Groups handed to the adapter in server order; cleared and refilled for page 1, appended to
	 * for later pages.
	 */
	private List<DriverCarListInfo> listData;

	/**
	 * One child list per non-null group, the very DriverList objects from the reply, so ticks and
	 * status changes made here land in what the adapter was given.
	 */
	private List<List<DriverView>> itemListData;

	private List<DriverCarSearchListInfo> listDataOfSearch;

	private DriverCarAdapter222 driverCarAdapter;

	/**
	 * Page last asked for, starting at 1; each full reload sets it back to 1 and each pull-up
	 * raises it by one before the request.
	 */
	private int pageIndex = 1;

	ImageView view_header_back;

	TextView view_header_back_tv;

	TextView view_header_right_txt;

	TextView view_header_content;

	Button btOne;

	LinearLayout car_manager_ll;

	/**
	 * True while the header is in select mode; onClick, onKeyDown and clickItem all branch on it.
	 */
	Boolean isEditState = false;

	TextView admit_grab;

	TextView forbid_grab;

	private EditText et_driver_name_search;
	
	/** 是否展示左滑菜单*/
	boolean canListViewLeftScroll = true;
	/** 选择车型 */
	public int CarModelId = 0;
	
	/**
	 * Read from the starting Intent and sent with every list request; null when the extra is
	 * absent.
	 */
	public String OrderId ;
	

	@Override
	public int getContentViewId() {
		return R.layout.activity_driver_car_manager;
	}
	
	@Override
	public void getLastPageBundle() {
		// A false canListViewLeftScroll hides the edit header in initData and sends taps to the
		// order screen; a non-zero CarModelId hides the add button.
		canListViewLeftScroll = getIntent().getBooleanExtra("canListViewLeftScroll", true); 
		CarModelId = getIntent().getIntExtra("CarModelId", 0);
		OrderId = getIntent().getStringExtra("OrderId");
	}

	@Override
	public void initView() {
		driver_car_pull_refresh = (AbPullToRefreshView) findViewById(R.id.driver_car_pull_refresh);
		driver_car_listview = (ExpandableListView) findViewById(R.id.driver_car_listview);
		driver_car_null = (TextView) findViewById(R.id.driver_car_null);
		driver_btn_add_driver_car = (Button) findViewById(R.id.driver_btn_add_driver_car);

		view_header_back = (ImageView) findViewById(R.id.view_header_back);
		view_header_right_txt = (TextView) findViewById(R.id.view_header_right_txt);
		view_header_content = (TextView) findViewById(R.id.view_header_content);
		view_header_back_tv = (TextView) findViewById(R.id.view_header_back_tv);
		admit_grab = (TextView) findViewById(R.id.admit_grab);
		forbid_grab = (TextView) findViewById(R.id.forbid_grab);
		et_driver_name_search = (EditText) findViewById(R.id.et_driver_name_search);
		car_manager_ll = (LinearLayout) findViewById(R.id.car_manager_ll);

		btOne = (Button) findViewById(R.id.button1);
	}

	@Override
	public void initListener() {
		driver_car_pull_refresh.setVerticalScrollBarEnabled(true);
		driver_car_pull_refresh.setOnHeaderRefreshListener(this);
		driver_car_pull_refresh.setOnFooterLoadListener(this);

		driver_btn_add_driver_car.setOnClickListener(this);
		view_header_content.setOnClickListener(this);
		view_header_back.setOnClickListener(this);
		view_header_right_txt.setOnClickListener(this);
		view_header_back_tv.setOnClickListener(this);
		admit_grab.setOnClickListener(this);
		forbid_grab.setOnClickListener(this);

		et_driver_name_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of Enter searches, so one press sends one request;
				// returning false still lets the EditText handle the key.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(DriverCarManagerActivity.this.getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// A search always restarts from page 1, with the box's trimmed text sent as
					// nameOrMobile.
					pageIndex = 1;
					getDriverCarList();
				}
				return false;
			}
		});
	}

	@Override
	public void initData() {
		view_header_right_txt.setText("编辑");
		view_header_right_txt.setVisibility(View.VISIBLE);
		view_header_content.setText("司机&车辆管理");

		listData = new ArrayList<DriverCarListInfo>();
		itemListData=new ArrayList<List<DriverCarListInfo.DriverView>>();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Both lists go to the adapter by reference, so later clear and addAll calls here need
		// only notifyDataSetChanged; it also gets the screen width in pixels and this activity as
		// its callback.
		driverCarAdapter = new DriverCarAdapter222(context, listData,itemListData, dm.widthPixels,this,canListViewLeftScroll);
		driver_car_listview.setAdapter(driverCarAdapter);
		
		if (canListViewLeftScroll == false) {
			view_header_right_txt.setVisibility(View.INVISIBLE);
		}
	   // Returning false keeps the list's own group-click handling of expanding and collapsing.
	   driver_car_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
		   @Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
			   return false;
		   }
	   });
           if (CarModelId != 0) {
        	   driver_btn_add_driver_car.setVisibility(View.GONE);
           }
	}

	@Override
	public void requestNetwork() {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 every time the screen returns, so changes made in screens opened from
		// here appear.
		pageIndex = 1;
		getDriverCarList();
	}

	@Override
	public void destroy() {

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView driver_car_pull_refresh) {
		pageIndex = 1;
		getDriverCarList();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView driver_car_pull_refresh) {
		// Raised before the request; fail and isEmpty step it back.
		pageIndex++;
		getDriverCarList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.admit_grab:
				// Collects the Ids of ticked drivers across all groups: Ids 12 and 34 build
				// "12,34," and the trailing comma is cut to give "12,34".
				StringBuffer stringBuffer = new StringBuffer();
				String driverIds = "";
				for (List<DriverCarListInfo.DriverView> childList1 : itemListData) { // 循环大小为组的长度
	               for (DriverView childList2 : childList1) { // 循环大小为每组里子项的大小
	            	   if (childList2.isCheck==true) {
	            		   stringBuffer.append(childList2.Id).append(",");
					}
	               }
	              }
	            if (stringBuffer.length() > 0) {
	            	driverIds = stringBuffer.substring(0,stringBuffer.length()-1).toString();
				}
	            // With nothing ticked no request is sent and only a short toast appears; the bulk
	            // request sends isJoinGrab 1.
	            if (!TextUtils.isEmpty(driverIds)) {
					requestAdmitOrForbid(driverIds,1);
				}else {
					Toast.makeText(this, "未修改设置", Toast.LENGTH_SHORT).show();
				}
				break;
			// Same collection as above, but the request sends isJoinGrab 0.
			case R.id.forbid_grab:
				stringBuffer = new StringBuffer();
				driverIds = "";
				for (List<DriverCarListInfo.DriverView> childList1 : itemListData) { // 循环大小为组的长度
		               for (DriverView childList2 : childList1) { // 循环大小为每组里子项的大小
		            	   if (childList2.isCheck==true) {
		            		   stringBuffer.append(childList2.Id).append(",");
						}
		               }
		              }
		            if (stringBuffer.length() > 0) {
		            	driverIds = stringBuffer.substring(0,stringBuffer.length()-1).toString();
					}
		            if (!TextUtils.isEmpty(driverIds)) {
						requestAdmitOrForbid(driverIds,0);
					}else {
						Toast.makeText(this, "未修改设置", Toast.LENGTH_SHORT).show();
					}
				break;
			case R.id.driver_btn_add_driver_car:
				Intent intent = new Intent();
				intent.setClass(this, DriverAddDriverActivity.class);
				startActivity(intent);
				break;
			// The first tap enters edit mode: it shows the cancel text and bottom bar, hides the
			// back icon and add button, sets the adapter's flage and closes any swiped-open rows.
			// Later taps tick every driver or clear every tick, chosen by the header's current
			// label, which then flips.
			case R.id.view_header_right_txt:
				if (!isEditState) {
					isEditState = true;
					view_header_right_txt.setText("全选");
					view_header_back_tv.setText("取消");
					view_header_back.setVisibility(View.GONE);
					view_header_back_tv.setVisibility(View.VISIBLE);
					car_manager_ll.setVisibility(View.VISIBLE);
					driver_btn_add_driver_car.setVisibility(View.INVISIBLE);
					driverCarAdapter.flage=true;
					backToLeftSlidingInState();
				} else {
					if (view_header_right_txt.getText().toString().equals("全选")) {
						view_header_right_txt.setText("全不选");
						for (List<DriverCarListInfo.DriverView> childList1 : itemListData) { // 循环大小为组的长度
				               for (DriverView childList2 : childList1) { // 循环大小为每组里子项的大小
				            	   childList2.isCheck=true;
				               }
				            }
					} else {
						view_header_right_txt.setText("全选");
						for (List<DriverCarListInfo.DriverView> childList1 : itemListData) { // 循环大小为组的长度
				               for (DriverView childList2 : childList1) { // 循环大小为每组里子项的大小
				            	   childList2.isCheck=false;
				               }
				            }
					}
				}
				 // Runs after all of the branches above so the adapter redraws the new ticks and
				 // labels.
				 driverCarAdapter.notifyDataSetChanged();
				break;
			case R.id.view_header_back_tv:
				backEditState();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rst = true;
		// In edit mode Back leaves edit mode and consumes the key instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && isEditState) {
			backEditState();
		} else {
			rst = super.onKeyDown(keyCode, event);
		}
		return rst;
	}

	/**
	 * Clears every tick, resets the adapter's flage and restores the header label, back icon and
	 * hidden bottom bar, then redraws.
	 */
	private void backEditState() {
		for (List<DriverCarListInfo.DriverView> childList1 : itemListData) { // 循环大小为组的长度
            for (DriverView childList2 : childList1) { // 循环大小为每组里子项的大小
         	   childList2.isCheck=false;
            }
         }
		driverCarAdapter.flage=false;
		isEditState = false;
		view_header_right_txt.setText("编辑");
		view_header_back_tv.setVisibility(View.GONE);
		car_manager_ll.setVisibility(View.INVISIBLE);
		view_header_back.setVisibility(View.VISIBLE);
		driverCarAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends the current page, a fixed page size of 20, the search text and the start filters; the
	 * reply replaces the lists for page 1 and appends to them otherwise.
	 */
	private void getDriverCarList() {
		P.OperationIng("正在加载");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("VendorId", localUserModel.getVendorId());
		map.put("pageIndex", pageIndex);
		map.put("pageSize", 20);
		map.put("nameOrMobile", et_driver_name_search.getText().toString().trim());
		map.put("CarModelId", CarModelId);
		map.put("OrderId", OrderId);

		VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, DriverCarListBean.class,
				Constants.URL_DRIVER_CAR_MANAGER_LIST, map, new ResultListener<DriverCarListBean>() {

					@Override
					public void success(DriverCarListBean response) {
						P.dismiss();
						// Load-more is switched back on for every reply that arrives and turned
						// off further down when a page holds no groups.
						driver_car_pull_refresh.setLoadMoreEnable(true);
						driver_car_pull_refresh.onFooterLoadFinish();
						driver_car_pull_refresh.onHeaderRefreshFinish();

						if (response != null && response.Result == 1) {
							// Page 1 with three groups, for example, clears both lists, adds the
							// three, and expands groups 0 to 2.
							if (pageIndex == 1) {
								if (response.Data == null || response.Data.size() == 0) {// 没有数据
									driver_car_null.setVisibility(View.VISIBLE);
									listData.clear();
									itemListData.clear();
									// The lists were just cleared, so this always reaches the else
									// branch and disables load-more.
									if (listData.size() > 0) {
										driver_car_pull_refresh.setLoadMoreEnable(true);
									} else {
										driver_car_pull_refresh.setLoadMoreEnable(false);
									}
								} else {
									driver_car_null.setVisibility(View.GONE);
									if (listData.size() > 0) {
										listData.clear();
										itemListData.clear();
									}
									listData.addAll(response.Data);
									for (DriverCarListInfo  item:response.Data) {
										if (item!=null) {
										itemListData.add(item.DriverList);
										}
											
									}
									 // Each group is expanded so drivers show without a tap.
									 for (int i = 0; i < itemListData.size(); i++){
										 driver_car_listview.expandGroup(i);
									 }
								}
							} else if (response.Data != null) {
								// A later page appends its rows; one with no Data adds nothing.
								listData.addAll(response.Data);
								for (DriverCarListInfo  item:response.Data) {
									if (item!=null) {
									itemListData.add(item.DriverList);
									}
								}
								 // Runs over every group, so earlier pages' groups are expanded
								 // again along with the new ones.
								 for (int i = 0; i < itemListData.size(); i++){
									 driver_car_listview.expandGroup(i);
								 }
							}
							// A non-null but empty page ends paging: page 3 returning no groups
							// disables pull-up until a reload, and pageIndex stays at 3.
							if (response.Data != null && response.Data.size() < 1) {
								driver_car_pull_refresh.setLoadMoreEnable(false);
							}
						}
						driverCarAdapter.notifyDataSetChanged();

					}

					@Override
					public void fail(VolleyError error) {
						// The page that failed is asked for again by the next pull-up.
						if (pageIndex > 1) {
							pageIndex--;
						}
						driver_car_pull_refresh.onFooterLoadFinish();
						driver_car_pull_refresh.onHeaderRefreshFinish();
						P.dismiss();
					}

					@Override
					public void isEmpty() {
						// Same rollback as fail, so an empty reply to page 4 leaves pageIndex at
						// 3.
						if (pageIndex > 1) {
							pageIndex--;
						}
						driver_car_pull_refresh.onFooterLoadFinish();
						driver_car_pull_refresh.onHeaderRefreshFinish();
						P.dismiss();
					}
				});
	}

	/**
	 * driverIds is one Id or a comma list. On Result 1 with Data, each matching driver in
	 * itemListData gets IsJoinGrab set, and StatusName is copied from the reply entry with the
	 * same Id.
	 */
	private void requestAdmitOrForbid(final String driverIds, final int isJoinGrab) {
		P.OperationIng("正在保存设置");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("driverIds", driverIds);
		map.put("isJoinGrab", isJoinGrab);
		VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, DriverCarListNoExpandBean.class,
				Constants.URL_DRIVER_CAN_GRAB, map, new ResultListener<DriverCarListNoExpandBean>() {

					@Override
					public void success(DriverCarListNoExpandBean response) {
						if (response != null && response.Result== 1) {
							if (response.Data !=null) {
							// Matching is by string form: each split piece is compared with
							// driverView.Id + "", so "12" matches a driver whose Id is 12.
							String[] ids= driverIds.split(",");
							DriverCarListNoExpandInfo info = response.Data.get(0) ;
							// Both branches give matching drivers the requested IsJoinGrab value;
							// this one writes the literal 0.
							if (0==isJoinGrab) {
								for (String id:ids) {
									
									for (List<DriverView> driverList:itemListData) {
										for (DriverView driverView:driverList) {
											if (id.equals(driverView.Id+"")) {
												driverView.IsJoinGrab=0;
												for (DriverCarListNoExpandInfo driverCarListNoExpandInfo2:response.Data) {
													if ((driverView.Id+"").equals(driverCarListNoExpandInfo2.Id+"")) {
														driverView.StatusName=driverCarListNoExpandInfo2.StatusName;
													}
												}
												
											}
										}
									}
									
								}
							}else {
								for (String id:ids) {
									for (List<DriverView> driverList:itemListData) {
										for (DriverView driverView:driverList) {
											if (id.equals(driverView.Id+"")) {
												driverView.IsJoinGrab=isJoinGrab;
												for (DriverCarListNoExpandInfo driverCarListNoExpandInfo2:response.Data) {
													if ((driverView.Id+"").equals(driverCarListNoExpandInfo2.Id+"")) {
														driverView.StatusName=driverCarListNoExpandInfo2.StatusName;
													}
												}
												
											}
										}
									}
									
								}
							}
							 Toast.makeText(DriverCarManagerActivity.this,"设置成功",Toast.LENGTH_SHORT).show();
						}
						}
						// Dismisses and leaves edit mode after every reply that reaches success,
						// whatever its Result; backEditState also redraws the changed rows. fail
						// and isEmpty only dismiss.
						P.dismiss();
						 backEditState();
					}

					@Override
					public void fail(VolleyError error) {
						P.dismiss();
					}

					@Override
					public void isEmpty() {
						P.dismiss();
					}
				});
	}

	@Override
	public void clickBtnOne(int driverIds, int isJoinGrab) {
		requestAdmitOrForbid(driverIds+"",isJoinGrab);
	}

	@Override
	public void clickBtnTwo(int driverIds, int IsOnline) {
		requestOnlineOrOffLine(driverIds+"",IsOnline);
	}
	
	@Override
	public void clickItem(DriverView object) {
		// Taps do nothing in edit mode. In managing mode the driver opens in
		// DriverDetailOrModifyActivity; otherwise it is passed with OrderId to
		// DriverDispatchNewActivity, which is started for a result with request code 9527.
		if (!isEditState&&canListViewLeftScroll) {
			Intent intent = new Intent();
			intent.setClass(this, DriverDetailOrModifyActivity.class);
			intent.putExtra("driverCarListInfo", object);
			startActivity(intent);
		}else if (!isEditState&&!canListViewLeftScroll) {
			Intent intent = new Intent();
			intent.putExtra("driverCarListInfo", object);
			intent.putExtra("OrderId",OrderId) ;
			intent.setClass(this,DriverDispatchNewActivity.class);
			startActivityForResult(intent,9527);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when the child finished with result code 9527: its Intent goes back to this
		// screen's caller with result code 7, then ActivityManager removes this activity.
		if(resultCode==9527){
			System.out.println("第二个Activity关闭  得到返回数据为:"+data.getStringExtra("driverView"));
			setResult(7,data);
			ActivityManager.getInstance().removeActivity(this);
		}
		
	}
	
	
	/**
	 * Follows the pattern of requestAdmitOrForbid for the IsOnline flag, but the reply is read as
	 * DriverCarListBean and edit mode is not left afterwards.
	 */
	private void requestOnlineOrOffLine(final String driverIds, final int IsOnline) {
		P.OperationIng("正在保存设置");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("driverIds", driverIds);
		map.put("IsOnline", IsOnline);
		VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, DriverCarListBean.class,
				Constants.URL_DRIVER_IS_ONLIND, map, new ResultListener<DriverCarListBean>() {

					@Override
					public void success(DriverCarListBean response) {
						if (response != null && response.Result== 1) {
							if (response.Data !=null ) {
							String[] ids= driverIds.split(",");
							if (0==IsOnline) {
								for (String id:ids) {
									for (List<DriverView> driverList:itemListData) {
										for (DriverView driverView:driverList) {
											if (id.equals(driverView.Id+"")) {
												driverView.IsOnline=0;
											}
										}
									}
									
								}
							}else {
								for (String id:ids) {
									for (List<DriverView> driverList:itemListData) {
										for (DriverView driverView:driverList) {
											if (id.equals(driverView.Id+"")) {
												driverView.IsOnline=IsOnline;
											}
										}
									}
									
								}
							}
								// StatusName comes from the first reply group's DriverList and is
								// copied only where driverIds equals one driver's Id string. From
								// clickBtnTwo with Id 12, driverIds is "12", so only driver 12
								// changes; a null first group leaves viewData empty and copies
								// nothing.
								DriverCarListInfo   ss= response.Data.get(0);
								List<DriverView> viewData = new ArrayList<DriverCarListInfo.DriverView>();
								if (ss!=null) {
									viewData =ss.DriverList;
								}
								for (List<DriverView> driverList:itemListData) {
									for (DriverView driverView:driverList) {
										for (DriverView driverView2:viewData) {
											if (driverIds.equals(driverView.Id+"")&& driverIds.equals(driverView2.Id+"")) {
												driverView.StatusName=driverView2.StatusName;
											}
										}
										
										
									}
								}
							 Toast.makeText(DriverCarManagerActivity.this,"设置成功",Toast.LENGTH_SHORT).show();
						}
						}
						// Redraws after every reply that reaches success, including one whose
						// Result is not 1.
						driverCarAdapter.notifyDataSetChanged();
						P.dismiss();
					}

					@Override
					public void fail(VolleyError error) {
						P.dismiss();
					}

					@Override
					public void isEmpty() {
						P.dismiss();
					}
				});
	}

	/**
	 * Marks every row as not swiped out, so edit mode starts with no row's menu open; the caller's
	 * notifyDataSetChanged redraws them.
	 */
	private void backToLeftSlidingInState() {
		 for (List<DriverView> childList1 : itemListData) {
			 for (DriverView childList2 : childList1) {
				 childList2.isLeftSlidingOut = false;
			 }
		 }
	}
}
