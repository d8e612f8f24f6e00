package com.velnevio.mydefaultpname.todos;

import app.db.SearchFilter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.x_2;

import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;
import app.recycler.sections.SectionHeaderDecoration;
import app.recycler.sections.SectionItem;
import app.recycler.sections.ViewHolderConfig;
import app.todos.TodoSearchClickListener;
import app.todos.TodoStatusBinder;
import app.todos.TodoTitleBinder;

import butterknife.BindString;
import butterknife.BindView;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.RadioGroupCheckListener;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;

import app.util.StringUtils;

import app.nav.NavLogger;

import image.cache.ImageOptions;

import s5.AppInfoDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Displays a list of existing open/closed Todo items and allows a new Todo to be created.
 * Items are grouped by importance.
 */
public class TodoSearchActivity extends BaseRecyclerActivity<TodoData> {
	
	public static final ImageOptions displayImageOptions = new ImageOptions();
	
	static {
		com.nostra13.universalimageloader.core.c_2 options 	= new com.nostra13.universalimageloader.core.c_2();
		
		options.e = true;
		options.d = true;
		options.c = true;
		
		displayImageOptions.displayOptions = new com.nostra13.universalimageloader.core.c_2(options);
	}
	
	// Adapter backing the recycler view
	public RecyclerAdapter adapter	= null;
	// Shortcut layout for creating a new todo item
	@BindView(R.id.add_todo_tv) TextView addTodo 				= null;
	// Footer offering the ability to display open/closed/all todo items.
	@BindView(R.id.filter_footer) RelativeLayout filterFooter 	= null;
	// Provides access to the filterFooter radio controls
	@BindView(R.id.footer_filter_group) RadioGroup filterRadioGroup;
	
	// The decoration object that gives us the section titles
	public SectionHeaderDecoration headerDecoration = null;
	// The (current) items from the database that correspond to the users current footer selection
	public List<TodoData> todoList 				 = null;
	// Provides access to the underlying TodoData access objects.
    public AppInfoDao dataManager = null;
    // Searches through the todo items for the matching search text
    public final NavLogger searchFilter = new NavLogger(20);
    // The type of todo item currently being viewed (closed/open/all).
    public String filterType;
    
    @BindString(R.string.open) String open;
    @BindString(R.string.closed) String closed;
    @BindString(R.string.all) String all;
    
    public final RadioGroupCheckListener filterListener = new RadioGroupCheckListener(this, 6);
	public final LinkedHashMap<String, String> filterOptions = new LinkedHashMap<String, String>(3);
	
	@Override
	public int getLayoutId() {
		return R.layout.todo_search;
	}
	
	@Override
	public boolean usesTextFilter() {
		return true;
	}
	
	@Override
	public boolean shouldShowBookmark() {
		return false;
	}
	
	@Override
	public void setupViews() {
		// Setup title bar
		menuHelper = x_2.m(16, getConference2());
		menuHelper.setTitle(getString(R.string.todo_list));
		
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader())
							  .build("Default");
	}

	@Override
	public List filterItems(CharSequence constraint) {
		SearchFilter filter = new SearchFilter();
		// Every query is scoped to the signed-in account's event, whatever filter is chosen.
		filter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		// Rows come sorted by importance first, so equal priorities sit together and section
		// headers appear once per group.
		filter.addScheduleCode("importance desc, timeUnix");
		
		if(filterType.equals(closed)) {
			filter.putCourseField("originatorAccountId", EventScribeApplication.getAccountDetails().getAccountID());
			filter.putCourseField("status","1");
		} else if(filterType.equals(open)) {
			filter.putCourseField("originatorAccountId", EventScribeApplication.getAccountDetails().getAccountID());
			filter.putCourseField("status","0");
		}
		
		List<TodoData> items = dataManager.queryList(filter); 
		
		// The text constraint is applied in memory after the database query, so the footer filter
		// and the search text combine.
		return searchFilter.filter(items, constraint);
	}

	@Override
	public void showResults(List items) {
		todoList = items;
		
		TodoTitleBinder sectionBinder = new TodoTitleBinder();
		TodoStatusBinder titleBinder = new TodoStatusBinder(cacheManager, displayImageOptions);
		
		ViewHolderConfig config = new ViewHolderConfig();
		config.items = items;
		config.sectionBinder = sectionBinder;
		config.titleBinder = titleBinder;
		config.layoutId = R.layout.todo_search_row;
		config.itemClickListener = this;
		
		adapter = new RecyclerAdapter(this, config);
		
		getRecyclerView().setAdapter(adapter);
		// Section items are built from the same list in the same order, so header i describes row
		// i.
		headerDecoration.items = createSectionItems(items);
	}

	/**
	 * Creates the section names for the todo list based on the importance of the todo item
	 * ("Medium Priority", "Low Priority", "High Priority")
	 * @param todos the items to create the section names for
	 * @return A list of section names that correlate to the todos in the todos param.
	 */
	private List<SectionItem> createSectionItems(List<TodoData> todos) {
		List<SectionItem> sections = new ArrayList<>(todos.size());
		String lastTitle = "";
		String newTitle = "";
		for (int i = 0, size = todos.size(); i < size; i++) {
			TodoData todo = todos.get(i);
			// Importance "2" is high, "1" medium and anything else, including unexpected text, is
			// low. For importances 2, 2, 1 the flags are true, false, true, so only rows that
			// start a new title draw a header.
			switch (todo.getImportance()) {
	            case "1": 
	            		newTitle = getString(R.string.medium_priority);
	            		break;
	            case "2": 
	            		newTitle = getString(R.string.high_priority);
	            		break;
	            default: 
	            		newTitle = getString(R.string.low_priority);
	            		break;
			}
			if (StringUtils.isNotEmpty(newTitle)) {
				sections.add(new SectionItem(newTitle, !lastTitle.equals(newTitle)));
				lastTitle = newTitle;
			} else {
				sections.add(new SectionItem("", !lastTitle.equals(newTitle)));
				lastTitle = "";
			}

		}
		return sections;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, where the bound strings are filled in; filterItems compares
		// against open and closed, so it must not be null when the first filter runs.
		filterType = open;
		dataManager = new AppInfoDao(getApplicationContext(), 9);
		addTodo.setOnClickListener(new TodoSearchClickListener(this));
		
		setLayoutManager(new LinearLayoutManager(this));
		getRecyclerView().setLayoutManager(layoutManager);
		
		headerDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
		getRecyclerView().addItemDecoration(headerDecoration);
		
		// Setup the "todo" tabs
		filterOptions.put(open, open);
        filterOptions.put(closed, closed);
        filterOptions.put(all, all);
		
		FilterFooterConfig config = new FilterFooterConfig(this);
		config.radioStyle = getConfigInfo2().getHomeScreenVersion();
		config.setSelectedColor(getConfigInfo2().getNavFgColor());
		config.setUnselectedColor(getConfigInfo2().getNavBgColor());
		config.listener = filterListener;
		config.options = filterOptions;
		FilterFooter footer = new FilterFooter(config);
		footer.populate(filterFooter, filterRadioGroup);
		
		int fgColor = getConfigInfo2().getNavigationForegroundColor();
		int bgColor = getConfigInfo2().getNavigationBackgroundColor();
		int[] fg_bg = new int[]{bgColor, fgColor};

		int[][] states = new int[][]{new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}};

		Drawable drawable = new ColorDrawable(bgColor);

		ColorStateList colors = new ColorStateList(states, fg_bg);

		addTodo.setTextColor(fgColor);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TodoData todo = todoList.get(position);
		
		Intent intent = new Intent(this, TodoDetailActivity.class);
		intent.putExtra("todo", todo.getGuid());
		startActivity(intent);
	}
}
