/*
 * Follows a formula from the search page into the detail activity and checks what the detail page
 * builds. It covers the JSON for a child id and for a known id, the viewing history kept in the
 * key-value store, the saved instance state, the error toast for an empty id, the progress dialog
 * and the host address. The main looper is idled after each step that posts work.
 */
package com.dralera.formula.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dralera.android.storage.KeyValueStore;
import com.dralera.formula.R;
import com.dralera.formula.data.FormulaSearch;
import com.dralera.formula.data.UrlConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormulaDetailTest {
	void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/**
	 * Reads a formula's stored content straight from FormulaSearch, so the expected text comes
	 * from the same data the activity uses.
	 */
	String content(String id) throws Exception { return FormulaSearch.getEquation(id, false).getString("content"); }

	@Test
	public void formulaPage() throws Exception {
		// Waits up to five seconds for the formula data to load before any activity queries it.
		for (int i = 0; i < 50 && FormulaSearch.searchKeywords("公式").length() == 0; i++) Thread.sleep(100);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		main.findViewById(R.id.startsearch).performClick();
		FormulaActivity search = Robolectric.buildActivity(FormulaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		search.openDetail("f03");
		idle();
		Intent intent = shadowOf(search).getNextStartedActivity();
		// Ten ids already fill the history, so opening f03 must put it first and drop the oldest,
		// f13.
		KeyValueStore.put("formulaHistory", "f04####f05####f06####f07####f08####f09####f10####f11####f12####f13####");
		ActivityController<FormulaDetailActivity> c = Robolectric.buildActivity(FormulaDetailActivity.class, intent).setup();
		// f03 resolves to its parent f02, a list joining its children
		JSONObject f = new JSONObject(c.get().createFormula());
		idle();
		assertEquals("二倍角公式", f.getString("name"));
		// Every child's content is followed by a <br/>, the last one included.
		assertEquals(content("f03") + "<br/>" + content("f04") + "<br/>" + content("f05") + "<br/>", f.getString("content"));
		String history = "f03####f04####f05####f06####f07####f08####f09####f10####f11####f12####";
		assertEquals(history, KeyValueStore.get("formulaHistory"));
		Bundle saved = new Bundle();
		c.saveInstanceState(saved);
		assertEquals("f03", saved.getString("formulaId"));
		// f08 is already in the history, so opening it leaves the stored string unchanged, as
		// checked after the idle below.
		FormulaDetailActivity known = Robolectric.buildActivity(FormulaDetailActivity.class, new Intent(intent).putExtra("formulaId", "f08")).setup().get();
		assertEquals("等差数列通项公式", new JSONObject(known.createFormula()).getString("name"));
		idle();
		assertEquals(history, KeyValueStore.get("formulaHistory"));
		FormulaDetailActivity empty = Robolectric.buildActivity(FormulaDetailActivity.class, new Intent(intent).putExtra("formulaId", "")).setup().get();
		// An empty id makes createFormula return an empty string and show the load-error toast.
		assertEquals("", empty.createFormula());
		assertEquals("公式加载出错了，返回重试一下吧～", ShadowToast.getTextOfLatestToast());
		empty.showProgDialog();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof ProgressDialog && d.isShowing());
		empty.killProgDialog();
		idle();
		assertFalse(d.isShowing());
		assertEquals(UrlConfig.baseHost, empty.getHostAddress());
	}
}
