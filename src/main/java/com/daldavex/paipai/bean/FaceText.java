package com.daldavex.paipai.bean;

/**
 * One emoticon; text is the key written into a message.
 */
public class FaceText {
    public String text;
}
