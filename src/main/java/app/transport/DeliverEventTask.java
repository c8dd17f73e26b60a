package app.transport;

import app.event.EventContext;
import app.event.PersistedEvent;

import app.persistence.EventPersister;

import app.sync.Synchronizer;

/**
 * Implements {@link Synchronizer.SynchronizedTask}. Persists the event using
 * {@link EventPersister transport} and schedules it with the transport runtime.
 */
public final class DeliverEventTask implements Synchronizer.SynchronizedTask {
/**
 * Class which contains all required dependencies.
 */
public final EventScheduler runtime;

/**
 * This event context.
 */
public final EventContext eventContext;

/**
 * The event to persist.
 */
public final PersistedEvent persistedEvent;

public DeliverEventTask(EventScheduler runtime, EventContext eventContext, PersistedEvent persistedEvent) {
    this.runtime = runtime;
    this.eventContext = eventContext;
    this.persistedEvent = persistedEvent;
}

@Override
public final Object call() {
    EventPersister transport = runtime.sender;
    transport.persist(eventContext, persistedEvent);
    runtime.runtime.schedule(eventContext, 1);
    return null;
}
}
