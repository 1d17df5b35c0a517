package app.fragment;

class CompletedNoMoreStopper implements Runnable {
    final CompletedRefreshListener owner;

    CompletedNoMoreStopper(CompletedRefreshListener completedrefreshlistener)
    {
        owner = completedrefreshlistener;
    }

    public void run()
    {
        owner.owner.orderListView.onRefreshComplete();
    }
}
