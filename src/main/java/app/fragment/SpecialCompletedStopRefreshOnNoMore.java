/*
 * Runs on the UI thread's Handler to stop the list's refresh indicator once every page is shown.
 */
package app.fragment;

class SpecialCompletedStopRefreshOnNoMore implements Runnable{
    final SpecialCompletedRefreshListener listener;

    SpecialCompletedStopRefreshOnNoMore(SpecialCompletedRefreshListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.onRefreshComplete();
    }
}
