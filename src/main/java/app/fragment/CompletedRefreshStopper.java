package app.fragment;

class CompletedRefreshStopper implements Runnable
{

    final CompletedRefreshListener owner;

    CompletedRefreshStopper(CompletedRefreshListener completedrefreshlistener)
    {
        owner = completedrefreshlistener;
    }

    public void run()
    {
        owner.owner.orderListView.onRefreshComplete();
    }
}
