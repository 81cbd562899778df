/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.daldavex.paipai.models;

public class IMReceiveBean {

}
