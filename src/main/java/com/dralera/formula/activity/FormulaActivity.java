/*
 * Formula search screen that pairs a search box with a WebView page. Typing shows up to five
 * keyword suggestions from FormulaSearch, and submitting runs an equation search. Each search
 * pushes its results into the page by calling its loadFormulaData script. The page calls back
 * through the "android" bridge for the default list, built from view history, and to open a
 * formula's detail screen. Search, input, suggestion and history actions are added as JSON records
 * to a batch in KeyValueStore, which goes to FormulaStats once it holds ten.
 */
package com.dralera.formula.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.dralera.android.AssetLoader;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.analytics.GoogleTracker;
import com.dralera.android.notice.Notice;
import com.dralera.android.notice.NoticeStyle;
import com.dralera.android.storage.KeyValueStore;
import com.dralera.android.web.DraleraWebview;
import com.dralera.formula.R;
import com.dralera.formula.DraleraFormulaApp;
import com.dralera.formula.base.BaseActivity;
import com.dralera.formula.data.FormulaSearch;
import com.dralera.formula.data.UrlConfig;
import com.dralera.formula.helper.FormulaStats;
import com.dralera.formula.view.SearchCompact;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormulaActivity extends BaseActivity implements SearchCompact.OnQueryTextListener, SearchCompact.OnSuggestionListener {

	DraleraWebview webView;
    private SearchCompact searchView;
    private SuggestionAdapter suggestionAdapter;
    
    /**
     * CursorAdapter needs a column named "_id"; "key" holds the suggestion text that bindView and
     * onSuggestionClick read.
     */
    private static final String[] suggestionColumns = {
    	"_id", "key"
    	};
    
    /**
     * Text last passed to showSuggestion; openDetail also treats an empty value as a formula
     * opened from history rather than from a search.
     */
    String lastKeyword = "";
    /**
     * True once the current run of typing has been reported, so the same keyword is not sent
     * twice.
     */
    private boolean keywordReported = false;
    /**
     * One buffer reused for every row that showSuggestion adds.
     */
    private String[] rowValues = new String[suggestionColumns.length];
    private MatrixCursor suggestionCursor = new MatrixCursor(suggestionColumns);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);
		
		suggestionAdapter = new SuggestionAdapter(this, suggestionCursor);
		searchView = (SearchCompact) findViewById(R.id.searchView);
		searchView.setUp();
		searchView.setQueryHint("开始公式搜索");
		searchView.setOnQueryTextListener((SearchCompact.OnQueryTextListener) this);
		searchView.setSuggestionsAdapter(suggestionAdapter);
		searchView.setOnSuggestionListener((SearchCompact.OnSuggestionListener) this);
		
		webView = (DraleraWebview) findViewById(R.id.formulaWebView);
		// Exposes this activity as "android" so page scripts can call getDefaultFormulaList and
		// openDetail.
		webView.addJavascriptInterface(this, "android");
		
		final String html = AssetLoader.loadText(DraleraFormulaApp.getAppContext(), "app/formula_list.html");
		webView.loadDataWithBaseURL(UrlConfig.staticBase, html, "text/html", "UTF-8", null);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		GoogleTracker.trackEvent("search-keyword", query, null);
		refresh(query);
		// The result flag is true only for queries longer than one character: "a" is reported as
		// false, "ab" as true.
		reportToServer("search", query.length() > 1, query, null);
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Empty text leaves the suggestions as they were and skips reportOrNot, so lastKeyword
		// keeps its previous value.
		if (newText.length() > 0)
			showSuggestion(newText);
		return false;
	}

	@Override
	public boolean onSuggestionSelect(int position) {
		return false;
	}

	@Override
	public boolean onSuggestionClick(int position) {
		// CursorAdapter.getItem moves the cursor to the clicked row, so the getString below reads
		// that row.
		MatrixCursor mc = (MatrixCursor) suggestionAdapter.getItem(position);
		String keyword = mc.getString(mc.getColumnIndex("key"));
		searchView.setQuery(keyword);
		GoogleTracker.trackEvent("typeahead", keyword, null);
		reportToServer("suggestion", true, keyword, null);
		return false;
	}
	
	private void showSuggestion(final String query) {
		final JSONArray result = FormulaSearch.searchKeywords(query);
		final boolean ret = result.length() > 0;
		if (ret) {
			try {
				MatrixCursor mc = new MatrixCursor(suggestionColumns);
				// At most five rows: 8 matches give 5 rows, 3 matches give 3.
				int limit = 5 > result.length() ? result.length() : 5;
				for (int i = 0; i < limit; i++) {
					String value = (String) result.get(i);
					// The row index serves as _id, counting up from 0.
					rowValues[0] = String.valueOf(i); rowValues[1] = value;
					mc.addRow(rowValues);
				}
				searchView.setSuggestions(mc);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		// Else nothing to suggest
		} else {
			searchView.setSuggestions((Cursor) null);
		}
		
		// Runs after the suggestions are updated, with ret telling whether this query matched
		// anything.
		reportOrNot(query, ret);
	}
	
	private void refresh(final String keyword) {
		String data;
		// A null or empty keyword, as sent by getDefaultFormulaList, shows the history list
		// instead of search results.
		if (TextUtils.isEmpty(keyword)) {
			List<String> history = FormulaStats.loadHistory();
			JSONArray result = new JSONArray();
			for (int i = 0; i < history.size(); i++)
				result.put(FormulaSearch.getEquation(history.get(i), false));
			data = result.toString();
		} else {
			data = FormulaSearch.searchEquations(keyword).toString();
		}
		
		// Escaping keeps quotes and backslashes in the JSON from ending the single-quoted script
		// argument early.
		final String escaped = StringEscapeUtils.escapeJavaScript(data);
		// Bridge methods run off the UI thread, and WebView calls must run on it, so loadUrl is
		// posted there.
		postUIThread(new Runnable() {
		    @Override
		    public final void run() {
		    	try {
					webView.loadUrl("javascript:loadFormulaData('" + escaped + "')");
				} catch (Exception e) {
					Analytics.logException("[Execute Script]", e);
				}
		    }
		});
	}
	
	/**
	 * Reports the previous keyword once typing stops growing it. With last "ab" and new "abc"
	 * nothing is sent. A backspace to "ab" sends "abc" and sets the flag, so "a" sends nothing.
	 * Then "ax" is longer, which clears the flag, and it contains "a", so nothing is sent. The
	 * result flag sent is the current query's.
	 */
	private void reportOrNot(final String keyword, boolean ret) {
		boolean reported = false;
		if (keyword != null)
		{
			if (this.lastKeyword.length() < keyword.length())
				keywordReported = false;
			reported = keyword.contains(this.lastKeyword) && this.lastKeyword.length() < keyword.length();
			if (!reported && !keywordReported)
			{
				reportToServer("input", ret, this.lastKeyword, null);
				GoogleTracker.trackEvent("input-keyword", this.lastKeyword, null);
				keywordReported = true;
			}
		}
		this.lastKeyword = keyword;
	}
	
	final void reportToServer(String actionType, boolean actionResult, String keyword, String formula) {

		// Pending records are kept as a JSON array string; a missing or invalid value starts a
		// new, empty batch.
		String appKey = KeyValueStore.get("report2serverkey");
		JSONArray array;
		try {
			array = new JSONArray(appKey);
		} catch (Exception e) {
			e.printStackTrace();
			array = new JSONArray();
		}
		JSONObject obj = new JSONObject();
		try {
			obj.put("time", String.valueOf(System.currentTimeMillis()));
			obj.put("keyword", keyword);
			obj.put("action_type", actionType);
			// org.json drops a key whose value is null, so history records have no keyword and
			// search records have no action_value.
			obj.put("action_value", formula);
			obj.put("action_result", String.valueOf(actionResult));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		array.put(obj);
		int length = array.length();
		// With up to nine records the batch is saved back; the tenth record sends the whole array
		// to FormulaStats.report instead.
		if (length < 10)
			KeyValueStore.put("report2serverkey", array.toString());
		else
			FormulaStats.report(array);
	}
	
	@JavascriptInterface
	public void getDefaultFormulaList() {
		refresh(null);
	}

	@JavascriptInterface
	public void openDetail(final String formulaId) {
		// A null id from the page shows an error notice and opens nothing.
		if (formulaId == null) {
			Notice.make(this,
					"非常抱歉，出了一点错误，已经汇报给我们的攻城师~",
					NoticeStyle.DEFAULT).show();
		} else {
			GoogleTracker.trackEvent("search-hit", lastKeyword, FormulaSearch.getName(formulaId));
			postUIThread(new Runnable() {
			    @Override
			    public final void run() {
			    	// An empty lastKeyword means no search is under way, so the open is reported
			    	// as a history view.
			    	if (TextUtils.isEmpty(lastKeyword))
			    		reportToServer("history", true, null, formulaId);
			    	Bundle bundle = new Bundle();
			    	bundle.putString("formulaId", formulaId);
			    	// FormulaDetailActivity.createFormula reads this formulaId extra.
			    	Intent intent = new Intent(DraleraFormulaApp.getAppContext(), FormulaDetailActivity.class);
			    	intent.putExtras(bundle);
			    	startActivity(intent);
			    }
			});
		}
	}
	
	final class SuggestionAdapter extends CursorAdapter {

		public SuggestionAdapter(Context context, Cursor c) {
			// Flags 0 turn off auto-requery and content-observer registration; rows change only
			// when a new cursor is set.
			super(context, c, 0);
		}

		@Override
		public final void bindView(View view, Context context, Cursor cursor) {
			TextView textView = (TextView) view.findViewById(R.id.suggestion);
			textView.setText(cursor.getString(cursor.getColumnIndex("key")));
		}

		@Override
		public final View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.search_dropdown_item, null);
			return view;
		}

    }
	
	/********************************************************************
	 * HTML ACTIVITY相关委托函数
	 *******************************************************************/
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back is consumed here and sent to onBackPressed, which finishes this screen.
			case KeyEvent.KEYCODE_BACK:
				onBackPressed();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected boolean hasFragment() { return false; }
	
}
