/*
 * Adapter-view selection callback that passes the selected position to its SearchCompact owner's
 * onSuggestionSelect. The row view and id are ignored, and losing the selection does nothing.
 */
package com.dralera.formula.view;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectionListener
        implements AdapterView.OnItemSelectedListener {
    final SearchCompact owner;

    ItemSelectionListener(SearchCompact paramBaseSearchView) {
        owner = paramBaseSearchView;
    }


    @Override
    public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        owner.onSuggestionSelect(paramInt);
    }


    @Override
    public final void onNothingSelected(AdapterView<?> paramAdapterView) {
    }
}
