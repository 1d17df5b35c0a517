/*
 * When run, ends the list's refresh indicator; it is posted on pull-up while no order page has
 * been parsed.
 */
package app.fragment;

class UnderwayStopRefreshOnEmpty implements Runnable{
    final UnderwayRefreshListener listener;

    UnderwayStopRefreshOnEmpty(UnderwayRefreshListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.onRefreshComplete();
    }
}
