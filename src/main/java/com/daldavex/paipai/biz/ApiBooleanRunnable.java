package com.daldavex.paipai.biz;

/**
 * A plain Runnable with no catch, so an exception from AccountRequesterAsync.access$3400 reaches whoever runs it.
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
        AccountRequesterAsync.access$3400(owner, value);
    }
}
