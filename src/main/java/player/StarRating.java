package player;

import adapters.MultiplexHandler;

import java.util.Arrays;

import app.util.MiscUtils;

/**
 * A rating expressed as a number of stars.
 */
public final class StarRating extends BundleableBase {
  public static final MultiplexHandler CREATOR2 =
      new MultiplexHandler(8);

  public static final String FIELD_MAX_STARS = Integer.toString(1, 36);
  public static final String FIELD_STAR_RATING = Integer.toString(2, 36);

  public final int maxStars;
  public final float starRating;

  /**
   * Creates a star rating with unset rating value but the given {@code maxStars}.
   *
   * @param maxStars The maximum number of stars.
   */
  public StarRating(int maxStars) {
    MiscUtils.checkArgument("maxStars must be a positive integer", maxStars > 0);
    this.maxStars = maxStars;
    starRating = -1.0f;
  }

  /**
   * Creates a star rating.
   *
   * @param maxStars The maximum number of stars.
   * @param starRating The rating value. It should be in range {@code [0, maxStars]}.
   */
  public StarRating(int maxStars, float starRating) {
    MiscUtils.checkArgument("maxStars must be a positive integer", maxStars > 0);
    MiscUtils.checkArgument(
        "starRating is out of range [0, maxStars]", starRating >= 0 && starRating <= maxStars);
    this.maxStars = maxStars;
    this.starRating = starRating;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof StarRating)) {
      return false;
    }
    StarRating other = (StarRating) obj;
    return maxStars == other.maxStars && starRating == other.starRating;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(
        new Object[] {maxStars, starRating});
  }
}
