package app.transport;

import app.inject.DependencyProvider;

import app.adapters.AndroidTransportBackend;
import app.adapters.BackendConfig;
import app.billing.core.ListenerAction;
import app.permission.AssetReader;

import app.persistence.EventPersister;

import android.content.Context;

import app.provider.InjectionProvider;

public final class BackendFactory implements DependencyProvider {
  public final Object creationContext;
  public final Object senderProvider;
  public final Object backendConfigProvider;

  public BackendFactory(Object creationContext, Object senderProvider, Object backendConfigProvider) {
    this.creationContext = creationContext;
    this.senderProvider = senderProvider;
    this.backendConfigProvider = backendConfigProvider;
  }

  @Override
  public Object get() {
    Context context = (Context) ((ListenerAction)creationContext).target;
    EventPersister sender = (EventPersister) ((InjectionProvider) senderProvider).get();
    BackendConfig config = (BackendConfig) ((AssetReader) backendConfigProvider).get();
    return new AndroidTransportBackend(context, sender, config);
  }
}
