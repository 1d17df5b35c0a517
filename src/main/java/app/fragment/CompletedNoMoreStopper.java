/*
 * Run after a delay once no pages remain, ending the fragment list's pull-refresh.
 */
package app.fragment;

class CompletedNoMoreStopper implements Runnable {
    final CompletedRefreshListener owner;

    CompletedNoMoreStopper(CompletedRefreshListener listener)
    {
        owner = listener;
    }

    public void run()
    {
        owner.owner.orderListView.onRefreshComplete();
    }
}
