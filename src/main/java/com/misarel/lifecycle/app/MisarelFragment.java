/*
 * Forwards each support Fragment lifecycle step to d.a() after calling super, using the activity
 * base class's method letters for the shared steps and f for onDetach. Overloads differ only by
 * argument types, so onActivityCreated and onPause both reach c.
 */
package com.misarel.lifecycle.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misarel.lifecycle.d;

/**
 * 基于 Fragment 实现的页面跟踪
 */
public class MisarelFragment extends Fragment {
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This is the one hook that hands d.a() the host activity together with the fragment.
		d.a().a(this, activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		d.a().a(this, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view from super is returned unchanged; d.a() gets the inflation arguments but not
		// the view, which reaches it through onViewCreated.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		d.a().a(this, inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		d.a().a(this, view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		d.a().c(this, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		d.a().a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		d.a().b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		d.a().c(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		d.a().d(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		d.a().e(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		d.a().f(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		d.a().b(this, outState);
	}

}
