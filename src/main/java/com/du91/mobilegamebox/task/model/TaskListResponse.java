/*
 * The task list answer; items holds TaskItem rows, all in one page.
 */
package com.du91.mobilegamebox.task.model;

import java.util.List;

public class TaskListResponse {
	public List items;
}
