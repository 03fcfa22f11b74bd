/*
 * Home screen fragment with a Ken Burns background, an animated text line, a start button and a
 * share button. The background image index is read from KeyValueStore when the view is created,
 * and the following index is saved on destroy, so each new instance starts on the next image. Each
 * resume shows a new text, which is a talk from TalkManager when one is available and otherwise a
 * bundled string, then resumes the pan; pause stops it. Start opens FormulaActivity, and share
 * opens a ShareDialog with the shown text.
 */
package com.dralera.formula.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.analytics.TalkManager;
import com.dralera.android.notice.Notice;
import com.dralera.android.notice.NoticeStyle;
import com.dralera.android.storage.KeyValueStore;
import com.dralera.formula.R;
import com.dralera.formula.activity.FormulaActivity;
import com.dralera.formula.base.BaseFragment;
import com.dralera.formula.helper.ShareDialog;
import com.dralera.formula.kenburnsview.KenBurnsView;
import com.dralera.formula.kenburnsview.Transition;
import com.dralera.formula.view.SecretTextView;

/**
 * 主页Fragment
 *
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
        KenBurnsView.TransitionListener {

	/**
	 * Background drawables; their count bounds both the saved background index and the fallback
	 * text index.
	 */
	private static final int[] backgroundImages = new int[] {
			R.drawable.backgroud1, R.drawable.backgroud2,
			R.drawable.backgroud3, R.drawable.backgroud4, R.drawable.backgroud5,
			R.drawable.backgroud6 };
	
	private static final int[] talkStrings = new int[]{R.string.formula_talk_1,
		R.string.formula_talk_2, R.string.formula_talk_3
		, R.string.formula_talk_4, R.string.formula_talk_5
		, R.string.formula_talk_6};

	private KenBurnsView kenBurnsView;
	private TextView startSearchButton;
	private ImageView shareButton;
	private SecretTextView diaryText;

	private int placeholderIndex = 0;
	private int lastKenBurnsIndex = 0;
	private int diaryIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A negative stored value is treated as 0.
		lastKenBurnsIndex = KeyValueStore.getInt("lastKenburnsIndex");
		if (lastKenBurnsIndex < 0) {
			lastKenBurnsIndex = 0;
		}
		kenBurnsView = (KenBurnsView) view.findViewById(R.id.kenburnsview_1);
		kenBurnsView.setImageResource(backgroundImages[lastKenBurnsIndex]);
		kenBurnsView.setTransitionListener(this);

		diaryText = (SecretTextView) view.findViewById(R.id.diary_text);
		diaryText.useShortDuration();
		startSearchButton = (TextView) view.findViewById(R.id.startsearch);
		shareButton = (ImageView) view.findViewById(R.id.show_share);
		startSearchButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// diaryIndex counts calls to changeDiaryText, so the fallback strings are used in turn:
		// the first resume uses entry 0, and the seventh wraps back to entry 0.
		changeDiaryText(diaryIndex % backgroundImages.length);
		kenBurnsView.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		kenBurnsView.pause();
	}

	private void changeDiaryText(int placeHolder) {
		
		String talk = TalkManager.nextTalk();
		// When TalkManager has no talk, the bundled string at the given index is shown instead.
		if(talk==null) {
			diaryText.setText(talkStrings[placeHolder]);
		} else {
			diaryText.setSecretText(talk);
		}
		diaryText.startAnimation();
		// Advances the fallback index even when a talk was shown.
		diaryIndex ++;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startsearch:
			startActivity(new Intent(getActivity(),FormulaActivity.class));
			break;
		case R.id.show_share:
			// Any error while building or showing the dialog shows an alert notice and logs the
			// exception, so the click does not crash the screen.
			try {
				ShareDialog shareDialog = new ShareDialog(getActivity());
				shareDialog.setShareInfo("分享", diaryText.getText().toString());
				shareDialog.show();
			} catch (Exception e) {
				Notice.make(getActivity(), "分享出错了,我也不知道为什么,但是呼叫了了示例团队来解决这个问题",
						NoticeStyle.ALERT).show();
				Analytics.logException("[HomeFragment] error onClick share",e);
			}
		}
	}

	@Override
	public void onTransitionStart(Transition transition) {

	}

	@Override
	public void onTransitionEnd(Transition transition) {

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saves the next image index as a string; for example, 5 becomes (5 + 1) % 6 = 0.
		KeyValueStore.put("lastKenburnsIndex", String.valueOf((lastKenBurnsIndex + 1) % backgroundImages.length));
	}
}
