package com.dralera.formula.view;

import android.support.v4.view.KeyEventCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

final class SearchKeyListener implements View.OnKeyListener {
    final SearchCompact searchCompact;

    SearchKeyListener(SearchCompact searchCompact) {
      this.searchCompact = searchCompact;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {

      // Without a suggestion listener every key passes through unhandled.
      if (searchCompact.suggestionListener != null) {

        // If the dropdown is showing, see if the user is navigating in it.
        if (searchCompact.autoCompleteView.isPopupShowing()
            && searchCompact.autoCompleteView.getListSelection() != ListView.INVALID_POSITION) {
          // Navigation inside an open dropdown takes priority over Enter, so Enter there is not
          // taken as a submit.
          return searchCompact.handlePopupKeyEvent(keyCode, event);
        }

        // skip while a suggestion is pending.
        if (searchCompact.autoCompleteView.isSuggestionPending()) {
          // Returning false lets the view's default key handling continue.
          return false;
        }

        // ignore key events with modifiers
        if (!KeyEventCompat.hasNoModifiers(event)) {
          return false;
        }

        // If user hits enter, send the current query to the listener.
        if (event.getAction() == KeyEvent.ACTION_UP) {
          // Only Enter on key-up submits; the matching key-down still falls through to the default
          // handling.
          switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
              // Stops a held Enter from also triggering a long press.
              view.cancelLongPress();

              searchCompact.submitQuery(searchCompact.autoCompleteView.getText().toString());
              return true;
          }
        }
      }
      return false;
    }
}
