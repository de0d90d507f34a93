/*
 * Groups images under a bucket name, with a count field that callers fill in.
 */
package com.garvora.app.circle;

import java.util.List;

/**
 * 封装图片信息
 *
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
