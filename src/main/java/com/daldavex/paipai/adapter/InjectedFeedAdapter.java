/*
 * Builds a FeedListAdapter through create(). The constructor assigns chatRequestHandler, userUtils
 * and context from the given Context and only then calls init(), so init runs with those
 * dependencies already in place.
 */
package com.daldavex.paipai.adapter;

import com.daldavex.paipai.receiver.ChatDaoUtilsSingleton;
import com.daldavex.paipai.utils.UserUtils_;

public final class InjectedFeedAdapter extends FeedListAdapter
{
	private android.content.Context context11;

	private InjectedFeedAdapter(android.content.Context context1)
	{
		context11 = context1;
		initDependencies();
	}

	public static InjectedFeedAdapter create(android.content.Context context1)
	{
		return new InjectedFeedAdapter(context1);
	}

	private void initDependencies()
	{
		chatRequestHandler = ChatDaoUtilsSingleton.getInstance(context11);
		userUtils = UserUtils_.getInstance_(context11);
		context = context11;
		init();

	}
}
