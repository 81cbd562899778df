/*
 * Typed reply whose data field is a single Boolean from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;

public class BooleanResponse extends Response<Boolean> {
}
