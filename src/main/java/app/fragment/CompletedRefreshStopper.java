/*
 * Run after a delay when no page has parsed yet, ending the fragment list's pull-refresh.
 */
package app.fragment;

class CompletedRefreshStopper implements Runnable
{

    final CompletedRefreshListener owner;

    CompletedRefreshStopper(CompletedRefreshListener listener)
    {
        owner = listener;
    }

    public void run()
    {
        owner.owner.orderListView.onRefreshComplete();
    }
}
