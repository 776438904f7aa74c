/*
 * Holds three int values for one onboarding page. They are set once by the constructor and only
 * read, since there are no setters.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class OnBoardingDataModel implements Serializable {

	int resourceId;
	int subTitle;
	int title;

	/**
	 * The arguments are title, subTitle, resourceId, which differs from the field order. All are
	 * ints, so swapping two of them still compiles.
	 */
	public OnBoardingDataModel(int title, int subTitle, int resourceId) {
		this.title = title;
		this.subTitle = subTitle;
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}

	public int getSubTitle() {
		return subTitle;
	}

	public int getTitle() {
		return title;
	}

}
