/*
 * Ranks tasks in three groups: running tasks first, then queued ones, then all others. Within each
 * group, ties are broken by creation time, older first.
 */
package com.du91.mobilegamebox.download;

import java.util.Comparator;

public final class TaskComparator implements Comparator {
	
	private static int compareByCreateTime(DownloadTask o1,DownloadTask o2){
		return o1.createTime<o2.createTime?-1:o1.createTime>o2.createTime?1:0;
	}
	
	@Override
	public final int compare(Object top, Object bottom) {
		DownloadTask task1 = (DownloadTask)top;
		DownloadTask task2 = (DownloadTask)bottom;
		
		//running tasks first, then queueing ones;
		//if same type, compare create order, older first
		if(task1.getState()==2 && task2.getState()==2){
			return compareByCreateTime(task1, task2);
		}else if(task1.getState()!=2 && task2.getState()==2){
			return 1;
		}else if(task1.getState()==2 && task2.getState()!=2){
			return -1;
		}
		
		if(task1.getState()==1 && task2.getState()==1){
			return compareByCreateTime(task1, task2);
		}else if(task1.getState()!=1 && task2.getState()==1){
			return 1;
		}else if(task1.getState()==1 && task2.getState()!=1){
			return -1;
		}
		
		// Tasks in any other state form one group, ordered only by age.
		return compareByCreateTime(task1, task2);
	}

}
