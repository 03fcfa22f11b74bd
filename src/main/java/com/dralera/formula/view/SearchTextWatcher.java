/*
 * Reports every text edit to SearchCompact through onTextChanged; the before and after callbacks
 * are left empty.
 */
package com.dralera.formula.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Listens for text changes.
 */
final class SearchTextWatcher implements TextWatcher {
    final SearchCompact searchCompact;

    SearchTextWatcher(SearchCompact searchCompact) {
      this.searchCompact = searchCompact;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Only the full text s is passed; start, before and count, which locate the edited range,
      // are dropped.
      searchCompact.onQueryTextChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
