/*
 * Drives the shared loading dialog and authorization notices, chosen by msg.what: 1 shows the
 * dialog, 2 hides it, 3 and 4 show notices, 5 is sent by case 1 itself. All of them use the
 * activity last given to LoadingManager.getHandler.
 */
package com.dralera.formula.helper;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.dralera.android.notice.Notice;
import com.dralera.android.notice.NoticeStyle;

final class LoadingHandler extends Handler{

    final LoadingManager manager;

    LoadingHandler(LoadingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0x1:// 显示dialog
            try {
            if (manager.dialog == null) {
            	// This show makes a non-cancelable dialog; message 5, three seconds later, enables
            	// touch-outside cancel, which also makes it cancelable. A failed show leaves
            	// dialog null, so the next 1 retries.
            	manager.dialog = ProgressDialog.show(LoadingManager.activity, "", "亲, 正在努力获取...", true);
            	manager.dialog.setCanceledOnTouchOutside(false);
                sendEmptyMessageDelayed(0x5, 3000);
            }
            } catch(Exception e) {
                e.printStackTrace();
            }

            break;
        case 0x5: // 允许点击外部取消
            try {
                if (manager.dialog != null) {
                    manager.dialog.setCanceledOnTouchOutside(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        case 0x2:// 隐藏dialog
            try {
                if (manager.dialog != null) {
                    manager.dialog.dismiss();
                    // Only this clears the field, so a dialog the user cancelled still blocks case
                    // 1 until a 2 arrives.
                    manager.dialog = null;
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            break;
        case 0x3:// 取消了授权
            Notice.make(LoadingManager.activity, "您取消了授权, 请重新授权", NoticeStyle.DEFAULT).show();
            break;
        case 0x4:// 授权失败
            Notice.make(LoadingManager.activity, "授权失败了, 请重新授权", NoticeStyle.ALERT).show();
            break;
        default:
            break;
        }

    }
}
