/*
 * Runnable with the same effect as the load-more task: it ends the record list's refresh state
 * through the owning listener.
 */
package com.quatavio.hyehome.driver.activity;

class RetryLoadTask implements Runnable {

	final BusinessRecordRefreshListener owner;

	RetryLoadTask(BusinessRecordRefreshListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.activity.recordListView.onRefreshComplete();
	}
}
