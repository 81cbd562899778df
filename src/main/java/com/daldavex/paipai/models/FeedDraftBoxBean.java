/*
 * Serializable snapshot of an unfinished post: image strings, chosen locations, stamps, topics,
 * tags, text and the time it was saved. The constructor and setters keep each list reference as
 * given, so later changes a caller makes to its own list also show up in the draft. Replacing a
 * list through a setter swaps the whole list rather than merging entries.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedDraftBoxBean implements Serializable {
	private ArrayList<String> postImages;

	private ArrayList<PostFeedLocationBean> postLocations;

	private ArrayList<PostFeedStampBean> postStamps;

	private ArrayList<String> postTopicsList;

	private ArrayList<String> postTagsList;

	private String postContent;

	/**
	 * Stored exactly as passed in; nothing here reads a clock, so the caller decides the value and
	 * its unit.
	 */
	private long saveTime;

	public long getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	/**
	 * Takes all seven values in field order and stores them unchanged, null included, with no
	 * copying or checks.
	 */
	public FeedDraftBoxBean(ArrayList<String> postImages,
			ArrayList<PostFeedLocationBean> postLocations,
			ArrayList<PostFeedStampBean> postStamps,
			ArrayList<String> postTopicsList, ArrayList<String> postTagsList,
			String postContent, long saveTime) {
		super();
		this.postImages = postImages;
		this.postLocations = postLocations;
		this.postStamps = postStamps;
		this.postTopicsList = postTopicsList;
		this.postTagsList = postTagsList;
		this.postContent = postContent;
		this.saveTime = saveTime;
	}

	public ArrayList<String> getPostImages() {
		return postImages;
	}

	public void setPostImages(ArrayList<String> postImages) {
		this.postImages = postImages;
	}

	public ArrayList<PostFeedLocationBean> getPostLocations() {
		return postLocations;
	}

	public void setPostLocations(ArrayList<PostFeedLocationBean> postLocations) {
		this.postLocations = postLocations;
	}

	public ArrayList<PostFeedStampBean> getPostStamps() {
		return postStamps;
	}

	public void setPostStamps(ArrayList<PostFeedStampBean> postStamps) {
		this.postStamps = postStamps;
	}

	public ArrayList<String> getPostTopicsList() {
		return postTopicsList;
	}

	public void setPostTopicsList(ArrayList<String> postTopicsList) {
		this.postTopicsList = postTopicsList;
	}

	public ArrayList<String> getPostTagsList() {
		return postTagsList;
	}

	public void setPostTagsList(ArrayList<String> postTagsList) {
		this.postTagsList = postTagsList;
	}

	public String getPostContent() {
		return postContent;
	}

	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}

}
