/*
 * Runs on the UI thread's Handler to stop the list's refresh indicator when no page has loaded.
 */
package app.fragment;

class SpecialCompletedStopRefreshOnEmpty implements Runnable{
    final SpecialCompletedRefreshListener listener;

    SpecialCompletedStopRefreshOnEmpty(SpecialCompletedRefreshListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.onRefreshComplete();
    }
}
