/*
 * Holds small helpers with no fields and no calls between them. Static methods print Hello to
 * standard output and ignore their arguments. Instance methods return a newly built Date, compare
 * repeated clock reads and print the result, wrap a freshly thrown checked Exception in a
 * RuntimeException, or run an empty counting loop. Any of them can be called alone, in any order.
 */
package com.lorromex.gobang.vognooc66;

import java.util.Date;

public class TimeAndGreetingDecoys {

    void raiseWrappedError() {
        try {
            // Thrown and caught in the same method, so the checked type never escapes; callers see
            // only the unchecked wrapper with "Failed" as its cause's message.
            throw new Exception("Failed");
        } catch (Exception caughtError) {
            throw new RuntimeException(caughtError);
        }
    }

    void checkTimeOrder() {
        // Taken once as the reference; the two tests below each call currentTimeMillis again
        // instead of reusing one second reading.
        long beginTime = System.currentTimeMillis();
        // Example: beginTime 5000, then the system clock is set back and the re-read returns 4999,
        // so this branch prints the time-travel line.
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call builds a new Date from the current time, so callers that keep the result can
     * change it without affecting later calls.
     */
    Date getCurrentDate() {
        return new Date();
    }

    void compareTimeOrder() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getLocalDate() {
        return new Date();
    }

    void raiseWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtProblem) {
            throw new RuntimeException(caughtProblem);
        }
    }

    void raiseWrappedGlitch() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtGlitch) {
            throw new RuntimeException(caughtGlitch);
        }
    }

    void logTimeOrder() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 读取当前系统时间
    Date getSystemDate() {
        // Returns the same kind of value as the other Date getters: the current time read when the
        // method runs.
        return new Date();
    }

    /**
     * The Date stores milliseconds since the epoch with no zone; a zone only applies when the
     * value is formatted or printed.
     */
    Date getUtcDate() {
        return new Date();
    }

    /**
     * Static, and the arguments are never read, so an empty or null array produces the same single
     * line.
     */
    public static void writeHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    Date getGmtDate() {
        return new Date();
    }

    Date getRuntimeDate() {
        return new Date();
    }

    void checkTimeOrderRepeat() {
        // Separate clock calls in each test mean that a tick between them skips the equality
        // branch, even if the first re-read matched.
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void outputHello(String[] args) {
        System.out.println("Hello");
    }

    Date getTodayDate() {
        return new Date();
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    void raiseWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtIssue) {
            // The catch wraps whatever Exception is thrown in the try block, so here the cause is
            // always the Exception created two lines above.
            throw new RuntimeException(caughtIssue);
        }
    }

    void raiseWrappedMishap() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtMishap) {
            throw new RuntimeException(caughtMishap);
        }
    }

    void raiseWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtFault) {
            throw new RuntimeException(caughtFault);
        }
    }

    void raiseWrappedTrouble() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtTrouble) {
            throw new RuntimeException(caughtTrouble);
        }
    }

    public static void emitHello(String[] args) {
        System.out.println("Hello");
    }

    // 显示问候
    public static void printHelloWorld(String[] args) {
        // Prints only Hello, with a line separator, whatever arguments are passed.
        System.out.println("Hello");
    }

    // 读取当前时间
    Date getNowDate() {
        return new Date();
    }

    void raiseWrappedBreak() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtBreak) {
            // Every call ends in this throw, so a caller must catch RuntimeException or let it
            // unwind.
            throw new RuntimeException(caughtBreak);
        }
    }

    // 显示问候
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    // 读取当前时间
    Date getSpareDate() {
        return new Date();
    }

    void raiseWrappedCrash() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtCrash) {
            throw new RuntimeException(caughtCrash);
        }
    }

    // 显示问候
    public static void outputGreeting(String[] args) {
        System.out.println("Hello");
    }

    // 读取当前时间
    Date getStampDate() {
        return new Date();
    }

    void raiseWrappedFlaw() {
        try {
            throw new Exception("Failed");
        } catch (Exception caughtFlaw) {
            throw new RuntimeException(caughtFlaw);
        }
    }

    // 显示问候
    public static void sayHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    void logTimeOrderRepeat() {
        // At most three clock reads take place, and exactly one of the three messages is printed
        // per call.
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void reportTimeOrder() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void spinIdle() {
        // No statement runs inside the loop, so it only advances i from 0 to 9 before returning.
        for (int i = 0; i < 10; i++) {
        }
    }

    void burnCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void pauseIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void stallCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void waitIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void countIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void runEmptyLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void tickIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void loopIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void churnCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void idleCount() {
        // The bound is the literal 10 and there are no parameters, so each call does the same
        // work.
        for (int i = 0; i < 10; i++) {
        }
    }

    void drainCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void fillerSpin() {
        // Like the other loops here, it has no side effects and leaves no state behind.
        for (int i = 0; i < 10; i++) {
        }
    }

}
