package com.daldavex.paipai.biz;

/**
 * Runnable that passes the refresh flag to PageRequest.notifyState when run.
 */
class UserBooleanCall implements Runnable {
    final boolean refresh;
    final PageRequest owner;

    UserBooleanCall(PageRequest component, boolean refresh) {
        this.owner = component;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        this.owner.notifyState(this.refresh);
    }
}
