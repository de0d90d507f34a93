/*
 * Serializable record of one image's id, thumbnail path and full path, plus a selection flag.
 */
package com.garvora.app.circle;

import java.io.Serializable;

/**
 * 图片对象
 *
 */
public class ImageItem implements Serializable{
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;

}
