/*
 * Factory callback that builds a DefaultComponent from a dependency container. Four qualified
 * keys, fixed at construction, choose which executors the component receives.
 */
package app.component;

import platform.PlatformController;

import core.CoreApp;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import inject.ResultCallback;
import inject.QualifiedKey;
import inject.Container;

public final class ComponentFactory implements ResultCallback {

    public final QualifiedKey executorKey;

    public final QualifiedKey secondExecutorKey;

    public final QualifiedKey thirdExecutorKey;

    public final QualifiedKey scheduledExecutorKey;

    public ComponentFactory(QualifiedKey executorKey, QualifiedKey secondExecutorKey, QualifiedKey thirdExecutorKey, QualifiedKey scheduledExecutorKey) {
        this.executorKey = executorKey;
        this.secondExecutorKey = secondExecutorKey;
        this.thirdExecutorKey = thirdExecutorKey;
        this.scheduledExecutorKey = scheduledExecutorKey;
    }

    @Override
    public final Object getComponents(Container container) {
        // Each call builds a new component. The app is fetched directly and the platform
        // controller as a provider. The four keys are resolved in field order into three Executors
        // and a ScheduledExecutorService, so a key bound to another type fails the cast.
        return new internal.DefaultComponent(container.get(CoreApp.class), container.getProvider(PlatformController.class), (Executor) container.getQualified(this.executorKey), (Executor) container.getQualified(this.secondExecutorKey), (Executor) container.getQualified(this.thirdExecutorKey), (ScheduledExecutorService) container.getQualified(this.scheduledExecutorKey));
    }
}
