/*
 * Wraps SearchCompact.runPendingSearch in a Runnable so that call can be scheduled or posted for
 * later.
 */
package com.dralera.formula.view;

final class SearchPostRunnable implements Runnable {
    final SearchCompact searchCompact;

    SearchPostRunnable(SearchCompact searchCompact) {
      this.searchCompact = searchCompact;
    }

    @Override
    public void run() {
      searchCompact.runPendingSearch();
    }
}
