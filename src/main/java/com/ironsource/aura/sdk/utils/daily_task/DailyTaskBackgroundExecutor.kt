/*
 * Runs tasks on AsyncTask's serial executor or its thread-pool executor. It reports each task's
 * start, finish or failure, plus one all-handled event, to an optional listener. A counter of
 * completed tasks is shared across calls and numbers the task positions.
 */
package com.ironsource.aura.sdk.utils.daily_task

import android.os.AsyncTask
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

class DailyTaskBackgroundExecutor(mode: Mode) {

    enum class Mode {
        Serial,
        Parallel
    }

    private val completedTaskCount = AtomicInteger(0)
    private val executor: Executor = when (mode) {
        Mode.Serial -> AsyncTask.SERIAL_EXECUTOR
        Mode.Parallel -> AsyncTask.THREAD_POOL_EXECUTOR
    }

    fun execute(tasks: List<Task>, listener: Listener?) {
        val completedBeforeStart = completedTaskCount.get()
        // Positions continue from the tasks already completed. For example, with 3 done and 2 new
        // tasks, the positions are 4 and 5 and total is 5.
        val total = completedBeforeStart + tasks.size
        if (tasks.isEmpty()) {
            // An empty list has no task to reach the finally block, so the all-handled event fires
            // here at once.
            listener?.onAllTasksHandled()
        }
        tasks.forEachIndexed { index, task ->
            runTask(task, completedBeforeStart + index + 1, total, listener)
        }
    }

    fun execute(task: Task, listener: Listener?) {
        val position = completedTaskCount.get() + 1
        runTask(task, position, position, listener)
    }

    fun getNumberOfHandledTasks(): Int {
        return completedTaskCount.get()
    }

    private fun runTask(task: Task, position: Int, total: Int, listener: Listener?) {
        executor.execute {
            try {
                listener?.onTaskStarted(task, position)
                task.run()
                listener?.onTaskFinished(task, position)
            } catch (t: Throwable) {
                listener?.onTaskFailed(task, position, t)
            } finally {
                // The counter rises whether the task succeeded or threw. The task that brings it
                // to total fires onAllTasksHandled.
                if (completedTaskCount.incrementAndGet() == total) {
                    listener?.onAllTasksHandled()
                }
            }
        }
    }

    interface Task {
        fun run()
        fun shouldRun(): Boolean
        val description: String

        companion object {
            const val ALWAYS = true
        }
    }

    interface Listener {
        fun onTaskStarted(task: Task, position: Int)
        fun onTaskFinished(task: Task, position: Int)
        fun onTaskFailed(task: Task, position: Int, throwable: Throwable)
        fun onAllTasksHandled()
    }

}
