/*
 * Adapter and driver of the task list: it owns a ListController, sets itself as its adapter, and
 * loads every task in one page. bind attaches the list to a container and load refreshes it; each
 * row's button shows progress and, for a new or done task, sends accept or complete. A successful
 * action only broadcasts a refresh, so the list reloads through the receiver rather than editing
 * the row. release cancels an action still in flight.
 */
package com.du91.mobilegamebox.task.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.abs.PageAdapter;
import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.task.TaskListActivity;
import com.du91.mobilegamebox.task.model.TaskItem;
import com.du91.mobilegamebox.task.model.TaskListResponse;
import com.du91.mobilegamebox.task.view.TaskButtonView;

import java.util.List;

/**
 * The signed-in user's tasks, each with its progress and a button by its state: a new task can be
 * accepted, a done one gives its reward. Such a change is broadcast, and the list reloads.
 */
public class TaskController extends PageAdapter {
	private final TaskListActivity activity;
	private final ListController listController;
	/**
	 * The action request in flight, or null. A second send replaces the reference, so only the
	 * latest can then be cancelled.
	 */
	private ApiRequest actionRequest;

	public TaskController(TaskListActivity activity) {
		super(activity);
		this.activity = activity;
		// This controller is the adapter from the start, so the list pulls its requests and rows
		// from it.
		listController = new ListController(activity, (byte) 0);
		listController.setAdapter(this);
	}

	public void bind(ViewGroup container) {
		listController.attachTo(container, false);
	}

	public void load() {
		listController.refresh();
	}

	public void release() {
		if (actionRequest != null) {
			actionRequest.cancel();
		}
	}

	@Override
	protected GiftListRequest createRequest(int page) {
		return new GiftListRequest("task/list", page, TaskListResponse.class, TaskItem.class);
	}

	@Override
	protected List parseList(Object data) {
		return ((TaskListResponse) data).items;
	}

	@Override
	protected boolean isLastPage(Object data) {
		// Every answer counts as the last page, so the whole task list arrives in one request and
		// paging never goes on.
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_task_item_layout, parent, false);
		}
		// Final so the click listeners below capture this row's task.
		final TaskItem task = (TaskItem) getItem(position);
		((TextView) convertView.findViewById(R.id.task_title)).setText(task.title);
		((TextView) convertView.findViewById(R.id.task_description)).setText(task.description);
		((TextView) convertView.findViewById(R.id.task_gold)).setText(activity.getString(R.string.task_gold, task.gold));
		TaskButtonView button = (TaskButtonView) convertView.findViewById(R.id.task_button);
		// Whole percent, rounded down by integer division: 3 of 8 gives 37; a total of 0 gives 0
		// instead of dividing by zero.
		button.setProgress(task.total > 0 ? task.done * 100 / task.total : 0);
		button.setBackgroundColor(task.status);
		// Stays null for accepted and rewarded tasks, so setting it below also clears any listener
		// left on a recycled row.
		View.OnClickListener action = null;
		if (task.status == 0) {
			button.setButtonTextResource(R.string.task_accept);
			action = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					send("task/accept", task);
				}
			};
		} else if (task.status == 1) {
			button.setButtonText(activity.getString(R.string.task_progress, task.done, task.total));
		} else if (task.status == 2) {
			button.setButtonTextResource(R.string.task_reward);
			action = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					send("task/complete", task);
				}
			};
		} else {
			button.setButtonTextResource(R.string.task_finished);
		}
		button.findViewById(R.id.task_accept_btn).setOnClickListener(action);
		return convertView;
	}

	private void send(String path, TaskItem task) {
		actionRequest = new ApiRequest(path).addParam("id", task.id).execute(new ResponseListener() {
			@Override
			public void onResponse(int code, ResponseData response) {
				// Cleared first, whatever the outcome, so release does not cancel a finished
				// request.
				actionRequest = null;
				// Only success broadcasts the refresh; on error the checker shows the fail message
				// and the row stays as it was.
				if (!ResponseChecker.handleError(activity, code, response, R.string.task_error_fail)) {
					TaskListActivity.sendRefreshBroadcast(activity);
				}
			}
		});
	}
}
