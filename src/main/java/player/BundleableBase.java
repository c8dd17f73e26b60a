package player;

import adapters.FileNameUtil;

/** Base class for ratings. */
public abstract class BundleableBase implements Bundleable {

  public static final String FIELD_PLAYER_STATE_INFO_SPECIFIED = Integer.toString(0, 36);
  public static final FileNameUtil CREATOR =
      new FileNameUtil(4);
}
