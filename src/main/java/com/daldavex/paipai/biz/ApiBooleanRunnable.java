package com.daldavex.paipai.biz;

/**
 * A plain Runnable with no catch, so an exception from AccountRequesterAsync.superSetLoading reaches whoever runs it.
 */
class ApiBooleanRunnable implements java.lang.Runnable {

    private final AccountRequesterAsync owner;
    private final boolean value;

    ApiBooleanRunnable(AccountRequesterAsync owner, boolean value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        AccountRequesterAsync.superSetLoading(owner, value);
    }
}
