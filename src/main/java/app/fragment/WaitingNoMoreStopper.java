package app.fragment;

class WaitingNoMoreStopper implements Runnable
{
    final WaitingRefreshListener owner;

    WaitingNoMoreStopper(WaitingRefreshListener waitingrefreshlistener)
    {
        owner = waitingrefreshlistener;
    }

    public void run()
    {
        owner.owner.orderListView.onRefreshComplete();
    }
}
