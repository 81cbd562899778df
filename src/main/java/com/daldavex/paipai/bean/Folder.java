package com.daldavex.paipai.bean;

import java.util.List;

/**
 * A folder of pictures: its name, its cover picture and all its pictures.
 */
public class Folder {
    public String name;
    public Image cover;
    public List<Image> images;
}
