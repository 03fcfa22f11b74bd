/*
 * Closes the search on any editor action from the text field, whatever the action id or key event.
 */
package com.dralera.formula.view;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchCompact searchCompact;

    SearchEditorActionListener(SearchCompact searchCompact) {
      this.searchCompact = searchCompact;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      searchCompact.closeSearch();
      // Returning true marks the action as handled.
      return true;
    }
}
