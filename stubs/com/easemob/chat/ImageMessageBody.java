package com.easemob.chat;

import java.io.File;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry): an image message body holding
 * the image file.
 */
public class ImageMessageBody extends MessageBody {
	private final File file;

	public ImageMessageBody(File file) {
		this.file = file;
	}

	@Override
	public String toString() {
		return "image:\"" + file.getPath() + "\"";
	}
}
