package app.transport;

import app.callback.TransportCallback;

import app.event.EventContext;
import app.event.TransportRequest;

import app.billing.core.TransportBackend;

import java.util.logging.Logger;

public final class EventDispatchTask implements Runnable {
public final EventScheduler scheduler;
public final EventContext eventContext;
public final TransportCallback callback;
public final TransportRequest request;

public EventDispatchTask(EventScheduler runtime, EventContext context, TransportCallback callback, TransportRequest request) {
  this.scheduler = runtime;
  this.eventContext = context;
  this.callback = callback;
  this.request = request;
}

/**
 * Runs on the scheduler's executor.
 */
@Override
public final void run() {
  // Gets the context object
  EventContext context = eventContext;
  // Get the name of the transport used to send request
  String transportName = context.transportName;
  
  TransportCallback callback = this.callback; // Callback method
  TransportRequest request = this.request;
  EventScheduler t = scheduler;
  
  Logger l = EventScheduler.logger;
  try {
    // Get the backend transport to send request
    TransportBackend backend = t.eventStore.get(transportName);
    if (backend == null) {
      String errorMsg = "Transport backend '" + transportName + "' is not registered";
      l.warning(errorMsg);
      callback.onComplete(new IllegalArgumentException(errorMsg));
    } else {
      request = backend.decorate(request);
      t.worker.runSynchronized(new DeliverEventTask(t, context, request));
      callback.onComplete(null);
    }
  } catch (Exception ex) {
    l.warning("Error scheduling event " + ex.getMessage());
    callback.onComplete(ex);
  }
}
}
