package app.fragment;

class CompletedStopRefreshOnNoMore implements Runnable{
    final CompletedRefreshListener2 listener;

    CompletedStopRefreshOnNoMore(CompletedRefreshListener2 listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.onRefreshComplete();
    }
}
