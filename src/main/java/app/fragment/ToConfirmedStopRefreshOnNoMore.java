/*
 * When run, ends the list's refresh indicator; it is posted after the no-more-orders toast once
 * all pages are loaded.
 */
package app.fragment;

class ToConfirmedStopRefreshOnNoMore implements Runnable{
    final ToConfirmedRefreshListener listener;

    ToConfirmedStopRefreshOnNoMore(ToConfirmedRefreshListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.onRefreshComplete();
    }
}
