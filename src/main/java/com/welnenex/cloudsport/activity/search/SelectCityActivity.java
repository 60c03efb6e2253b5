/*
 * Lets the user pick a city, an organization or a system and stores the choice for the main
 * screen. The string switchType selects the mode ("1" city, "2" organization, "3" system), and the
 * tab buttons change it through onClick. switchCity then refreshes the header from stored values
 * and calls getData, whose response reaches onPostHandle. There the items are rebuilt by
 * fillCityData, sorted with pinyinComparator and shown through SortAdapter, while the search field
 * narrows them through filterData. Choices are written through Configuration by save and
 * saveOrgan, and organization picks are also kept as a history string in SharedPreferences.
 */
package com.welnenex.cloudsport.activity.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.main.MainFragmentActivity;
import com.welnenex.cloudsport.adapter.search.SortAdapter;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.search.SelectCityList;
import com.welnenex.cloudsport.model.search.SortModel;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MyGridView;
import com.welnenex.cloudsport.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *选择城市、系统、组织界面
 */
public class SelectCityActivity  extends BaseActivity implements View.OnClickListener{
    private TextView curTxt,currentCity,dialog,gridTxt,cityTitleTxt;
	private AutoCompleteTextView mClearEditText;
	private ListView sortListView;
	private SideBar sideBar;
	private MyGridView gridView;

	/**
	 * Reused list of organization history entries, cleared and rebuilt by findOrg; in organization
	 * mode onPostHandle shows it in the grid.
	 */
	private List<SelectCityList> histList = new ArrayList<SelectCityList>();
	private List<SelectCityList> hotCityList;
	/**
	 * Full converted and sorted list from the last response; filterData always filters from it, so
	 * the search only works after a response has arrived.
	 */
	private List<SortModel> SourceDateList;
	private SortAdapter adapter;
	private HotCityAdatper hotCityAdatper;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private HttpManger http;
	private SelectCityList selectCityList;
	/**
	 * Mode key: "1" city, "3" system, "2" organization; it is sent in the request and checked in
	 * the response, click and filter code, so these values must stay in step.
	 */
	private String switchType="1";

	/**
	 * Configuration keys; save and saveOrgan keep at most one of the system and organization
	 * selections filled, clearing the other.
	 */
	public final static String CITYNAME="curCityName";
	public final static String CITYCODE="curCityCode";
	public final static String ORGNAME="curOrgName";
	public final static String ORGCODE="curOrgCode";
	public final static String SYSNAME="curSysName";
	public final static String SYSCODE="curSysCode";

	private View cityTitleView,headView;
	private Button btnOrg,switchCity,switchGroup,switchSys;
	private View bottomView;
	private enum Btn{CITY,SYSTEM,GROUP};

   
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_select_city);
        // Window metrics are read here before findViews, whose first switchCity call sizes views
        // through MetricsUtil.
        MetricsUtil.getCurrentWindowMetrics(this);
        http = new HttpManger(this, bHandler, this);
        findViews();
        initListener();
    }
    private void findViews(){
		/**为选择组织加底部布局**/
		bottomView=findViewById(R.id.bottom_view);
		btnOrg=(Button) findViewById(R.id.bottom_btn);
		btnOrg.setOnClickListener(this);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		
		findViewById(R.id.back).setOnClickListener(this);
		switchCity=(Button) findViewById(R.id.hd_city_switchcity);
		switchCity.setOnClickListener(this);
		
		switchSys=(Button) findViewById(R.id.hd_city_switchsystem);
		switchSys.setOnClickListener(this);

		switchCity.requestFocus();
		switchCity.setFocusable(true);
		switchCity.setFocusableInTouchMode(true);

		cityTitleView=findViewById(R.id.city_title_edt);
		cityTitleTxt=(TextView) findViewById(R.id.city_title_txt);
		
		switchGroup=(Button) findViewById(R.id.hd_city_switchgroup);
		switchGroup.setOnClickListener(this);
		
		mClearEditText = (AutoCompleteTextView) findViewById(R.id.hd_search_auto_edit);
		//获取城市信息
		sortListView = (ListView) findViewById(R.id.city_listView);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		 // Inflated without attaching, then added as the list header, so list position 0 is this
		 // header and data rows start at position 1.
		 headView = LayoutInflater.from(this).inflate(R.layout.activity_city_switch_view, sortListView, false);
		 curTxt=(TextView) headView.findViewById(R.id.hd_current_cityTXT);
		 currentCity = (TextView) headView.findViewById(R.id.hd_current_city);
		 gridView = (MyGridView) headView.findViewById(R.id.hd_select_hotcity);
		 gridTxt=(TextView) headView.findViewById(R.id.hd_select_hotcitytxt);
	    sortListView.addHeaderView(headView);	
		// Starts in city mode to match the initial switchType of "1"; this also issues the first
		// data request.
		switchCity(Btn.CITY);
	}
    /*******添加监听事件********/
    private void initListener(){
    	mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The title hint view stays visible only while the search field is empty.
				if(s.length()>0){
					cityTitleView.setVisibility(View.GONE);
				}else{
					cityTitleView.setVisibility(View.VISIBLE);
				}
				filterData(s.toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Position 0 is the header view; data rows map to adapter index position-1, so
				// tapping the first city (position 1) reads item 0.
				if (position>=1){
					if (switchType.equals("1")){
						// City rows carry name and code, while organization and system rows carry
						// orgName and orgCode; after saving, backToMain closes the screen with a
						// result.
						save(((SortModel) adapter.getItem(position-1)).getName(), ((SortModel) adapter.getItem(position-1)).getCode());
					}else {
						saveOrgan(((SortModel) adapter.getItem(position-1)).getOrgName(), ((SortModel) adapter.getItem(position-1)).getOrgCode(),switchType);
					}
					backToMain();
				}
			}
		});
    }
    /**
     * Each branch loads the stored current choice for its mode, marks its own tab selected and the
     * other two not, sizes the header and grid, and hides the grid and list until onPostHandle
     * fills them. For example, if getCurrentWidthSize(30) returned 30 and CURRENT_DENSITY were
     * 480, the spacing would be 30*480/160 = 90 pixels.
     */
    private void switchCity(Btn tab){
		if(tab==Btn.CITY){
			//切换城市
			findCity();
			switchCity.setSelected(true);
			switchSys.setSelected(!switchCity.isSelected());
			switchGroup.setSelected(switchCity.isSelected()?false:true);
			MetricsUtil.setWidthLayoutParams(currentCity,280);
			gridView.setNumColumns(3);
			gridView.setVerticalSpacing((int)(MetricsUtil.getCurrentWidthSize(30)*MetricsUtil.CURRENT_DENSITY/160.0));
			gridView.setHorizontalSpacing((int)(MetricsUtil.getCurrentWidthSize(30)*MetricsUtil.CURRENT_DENSITY/160.0));
			cityTitleTxt.setText("城市/行政区/拼音");
			// findCity or findOrg may have just shown the grid; it is hidden here and shown again
			// only by onPostHandle.
			gridView.setVisibility(View.GONE);
			sortListView.setVisibility(View.GONE);
			/**获取城市数据**/
			getData();
		}else if(tab==Btn.SYSTEM){
			//切换系统
			findSys();
			switchSys.setSelected(true);
			switchCity.setSelected(!switchSys.isSelected());
			switchGroup.setSelected(switchSys.isSelected()?false:true);
			MetricsUtil.setWidthLayoutParams(currentCity,380);
			cityTitleTxt.setText("输入系统名称或拼音首字母");
			gridView.setVisibility(View.GONE);
			sortListView.setVisibility(View.GONE);
			/**获取系统数据**/
			getData();
		}else {
			//切换组织
			findOrg();
			switchGroup.setSelected(true);
			switchSys.setSelected(!switchGroup.isSelected());
			switchCity.setSelected(switchGroup.isSelected()?false:true);
			MetricsUtil.setWidthLayoutParams(currentCity,475);
			gridView.setNumColumns(2);
			gridView.setVerticalSpacing((int)(MetricsUtil.getCurrentWidthSize(30)*MetricsUtil.CURRENT_DENSITY/160.0));
			gridView.setHorizontalSpacing((int)(MetricsUtil.getCurrentWidthSize(60)*MetricsUtil.CURRENT_DENSITY/160.0));
			cityTitleTxt.setText("输入组织名称或拼音首字母");
			gridView.setVisibility(View.GONE);
			sortListView.setVisibility(View.GONE);
			/**获取组织数据**/
			getData();
		}
	}
	/*****传参获取组织、城市、系统的网络请求******/
	private void getData(){
		Map<String,String> body=new HashMap<>();
		body.put("switchType", switchType);
		// switchType is the only body parameter, so the server response depends on the mode that
		// is current when the request is made.
		http.httpRequest(20032, body, false,SelectCityList.class, false, false);
	}
    /***保存选中城市********/
    private void save(String name , String code) {
        // Choosing a city clears the system and organization choices first, so only the city
        // remains selected.
        new Configuration(this).putString(SYSNAME, "");
        new Configuration(this).putString(SYSCODE, "");
        new Configuration(this).putString(ORGNAME, "");
        new Configuration(this).putString(ORGCODE, "");

        new Configuration(this).putString(CITYNAME, name);
        new Configuration(this).putString(CITYCODE, code);
        // SHOW_MIAN_CODENAME holds the name of the latest pick in any mode.
        new Configuration(this).putString("SHOW_MIAN_CODENAME", name);

        findCity();
	}
    /***保存选中组织或系统********/
	private void saveOrgan(String name,String code,String switchType){
        //设置搜索记录
        SharedPreferences mysp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String old_text = mysp.getString("org", "");

        // Organization picks are appended to the history as "name!code,". An entry is added only
        // if that text is absent and the old string splits into at most 6 parts. For example, ""
        // splits into one part and is written, and 6 entries split into 6 parts and grow to 7.
        // Once there are 7 entries, no new ones are added.
        if ("2".equals(switchType)) {
            // 组织情况
            StringBuilder builder = new StringBuilder(old_text);
            builder.append(name + "!" + code + ",");
            // 判断是否存在
            if (!old_text.contains(name + "!" + code + ",")) {
                // 限制保存数量
                try {
                    if (old_text.split(",").length <= 6) {
                        // 写入记录
                        SharedPreferences.Editor myeditor = mysp.edit();
                        myeditor.putString("org", builder.toString());
                        myeditor.commit();
                    }
                } catch (Exception e) {
                    // 写入记录
                    SharedPreferences.Editor myeditor = mysp.edit();
                    myeditor.putString("org", builder.toString());
                    myeditor.commit();
                }
            }
            new Configuration(this).putString("SHOW_MIAN_CODENAME", name);
            new Configuration(this).putString(ORGNAME, name);
            new Configuration(this).putString(ORGCODE, code);

            new Configuration(this).putString(SYSNAME, "");
            new Configuration(this).putString(SYSCODE, "");
            findOrg();
        }else {
            // 系统情况
            if (!old_text.contains(name + "!" + code + ",")) {
                SharedPreferences.Editor myeditor = mysp.edit();
                myeditor.putString("org", "");
                myeditor.commit();
            }
            new Configuration(this).putString("SHOW_MIAN_CODENAME", name);

            new Configuration(this).putString(SYSNAME, name);
            new Configuration(this).putString(SYSCODE, code);

            new Configuration(this).putString(ORGNAME, "");
            new Configuration(this).putString(ORGCODE, "");
            findSys();
        }
	}
    /******切换组织时获取缓存*********************/
	private void findOrg(){
		// Rebuilds histList from the history string by splitting entries on "," and each entry on
		// "!". For example, "A!1,B!2," yields two items named A and B with codes 1 and 2.
		histList.clear();
		Configuration config=new Configuration(this);
		if (config.getString(ORGNAME).length()>0){
			currentCity.setVisibility(View.VISIBLE);
			curTxt.setVisibility(View.VISIBLE);
			curTxt.setText("当前组织");
			currentCity.setText(config.getString(ORGNAME));
		}else {
			currentCity.setVisibility(View.GONE);
			curTxt.setVisibility(View.GONE);
		}
        SharedPreferences mysp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String history = mysp.getString("org", "");
		// Writing the history always appends a trailing comma, which split drops, so every entry
		// read here has both a name and a code.
		if (!history.equals("")){
			gridView.setVisibility(View.VISIBLE);
			gridView.requestLayout();
			gridTxt.requestLayout();
			gridTxt.setVisibility(View.VISIBLE);
			gridTxt.setText("常用组织");
			String []history_arr=history.split(",");
			if(history_arr.length!=0){
				for(int i=0;i<history_arr.length;i++){
					SelectCityList selectCityList=new SelectCityList();
					selectCityList.setName(history_arr[i].split("!")[0]);
					selectCityList.setCode(history_arr[i].split("!")[1]);
					histList.add(selectCityList);
				}
			}
		}else {
			gridView.setVisibility(View.GONE);
			gridTxt.setVisibility(View.GONE);
		}
	}
    /******切换系统时获取缓存*********************/
	private void findSys(){
		// Systems keep no history, so only the current system header is shown and the grid stays
		// hidden.
		histList.clear();
		Configuration config=new Configuration(this);
		if (config.getString(SYSNAME).length()>0){
			currentCity.setVisibility(View.VISIBLE);
			curTxt.setVisibility(View.VISIBLE);
			curTxt.setText("当前系统");
			currentCity.setText(config.getString(SYSNAME));
		}else {
			currentCity.setVisibility(View.GONE);
			curTxt.setVisibility(View.GONE);
		}
		gridView.setVisibility(View.GONE);
		gridTxt.setVisibility(View.GONE);
	}
    /******切换城市时获取缓存*********************/
	private void findCity(){
		// Without a stored city name, a fixed default name and code are shown instead; nothing is
		// written back to Configuration here.
		selectCityList=new SelectCityList();
		Configuration config=new Configuration(this);
		if (config.getString(CITYNAME).length()>0){
			selectCityList.setName(config.getString(CITYNAME));
			selectCityList.setCode(config.getString(CITYCODE));
		}else {
			selectCityList.setName("南京市");
			selectCityList.setCode("320100");
		}
		if (currentCity!=null){
			/**设置顶部当前城市名*********/
			curTxt.setText("当前选择城市");
			currentCity.setText(selectCityList.getName());
		}
		currentCity.setVisibility(View.VISIBLE);
		curTxt.setVisibility(View.VISIBLE);
	}
    /******获取组织、系统、城市数据*********************/
    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess,int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if(isSuccess){
			// The response is parsed according to switchType at arrival time, which selects the
			// city, organization or system lists of the same SelectCityList.
			switch (requestType) {
				case 20032:
					SelectCityList selectList=(SelectCityList)response;
					if(switchType.equals("1")){
						hotCityList=selectList.getHotCityList();
						SourceDateList = selectList.getCityList();
						//填充热门城市
						if(hotCityList!=null&&hotCityList.size()>0){
							gridView.setVisibility(View.VISIBLE);
							gridTxt.setVisibility(View.VISIBLE);
							hotCityAdatper=new HotCityAdatper(hotCityList);
							gridView.setAdapter(hotCityAdatper);
						}else {
							gridView.setVisibility(View.GONE);
							gridTxt.setVisibility(View.GONE);
						}
						/**填充城市列表*/
						if(SourceDateList!=null&&SourceDateList.size()>0){
							sortListView.setVisibility(View.VISIBLE);
							// Raw items are replaced with new SortModel objects carrying only the
							// name and code fields of the mode plus a first letter, which the
							// comparator sorts on.
							SourceDateList=fillCityData(SourceDateList);
							// 根据a-z进行排序源数据
							Collections.sort(SourceDateList, pinyinComparator);
							// A single SortAdapter is reused across modes; the second argument to
							// setDate tells it which mode's fields to display.
							if(adapter==null){
								adapter = new SortAdapter(this);
								adapter.setDate(SourceDateList,"1");
							}
							else{
								adapter.setDate(SourceDateList,"1");
							}
							sortListView.setAdapter(adapter);
						}else{
							sortListView.setVisibility(View.GONE);
						}
						/**重新填充热门城市列表*/
						if(hotCityList!=null&&hotCityList.size()>0){
							gridView.setVisibility(View.VISIBLE);
							gridTxt.setVisibility(View.VISIBLE);
							hotCityAdatper=new HotCityAdatper(hotCityList);
							gridView.setAdapter(hotCityAdatper);
						}else{
							gridView.setVisibility(View.GONE);
							gridTxt.setVisibility(View.GONE);
						}
					}else if(switchType.equals("2")){
						SourceDateList=selectList.getOrgList();
						//填充组织列表
						if(SourceDateList!=null&&SourceDateList.size()>0){
							sortListView.setVisibility(View.VISIBLE);
							SourceDateList=fillCityData(SourceDateList);
							// 根据a-z进行排序源数据
							Collections.sort(SourceDateList, pinyinComparator);
							if(adapter==null){
								adapter = new SortAdapter(this);
							}
							adapter.setDate(SourceDateList,"2");
							sortListView.setAdapter(adapter);
						}else{
							sortListView.setVisibility(View.GONE);
						}
						//填充缓存
						if(histList!=null&&histList.size()>0){
							gridView.setVisibility(View.VISIBLE);
							gridTxt.setVisibility(View.VISIBLE);
							hotCityAdatper=new HotCityAdatper(histList);
							gridView.setAdapter(hotCityAdatper);
						}else{
							gridView.setVisibility(View.GONE);
							gridTxt.setVisibility(View.GONE);
						}
					}else if(switchType.equals("3")){
						SourceDateList=selectList.getSysList();
						//填充系统列表
						if(SourceDateList!=null&&SourceDateList.size()>0){
							sortListView.setVisibility(View.VISIBLE);
							SourceDateList=fillCityData(SourceDateList);
							// 根据a-z进行排序源数据
							Collections.sort(SourceDateList, pinyinComparator);
							if(adapter==null){
								adapter = new SortAdapter(this);
							}
							adapter.setDate(SourceDateList,"3");
							sortListView.setAdapter(adapter);
						}else{
							sortListView.setVisibility(View.GONE);
						}
						//隐藏常用列表
						gridView.setVisibility(View.GONE);
						gridTxt.setVisibility(View.GONE);
					}
					break;
			}
		}else {
			// On failure the list keeps whatever it showed before, and a toast appears only when a
			// message is present.
			if (errorMsg!=null){
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
    }
    /**填充城市数据**/
    private List<SortModel> fillCityData(List<SortModel> date){
		// Returns a new list and leaves the input untouched. Cities take their letter from the
		// source item's firstLetter field, while organizations and systems take it from orgName.
		// The first character of the getSelling result is uppercased, and only A–Z is kept, with
		// anything else becoming "#". For example, "beijing" gives "B" and "3rd" gives "#".
		// getSelling must return at least one character, or substring throws.
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < date.size(); i++) {
			SortModel sortModel = new SortModel();
			String pinyin;
			if(switchType.equals("1")){
				sortModel.setName(date.get(i).getName());
				sortModel.setCode(date.get(i).getCode());
				pinyin = characterParser.getSelling(date.get(i).getFirstLetter());
			}else {
				sortModel.setOrgName(date.get(i).getOrgName());
				sortModel.setOrgCode(date.get(i).getOrgCode());
				pinyin = characterParser.getSelling(date.get(i).getOrgName());
			}
			String sortString = pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setFirstLetter(sortString.toUpperCase(Locale.getDefault()));
			} else {
				sortModel.setFirstLetter("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}
    /**过滤器*/
	private void filterData(String filterStr){
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		// Does nothing until the first response has built SourceDateList and the adapter.
		if (SourceDateList!=null && adapter!=null){
			if (TextUtils.isEmpty(filterStr)) {
				// An empty filter shows the whole source list again; the sort below then works on
				// that same list object.
				filterDateList = SourceDateList;
			} else {
				filterDateList.clear();
				for (SortModel sortModel : SourceDateList) {
					String name="";
					switch (switchType){
						case "1":
							name = sortModel.getName();
							break;
						case "2":
						case "3":
							name = sortModel.getOrgName();
							break;
					}
					// A row matches when the typed text occurs anywhere in the name or starts its
					// getSelling result; for example, "nan" matches a name whose result begins
					// with "nan".
					if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
						filterDateList.add(sortModel);
					}
				}
			}
			// 根据a-z进行排序
			Collections.sort(filterDateList, pinyinComparator);
			adapter.updateListView(filterDateList);
		}
	}
    /**
     * 热门城市适配器
     */
    private class HotCityAdatper extends BaseAdapter{
       /**
        * Holds hot cities in city mode and history entries in organization mode; only name and
        * code are read from them.
        */
       private List<SelectCityList> list;
        
        public HotCityAdatper(List<SelectCityList> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView==null){
                holder=new ViewHolder();
                convertView= LayoutInflater.from(SelectCityActivity.this).inflate(R.layout.item_search_ot, parent, false);
                holder.name=(TextView) convertView.findViewById(R.id.item_hot_name);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            
            holder.name.setText(list.get(position).getName());
            // A new listener is set each time a row is bound, capturing that row's position.
            // Unlike list rows, a grid tap saves the choice and refreshes the header but does not
            // close the screen.
            holder.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (switchType.equals("1")){
						save(list.get(position).getName(),list.get(position).getCode());
					}else {
						saveOrgan(list.get(position).getName(), list.get(position).getCode(),switchType);
					}
				}
			});
            return convertView;
        }
        
        class ViewHolder {                
            TextView name;
        }
        
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.hd_city_switchcity://选择城市
				// Each tab only reloads when the mode actually changes; repeated taps on the
				// active tab are ignored.
				if (!switchType.equals("1")){
					switchType="1";
					switchCity(Btn.CITY);
					bottomView.setVisibility(View.GONE);
				}
				break;
			case R.id.hd_city_switchsystem://选择系统
				if (!switchType.equals("3")){
					switchType="3";
					switchCity(Btn.SYSTEM);
					bottomView.setVisibility(View.GONE);
				}
				break;
			case R.id.hd_city_switchgroup://选择组织
				if (!switchType.equals("2")){
					switchType="2";
					switchCity(Btn.GROUP);
					// The bottom bar, which opens SelectOrgActivity, is shown only in organization
					// mode.
					bottomView.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.bottom_btn:
				Intent intent=new Intent(this,SelectOrgActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without setting a result and reports the key as not handled.
		if (keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
	}
	/**
	 * The result always carries a city name and code, even after an organization or system pick.
	 * The stored city is used when its code is non-empty, otherwise the same fixed default as
	 * findCity. The caller receives it with result code 333.
	 */
	private void backToMain(){
			Intent intent =new Intent(this, MainFragmentActivity.class);
			if (!AbStrUtil.isEmpty(new Configuration(this).getString(CITYCODE))){
				intent.putExtra("name", new Configuration(this).getString(CITYNAME));
				intent.putExtra("code", new Configuration(this).getString(CITYCODE));
			}else {
				intent.putExtra("name", "南京市");
				intent.putExtra("code", "320100");
			}
			setResult(333, intent);
			finish();
	}
}
