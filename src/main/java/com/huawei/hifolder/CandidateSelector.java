/*
 * Picks one name from a list of candidates by narrowing it in four passes and then taking the
 * heaviest survivor. selectBestName keeps items with an index of 0 or more, then those with
 * category 1, then those with type 0, and then those at the highest level. Each pass returns its
 * input unchanged when nothing matches, so the chain never empties a non-empty list. The final
 * weight scan returns the empty string when no candidate qualifies.
 */
package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.List;

public class CandidateSelector
{
    /**
     * highestLevel starts at 0, so level-0 items are collected and negative levels are skipped
     * with a log line. For levels 2, 1, 2, the first 2 clears the list and is added, the 1 is
     * logged and skipped, and the second 2 is added beside it.
     */
    private List<CandidateItem> filterHighestLevel(List<CandidateItem> list) {
        List<CandidateItem> candidate = new ArrayList<>();
        int highestLevel = 0;
        for (CandidateItem item : list) {
            if (item.getLevel() > highestLevel) {
                candidate.clear();
                highestLevel = item.getLevel();
            }
            else if (item.getLevel() != highestLevel) {
                AppLogger.instance.info("OptimizationCenter","condition Low level");
                continue;
            }
            candidate.add(item);
        }
        // If every level is negative, nothing was collected and the whole list is returned.
        return candidate.isEmpty() ? list : candidate;
    }

    private List<CandidateItem> filterTypeZero(List<CandidateItem> list) {
        List<CandidateItem> candidate = new ArrayList<>();
        for (CandidateItem item : list) {
            if (item.getType() == 0) {
                candidate.add(item);
            }
        }

        return candidate.isEmpty() ? list : candidate;
    }

    /**
     * The test is on category, not type; filterTypeZero is the pass that checks type.
     */
    private List<CandidateItem> filterTypeOne(List<CandidateItem> list) {
        List<CandidateItem> candidate = new ArrayList<>();

        for (CandidateItem item : list) {
            if (item.getCategory() == 1) {
                candidate.add(item);
            }
        }

        return candidate.isEmpty() ? list : candidate;
    }

    private List<CandidateItem> filterNonNegative(List<CandidateItem> list) {
        List<CandidateItem> candidate = new ArrayList<>();
        for (CandidateItem item : list) {
            if (item.getIndex() > -1) {
                candidate.add(item);
            }
        }
        return candidate.isEmpty() ? list : candidate;
    }

    public String selectBestName(List<CandidateItem> list) {
        String greatName = "";
        int num = 0;
        // The filters run inside-out: non-negative index first, then category 1, then type 0, then
        // highest level.
        List<CandidateItem> candidates = filterHighestLevel(filterTypeZero(filterTypeOne(filterNonNegative(list))));
        if (candidates.size() > 0) {
            for (CandidateItem item : candidates) {
                // Because the test is >= and num starts at 0, the last of several equal weights
                // wins. If every weight is negative, the result stays "".
                if (item.getWeight() >= num) {
                    num = item.getWeight();
                    greatName = item.getName();
                }
            }
        }
        return greatName;
    }
}
