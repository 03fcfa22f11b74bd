/*
 * Formula detail screen that builds its WebView in code, loads a bundled HTML page and registers
 * itself as "android" for the page's scripts. The page fetches the formula through createFormula,
 * which reads the formulaId extra, returns the equation JSON and queues an update of the
 * recent-formula history. The page can also raise or dismiss a loading indicator through a handler
 * and ask for the server host.
 */
package com.dralera.formula.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import com.dralera.android.AssetLoader;
import com.dralera.android.notice.Notice;
import com.dralera.android.notice.NoticeStyle;
import com.dralera.android.storage.KeyValueStore;
import com.dralera.android.web.DraleraWebview;
import com.dralera.formula.R;
import com.dralera.formula.base.BaseActivity;
import com.dralera.formula.data.FormulaSearch;
import com.dralera.formula.data.UrlConfig;
import com.dralera.formula.helper.FormulaStats;
import com.dralera.formula.helper.LoadingManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

	public class FormulaDetailActivity extends BaseActivity {

		/**
		 * Handler from LoadingManager; the progress bridge methods send it messages 1 and 2.
		 */
		private Handler loadingHandler = LoadingManager.getHandler(this);
		private DraleraWebview webView;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			webView = new DraleraWebview(this);
			// Registered before loading so the page's scripts find the bridge when they run.
			webView.addJavascriptInterface(this, "android");
			final String html = AssetLoader.loadText(this, "app/formula_detail.html");
			webView.loadDataWithBaseURL(UrlConfig.staticBase, html, "text/html", "UTF-8", null);
			setContentView(webView);
			initActionBar();
		}

		@JavascriptInterface
		public String createFormula() {
			// Returns an empty string when there are no extras or the id is empty.
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {
				final String formulaId = bundle.getString("formulaId");
				if (TextUtils.isEmpty(formulaId)) {
					showMessage("公式加载出错了，返回重试一下吧～", NoticeStyle.DEFAULT);
					return "";
				}

				// Put the formula at the front of the history, keeping at most 10 entries
				postUIThread(new Runnable() {
				    @Override
				    public final void run() {
				    	String keyword = formulaId;
				    	List<String> his = FormulaStats.loadHistory();
				    	// Copied into an ArrayList this code owns, so the insert and remove below
				    	// act on it.
				    	ArrayList<String> history = new ArrayList<String>();
				    	for (int i = 0; i < his.size(); i++)
				    		history.add(his.get(i));
				    	// An id already in the history leaves the stored list unchanged, position
				    	// included.
				    	if (!history.contains(keyword)) {
				    		history.add(0, keyword);
				    		// For example, 10 stored ids plus the new one make 11, and the last
				    		// one is dropped.
				    		if (history.size() > 10)
				    			history.remove(history.size() - 1);
				    		StringBuilder builder = new StringBuilder();
				    		for (int i = 0; i < history.size(); i++) {
				    			builder.append(history.get(i));
				    			// Each id is followed by "####", so ids a and b are stored as
				    			// "a####b####".
				    			builder.append("####");
				    		}
				    		KeyValueStore.put("formulaHistory", builder.toString());
				    	}
				    }
				});
				
				// Returned right away, while the history update waits in the UI-thread queue.
				JSONObject json = FormulaSearch.getEquation(formulaId, true);
				return json.toString();
			}
			return "";
		}
		
		@Override
		protected void onSaveInstanceState(Bundle outState) {
			// Merges the intent extras, including formulaId, into the saved-state bundle.
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {
				if (outState == null) {
					outState = bundle;
				} else {
					outState.putAll(bundle);
				}
			}
			super.onSaveInstanceState(outState);
		}

		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
		}

		@Override
		protected void onStart() {
		        super.onStart();
		 }


		private void showMessage(String msg, NoticeStyle style) {
			Notice.make(this, msg, style).show();
		}

		private void initActionBar() {
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.black));
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayUseLogoEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setIcon(R.drawable.fanhui);
			actionBar.setTitle("公式详情");
		}
		
		/********************************************************************
		 * 加载进度条处理函数
		 *******************************************************************/
		@JavascriptInterface
		public void showProgDialog() {
			loadingHandler.sendEmptyMessage(1);
		}

		@JavascriptInterface
		public void killProgDialog() {
			loadingHandler.sendEmptyMessage(2);
		}
		
		@JavascriptInterface
		public String getHostAddress() {
			return UrlConfig.baseHost;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
				// Tapping the home icon or title acts as Back.
				case android.R.id.title:
				case android.R.id.home:
					onBackPressed();
					break;
			}
			return super.onOptionsItemSelected(item);
		}
		
		/********************************************************************
		 * ACTIVITY相关委托函数
		 *******************************************************************/
		
		@Override
		protected boolean hasFragment() { return false; }
}
