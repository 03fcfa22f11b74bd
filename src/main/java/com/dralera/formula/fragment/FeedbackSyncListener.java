/*
 * Sync listener for a feedback conversation: after the user's reply is sent or a developer reply
 * arrives, it refreshes the fragment's message adapter and scrolls the message list to the
 * conversation's last reply. The reply lists passed in are not read.
 */
package com.dralera.formula.fragment;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

final class FeedbackSyncListener implements
        Conversation.SyncListener {
    final FeedBackFragment fragment;

    FeedbackSyncListener(FeedBackFragment f) {
        fragment = f;
    }

    @Override
    public final void onSendUserReply(List<Reply> list) {
        fragment.messageAdapter.notifyDataSetChanged();
        fragment.messageList.setSelection(
                fragment.conversation.getReplyList().size() - 1);
    }

    @Override
    public final void onReceiveDevReply(List<DevReply> list) {
        fragment.messageAdapter.notifyDataSetChanged();
        fragment.messageList.setSelection(
                fragment.conversation.getReplyList().size() - 1);
    }
}
