/*
 * Shows a three-column grid dialog of share platforms and sends the configured text, and for some
 * platforms an image, to the one the user taps. Building the grid keeps only platforms whose
 * package answers a SEND intent, then appends a trailing More entry. A tap dismisses the dialog,
 * maps the item's platform to a per-platform method that logs an analytics event, and starts a
 * chooser limited to that platform's package, or open to all apps for More. setShareInfo must run
 * before an item is tapped, because the share text is read from the text it stores.
 */
package com.dralera.formula.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.android.analytics.Analytics;
import com.dralera.formula.R;
import com.dralera.formula.DraleraFormulaApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ShareDialog {

    private Activity activity;
    private TargetAdapter adapter;
    private String shareSubject;
    private String shareText;

    private ShareDialog() {
    }

    /**
     * Text that already contains "http" is sent unchanged; otherwise the app's web link and an
     * attribution are appended. Throws NullPointerException if setShareInfo was never called.
     */
    private String getShareText() {
        if (shareText.contains("http")) {
            return shareText;
        }
        return shareText + " http://www.formula-app.example/app (分享自 @公式助手)";
    }
    
    /**
     * Same rule as getShareText, but appends an app-store link; used for the platforms
     * isSocialPlatform accepts.
     */
    private String getShareUrlText() {
        if (shareText.contains("http")) {
            return shareText;
        }
        return shareText + " http://android.app.qq.com/android/appdetail.jsp?appid=YOUR_APP_ID";
    }

    public ShareDialog(Activity ac) {
        this.activity = ac;
    }

    /**
     * Builds a fresh grid, adapter and dialog on each call; the adapter is kept in a field because
     * ItemClickListener reads items from it.
     */
    public final void show() {
        GridView gridView = new GridView(activity);
        gridView.setCacheColorHint(0);
        gridView.setFocusableInTouchMode(true);
        gridView.setFocusable(true);
        // A transparent selector leaves pressed feedback to each item's own selector icon.
        gridView.setSelector(R.drawable.transparent);
        gridView.setNumColumns(3);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setHorizontalScrollBarEnabled(false);
        Dialog dialog = new Dialog(activity);
        ArrayList<ShareTarget> data = buildShareTargets(activity);
        adapter = new TargetAdapter(data);
        gridView.setAdapter(adapter);
        dialog.setContentView(gridView);
        dialog.setTitle(R.string.share);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        gridView.setOnItemClickListener(new ItemClickListener(dialog));
        dialog.show();
    }

    private ArrayList<ShareTarget> buildShareTargets(Activity activity) {
        // Used only to find installed apps that accept a share of any type.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("*/*");
        SharePlatform[] platforms = SharePlatform.values();

        //遍历
        ArrayList<ShareTarget> list = new ArrayList<ShareTarget>();
        // One target per enum value, including MORE, in declaration order; this order is the grid
        // order.
        for (SharePlatform platform : platforms) {
            ShareTarget st = new ShareTarget();
            st.setPlatform(platform);
            list.add(st);
        }

        //以下是验证是否安装了
        List<ResolveInfo> appList = activity.getPackageManager().queryIntentActivities(intent, 0);
        // A target is kept when some SEND handler's package equals its platform's package. After a
        // removal i steps back so the element shifted into slot i is checked. MORE's empty package
        // matches nothing and is always removed here. Example: with only com.android.mms and
        // com.tencent.mm handling SEND, the list ends as SMS, WECHAT, WECIRCLE, then MORE from the
        // step below.
        for (int i = 0; i < list.size(); i++) {
            ShareTarget st = list.get(i);
            boolean isAdd = false;
            for (ResolveInfo info : appList) {
                String packageName = info.activityInfo.packageName;
                if (st.getPlatform() != null && st.getPlatform().getPackageName().equals(packageName)) {
                    isAdd = true;
                    break;
                }
            }
            if (!isAdd) {
                list.remove(i);
                i--;
            }
        }

        //显示出最后一个更多
        ShareTarget more = new ShareTarget();
        // Relies on MORE being the last declared constant.
        more.setPlatform(platforms[platforms.length - 1]);
        list.add(more);

        return list;
    }

    /**
     * SMS goes through shareViaApp, so only text is sent.
     */
    public final void shareBySms(ShareTarget st) {
        Analytics.logSocialEvent("SMS", "share");
        shareViaApp(st);
    }

    /**
     * Opens the system chooser over every app that accepts the image and text; the subject is
     * fixed here and ignores the one passed to setShareInfo.
     */
    public final void shareMore() {
        Analytics.logSocialEvent("More", "share");
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra(Intent.EXTRA_STREAM, getShareImageUri());
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.SUBJECT", "分享");
        intent.putExtra("android.intent.extra.TEXT", getShareText());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    public final void shareToMoments(ShareTarget st) {
        Analytics.logSocialEvent("Moment", "share");
        shareWithImage(st);
    }

    public final void shareToQZone(ShareTarget st) {
        Analytics.logSocialEvent("QZone", "share");
        shareWithImage(st);
    }

    public final void shareToWeibo(ShareTarget st) {
        Analytics.logSocialEvent("Weibo", "share");
        shareWithImage(st);
    }

    public final void shareToRenren(ShareTarget st) {
        Analytics.logSocialEvent("Renren", "share");
        shareViaApp(st);
    }

    public final void shareToWeChat(ShareTarget st) {
        Analytics.logSocialEvent("WeChat", "share");
        shareViaApp(st);
    }

    public final void shareToQQ(ShareTarget st) {
        Analytics.logSocialEvent("QQ", "share");
        shareViaApp(st);
    }

    /**
     * Sends plain text only. setPackage limits the chooser to activities of the platform's
     * package, and NEW_TASK is set on the chooser because that is the intent started.
     */
    private void shareViaApp(ShareTarget st) {
        String className = st.getPlatform().getPackageName();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", "分享");
        SharePlatform sp = st.getPlatform();
        String text = getShareText();
        // QQ, WeChat, QZone and Moments get the store link instead of the web link.
        if (isSocialPlatform(sp)) {
            text = getShareUrlText();
        }
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.setPackage(className);
        Intent chooserIntent = Intent.createChooser(intent, "分享");

        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(chooserIntent);
    }

    /**
     * True for the four platforms whose shares carry the app-store link; SMS, Renren, Sina and
     * More get the web link.
     */
    private static boolean isSocialPlatform(SharePlatform sp) {
        return sp == SharePlatform.QQ || sp == SharePlatform.WECHAT ||sp == SharePlatform.QZONE ||sp ==SharePlatform.WECIRCLE;
    }

    /**
     * Used by Moments, QZone and Weibo: attaches the asset image as a stream alongside subject and
     * text, limited to the platform's package.
     */
    private void shareWithImage(ShareTarget st) {
        String className = st.getPlatform().getPackageName();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra(Intent.EXTRA_STREAM, getShareImageUri());
        intent.setType("image/*");
        // A null subject becomes the default and is written back to the field, so later shares
        // reuse it.
        shareSubject = (shareSubject == null ? "分享" : shareSubject);
        intent.putExtra("android.intent.extra.SUBJECT", shareSubject);
        SharePlatform sp = st.getPlatform();
        String text = getShareText();
        if (isSocialPlatform(sp)) {
            text = getShareUrlText();
        }
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(className);
        Intent chooserIntent = Intent.createChooser(intent, "分享");
        // The same package-limited intent is also passed as an initial chooser entry.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { intent });
        activity.startActivity(chooserIntent);
    }

    /**
     * Copies the bundled wechat.jpg asset to the app's external files directory and returns a file
     * URI to that copy for the stream extra.
     */
    private static Uri getShareImageUri() {
        String filepath = DraleraFormulaApp.getAppContext().getExternalFilesDir(null) + "/wechat.jpg";
        File file = new File(filepath);
        InputStream inputStream = null;
        OutputStream os = null;
        // Copies only when the file is missing, so a changed asset does not replace an existing
        // copy. A failed copy is deleted, so the next share copies again.
        if (!file.isFile()) {
            try {
                inputStream = DraleraFormulaApp.getAppContext().getAssets().open("wechat.jpg");
                os = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = inputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
                inputStream.close();
                os.flush();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (inputStream != null) inputStream.close();
                    if (os != null) os.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
                file.delete();
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * Wraps one platform as a grid item; non-static, so each instance belongs to its ShareDialog.
     */
    final class ShareTarget {
        private SharePlatform platform;

        public final SharePlatform getPlatform() {
            return platform;
        }

        public final void setPlatform(SharePlatform platform) {
            this.platform = platform;
        }
    }

    final class ItemClickListener implements AdapterView.OnItemClickListener {
        private Dialog dialog;

        public ItemClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            try {
                this.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Items come from the adapter built by the most recent show, so pos indexes the
            // filtered list, not the enum.
            ShareTarget target = (ShareTarget)adapter.getItem(pos);
            switch (target.getPlatform()) {
            case QQ: // qq
                shareToQQ(target);
                break;
            case WECHAT: // wechat
                shareToWeChat(target);
                break;
            case SMS: // 短信
                shareBySms(target);
                break;
            case RENREN: // 人人
                shareToRenren(target);
                break;
            case SINA: // 新浪微博
                shareToWeibo(target);
                break;
            case QZONE: // QQ空间
                shareToQZone(target);
                break;
            case WECIRCLE: // 朋友圈
                shareToMoments(target);
                break;
            case MORE: // 更多
                shareMore();
                break;
            }
        }
    }

    /**
     * Each constant carries the package matched against installed apps, a selector icon and a grid
     * label. WECHAT and WECIRCLE share one package, so they appear or vanish together; MORE must
     * stay last and its empty package never matches an installed app.
     */
    public enum SharePlatform {
        SMS("com.android.mms", R.drawable.share_duanxin_selector, "短信"),
        QQ("com.tencent.mobileqq", R.drawable.share_qq_selector, "QQ"),
        WECHAT("com.tencent.mm", R.drawable.share_weixin_selector, "微信"),
        RENREN("com.renren.mobile.android", R.drawable.share_renren_selector, "人人"),
        SINA("com.sina.weibo", R.drawable.share_xinlang_selector, "新浪"),
        QZONE("com.qzone", R.drawable.share_kongjian_selector, "空间"),
        WECIRCLE("com.tencent.mm", R.drawable.share_pengyouquan_selector, "朋友圈"),
        MORE("", R.drawable.share_gengduo_selector, "更多");
        
        private String packageName;
        private int iconRes;
        private String label;

        private SharePlatform(String packageName, int iconRes, String label) {
            this.packageName = packageName;
            this.iconRes = iconRes;
            this.label = label;
        }

        public final String getPackageName() {
            return packageName;
        }

        public final int getIconRes() {
            return iconRes;
        }

        public final String getLabel() {
            return label;
        }
    }

    /**
     * Feeds the filtered targets to the grid; item ids are simply positions.
     */
    final class TargetAdapter extends BaseAdapter {
        private ArrayList<ShareTarget> targets;

        public TargetAdapter(ArrayList<ShareTarget> targets) {
            this.targets = targets;
        }

        @Override
        public final int getCount() {
            return targets.size();
        }

        @Override
        public final Object getItem(int pos) {
            return targets.get(pos);
        }

        @Override
        public final long getItemId(int pos) {
            return pos;
        }

        @Override
        public final View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.share_item, null);
                viewHolder.icon = (ImageView)convertView.findViewById(R.id.iv);
                viewHolder.label = (TextView)convertView.findViewById(R.id.tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            SharePlatform platform = targets.get(pos).getPlatform();
            viewHolder.label.setText(platform.getLabel());
            viewHolder.icon.setImageResource(platform.getIconRes());
            return convertView;
        }

        final class ViewHolder {
            private TextView label;
            private ImageView icon;
        }
    }

    /**
     * Stores the subject used only by image shares and the text read by every share; call before
     * the user taps an item.
     */
    public final void setShareInfo(String subject, String text) {
        this.shareSubject = subject;
        this.shareText = text;
    }
}
