/*
 * Stand-in for the Android support library's Fragment (obfuscated build), handing on to
 * android.app.Fragment. The platform's lifecycle methods call the obfuscated hooks; the hooks do
 * nothing by default and never call back into the platform methods.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

	// Hooks, reached from the platform's lifecycle.

	/** onCreate. */
	public void a(Bundle savedInstanceState) {
	}

	/** onCreateView. */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/** onAttach. */
	public void a(Activity activity) {
	}

	/** onActivityCreated. */
	public void d(Bundle savedInstanceState) {
	}

	/** onStart. */
	public void d() {
	}

	/** onResume. */
	public void s() {
	}

	/** onPause. */
	public void e() {
	}

	/** onStop. */
	public void f() {
	}

	/** onDestroy. */
	public void t() {
	}

	/** onSaveInstanceState. */
	public void e(Bundle outState) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		a(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		d(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		d();
	}

	@Override
	public void onResume() {
		super.onResume();
		s();
	}

	@Override
	public void onPause() {
		super.onPause();
		e();
	}

	@Override
	public void onStop() {
		super.onStop();
		f();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		t();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		e(outState);
	}

	// Calls.

	/** getActivity. */
	public FragmentActivity i() {
		return (FragmentActivity) getActivity();
	}

	/** getResources. */
	public Resources j() {
		return getResources();
	}

	/** getChildFragmentManager. */
	public FragmentManager l() {
		return new FragmentManager(getChildFragmentManager());
	}

	/** getParentFragment. */
	public Fragment m() {
		return (Fragment) getParentFragment();
	}

	/** getView. */
	public View q() {
		return getView();
	}

	/** getLayoutInflater. */
	public LayoutInflater b(Bundle savedInstanceState) {
		return getLayoutInflater();
	}

	/** requestPermissions; the answer reaches onRequestPermissionsResult. */
	public void a(String[] permissions, int requestCode) {
		requestPermissions(permissions, requestCode);
	}

	/** startActivity. */
	public void a(Intent intent) {
		startActivity(intent);
	}
}
