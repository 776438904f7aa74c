/*
 * Holds one match video entry as five strings that the constructor sets together and the accessors
 * read or replace one at a time; nothing here checks or parses the values.
 */
package com.drareren.crickslab.Models;

public class MatchVideosModel {
	private String Id, MatchName, Detail, Time, videoUrl;

	/**
	 * The argument order is id, match name, detail, time, video URL. All are Strings, so swapped
	 * arguments still compile.
	 */
	public MatchVideosModel(String id, String matchName, String detail, String time, String videoUrl) {
		Id = id;
		MatchName = matchName;
		Detail = detail;
		Time = time;
		this.videoUrl = videoUrl;
	}

	public String getDetail() {
		return Detail;
	}

	public String getId() {
		return Id;
	}

	public String getMatchName() {
		return MatchName;
	}

	public String getTime() {
		return Time;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setMatchName(String matchName) {
		MatchName = matchName;
	}

	public void setTime(String time) {
		Time = time;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
