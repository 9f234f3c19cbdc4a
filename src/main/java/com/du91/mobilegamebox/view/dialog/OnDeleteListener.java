/*
 * Two callbacks, one for each way a delete prompt can end.
 */
package com.du91.mobilegamebox.view.dialog;

/**
 * ActionDialog's answer: delete was chosen, or the dialog closed without it.
 */
public interface OnDeleteListener {
	void onConfirm();

	void onCancel();
}
