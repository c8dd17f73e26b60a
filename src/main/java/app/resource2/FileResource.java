package app.resource2;

import app.permission.AssetReader;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;

/**
* A {@link Resource} wrapping a {@link File}.
*/
public final class FileResource implements Resource {
public final File file;

public FileResource(File file) {
  AssetReader.checkNotNull(file, "Argument must not be null");
  this.file = file;
}

@Override
public final void recycle() {
  // Do nothing.
}

@Override
public final int getSize() {
  // The real size is not known, so a fixed value is reported.
  return 1;
}

@Override
public final Class<File> getResourceClass() {
  return (Class<File>) file.getClass();
}

@Override
public final Object get() {
  return file;
}
}
