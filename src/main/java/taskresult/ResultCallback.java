/*
 * Bridges a transport schedule callback to a Task. It completes the held TaskCompletionSource with
 * the exception on failure, or with the fixed result on success.
 */
package taskresult;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.TaskCompletionSource;

import util.executor.TaskOutput;

public final class ResultCallback implements TransportScheduleCallback {
  public final TaskCompletionSource<TaskOutput> completer;
  public final TaskOutput result;

  @Override
  public void onSchedule(Exception e) {
    TaskCompletionSource<TaskOutput> completer = this.completer;
    TaskOutput result = this.result;
    // A TaskCompletionSource can be completed only once; a second onSchedule call would throw.
    if (e != null) {
      completer.setException(e);
    } else {
      completer.setResult(result);
    }
  }

  public ResultCallback(TaskCompletionSource<TaskOutput> completer, TaskOutput result) {
    this.completer = completer;
    this.result = result;
  }
}
