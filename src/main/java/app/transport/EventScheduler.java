package app.transport;

import app.callback.TransportCallback;

import app.event.EventContext;
import app.event.TransportMetadata;
import app.event.TransportRequest;

import app.adapters.TransportRuntime;
import app.billing.core.EventStore;

import app.persistence.EventPersister;

import app.sync.Synchronizer;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class EventScheduler implements EventDispatcher {
public static final Logger logger = Logger.getLogger(TransportMetadata.class.getName());

public final Executor executor;
public final EventStore eventStore;
public final TransportRuntime runtime;
public final EventPersister sender;
public final Synchronizer worker;

public EventScheduler(Executor executor, EventStore eventStore, TransportRuntime runtime, EventPersister sender, Synchronizer worker) {
  this.executor = executor;
  this.eventStore = eventStore;
  this.runtime = runtime;
  this.sender = sender;
  this.worker = worker;
}

@Override
public final void dispatch(EventContext eventContext, TransportRequest request, TransportCallback callback) {
  this.executor.execute(new EventDispatchTask(this, eventContext, callback, request));
}
}
