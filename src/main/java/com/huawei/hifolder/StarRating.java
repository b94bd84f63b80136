package com.huawei.hifolder;

import android.os.Bundle;

public final class StarRating extends Rating {

    public static final BundleConvertible.Creator<StarRating> CREATOR = StarRating::fromBundle;

    /**
     * -1 lies outside the valid range [0, maxStars], so it cannot clash with a real rating.
     */
    private static final float UNRATED = -1f;

    private static final String FIELD_MAX_STARS = MathUtils.keyForField(1);

    private static final String FIELD_STAR_RATING = MathUtils.keyForField(2);

    private static final int RATING_TYPE_ID_STAR_RATING = 2;

    private final int maxStars;

    private final float starRating;

    /**
     * Constructs a rating that has no star filled.
     *
     * @param maxStars The total number of stars.
     */
    public StarRating(int maxStars) {
        Assertions.checkArgument(maxStars > 0, "maxStars must be a positive integer");
        this.maxStars = maxStars;
        this.starRating = UNRATED;
    }

    /**
     * Constructs a rating of a number of stars.
     *
     * @param maxStars The total number of stars.
     * @param starRating The number of filled stars in the range of [0, {@code maxStars}].
     */
    public StarRating(int maxStars, float starRating) {
        Assertions.checkArgument(maxStars > 0, "maxStars must be a positive integer");
        // NaN fails both comparisons, so it is rejected here as well.
        Assertions.checkArgument(starRating >= 0 && starRating <= maxStars, "starRating is out of range [0, maxStars]");
        this.maxStars = maxStars;
        this.starRating = starRating;
    }

    private static StarRating fromBundle(Bundle bundle) {
        // The bundle must carry the star rating type id, or the check fails. A missing max stars
        // value defaults to 5.
        Assertions.checkArgument(bundle.getInt(Rating.FIELD_RATING_TYPE, -1) == RATING_TYPE_ID_STAR_RATING);
        int maxStars = bundle.getInt(FIELD_MAX_STARS, 5);
        float rating = bundle.getFloat(FIELD_STAR_RATING, UNRATED);
        // The sentinel is read back unchanged, so exact float equality reliably detects the
        // unrated case.
        return rating == UNRATED ? new StarRating(maxStars) : new StarRating(maxStars, rating);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof StarRating)) {
            return false;
        }
        StarRating other = (StarRating) object;
        // Exact float equality, matching hashCode over the same two fields.
        return maxStars == other.maxStars && starRating == other.starRating;
    }

    @Override
    public int hashCode() {
        return HashUtils.hash(new Object[]{maxStars, starRating});
    }
}
