/*
 * Reads booth rows through the ORMLite DAO that the constructor takes from the inherited backing
 * helper, using boothID as the id column. searchKeywords runs a SearchFilter query and turns the
 * companyKeywords of the matched rows into a sorted list of distinct keywords, optionally narrowed
 * by a typed constraint.
 */
package app.booths.ui;

import android.content.Context;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;
import app.db.SearchFilter;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.j256.ormlite.dao.Dao;

import app.util.StringUtils;
import sort.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Booth data access, including keyword lookup for searches.
 */
public final class BoothKeywordRepo extends BaseOrmDao {

	public static final String[] SEARCH_FIELDS = new String[] {
		"companyName",
		"companyBoothNumber",
		"companyKeywords",
		"companyCity",
		"companyState",
		"companyCountry",
		"companyEmail",
		"companyFacebook",
		"companyTwitter",
		"internalSearchField",
		"companyDescriptionLong"	
	};

	public Dao boothDao = null;

	/**
	 * The cast needs the inherited backing object to be a DatabaseHelper; otherwise construction
	 * fails with a ClassCastException.
	 */
	public BoothKeywordRepo(Context context) {
		super(context);
		boothDao = ((DatabaseHelper) backing)
				.getDao(BoothData.class);
	}

	@Override
	public Dao getDao() {
		return boothDao;
	}
	
	@Override
	public String getIdColumn() {
		return "boothID";
	}

	public ArrayList searchKeywords(SearchFilter filter, CharSequence constraint) {
		
        // The caller's filter is changed in place, here and by multiField below, so reusing it
        // later keeps these settings.
        filter.putSessionField("companyKeywords", "");
		filter.addScheduleCodeApps("companyKeywords");

		filter.multiField = true;
		
		List<BoothData> booths = queryList(filter);
        
        ArrayList<String> keywords = new ArrayList<String>();

        for ( BoothData booth : booths ) {
        	// Keywords are stored pipe-separated; booths without keywords are skipped.
        	if ( booth.getCompanyKeywords() == null ) continue;
        	String[] boothKeywords = booth.getCompanyKeywords().split("\\|");
            for ( String key : boothKeywords ) {
            	// Duplicates are found by the trimmed text, but the constraint match uses the
            	// untrimmed key, upper-cased on both sides. For "Solar| wind|solar" and constraint
            	// "SOL", "Solar" and "solar" are both kept because the duplicate check is
            	// case-sensitive, and " wind" is dropped.
            	if ( StringUtils.isNotEmpty(key) && !keywords.contains(key.trim()) ) {
            		if ( constraint != null && !"".equals(constraint) ) {
	            		if ( key.toUpperCase().contains(constraint.toString().toUpperCase())) {
	            			keywords.add(key.trim());
	            		}
            		} else {
            			keywords.add(key.trim());
            		}
            	}
            }
        }
        
        // An empty list comes back when no booth has keywords or none match the constraint.
        Collections.sort(keywords, new SortComparator(3));
        
        return keywords;
	}


}
