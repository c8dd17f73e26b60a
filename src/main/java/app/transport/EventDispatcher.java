package app.transport;

import app.callback.TransportCallback;

import app.event.EventContext;
import app.event.TransportRequest;

public interface EventDispatcher {
void dispatch(EventContext context, TransportRequest request, TransportCallback callback);
}
