package app.fragment;

class WaitingRefreshStopper implements Runnable
{
    final WaitingRefreshListener owner;

    WaitingRefreshStopper(WaitingRefreshListener waitingrefreshlistener)
    {
        owner = waitingrefreshlistener;
    }

    public void run()
    {
        owner.owner.orderListView.onRefreshComplete();
    }
}
