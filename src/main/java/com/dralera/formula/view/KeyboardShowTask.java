/*
 * Runnable that asks the input method service of the owner's context to show the soft keyboard for
 * the SearchCompact owner, through SearchCompact.softInputHelper. It does nothing when that
 * service is unavailable.
 */
package com.dralera.formula.view;

import android.view.inputmethod.InputMethodManager;

final class KeyboardShowTask implements Runnable {
    final SearchCompact owner;

    KeyboardShowTask(SearchCompact paramBaseSearchView) {
        owner = paramBaseSearchView;
    }

    @Override
    public final void run() {
        InputMethodManager localInputMethodManager = (InputMethodManager) owner.getContext().getSystemService("input_method");
        if (localInputMethodManager != null) {
            SearchCompact.softInputHelper.showSoftInput(localInputMethodManager, owner);
        }
    }
}
