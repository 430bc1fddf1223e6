/*
 * Keeps one process-wide stack of BaseActivity pages behind a lazily created, synchronized
 * singleton. Callers push pages with add, drop them with remove, and read the live stack itself
 * through getPageStack.
 */
package com.belvotro.sylvanas.ui;

import com.ralviria.main.base.BaseActivity;

import java.util.Stack;

public class InstanceCache {
    private Stack<BaseActivity> pageStack;
    private static InstanceCache instance;

    private InstanceCache() {
        pageStack = new Stack<BaseActivity>();
    }

    public static synchronized InstanceCache getInstance() {
        if (instance == null)
            instance = new InstanceCache();
        return instance;
    }

    public void add(BaseActivity page) {
        if (pageStack != null)
            if (page != null) {
                pageStack.add(page);
            }
    }

    /**
     * 获取页面堆栈
     *
     * @return 页面堆栈
     */
    public Stack<BaseActivity> getPageStack() {
        return pageStack;
    }

    public void remove(BaseActivity page) {
        if (pageStack != null)
            if (page != null) {
                pageStack.remove(page);
            }
    }

    /**
     * Clears and then nulls the stack. Nothing recreates it, so afterwards add and remove do
     * nothing and getPageStack returns null.
     */
    public void shutdown() {
        if (pageStack != null) {
            pageStack.clear();
            pageStack = null;
        }
    }
}
