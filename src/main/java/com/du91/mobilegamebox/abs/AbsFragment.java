/*
 * onCreateView asks onCreateContentView for a view and, when one comes back, calls
 * onContentViewReady before returning it. onViewCreated then sets viewReady and runs the queued
 * tasks in the order they came, and onDestroyView clears the flag so tasks queued while no view
 * exists wait for the next one. The other helpers bind click ids, start requests, launch
 * activities with name/value extras, post to a handler and map image Uris to files.
 */
package com.du91.mobilegamebox.abs;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.util.ActivityLauncher;

import org.apache.http.NameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment. Its view comes from onCreateContentView and is handed to onContentViewReady
 * (subclasses may override onCreateView instead). Tasks given to runWhenReady wait until the view
 * exists.
 */
public abstract class AbsFragment extends Fragment implements View.OnClickListener {

	private final Handler handler = new Handler();

	private final List<Runnable> pendingTasks = new ArrayList<Runnable>();

	private boolean viewReady;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = onCreateContentView(inflater, container);
		// The default returns null, so the fragment has no view and onContentViewReady is skipped.
		// The framework calls onViewCreated only for a non-null view, so runWhenReady tasks then
		// stay queued.
		if (view != null) {
			onContentViewReady(view);
		}
		return view;
	}

	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	protected void onContentViewReady(View contentView) {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewReady = true;
		// viewReady is already true here, so a task that calls runWhenReady runs at once instead
		// of growing the list being iterated.
		for (Runnable task : pendingTasks) {
			task.run();
		}
		pendingTasks.clear();
	}

	@Override
	public void onDestroyView() {
		// Cleared before super, so from here on new tasks wait for the next view instead of
		// touching the old one.
		viewReady = false;
		super.onDestroyView();
	}

	/**
	 * Runs the task now if the view exists, else right after it is created.
	 */
	public final void runWhenReady(Runnable task) {
		// pendingTasks is a plain ArrayList with no locking, so calls are expected on the thread
		// that runs the fragment callbacks.
		if (viewReady) {
			task.run();
		} else {
			pendingTasks.add(task);
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Told by the host activity when back is pressed, before it goes back.
	 */
	public void onBackPressed() {

	}

	/**
	 * Starts a request that is not running yet; one already started is left as it is.
	 */
	public final void onNewRequestHandle(ApiRequest request) {
		request.start();
	}

	public final void setOnClickListeners(View root, int... ids) {
		for (int id : ids) {
			root.findViewById(id).setOnClickListener(this);
		}
	}

	public final void launchActivity(Class<?> cls, NameValuePair... params) {
		ActivityLauncher.start(getActivity(), cls, params);
	}

	public final void postRunnable(Runnable task) {
		handler.post(task);
	}

	public final void postDelayedRunnable(Runnable task, long delayMillis) {
		handler.postDelayed(task, delayMillis);
	}

	/**
	 * The file behind a file: Uri, or the one the media store gives for a content: Uri (null when
	 * it has none).
	 */
	public final File imageUri2File(Uri uri) {
		// A file: Uri needs no query, because its path is the file path.
		if ("file".equals(uri.getScheme())) {
			return new File(uri.getPath());
		}
		Cursor cursor = getActivity().getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// Without a cursor there is no file to report.
		if (cursor == null) {
			return null;
		}
		try {
			// Only the first row is read, and an empty cursor gives null. The finally closes the
			// cursor on both paths.
			return cursor.moveToFirst() ? new File(cursor.getString(0)) : null;
		} finally {
			cursor.close();
		}
	}
}
