/*
 * When run, ends the list's refresh indicator; it is used on pull-up before any page has been
 * parsed.
 */
package app.fragment;

class ToConfirmedStopRefreshOnEmpty implements Runnable{
    final ToConfirmedRefreshListener listener;

    ToConfirmedStopRefreshOnEmpty(ToConfirmedRefreshListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.onRefreshComplete();
    }
}
