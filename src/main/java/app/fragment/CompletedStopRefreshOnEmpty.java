package app.fragment;

class CompletedStopRefreshOnEmpty implements Runnable{
    final CompletedRefreshListener2 listener;

    CompletedStopRefreshOnEmpty(CompletedRefreshListener2 listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.onRefreshComplete();
    }
}
