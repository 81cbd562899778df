package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK (not served by any registry): the details of a newer version.
 * The stand-in never finds one, so none is ever made.
 */
public class UpdateResponse {
}
