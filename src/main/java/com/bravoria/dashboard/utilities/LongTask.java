package com.bravoria.dashboard.utilities;

/**
 * Interface LongTask defines the minimum set of functions required to perform 
 * a long task with progress reporting.
 *
 **/
public interface LongTask {

    /**
     * Start the task to execute.
     */
    public void startTask();

    /**
     * Indicates the number of units that comprise the task
     *
     * @returns the number of progress units that comprise this task
     */
    public int getTaskLength();

    /**
     * Indicates the percent complete as an int from 0-100
     *
     * @returns int from 0-100
     */
    public int getPercentComplete();

    /**
     * Cancel the task
     */
    public void stop();

    /**
     * Indicate if the task has completed or not
     *
     * @returns true if the task is done
     */
    public boolean done();

    /**
     * Return the descriptive string of the current operation
     */
    public String getMessage();

    /**
     * Indicate the number of tasks to execute
     * 
     * @parm int numTasks
     * 
     */
    public void setNumTasks(int numTasks);

    /**
     * Indicate the number of units that comprise this task
     */
    public int getNumTasks();
    
    /**
     * Indicate the total number of Task units
     */    
    public int getProgressTaskInterval();
    
    
    /**
     * Indicate if the task completed successfully
     * */
    public boolean isTaskSuccessful();
    
    /**
     * Indicate the if the task was interrupted
     */
    public boolean isTaskInterrupted();

    /**
     * Check if the task was interrupted and set a status 
     * indicating the completion status 
     * (i.e. in the case of interruption or other failure), true if not
     */
    public void setTaskCompletion(boolean bTaskCompleted);
    

    /**
     * Check if the task was interrupted and return a status 
     * indicating the completion status 
     * (i.e. in the case of interruption or other failure), true if not
     */
    public boolean getTaskCompletion();

}
