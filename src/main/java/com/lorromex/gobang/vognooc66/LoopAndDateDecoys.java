/*
 * Holds small standalone helpers that share no state and never call each other, so they can be
 * used in any order. Static methods ignore their argument array and print Hello to standard
 * output. Instance methods either return a new Date, compare two readings of the system clock and
 * print which way time moved, throw a checked Exception and rethrow it wrapped in a
 * RuntimeException, or run an empty ten-pass loop.
 */
package com.lorromex.gobang.vognooc66;

import java.util.Date;

public class LoopAndDateDecoys {

    // 显示问候
    public static void printHello(String[] arguments) {
        // The arguments array is never read, so null or an empty array behaves the same; the
        // output is one line with a line separator.
        System.out.println("Hello");
    }

    /**
     * Package-private, and each call allocates a fresh Date holding the time at construction, so
     * two calls a moment apart can return different values.
     */
    Date getFreshDate() {
        return new Date();
    }

    // 显示问候
    public static void sayGreeting(String[] arguments) {
        System.out.println("Hello");
    }

    // 显示问候
    public static void showGreeting(String[] arguments) {
        System.out.println("Hello");
    }

    // 显示问候
    public static void displaySalute(String[] arguments) {
        System.out.println("Hello");
    }

    // 显示问候
    public static void outputSalute(String[] arguments) {
        System.out.println("Hello");
    }

    Date getSpareDate() {
        return new Date();
    }

    Date getInstantDate() {
        return new Date();
    }

    Date getCurrentStamp() {
        return new Date();
    }

    void checkClockOrder() {
        // The baseline is read once, but each comparison below reads the clock again. Example:
        // baseline 1000, the first re-read gives 1000 so "<" fails, the second re-read gives 1001
        // so "==" fails, and the forward message prints even though the first re-read matched.
        long when = System.currentTimeMillis();
        // Can only be true if the wall clock is set back between reads, because currentTimeMillis
        // follows system time and not a monotonic timer.
        if (System.currentTimeMillis() < when) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == when) {
            // With millisecond resolution, reads taken this close together often match, so this
            // branch is common rather than rare.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 显示问候
    public static void announceGreeting(String[] arguments) {
        System.out.println("Hello");
    }

    void raiseWrappedSnag() {
        try {
            // The checked exception is caught at once and wrapped, so callers need no throws
            // clause and always get a RuntimeException whose cause carries the message "Failed".
            throw new Exception("Failed");
        } catch (Exception caughtSnag) {
            // Passing the caught exception as the cause keeps its message and stack trace
            // reachable through getCause().
            throw new RuntimeException(caughtSnag);
        }
    }

    void raiseWrappedHitch() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtHitch) {
            throw new RuntimeException(caughtHitch);
        }
    }

    void compareClockOrder() {
        long when = System.currentTimeMillis();
        if (System.currentTimeMillis() < when) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == when) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 显示问候
    public static void broadcastGreeting(String[] arguments) {
        System.out.println("Hello");
    }

    void raiseWrappedUpset() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtUpset) {
            throw new RuntimeException(caughtUpset);
        }
    }

    /**
     * Like every getter here, this returns the current moment and not a stored or earlier value.
     */
    Date getBackupDate() {
        return new Date();
    }

    void raiseWrappedJam() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtFailure) {
            throw new RuntimeException(caughtFailure);
        }
    }

    void raiseWrappedJolt() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtJolt) {
            throw new RuntimeException(caughtJolt);
        }
    }

    Date getElapsedDate() {
        return new Date();
    }

    // 显示问候
    public static void writeGreeting(String[] arguments) {
        System.out.println("Hello");
    }

    void logClockOrder() {
        long when = System.currentTimeMillis();
        if (System.currentTimeMillis() < when) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == when) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Static, so it can be called with no instance; like the other greeting methods, it prints the
     * same text whatever arguments it gets.
     */
    public static void displayGreeting(String[] arguments) {
        System.out.println("Hello");
    }

    /**
     * The printed message depends only on how the clock moves between its up to three reads, so
     * repeated calls can print different lines.
     */
    void reportClockOrder() {
        long when = System.currentTimeMillis();
        if (System.currentTimeMillis() < when) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == when) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void traceClockOrder() {
        long when = System.currentTimeMillis();
        if (System.currentTimeMillis() < when) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == when) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 显示问候
    public static void presentGreeting(String[] arguments) {
        System.out.println("Hello");
    }

    /**
     * The value is the current time, not 1970-01-01; Date's no-argument constructor reads the
     * clock when it is called.
     */
    Date getEpochDate() {
        return new Date();
    }

    void raiseWrappedKink() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtKink) {
            throw new RuntimeException(caughtKink);
        }
    }

    void inspectClockOrder() {
        long when = System.currentTimeMillis();
        if (System.currentTimeMillis() < when) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == when) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void printClockOrder() {
        long when = System.currentTimeMillis();
        if (System.currentTimeMillis() < when) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == when) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getAnchorDate() {
        return new Date();
    }

    /**
     * Never returns normally: every path ends in a thrown RuntimeException, so code after a call
     * to it is unreachable at run time.
     */
    void raiseWrappedStumble() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtStumble) {
            throw new RuntimeException(caughtStumble);
        }
    }

    Date getReserveDate() {
        return new Date();
    }

    void verifyClockOrder() {
        long when = System.currentTimeMillis();
        if (System.currentTimeMillis() < when) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == when) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void raiseWrappedSlip() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtSlip) {
            throw new RuntimeException(caughtSlip);
        }
    }

    Date getTickDate() {
        return new Date();
    }

    void raiseWrappedBump() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtBump) {
            throw new RuntimeException(caughtBump);
        }
    }

    void raiseWrappedSnarl() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtSnarl) {
            throw new RuntimeException(caughtSnarl);
        }
    }

    Date getMomentDate() {
        return new Date();
    }

    Date getLiveDate() {
        return new Date();
    }

    void logClockOrderAgain() {
        long when = System.currentTimeMillis();
        // Each branch prints exactly one line, and the else branch also catches the case where the
        // clock moves between the two re-reads.
        if (System.currentTimeMillis() < when) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == when) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void idleSpin() {
        // The body is empty: i counts from 0 to 9 and the method returns with no effect beyond
        // that time spent.
        for (int i = 0; i < 10; i++) {
        }
    }

    void pauseCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void stallIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void pauseSpin() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void tickCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void loopCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void churnIdle() {
        // Ten passes, fixed by the literal bound; there is no input, so the work is the same on
        // every call.
        for (int i = 0; i < 10; i++) {
        }
    }

    void drainIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
