// Part of the local Firebase Storage replacement (see FirebaseStorage): what is known of one stored object.
package com.google.firebase.storage;

public class StorageMetadata {
    private final String path;
    private final String name;
    private final long sizeBytes;
    private final String generation;
    private final long updatedTimeMillis;

    StorageMetadata(String path, String name, long sizeBytes, String generation, long updatedTimeMillis) {
        this.path = path;
        this.name = name;
        this.sizeBytes = sizeBytes;
        this.generation = generation;
        this.updatedTimeMillis = updatedTimeMillis;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public String getGeneration() {
        return generation;
    }

    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }
}
