// Small working replacement for Firebase Storage (not served): objects are files under a local folder named by
// the system property "firebase.storage.dir" (default: "firebase-storage" in java.io.tmpdir), with real upload,
// download, metadata (a generation that grows with each upload) and delete.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    public static final String ROOT_PROPERTY = "firebase.storage.dir";

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The folder that stands for the bucket; read on each call so a test may point it elsewhere. */
    File root() {
        String dir = System.getProperty(ROOT_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            dir = new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath();
        }
        return new File(dir);
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }
}
