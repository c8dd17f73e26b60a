// Part of the local Firebase Storage replacement (see FirebaseStorage): a path inside the local bucket folder.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StorageReference {
    private static final String GENERATION_SUFFIX = ".generation";

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String clean = pathString.replaceAll("^/+|/+$", "");
        if (clean.contains("..")) {
            throw new IllegalArgumentException("Invalid path: " + pathString);
        }
        return new StorageReference(storage, path.isEmpty() ? clean : path + "/" + clean);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    File objectFile() {
        return new File(storage.root(), path);
    }

    private File generationFile() {
        return new File(storage.root(), path + GENERATION_SUFFIX);
    }

    private StorageMetadata readMetadata() throws IOException {
        File file = objectFile();
        String generation = new String(Files.readAllBytes(generationFile().toPath()), StandardCharsets.UTF_8).trim();
        return new StorageMetadata(path, getName(), file.length(), generation, file.lastModified());
    }

    /** Copies the local file into the bucket and gives the object its next generation. */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        try {
            File source = new File(uri.getPath());
            File target = objectFile();
            target.getParentFile().mkdirs();
            long total = source.length();
            copy(new FileInputStream(source), new FileOutputStream(target));
            long generation = 1;
            File genFile = generationFile();
            if (genFile.exists()) {
                generation = Long.parseLong(new String(Files.readAllBytes(genFile.toPath()), StandardCharsets.UTF_8).trim()) + 1;
            }
            Files.write(genFile.toPath(), String.valueOf(generation).getBytes(StandardCharsets.UTF_8));
            task.succeed(new UploadTask.TaskSnapshot(total, total, readMetadata()));
        } catch (Exception e) {
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, e));
        }
        return task;
    }

    /** Copies the object out of the bucket into the local file the Uri names. */
    public FileDownloadTask getFile(Uri destination) {
        return getFile(new File(destination.getPath()));
    }

    public FileDownloadTask getFile(File destination) {
        FileDownloadTask task = new FileDownloadTask();
        File source = objectFile();
        if (!source.isFile()) {
            task.fail(StorageException.notFound());
            return task;
        }
        try {
            File parent = destination.getParentFile();
            if (parent != null) parent.mkdirs();
            long total = source.length();
            copy(new FileInputStream(source), new FileOutputStream(destination));
            task.succeed(new FileDownloadTask.TaskSnapshot(total, total));
        } catch (Exception e) {
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, e));
        }
        return task;
    }

    public Task<StorageMetadata> getMetadata() {
        TaskCompletionSource<StorageMetadata> source = new TaskCompletionSource<>();
        if (!objectFile().isFile() || !generationFile().isFile()) {
            source.setException(StorageException.notFound());
            return source.getTask();
        }
        try {
            source.setResult(readMetadata());
        } catch (IOException e) {
            source.setException(new StorageException(StorageException.ERROR_UNKNOWN, e));
        }
        return source.getTask();
    }

    /** Deletes the object, or every object under this path when it names a folder. */
    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        File file = objectFile();
        if (file.isDirectory()) {
            deleteTree(file);
            source.setResult(null);
        } else if (file.isFile()) {
            if (file.delete()) {
                generationFile().delete();
                source.setResult(null);
            } else {
                source.setException(new StorageException(StorageException.ERROR_UNKNOWN, null));
            }
        } else {
            source.setException(StorageException.notFound());
        }
        return source.getTask();
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                output.write(buffer, 0, n);
            }
        }
    }

    @Override
    public String toString() {
        return "gs://local/" + path;
    }
}
