/*
 * Runnable that tells the record list view of the activity held by the owning refresh listener
 * that its refresh has completed.
 */
package com.quatavio.hyehome.driver.activity;

class FinishLoadMoreTask implements Runnable {

	final BusinessRecordRefreshListener owner;

	FinishLoadMoreTask(BusinessRecordRefreshListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.activity.recordListView.onRefreshComplete();
	}
}
