/*
 * Date picker callback for the profile edit screen. It stores the picked date as milliseconds in
 * birthdayView's tag, where SaveConfirmListener later reads it.
 */
package com.du91.mobilegamebox.personalcenter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.du91.mobilegamebox.util.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The birthday picked in the date picker is shown and marked as a change.
 */
final class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
	private final ModifyPersonalInfoActivity activity;

	BirthdaySetListener(ModifyPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker's month is zero-based, like GregorianCalendar's, so it passes straight
		// through. The time is midnight in the default time zone.
		Calendar calendar = new GregorianCalendar(year, month, day);
		// SaveConfirmListener casts this tag to Long, so it must stay boxed as one.
		activity.birthdayView.setTag(Long.valueOf(calendar.getTimeInMillis()));
		activity.birthdayView.setText(DateUtils.format(calendar.getTime()));
		activity.infoChanged = true;
	}
}
