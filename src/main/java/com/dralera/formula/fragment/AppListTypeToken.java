/*
 * Gson type token for reading an ArrayList of AppInfo; it keeps a reference to its
 * DownloadFragment.
 */
package com.dralera.formula.fragment;

import com.google.gson.reflect.TypeToken;
import com.dralera.formula.model.AppInfo;

import java.util.ArrayList;

final class AppListTypeToken extends
        TypeToken<ArrayList<AppInfo>> {
    final DownloadFragment fragment;

    AppListTypeToken(DownloadFragment f) {
        fragment = f;
    }
}
