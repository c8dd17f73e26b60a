// Stand-in for Flutter's FlutterLoader: there is no Dart bundle here, so the path is the engine's default name.
package io.flutter.embedding.engine.loader;

public final class FlutterLoader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
