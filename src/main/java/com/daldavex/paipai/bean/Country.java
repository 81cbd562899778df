package com.daldavex.paipai.bean;

/**
 * A country of the calling-code list: its name, code and first pinyin letter ("#" for others).
 */
public class Country {
    public String name;
    public String countryCode;
    public String sortLetters;
}
