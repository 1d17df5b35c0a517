/*
 * Holds app-wide state in one eagerly created instance: the signed-in user, a stack of activities
 * that add and remove themselves, and a static unread-message counter.
 */
package com.quatavio.hyehome.driver;

import android.app.Activity;

import com.quatavio.hyehome.driver.model.bean.User;

import java.util.Stack;

/**
 * 全局状态：当前用户、打开的页面、未读消息数
 */
public class DriverApplication {

    private static final DriverApplication instance = new DriverApplication();

    public static int unreadMessageCount;

    public Stack<Activity> activityStack = new Stack<Activity>();

    private User user;

    public static DriverApplication getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every registered activity, then empties the stack so no finished activity stays
     * referenced.
     */
    public void finishAllActivities() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
