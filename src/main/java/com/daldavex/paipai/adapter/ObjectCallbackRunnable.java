/*
 * Carries one callback position and result, posted by InjectedRegionListAdapter to its main-looper
 * Handler. run hands them to the parent implementation through superObjectCallBack.
 */
package com.daldavex.paipai.adapter;

class ObjectCallbackRunnable
    implements Runnable
{

    final InjectedRegionListAdapter adapter;
    final int position;
    final Object result;

    ObjectCallbackRunnable(InjectedRegionListAdapter adapter, int position, Object result) {
        this.adapter = adapter;
        this.position = position;
        this.result = result;
    }

    @Override
    public void run() {
        adapter.superObjectCallBack(position, result);
    }
}
