/*
 * When run, ends the list's refresh indicator; it is posted on pull-up before any order page has
 * been parsed.
 */
package app.fragment;

class SpecialUnderwayStopRefreshOnEmpty implements Runnable{
    final SpecialUnderwayRefreshListener listener;

    SpecialUnderwayStopRefreshOnEmpty(SpecialUnderwayRefreshListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.onRefreshComplete();
    }
}
