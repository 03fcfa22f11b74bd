/*
 * Loads the bundled equation JSON once, on a background task, and indexes every keyword in a
 * suffix tree. Substring queries then return either matching keyword strings or the equations
 * behind them. init hands a new instance to TaskRunner, whose run calls load. Until load finishes,
 * the tree is empty and equations is null.
 */
package com.dralera.formula.data;

import android.text.TextUtils;

import com.googlecode.concurrenttrees.radix.node.concrete.DefaultCharArrayNodeFactory;
import com.googlecode.concurrenttrees.suffix.ConcurrentSuffixTree;
import com.googlecode.concurrenttrees.suffix.SuffixTree;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.task.Task;
import com.dralera.android.task.TaskRunner;
import com.dralera.formula.DraleraFormulaApp;
import com.dralera.formula.helper.JsonAssetLoader;
import com.dralera.formula.ranking.EquationHit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class FormulaSearch implements Task {
	/**
	 * Maps each keyword string to one hit; a later put for the same keyword replaces the earlier
	 * hit.
	 */
	private final static SuffixTree<EquationHit> suffixTree = new ConcurrentSuffixTree<EquationHit>
		(new DefaultCharArrayNodeFactory());
	
	private static boolean loaded = false;
	
	private static JSONObject equations = null;
	
	public final static String getName(String id) {
		String result = null;
		try {
			result = equations.getJSONObject(id).getString("name");
		} catch (JSONException e) {}
		return result;
	}
	
	public final static JSONObject getEquation(String id, boolean resolve) {
		JSONObject result = null;
		try {
			result = equations.getJSONObject(id);
			if (result != null) {
				if (result.getString("type").equals("list")) {
					JSONArray content = result.getJSONArray("content");
					String value = "";
					for (int i = 0; i < content.length(); i++) {
						// A list entry's content is an array of ids, and each referenced entry's
						// content is appended with a trailing break, so ids [a, b] give
						// content(a)<br/>content(b)<br/>.
						value += getEquation(content.getString(i), false).getString("content") + "<br/>";
					}
					// Works on a copy so the shared equations data keeps its original content
					// array.
					result = new JSONObject(result.toString());
					result.putOpt("content", value);
				} else if (resolve) {
					String parent = result.optString("parent", "");
					if (!TextUtils.isEmpty(parent) && !parent.equals("null")) {
						// Only one level of parent is followed, and an empty parent or the string
						// "null" counts as none; a list-type parent is still expanded.
						result = getEquation(parent, false);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	public final static void init() {
		TaskRunner.execute(new FormulaSearch());
	}
	
	private synchronized final static void load() {
		// loaded is set even when parsing fails, so a failed load is not retried.
		if (!loaded) {			
			try {
				equations = JsonAssetLoader.loadJson(DraleraFormulaApp.getAppContext(), "gaozhongshuxue.json")
						.getJSONObject("equations");
						
				Iterator<String> it = equations.keys();
				while (it.hasNext()) {
					String key = it.next();
					JSONObject equation = equations.getJSONObject(key);
					String id = equation.getString("id");
					JSONArray keywords = equation.getJSONArray("keywords");
					int len = keywords.length();
					for (int i = 0; i < len; i++) {
						// Each keyword is a pair: the string at index 0, and an int at index 1
						// that is stored in the hit together with the equation id.
						EquationHit hit = new EquationHit(id, keywords.getJSONArray(i).getInt(1));
						suffixTree.put(keywords.getJSONArray(i).getString(0), hit);
					}
				}
			} catch (JSONException e) {
				Analytics.logException("[FormulaSearch]", e);
			}
			loaded = true;
		}
	}
	
	public final static JSONArray searchKeywords(String keyword) {
		JSONArray items = new JSONArray();
		
		//获取结果
		Set<String> result = new HashSet<String>();
		Iterator<CharSequence> it = suffixTree.getKeysContaining(keyword).iterator();
		while (it.hasNext()) {
			result.add(it.next().toString());
		}
		
		//排序
		List<String> modelList = new ArrayList<String>();
		modelList.addAll(result);
		Collections.sort(modelList);
		
		int limit = modelList.size();
		// Matches are deduplicated and sorted alphabetically, and only the first five are
		// returned; for example, seven matches give the five that sort lowest.
		if (limit > 5) limit = 5;
		for (int i = 0; i < limit; i++) {
			items.put(modelList.get(i));
		}
		return items;
	}

	public final static JSONArray searchEquations(String keyword) {
		JSONArray items = new JSONArray();
		
		//获取结果
		Set<EquationHit> result = new HashSet<EquationHit>();
		Iterator<EquationHit> it = suffixTree.getValuesForKeysContaining(keyword).iterator();
		while (it.hasNext()) {
			result.add(it.next());
		}
		
		//排序
		List<EquationHit> modelList = new ArrayList<EquationHit>();
		modelList.addAll(result);
		Collections.sort(modelList);
		
		int limit = modelList.size();
		if (limit > 5) limit = 5;
		for (int i = 0; i < limit; i++) {
			// Hits are ordered by EquationHit's own comparison, and each of the top five is
			// returned as its full entry, with list entries expanded but parents not resolved.
			items.put(getEquation(modelList.get(i).id, false));
		}
		return items;
	}

	@Override
	public final void run() {
		load();
	}
}
