/*
 * When run, ends the list's refresh indicator; it is posted after the no-more-orders toast once
 * every page has been loaded.
 */
package app.fragment;

class SpecialUnderwayStopRefreshOnNoMore implements Runnable{
    final SpecialUnderwayRefreshListener listener;

    SpecialUnderwayStopRefreshOnNoMore(SpecialUnderwayRefreshListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.onRefreshComplete();
    }
}
