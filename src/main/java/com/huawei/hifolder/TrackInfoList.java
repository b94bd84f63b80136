/*
 * Holds the selection state of the track groups as an immutable list, one TrackInfo per group.
 * Each TrackInfo keeps a group with per-track support values and selected flags, and it can be
 * rebuilt from a Bundle through CREATOR. TrackInfoList answers whether any track of a given type
 * is selected. Both types compare and hash by content.
 */
package com.huawei.hifolder;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TrackInfoList implements Bundleable {
    /**
     * Shared instance with no groups, for which isTrackTypeSelected always returns false.
     */
    public static final TrackInfoList EMPTY = new TrackInfoList(ImmutableList.of());
    /**
     * Bundle keys are short strings built from integers rather than descriptive names.
     */
    private static final String LIST_KEY = MathUtils.intToString(0);
    private final ImmutableList<TrackInfo> trackGroups;

    static {
        Creator creator = bundle -> {
            ArrayList parcelableArrayList = bundle.getParcelableArrayList(LIST_KEY);
            ImmutableList trackInfos = parcelableArrayList == null ? ImmutableList.of() : ListUtils.fromBundleList(TrackInfo.CREATOR, parcelableArrayList);
            return new TrackInfoList(trackInfos);
        };
    }

    public TrackInfoList(List<TrackInfo> trackGroups) {
        // Copying into an ImmutableList means later changes to the caller's list are not seen
        // here.
        this.trackGroups = ImmutableList.copyOf(trackGroups);
    }

    public ImmutableList<TrackInfo> getTrackGroups() {
        return this.trackGroups;
    }

    /**
     * Returns true as soon as one group has the requested type and at least one selected track; a
     * group of that type with nothing selected does not count.
     */
    public boolean isTrackTypeSelected(int trackType) {
        int i = 0;
        while (i < this.trackGroups.size()) {
            TrackInfo trackGroupInfo = this.trackGroups.get(i);
            if (trackGroupInfo.isAnyTrackSelected() && trackGroupInfo.getType() == trackType) {
                return true;
            }
            i++;
        }
        return false;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so objects of any other class are never equal.
        if (obj == null || TrackInfoList.class != obj.getClass()) {
            return false;
        }
        // Equal when both lists hold equal TrackInfo entries in the same order.
        return this.trackGroups.equals(((TrackInfoList) obj).trackGroups);
    }

    public int hashCode() {
        // Built from the same list that equals compares, so equal objects hash alike.
        return this.trackGroups.hashCode();
    }

    /**
     * One track group with a support value and a selected flag for each track, indexed from 0 to
     * length - 1.
     */
    public static final class TrackInfo implements Bundleable {
        private static final String KEY_TRACK_GROUP = MathUtils.intToString(0);
        private static final String KEY_TRACK_SUPPORT = MathUtils.intToString(1);
        private static final String KEY_TRACK_SELECTED = MathUtils.intToString(3);
        private static final String KEY_ALLOW_MIXED = MathUtils.intToString(4);
        /**
         * Needs a nested group Bundle under KEY_TRACK_GROUP, which is passed to
         * Assertions.checkNotNull. Missing support or selection arrays fall back to zero-filled
         * arrays of the group's length, and a missing mixed flag reads as false.
         */
        public static final Creator<TrackInfo> CREATOR = bundle -> {
            Creator<TrackGroupData> groupCreator = TrackGroupData.CREATOR;
            Bundle groupBundle = bundle.getBundle(KEY_TRACK_GROUP);
            Assertions.checkNotNull(groupBundle);
            TrackGroupData trackGroup = groupCreator.fromBundle(groupBundle);
            int[] trackSupport = ObjectUtils.firstNonNull(bundle.getIntArray(KEY_TRACK_SUPPORT), new int[trackGroup.length]);
            boolean[] trackSelected = ObjectUtils.firstNonNull(bundle.getBooleanArray(KEY_TRACK_SELECTED), new boolean[trackGroup.length]);
            boolean adaptiveSupported = bundle.getBoolean(KEY_ALLOW_MIXED, false);
            return new TrackInfo(trackGroup, adaptiveSupported, trackSupport, trackSelected);
        };
        private final boolean adaptiveSupported;
        public final int length;
        private final TrackGroupData trackGroup;
        private final int[] trackSupport;
        private final boolean[] trackSelected;

        /**
         * Both arrays must have exactly one entry per track, and that check is passed to
         * Assertions.checkArgument.
         */
        public TrackInfo(TrackGroupData trackGroup, boolean adaptiveSupported, int[] trackSupport, boolean[] trackSelected) {
            this.length = trackGroup.length;
            boolean z = this.length == trackSupport.length && this.length == trackSelected.length;
            Assertions.checkArgument(z);
            this.trackGroup = trackGroup;
            // Adaptive support is kept only for groups of two or more tracks: length 1 with true
            // stores false.
            this.adaptiveSupported = adaptiveSupported && this.length > 1;
            // Cloning both arrays means later writes by the caller cannot change this object.
            this.trackSupport = (int[]) trackSupport.clone();
            this.trackSelected = (boolean[]) trackSelected.clone();
        }

        public int getType() {
            return this.trackGroup.type;
        }

        /**
         * Expects an index from 0 to length - 1.
         */
        public Format getTrackFormat(int index) {
            return this.trackGroup.getFormat(index);
        }

        public boolean isAnyTrackSelected() {
            return BooleanArrays.contains(this.trackSelected, true);
        }

        public boolean isTrackSelected(int trackIndex) {
            // An index outside 0 to length - 1 throws ArrayIndexOutOfBoundsException.
            return this.trackSelected[trackIndex];
        }

        public boolean equals(Object obj) {
            boolean z = true;
            if (this == obj) {
                return true;
            }
            if (obj == null || TrackInfo.class != obj.getClass()) {
                return false;
            }
            TrackInfo other = (TrackInfo) obj;
            // Arrays are compared by content, and length is not checked separately because it
            // comes from the group.
            if (!(this.adaptiveSupported == other.adaptiveSupported && this.trackGroup.equals(other.trackGroup) && Arrays.equals(this.trackSupport, other.trackSupport) && Arrays.equals(this.trackSelected, other.trackSelected))) {
                z = false;
            }
            return z;
        }

        public int hashCode() {
            // Combines the same four fields as equals, each step multiplied by 31, with the arrays
            // hashed by content.
            return ((((((this.trackGroup.hashCode() * 31) + (this.adaptiveSupported ? 1 : 0)) * 31) + Arrays.hashCode(this.trackSupport)) * 31) + Arrays.hashCode(this.trackSelected));
        }
    }
}
