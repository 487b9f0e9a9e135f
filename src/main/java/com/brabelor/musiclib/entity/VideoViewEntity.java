/*
 * Plain holder of two view resource ids, read and set directly.
 */
package com.brabelor.musiclib.entity;

/**
 * Settings for the video player screen: its layout and the VideoView inside it.
 */
public class VideoViewEntity {

	public int videoviewLayoutid;
	public int videovwID;
}
