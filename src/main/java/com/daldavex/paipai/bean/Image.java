package com.daldavex.paipai.bean;

/**
 * A picture on the device, by its file path.
 */
public class Image {
    public String path;
}
