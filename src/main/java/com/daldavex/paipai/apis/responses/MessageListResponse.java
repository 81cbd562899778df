/*
 * Typed reply whose data field holds a list of MessageBean items.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.MessageBean;

import java.util.List;

public class MessageListResponse extends Response<List<MessageBean>> {
}
