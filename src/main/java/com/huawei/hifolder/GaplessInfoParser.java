/*
 * Reads encoder delay and padding from audio metadata. It scans the entries in order and stops at
 * the first comment frame or internal frame whose description and domain match and whose text
 * parses to a nonzero value. Both fields start at -1, so hasGaplessInfo stays false until a parse
 * succeeds.
 */
package com.huawei.hifolder;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.InternalFrame;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoParser {
    /**
     * Matches a leading space and one skipped eight-digit hex field, then captures two more. For "
     * 00000000 00000210 000007C0", group 1 is 00000210 and group 2 is 000007C0.
     */
    private static final Pattern SMPB_PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");

    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public boolean hasGaplessInfo() {
        return encoderDelay != -1 && encoderPadding != -1;
    }

    public boolean parseMetadata(Metadata metadata) {
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry entry = metadata.get(i);
            if (entry instanceof CommentFrame) {
                CommentFrame commentFrame = (CommentFrame) entry;
                // A frame whose text fails to parse does not stop the scan; the loop moves on to
                // later entries.
                if ("iTunSMPB".equals(commentFrame.description) && parseSmpb(commentFrame.text)) {
                    return true;
                }
            } else if (entry instanceof InternalFrame) {
                InternalFrame internalFrame = (InternalFrame) entry;
                if ("com.apple.iTunes".equals(internalFrame.domain) && "iTunSMPB".equals(internalFrame.description)
                        && parseSmpb(internalFrame.text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean parseSmpb(String data) {
        Matcher matcher = GaplessInfoParser.SMPB_PATTERN.matcher(data);
        if (matcher.find()) {
            try {
                int delay = Integer.parseInt(Place.normalize(matcher.group(1)), 16);
                int padding = Integer.parseInt(Place.normalize(matcher.group(2)), 16);
                // At least one value must be nonzero; all-zero data counts as missing and leaves
                // both fields unchanged.
                if (delay > 0 || padding > 0) {
                    encoderDelay = delay;
                    encoderPadding = padding;
                    return true;
                }
            } catch (NumberFormatException e) {
                // Malformed values are treated as missing gapless info.
            }
        }
        return false;
    }
}
