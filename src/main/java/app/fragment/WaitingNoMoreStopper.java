/*
 * Run after a delay once no pages remain, ending the fragment list's pull-refresh.
 */
package app.fragment;

class WaitingNoMoreStopper implements Runnable
{
    final WaitingRefreshListener owner;

    WaitingNoMoreStopper(WaitingRefreshListener listener)
    {
        owner = listener;
    }

    public void run()
    {
        owner.owner.orderListView.onRefreshComplete();
    }
}
