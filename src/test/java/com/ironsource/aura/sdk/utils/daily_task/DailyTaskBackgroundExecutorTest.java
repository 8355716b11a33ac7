package com.ironsource.aura.sdk.utils.daily_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DailyTaskBackgroundExecutorTest {

    private final List<String> events = new CopyOnWriteArrayList<>();

    private DailyTaskBackgroundExecutor.Task task(String name, boolean eligible, boolean fails) {
        return new DailyTaskBackgroundExecutor.Task() {
            @Override
            public void run() {
                events.add("ran " + name);
                if (fails) {
                    throw new IllegalStateException(name);
                }
            }

            @Override
            public boolean shouldRun() {
                return eligible;
            }

            @Override
            public String getDescription() {
                return name;
            }
        };
    }

    private DailyTaskBackgroundExecutor.Listener listener(CountDownLatch allHandled) {
        return new DailyTaskBackgroundExecutor.Listener() {
            @Override
            public void onTaskStarted(DailyTaskBackgroundExecutor.Task task, int position) {
            }

            @Override
            public void onTaskFinished(DailyTaskBackgroundExecutor.Task task, int position) {
                events.add("finished " + task.getDescription() + " " + position);
            }

            @Override
            public void onTaskFailed(DailyTaskBackgroundExecutor.Task task, int position, Throwable throwable) {
                events.add("failed " + task.getDescription() + " " + position);
            }

            @Override
            public void onAllTasksHandled() {
                events.add("all handled");
                allHandled.countDown();
            }
        };
    }

    /** The daily job: config refresh first, then the eligible background tasks; a failing task doesn't stop the rest. */
    @Test
    public void runsTheEligibleTasksAfterTheFirstAndTellsWhenAllAreHandled() throws Exception {
        DailyTaskBackgroundTasksStore store = new DailyTaskBackgroundTasksStore();
        store.addBackgroundTask(task("self update", true, true));
        store.addBackgroundTask(task("not eligible", false, false));
        store.addBackgroundTask(task("other", true, false));
        DailyTaskBackgroundExecutor executor = new DailyTaskBackgroundExecutor(DailyTaskBackgroundExecutor.Mode.Serial);

        CountDownLatch first = new CountDownLatch(1);
        executor.execute(task("config refresh", true, false), listener(first));
        assertTrue(first.await(5, TimeUnit.SECONDS));
        CountDownLatch rest = new CountDownLatch(1);
        executor.execute(store.getEligibleBackgroundTasks(), listener(rest));
        assertTrue(rest.await(5, TimeUnit.SECONDS));

        assertEquals(Arrays.asList("ran config refresh", "finished config refresh 1", "all handled",
                "ran self update", "failed self update 2", "ran other", "finished other 3", "all handled"), events);
        assertEquals(3, executor.getNumberOfHandledTasks());
    }
}
