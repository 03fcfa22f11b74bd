/*
 * Shows a list of recommended apps and downloads one through the system DownloadManager when its
 * row is tapped. The list comes from cached JSON text when some is stored, and otherwise from an
 * API request; handleData turns the apps array into AppInfo objects in the list the adapter
 * shares. Each enqueued download id is stored in preferences and in the app-wide downloadingApps
 * map. The adapter reads that map to show a progress bar instead of the install button. Receiver
 * registration and image loading follow resume and pause.
 */
package com.dralera.formula.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestParams;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.notice.Notice;
import com.dralera.android.notice.NoticeStyle;
import com.dralera.android.storage.KeyValueStore;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.JsonApiHandler;
import com.dralera.formula.R;
import com.dralera.formula.DraleraFormulaApp;
import com.dralera.formula.base.BaseFragment;
import com.dralera.formula.model.AppInfo;
import com.yuexue.imagecache.ImageCache;
import com.yuexue.imagecache.ImageLoader;
import com.yuexue.imagecache.RecyclingImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadFragment extends BaseFragment implements AdapterView.OnItemClickListener  {
	
	/**
	 * Read at construction through the application context, so it is available before the fragment
	 * is attached.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DraleraFormulaApp.getAppContext());
	
	private ListView listView;
	AppAdapter adapter;
	private DownloadManager downloadManager;
	
	private ImageLoader imageLoader;
	private int thumbnailSize;
	
	/**
	 * The same list object is handed to the adapter, so changes here show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
	
	private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		return inflater.inflate(R.layout.download, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		
		thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
		ImageCache.CacheParams cacheParams = new ImageCache.CacheParams(context, "thumbs");
		// Memory cache size in kilobytes is a quarter of the maximum heap; for example, a 64 MB
		// heap gives 67108864 × 0.25 / 1024 = 16384.
		cacheParams.memCacheSize = Math.round(0.25f * Runtime.getRuntime().maxMemory() / 1024);
		cacheParams.compressFormat = Bitmap.CompressFormat.PNG;
		cacheParams.quality = 100; //PNG is lossless so quality is ignored but must be provided
		
		imageLoader = new ImageLoader(context, thumbnailSize);
		imageLoader.init();
		imageLoader.addImageCache(getFragmentManager(), cacheParams);
		
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setSelector(R.drawable.home_item_selector);
		listView.setSmoothScrollbarEnabled(true);
		listView.setCacheColorHint(0);
		listView.setBackgroundColor(getResources().getColor(R.color.navigation_bar_color));
		
		adapter = new AppAdapter(apps, context);
		listView.setAdapter(adapter);
		initData();
	}
	
	
	private void initData(){
		initData(true);
	}
	
	final void initData(boolean refresh) {
		// Empties the shared list so a reload does not append to old entries.
		apps.removeAll(apps);
		String text = KeyValueStore.get("recommend_apps_key");
		// With no cached text, the list is requested from the API; refresh is only passed on to
		// the callback.
		if (text == null) {
			ApiClient.getRequest("/message/apps", (RequestParams)null, 
					(JsonApiHandler) new RecommendAppsCallback(this, "[recommandapps](/message/apps)", refresh));
		} else {
			try {
				handleData(new JSONObject(text));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected void handleData(JSONObject data) {
		JSONArray content = (JSONArray) data.opt("apps");
		// A missing apps key shows an alert notice and leaves the list empty.
		if (content == null) {
			Notice.make(getActivity(), "\u6570\u636e\u8dd1\u7684\u592a\u6162\u4e86,\u540c\u5b66\u4f60\u8fd8\u662f\u8fc7\u4f1a\u518d\u6765\u5427~", NoticeStyle.ALERT).show();
		}else{
			GsonBuilder gsonBuilder = new GsonBuilder();
			// Only fields marked with Gson's Expose annotation are filled from the JSON.
			gsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson gson = gsonBuilder.create();
			// The token's type carries the generic list type that fromJson needs to build AppInfo
			// elements.
			Type type = new AppListTypeToken(this).getType();
			ArrayList<AppInfo> newApps = gson.fromJson(content.toString(), type);
			apps.addAll(newApps);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so the receiver is registered only while the
		// fragment is resumed.
		getActivity().unregisterReceiver(downloadReceiver);  
		imageLoader.cancelWork();
		
		imageLoader.setPaused(true);
		// Stops pending image loads and writes the cache out while the screen is not visible.
		imageLoader.flushCache();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getActivity().registerReceiver(downloadReceiver,  
				new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
		
		imageLoader.setPaused(false);
		// Redraws rows so they reflect the current downloadingApps state.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Notice.cancelAll();
		imageLoader.closeCache();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getApp is used because getItem returns the icon, not the AppInfo.
		start_download(position, (AppInfo) adapter.getApp(position));
	}
	
	protected void start_download(int i, AppInfo app) {
		String url = app.getUrl();
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// Downloads only over Wi-Fi and not while roaming.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		request.setAllowedOverRoaming(false);
		request.setDescription(app.getName());
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The MIME type is looked up from the URL's file extension.
		String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
		request.setMimeType(mimeString);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		request.setVisibleInDownloadsUi(true);  
		// Saved in the public Downloads directory as the app name plus .apk.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, app.getName() + ".apk");
		
		long downloadId = downloadManager.enqueue(request);  
		
		String previousIds = prefs.getString("downloadId", "");
		// Ids are stored as "##id1##id2". Adding "##" to the end puts every id between markers, so
		// "##12##34##" matches id 34 but not 3 or 4. If the id is already recorded, the new
		// download is removed and nothing else is done.
		if((previousIds + "##").contains("##" + downloadId + "##")){
			downloadManager.remove(downloadId);
			return;
		}
		
		// Past 2048 characters, the stored history is dropped before the new id is appended.
		if(previousIds .length() > 2048){
			previousIds = "";
		}
		previousIds += "##" + String.valueOf(downloadId);
		Analytics.logEvent("app-exchange", app.getName());
		// Keyed by download id with the app name as value; getView matches on the name.
		DraleraFormulaApp.downloadingApps.put(downloadId, app.getName());
		adapter.notifyDataSetChanged();
		// commit writes the preference synchronously.
		prefs.edit().putString("downloadId", previousIds).commit();
	}

	final class AppAdapter extends BaseAdapter {

		final DownloadFragment fragment = DownloadFragment.this;
		private ArrayList<AppInfo> apps;
		private Context context;
		
		public AppAdapter(ArrayList<AppInfo> apps, Context context) {
			this.context = context;
			this.apps = apps;
		}

		@Override
		public final int getCount() {
			return apps.size();
		}

		@Override
		public final Object getItem(int arg0) {
			// Returns the icon, not the AppInfo; getApp gives the whole record.
			return apps.get(arg0).getIcon();
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}
		
		public final AppInfo getApp(int position) {
			return apps.get(position);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			AppViewHolder holder = null;
			if (convertView == null) {
				holder = new AppViewHolder();
				// Inflated without a parent; the holder built here is kept in the tag, so recycled
				// rows skip findViewById.
				convertView = LayoutInflater.from(context).inflate(R.layout.download_list_item, null);
				holder.icon = (RecyclingImageView)convertView.findViewById(R.id.app_icon);
				holder.name = (TextView)convertView.findViewById(R.id.app_name);
				holder.description = (TextView)convertView.findViewById(R.id.app_description);
				holder.installButton = (ImageView)convertView.findViewById(R.id.install);
				holder.progressBar = (ProgressBar)convertView.findViewById(R.id.install_progress);
				convertView.setTag(holder);
			} else {
				holder = (AppViewHolder)convertView.getTag();
			}
			AppInfo app = apps.get(position);
			imageLoader.loadImage(app.getIcon(), holder.icon);
			holder.name.setText(app.getName());
			holder.description.setText(app.getDescription());
			
			// Rows whose app name is a value in downloadingApps show the progress bar. Other rows
			// get the install button with a new click listener for this position and app.
			if (!DraleraFormulaApp.downloadingApps.containsValue(app.getName())) {
				holder.installButton.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
				holder.installButton.setImageResource(R.drawable.xiazai);
				holder.installButton.setOnClickListener(new DownloadClickListener(this, position, app));
			} else {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.installButton.setVisibility(View.GONE);
			}
			
			return convertView;
		}

		final class AppViewHolder{
			private RecyclingImageView icon;
			private TextView name;
			private TextView description;
			private ImageView installButton;
			private ProgressBar progressBar;
		}
	}
}
