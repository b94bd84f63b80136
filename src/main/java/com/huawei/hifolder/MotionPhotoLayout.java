/*
 * Finds where the still photo and the MP4 video lie inside a motion photo file. The entries are
 * laid out back to back and end at the end of the file, so toMetadata walks them from last to
 * first, subtracting each data length from a running offset. Example: fileLength 1000, entries
 * [image, length 0] and [video/mp4, length 300]. The mp4 entry spans 700 to 1000, so the video
 * starts at 700 with size 300. The first entry always starts at 0 and ends at 700 minus its
 * padding, which gives photo size 700.
 */
package com.huawei.hifolder;

import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata;

import java.util.List;

/* package */ final class MotionPhotoLayout {

    
    public static final class MotionPhotoEntry {

        
        public final String mimeType;

        
        public final long dataLength;

        
        public final long paddingLength;

        
        public MotionPhotoEntry(String mimeType, String semantic, long dataLength, long paddingLength) {
            this.mimeType = mimeType;
            this.dataLength = dataLength;
            this.paddingLength = paddingLength;
        }

    }

    
    public final long mp4Offset;

    
    public final List<MotionPhotoEntry> entries;

    
    public MotionPhotoLayout(long mp4Offset, List<MotionPhotoEntry> entries) {
        this.mp4Offset = mp4Offset;
        this.entries = entries;
    }

    
    public MotionPhotoMetadata toMetadata(long fileLength) {
        // At least one photo and one other entry are needed.
        if (entries.size() < 2) {
            return null;
        }
        long photoStartPosition = -1;
        long photoSize = -1;
        long videoStartPosition = -1;
        long videoSize = -1;
        boolean nextEntryIsMp4 = false;
        long cumulativeOffset = fileLength;
        for (int i = entries.size() - 1; i >= 0; i--) {
            MotionPhotoEntry entry = entries.get(i);
            // The flag stays set until a non-empty range is found. An mp4 entry of zero length
            // therefore hands the video role to the entry before it.
            nextEntryIsMp4 |= "video/mp4".equals(entry.mimeType);
            long startOffset = i == 0 ? 0 : cumulativeOffset - entry.dataLength;
            long endOffset = i == 0 ? (cumulativeOffset - entry.paddingLength) : cumulativeOffset;
            if (nextEntryIsMp4 && startOffset != endOffset) {
                videoStartPosition = startOffset;
                videoSize = endOffset - startOffset;
                nextEntryIsMp4 = false;
            }
            if (i == 0) {
                photoStartPosition = startOffset;
                // Start is 0 here, so the end offset equals the size.
                photoSize = endOffset;
            }
            cumulativeOffset = startOffset;
        }
        // Any position left at -1 means no photo or no video was found.
        if (videoStartPosition == -1 || videoSize == -1 || photoStartPosition == -1 || photoSize == -1) {
            return null;
        }
        return new MotionPhotoMetadata(photoStartPosition, photoSize, mp4Offset, videoStartPosition, videoSize);
    }

}
