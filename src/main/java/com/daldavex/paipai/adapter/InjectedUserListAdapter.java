/*
 * Builds a UserListAdapter through create, putting the context into the parent's field before
 * initInflater builds the inflater from it. The follow listener is still set separately.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class InjectedUserListAdapter
    extends UserListAdapter
{

    private Context context_;

    private InjectedUserListAdapter(Context context) {
        context_ = context;
        injectDependencies();
    }

    public static InjectedUserListAdapter create(Context context) {
        return new InjectedUserListAdapter(context);
    }

    private void injectDependencies() {
        super.context = context_;
        initInflater();
    }

}
