package com.velnevio.mydefaultpname.actionbar.fragments;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import agenda.AccountAsyncTask;

/**
 * Retained Fragment that starts a background task and keeps it across configuration changes.
 *
 * @see AccountAsyncTask
 * @see TaskCallbacks
 */
public class TaskFragment extends Fragment {

    public TaskCallbacks mCallbacks;
    public AccountAsyncTask task;
    public boolean taskStarted;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast when the host cannot receive callbacks.
        if (!(activity instanceof TaskCallbacks)) {
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }

        // Hold a reference to the parent Activity.
        mCallbacks = (TaskCallbacks) activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retain this fragment across configuration changes.
        setRetainInstance(true);

        // Create and execute the background task.
        if (!taskStarted) {
            task = new AccountAsyncTask(this, 1);
            task.execute(new Void[0]);
            taskStarted = true;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(taskStarted){
	        // Cancel the task
	        task.cancel(false);
	        task = null;
	        taskStarted = false;
        }
    }
}
