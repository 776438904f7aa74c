package com.drareren.crickslab.Models;

/**
 * Pairs an OversSummaryBean with an isCurrent flag. The accessor is named isIsCurrent because the
 * field already starts with "is", while field-based mappers see the key isCurrent.
 */
public class OversSummaryBeanSocket {

	private OversSummaryBean oversSummary;
	private boolean isCurrent;
public OversSummaryBeanSocket(){}

	public OversSummaryBean getOversSummary() {
		return oversSummary;
	}

	public boolean isIsCurrent() {
		return isCurrent;
	}

	public void setIsCurrent(boolean isCurrent) {
		this.isCurrent = isCurrent;
	}

	public void setOversSummary(OversSummaryBean oversSummary) {
		this.oversSummary = oversSummary;
	}
}
