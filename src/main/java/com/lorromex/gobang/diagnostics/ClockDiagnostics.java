/*
 * Groups unrelated helpers that use no fields. Several compare successive System.currentTimeMillis
 * reads and print whether the clock went back, stood still or moved on. Several throw a checked
 * Exception wrapped in a RuntimeException, several run an empty ten-step loop, several return a
 * new Date for the current moment, and static methods print Hello while ignoring their argument.
 * Because no state is shared, the methods can be called in any order, and only the clock checks
 * and the Hello methods produce output, on standard output.
 */
package com.lorromex.gobang.diagnostics;

import java.util.Date;

/**
 * Takes up to three clock reads: startTime, one for the first test and a fresh one for the
 * else-if, so the two branch tests do not compare the same later value. For example, reads of
 * 1000, 1000 and 1001 skip the first branch, fail the equality test and print that time is moving
 * forward.
 */
public class ClockDiagnostics { void checkClockStability() {
        // 获取当前系统时间点
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis()<startTime)
        {
            // currentTimeMillis follows the wall clock, so this line prints only if the system
            // time is set back between the two reads.
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            // Prints only when both later reads equal startTime, which is possible because the
            // reads change at most once per millisecond.
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }
 /**
  * Same three-read comparison as checkClockStability; it prints exactly one of the three lines per
  * call.
  */
 void checkClockOrder() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis()<startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }
 /**
  * Repeats the same comparison; nothing is returned, so the outcome is visible only on standard
  * output.
  */
 void checkClockDrift() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis()<startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }
 /**
  * Same logic again; the result depends only on the clock, never on fields or arguments.
  */
 void assessClockTrend() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis()<startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }
 void reportClockOrder() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis()<startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }
 void inspectClockFlow() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis()<startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }
 void monitorTimeDirection() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis()<startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }
 /**
  * Last of the clock checks, with the same reads and output as checkClockStability.
  */
 void verifyTimeProgress() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis()<startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always ends by throwing: the checked Exception is caught at once and rethrown inside a
     * RuntimeException, so callers need no throws clause. The new exception's message is the
     * cause's toString, java.lang.Exception: Failed, and getCause returns the original.
     */
    void failFast() {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same wrap-and-rethrow as failFast; the catch only ever sees the Exception thrown just above
     * it.
     */
    void escalateFailure() {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    void propagateFailure() {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    void raiseFailure() {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    void signalFailure() {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    /**
     * Also never returns normally. Both exceptions are created in this method, so their stack
     * traces point here.
     */
    void throwWrappedFailure() {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    void throwFailedException() {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    void throwRuntimeFailure() {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    void wrapFailure() {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    void raiseWrappedFailure() {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same pattern; any caller sees a RuntimeException whose cause carries the message Failed.
     */
    void throwChainedFailure() {
        try
        {
            throw new Exception("Failed");
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Counts i from 0 to 9 with an empty body; it changes no state and returns nothing.
     */
    void spinOnce() {
        for(int i = 0; i < 10; i++)
        {
            // do nothing
        }
    }
    void spinShort() {
        for(int i = 0; i < 10; i++)
        {
            // do nothing
        }
    }
    void waitIterations() {
        for(int i = 0; i < 10; i++)
        {
            // do nothing
        }
    }
    void burnCycles() {
        for(int i = 0; i < 10; i++)
        {
            // do nothing
        }
    }
    /**
     * Same ten-step empty loop as spinOnce; the fixed bound means it always stops after ten steps.
     */
    void pauseBriefly() {
        for(int i = 0; i < 10; i++)
        {
            // do nothing
        }
    }
    void idleTicks() {
        for(int i = 0; i < 10; i++)
        {
            // do nothing
        }
    }
    void runIdleLoop() {
        for(int i = 0; i < 10; i++)
        {
            // do nothing
        }
    }
    void runEmptyLoop() {
        for(int i = 0; i < 10; i++)
        {
            // do nothing
        }
    }
    /**
     * Another ten-step empty loop; the count is fixed and takes no argument.
     */
    void spinTen() {
        for(int i = 0; i < 10; i++)
        {
            // do nothing
        }
    }
    /**
     * Returns a new Date set to the moment of the call, so each caller gets its own mutable
     * object, and changing it affects no other result.
     */
    Date getCurrentTime() {
        // 获取当前系统时间点
        return new Date();
    }
    Date getSystemDate() {
        // 获取当前系统时间点
        return new Date();
    }
    Date getDateValue() {
        // 获取当前系统时间点
        return new Date();
    }
    Date getCurrentDate() {
        // 获取当前系统时间点
        return new Date();
    }
    Date getRuntimeDate() {
        // 获取当前系统时间点
        return new Date();
    }
    Date getClockDate() {
        // 获取当前系统时间点
        return new Date();
    }
    /**
     * Same as getCurrentTime; two calls can return equal times because Date keeps only
     * milliseconds.
     */
    Date getTimestampDate() {
        // 获取当前系统时间点
        return new Date();
    }
    Date getNowDate() {
        // 获取当前系统时间点
        return new Date();
    }
    Date getDateStamp() {
        // 获取当前系统时间点
        return new Date();
    }
    /**
     * Last of the date getters, also creating a fresh Date per call.
     */
    Date getInstantDate() {
        // 获取当前系统时间点
        return new Date();
    }

    /**
     * Prints Hello on its own line; args is never read, so null or an empty array works the same.
     */
    public static void echoHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void emitHello(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Same output as echoHello; being static, it needs no ClockDiagnostics instance.
     */
    public static void outputHello(String[] args) {
        System.out.println("Hello");
    }

    public static void writeHello(String[] args) {
        System.out.println("Hello");
    }

    public static void announceHello(String[] args) {
        System.out.println("Hello");
    }

    public static void logHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void broadcastHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Prints the same fixed Hello as the methods above; nothing is read from args.
     */
    public static void greetUser(String[] args) {
        System.out.println("Hello");
    }
}
