/*
 * Tracks background seal tasks in a static map keyed by caller-chosen int ids. register cancels
 * and replaces any unfinished task stored under the same id. isRunning reports whether a task is
 * pending or running and drops stale entries. cancelAll cancels every entry and clears it.
 */
package cn.org.bjca.anysign.android.R2.api.signing;

import android.os.AsyncTask;
import android.util.SparseArray;

public final class RecordingManager {

	private static final SparseArray<AsyncTask<Void, Void, SealResult>> tasks = new SparseArray<AsyncTask<Void, Void, SealResult>>();
	
	public static void cancelAll() {
		final SparseArray<AsyncTask<Void, Void, SealResult>> copy = tasks;
		int count = copy.size();
		// iterate backwards so removals do not shift the remaining indices
		for (int i = count - 1; i >= 0; i --) {
			int key = copy.keyAt(i);
			AsyncTask<Void, Void, SealResult> task = copy.get(key);
			if (task != null) {
				if (task.getStatus() != AsyncTask.Status.FINISHED) {
					// cancel(true) also interrupts the task's thread if the task is already
					// running.
					task.cancel(true);
				}
				copy.remove(key);
			}
		}
	}
	
	public static void register(int id, AsyncTask<Void, Void, SealResult> task) {
		
		AsyncTask<Void, Void, SealResult> instance = tasks.get(id);
		
		if (instance != null) {
			
			if (instance.getStatus() != AsyncTask.Status.FINISHED) {
				instance.cancel(true);
			}
			
			tasks.remove(id);
		}
		
		tasks.put(id, task);
	}
	
	public static boolean isRunning(int id) {
		
		AsyncTask<Void, Void, SealResult> instance = tasks.get(id);
		
		// A PENDING task counts as running. A cancelled task does not, even before it reaches
		// FINISHED.
		boolean running = (instance != null) && !instance.isCancelled() && (instance.getStatus() != AsyncTask.Status.FINISHED);
		
		if (!running && instance != null) {
			// Deleting finished or cancelled entries here means a later lookup for this id returns
			// null.
			tasks.delete(id);
		}
		
		return running;
	}
	
	private static void cancelTask(int id) {
		AsyncTask<Void, Void, SealResult> task = tasks.get(id);
		if (task != null) {
			if (task.getStatus() != AsyncTask.Status.FINISHED) {
    			task.cancel(true);
    		}
			tasks.remove(id);
		}
	}
}
