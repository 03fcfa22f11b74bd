/*
 * Passes only the row position of a clicked suggestion to SearchCompact; the parent, row view and
 * row id are not used.
 */
package com.dralera.formula.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listens for clicks on suggestions.
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchCompact searchCompact;

    SearchItemClickListener(SearchCompact searchCompact) {
      this.searchCompact = searchCompact;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      searchCompact.onSuggestionClick(position);
    }
}
