package com.daldavex.paipai.biz;

/**
 * A plain Runnable with no catch, so an exception from AccountRequesterAsync.superShowResult reaches whoever runs it.
 */
class ApiObjectRunnable implements java.lang.Runnable {

    private final AccountRequesterAsync owner;
    private final Object value;

    ApiObjectRunnable(AccountRequesterAsync owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        AccountRequesterAsync.superShowResult(owner, value);
    }
}
