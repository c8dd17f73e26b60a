// Stand-in for Flutter's DartExecutor: runs no Dart code; as a messenger it delivers nothing and answers no reply.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.List;

public class DartExecutor implements BinaryMessenger {
    private boolean executing;

    public void executeDartEntrypoint(DartEntrypoint entrypoint, List<String> dartEntrypointArgs) {
        executing = true;
    }

    public boolean isExecutingDart() {
        return executing;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
