/*
 * Calls SearchCompact.onLayoutChanged on every global layout pass of the view tree this listener
 * is registered with.
 */
package com.dralera.formula.view;

import android.view.ViewTreeObserver;

final class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchCompact searchCompact;

    SearchLayoutListener(SearchCompact searchCompact) {
      this.searchCompact = searchCompact;
    }

    @Override
    public void onGlobalLayout() {
      searchCompact.onLayoutChanged();
    }
}
