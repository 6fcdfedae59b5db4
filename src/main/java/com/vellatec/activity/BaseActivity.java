/*
 * Base for activities. onCreate registers the activity in a shared stack, inflates the subclass's
 * layout, binds its views, then calls initBundleData followed by init, so both hooks can already
 * use bound views. Each lifecycle callback forwards to an optional LifeCycleListener after the
 * superclass call. onDestroy undoes the setup in turn: it notifies the listener, unbinds the
 * views, clears input-method references to this activity and removes it from the stack.
 */
package com.vellatec.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.vellatec.listener.LifeCycleListener;
import com.vellatec.manager.ActivityStackManager;

import java.lang.reflect.Field;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends RxAppCompatActivity implements EasyPermissions.PermissionCallbacks {
	protected abstract int getContentViewId();
	protected abstract void initBundleData();
	protected abstract void init();
	protected Unbinder unBinder;
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ActivityStackManager.getManager().push(this);
        // Returning 0 skips setContentView, but binding still runs afterwards.
        if (0 != getContentViewId()) {
            setContentView(getContentViewId());
        }

        mContext = this;
        // Kept so onDestroy can release the bindings.
        unBinder = ButterKnife.bind(this);
        initBundleData();
        init();
	}


	protected void hideKeyBoard() {
		//隐藏键盘
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwards to EasyPermissions, which reports back through onPermissionsGranted or
		// onPermissionsDenied; super hands a fragment's request back to that fragment.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

	}

	/**
	 * Holds a single listener. Setting another replaces it, and null stops the forwarding.
	 */
	public LifeCycleListener mListener;

	//生命周期监听
	public void setOnLifeCycleListener(LifeCycleListener listener) {
		this.mListener = listener;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mListener != null) {
			mListener.onStart();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mListener != null) {
			mListener.onRestart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mListener != null) {
			mListener.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mListener != null) {
			mListener.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mListener != null) {
			mListener.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mListener != null) {
			mListener.onDestroy();
		}
		if (unBinder != null) {
			unBinder.unbind();
		}
		fixInputMethodManagerLeak(mContext);
		ActivityStackManager.getManager().remove(this);
	}

	/**
	 * Uses reflection to clear the input method manager's view fields that still point to a view
	 * of the given context, so the manager no longer keeps that context's view reachable.
	 */
	public static void fixInputMethodManagerLeak(Context destContext) {
		if (destContext == null) {
			return;
		}

		// Runs only on API 19 through 22 and returns at once on any other version.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT > 22) {
			return;
		}

		InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}

		String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};

		// Fields are checked in order. A field holding a view from another context ends the whole
		// scan, while a null or non-view value moves on to the next field.
		for (int i = 0; i < arr.length; i++) {
			String param = arr[i];

			try {
				Field f = imm.getClass().getDeclaredField(param);
				if (f == null) {
					return;
				}

				f.setAccessible(true);
				Object obj = f.get(imm);

				if (obj != null && obj instanceof View) {
					View vView = (View) obj;

					if (vView.getContext() == destContext) {
						f.set(imm, null);
					} else {
						return;
					}
				}


			} catch (Throwable t) {
				// A missing field or an access failure is printed, and the next field is tried.
				t.printStackTrace();

			}
		}
	}
}
