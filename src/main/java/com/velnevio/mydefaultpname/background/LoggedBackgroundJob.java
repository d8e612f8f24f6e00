/*
 * Wraps another BackgroundJob: isDue is passed straight through, and after each run the current
 * time is written into the shared BackgroundLog and saved through the scheduler's dbHelper.
 */
package com.velnevio.mydefaultpname.background;

/**
 * Runs a background job and stamps its log with the time of the run, so the job's interval counts
 * from this run; whether the job is due is the job's own answer.
 */
public final class LoggedBackgroundJob implements BackgroundJob {
    public final BackgroundScheduler scheduler;
    public final BackgroundJob job;
    public final BackgroundLog log;

    public LoggedBackgroundJob(BackgroundScheduler scheduler, BackgroundJob job, BackgroundLog log) {
        this.scheduler = scheduler;
        this.job = job;
        this.log = log;
    }

    @Override
    public boolean isDue() {
        return job.isDue();
    }

    @Override
    public void execute() {
        job.execute();
        // The log is stamped only after execute returns, so a run that throws leaves the previous
        // time in the log.
        log.setLastDownloadedTimestamp(System.currentTimeMillis());
        scheduler.dbHelper.updateRecord(log);
    }
}
