/*
 * When run, ends the list's refresh indicator; it is posted after the toast saying every page is
 * loaded.
 */
package app.fragment;

class UnderwayStopRefreshOnNoMore implements Runnable{
    final UnderwayRefreshListener listener;

    UnderwayStopRefreshOnNoMore(UnderwayRefreshListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.onRefreshComplete();
    }
}
