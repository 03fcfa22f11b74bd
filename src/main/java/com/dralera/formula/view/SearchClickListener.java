/*
 * Routes clicks from the search widget's views to the matching SearchCompact action by comparing
 * the clicked view by identity against each stored view.
 */
package com.dralera.formula.view;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final SearchCompact searchCompact;

    SearchClickListener(SearchCompact searchCompact) {
      this.searchCompact = searchCompact;
    }

    @Override
    public void onClick(View v) {
      if (v == searchCompact.openButton) {
        searchCompact.openSearch();
      } else if (v == searchCompact.clearButton) {
        searchCompact.clearQuery();
      } else if (v == searchCompact.closeButton) {
        searchCompact.closeSearch();
      } else if (v == searchCompact.autoCompleteView) {
        searchCompact.showSuggestions();
      }
    }
}
