package player;

import adapters.ItemReselectListener;

import java.util.Arrays;

/**
 * A rating that is either set to a yes/no value or unrated.
 */
public final class BooleanRating extends BundleableBase {
  public static final ItemReselectListener CREATOR3 =
      new ItemReselectListener(9);

  public static final String FIELD_IS_RATED = Integer.toString(1, 36);
  public static final String FIELD_IS_HEART = Integer.toString(2, 36);

  public final boolean rated;
  public final boolean starred;

  /** Creates an unrated rating. */
  public BooleanRating() {
    rated = false;
    starred = false;
  }

  /**
   * Creates a rated rating.
   *
   * @param starred The rating value.
   */
  public BooleanRating(boolean starred) {
    rated = true;
    this.starred = starred;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof BooleanRating)) {
      return false;
    }
    BooleanRating other = (BooleanRating) obj;
    return starred == other.starred && rated == other.rated;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {rated, starred});
  }
}
