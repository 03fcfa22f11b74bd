/*
 * Assembles a search box from an inflated layout in setUp, which must run before any other method,
 * since every view field stays null until then. Text changes enter through onQueryTextChanged and
 * are coalesced: each one removes the queued searchRunnable and posts it again, and
 * runPendingSearch hands the field's current text to the query listener. The listener's cursor
 * comes back through setSuggestions into the CursorAdapter that SearchAutoComplete shows. A
 * selected or clicked row goes to OnSuggestionListener first, and otherwise fills the field or
 * submits it, which hides the keyboard and drop-down.
 */
package com.dralera.formula.view;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dralera.formula.R;

/**
 * Search box: a text field with a drop-down of suggestions, plus open, clear and go buttons.
 * Typing reaches OnQueryTextListener.onQueryTextChange one post later, and the listener answers
 * with setSuggestions.
 */
public class SearchCompact extends LinearLayout {

	public interface OnQueryTextListener {
		boolean onQueryTextSubmit(String query);

		boolean onQueryTextChange(String newText);
	}

	public interface OnSuggestionListener {
		boolean onSuggestionSelect(int position);

		boolean onSuggestionClick(int position);
	}

	/** Column of a suggestion row whose text is shown in the field when the row is selected. */
	private static final String SUGGESTION_COLUMN = "key";

	/**
	 * One static helper shared by all instances; it holds no view of its own.
	 */
	static final SoftInputHelper softInputHelper = new SoftInputHelper();

	ImageView openButton;
	ImageView clearButton;
	ImageView closeButton;
	SearchAutoComplete autoCompleteView;
	View.OnFocusChangeListener onFocusChangeListener;
	OnSuggestionListener suggestionListener;
	private OnQueryTextListener queryTextListener;
	private CursorAdapter suggestionsAdapter;
	/**
	 * Each is created once, so removeCallbacks finds the same instance that was posted earlier.
	 */
	private final Runnable searchRunnable = new SearchPostRunnable(this);
	private final Runnable keyboardShowTask = new KeyboardShowTask(this);

	public SearchCompact(Context context) {
		super(context);
	}

	public SearchCompact(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUp() {
		LayoutInflater.from(getContext()).inflate(R.layout.dralera_search_view, this, true);
		openButton = (ImageView) findViewById(R.id.search_button);
		// clearButton is bound to the view with id search_close_btn and closeButton to
		// search_go_btn; all four views share one click listener.
		clearButton = (ImageView) findViewById(R.id.search_close_btn);
		closeButton = (ImageView) findViewById(R.id.search_go_btn);
		autoCompleteView = (SearchAutoComplete) findViewById(R.id.search_src_text);

		SearchClickListener clickListener = new SearchClickListener(this);
		openButton.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		autoCompleteView.setOnClickListener(clickListener);
		autoCompleteView.addTextChangedListener(new SearchTextWatcher(this));
		autoCompleteView.setOnKeyListener(new SearchKeyListener(this));
		autoCompleteView.setOnEditorActionListener(new SearchEditorActionListener(this));
		autoCompleteView.setOnItemClickListener(new SearchItemClickListener(this));
		autoCompleteView.setOnItemSelectedListener(new ItemSelectionListener(this));
		autoCompleteView.setOnFocusChangeListener(new SearchFocusListener(this));
		getViewTreeObserver().addOnGlobalLayoutListener(new SearchLayoutListener(this));
	}

	public void setQueryHint(CharSequence hint) {
		autoCompleteView.setHint(hint);
	}

	public void setOnQueryTextListener(OnQueryTextListener listener) {
		queryTextListener = listener;
	}

	public void setOnSuggestionListener(OnSuggestionListener listener) {
		suggestionListener = listener;
	}

	/** The listener hears focus changes of the text field, reported with this view as source. */
	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
		onFocusChangeListener = listener;
	}

	public void setSuggestionsAdapter(CursorAdapter adapter) {
		suggestionsAdapter = adapter;
		// setSuggestions, showSuggestions and onSuggestionSelect use this adapter without a null
		// check, so it must be set before any of them runs.
		autoCompleteView.setAdapter(adapter);
	}

	/** Shows the cursor's rows as the drop-down; null hides it. The adapter closes the old cursor. */
	public void setSuggestions(Cursor cursor) {
		suggestionsAdapter.changeCursor(cursor);
		// A drop-down is shown only while the field is attached to a window, which a non-null
		// window token tells.
		if (cursor == null)
			autoCompleteView.dismissDropDown();
		else if (autoCompleteView.getWindowToken() != null)
			autoCompleteView.showDropDown();
	}

	public void setQuery(String query) {
		autoCompleteView.setText(query);
		// The caret moves to the end of the new text, e.g. after "abc" the selection sits at 3.
		autoCompleteView.setSelection(autoCompleteView.length());
	}

	void openSearch() {
		autoCompleteView.setVisibility(View.VISIBLE);
		autoCompleteView.requestFocus();
		// Posting defers keyboardShowTask until after this call has returned and the focus request
		// has been made.
		post(keyboardShowTask);
	}

	void clearQuery() {
		autoCompleteView.setText("");
	}

	void closeSearch() {
		// The current text is submitted first; hideInput then runs whether or not the listener
		// handled the submission, so input is always hidden here.
		submitQuery(autoCompleteView.getText().toString());
		hideInput();
	}

	/** Shows again the suggestions already loaded for the text in the field. */
	void showSuggestions() {
		// With an empty field or no rows, nothing changes.
		if (autoCompleteView.length() > 0 && suggestionsAdapter.getCount() > 0)
			autoCompleteView.showDropDown();
	}

	void submitQuery(String query) {
		// true from the listener means it handled the query and the input stays; no listener, or
		// false, hides keyboard and drop-down.
		if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query))
			hideInput();
	}

	void onQueryTextChanged(CharSequence text) {
		// An empty field never gets suggestions, so the old ones go at once.
		if (text.length() == 0)
			autoCompleteView.dismissDropDown();
		// Removing before posting keeps at most one search queued: if "a" and then "ab" arrive
		// before the post runs, only one search for "ab" follows.
		removeCallbacks(searchRunnable);
		autoCompleteView.suggestionPending = true;
		post(searchRunnable);
	}

	void runPendingSearch() {
		// Cleared before the listener runs, so isSuggestionPending is already false while the
		// listener answers.
		autoCompleteView.suggestionPending = false;
		if (queryTextListener != null)
			queryTextListener.onQueryTextChange(autoCompleteView.getText().toString());
	}

	/** A click on a row; unless the listener handles it, the field's text (set by the listener) is submitted. */
	boolean onSuggestionClick(int position) {
		if (suggestionListener == null || !suggestionListener.onSuggestionClick(position)) {
			// Returns true when this view handled the click and false when the listener did.
			closeSearch();
			return true;
		}
		return false;
	}

	/** A row selected in the drop-down; unless the listener handles it, its text goes into the field. */
	boolean onSuggestionSelect(int position) {
		if (suggestionListener == null || !suggestionListener.onSuggestionSelect(position)) {
			// CursorAdapter.getItem moves its cursor to that row and returns it, so the text comes
			// from that row's "key" column.
			Cursor cursor = (Cursor) suggestionsAdapter.getItem(position);
			setQuery(cursor.getString(cursor.getColumnIndex(SUGGESTION_COLUMN)));
			// The rows on show stay: the new text asks for no suggestions of its own.
			cancelPendingSearch();
			return true;
		}
		return false;
	}

	/**
	 * Enter or DPAD centre on the selected row clicks it when the key goes up; the key-down is
	 * only consumed. Clicking on key-down would close the drop-down, and the key-up would then
	 * submit the query a second time.
	 */
	boolean handlePopupKeyEvent(int keyCode, KeyEvent event) {
		// Any other key returns false and gets the field's normal key handling.
		if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER)
			return false;
		if (event.getAction() == KeyEvent.ACTION_UP)
			onSuggestionClick(autoCompleteView.getListSelection());
		return true;
	}

	/** The drop-down spans the whole box, not only the field. */
	void onLayoutChanged() {
		autoCompleteView.setDropDownWidth(getWidth());
		// A negative offset equal to the field's left edge moves the drop-down back to the box's
		// left edge: with the field at x = 48, the offset is -48.
		autoCompleteView.setDropDownHorizontalOffset(-autoCompleteView.getLeft());
	}

	private void cancelPendingSearch() {
		// Removing the queued runnable means the listener never hears the text that queued it.
		removeCallbacks(searchRunnable);
		autoCompleteView.suggestionPending = false;
	}

	/** Hides keyboard and drop-down; a search still pending is dropped so it cannot show the drop-down again. */
	private void hideInput() {
		cancelPendingSearch();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 puts no conditions on hiding the keyboard.
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
		autoCompleteView.dismissDropDown();
	}

	static final class SoftInputHelper {
		/** The keyboard serves the focused editor, so it is asked for the focused view inside the given one. */
		void showSoftInput(InputMethodManager imm, View view) {
			View focused = view.findFocus();
			// Falls back to the given view when nothing inside it has focus.
			imm.showSoftInput(focused != null ? focused : view, 0);
		}
	}

	/**
	 * The text field. The drop-down shows the adapter's cursor exactly as SearchCompact sets it:
	 * the field does no filtering of its own, and a picked row does not overwrite the text
	 * (the suggestion listener sets it).
	 */
	public static class SearchAutoComplete extends AutoCompleteTextView {
		/**
		 * Written directly by SearchCompact through package access.
		 */
		boolean suggestionPending;

		public SearchAutoComplete(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/** True from a text change until its search has reached the query listener. */
		boolean isSuggestionPending() {
			return suggestionPending;
		}

		// Always true, so a change of the adapter's rows shows or hides the drop-down by row
		// count, and text changes never start the adapter's own filter.
		@Override
		public boolean enoughToFilter() {
			return true;
		}

		@Override
		protected void performFiltering(CharSequence text, int keyCode) {
		}

		@Override
		protected void replaceText(CharSequence text) {
		}
	}
}
