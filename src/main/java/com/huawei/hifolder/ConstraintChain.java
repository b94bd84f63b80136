/*
 * Walks a chain of linked layout widgets along one orientation and collects totals into its
 * fields: node and visible counts, summed sizes and margins, summed weights, the first and last
 * visible widget, and the match-constraint widgets. compute runs the walk once, and later calls do
 * nothing. The walk also rewrites each visited widget's nextChainWidgets and nextMatchWidgets
 * links for this orientation, so those links are only current after compute.
 */
package com.huawei.hifolder;

import java.util.ArrayList;

public class ConstraintChain {
	protected float totalWeight = 0;
	protected LayoutWidget firstWidget;
	protected LayoutWidget lastWidget;
	protected LayoutWidget tail;
	protected LayoutWidget firstMatchWidget;
	protected LayoutWidget lastMatchWidget;
	protected LayoutWidget head;
	protected ArrayList<LayoutWidget> matchWidgets;
	protected int nodeCount;
	protected int matchCount;
	protected boolean hasLeftBias;
	protected boolean hasRightBias;
	protected boolean hasDimensionRatio;
	protected LayoutWidget headAnchor;
	protected boolean isCentered;
	int visibleCount;
	int totalSize;
	int totalSizeWithMargins;
	boolean allFixedSize;
	
	private int orientation;
	private boolean isRtl;
	private boolean computed;

	public ConstraintChain(LayoutWidget widget, int orientation, boolean isRtl) {
		this.head = widget;
		this.orientation = orientation;
		this.isRtl = isRtl;
	}

	public void compute() {
		if (!computed) {
			computeChain();
		}
		computed = true;
	}

	private void computeChain() {
		// Anchors sit in start/end pairs per orientation: orientation 0 uses anchors 0 and 1, and
		// orientation 1 uses anchors 2 and 3.
		int offset = orientation * 2;
		LayoutWidget previousWidget = head;
		boolean done = false;
		LayoutWidget widget = head;
		allFixedSize = true;

		while (!done) {
			nodeCount++;

			// Cleared first so stale links from an earlier walk never survive; the previous
			// widget's link to this one is set further down.
			widget.nextChainWidgets[orientation] = null;
			widget.nextMatchWidgets[orientation] = null;

			// Widgets with visibility 8 are still linked and counted in nodeCount, but they add
			// nothing to sizes, margins or match data.
			if (widget.getVisibility() != 8) {
				visibleCount++;
				if (widget.getSizeMode(orientation) != LayoutWidget.SizeMode.MATCH_CONSTRAINT) {
					totalSize += widget.getLength(orientation);
				}
				totalSize += widget.anchors[offset].getMargin();
				totalSize += widget.anchors[offset + 1].getMargin();
				totalSizeWithMargins += widget.anchors[offset].getMargin();
				totalSizeWithMargins += widget.anchors[offset + 1].getMargin();
				if (firstWidget == null) {
					firstWidget = widget;
				}
				lastWidget = widget;
				// figure out if it could be a match constraint dimension
				if (widget.sizeModes[orientation] == LayoutWidget.SizeMode.MATCH_CONSTRAINT) {
					// matchDefaults 0, 2 and 3 are counted and linked as match widgets, but only 0
					// and 3 reach matchWidgets and the bias flags.
					if (widget.matchDefaults[orientation] == 0 || widget.matchDefaults[orientation] == 3
							|| widget.matchDefaults[orientation] == 2) {
						matchCount++;
						float weight = widget.weights[orientation];
						if (weight > 0) {
							totalWeight += widget.weights[orientation];
						}
						if (isChainable(widget, orientation)) {
							// Both flags set makes isCentered true; a weight of exactly 0 sets
							// hasRightBias.
							if (weight < 0) {
								hasLeftBias = true;
							} else {
								hasRightBias = true;
							}
							if (matchWidgets == null) {
								matchWidgets = new ArrayList<>();
							}
							matchWidgets.add(widget);
						}
						if (firstMatchWidget == null) {
							firstMatchWidget = widget;
						}
						if (lastMatchWidget != null) {
							lastMatchWidget.nextMatchWidgets[orientation] = widget;
						}
						lastMatchWidget = widget;
					}
					// Any match-constraint widget, whatever its matchDefault, clears allFixedSize
					// when it has a non-zero default, min, max or dimension ratio.
					if (orientation == 0) {
						if (widget.widthDefault != 0) {
							allFixedSize = false;
						} else {
							if (widget.widthMin != 0 || widget.widthMax != 0) {
								allFixedSize = false;
							}
						}
					} else {
						if (widget.heightDefault != 0) {
							allFixedSize = false;
						} else {
							if (widget.heightMin != 0 || widget.heightMax != 0) {
								allFixedSize = false;
							}
						}
					}
					if (widget.dimensionRatio != 0) {
						hasDimensionRatio = true;
						allFixedSize = false;
					}
				}
			}

			if (previousWidget != widget) {
				previousWidget.nextChainWidgets[orientation] = widget;
			}

			// next
			WidgetAnchor nextAnchor = widget.anchors[offset + 1].target;
			// The walk continues only when the links agree both ways: this widget's end anchor
			// targets the next widget, and that widget's start anchor targets back to this one.
			if (nextAnchor != null) {
				LayoutWidget next = nextAnchor.owner;
				if (next.anchors[offset].target == null
						|| next.anchors[offset].target.owner != widget) {
					next = null;
				}
				if (next != null) {
					previousWidget = widget;
					widget = next;
				} else {
					done = true;
				}
			} else {
				done = true;
			}
		}
		// Outer margins are removed: two visible fixed widgets of 100 and 50 with 8 on every side
		// give 150 + 32 - 16 = 166, while totalSizeWithMargins keeps all 32.
		if (firstWidget != null) {
			totalSize -= firstWidget.anchors[offset].getMargin();
		}
		if (lastWidget != null) {
			totalSize -= lastWidget.anchors[offset + 1].getMargin();
		}
		// tail is the last widget visited, even if hidden, unlike lastWidget; a horizontal
		// right-to-left chain takes its tail as headAnchor.
		tail = widget;
		if (orientation == 0 && isRtl) {
			headAnchor = tail;
		} else {
			headAnchor = head;
		}
		isCentered = hasLeftBias && hasRightBias;
	}

	private static boolean isChainable(LayoutWidget widget, int orientation) {
		if (widget.getVisibility() != 8 && widget.sizeModes[orientation] == LayoutWidget.SizeMode.MATCH_CONSTRAINT) {
			int matchDefault = widget.matchDefaults[orientation];
			if (matchDefault == 0 || matchDefault == 3) {
				return true;
			}
		}
		return false;
	}
}
