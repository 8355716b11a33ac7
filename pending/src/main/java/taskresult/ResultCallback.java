package taskresult;

import callbacks.CompletionCallback;

import reports.ReportTransform;

import tasks.ResultCompleter;

import util.executor.TaskOutput;

public final class ResultCallback implements CompletionCallback {
  public final ResultCompleter completer;
  public final TaskOutput result;

  @Override
  public void onComplete(Exception e) {
    ResultCompleter completer = this.completer;
    TaskOutput result = this.result;
    // Reading the field makes sure ReportSender is initialized
    ReportTransform unused = ReportSender.transform;
    if (e != null) {
      completer.setException(e);
    } else {
      completer.setResult(result);
    }
  }

  public ResultCallback(ResultCompleter completer, TaskOutput result) {
    this.completer = completer;
    this.result = result;
  }
}
