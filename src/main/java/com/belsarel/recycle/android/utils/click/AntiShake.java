/*
 * Decides whether a click is a repeat by keying it on the target's toString, or on a method name
 * from the current stack trace when the target is null, and delegating to one OneClickUtil per key
 * kept in a static queue of capacity 20.
 */
package com.belsarel.recycle.android.utils.click;

/**
 *
 * 点击中间工具
 *
 */
public class AntiShake {
    private static LimitQueue<OneClickUtil> queue = new LimitQueue<>(20);

    /** 判断是否为重复点击 */
    public static boolean check(Object target) {
        String methodName = target == null ? Thread.currentThread().getStackTrace()[2].getMethodName() : target.toString();
        // Scans the queue for a helper with the same key and returns its verdict, so each key
        // keeps its own click state.
        for (OneClickUtil util : queue.getArrayList()) {
            if (util.getMethodName().equals(methodName)) {
                return util.check();
            }
        }
        // If no helper matches, one is created and queued before its first check.
        OneClickUtil util = new OneClickUtil(methodName);
        queue.offer(util);
        return util.check();
    }
}
