/*
 * Run after a delay when no page has parsed yet, ending the fragment list's pull-refresh.
 */
package app.fragment;

class WaitingRefreshStopper implements Runnable
{
    final WaitingRefreshListener owner;

    WaitingRefreshStopper(WaitingRefreshListener listener)
    {
        owner = listener;
    }

    public void run()
    {
        owner.owner.orderListView.onRefreshComplete();
    }
}
