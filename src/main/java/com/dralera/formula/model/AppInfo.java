/*
 * Holds one recommended app's name, description, icon and url, filled by Gson; only fields marked
 * @Expose are read, so a new field needs that mark, and absent entries stay null.
 */
package com.dralera.formula.model;

import com.google.gson.annotations.Expose;

/**
 * A recommended app as /message/apps lists it; read through Gson with
 * excludeFieldsWithoutExposeAnnotation.
 */
public final class AppInfo {
	@Expose
	private String name;
	@Expose
	private String description;
	@Expose
	private String icon;
	@Expose
	private String url;

	public final String getName() {
		return name;
	}

	public final String getDescription() {
		return description;
	}

	public final String getIcon() {
		return icon;
	}

	public final String getUrl() {
		return url;
	}
}
