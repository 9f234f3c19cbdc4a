/*
 * Plain row of the task list, read by TaskController to pick the button's text, colour and action.
 */
package com.du91.mobilegamebox.task.model;

/**
 * A task of the user: done of total; status 0 new, 1 accepted, 2 done (reward waiting), 3
 * rewarded; gold is the reward.
 */
public class TaskItem {
	public int id;
	public String title;
	public String description;
	public int gold;
	public int done;
	public int total;
	public int status;
}
