package app.transport;

import app.inject.DependencyProvider;

import app.instance.ApplicationContext;
import app.instance.InstanceProvider;

import app.adapters.TransportRuntime;
import app.billing.core.EventStore;

import app.persistence.EventPersister;

import app.sync.Synchronizer;

import app.provider.InjectionProvider;

import java.util.concurrent.Executor;

public final class SchedulerFactory implements DependencyProvider {
public final Object executor;
public final Object eventStore;
public final Object transport;
public final Object sender;
public final Object worker;

public SchedulerFactory(ApplicationContext executor, InstanceProvider eventStore, InstanceProvider sender, InstanceProvider worker, InstanceProvider transport) {
  this.executor = executor;
  this.eventStore = eventStore;
  this.sender = sender;
  this.worker = worker;
  this.transport = transport;
}

public SchedulerFactory(InjectionProvider executor, InjectionProvider eventStore, BackendFactory transport, InjectionProvider sender, InjectionProvider worker) {
  this.executor = executor;
  this.eventStore = eventStore;
  this.transport = transport;
  this.sender = sender;
  this.worker = worker;
}

@Override
public Object get() {
  Executor executor = (Executor) ((InjectionProvider) this.executor).get();
  EventStore eventStore = (EventStore) ((InjectionProvider) this.eventStore).get();
  TransportRuntime transport = (TransportRuntime) ((BackendFactory) this.transport).get();
  EventPersister sender = (EventPersister) ((InjectionProvider) this.sender).get();
  Synchronizer worker = (Synchronizer) ((InjectionProvider) this.worker).get();
  return new EventScheduler(executor, eventStore, transport, sender, worker);
}
}
