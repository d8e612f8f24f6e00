package com.velnevio.mydefaultpname.background;

/**
 * Implementations check isDue before execute; execute does not check it itself.
 */
public interface BackgroundJob {

    /**
     * Check if the job interval has elapsed.
     */
    boolean isDue();
    
    /**
     * Execute this job once.
     */
    void execute();
}
