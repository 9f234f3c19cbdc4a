/*
 * Only a constructor: it passes the fragment's activity, its image selector and whether the image
 * came from the camera to SendImageTask, which does the work.
 */
package com.du91.mobilegamebox.forum;

import com.du91.mobilegamebox.view.SendImageTask;

/**
 * Adds a picked or shot image to the new thread's selector, which uploads it.
 */
final class ReadImageTask extends SendImageTask {

	ReadImageTask(ForumNewThreadFragment fragment, boolean fromCamera) {
		super(fragment.getActivity(), fragment.imageSelector, fromCamera);
	}
}
