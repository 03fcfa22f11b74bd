/*
 * Forwards focus changes of an inner view to the listener set on SearchCompact, passing
 * SearchCompact as the source instead of the focused view.
 */
package com.dralera.formula.view;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchCompact searchCompact;

    SearchFocusListener(SearchCompact searchCompact) {
      this.searchCompact = searchCompact;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
      // With no listener set, the change is dropped.
      if (searchCompact.onFocusChangeListener != null) {
        searchCompact.onFocusChangeListener.onFocusChange(searchCompact, hasFocus);
      }
    }
}
