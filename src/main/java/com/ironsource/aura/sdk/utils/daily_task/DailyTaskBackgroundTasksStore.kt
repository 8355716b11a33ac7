/*
 * Holds registered daily tasks in a synchronized list. It returns, in insertion order, a new list
 * of those whose shouldRun is currently true.
 */
package com.ironsource.aura.sdk.utils.daily_task

class DailyTaskBackgroundTasksStore {

    private val tasks = mutableListOf<DailyTaskBackgroundExecutor.Task>()

    @Synchronized
    fun addBackgroundTask(dailyBackgroundTask: DailyTaskBackgroundExecutor.Task){
        tasks.add(dailyBackgroundTask)
    }


    @Synchronized
    fun getEligibleBackgroundTasks(): List<DailyTaskBackgroundExecutor.Task>{
        return tasks.filter { it.shouldRun() }
    }


}
