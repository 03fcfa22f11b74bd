/*
 * Shows the about screen and fills its version label from the installed package's version name.
 */
package com.dralera.formula.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralera.formula.R;
import com.dralera.formula.base.BaseFragment;

public class AboutFragment extends BaseFragment{
	private TextView versionView;
	  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		// Inflated without a parent, so the layout root's own layout parameters are not applied.
		View view = inflater.inflate(R.layout.about, null);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		versionView=(TextView) view.findViewById(R.id.version_name);
		// Runs after findViewById, so versionView is set before initVaules writes to it.
		initVaules();
	}
	
	private void initVaules() {
		// Shown if the package lookup throws; the exception is printed and this default kept.
		String versionName = "1.0.0";
		PackageManager pm = getActivity().getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		versionView.setText(versionName);
	}
}
